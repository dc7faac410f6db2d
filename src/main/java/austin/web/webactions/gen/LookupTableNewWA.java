/*
 * Renders the browser-side pieces of the action that starts a new lookup table: a submit button or
 * link whose onclick calls a generated JavaScript function, the form that function submits, and
 * the function definition itself. The instance methods build the onclick call from JS_FCT_NAME and
 * FORM_NAME, with an optional confirm guard in front. The static methods pass an empty
 * parameter-name list, DOIT, ACTION and a target to the inherited WebAction builders. No
 * action-specific values are carried, so the generated call passes only the form.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Action to create a new, empty lookup table within a category.
 * <p>
 * This is a generated webaction.
 */
public class LookupTableNewWA extends WebAction {
    /**
     * FORM_NAME names the form that getForm emits and is also written into every onclick as
     * document.FORM_NAME, so the two always refer to the same element.
     */
    public static final String FORM_NAME = "lookuptablenew_webaction_form";
    public static final String JS_FCT_NAME = "lookuptablenew_webaction";
    public static String DOIT = "NOT_USED";
    /**
     * ACTION is handed to the inherited getForm together with DOIT; these fields are non-final
     * statics, so reassigning one changes every form this class builds afterwards.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_LKP_ADD;
    private static String ALT = "Create New Lookup Table";
    private static String TARGET = null;

    /**
     * @page.generate no
     */
    public String getJsSubmit() {
        StringBuffer buf = new StringBuffer();
        // When a confirm message is set, the call is prefixed with a guard that returns false if
        // the user cancels the browser dialog, so the action function never runs.
        buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
            buf.append("return ");
            buf.append(JS_FCT_NAME);
            buf.append("(document.");
            buf.append(FORM_NAME);
            buf.append(");");
            return buf.toString();
        }

        /**
        * @page.generate no
        */
        public String getSubmit(boolean newLook) {
            StringBuffer buf = new StringBuffer();
            // The tabindex attribute is written only when _tabIdx differs from INVALID_TAB_INDEX;
            // with an index of 3 and no confirm the string is tabindex=3  onclick="return
            // lookuptablenew_webaction(document.lookuptablenew_webaction_form);" which UtilBean
            // turns into a button using the stored image map and alt text.
            buf.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + " ");
            buf.append(" onclick=\"");
            buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
            buf.append("return ");
            buf.append(JS_FCT_NAME);
            buf.append("(document.");
            buf.append(FORM_NAME);
            buf.append(");");
            buf.append("\"");
            return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, buf.toString(), newLook);
        }

        /**
        * @page.generate no
        */
        public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook) {
            // Works like the single-argument overload, except that the caller's image map replaces
            // _imageMap for this one button.
            StringBuffer buf = new StringBuffer();
            buf.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + " ");
            buf.append(" onclick=\"");
            buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
            buf.append("return ");
            buf.append(JS_FCT_NAME);
            buf.append("(document.");
            buf.append(FORM_NAME);
            buf.append(");");
            buf.append("\"");
            return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt, buf.toString(), newLook);
        }

        /**
        * @page.generate no
        */
        public String getSubmit(String linkText) {
            StringBuffer buf = new StringBuffer();
            // Builds an anchor instead of a button; linkText is appended as given, so any markup
            // it contains reaches the page unchanged.
            buf.append("<a href=''");
            buf.append(_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + " ");
            buf.append(" onclick=\"");
            buf.append(getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;");
            buf.append("return ");
            buf.append(JS_FCT_NAME);
            buf.append("(document.");
            buf.append(FORM_NAME);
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
            // The empty name array means the form carries no action-specific fields; TARGET is
            // null here.
            return getForm(ctx, new String[]{}, FORM_NAME, DOIT, ACTION, TARGET, next);
        }

        /**
        * @page.generate no
        */
        public static String getForm(AustinContext ctx, BackLink next, String target) {
            return getForm(ctx, new String[]{}, FORM_NAME, DOIT, ACTION, target, next);
        }

        /**
        * @page.generate no
        */
        public static String getJSAction() {
            return WebAction.getJSAction(new String[]{}, JS_FCT_NAME);
        }

        /**
        * @page.generate no
        */
        public static String getJSAction(boolean backLink) {
            return WebAction.getJSAction(new String[]{}, JS_FCT_NAME, backLink);
        }

        /**
        * @page.generate no
        */
        public static String getFormAndJS(AustinContext ctx, BackLink next) {
            // Concatenates the form markup with the JavaScript function definition so that a page
            // can emit both in one piece.
            return getForm(ctx, next) + getJSAction(new String[]{}, JS_FCT_NAME);
        }

        /**
        * @page.generate no
        */
        public static String getFormAndJS(AustinContext ctx, BackLink next, String target) {
            return getForm(ctx, next) + getJSAction(new String[]{}, JS_FCT_NAME, target);
        }

        /**
        * @page.generate no
        */
        public static String getFormAndJS(AustinContext ctx, BackLink next, boolean prepareBackLink) {
            return getForm(ctx, next) + getJSAction(new String[]{}, JS_FCT_NAME, prepareBackLink);
        }

        /**
         * @page.generate no
         */
        public LookupTableNewWA(AustinContext ctx) {
            super();
            // _ctx must be assigned before setIcon, because the icon image is looked up through
            // it.
            _ctx = ctx;
            setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG));
            setAlt(ALT);
        }

        /**
         * @page.generate no
         */
        public LookupTableNewWA(AustinContext ctx, HttpServletRequest request) {
            // Reads nothing from the request and sets the same icon and alt text as the other
            // constructor.
            super();
            _ctx = ctx;
            setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG));
            setAlt(ALT);
        }

    }
