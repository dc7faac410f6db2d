package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Web-action for the ViewItem action.
 *
 * <h3>Parameters</h3>
 * <table border="1" width="80%" cellpadding="2">
 * <tr><th>Type</th><th>Name</th><th>Description</th></tr>
 * <tr><td>int</td><td>catalog_id</td><td>Catalog id.</td></tr>
 * <tr><td>int</td><td>item_id</td><td>Item id.</td></tr>
 * <tr><td>int</td><td>version_id</td><td>Version id.</td></tr>
 * <tr><td>String</td><td>refresh_entry</td><td>Refresh entry.</td></tr>
 * </table>
*/
public class ViewItemWA extends WebAction
{
    public static final String FORM_NAME = "viewitem_webaction_form";                      // name of the form
    public static final String JS_FCT_NAME = "viewitem_webaction";                          // name of the JS function
    public static String DOIT = "view_item";                                               // do it
    public static int ACTION = ResourceList.PAGE_OBJ_CAT_ADD_MOD_ITEM;                  // action
    private static String ALT = "";                                                        // alt text
    private static String TARGET = null;                                                   // the form's target

    // parameters 
    private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
    private static final String ITEM_ID_PARAM_NAME = "item_id";
    private static final String VERSION_ID_PARAM_NAME = "version_id";
    private static final String REFRESH_ENTRY_PARAM_NAME = "refresh_entry";
    
    // --------------------- Parameters -----------------------
    private int _catalogId;                                                              // catalog id.  
    public int getCatalogId() { return _catalogId; }                                     
    public void setCatalogId(int val) { _catalogId = val; }
    public void setCatalogId(Exp exp) { _expMap.put(CATALOG_ID_PARAM_NAME, exp); }
    
    
    private int _itemId;                                                             // item id.  
    public int getItemId() { return _itemId; }                                     
    public void setItemId(int val) { _itemId = val; }
    public void setItemId(Exp exp) { _expMap.put(ITEM_ID_PARAM_NAME, exp); }
    
    
    private int _versionId;                                                              // version id.  
    public int getVersionId() { return _versionId; }                                     
    public void setVersionId(int val) { _versionId = val; }
    public void setVersionId(Exp exp) { _expMap.put(VERSION_ID_PARAM_NAME, exp); }
    
    
    private String _refreshEntry;                                                              // refresh entry.  
    public String getRefreshEntry() { return _refreshEntry; }                                     
    public void setRefreshEntry(String val) { _refreshEntry = val; }
    public void setRefreshEntry(Exp exp) { _expMap.put(REFRESH_ENTRY_PARAM_NAME, exp); }
    
    
    // ------------------- END Parameters ---------------------
    
    
    /** 
     * Get the Javascript submit function for this web action.  
     * In the event that a {@link Exp} was used in the place of a value in the javascript the
     * the expression is placed in as part of the call (assuming is implements {@link Object}'s toString()
     * in a logical manner.
     * In addition note that confirm text is automatically embedded into the JS generated.
     */
    public String getJsSubmit()
    {
        // The three int arguments go into the call unquoted, while refresh_entry is wrapped in
        // single quotes only when it has no Exp. An Exp's toString() goes in raw, so it must
        // already be a valid JS expression, such as a variable name.
        return  (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
                  + ("return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 
                        +  StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? String.valueOf(_catalogId) : _expMap.get(CATALOG_ID_PARAM_NAME).toString())
                           + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? String.valueOf(_itemId) : _expMap.get(ITEM_ID_PARAM_NAME).toString())
                           + (_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? String.valueOf(_versionId) : _expMap.get(VERSION_ID_PARAM_NAME).toString())
                           + (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  (_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? String.valueOf(_refreshEntry) : _expMap.get(REFRESH_ENTRY_PARAM_NAME).toString()) + (_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? "'" : "")
                  + ");");
        
    }
    
