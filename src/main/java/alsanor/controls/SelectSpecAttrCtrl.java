package alsanor.controls;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.web.webactions.Exp;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.TextInputCtrl;

import java.text.MessageFormat;

public class SelectSpecAttrCtrl extends  InputCtrl
{
    private static String _js = loadJs( SelectSpecAttrCtrl.class.getName());
    
    private TextInputCtrl _selectedValueField;
    private int _selectAttributeGroupType = 0;
    private String template = "<table><td>{0}</td><td>{1}</td></tr></table>";
        
    /**
     * Set the Form instance for this control and register the selected value
     * field with it.
     */
    public void setForm(Form form)
    {
        super.setForm(form);
        // The selected value field must be on the form for its JS handle to be valid when the
        // popup fills it in.
        form.addCtrl(_selectedValueField);
    }
    /**
     * Render the control: the JS script, the selected value field, the popup button
     * that opens the attribute selection window (passing the attribute group type)
     * and the hidden input holding the value.
     */
    public String toString()
    {
         String attrButtonJS = UtilBean.getSubmitButtonJS(_ctx
            ,_ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON)
            ,_ctx.getMessage(ResourceList.CATALOG_INFO_SELECT_ADDITIONAL_ATTRIBUTE, null)
            ,new StringBuffer().append("onClick=\"")
                .append("openAttrSelectWin('").append(Tools.getURL(_ctx, ResourceList.PAGE_OBJ_SELECT_SPEC_ATTRIB)).append("?")
                .append("select_attribute_group_type=").append(_selectAttributeGroupType).append("', ")
                .append(_selectedValueField.getJSHandle()).append(',')
                .append(getJSHandle()).append(");return false\"").toString()
            ,false);
            
         
        // The template has no opening tr, and {0} is filled by the text field's own toString().
        return new StringBuffer().append("<script>").append(_js).append("\n</script>")
            .append(MessageFormat.format(template,
                new Object[]{_selectedValueField, attrButtonJS}))
            .append("<input type=hidden name='").append(this.getName()).append("' value='")
                .append(escapeAttr(getValue())).append("'>").toString();
    }
    
    private static String escapeAttr(Object value)
    {
        // A null value renders as an empty hidden input value.
        if (value == null) return "";
        String s = value.toString();
        StringBuffer sb = new StringBuffer(s.length());
        // Escapes the characters that could end the single-quoted value attribute or start markup.
        // For example, <x> becomes &lt;x&gt;.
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
    
    /**
     * Set the type of attribute group to be made available.
     */
    public void setSelectAttributeGroupType(int type)
    {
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
     * Return the JS handle of this control.
     */
    public Exp getAttributeOption(){
        // This is the bare element handle, without the .value suffix.
        return new Exp(getJSHandle());
    }
    
    /**
     * Return the JS identifier for this control.
     */
    public String getJSName(){return "select_spec_attr_ctr";}
    
    
    public void init( String[] args ){
    }
    
    /**
     * With qualifyArrays false, only an array class name yields a component class; otherwise null
     * is returned. ClassNotFoundException is turned into NoClassDefFoundError.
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
     * Construct a SelectSpecAttrCtrl instance with the given name, along with its
     * read-only selected value field.
     */
    public SelectSpecAttrCtrl(AustinContext ctx, String name)
    {
        super(ctx,name);
        //build the wiget
        _selectedValueField = new TextInputCtrl(ctx, name+"_name", "", 50);  
        // Forces a single-line input, since the popup writes a one-line value into it.
        _selectedValueField.setTextAreaAllowed(false);
        _selectedValueField.setEditable(false);
    }
}
