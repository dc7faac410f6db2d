/*
 * Renders one web action on the client side: a hidden form with a catalogid field, the JavaScript
 * function that submits it, and buttons or links that call that function. The id travels as an int
 * field or as an Exp in the inherited _expMap. getJsSubmit turns it into the call that every
 * getSubmit variant wraps. The static getForm and getJSAction helpers must emit the same FORM_NAME
 * and JS_FCT_NAME that getJsSubmit refers to.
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

public class NewCtrAccessPrvWA extends WebAction {
    public static final java.lang.String FORM_NAME = "newctraccessprv_webaction_form";

    public static final java.lang.String JS_FCT_NAME = "newctraccessprv_webaction";

    /**
     * DOIT and ACTION are handed to WebAction.getForm together with the field list and form name.
     */
    public static String DOIT = "new_access";

    public static int ACTION = ResourceList.PAGE_OBJ_CTR_ACCESS_PRV;

    private static String ALT = "";

    private static String TARGET = null;

    /**
     * This name is the request parameter, the key for an Exp in _expMap and the only field in the
     * generated form.
     */
    private static final java.lang.String CATALOGID_PARAM_NAME = "catalogid";

    private int _catalogid;

    public int getCatalogid() {
        return _catalogid;
    }

    public void setCatalogid(int catalogId) {
        _catalogid = catalogId;
    }

    /**
     * A registered Exp takes precedence over the int id in getJsSubmit until it is removed from
     * _expMap.
     */
    public void setCatalogid(Exp exp) {
        _expMap.put(CATALOGID_PARAM_NAME, exp);
    }

    public NewCtrAccessPrvWA(AustinContext ctx, int catalogId) {
        _catalogid = catalogId;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        // setAlt copies the alt of the icon that was just set, so these two calls cannot swap
        // order.
        setAlt(getIcon().getAlt());
    }

    public NewCtrAccessPrvWA(AustinContext ctx, HttpServletRequest request) {
        // A request value is parsed by StringUtils.checkInt, with -1 supplied as the fallback.
        _catalogid = StringUtils.checkInt(request.getParameter(CATALOGID_PARAM_NAME), -1);
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        setAlt(getIcon().getAlt());
    }

    /**
     * Builds an optional confirm guard, then the submit call. For example, id 7 with no confirm
     * text gives return newctraccessprv_webaction(document.newctraccessprv_webaction_form,7); and
     * an Exp's text is inserted unquoted as script.
     */
    public java.lang.String getJsSubmit() {
        StringBuffer strbuf = new StringBuffer(64);
        strbuf.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")
                .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(","
                        ).append("").append(_expMap.get(CATALOGID_PARAM_NAME) == null ? StringUtils.escapeForJS(new StringBuffer()
                        .append(_catalogid).toString()) : StringUtils.escapeForJS(_expMap.get(CATALOGID_PARAM_NAME).toString())
                        ).append(""
                        ).append(")");
        return strbuf.append(';').toString();
    }

    public java.lang.String getSubmit(boolean newLook) {
        AustinContext ctx = _ctx;
        MessageBundle.ImageMapLink imagemap = _imageMap;
        java.lang.String alt = _alt;
        StringBuffer strbuf = new StringBuffer(64);
        // The onclick attribute gets a tabindex=N prefix only when _tabIdx differs from
        // INVALID_TAB_INDEX; UtilBean.getSubmitButtonJS renders the result.
        return UtilBean.getSubmitButtonJS(ctx, imagemap, alt, strbuf.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "")
                                          .append(" onclick=\"").append(getJsSubmit()).append('"').toString(), newLook);
    }

    /**
     * Same as the variant above, except that the caller's image map replaces _imageMap.
     */
    public java.lang.String getSubmit(MessageBundle.ImageMapLink imagemap, boolean newLook) {
        AustinContext ctx = _ctx;
        java.lang.String alt = _alt;
        StringBuffer strbuf = new StringBuffer(64);
        return UtilBean.getSubmitButtonJS(ctx, imagemap, alt, strbuf.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "")
                                          .append(" onclick=\"").append(getJsSubmit()).append('"').toString(), newLook);
    }

    /**
     * This builds a text link whose onclick runs the same script as the buttons.
     */
    public java.lang.String getSubmit(java.lang.String alt) {
        StringBuffer strbuf = new StringBuffer(64);
        strbuf.append("<a href=''").append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "")
                .append(" onclick=\"").append(getJsSubmit()).append("\">")
                .append(alt)
                .append("</a>");
        return strbuf.toString();
    }

    /**
     * Passes TARGET, which is null here, as the form target.
     */
    public static java.lang.String getForm(AustinContext ctx, BackLink backlink) {
        return WebAction.getForm(ctx, new java.lang.String[] { CATALOGID_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, backlink);
    }

    public static java.lang.String getForm(AustinContext ctx, BackLink backlink, java.lang.String target) {
        return WebAction.getForm(ctx, new java.lang.String[] { CATALOGID_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, backlink);
    }

    public static java.lang.String getJSAction() {
        return WebAction.getJSAction(new java.lang.String[] { CATALOGID_PARAM_NAME }, JS_FCT_NAME);
    }

    public static java.lang.String getJSAction(boolean backLink) {
        return WebAction.getJSAction(new java.lang.String[] { CATALOGID_PARAM_NAME }, JS_FCT_NAME, backLink);
    }

    public static java.lang.String getFormAndJS(AustinContext ctx, BackLink backlink) {
        return new StringBuffer().append(getForm(ctx, backlink)).append(getJSAction(new java.lang.String[] { CATALOGID_PARAM_NAME }, JS_FCT_NAME)).toString();
    }

    /**
     * The target goes to getJSAction only; the form is built with the default TARGET.
     */
    public static java.lang.String getFormAndJS(AustinContext ctx, BackLink backlink, java.lang.String target) {
        return new StringBuffer().append(getForm(ctx, backlink)).append(getJSAction(new java.lang.String[] { CATALOGID_PARAM_NAME }, JS_FCT_NAME, target)).toString();
    }

    public static java.lang.String getFormAndJS(AustinContext ctx, BackLink backlink, boolean prepareBackLink) {
        return new StringBuffer().append(getForm(ctx, backlink)).append(getJSAction(new java.lang.String[] { CATALOGID_PARAM_NAME }, JS_FCT_NAME, prepareBackLink)).toString();
    }
}
