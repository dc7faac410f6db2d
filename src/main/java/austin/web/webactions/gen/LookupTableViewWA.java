/*
 * Renders the browser-side pieces of the action that shows the rows of a lookup table: a button or
 * link whose onclick calls a generated JavaScript function, the form that function fills, and the
 * function definition. A single value, the table name, travels with each call. It comes from the
 * constructor argument or the request parameter, or from an Exp bound through
 * setLkpTableName(Exp), which takes precedence whenever present. The static builders pass that one
 * parameter name, DOIT and ACTION to the inherited WebAction methods.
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

/**
 * Action to view the item rows within the lookup table for a category.
 * <p>
 * This is a generated webaction.
 */
public class LookupTableViewWA extends WebAction {
    public static final String FORM_NAME = "lookuptableview_webaction_form";
    public static final String JS_FCT_NAME = "lookuptableview_webaction";
    /**
     * DOIT is the only value passed to getForm that differs from LookupTableRollbackWA, which uses
     * the same ACTION page.
     */
    public static String DOIT = "view";
    public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;
    private static String ALT = "View Lookup Table";
    private static String TARGET = null;

    /**
     * Used as the _expMap key and as the sole name in the arrays given to getForm and getJSAction;
     * the request constructor reads the same string as a literal.
     */
    private static final String LKP_TABLE_NAME_PARAM_NAME = "lkp_table_name";
    private String _lkpTableName;

    /**
     * @page.generate yes
     * @param0.name lkp_table_name
     * @param0.desc Table to show
     * @param0.value LookupTableBean.name
     * @param0.type LookupTableBean.name
     */
    public LookupTableViewWA(AustinContext ctx, String lkpTableName) {
        super();
        // Stored as given; _ctx is then set before setIcon because the icon is looked up through
        // it.
        _lkpTableName = lkpTableName;
        _ctx = ctx;

        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        setAlt(ALT);
    }
    /**
    * @page.generate no
    */
    public LookupTableViewWA(AustinContext ctx, HttpServletRequest req) {
        super();
        // A missing parameter goes through StringUtils with an empty string as the fallback.
        _lkpTableName = StringUtils.checkString(req.getParameter("lkp_table_name"), "");

        _ctx = ctx;

        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
        setAlt(ALT);
    }

    /**
    * @page.generate no
    */
    public String getLkpTableName() { return _lkpTableName; }

    /**
    * @page.generate no
    */
    public void setLkpTableName(String lkpTableName) { _lkpTableName = lkpTableName; }

    /**
    * @page.generate no
    */    public void setLkpTableName(Exp e) {
        // After this call every submit method writes the expression's text instead of
        // _lkpTableName; setLkpTableName(String) does not remove the binding.
        _expMap.put(LKP_TABLE_NAME_PARAM_NAME, e);
    }

    /**
    * @page.generate no
    */
    public String getJsSubmit() {
        StringBuffer buf = new StringBuffer();
        buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
        buf.append("return ");
        buf.append(JS_FCT_NAME);
        buf.append("(document.");
        buf.append(FORM_NAME);
        buf.append(",");
        // Without a bound expression the table name is wrapped in single quotes as a JavaScript
        // string literal; a bound expression's text is written without quotes and so becomes
        // script code. For a name like Colors with nothing to escape the result is return
        // lookuptableview_webaction(document.lookuptableview_webaction_form,'Colors');
        if (_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null)
            buf.append("'");
        buf.append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString()));
        if (_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null)
            buf.append("'");
        buf.append(");");
        return buf.toString();
    }

    /**
     * @page.generate no
     */
    public String getSubmit(boolean newLook) {
        StringBuffer buf = new StringBuffer();
        // The tabindex attribute appears only when _tabIdx differs from INVALID_TAB_INDEX; the
        // onclick text matches getJsSubmit and is handed to UtilBean with _imageMap and _alt.
        buf.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + " ");
        buf.append(" onclick=\"");
        buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
        buf.append("return ");
        buf.append(JS_FCT_NAME);
        buf.append("(document.");
        buf.append(FORM_NAME);
        buf.append(",");
        if (_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null)
            buf.append("'");
        buf.append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString()));
        if (_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null)
            buf.append("'");
        buf.append(");");
        buf.append("\"");
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, buf.toString(), newLook);
    }

    /**
    * @page.generate no
    */
    public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook) {
        // Differs from the boolean-only overload only in using the caller's image map instead of
        // _imageMap.
        StringBuffer buf = new StringBuffer();
        buf.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + " ");
        buf.append(" onclick=\"");
        buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
        buf.append("return ");
        buf.append(JS_FCT_NAME);
        buf.append("(document.");
        buf.append(FORM_NAME);
        buf.append(",");
        if (_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null)
            buf.append("'");
        buf.append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString()));
        if (_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null)
            buf.append("'");
        buf.append(");");
        buf.append("\"");
        return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt, buf.toString(), newLook);
    }

    /**
    * @page.generate no
    */
    public String getSubmit(String linkText) {
        StringBuffer buf = new StringBuffer();
        // Builds an anchor instead of a button; linkText is appended without escaping, so it may
        // carry markup.
        buf.append("<a href=''");
        buf.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + " ");
        buf.append(" onclick=\"");
        buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
        buf.append("return ");
        buf.append(JS_FCT_NAME);
        buf.append("(document.");
        buf.append(FORM_NAME);
        buf.append(",");
        if (_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null)
            buf.append("'");
        buf.append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "" + _lkpTableName : _expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString()));
        if (_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null)
            buf.append("'");
        buf.append(");");
        buf.append("\">");
        buf.append(linkText);
        buf.append("</a>");
        return buf.toString();
    }

    /**
    * @page.generate no
    */
    public static String getForm(AustinContext ctx, BackLink next) {
        // The single name means the form carries one field, matching the one value argument in the
        // generated call.
        return getForm(ctx, new String[]{LKP_TABLE_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, next);
    }

    /**
    * @page.generate no
    */
    public static String getForm(AustinContext ctx, BackLink next, String target) {
        return getForm(ctx, new String[]{LKP_TABLE_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, next);
    }

    /**
    * @page.generate no
    */
    public static String getJSAction() {
        // Emits the JavaScript function that takes the form and the table-name value.
        return WebAction.getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
    * @page.generate no
    */
    public static String getJSAction(boolean backLink) {
        return WebAction.getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, backLink);
    }

    /**
    * @page.generate no
    */
    public static String getFormAndJS(AustinContext ctx, BackLink next) {
        // Returns the form markup followed by the function definition, so a page can include both
        // together.
        return getForm(ctx, next) + getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
    * @page.generate no
    */
    public static String getFormAndJS(AustinContext ctx, BackLink next, String target) {
        return getForm(ctx, next) + getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, target);
    }

    /**
    * @page.generate no
    */
    public static String getFormAndJS(AustinContext ctx, BackLink next, boolean prepareBackLink) {
        return getForm(ctx, next) + getJSAction(new String[]{LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, prepareBackLink);
    }

}
