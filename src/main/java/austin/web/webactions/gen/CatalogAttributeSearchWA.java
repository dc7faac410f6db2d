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
 * Page Object for calling the Catalog Attribute Search.
 */
public class CatalogAttributeSearchWA extends WebAction {


    /**
     * Must match the document.<FORM_NAME> reference in the generated onclick code.
     */
    public final static String FORM_NAME = "catalogattributesearch_webaction_form";

    /**
     *  Name of the JavaScript Function
     */
    public final static String JS_FCT_NAME = "catalogattributesearch_webaction";

    /**
     *  Value for the 'doit' form parameter.
     */
    public static String DOIT = "NOT_USED";

    /**
     *  Page object id passed to the form.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_CAT_FULL_SEARCH;

    /**
     * Default alt text
     */
    private static String ALT = "Search For Items In this Catalog";

    /**
     * Default target
      */
    private static String TARGET = null;


    /**
     * The two parameter names also fix the argument order: ctg id first, then ctg version.
     */
    private final static String CTG_ID_PARAM_NAME = "ctg_id";

    private final static String CTG_VERSION_PARAM_NAME = "ctg_version";


    /**
     * Emitted in the JavaScript call only while no Exp is mapped under CTG_ID_PARAM_NAME.
     */
    private int _ctgId;

    /**
     * @return   The ctgId value
     */
    public int getCtgId() {
        return _ctgId;
    }


    /**
     * @param ctgId         The new ctgId value
     */

    public void setCtgId(int ctgId) {
        _ctgId = ctgId;
    }


    /**
     * @param ctgId         The new ctgId value
     */

    public void setCtgId(Exp ctgId) {
        // A mapped Exp overrides _ctgId in every generated JavaScript call.
        _expMap.put(CTG_ID_PARAM_NAME, ctgId);
    }


    private int _ctgVersion;

    /**
     * @return   The ctgVersion value
     */
    public int getCtgVersion() {
        return _ctgVersion;
    }


    /**
     * @param ctgVersion         The new ctgVersion value
     */

    public void setCtgVersion(int ctgVersion) {
        _ctgVersion = ctgVersion;
    }


    /**
     * @param ctgVersion         The new ctgVersion value
     */

    public void setCtgVersion(Exp ctgVersion) {
        // A mapped Exp overrides _ctgVersion in every generated JavaScript call.
        _expMap.put(CTG_VERSION_PARAM_NAME, ctgVersion);
    }


