/*
 * Builds the HTML and JavaScript that trigger a lookup-table browse action with two integer
 * parameters, a catalog id and a version id. Each value is either a fixed int or an Exp held in
 * the inherited _expMap, and the instance render methods turn them into a call to
 * browselookuptable_webaction on the browselookuptable_webaction_form form. The static methods
 * emit that form and function, and a page needs them before any rendered call can run. The request
 * constructor reads the two parameters back through StringUtils.checkInt, passing -1 as the
 * fallback.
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

public class BrowseLookupTableWA extends WebAction {

  /**
   * Must match the form name written literally in every rendered call; the function name below
   * must match the same way.
   */
  public static final String FORM_NAME = "browselookuptable_webaction_form";
  public static final String JS_FCT_NAME = "browselookuptable_webaction";

  /**
   * This string is the action value that getForm receives, and ACTION is passed alongside it; both
   * are public and non-final.
   */
  public static String DOIT = "NOT_USED";
  public static int ACTION = ResourceList.PAGE_OBJ_CAT_PREVIEW_SELECT;

  /**
   * Both constructors pass this fixed text to setAlt rather than taking the alt text from the
   * icon.
   */
  private static String ALT = "Browse this Lookup Table";
  private static String TARGET = null;

  // PARAMETERS ASSOCIATED TO THIS WEB ACTION
  private final static String CATALOG_ID_PARAM_NAME = "catalog_id";
  /**
   * Both names serve as the request parameter names read by the second constructor and as the
   * names passed to the form and script generators.
   */
  private final static String VERSION_ID_PARAM_NAME = "version_id";

  /**
   * Rendered only when no Exp is registered under catalog_id; the same rule holds for _versionId.
   */
  private int _catalogId;
  public int getCatalogId() {
    return _catalogId;
  }
  public void setCatalogId(int catalogId) {
    _catalogId = catalogId;
  }
  /**
   * Once registered, the render methods output exp.toString() in place of _catalogId.
   */
  public void setCatalogId(Exp exp) {
    _expMap.put(CATALOG_ID_PARAM_NAME, exp);
  }

  private int _versionId;
  public int getVersionId() {
    return _versionId;
  }
  public void setVersionId(int versionId) {
    _versionId = versionId;
  }
  public void setVersionId(Exp exp) {
    _expMap.put(VERSION_ID_PARAM_NAME, exp);
  }


  /**
   * Return the javascript code for submiting this action.
   */
  public String getJsSubmit() {
    // With catalog 12, version 3, no confirm text and no Exp, this yields the call prefix, the
    // escaped "12", a comma, the escaped "3" and ");". A confirm text adds a leading guard that
    // returns false when the user cancels.
    StringBuffer sb = new StringBuffer();
    sb.append(getConfirm() != null ?
      new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"");
    sb.append("return browselookuptable_webaction(document.browselookuptable_webaction_form,");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)!=null?_expMap.get(CATALOG_ID_PARAM_NAME).toString():""+_catalogId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME)!=null?_expMap.get(VERSION_ID_PARAM_NAME).toString():""+_versionId));
    sb.append(");");
    return sb.toString();
  }

  /**
   * Get the submit button javascript
   */
  public String getSubmit(boolean newLook) {
    // Produces the attribute string for UtilBean.getSubmitButtonJS: an optional tabindex followed
    // by an onclick attribute whose quote is closed after the arguments.
    StringBuffer sb = new StringBuffer();
    // 32768 means no tab index set
    sb.append(_tabIdx != INVALID_TAB_INDEX ? "tabindex="+_tabIdx+' ':"");
    sb.append(" onclick=\"");
    sb.append(getConfirm() != null ?
      new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"");
    sb.append("return browselookuptable_webaction(document.browselookuptable_webaction_form,");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)!=null?_expMap.get(CATALOG_ID_PARAM_NAME).toString():""+_catalogId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME)!=null?_expMap.get(VERSION_ID_PARAM_NAME).toString():""+_versionId));
    sb.append(");\"");
    // The button uses the preview image set in the constructor and the fixed ALT text.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, sb.toString(), newLook);
  }

  /**
   * Get the submit button javascript
   */
  public String getSubmit(MessageBundle.ImageMapLink imageMapLink, boolean newLook) {
    // Identical to getSubmit(boolean) apart from using the caller's image map instead of the
    // instance icon.
    StringBuffer sb = new StringBuffer();
    sb.append(_tabIdx != INVALID_TAB_INDEX ? "tabindex="+_tabIdx+' ':"");
    sb.append(" onclick=\"");
    sb.append(getConfirm() != null ?
      new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"");
    sb.append("return browselookuptable_webaction(document.browselookuptable_webaction_form,");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)!=null?_expMap.get(CATALOG_ID_PARAM_NAME).toString():""+_catalogId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME)!=null?_expMap.get(VERSION_ID_PARAM_NAME).toString():""+_versionId));
    sb.append(");\"");
    return UtilBean.getSubmitButtonJS(_ctx, imageMapLink, _alt, sb.toString(), newLook);
  }

  /**
   * Get a link javascript
   */
  public String getSubmit(String text) {
    // Anchor variant: the caller's text becomes the link body unchanged, and a false return from
    // the onclick keeps the browser from following the empty href.
    StringBuffer sb = new StringBuffer();
    sb.append("<a href=''").append(_tabIdx != INVALID_TAB_INDEX ? "tabindex="+_tabIdx+' ' : "");
    sb.append(" onclick=\"");
    sb.append(getConfirm() != null ?
      new StringBuffer("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "");
    sb.append("return browselookuptable_webaction(document.browselookuptable_webaction_form,");
    sb.append(StringUtils.escapeForJS(_expMap.get(CATALOG_ID_PARAM_NAME)!=null?_expMap.get(CATALOG_ID_PARAM_NAME).toString():""+_catalogId));
    sb.append(',');
    sb.append(StringUtils.escapeForJS(_expMap.get(VERSION_ID_PARAM_NAME)!=null?_expMap.get(VERSION_ID_PARAM_NAME).toString():""+_versionId));
    sb.append(");\">");
    sb.append(text);
    sb.append("</a>");
    return sb.toString();
  }

  public static String getForm(AustinContext ctx, BackLink backLink) {
    // The array order (catalog, version) matches the argument order in the rendered calls, so the
    // form and the script line up.
    return WebAction.getForm(ctx, new String[]{CATALOG_ID_PARAM_NAME,VERSION_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backLink);
  }

  public static String getForm(AustinContext ctx, BackLink backLink, String target) {
    // Same form, with the caller's target in place of the null TARGET.
    return WebAction.getForm(ctx, new String[]{CATALOG_ID_PARAM_NAME,VERSION_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, backLink);
  }

  public static String getJSAction() {
    return WebAction.getJSAction(new String[]{CATALOG_ID_PARAM_NAME,VERSION_ID_PARAM_NAME}, JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[]{CATALOG_ID_PARAM_NAME,VERSION_ID_PARAM_NAME}, JS_FCT_NAME, backLink);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx, backLink));
    // The unqualified getJSAction with an array and a function name resolves to an inherited
    // WebAction overload, not to the static methods of this class.
    sb.append(getJSAction(new String[]{CATALOG_ID_PARAM_NAME,VERSION_ID_PARAM_NAME}, JS_FCT_NAME));
    return sb.toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx, backLink));
    sb.append(getJSAction(new String[]{CATALOG_ID_PARAM_NAME,VERSION_ID_PARAM_NAME}, JS_FCT_NAME, target));
    return sb.toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx, backLink));
    // prepareBackLink affects only the generated script; the form comes from the two-argument
    // getForm.
    sb.append(getJSAction(new String[]{CATALOG_ID_PARAM_NAME,VERSION_ID_PARAM_NAME}, JS_FCT_NAME, prepareBackLink));
    return sb.toString();
  }

  /**
   * Create a new web action that will be triggered by a
   * javascript click.
   */
  public BrowseLookupTableWA(AustinContext ctx, int catalogId, int versionId) {
    // Stores the ids as given; _ctx must be set before the icon lookup below uses it.
    _catalogId = catalogId;
    _versionId = versionId;
    _ctx = ctx;
    // The icon comes from getImage with the common preview button, not from a catalog image map.
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON));
    setAlt(ALT);
  }

  /**
   * Create a new web action that will be triggered by a
   * javascript click, reading its parameters from the request.
   */
  public BrowseLookupTableWA(AustinContext ctx, HttpServletRequest req) {
    // A missing or unparsable parameter is handled by checkInt with -1 passed as its fallback
    // value.
    _catalogId = StringUtils.checkInt(req.getParameter(CATALOG_ID_PARAM_NAME), -1);
    _versionId = StringUtils.checkInt(req.getParameter(VERSION_ID_PARAM_NAME), -1);
    _ctx = ctx;
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON));
    setAlt(ALT);
  }


}
