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
 *  Web action for browsing all items in a category.
 */
public class CatItemListWA extends WebAction {


    /**
     * Name of the hidden HTML form. The generated onclick code reaches it as document.<FORM_NAME>,
     * so it must match the name that getForm writes into the page.
     */
    public final static String FORM_NAME = "catitemlist_webaction_form";

    /**
     *  Name of the JavaScript Function
     */
    public final static String JS_FCT_NAME = "catitemlist_webaction";

    /**
     *  Value for the 'doit' form parameter.
     */
    public static String DOIT = "get_items";

    /**
     *  Page object id passed to the form.
     */
    public static int ACTION = ResourceList.PAGE_OBJ_CAT_ITEM_LIST;

    /**
     * Default alt text
     */
    private static String ALT = "Browse all items in a category";

    /**
     * Default target
      */
    private static String TARGET = null;


    /**
     *  Selected category parameter name
     */
    private final static String SELECTED_CATEGORY_PARAM_NAME
            = "selected_category";

    /**
     *  Category Id Parameter
     */
    private final static String CTG_ID_PARAM_NAME = "ctg_id";

    /**
     *  Catalog Revision Id Parameter name
     */
    private final static String CTR_ID_PARAM_NAME = "ctr_id";

    /**
     * The version to view.
     */
    private final static String VERSION_ID_PARAM_NAME = "version_id";


    /**
     * Used in the onclick arguments only while no Exp is mapped under
     * SELECTED_CATEGORY_PARAM_NAME. A mapped Exp always takes precedence.
     */
    private int _selectedCategory;

    /**
     * @return   The selectedCategory value
     */
    public int getSelectedCategory() {
        return _selectedCategory;
    }


    /**
     * Setter for category
     * @param newCategory         The new selectedCategory value
     */

    public void setSelectedCategory(int newCategory) {
        _selectedCategory = newCategory;
    }


    /**
     * Setter for category
     * @param newCategory         The new selectedCategory value
     */

    public void setSelectedCategory(Exp newCategory) {
        // Maps an expression under the parameter name. From then on every submit builder emits the
        // Exp text instead of the int field, and setSelectedCategory(int) no longer has any
        // visible effect.
        _expMap.put(SELECTED_CATEGORY_PARAM_NAME, newCategory);
    }


    private int _ctgId;

    /**
     * @return   The ctgId value
     */
    public int getCtgId() {
        return _ctgId;
    }


    /**
     * Setter for CtgId
     * @param newCtgId         The new CtgId value
     */

    public void setCtgId(int newCtgId) {
        _ctgId = newCtgId;
    }


    /**
     * Setter for CtgId
     * @param newCtgId         The new CtgId value
     */

    public void setCtgId(Exp newCtgId) {
        // An Exp put here overrides _ctgId in all generated JavaScript calls until the map entry
        // is removed.
        _expMap.put(CTG_ID_PARAM_NAME, newCtgId);
    }


    private int _ctrId;

    /**
     * @return   The ctrId value
     */
    public int getCtrId() {
        return _ctrId;
    }


    /**
     * Setter for CtrId
     * @param newCtrId         The new CtrId value
     */

    public void setCtrId(int newCtrId) {
        _ctrId = newCtrId;
    }


    /**
     * Setter for CtrId
     * @param newCtrId         The new CtrId value
     */

    public void setCtrId(Exp newCtrId) {
        // An Exp put here overrides _ctrId in all generated JavaScript calls.
        _expMap.put(CTR_ID_PARAM_NAME, newCtrId);
    }


    /**
     * Version id to view
     */
    private int _versionId;

    /**
     * @return   The versionId value
     */
    public int getVersionId() {
        return _versionId;
    }


    /**
     * Setter for VersionId
     * @param newVersionId         The new VersionId value
     */

    public void setVersionId(int newVersionId) {
        _versionId = newVersionId;
    }


    /**
     * Setter for VersionId
     * @param newVersionId         The new VersionId value
     */

    public void setVersionId(Exp newVersionId) {
        // An Exp put here overrides _versionId in all generated JavaScript calls.
        _expMap.put(VERSION_ID_PARAM_NAME, newVersionId);
    }