    /**
     * Method to get the javascript method call for this button.
     *@return   The submitJS value
     */
    public String getJsSubmit() {
        // Returns the handler body only, without the onclick attribute or its quotes.
        StringBuffer buff = new StringBuffer();
        // Cancelling the confirm dialog returns false before the form function runs. The confirm
        // text comes escaped from getConfirm.
        buff.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
        buff.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
        buff.append("");
        // The value is either the Exp text or the decimal int, passed through escapeForJS. For
        // example, _ctgId = 5 gives "5".
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) != null ? _expMap.get(CTG_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctgId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_VERSION_PARAM_NAME) != null ? _expMap.get(CTG_VERSION_PARAM_NAME).toString() : new StringBuffer().append(_ctgVersion).toString()));
        // Closes the call. For example: return
        // catalogattributesearch_webaction(document.catalogattributesearch_webaction_form,5,2);
        buff.append("").append(");");
        return buff.toString();
    }


    /**
     * Method for getting a submit field with an image and <br>
     * alternate text, or a textfield depending on whether the image exists.
     * @param newLook Flag to use the default image.<br>
     *          if false, no image will be used.
     * @return The submit HTML element
     */
    public String getSubmit(boolean newLook) {
        // Uses the instance image and alt text. The overload below takes the image as a parameter.
        AustinContext ctx = _ctx;
        MessageBundle.ImageMapLink image = _imageMap;
        String alt = _alt;
        StringBuffer buff = new StringBuffer();
        // A tabindex attribute is emitted only when _tabIdx is not 32768.
        buff.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "");
        buff.append(" onclick=\"");
        buff.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
        buff.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) != null ? _expMap.get(CTG_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctgId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_VERSION_PARAM_NAME) != null ? _expMap.get(CTG_VERSION_PARAM_NAME).toString() : new StringBuffer().append(_ctgVersion).toString()));
        // Closes the call and the onclick attribute quote that was opened above.
        buff.append("").append(");\"");
        return UtilBean.getSubmitButtonJS(ctx, image, alt, buff.toString(), newLook);
    }


    /**
     * Method for getting a submit field with an image and <br>
     * alternate text, or a textfield depending on whether the image exists.
     * @param image image to use
     * @param newLook Flag to use the default image.<br>
     *          if false, no image will be used.
     * @return The submit HTML element
     */
    public String getSubmit(MessageBundle.ImageMapLink image, boolean newLook) {
        // Identical to getSubmit(boolean) except that the caller-supplied image replaces
        // _imageMap.
        AustinContext ctx = _ctx;
        String alt = _alt;
        StringBuffer buff = new StringBuffer();
        buff.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "");
        buff.append(" onclick=\"");
        buff.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
        buff.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) != null ? _expMap.get(CTG_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctgId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_VERSION_PARAM_NAME) != null ? _expMap.get(CTG_VERSION_PARAM_NAME).toString() : new StringBuffer().append(_ctgVersion).toString()));
        buff.append("").append(");\"");
        return UtilBean.getSubmitButtonJS(ctx, image, alt, buff.toString(), newLook);
    }


    /**
     * Method for getting an 'a' element with JavaScript.
     *
     * @param text text to put in the tag.
     * @return 'a' element with JavaScript Code.
     */
    public String getSubmit(final String text) {
        StringBuffer buff = new StringBuffer();
        // The anchor's empty href is followed only when the handler does not return false.
        buff.append("<a href=''");
        // There is no space before the tabindex text, so the output reads href=''tabindex=N.
        buff.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "");
        buff.append(" onclick=\"");
        buff.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
        buff.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) != null ? _expMap.get(CTG_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctgId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_VERSION_PARAM_NAME) != null ? _expMap.get(CTG_VERSION_PARAM_NAME).toString() : new StringBuffer().append(_ctgVersion).toString()));
        buff.append("").append(");\">");
        // The link text is inserted as raw HTML without escaping.
        buff.append(text);
        buff.append("</a>");
        return buff.toString();
    }


    /**
     * Method to get the hidden form and submit buttons.
     *
     * @param ctx Current AustinContext for getting image links.
     * @param backLink link for going back or canceling the web-action....
     * @return Returns the HTML form field.
     */
    public static String getForm(AustinContext ctx, BackLink backLink) {
        // Field names must stay in the same order as the JavaScript call arguments. Uses the
        // default TARGET, which is null.
        return WebAction.getForm(ctx, new String[]{CTG_ID_PARAM_NAME, CTG_VERSION_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backLink);
    }


    /**
     * Method to get the hidden form and submit buttons.
     *
     * @param ctx Current AustinContext for getting image links.
     * @param backLink link for going back or canceling the web-action....
     * @param target target for the form.
     * @return Returns the HTML form field.
     */
    public static String getForm(AustinContext ctx, BackLink backLink, String target) {
        return WebAction.getForm(ctx, new String[]{CTG_ID_PARAM_NAME, CTG_VERSION_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, backLink);
    }


    /**
     * Method to return ONLY the JavaScript method.
     * @return The String containing javascript page code.
     */
    public static String getJSAction() {
        // Defines the function that the generated onclick handlers call, with one parameter per
        // field name.
        return WebAction.getJSAction(new String[]{CTG_ID_PARAM_NAME, CTG_VERSION_PARAM_NAME}, JS_FCT_NAME);
    }


    /**
     * Method to return ONLY the JavaScript method.
     * @param backLink whether the script prepares backlink data before submitting.
     * @return The String containing javascript page code.
     */
    public static String getJSAction(final boolean backLink) {
        return WebAction.getJSAction(new String[]{CTG_ID_PARAM_NAME, CTG_VERSION_PARAM_NAME}, JS_FCT_NAME, backLink);
    }


    /**
     * Method to get both the form and the JS function.
     *
     * @param ctx Current AustinContext for getting image links.
     * @param backLink where this button should send you if it is canceled.
     * @return The HTML result
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
        StringBuffer buff = new StringBuffer();
        // Calls the inherited getJSAction(String[], String) with the same names and function name
        // as the local getJSAction().
        buff.append(getForm(ctx, backLink)).append(getJSAction(new String[]{CTG_ID_PARAM_NAME, CTG_VERSION_PARAM_NAME}, JS_FCT_NAME));
        return buff.toString();
    }


    /**
     * Method to get both the form and the JS function.
     *
     * @param ctx Current AustinContext for getting image links.
     * @param backLink where this button should send you if it is canceled.
     * @param target target for form.
     * @return The HTML result
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target) {
        StringBuffer buff = new StringBuffer();
        // Only the JavaScript side receives the target. The form is built with the default TARGET.
        buff.append(getForm(ctx, backLink)).append(getJSAction(new String[]{CTG_ID_PARAM_NAME, CTG_VERSION_PARAM_NAME}, JS_FCT_NAME, target));
        return buff.toString();
    }


    /**
     * Method to get both the form and the JS function.
     *
     * @param ctx Current AustinContext for getting image links.
     * @param backLink where this button should send you if it is canceled.
     * @param prepareBackLink whether the script prepares backlink data before submitting.
     * @return The HTML result
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
        StringBuffer buff = new StringBuffer();
        // prepareBackLink affects only the JavaScript function. The form uses the default TARGET.
        buff.append(getForm(ctx, backLink)).append(getJSAction(new String[]{CTG_ID_PARAM_NAME, CTG_VERSION_PARAM_NAME}, JS_FCT_NAME, prepareBackLink));
        return buff.toString();
    }


    /**
     *  Constructor for this button, sets the icon, alt and form elements of the PageTag.
     *
     * @param ctx Current AustinContext for getting image links.
     * @param ctgId The ctgId value
     * @param ctgVersion The ctgVersion value
     */
    public CatalogAttributeSearchWA(
        final AustinContext ctx,
        final int ctgId,
        final int ctgVersion
        ) {
        // _ctx must be set before setIcon, because the icon is looked up through it.
        super();
        _ctgId = ctgId;
        _ctgVersion = ctgVersion;
        _ctx = ctx;
        // Every instance starts with the search-button image and the fixed ALT text.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
        setAlt(ALT);
    }


    /**
     *  Constructor for this button, sets the icon, alt and form elements of the PageTag.
     *
     * @param ctx Current AustinContext for getting image links.
     * @param request HttpServletRequest
     */
    public CatalogAttributeSearchWA(
        final AustinContext ctx,
        final HttpServletRequest request
        ) {
        super();
        // Absent or non-numeric request parameters fall back to -1.
        _ctgId = StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME), -1);
        _ctgVersion = StringUtils.checkInt(request.getParameter(CTG_VERSION_PARAM_NAME), -1);
        _ctx = ctx;
        // A null ctx throws NullPointerException here.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
        setAlt(ALT);
    }

}
