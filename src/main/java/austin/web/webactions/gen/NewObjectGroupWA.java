/*
 * Renders a web action that takes no parameters: a hidden form with no fields, a JavaScript
 * function that submits it, and buttons or links whose onclick calls that function with only the
 * form. getJsSubmit builds the call, and each getSubmit variant embeds it. The static helpers emit
 * the form and function under FORM_NAME and JS_FCT_NAME, which the call refers to.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class NewObjectGroupWA extends WebAction {
    public static final java.lang.String FORM_NAME = "newobjectgroup_webaction_form";

    public static final java.lang.String JS_FCT_NAME = "newobjectgroup_webaction";

    /**
     * DOIT and ACTION are handed to WebAction.getForm with the form name.
     */
    public static String DOIT = "new";

    public static int ACTION = ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP;

    private static String ALT = "";

    private static String TARGET = null;

    public NewObjectGroupWA(AustinContext ctx) {
        _ctx = ctx;
        // The icon must be set before setAlt, because the alt text is read back from it.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        setAlt(getIcon().getAlt());
    }

    public NewObjectGroupWA(AustinContext ctx, HttpServletRequest request) {
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
        setAlt(getIcon().getAlt());
    }

    /**
     * Without an id argument the script reduces to return
     * newobjectgroup_webaction(document.newobjectgroup_webaction_form); and a confirm text adds an
     * if(!confirm('...'))return false; guard in front.
     */
    public java.lang.String getJsSubmit() {
        StringBuffer strbuf = new StringBuffer(64);
        strbuf.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")
                .append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(""
                        ).append(")");
        return strbuf.append(';').toString();
    }

    public java.lang.String getSubmit(boolean newLook) {
        AustinContext ctx = _ctx;
        MessageBundle.ImageMapLink imagemap = _imageMap;
        java.lang.String alt = _alt;
        StringBuffer strbuf = new StringBuffer(64);
        // tabindex=N is prepended only when a tab index is set; the instance's image map and alt
        // go to UtilBean.getSubmitButtonJS.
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
     * This builds a text link instead of an icon button, with the same onclick script.
     */
    public java.lang.String getSubmit(java.lang.String alt) {
        StringBuffer strbuf = new StringBuffer(64);
        strbuf.append("<a href=''").append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "")
                .append(" onclick=\"").append(getJsSubmit()).append("\">")
                .append(alt)
                .append("</a>");
        return strbuf.toString();
    }

    public static java.lang.String getForm(AustinContext ctx, BackLink backlink) {
        // The empty array means the generated form carries no parameter fields; the default TARGET
        // is null.
        return WebAction.getForm(ctx, new java.lang.String[] {  }, FORM_NAME, DOIT, ACTION, TARGET, backlink);
    }

    public static java.lang.String getForm(AustinContext ctx, BackLink backlink, java.lang.String target) {
        return WebAction.getForm(ctx, new java.lang.String[] {  }, FORM_NAME, DOIT, ACTION, target, backlink);
    }

    public static java.lang.String getJSAction() {
        return WebAction.getJSAction(new java.lang.String[] {  }, JS_FCT_NAME);
    }

    public static java.lang.String getJSAction(boolean backLink) {
        return WebAction.getJSAction(new java.lang.String[] {  }, JS_FCT_NAME, backLink);
    }

    public static java.lang.String getFormAndJS(AustinContext ctx, BackLink backlink) {
        return new StringBuffer().append(getForm(ctx, backlink)).append(getJSAction(new java.lang.String[] {  }, JS_FCT_NAME)).toString();
    }

    /**
     * The target reaches only the JS helper; the form keeps TARGET.
     */
    public static java.lang.String getFormAndJS(AustinContext ctx, BackLink backlink, java.lang.String target) {
        return new StringBuffer().append(getForm(ctx, backlink)).append(getJSAction(new java.lang.String[] {  }, JS_FCT_NAME, target)).toString();
    }

    public static java.lang.String getFormAndJS(AustinContext ctx, BackLink backlink, boolean prepareBackLink) {
        return new StringBuffer().append(getForm(ctx, backlink)).append(getJSAction(new java.lang.String[] {  }, JS_FCT_NAME, prepareBackLink)).toString();
    }
}