    /** Get the submit button */
    public String getSubmit(boolean newLook)
    {
        // This builds the same call text as getJsSubmit, but inside a double-quoted onclick
        // attribute, so the arguments must not contain a raw double quote; the confirm text comes
        // escaped from getConfirm.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
                                          (_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + ' ')
                                          + " onclick=\"" + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;") +
                                          ("return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 
                        +  StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? String.valueOf(_catalogId) : _expMap.get(CATALOG_ID_PARAM_NAME).toString())
                           + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? String.valueOf(_itemId) : _expMap.get(ITEM_ID_PARAM_NAME).toString())
                           + (_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? String.valueOf(_versionId) : _expMap.get(VERSION_ID_PARAM_NAME).toString())
                           + (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  (_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? String.valueOf(_refreshEntry) : _expMap.get(REFRESH_ENTRY_PARAM_NAME).toString()) + (_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? "'" : "") + ");\""),
                                          newLook);
    }
    
    
    /** Get the submit button */
    public String getSubmit(MessageBundle.ImageMapLink imgLink, boolean newLook)
    {
        // This is the same as getSubmit(boolean), except that the caller's image link is used in
        // place of _imageMap.
        return UtilBean.getSubmitButtonJS(_ctx, imgLink, _alt,
                                          (_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + ' ')
                                          + " onclick=\"" + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;") +
                                          ("return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 
                        +  StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? String.valueOf(_catalogId) : _expMap.get(CATALOG_ID_PARAM_NAME).toString())
                           + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? String.valueOf(_itemId) : _expMap.get(ITEM_ID_PARAM_NAME).toString())
                           + (_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? String.valueOf(_versionId) : _expMap.get(VERSION_ID_PARAM_NAME).toString())
                           + (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  (_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? String.valueOf(_refreshEntry) : _expMap.get(REFRESH_ENTRY_PARAM_NAME).toString()) + (_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? "'" : "") + ");\""),
                                          newLook);
    }
    
    
    
    
    /** Get the submit button */
    public String getSubmit(String text)
    { 
        // This builds an anchor whose onclick returns the JS function's result. The link text is
        // appended without escaping, so callers must pass markup-ready text.
        return "<a href=''" + (_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + ' ' ) + 
            " onclick=\"" + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;") +
               ("return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 
                        +  StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME) == null ? String.valueOf(_catalogId) : _expMap.get(CATALOG_ID_PARAM_NAME).toString())
                           + (_expMap.get(CATALOG_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  StringUtils.escapeForJS(_expMap.get(ITEM_ID_PARAM_NAME) == null ? String.valueOf(_itemId) : _expMap.get(ITEM_ID_PARAM_NAME).toString())
                           + (_expMap.get(ITEM_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) == null ? String.valueOf(_versionId) : _expMap.get(VERSION_ID_PARAM_NAME).toString())
                           + (_expMap.get(VERSION_ID_PARAM_NAME) == null ? "" : "") + ","
                        +  (_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? "'" : "") + StringUtils.escapeForJS(_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? String.valueOf(_refreshEntry) : _expMap.get(REFRESH_ENTRY_PARAM_NAME).toString()) + (_expMap.get(REFRESH_ENTRY_PARAM_NAME) == null ? "'" : "") + ");\"") + '>' + text + "</a>";
    }
    
    
    /** 
     * Get the form for this web action.  
     * @param ctx The context of this page.
     * @param backLink Back link meta data for the destination page.
     */
    public static String getForm(AustinContext ctx, BackLink backLink)
    {
        // The parameter names given here must list the same names, in the same order, as the
        // arguments built by getJsSubmit and the getSubmit methods. Otherwise values land in the
        // wrong form fields.
        return WebAction.getForm(ctx, new String [] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, REFRESH_ENTRY_PARAM_NAME},
                FORM_NAME, DOIT, ACTION, TARGET, backLink);
    }

    /** 
     * The same as {@link getForm(AustinContext, BackLink)} but allows you to set the form's target via the passed in
     * target parameter (for a description refer to {@link WebAction#getForm});
     */
    public static String getForm(AustinContext ctx, BackLink backLink, String target)
    {
        // The target argument replaces the class default, which is null, for this form only.
        return WebAction.getForm(ctx, new String [] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, REFRESH_ENTRY_PARAM_NAME},
                FORM_NAME, DOIT, ACTION, target, backLink);
    }
    
    
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String [] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, REFRESH_ENTRY_PARAM_NAME}, JS_FCT_NAME);
    }
    
    public static String getJSAction(boolean backLink)
    {
        return WebAction.getJSAction(new String [] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, REFRESH_ENTRY_PARAM_NAME}, JS_FCT_NAME, backLink);
    }

    

    
    /** 
     * Get the form and javascript together.  
     * @param ctx The context of this page.
     * @param backLink Back link meta data for the destination page.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink)
    {
        // This passes the same name array as getForm, so the JS function and the hidden fields
        // agree on their order.
        return getForm(ctx, backLink) + 
             getJSAction(new String [] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, REFRESH_ENTRY_PARAM_NAME}, JS_FCT_NAME);
    }
    
    /** 
     * The same as {@link getFormAndJS(AustinContext, BackLink)} but passes the given target on to the JS action.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target)
    {
        // Only the JS action receives the target. The form is built with the default target.
        return getForm(ctx, backLink) + 
             getJSAction(new String [] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, REFRESH_ENTRY_PARAM_NAME},
             JS_FCT_NAME, target); 
    }
    
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink)
    {
        return getForm(ctx, backLink) +  
          getJSAction(new String [] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID_PARAM_NAME, REFRESH_ENTRY_PARAM_NAME},
          JS_FCT_NAME, prepareBackLink);
    }

    // ------------------ constructors -----------------
    /** Create the web action */
    public ViewItemWA(AustinContext ctx, int catalog_id, int item_id, int version_id, String refresh_entry)
    { 
        // The values are stored without passing through the Checks validators that the request
        // constructor applies.
        _catalogId = catalog_id;
        _itemId = item_id;
        _versionId = version_id;
        _refreshEntry = refresh_entry;
        
        // -- now do the stuff we always do --
         
        _ctx = ctx;
        // _ctx must be set before the icon lookup, since the lookup dereferences it. A null ctx
        // fails here.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        setAlt(getIcon().getAlt());
    }

    /** 
     * Create the webaction using the request.
     */
    public ViewItemWA(AustinContext ctx, HttpServletRequest req)
    {
        // Each raw request value goes through the matching Checks method, so malformed or missing
        // ids are handled there and not in this class.
        _catalogId = Checks.checkCatalogId(req.getParameter(CATALOG_ID_PARAM_NAME));
        _itemId = Checks.checkItemId(req.getParameter(ITEM_ID_PARAM_NAME));
        _versionId = Checks.checkVersionId(req.getParameter(VERSION_ID_PARAM_NAME));
        // A missing refresh_entry parameter is replaced by "", so an instance built from a request
        // never holds null here.
        _refreshEntry = StringUtils.checkString(req.getParameter(REFRESH_ENTRY_PARAM_NAME), "");
         
        // -- now do the stuff we always do --
         
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        setAlt(getIcon().getAlt());
    }
}
