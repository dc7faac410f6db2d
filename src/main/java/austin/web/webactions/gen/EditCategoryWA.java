/*
 * Builds the browser-side pieces of an edit-category action that posts to the view_category doit:
 * a hidden form, the JavaScript function that fills and submits it, and the onclick call that
 * invokes that function with four integer parameters. Each parameter value comes from its int
 * field, set by a constructor or setter, unless an Exp has been registered for that name in the
 * inherited _expMap, in which case the Exp's text is used instead. The instance submit builders
 * all emit the same call text and differ only in wrapping it as bare script, an image button
 * through UtilBean, or an anchor. The static helpers pass this class's form name, doit, action id
 * and parameter list to the inherited generators. The call refers to both
 * document.editcategory_webaction_form and the editcategory_webaction function, so a page needs
 * the form and the script output for it to have a target.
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

//Edit Category (ctr_id, category_id, version_id, active_tab):
// Description: doit for view_category.
public class EditCategoryWA extends WebAction
{
    //=========
    // CONSTANTS
    //=========
    public static final String FORM_NAME = "editcategory_webaction_form";
    /**
     * Name of the script function that getJSAction defines and that every generated call invokes,
     * with the form named by FORM_NAME as its first argument.
     */
    public static final String JS_FCT_NAME = "editcategory_webaction";

    //==========================
    // CLASS VARS
    //==========================
    public static String DOIT        = "view_category";
    /**
     * Passed to getForm together with DOIT, which is the doit the form posts to.
     */
    public static int    ACTION      = ResourceList.PAGE_OBJ_CATEGORY_ATTR;
    /**
     * Default alt text that both constructors apply through setAlt; the two button builders read
     * it back from the inherited _alt.
     */
    private static String ALT         = "Edit this Category";
    /**
     * Target given by the two-argument getForm; the three-argument overload passes the caller's
     * passback command in this position instead.
     */
    private static String TARGET      = null;

    // parameter names
    private static final String CTR_ID_PARAM_NAME = "ctr_id";
    /**
     * These names serve three purposes: keys into _expMap for the Exp setters, request-parameter
     * names read by the request constructor, and the same names listed in the static helpers'
     * arrays.
     */
    private static final String CATEGORY_ID_PARAM_NAME = "category_id";
    private static final String VERSION_ID_PARAM_NAME = "version_id";
    private static final String ACTIVE_TAB_PARAM_NAME = "active_tab";

    //==========================
    // INSTANCE VARS
    //==========================

    private int _ctrId;
    /**
     * Fallback values written into the generated call whenever no Exp is registered under the
     * matching parameter name.
     */
    private int _categoryId;
    private int _versionId;
    private int _activeTab;


    //==========================
    // getters / setters
    //==========================

    //======================
    // Action Params
    //======================
    public int getCtrId() {
        return _ctrId;
    }

    public void setCtrId(int p) {
        _ctrId = p;
    }

    /**
     * Once an Exp is registered under ctr_id, the submit builders emit its toString() in place of
     * _ctrId, and setCtrId(int) no longer changes the output because nothing in this class removes
     * the map entry.
     */
    public void setCtrId(Exp e) { _expMap.put(CTR_ID_PARAM_NAME, e); }

    public int getCategoryId() {
        return _categoryId;
    }

    public void setCategoryId(int p) {
        _categoryId = p;
    }

    public void setCategoryId(Exp e) { _expMap.put(CATEGORY_ID_PARAM_NAME, e); }

    public int getVersionId() {
        return _versionId;
    }

    public void setVersionId(int p) {
        _versionId = p;
    }

    public void setVersionId(Exp e) { _expMap.put(VERSION_ID_PARAM_NAME, e); }

    public int getActiveTab() {
        return _activeTab;
    }

    public void setActiveTab(int p) {
        _activeTab = p;
    }

    public void setActiveTab(Exp e) { _expMap.put(ACTIVE_TAB_PARAM_NAME, e); }


    //==========================
    // methods
    //==========================
    public String getJsSubmit() {
        // Produces bare script text for use inside an existing handler. Example: ids 5, 12 and 3,
        // active tab 0, no Exps and no confirm message, with digits left unchanged by the
        // escaping, give return
        // editcategory_webaction(document.editcategory_webaction_form,5,12,3,0);
        String retValue = "";
        StringBuffer strBuff = new StringBuffer();

        // With a confirm message set, the prefix makes the handler return false when the user
        // cancels, so the action function is never reached.
        if (getConfirm() != null) {
            strBuff.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }

        strBuff.append("return ").append(JS_FCT_NAME).append("(document.");
        strBuff.append(FORM_NAME).append(",");

        { // ctr_id
            // An Exp registered for the name wins over the int field; both paths pass through
            // escapeForJS before insertion.
            if (_expMap.get(CTR_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_ctrId)));
            }
            strBuff.append("");
            // A comma follows every value except the last; the active_tab block ends without one
            // so the argument list closes at the final parenthesis.
            strBuff.append(',');
        }

        { // category_id
            if (_expMap.get(CATEGORY_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_categoryId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // version_id
            if (_expMap.get(VERSION_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_versionId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // active_tab
            if (_expMap.get(ACTIVE_TAB_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_activeTab)));
            }
            strBuff.append("");
        }

        strBuff.append(");");

        retValue = strBuff.toString();

        return retValue;
    }

    public String getSubmit(boolean newLook) {
        // Builds attribute text, an optional tabindex plus an onclick holding the same call as
        // getJsSubmit, and hands it to UtilBean.getSubmitButtonJS. That method wraps it into a
        // button using the inherited context, alt text and image map.
        String alt = _alt;
        AustinContext ctx = _ctx;
        MessageBundle.ImageMapLink imaLink = _imageMap;

        String retValue = "";
        StringBuffer strBuff = new StringBuffer();

        // 32768 marks an unset tab index
        strBuff.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + ' ')
                .append(" onclick=\"");

        if (getConfirm() != null) {
            strBuff.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }

        strBuff.append("return ").append(JS_FCT_NAME).append("(document.");
        strBuff.append(FORM_NAME).append(",");

        { // ctr_id
            if (_expMap.get(CTR_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_ctrId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // category_id
            if (_expMap.get(CATEGORY_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_categoryId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // version_id
            if (_expMap.get(VERSION_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_versionId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // active_tab
            if (_expMap.get(ACTIVE_TAB_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_activeTab)));
            }
            strBuff.append("");
        }

        // The trailing quote closes the onclick attribute value opened after onclick=.
        strBuff.append(");\"");

        retValue = UtilBean.getSubmitButtonJS(ctx, imaLink, alt, strBuff.toString(), newLook);

        return retValue;
    }

    public String getSubmit(MessageBundle.ImageMapLink imaLink, boolean newLook) {
        // Same output as getSubmit(boolean), except the caller supplies the image map instead of
        // the inherited _imageMap.
        String alt = _alt;
        AustinContext ctx = _ctx;

        String retValue = "";
        StringBuffer strBuff = new StringBuffer();

        strBuff.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + ' ')
                .append(" onclick=\"");

        if (getConfirm() != null) {
            strBuff.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }

        strBuff.append("return ").append(JS_FCT_NAME).append("(document.");
        strBuff.append(FORM_NAME).append(",");

        { // ctr_id
            if (_expMap.get(CTR_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_ctrId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // category_id
            if (_expMap.get(CATEGORY_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_categoryId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // version_id
            if (_expMap.get(VERSION_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_versionId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // active_tab
            if (_expMap.get(ACTIVE_TAB_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_activeTab)));
            }
            strBuff.append("");
        }

        strBuff.append(");\"");

        retValue = UtilBean.getSubmitButtonJS(ctx, imaLink, alt, strBuff.toString(), newLook);

        return retValue;
    }

    public String getSubmit(String alt) {
        // Renders an anchor whose link text is the given alt rather than the inherited _alt. A
        // false returned from onclick, as after a cancelled confirm, stops the browser from
        // following the empty href.
        String retValue = "";
        StringBuffer strBuff = new StringBuffer();
        strBuff.append("<a href=''")
                .append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + ' ')
                .append(" onclick=\"");

        if (getConfirm() != null) {
            strBuff.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }

        strBuff.append("return ").append(JS_FCT_NAME).append("(document.");
        strBuff.append(FORM_NAME).append(",");

        { // ctr_id
            if (_expMap.get(CTR_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_ctrId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // category_id
            if (_expMap.get(CATEGORY_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CATEGORY_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_categoryId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // version_id
            if (_expMap.get(VERSION_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_versionId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // active_tab
            if (_expMap.get(ACTIVE_TAB_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(ACTIVE_TAB_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_activeTab)));
            }
            strBuff.append("");
        }

        // Closes the onclick quote and the opening tag before the link text, then ends the anchor.
        strBuff.append(");\">")
                .append(alt)
                .append("</a>");
        retValue = strBuff.toString();

        return retValue;
    }

    /**
     * Passes this action's four parameter names, form name, doit, action id and null target to the
     * inherited form generator.
     */
    public static String getForm(AustinContext ctx, BackLink pBacklink) {
        return getForm(ctx, new String[]{"ctr_id","category_id","version_id","active_tab"}, EditCategoryWA.FORM_NAME,
                       EditCategoryWA.DOIT, EditCategoryWA.ACTION, EditCategoryWA.TARGET, pBacklink);
    }

    /**
     * Same as the two-argument form, except pPassbackCmd fills the slot that the other overload
     * fills with TARGET.
     */
    public static String getForm(AustinContext ctx, BackLink pBacklink, String pPassbackCmd) {
        return getForm(ctx, new String[]{"ctr_id","category_id","version_id","active_tab"}, EditCategoryWA.FORM_NAME,
                       EditCategoryWA.DOIT, EditCategoryWA.ACTION, pPassbackCmd, pBacklink);
    }

    /**
     * Emits the script that defines JS_FCT_NAME for the four parameters. They are listed in the
     * same order in which the submit builders write the values into the call.
     */
    public static String getJSAction() {
        return getJSAction(new String[]{"ctr_id","category_id","version_id","active_tab"},
                EditCategoryWA.JS_FCT_NAME);
    }

    /**
     * backLink is forwarded unchanged to the inherited generator's boolean overload.
     */
    public static String getJSAction(boolean backLink) {
        return getJSAction(new String[]{"ctr_id","category_id","version_id","active_tab"},
                EditCategoryWA.JS_FCT_NAME, backLink);
    }

    /**
     * Joins the form from the two-argument getForm with the script function, the two pieces that
     * the generated onclick calls need on one page.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink pBacklink) {
        return getForm(ctx, pBacklink) +
              getJSAction(new String[]{"ctr_id","category_id","version_id","active_tab"},
                            EditCategoryWA.JS_FCT_NAME);
    }

    /**
     * The passback command reaches only the script part; the form is built through the
     * two-argument getForm with the null target.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink pBacklink, String pPassbackCmd) {
        return getForm(ctx, pBacklink) +
                getJSAction(new String[]{"ctr_id","category_id","version_id","active_tab"},
                            EditCategoryWA.JS_FCT_NAME, pPassbackCmd);
    }

    /**
     * prepareBackLink goes only to getJSAction; the form part matches that of the other
     * getFormAndJS overloads.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink pBacklink, boolean prepareBackLink) {
        return getForm(ctx, pBacklink) +
                getJSAction(new String[]{"ctr_id","category_id","version_id","active_tab"},
                            EditCategoryWA.JS_FCT_NAME, prepareBackLink);
    }

    /**
     * Stores all four values directly. The context must be non-null, because it is dereferenced at
     * once to fetch the edit-button icon.
     */
    public EditCategoryWA(AustinContext ctx, int pCtrId, int pCategoryId, int pVersionId, int pActiveTab) {
        _ctrId = pCtrId;
        _categoryId = pCategoryId;
        _versionId = pVersionId;
        _activeTab = pActiveTab;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(ALT);
    }

    /**
     * Reads the four request parameters under the same names the form submits. The three ids go
     * through the Checks validators, while active_tab is parsed by StringUtils.checkInt with -1
     * given as its fallback.
     */
    public EditCategoryWA(AustinContext ctx, HttpServletRequest request) {
        // init from HttpServletRequest
        _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
        _categoryId = Checks.checkCategoryId(request.getParameter(CATEGORY_ID_PARAM_NAME));
        _versionId = Checks.checkVersionId(request.getParameter(VERSION_ID_PARAM_NAME));
        _activeTab = StringUtils.checkInt(request.getParameter(ACTIVE_TAB_PARAM_NAME), -1);
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(ALT);
    }

}
