/*
 * Renders the browser-side pieces of the action that rolls a lookup table back to a catalog
 * version: a button or link whose onclick calls a generated JavaScript function, the form that
 * function fills, and the function definition. Two values travel with each call, a version id and
 * a table name. They come from the constructor arguments or request parameters, or from Exp
 * objects bound through the Exp setters, which win whenever present. The static builders pass the
 * two parameter names, DOIT and ACTION to the inherited WebAction methods. The instance methods
 * emit the argument values in that same name order.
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
 * Action to rollback the lookup table within a category to an older version.
 * <p>
 * This is a generated webaction.
 */
public class LookupTableRollbackWA extends WebAction {
    public static final String FORM_NAME = "lookuptablerollback_webaction_form";
    public static final String JS_FCT_NAME = "lookuptablerollback_webaction";
    /**
     * DOIT is the only value passed to getForm that differs from LookupTableViewWA, which uses the
     * same ACTION page.
     */
    public static String DOIT = "rollback";
    public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;
    private static String ALT = "Rollback to this version";
    private static String TARGET = null;

    /**
     * Each PARAM_NAME constant is used both as a key into _expMap and as a name in the arrays
     * given to getForm and getJSAction; the request constructor reads the same strings as
     * literals.
     */
    private static final String CTG_VER_ID_PARAM_NAME = "ctg_ver_id";
    /**
     * Written into the onclick call only when no expression is bound under CTG_VER_ID_PARAM_NAME.
     */
    private int _ctgVerId;

    private static final String LKP_TABLE_NAME_PARAM_NAME = "lkp_table_name";
    private String _lkpTableName;

