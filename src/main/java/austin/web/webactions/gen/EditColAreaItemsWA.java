/*
 * Builds the browser-side pieces of an action posting to the edit_col_area_items doit with two
 * integer parameters, ca_id then wfl_step_id. Each value comes from its int field unless an Exp
 * was registered for that name in the inherited _expMap, which then supplies the text instead. The
 * instance submit builders emit one identical call and differ only in wrapping it as script text,
 * a UtilBean button or an anchor. The static helpers feed this class's form name, doit, action id
 * and parameter list to the inherited form and script generators. The call refers to
 * document.editcolareaitems_webaction_form and the editcolareaitems_webaction function, so the
 * page must include both outputs.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

//Edit Col. Area Items (ca_id, wfl_step_id):
// Description: doit for edit_col_area_items.
public class EditColAreaItemsWA extends WebAction
{
    //=========
    // CONSTANTS
    //=========
    public static final String FORM_NAME = "editcolareaitems_webaction_form";
    /**
     * Function name shared by getJSAction, which defines it, and every call the submit builders
     * write.
     */
    public static final String JS_FCT_NAME = "editcolareaitems_webaction";

    //==========================
    // CLASS VARS
    //==========================
    public static String DOIT        = "edit_col_area_items";
    /**
     * Action id given to getForm alongside DOIT.
     */
    public static int    ACTION      = ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP;
    /**
     * Default alt text set by both constructors; the button builders read it back through the
     * inherited _alt.
     */
    private static String ALT         = "Edit Col. Area Items";
    /**
     * Used only by the two-argument getForm; the passback overload substitutes its own command
     * here.
     */
    private static String TARGET      = null;

    // parameter names
    private static final String CA_ID_PARAM_NAME = "ca_id";
    /**
     * Both names key _expMap for the Exp setters, are the request parameters read by the request
     * constructor, and appear in the same order in the static helpers' arrays.
     */
    private static final String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";

    //==========================
    // INSTANCE VARS
    //==========================

    private int _caId;
    /**
     * Values written into the call when no Exp is registered under the matching name.
     */
    private int _wflStepId;


    //==========================
    // getters / setters
    //==========================

    //======================
    // Action Params
    //======================
    public int getCaId() {
        return _caId;
    }

    public void setCaId(int p) {
        _caId = p;
    }

    /**
     * After this call, ca_id is rendered from the Exp's toString(), and later setCaId(int) calls
     * stop affecting the output, since this class never removes the entry.
     */
    public void setCaId(Exp e) { _expMap.put(CA_ID_PARAM_NAME, e); }

    public int getWflStepId() {
        return _wflStepId;
    }

    public void setWflStepId(int p) {
        _wflStepId = p;
    }

    public void setWflStepId(Exp e) { _expMap.put(WFL_STEP_ID_PARAM_NAME, e); }


    //==========================
    // methods
    //==========================
    public String getJsSubmit() {
        // Example: ca 7 and step 42 with no Exps and no confirm message, digits left unchanged by
        // the escaping, give return
        // editcolareaitems_webaction(document.editcolareaitems_webaction_form,7,42); with an Exp
        // on wfl_step_id, its escaped text replaces 42.
        String retValue = "";
        StringBuffer strBuff = new StringBuffer();

        // The confirm guard returns false on cancel, before the action function is called.
        if (getConfirm() != null) {
            strBuff.append("if(!confirm('").append(getConfirm()).append("'))return false;");
        }

        strBuff.append("return ").append(JS_FCT_NAME).append("(document.");
        strBuff.append(FORM_NAME).append(",");

        { // ca_id
            // The Exp lookup comes first, so a registered Exp overrides the int field; both
            // branches are escaped for JavaScript.
            if (_expMap.get(CA_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_caId)));
            }
            strBuff.append("");
            // The only comma in the argument list, because wfl_step_id is the last parameter.
            strBuff.append(',');
        }

        { // wfl_step_id
            if (_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_wflStepId)));
            }
            strBuff.append("");
        }

        strBuff.append(");");

        retValue = strBuff.toString();

        return retValue;
    }

    public String getSubmit(boolean newLook) {
        // Produces tabindex and onclick attribute text with the same call as getJsSubmit.
        // UtilBean.getSubmitButtonJS turns it into a button using the inherited context, alt and
        // image map.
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

        { // ca_id
            if (_expMap.get(CA_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_caId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // wfl_step_id
            if (_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_wflStepId)));
            }
            strBuff.append("");
        }

        // The quote ends the onclick attribute value before the text goes to UtilBean.
        strBuff.append(");\"");

        retValue = UtilBean.getSubmitButtonJS(ctx, imaLink, alt, strBuff.toString(), newLook);

        return retValue;
    }

    public String getSubmit(MessageBundle.ImageMapLink imaLink, boolean newLook) {
        // Same as getSubmit(boolean), except the image map comes from the caller instead of the
        // inherited _imageMap.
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

        { // ca_id
            if (_expMap.get(CA_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_caId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // wfl_step_id
            if (_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_wflStepId)));
            }
            strBuff.append("");
        }

        strBuff.append(");\"");

        retValue = UtilBean.getSubmitButtonJS(ctx, imaLink, alt, strBuff.toString(), newLook);

        return retValue;
    }

    public String getSubmit(String alt) {
        // Builds an anchor around the given alt text with an empty href; a false from the onclick,
        // such as after a cancelled confirm, keeps the browser from following it.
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

        { // ca_id
            if (_expMap.get(CA_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(CA_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_caId)));
            }
            strBuff.append("");
            strBuff.append(',');
        }

        { // wfl_step_id
            if (_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) {
                strBuff.append("").append(StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME).toString()));
            } else {
                strBuff.append("").append(StringUtils.escapeForJS(String.valueOf(_wflStepId)));
            }
            strBuff.append("");
        }

        // Closes the onclick value and the opening tag, then writes the link text and the closing
        // tag.
        strBuff.append(");\">")
                .append(alt)
                .append("</a>");
        retValue = strBuff.toString();

        return retValue;
    }

    /**
     * Hands the two parameter names, form name, doit, action id and null target to the inherited
     * form generator.
     */
    public static String getForm(AustinContext ctx, BackLink pBacklink) {
        return getForm(ctx, new String[]{"ca_id","wfl_step_id"}, EditColAreaItemsWA.FORM_NAME,
                       EditColAreaItemsWA.DOIT, EditColAreaItemsWA.ACTION, EditColAreaItemsWA.TARGET, pBacklink);
    }

    /**
     * pPassbackCmd takes the target slot that the two-argument overload fills with TARGET.
     */
    public static String getForm(AustinContext ctx, BackLink pBacklink, String pPassbackCmd) {
        return getForm(ctx, new String[]{"ca_id","wfl_step_id"}, EditColAreaItemsWA.FORM_NAME,
                       EditColAreaItemsWA.DOIT, EditColAreaItemsWA.ACTION, pPassbackCmd, pBacklink);
    }

    /**
     * Defines the script function for ca_id and wfl_step_id in the order the submit builders pass
     * their values.
     */
    public static String getJSAction() {
        return getJSAction(new String[]{"ca_id","wfl_step_id"},
                EditColAreaItemsWA.JS_FCT_NAME);
    }

    public static String getJSAction(boolean backLink) {
        return getJSAction(new String[]{"ca_id","wfl_step_id"},
                EditColAreaItemsWA.JS_FCT_NAME, backLink);
    }

    /**
     * The form plus the script function: everything the generated calls refer to on a page.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink pBacklink) {
        return getForm(ctx, pBacklink) +
              getJSAction(new String[]{"ca_id","wfl_step_id"},
                            EditColAreaItemsWA.JS_FCT_NAME);
    }

    /**
     * Only the script part receives the passback command; the form comes from the two-argument
     * getForm.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink pBacklink, String pPassbackCmd) {
        return getForm(ctx, pBacklink) +
                getJSAction(new String[]{"ca_id","wfl_step_id"},
                            EditColAreaItemsWA.JS_FCT_NAME, pPassbackCmd);
    }

    /**
     * The flag reaches only getJSAction's boolean overload.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink pBacklink, boolean prepareBackLink) {
        return getForm(ctx, pBacklink) +
                getJSAction(new String[]{"ca_id","wfl_step_id"},
                            EditColAreaItemsWA.JS_FCT_NAME, prepareBackLink);
    }

    /**
     * The context is dereferenced at once for the edit-button icon, so it must be non-null.
     */
    public EditColAreaItemsWA(AustinContext ctx, int pCaId, int pWflStepId) {
        _caId = pCaId;
        _wflStepId = pWflStepId;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(ALT);
    }

    /**
     * Unlike the category action, both ids here are parsed by StringUtils.checkInt with -1 as the
     * fallback, not by dedicated Checks validators.
     */
    public EditColAreaItemsWA(AustinContext ctx, HttpServletRequest request) {
        // init from HttpServletRequest
        _caId = StringUtils.checkInt(request.getParameter(CA_ID_PARAM_NAME), -1);
        _wflStepId = StringUtils.checkInt(request.getParameter(WFL_STEP_ID_PARAM_NAME), -1);
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(ALT);
    }

}
