/*
 * Builds the browser-side pieces for an action that searches a category tree from the data entry
 * screen: a hidden form, a JavaScript function, and buttons or links that call that function with
 * a category tree id. The id comes from the Java constructor, from the request parameter ctr_id,
 * or from a script expression registered through setCtrId(Exp). A registered expression takes
 * precedence over the stored int whenever markup is produced. The form and function from getForm
 * or getFormAndJS must be on the page, because the calls from getSubmit and getJsSubmit refer to
 * both by name.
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

/**
 *      this class represents does category tree search for data entry screen
 */
public class SearchCategoryTreeInDataEntryScreenWA extends WebAction {

  /**
   * Used both when getForm writes the form and in every produced call as document.<FORM_NAME>, so
   * changing it here updates both sides.
   */
  public static final String FORM_NAME = "searchcategorytreeindataentryscreen_webaction_form";
  /**
   * Passed to WebAction.getJSAction as the function name, but the submit methods spell the same
   * name as a literal, so a rename means editing those strings too.
   */
  public static final String JS_FCT_NAME = "searchcategorytreeindataentryscreen_webaction";
  /**
   * DOIT and ACTION are public and non-final, and getForm reads their current values on each call,
   * so reassigning either changes every form built afterwards.
   */
  public  static String DOIT = "search_category_tree_in_data_entry";
  public  static int ACTION = ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY;
  private static String ALT = "";
  /**
   * Null by default. getForm(ctx, bl) passes it as the target, while the three-argument getForm
   * passes the caller's target instead.
   */
  private static String TARGET = null;

  // parameter names
  private static final String  CTR_ID_PARAM_NAME = "ctr_id";

  // member data
  private int _ctrId;
  // setter/getter/e
  public int getCtrId() { return _ctrId; }
  public void setCtrId(int val) { _ctrId = val; }
  /**
   * Stores the expression under ctr_id in the inherited _expMap. While that entry exists, produced
   * calls insert its toString() text in place of _ctrId, and setCtrId(int) does not remove it.
   */
  public void setCtrId(Exp exp) { _expMap.put(CTR_ID_PARAM_NAME, exp); }