    /**
     * Method to get the javascript method call for this button.
     *@return   The submitJS value
     */
    public String getJsSubmit() {
        // Builds only the handler body, with no onclick attribute or quotes around it. This lets
        // the caller embed it in its own markup.
        StringBuffer buff = new StringBuffer();
        // With a confirm text, cancelling the dialog returns false before the form function runs.
        // The text comes escaped from getConfirm.
        buff.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
        // The argument order is selected category, ctg id, ctr id, version id. It must match the
        // parameter array passed to getForm and getJSAction.
        buff.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
        buff.append("");
        // Each argument is either the Exp text or the decimal int, passed through escapeForJS. For
        // example, _selectedCategory = 12 with no Exp gives "12".
        buff.append(StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) != null ? _expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString() : new StringBuffer().append(_selectedCategory).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) != null ? _expMap.get(CTG_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctgId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) != null ? _expMap.get(CTR_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctrId).toString()));
        buff.append("").append(',');
        buff.append("");
        // The last argument is followed by ");" and not a comma, which closes the call. For
        // example: return catitemlist_webaction(document.catitemlist_webaction_form,12,3,7,1);
        buff.append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) != null ? _expMap.get(VERSION_ID_PARAM_NAME).toString() : new StringBuffer().append(_versionId).toString()));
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
        // Uses the instance's own image and alt text. The overload below lets the caller supply
        // the image instead.
        AustinContext ctx = _ctx;
        MessageBundle.ImageMapLink image = _imageMap;
        String alt = _alt;
        StringBuffer buff = new StringBuffer();
        // When _tabIdx differs from 32768, a "tabindex=N " attribute is emitted; at exactly 32768
        // nothing is written.
        buff.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "");
        // The handler is wrapped in double quotes as an HTML attribute. Any double quote in an Exp
        // would end the attribute early; the confirm text comes escaped from getConfirm.
        buff.append(" onclick=\"");
        buff.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
        buff.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) != null ? _expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString() : new StringBuffer().append(_selectedCategory).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) != null ? _expMap.get(CTG_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctgId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) != null ? _expMap.get(CTR_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctrId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) != null ? _expMap.get(VERSION_ID_PARAM_NAME).toString() : new StringBuffer().append(_versionId).toString()));
        // Closes both the call and the onclick attribute quote. UtilBean.getSubmitButtonJS
        // receives the result as a ready attribute string.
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
        // Same output as getSubmit(boolean), except the caller-supplied image replaces _imageMap.
        AustinContext ctx = _ctx;
        String alt = _alt;
        StringBuffer buff = new StringBuffer();
        buff.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "");
        buff.append(" onclick=\"");
        buff.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
        buff.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) != null ? _expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString() : new StringBuffer().append(_selectedCategory).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) != null ? _expMap.get(CTG_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctgId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) != null ? _expMap.get(CTR_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctrId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) != null ? _expMap.get(VERSION_ID_PARAM_NAME).toString() : new StringBuffer().append(_versionId).toString()));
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
        // The anchor has an empty href. The handler's "return ..." result decides whether the
        // browser follows it.
        buff.append("<a href=''");
        // No space comes before the tabindex text. With a tab index set, the output reads
        // href=''tabindex=N.
        buff.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer("tabindex=").append(_tabIdx).append(' ').toString() : "");
        buff.append(" onclick=\"");
        buff.append(getConfirm() != null ? new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
        buff.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME) != null ? _expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString() : new StringBuffer().append(_selectedCategory).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTG_ID_PARAM_NAME) != null ? _expMap.get(CTG_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctgId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME) != null ? _expMap.get(CTR_ID_PARAM_NAME).toString() : new StringBuffer().append(_ctrId).toString()));
        buff.append("").append(',');
        buff.append("");
        buff.append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME) != null ? _expMap.get(VERSION_ID_PARAM_NAME).toString() : new StringBuffer().append(_versionId).toString()));
        // Closes the onclick attribute and the opening tag before the link text.
        buff.append("").append(");\">");
        // The text is inserted as raw HTML without escaping.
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
        // Renders the hidden form with one field per parameter name, in call-argument order. It
        // uses the class default TARGET, which is null.
        return WebAction.getForm(ctx, new String[]{SELECTED_CATEGORY_PARAM_NAME, CTG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, VERSION_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backLink);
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
        // Same as the two-argument getForm but with an explicit form target.
        return WebAction.getForm(ctx, new String[]{SELECTED_CATEGORY_PARAM_NAME, CTG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, VERSION_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, backLink);
    }


    /**
     * Method to return ONLY the JavaScript method.
     * @return The String containing javascript page code.
     */
    public static String getJSAction() {
        // The names array must list the same parameters, in the same order, as the arguments
        // emitted by getJsSubmit and getSubmit.
        return WebAction.getJSAction(new String[]{SELECTED_CATEGORY_PARAM_NAME, CTG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, VERSION_ID_PARAM_NAME}, JS_FCT_NAME);
    }


    /**
     * Method to return ONLY the JavaScript method.
     * @param backLink whether the script prepares backlink data before submitting.
     * @return The String containing javascript page code.
     */
    public static String getJSAction(final boolean backLink) {
        return WebAction.getJSAction(new String[]{SELECTED_CATEGORY_PARAM_NAME, CTG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, VERSION_ID_PARAM_NAME}, JS_FCT_NAME, backLink);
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
        // The form is built without a target. The JS function comes from the inherited
        // getJSAction(String[], String) overload, not from this class's no-argument version.
        buff.append(getForm(ctx, backLink)).append(getJSAction(new String[]{SELECTED_CATEGORY_PARAM_NAME, CTG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, VERSION_ID_PARAM_NAME}, JS_FCT_NAME));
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
        // The target is passed only to the inherited getJSAction overload. getForm here is the
        // two-argument version, so the form keeps the default TARGET.
        buff.append(getForm(ctx, backLink)).append(getJSAction(new String[]{SELECTED_CATEGORY_PARAM_NAME, CTG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, VERSION_ID_PARAM_NAME}, JS_FCT_NAME, target));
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
        // The form uses the default TARGET. prepareBackLink affects only the generated JavaScript
        // function.
        buff.append(getForm(ctx, backLink)).append(getJSAction(new String[]{SELECTED_CATEGORY_PARAM_NAME, CTG_ID_PARAM_NAME, CTR_ID_PARAM_NAME, VERSION_ID_PARAM_NAME}, JS_FCT_NAME, prepareBackLink));
        return buff.toString();
    }


    /**
     *  Constructor for this button, sets the icon, alt and form elements of the PageTag.
     *
     * @param ctx Current AustinContext for getting image links.
     * @param selectedCategory <br>
     * @param ctgId <br>
     * @param ctrId <br>
     * @param versionId <br>
     */
    public CatItemListWA(
        final AustinContext ctx,
        final int selectedCategory,
        final int ctgId,
        final int ctrId,
        final int versionId
        ) {
        // The fields are set before setIcon and setAlt. The icon lookup needs _ctx, so _ctx must
        // be assigned first.
        super();
        _selectedCategory = selectedCategory;
        _ctgId = ctgId;
        _ctrId = ctrId;
        _versionId = versionId;
        _ctx = ctx;
        // Every instance starts with the edit-button image and the fixed ALT text. Callers may
        // override both afterwards.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(ALT);
    }


    /**
     *  Constructor for this button, sets the icon, alt and form elements of the PageTag.
     *
     * @param ctx Current AustinContext for getting image links.
     * @param request HttpServletRequest
     */
    public CatItemListWA(
        final AustinContext ctx,
        final HttpServletRequest request
        ) {
        super();
        // Missing or non-numeric request parameters become -1 through checkInt's default. For
        // example, a request without ctg_id yields _ctgId == -1.
        _selectedCategory = StringUtils.checkInt(request.getParameter(SELECTED_CATEGORY_PARAM_NAME), -1);
        _ctgId = StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME), -1);
        _ctrId = StringUtils.checkInt(request.getParameter(CTR_ID_PARAM_NAME), -1);
        _versionId = StringUtils.checkInt(request.getParameter(VERSION_ID_PARAM_NAME), -1);
        _ctx = ctx;
        // _ctx is dereferenced here, so a null ctx throws NullPointerException during
        // construction.
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt(ALT);
    }

}
