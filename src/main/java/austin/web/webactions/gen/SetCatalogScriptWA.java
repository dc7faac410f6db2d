/*
 * Generates the hidden form, the JavaScript function, and submit buttons or links for an action
 * that sets a build script for a catalog. The action carries two string parameters, script_name
 * and type. Their values come from the Java constructor or from the request through
 * StringUtils.checkString, and an Exp registered through the Exp setters can replace either one.
 * Each markup method builds a call to setcatalogscript_webaction with the form and both values in
 * that order: literal values are quoted and escaped, while expressions are inserted unquoted. The
 * form and script from getForm or getFormAndJS have to be on the page for that call to resolve.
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
 *      this class represents sets build script for catalog
 */
public class SetCatalogScriptWA extends WebAction {

  /**
   * getForm names the form with this constant and every produced call refers to
   * document.<FORM_NAME>, so both sides always use the same text.
   */
  public static final String FORM_NAME = "setcatalogscript_webaction_form";
  /**
   * The submit methods repeat this function name as a string literal, so it must stay equal to the
   * value passed to WebAction.getJSAction.
   */
  public static final String JS_FCT_NAME = "setcatalogscript_webaction";
  public  static String DOIT = "set_catalog_script";
  /**
   * ACTION and DOIT are non-final statics read on every getForm call, so reassigning them affects
   * all later forms.
   */
  public  static int ACTION = ResourceList.PAGE_OBJ_CATALOG_DETAIL;
  private static String ALT = "";
  /**
   * Null is the default target that the two-argument getForm passes on.
   */
  private static String TARGET = null;

  // parameter names
  private static final String  SCRIPT_NAME_PARAM_NAME = "script_name";
  /**
   * script_name always comes first and type second: in the form, in the script declaration, and in
   * the argument order of every produced call.
   */
  private static final String  TYPE_PARAM_NAME = "type";

  // member data
  private String _scriptName;
  private String _type;
  // setter/getter/e
  public String getScriptName() { return _scriptName; }
  public void setScriptName(String val) { _scriptName = val; }
  /**
   * Stores the expression in _expMap, after which produced calls use its toString() text instead
   * of _scriptName. setScriptName(String) changes the field but leaves the entry in place.
   */
  public void setScriptName(Exp exp) { _expMap.put(SCRIPT_NAME_PARAM_NAME, exp); }
  public String getType() { return _type; }
  public void setType(String val) { _type = val; }
  /**
   * The same precedence holds for type: a registered expression overrides the string field in all
   * produced calls.
   */
  public void setType(Exp exp) { _expMap.put(TYPE_PARAM_NAME, exp); }

