/*
 * Builds the HTML and JavaScript that trigger an add-item page action carrying three integer
 * parameters: a catalog id, a ctr id and a selected category. An instance holds each parameter
 * either as a fixed int or as an Exp registered in the inherited _expMap. Its getSubmit and
 * getJsSubmit methods render a call to the additem_webaction JavaScript function with those
 * values. The static getForm, getJSAction and getFormAndJS methods emit the form and that
 * function, so a page must include their output for the rendered calls to reach anything. The
 * request constructor rebuilds the same three values on the server from the submitted parameters.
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

public class AddItemWA extends WebAction {

  /**
   * Must match the form name written literally as document.additem_webaction_form in every
   * rendered call; renaming one without the other breaks the submit.
   */
  public static final String FORM_NAME = "additem_webaction_form";
  /**
   * Must match the function name written literally as additem_webaction in every rendered call.
   */
  public static final String JS_FCT_NAME = "additem_webaction";

  /**
   * DOIT and ACTION are passed to WebAction.getForm; both are public and non-final, so reassigning
   * them changes every form this class emits afterwards.
   */
  public static String DOIT = "add_item";
  public static int ACTION = ResourceList.PAGE_OBJ_CAT_ADD_MOD_ITEM;

  private static String ALT = "";
  private static String TARGET = null;

  // PARAMETERS ASSOCIATED TO THIS WEB ACTION
  private final static String CATALOG_ID_PARAM_NAME = "catalog_id";
  /**
   * These names are used both to read the request in the second constructor and to build the form
   * and script, so each must stay the same in both places.
   */
  private final static String CTR_ID_PARAM_NAME = "ctr_id";
  private final static String SELECTED_CATEGORY_PARAM_NAME = "selected_category";

  /**
   * Literal value rendered only when no Exp is registered under catalog_id, because every render
   * method checks _expMap first.
   */
  private int _catalogId;
  public int getCatalogId() {
    return _catalogId;
  }
  public void setCatalogId(int catalogId) {
    _catalogId = catalogId;
  }
  /**
   * After this call, the render methods print exp.toString() instead of _catalogId.
   */
  public void setCatalogId(Exp exp) {
    _expMap.put(CATALOG_ID_PARAM_NAME, exp);
  }

  private int _ctrId;
  public int getCtrId() {
    return _ctrId;
  }
  public void setCtrId(int ctrId) {
    _ctrId = ctrId;
  }
  public void setCtrId(Exp exp) {
    _expMap.put(CTR_ID_PARAM_NAME, exp);
  }

  private int _selectedCategory;
  public int getSelectedCategory() {
    return _selectedCategory;
  }
  public void setSelectedCategory(int selectedCategory) {
    _selectedCategory = selectedCategory;
  }
  public void setSelectedCategory(Exp exp) {
    _expMap.put(SELECTED_CATEGORY_PARAM_NAME, exp);
  }


  /**
   * Return the javascript code for submiting this action.
   */
  public String getJsSubmit() {
    // When a confirm text is set, the output begins with a guard that returns false if the user
    // cancels, so the action call never runs. With no confirm text, catalog 5, ctr 2 and category
    // 9, the output is the call prefix followed by the escaped forms of "5", "2" and "9",
    // separated by commas and closed by ");".
    StringBuffer sb = new StringBuffer();
    sb.append(getConfirm() != null ?
      new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"");
    sb.append("return additem_webaction(document.additem_webaction_form,");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)!=null?_expMap.get(CATALOG_ID_PARAM_NAME).toString():""+_catalogId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME)!=null?_expMap.get(CTR_ID_PARAM_NAME).toString():""+_ctrId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME)!=null?_expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString():""+_selectedCategory));
    sb.append(");");
    return sb.toString();
  }

  /**
   * Get the submit button javascript
   */
  public String getSubmit(boolean newLook) {
    // Builds the attribute string handed to UtilBean.getSubmitButtonJS: an optional tabindex, then
    // an onclick attribute whose closing quote is appended after the arguments.
    StringBuffer sb = new StringBuffer();
    // 32768 means no tab index set
    sb.append(_tabIdx != INVALID_TAB_INDEX ? "tabindex="+_tabIdx+' ':"");
    sb.append(" onclick=\"");
    sb.append(getConfirm() != null ?
      new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"");
    sb.append("return additem_webaction(document.additem_webaction_form,");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)!=null?_expMap.get(CATALOG_ID_PARAM_NAME).toString():""+_catalogId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME)!=null?_expMap.get(CTR_ID_PARAM_NAME).toString():""+_ctrId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME)!=null?_expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString():""+_selectedCategory));
    sb.append(");\"");
    // The button uses the icon map set by the constructor together with the current alt text.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, sb.toString(), newLook);
  }

  /**
   * Get the submit button javascript
   */
  public String getSubmit(MessageBundle.ImageMapLink imageMapLink, boolean newLook) {
    // Same output as getSubmit(boolean) except that the caller's image map replaces the instance
    // icon.
    StringBuffer sb = new StringBuffer();
    sb.append(_tabIdx != INVALID_TAB_INDEX ? "tabindex="+_tabIdx+' ':"");
    sb.append(" onclick=\"");
    sb.append(getConfirm() != null ?
      new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"");
    sb.append("return additem_webaction(document.additem_webaction_form,");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)!=null?_expMap.get(CATALOG_ID_PARAM_NAME).toString():""+_catalogId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME)!=null?_expMap.get(CTR_ID_PARAM_NAME).toString():""+_ctrId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME)!=null?_expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString():""+_selectedCategory));
    sb.append(");\"");
    return UtilBean.getSubmitButtonJS(_ctx, imageMapLink, _alt, sb.toString(), newLook);
  }

  /**
   * Get a link javascript
   */
  public String getSubmit(String text) {
    // Renders an anchor instead of a button. The text is appended exactly as given, and the
    // onclick returns the additem_webaction result, so a false result stops the browser from
    // following the empty href.
    StringBuffer sb = new StringBuffer();
    sb.append("<a href=''").append(_tabIdx != INVALID_TAB_INDEX ? "tabindex="+_tabIdx+' ' : "");
    sb.append(" onclick=\"");
    sb.append(getConfirm() != null ?
      new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
    sb.append("return additem_webaction(document.additem_webaction_form,");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)!=null?_expMap.get(CATALOG_ID_PARAM_NAME).toString():""+_catalogId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME)!=null?_expMap.get(CTR_ID_PARAM_NAME).toString():""+_ctrId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(SELECTED_CATEGORY_PARAM_NAME)!=null?_expMap.get(SELECTED_CATEGORY_PARAM_NAME).toString():""+_selectedCategory));
    sb.append(");\">");
    sb.append(text);
    sb.append("</a>");
    return sb.toString();
  }

  public static String getForm(AustinContext ctx, BackLink backLink) {
    // The parameter array keeps the same order as the arguments in the rendered calls (catalog,
    // ctr, category); the form and the script must agree on that order.
    return WebAction.getForm(ctx, new String[]{CATALOG_ID_PARAM_NAME,CTR_ID_PARAM_NAME,SELECTED_CATEGORY_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backLink);
  }

  public static String getForm(AustinContext ctx, BackLink backLink, String target) {
    // Same form as the two-argument overload, but with a caller-chosen target instead of TARGET,
    // which is null.
    return WebAction.getForm(ctx, new String[]{CATALOG_ID_PARAM_NAME,CTR_ID_PARAM_NAME,SELECTED_CATEGORY_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, backLink);
  }

  public static String getJSAction() {
    return WebAction.getJSAction(new String[]{CATALOG_ID_PARAM_NAME,CTR_ID_PARAM_NAME,SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[]{CATALOG_ID_PARAM_NAME,CTR_ID_PARAM_NAME,SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME, backLink);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx, backLink));
    // This unqualified getJSAction takes the array and the function name, so it resolves to an
    // inherited WebAction overload rather than the static methods above.
    sb.append(getJSAction(new String[]{CATALOG_ID_PARAM_NAME,CTR_ID_PARAM_NAME,SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME));
    return sb.toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx, backLink));
    sb.append(getJSAction(new String[]{CATALOG_ID_PARAM_NAME,CTR_ID_PARAM_NAME,SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME, target));
    return sb.toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx, backLink));
    // prepareBackLink goes only to the script generator; the form is built the same way as in the
    // other overloads.
    sb.append(getJSAction(new String[]{CATALOG_ID_PARAM_NAME,CTR_ID_PARAM_NAME,SELECTED_CATEGORY_PARAM_NAME}, JS_FCT_NAME, prepareBackLink));
    return sb.toString();
  }

  /**
   * Create a new web action that will be triggered by a
   * javascript click.
   */
  public AddItemWA(AustinContext ctx, int catalogId, int ctrId, int selectedCategory) {
    // Values are stored as given, with no checks, unlike the request constructor.
    _catalogId = catalogId;
    _ctrId = ctrId;
    _selectedCategory = selectedCategory;
    _ctx = ctx;
    // _ctx must be assigned before this line because the icon comes from it; the alt text is then
    // copied from that icon.
    this.setIcon(_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
    setAlt(getIcon().getAlt());
  }

  /**
   * Create a new web action that will be triggered by a
   * javascript click, reading its parameters from the request.
   */
  public AddItemWA(AustinContext ctx, HttpServletRequest req) {
    // Each raw request parameter goes through its own Checks method, and the selected category is
    // checked with checkItemId.
    _catalogId = Checks.checkCatalogId(req.getParameter(CATALOG_ID_PARAM_NAME));
    _ctrId = Checks.checkCategoryTreeId(req.getParameter(CTR_ID_PARAM_NAME));
    _selectedCategory = Checks.checkItemId(req.getParameter(SELECTED_CATEGORY_PARAM_NAME));
    _ctx = ctx;
    this.setIcon(_ctx.getMap(ResourceList.CATALOG_MAP_ADD_NEW_ITEM));
    setAlt(getIcon().getAlt());
  }


}