  // methods for model Javascript function
  public String getJsSubmit() {
    // Returns only the bare JavaScript statement, with no onclick attribute around it.
    StringBuffer sb = new StringBuffer();
    // A non-null confirm text adds a guard, so cancelling the dialog returns false before the
    // action function runs. The id is passed unquoted as a number: with _ctrId 42 and no
    // expression, the argument after document.<FORM_NAME> is the text 42 passed through
    // StringUtils.escapeForJS.
    sb.append((getConfirm() != null) ?
     "if(!confirm('" + getConfirm() + "'))return false;" :
     "")
    .append("return searchcategorytreeindataentryscreen_webaction(document." + FORM_NAME + ",")
    .append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
    .append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? (new StringBuffer().append(_ctrId).toString()) : (_expMap.get(CTR_ID_PARAM_NAME).toString())))
    .append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
    .append(");");
    return sb.toString();
  }

  // abstract class implementation
  // method to get button (hyperlink) to perform this action
  // reload page
  public String getSubmit(boolean newLook) {
    AustinContext ctx = _ctx;
    MessageBundle.ImageMapLink imgmap = _imageMap;
    String alt = _alt;
    // Builds only attribute text, which UtilBean.getSubmitButtonJS wraps into a button using
    // _imageMap and _alt. A tab index of 3 gives the prefix tabindex=3 and a space before onclick.
    StringBuffer sb = new StringBuffer();
    // 32768 marks an unset tab index
    sb.append(((_tabIdx != INVALID_TAB_INDEX) ?
     (new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString()) :
     ""))
    .append(" onclick=\"")
    .append((getConfirm() != null) ?
     "if(!confirm('" + getConfirm() + "'))return false;" :
     "")
    .append("return searchcategorytreeindataentryscreen_webaction(document." + FORM_NAME + ",")
    .append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
    .append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? (new StringBuffer().append(_ctrId).toString()) : (_expMap.get(CTR_ID_PARAM_NAME).toString())))
    .append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
    .append(");\"");
    return UtilBean.getSubmitButtonJS(ctx, imgmap, alt, sb.toString(), newLook);
  }
  // use known image map
  public String getSubmit(MessageBundle.ImageMapLink imgmap, boolean newLook) {
    // Produces the same attributes as getSubmit(boolean), but uses the caller's image map instead
    // of _imageMap.
    AustinContext ctx = _ctx;
    String alt = _alt;
    StringBuffer sb = new StringBuffer();
    sb.append(((_tabIdx != INVALID_TAB_INDEX) ?
     (new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString()) :
     ""))
    .append(" onclick=\"")
    .append((getConfirm() != null) ?
     "if(!confirm('" + getConfirm() + "'))return false;" :
     "")
    .append("return searchcategorytreeindataentryscreen_webaction(document." + FORM_NAME + ",")
    .append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
    .append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? (new StringBuffer().append(_ctrId).toString()) : (_expMap.get(CTR_ID_PARAM_NAME).toString())))
    .append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
    .append(");\"");
    return UtilBean.getSubmitButtonJS(ctx, imgmap, alt, sb.toString(), newLook);
  }
  // use text hyperlink
  public String getSubmit(String label) {
    // Renders an anchor whose onclick returns the action function's result. The label is appended
    // as given, without escaping.
    StringBuffer sb = new StringBuffer();
    sb.append("<a href=''")
    .append(((_tabIdx != INVALID_TAB_INDEX) ?
     (new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString()) :
     ""))
    .append(" onclick=\"")
    .append((getConfirm() != null) ?
     "if(!confirm('" + getConfirm() + "'))return false;" :
     "")
    .append("return searchcategorytreeindataentryscreen_webaction(document." + FORM_NAME + ",")
    .append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
    .append(StringUtils.escapeForJS((_expMap.get(CTR_ID_PARAM_NAME) == null) ? (new StringBuffer().append(_ctrId).toString()) : (_expMap.get(CTR_ID_PARAM_NAME).toString())))
    .append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? "" : "")
    .append(");\">")
    .append(label)
    .append("</a>");
    return sb.toString();
  }

  // class methods using default TARGET (JS constant)
  public static String getForm(AustinContext ctx, BackLink bl) {
    // ctr_id is the only field, matching the single argument that the produced calls pass.
    return WebAction.getForm(ctx, new String[]{CTR_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
  }
  // use function parameter to pass destination page
  public static String getForm(AustinContext ctx, BackLink bl, String target) {
    return WebAction.getForm(ctx, new String[]{CTR_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
  }
  // same for JS function (different signature)
  public static String getJSAction() {
    return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME);
  }
  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME, backLink);
  }
  public static String getFormAndJS(AustinContext ctx, BackLink bl) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx,bl));
    // No local getJSAction takes an array, so this call resolves to the inherited WebAction
    // static.
    sb.append(getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME));
    return sb.toString();
  }
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String target) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx,bl));
    // The target goes only to the script generator; the form is still built by getForm(ctx, bl)
    // with the default TARGET.
    sb.append(getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME, target));
    return sb.toString();
  }
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean prepareBackLink) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx,bl));
    sb.append(getJSAction(new String[]{CTR_ID_PARAM_NAME}, JS_FCT_NAME, prepareBackLink));
    return sb.toString();
  }

  // constructor for using from Java
  public SearchCategoryTreeInDataEntryScreenWA(AustinContext ctx, int ctrId) {
    // set params from Java
    this._ctrId = ctrId;
    // initialize remaining members
    this._ctx = ctx;
    // _ctx must be assigned first because the icon lookup goes through it; the alt text is then
    // copied from the icon that lookup returns.
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
    this.setAlt(getIcon().getAlt());
  }
  // constructor for getting data from request
  public SearchCategoryTreeInDataEntryScreenWA(AustinContext ctx, HttpServletRequest request) {
    // parse/set params
    this._ctrId = Checks.checkCategoryId(request.getParameter(CTR_ID_PARAM_NAME));
    // initialize remaining members
    this._ctx = ctx;
    // The id here comes from the raw ctr_id parameter, converted by Checks.checkCategoryId. The
    // icon and alt are then set exactly as in the Java constructor.
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
    this.setAlt(getIcon().getAlt());
  }

};
