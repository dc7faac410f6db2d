package alsanor.controls;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.web.webactions.Exp;
import austin.web.webobjects.Form;
import austin.web.webobjects.JSEventHandler;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.TextInputCtrl;

import java.text.MessageFormat;

public class SelectItemByBrowsingCtrl extends  InputCtrl
{
    public static String CTG_CTRL_NAME_SUFFIX =  "_ctg";
    /**
     * The script text is loaded under SelectSpecAttrCtrl's class name, so both controls render the
     * same script.
     */
    private static String _js = loadJs( SelectSpecAttrCtrl.class.getName());
    
    private SelectInputCtrl _ctgCtrl;
    private TextInputCtrl _selectedValueField;
    private int _selectAttributeGroupType = 0;
    private JSEventHandler _handler;
    private String template = "<script>{0}</script>"
        +"<table border=0 cellspacing=0 cellpadding=0><tr>"
        +"<td style='padding-left:1; padding-right:1'>{1}</td>"
        +"<td style='padding-left:1; padding-right:1'>{2}</td>"
        +"<td style='padding-left:1; padding-right:1'>{3}</td>"
        +"<td style='padding-left:1; padding-right:1'>{4}</td>"
        +"</tr></table>"
        +"<input type=hidden name=''{5}'' value=''{6}''>";
        
        
    /**
     * Set the Form instance for this control and register the selected value
     * field and the catalog control with it.
     */
    public void setForm(Form form)
    {
        super.setForm(form);
        // Both child controls are registered with the form as well, so they are submitted with it
        // and their JS handles resolve on the page.
        form.addCtrl(_selectedValueField);
        form.addCtrl(_ctgCtrl);
    }
    /**
     * Render the control: the JS script, the catalog drop-down, the popup button
     * that opens the catalog browse window and the "Add" button.
     */
    public String toString()
    {
         // The popup URL is built in the browser from the catalog currently selected in the
         // drop-down, so changing catalogs needs no round trip.
         String attrButtonJS = UtilBean.getSubmitButtonJS(_ctx
            ,_ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON)
            ,_ctx.getMessage(ResourceList.CATALOG_INFO_SELECT_ADDITIONAL_ATTRIBUTE, null)
            ,new StringBuffer().append("onClick=\" openAttrSelectWin( ")
                .append(" '").append(Tools.getURL(_ctx, ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP)).append("'  ")
                .append(" + '?catalog_id=' + getSelectedValue(").append(_ctgCtrl.getJSHandle()).append(").value  ")
                .append(" + '&sequence=2&doit=new', ")
                .append(_selectedValueField.getJSHandle()).append(", ")
                .append(getJSHandle()).append(");return false\"").toString()
            ,false);
            
    	// With no handler set, the Add button's onClick only returns false and does nothing.
    	String addButtonJS = UtilBean.getSubmitButtonJS(_ctx
            ,_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_ADD)
            ,_ctx.getMessage(ResourceList.CATALOG_INFO_SELECT_ADDITIONAL_ATTRIBUTE, null)
            ,new StringBuffer().append("onClick=\"")
            	.append(_handler!=null?_handler.toString():"")
            	.append("; return false\"").toString()
            ,false);

        
        // Slot {2} is always empty, leaving the middle table cell blank. MessageFormat treats
        // single quotes as escapes, so the quoted attributes in the template must stay paired or
        // the output loses text.
        return MessageFormat.format(template,new Object[]{
            _js, _ctgCtrl.toString(), "", attrButtonJS, addButtonJS, getName(),escapeAttr(getValue())});
    }
    
    private static String escapeAttr(Object value)
    {
        // A null value renders as an empty hidden input value.
        if (value == null) return "";
        String s = value.toString();
        StringBuffer sb = new StringBuffer(s.length());
        // Escapes the five characters that could end a quoted HTML attribute or start markup. For
        // example, a'b becomes a&#39;b.
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * Return a handle that contains the selected attribute path as a value handle string.
     */
    public Exp getJSValueHandle(){ return _selectedValueField.getJSValueHandle(); }
    
    public SelectInputCtrl getCtgCtrl(){return _ctgCtrl;} 
    
    /**
     * The event code is ignored; only one handler is kept, and each call replaces the previous
     * one.
     */
    public void addJSEventHandler(int event, JSEventHandler eventHandler) {
        _handler = eventHandler;
    }
    /**
     * Set the type of attribute group to be made available.
     */
    public void setSelectAttributeGroupType(int type)
    {
        // The stored type is never read by this control's rendering.
        _selectAttributeGroupType = type;
    }
    
    /**
     * Get the attribute selected by the user: the value of the form element
     * referenced by the getJSHandle() method.
     */
    public Exp getSelectedAttribute(){return new Exp(getJSHandle()+".value");}
    
    /**
     * Return the Exp attribute path for this control.
     */
    public Exp getAttributePath(){
        return new Exp(_selectedValueField.getJSHandle()+".value");
    }
    
    /**
     * Return the JS identifier for this control.
     */
    public String getJSName(){return "select_spec_attr_ctr";}
    
    
    public void init( String[] args ){
    }
    
    /**
     * With qualifyArrays false, only an array class name such as "[Ljava.lang.String;" yields a
     * component class; any other class gives null. A missing class is rethrown as an Error.
     */
    static Class loadClass( String className, boolean qualifyArrays )
    {
        try{
            Class cls = Class.forName( className );
            if( qualifyArrays == false ) {
                cls = cls.getComponentType();   
            }
            return( cls );
        }
        catch( ClassNotFoundException ex ) {
            String message = ex.getMessage();
            NoClassDefFoundError err = new NoClassDefFoundError( message );
            throw err;
        }
    }
    /**
     * Construct a SelectItemByBrowsingCtrl instance with the given name. If no catalog
     * control is given, a drop-down of catalogs is created; otherwise the given control
     * is renamed and used.
     */
    public SelectItemByBrowsingCtrl(AustinContext ctx, String name, SelectInputCtrl ctgCtrl)
        throws AustinException
    {
        super(ctx,name);
        //build the wiget
        _selectedValueField = new TextInputCtrl(ctx, name+"_name", "",
        	 50);  
		// The selected value field is display-only; the popup writes the chosen value into it.
		_selectedValueField.setEditable(false);
        if (ctgCtrl==null)
        	_ctgCtrl = CatalogCtrls.newDropDownCatalogs(ctx, name + CTG_CTRL_NAME_SUFFIX);
        else{
        	_ctgCtrl=ctgCtrl;
        	// A supplied catalog control is renamed to name + "_ctg", so its former name no longer
        	// applies.
        	_ctgCtrl.setName(name + CTG_CTRL_NAME_SUFFIX);
        }
    }
}
