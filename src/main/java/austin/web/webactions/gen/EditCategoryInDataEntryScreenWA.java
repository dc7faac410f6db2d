/*
 * Builds a web action that opens a category for editing from a data entry screen, carrying four
 * integers: ctr_id, category_id, version_id and active_tab. The static methods emit the hidden
 * form named FORM_NAME and the client function named JS_FCT_NAME for those four fields. The
 * instance methods emit the call that fires that function, passing the form and then the four
 * values. Each value comes from its int field unless an Exp for that parameter has been stored in
 * _expMap, in which case the Exp's text is used. Instances are built either from explicit ints or
 * by reading the four values from a request.
 */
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

public class EditCategoryInDataEntryScreenWA
    extends WebAction
{
    /**
     * The form name and the function name must match what getForm and getJSAction emit, because
     * every submit string calls JS_FCT_NAME(document.FORM_NAME, ...).
     */
    public static final String FORM_NAME    = "editcategoryindataentryscreen_webaction_form";
    public static final String JS_FCT_NAME     = "editcategoryindataentryscreen_webaction";
    /**
     * DOIT and ACTION are handed to WebAction.getForm by both getForm overloads.
     */
    public static String DOIT          = "view_category";
    public static int    ACTION        = ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY;
    private static String ALT           = "Edit this Category";
    /**
     * Null target, used by the two-argument getForm; the three-argument overload takes its target
     * from the caller instead.
     */
    private static String TARGET        = null;
    
    /**
     * These names serve three roles: request parameter names in the request constructor, form
     * field names in getForm and getJSAction, and keys into _expMap.
     */
    private final static String CTR_ID_PARAM_NAME = "ctr_id";
    private final static String CATEGORY_ID_PARAM_NAME = "category_id";
    private final static String VERSION_ID_PARAM_NAME = "version_id";
    private final static String ACTIVE_TAB_PARAM_NAME = "active_tab";
    
    /**
     * Plain values, rendered only when no Exp is stored under the matching parameter name.
     */
    private int _ctrId;
    private int _categoryId;
    private int _versionId;
    private int _activeTab;
    
    public int getCtrId()
    {
        return _ctrId;
    }
    
    /**
     * Sets only the int field and does not remove an Exp already stored for ctr_id, so a
     * previously set Exp still wins when rendering.
     */
    public void setCtrId(int ctrId)
    {
        _ctrId = ctrId;
    }
    
    /**
     * Stores an expression whose toString() text replaces _ctrId in every generated call; a second
     * call replaces the earlier Exp under the same key.
     */
    public void setCtrId(Exp exp)
    {
        _expMap.put(CTR_ID_PARAM_NAME, exp);
    }
    
    public int getCategoryId()
    {
        return _categoryId;
    }
    
    public void setCategoryId(int categoryId)
    {
        _categoryId = categoryId;
    }
    
    public void setCategoryId(Exp exp)
    {
        _expMap.put(CATEGORY_ID_PARAM_NAME, exp);
    }
    
    public int getVersionId()
    {
        return _versionId;
    }
    
    public void setVersionId(int versionId)
    {
        _versionId = versionId;
    }
    
    public void setVersionId(Exp exp)
    {
        _expMap.put(VERSION_ID_PARAM_NAME, exp);
    }
    
    public int getActiveTab()
    {
        return _activeTab;
    }
    
    public void setActiveTab(int activeTab)
    {
        _activeTab = activeTab;
    }
    
    public void setActiveTab(Exp exp)
    {
        _expMap.put(ACTIVE_TAB_PARAM_NAME, exp);
    }
    
    /** Like getSubmit, but does'nt return HTML, 
     *  only Javascript. 
     */
    public String getJsSubmit()
    {
        // Produces the bare script used inside the onclick of the getSubmit overloads. When
        // getConfirm() is non-null, the script first returns false if the user cancels the dialog.
        // Example: no confirm, no Exps, and ints 3, 7, 2 and 0 give a call to JS_FCT_NAME with
        // document.FORM_NAME followed by the escaped forms of "3", "7", "2" and "0", in that
        // order.
        return   ""
        + (getConfirm()!=null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")
        + "return "+JS_FCT_NAME+"(document."+FORM_NAME+"," + "" 
        + StringUtils.escapeForJS( 
                (_expMap.get(CTR_ID_PARAM_NAME)==null) 
                ? Integer.toString(_ctrId) 
                : _expMap.get(CTR_ID_PARAM_NAME).toString() 
        ) 
        + "" + ","
        + "" 
        + StringUtils.escapeForJS( 
                (_expMap.get(CATEGORY_ID_PARAM_NAME)==null) 
                ? Integer.toString(_categoryId) 
                : _expMap.get(CATEGORY_ID_PARAM_NAME).toString() 
        ) 
        + "" + ","
        + "" 
        + StringUtils.escapeForJS( 
                (_expMap.get(VERSION_ID_PARAM_NAME)==null) 
                ? Integer.toString(_versionId) 
                : _expMap.get(VERSION_ID_PARAM_NAME).toString() 
        ) 
        + "" + ","
        + "" 
        + StringUtils.escapeForJS( 
                (_expMap.get(ACTIVE_TAB_PARAM_NAME)==null) 
                ? Integer.toString(_activeTab) 
                : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString() 
        ) 
        + "" 
	    + ");";
    }
    
    /**
     * Wraps the same call in an onclick attribute and hands it, with the inherited _ctx, _imageMap
     * and _alt, to UtilBean.getSubmitButtonJS to render the button. A tabindex attribute is added
     * only when _tabIdx differs from INVALID_TAB_INDEX. The script's return value is the onclick
     * result, so a false result from the client function or a cancelled confirm can stop the
     * default action.
     */
    public String getSubmit(boolean newLook)
    {
        AustinContext context = _ctx;
        MessageBundle.ImageMapLink image  = _imageMap;
        String alt = _alt;
        return UtilBean.getSubmitButtonJS(
            context,
            image,
            alt,
               (_tabIdx!= INVALID_TAB_INDEX ? "tabindex="+_tabIdx+" " : "")
             + " onclick=\"" 
             + (getConfirm()!=null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")
             + "return "+JS_FCT_NAME+"(document."+FORM_NAME+"," + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(CTR_ID_PARAM_NAME)==null) 
                           ? Integer.toString(_ctrId) 
                           : _expMap.get(CTR_ID_PARAM_NAME).toString() 
             ) 
             + "" + ","
             + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(CATEGORY_ID_PARAM_NAME)==null) 
                           ? Integer.toString(_categoryId) 
                           : _expMap.get(CATEGORY_ID_PARAM_NAME).toString() 
             ) 
             + "" + ","
             + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(VERSION_ID_PARAM_NAME)==null) 
                           ? Integer.toString(_versionId) 
                           : _expMap.get(VERSION_ID_PARAM_NAME).toString() 
             ) 
             + "" + ","
             + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(ACTIVE_TAB_PARAM_NAME)==null) 
                           ? Integer.toString(_activeTab) 
                           : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString() 
             ) 
             + "" 
             + ");\"",
            newLook
        );
        
    }
    
    /**
     * Same markup as getSubmit(boolean), except the caller supplies the image link instead of the
     * icon stored in _imageMap.
     */
    public String getSubmit(MessageBundle.ImageMapLink link, boolean newLook)
    {
        AustinContext context = _ctx;
        String alt = _alt;
        return UtilBean.getSubmitButtonJS(
            context,
            link,
            alt,
               (_tabIdx!= INVALID_TAB_INDEX ? "tabindex="+_tabIdx+" " : "")
             + " onclick=\"" 
             + (getConfirm()!=null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")
             + "return "+JS_FCT_NAME+"(document."+FORM_NAME+"," + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(CTR_ID_PARAM_NAME)==null)
                           ? Integer.toString(_ctrId) 
                           : _expMap.get(CTR_ID_PARAM_NAME).toString() 
             ) 
             + "" + ","
             + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(CATEGORY_ID_PARAM_NAME)==null)
                           ? Integer.toString(_categoryId) 
                           : _expMap.get(CATEGORY_ID_PARAM_NAME).toString() 
             ) 
             + "" + ","
             + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(VERSION_ID_PARAM_NAME)==null)
                           ? Integer.toString(_versionId) 
                           : _expMap.get(VERSION_ID_PARAM_NAME).toString() 
             ) 
             + "" + ","
             + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(ACTIVE_TAB_PARAM_NAME)==null)
                           ? Integer.toString(_activeTab) 
                           : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString() 
             ) 
             + "" 
             + ");\"",
            newLook
        );
    }

    /**
     * Renders a text link instead of a button: an anchor with an empty href whose onclick runs the
     * same call, with cdata placed verbatim as the link body. cdata is not escaped here, so
     * callers must pass markup-ready text.
     */
    public String getSubmit(String cdata)
    {
        return ""
                 + "<a href=''" 
             + (_tabIdx!= INVALID_TAB_INDEX ? "tabindex="+_tabIdx+" " : "")
             + " onclick=\"" 
             + (getConfirm()!=null ? "if(!confirm('"+getConfirm()+"'))return false;" : "")
             + "return "+JS_FCT_NAME+"(document."+FORM_NAME+"," + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(CTR_ID_PARAM_NAME)==null) 
                           ? Integer.toString(_ctrId) 
                           : _expMap.get(CTR_ID_PARAM_NAME).toString() 
             ) 
             + "" + ","
             + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(CATEGORY_ID_PARAM_NAME)==null) 
                           ? Integer.toString(_categoryId) 
                           : _expMap.get(CATEGORY_ID_PARAM_NAME).toString() 
             ) 
             + "" + ","
             + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(VERSION_ID_PARAM_NAME)==null) 
                           ? Integer.toString(_versionId) 
                           : _expMap.get(VERSION_ID_PARAM_NAME).toString() 
             ) 
             + "" + ","
             + "" 
             + StringUtils.escapeForJS( 
                           (_expMap.get(ACTIVE_TAB_PARAM_NAME)==null) 
                           ? Integer.toString(_activeTab) 
                           : _expMap.get(ACTIVE_TAB_PARAM_NAME).toString() 
             ) 
             + "" 
             + ");\">"
             + cdata
             + "</a>"
             ;
    }
    /**
     * Emits the hidden form for the four fields with the default null TARGET. The field names are
     * listed in the same order in which the submit methods pass their values; keep both orders in
     * step when adding or reordering parameters.
     */
    public static String getForm(AustinContext context, BackLink backLink)
    {
        return WebAction.getForm(context,
                                 new String[] { CTR_ID_PARAM_NAME , CATEGORY_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , ACTIVE_TAB_PARAM_NAME },
                                 FORM_NAME, 
                                 DOIT, 
                                 ACTION, 
                                 TARGET,
                                 backLink);
    }
    
    /**
     * Same form, but posts to the given target instead of TARGET.
     */
    public static String getForm(AustinContext context, BackLink backLink, String target)
    {
        return WebAction.getForm(context,
                                 new String[] { CTR_ID_PARAM_NAME , CATEGORY_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , ACTIVE_TAB_PARAM_NAME },
                                 FORM_NAME, 
                                 DOIT, 
                                 ACTION, 
                                 target,
                                 backLink);
    }

    /**
     * Emits the client function JS_FCT_NAME for the same four field names, in the same order as
     * the form.
     */
    public static String getJSAction()
    {
        return WebAction.getJSAction(
                new String[] { CTR_ID_PARAM_NAME , CATEGORY_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , ACTIVE_TAB_PARAM_NAME },
                JS_FCT_NAME);
    }

    /**
     * Variant that forwards the backLink flag to WebAction.getJSAction.
     */
    public static String getJSAction(boolean backLink)
    {
        return WebAction.getJSAction(
                new String[] { CTR_ID_PARAM_NAME , CATEGORY_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , ACTIVE_TAB_PARAM_NAME },
                JS_FCT_NAME,
                backLink);
    }

    /**
     * Convenience that concatenates the form and the client function so one call renders
     * everything the submit links need on the page.
     */
    public static String getFormAndJS(AustinContext context, BackLink backLink)
    {
        return getForm(context, backLink)
                    + getJSAction(
                            new String[] { CTR_ID_PARAM_NAME , CATEGORY_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , ACTIVE_TAB_PARAM_NAME },
                            JS_FCT_NAME);
    }
    
    /**
     * The target argument is forwarded only to the inherited getJSAction; the form part is built
     * by the two-argument getForm and so uses TARGET.
     */
    public static String getFormAndJS(AustinContext context, BackLink backLink, String target)
    {
        return getForm(context, backLink)
                    + getJSAction(
                            new String[] { CTR_ID_PARAM_NAME , CATEGORY_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , ACTIVE_TAB_PARAM_NAME },
                            JS_FCT_NAME,
                            target);
    }
    
    /**
     * Forwards prepareBackLink to the inherited getJSAction alongside the field names and function
     * name.
     */
    public static String getFormAndJS(AustinContext context, BackLink backLink, boolean prepareBackLink)
    {
        return getForm(context, backLink)
                    + getJSAction(
                            new String[] { CTR_ID_PARAM_NAME , CATEGORY_ID_PARAM_NAME , VERSION_ID_PARAM_NAME , ACTIVE_TAB_PARAM_NAME },
                            JS_FCT_NAME,
                            prepareBackLink);
    }

    /**
     * _ctx must be assigned before the block below, because setIcon reads the edit button image
     * through _ctx.getImage.
     */
    public EditCategoryInDataEntryScreenWA(AustinContext context, int CtrId, int CategoryId, int VersionId, int ActiveTab)
    {
        _ctrId = CtrId;
        _categoryId = CategoryId;
        _versionId = VersionId;
        _activeTab = ActiveTab;
        _ctx = context;
        {
            setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
            setAlt(ALT);
        }
    }
    /**
     * Reads each value from the request under its parameter name and passes it through a per-field
     * check helper before storing it. active_tab goes through StringUtils.checkInt with -1 as its
     * second argument. As in the other constructor, _ctx is assigned before the icon lookup that
     * depends on it.
     */
    public EditCategoryInDataEntryScreenWA(AustinContext context, 
                                           HttpServletRequest request)
    {
        _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
        _categoryId = Checks.checkCategoryId(request.getParameter(CATEGORY_ID_PARAM_NAME));
        _versionId = Checks.checkVersionId(request.getParameter(VERSION_ID_PARAM_NAME));
        _activeTab = StringUtils.checkInt(request.getParameter(ACTIVE_TAB_PARAM_NAME), -1);
        _ctx = context;
        {
            setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
            setAlt(ALT);
        }
    }
}