  // methods for model Javascript function
  public String getJsSubmit() {
    StringBuffer sb = new StringBuffer();
    // For each parameter, a single quote is opened only when no expression is registered, then the
    // value is escaped, and the quote is closed under the same test. With script name build and
    // type full, the arguments read 'build','full' after escaping. An expression whose text is
    // x.value appears as x.value without quotes, so the browser evaluates it. A null field is
    // appended by StringBuffer as the text null, so it is sent as 'null'.
    sb.append((getConfirm() != null) ?
     "if(!confirm('" + getConfirm() + "'))return false;" :
     "")
    .append("return setcatalogscript_webaction(document." + FORM_NAME + ",")
    .append((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? "'" : "")
    .append(StringUtils.escapeForJS((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? (new StringBuffer().append(_scriptName).toString()) : (_expMap.get(SCRIPT_NAME_PARAM_NAME).toString())))
    .append((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? "'" : "")
    .append(',')
    .append((_expMap.get(TYPE_PARAM_NAME) == null) ? "'" : "")
    .append(StringUtils.escapeForJS((_expMap.get(TYPE_PARAM_NAME) == null) ? (new StringBuffer().append(_type).toString()) : (_expMap.get(TYPE_PARAM_NAME).toString())))
    .append((_expMap.get(TYPE_PARAM_NAME) == null) ? "'" : "")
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
    // Only attribute text is built here: an optional tabindex, then onclick with the optional
    // confirm guard. UtilBean.getSubmitButtonJS combines it with the context, _imageMap and _alt.
    StringBuffer sb = new StringBuffer();
    // 32768 marks an unset tab index
    sb.append(((_tabIdx != INVALID_TAB_INDEX) ?
     (new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString()) :
     ""))
    .append(" onclick=\"")
    .append((getConfirm() != null) ?
     "if(!confirm('" + getConfirm() + "'))return false;" :
     "")
    .append("return setcatalogscript_webaction(document." + FORM_NAME + ",")
    .append((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? "'" : "")
    .append(StringUtils.escapeForJS((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? (new StringBuffer().append(_scriptName).toString()) : (_expMap.get(SCRIPT_NAME_PARAM_NAME).toString())))
    .append((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? "'" : "")
    .append(',')
    .append((_expMap.get(TYPE_PARAM_NAME) == null) ? "'" : "")
    .append(StringUtils.escapeForJS((_expMap.get(TYPE_PARAM_NAME) == null) ? (new StringBuffer().append(_type).toString()) : (_expMap.get(TYPE_PARAM_NAME).toString())))
    .append((_expMap.get(TYPE_PARAM_NAME) == null) ? "'" : "")
    .append(");\"");
    return UtilBean.getSubmitButtonJS(ctx, imgmap, alt, sb.toString(), newLook);
  }
  // use known image map
  public String getSubmit(MessageBundle.ImageMapLink imgmap, boolean newLook) {
    // The attribute string is identical to getSubmit(boolean); only the image map comes from the
    // argument instead of _imageMap.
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
    .append("return setcatalogscript_webaction(document." + FORM_NAME + ",")
    .append((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? "'" : "")
    .append(StringUtils.escapeForJS((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? (new StringBuffer().append(_scriptName).toString()) : (_expMap.get(SCRIPT_NAME_PARAM_NAME).toString())))
    .append((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? "'" : "")
    .append(',')
    .append((_expMap.get(TYPE_PARAM_NAME) == null) ? "'" : "")
    .append(StringUtils.escapeForJS((_expMap.get(TYPE_PARAM_NAME) == null) ? (new StringBuffer().append(_type).toString()) : (_expMap.get(TYPE_PARAM_NAME).toString())))
    .append((_expMap.get(TYPE_PARAM_NAME) == null) ? "'" : "")
    .append(");\"");
    return UtilBean.getSubmitButtonJS(ctx, imgmap, alt, sb.toString(), newLook);
  }
  // use text hyperlink
  public String getSubmit(String label) {
    // The anchor's onclick returns whatever the action function returns. The label follows the
    // closing > without escaping, so it must already be valid markup.
    StringBuffer sb = new StringBuffer();
    sb.append("<a href=''")
    .append(((_tabIdx != INVALID_TAB_INDEX) ?
     (new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString()) :
     ""))
    .append(" onclick=\"")
    .append((getConfirm() != null) ?
     "if(!confirm('" + getConfirm() + "'))return false;" :
     "")
    .append("return setcatalogscript_webaction(document." + FORM_NAME + ",")
    .append((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? "'" : "")
    .append(StringUtils.escapeForJS((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? (new StringBuffer().append(_scriptName).toString()) : (_expMap.get(SCRIPT_NAME_PARAM_NAME).toString())))
    .append((_expMap.get(SCRIPT_NAME_PARAM_NAME) == null) ? "'" : "")
    .append(',')
    .append((_expMap.get(TYPE_PARAM_NAME) == null) ? "'" : "")
    .append(StringUtils.escapeForJS((_expMap.get(TYPE_PARAM_NAME) == null) ? (new StringBuffer().append(_type).toString()) : (_expMap.get(TYPE_PARAM_NAME).toString())))
    .append((_expMap.get(TYPE_PARAM_NAME) == null) ? "'" : "")
    .append(");\">")
    .append(label)
    .append("</a>");
    return sb.toString();
  }

  // class methods using default TARGET (JS constant)
  public static String getForm(AustinContext ctx, BackLink bl) {
    // The order of the name array matches the order of the arguments in the produced calls.
    return WebAction.getForm(ctx, new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
  }
  // use function parameter to pass destination page
  public static String getForm(AustinContext ctx, BackLink bl, String target) {
    return WebAction.getForm(ctx, new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
  }
  // same for JS function (different signature)
  public static String getJSAction() {
    return WebAction.getJSAction(new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME}, JS_FCT_NAME);
  }
  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME}, JS_FCT_NAME, backLink);
  }
  public static String getFormAndJS(AustinContext ctx, BackLink bl) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx,bl));
    // This resolves to the inherited WebAction.getJSAction, because the local overloads take no
    // array.
    sb.append(getJSAction(new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME}, JS_FCT_NAME));
    return sb.toString();
  }
  public static String getFormAndJS(AustinContext ctx, BackLink bl, String target) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx,bl));
    // Only the script generator gets target; the form comes from getForm(ctx, bl) with the default
    // TARGET.
    sb.append(getJSAction(new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME}, JS_FCT_NAME, target));
    return sb.toString();
  }
  public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean prepareBackLink) {
    StringBuffer sb = new StringBuffer();
    sb.append(getForm(ctx,bl));
    // prepareBackLink is passed as the third argument to the inherited generator, while the form
    // part is unchanged.
    sb.append(getJSAction(new String[]{SCRIPT_NAME_PARAM_NAME,TYPE_PARAM_NAME}, JS_FCT_NAME, prepareBackLink));
    return sb.toString();
  }

  // constructor for using from Java
  public SetCatalogScriptWA(AustinContext ctx, String scriptName, String type) {
    // set params from Java
    this._scriptName = scriptName;
    this._type = type;
    // initialize remaining members
    this._ctx = ctx;
    // The icon is fetched through _ctx, so the context assignment above must come first. The alt
    // text is taken from the icon that was fetched.
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    this.setAlt(getIcon().getAlt());
  }
  // constructor for getting data from request
  public SetCatalogScriptWA(AustinContext ctx, HttpServletRequest request) {
    // parse/set params
    this._scriptName = StringUtils.checkString(request.getParameter(SCRIPT_NAME_PARAM_NAME),"");
    // Each request value goes through StringUtils.checkString with "" as the second argument
    // before it is stored, and each parameter is read on its own.
    this._type = StringUtils.checkString(request.getParameter(TYPE_PARAM_NAME),"");
    // initialize remaining members
    this._ctx = ctx;
    this.setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    this.setAlt(getIcon().getAlt());
  }

};