    /**
     * @page.generate yes
     * @param0.name lkp_table_name
     * @param0.desc Table to rollback
     * @param0.value category_BEAN.name
     * @param0.type LookupTableBean.name
     * @param1.name ctg_ver_id
     * @param1.desc Version to rollback to
     * @param1.value category_BEAN.name
     * @param1.type CatalogVersionBean.ctg_ver_id
     */
    public LookupTableRollbackWA(AustinContext ctx, int ctgVerId, String lkpTableName) {
        super();
        // Both values are stored exactly as given; neither is checked here.
        _ctgVerId = ctgVerId;
        _lkpTableName = lkpTableName;
        // _ctx has to be set before setIcon, which looks the icon up through it.
        _ctx = ctx;

        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_ROLLBACK_BUTTON));
        setAlt(ALT);
    }
    /**
    * @page.generate no
    */
    public LookupTableRollbackWA(AustinContext ctx, HttpServletRequest req) {
        super();
        // The request values go through StringUtils with -1 and an empty string as the fallbacks;
        // the literal keys must stay equal to the PARAM_NAME constants.
        _ctgVerId = StringUtils.checkInt(req.getParameter("ctg_ver_id"), -1);
        _lkpTableName = StringUtils.checkString(req.getParameter("lkp_table_name"), "");

        _ctx = ctx;

        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_ROLLBACK_BUTTON));
        setAlt(ALT);
    }

    /**
    * @page.generate no
    */
    public int getCtgVerId() { return _ctgVerId; }

    /**
    * @page.generate no
    */
    public void setCtgVerId(int ctgVerId) { _ctgVerId = ctgVerId; }

    /**
    * @page.generate no
    */    public void setCtgVerId(Exp e) {
        // Once an expression is bound, every submit method writes its text in place of _ctgVerId;
        // setCtgVerId(int) leaves the binding in place, so the expression still wins.
        _expMap.put(CTG_VER_ID_PARAM_NAME, e);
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
        // Binds an expression for the table name that takes precedence over _lkpTableName in every
        // submit method.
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
        // Without a bound expression the version id is written unquoted, as a JavaScript number,
        // and the table name is wrapped in single quotes; a bound expression's text goes in
        // without quotes and so becomes script code. With id 42 and a name like Colors with
        // nothing to escape, the result is return
        // lookuptablerollback_webaction(document.lookuptablerollback_webaction_form,42,'Colors');
        if (_expMap.get(CTG_VER_ID_PARAM_NAME) == null)
            buf.append("");
        buf.append(StringUtils.escapeForJS(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" + _ctgVerId : _expMap.get(CTG_VER_ID_PARAM_NAME).toString()));
        if (_expMap.get(CTG_VER_ID_PARAM_NAME) == null)
            buf.append("");
        // Argument order here must match the order of names in the arrays given to getForm and
        // getJSAction, version id first and table name second.
        buf.append(',');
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
        // Produces the same call as getJsSubmit, wrapped in an onclick attribute after an optional
        // tabindex, and lets UtilBean build the button from _imageMap and _alt.
        buf.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + " ");
        buf.append(" onclick=\"");
        buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
        buf.append("return ");
        buf.append(JS_FCT_NAME);
        buf.append("(document.");
        buf.append(FORM_NAME);
        buf.append(",");
        if (_expMap.get(CTG_VER_ID_PARAM_NAME) == null)
            buf.append("");
        buf.append(StringUtils.escapeForJS(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" + _ctgVerId : _expMap.get(CTG_VER_ID_PARAM_NAME).toString()));
        if (_expMap.get(CTG_VER_ID_PARAM_NAME) == null)
            buf.append("");
        buf.append(',');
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
        // Same as the boolean-only overload, except that the caller's image map is used instead of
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
        if (_expMap.get(CTG_VER_ID_PARAM_NAME) == null)
            buf.append("");
        buf.append(StringUtils.escapeForJS(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" + _ctgVerId : _expMap.get(CTG_VER_ID_PARAM_NAME).toString()));
        if (_expMap.get(CTG_VER_ID_PARAM_NAME) == null)
            buf.append("");
        buf.append(',');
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
        // Emits an anchor instead of a button; linkText is appended without escaping.
        buf.append("<a href=''");
        buf.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + " ");
        buf.append(" onclick=\"");
        buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
        buf.append("return ");
        buf.append(JS_FCT_NAME);
        buf.append("(document.");
        buf.append(FORM_NAME);
        buf.append(",");
        if (_expMap.get(CTG_VER_ID_PARAM_NAME) == null)
            buf.append("");
        buf.append(StringUtils.escapeForJS(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" + _ctgVerId : _expMap.get(CTG_VER_ID_PARAM_NAME).toString()));
        if (_expMap.get(CTG_VER_ID_PARAM_NAME) == null)
            buf.append("");
        buf.append(',');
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
        // Both parameter names are passed so the generated form carries one field for each
        // argument of the JavaScript call.
        return getForm(ctx, new String[]{CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, next);
    }

    /**
    * @page.generate no
    */
    public static String getForm(AustinContext ctx, BackLink next, String target) {
        return getForm(ctx, new String[]{CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, next);
    }

    /**
    * @page.generate no
    */
    public static String getJSAction() {
        // Emits the JavaScript function that takes the form plus the two named values, in the
        // order listed.
        return WebAction.getJSAction(new String[]{CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
    * @page.generate no
    */
    public static String getJSAction(boolean backLink) {
        return WebAction.getJSAction(new String[]{CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, backLink);
    }

    /**
    * @page.generate no
    */
    public static String getFormAndJS(AustinContext ctx, BackLink next) {
        // Returns the form markup followed by the function definition, so a page can include both
        // at once.
        return getForm(ctx, next) + getJSAction(new String[]{CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME);
    }

    /**
    * @page.generate no
    */
    public static String getFormAndJS(AustinContext ctx, BackLink next, String target) {
        return getForm(ctx, next) + getJSAction(new String[]{CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, target);
    }

    /**
    * @page.generate no
    */
    public static String getFormAndJS(AustinContext ctx, BackLink next, boolean prepareBackLink) {
        return getForm(ctx, next) + getJSAction(new String[]{CTG_VER_ID_PARAM_NAME, LKP_TABLE_NAME_PARAM_NAME}, JS_FCT_NAME, prepareBackLink);
    }

}
