/*
 * Builds the browser-side pieces of an "edit" action on a category tree identified by an id and a
 * version: a hidden form, a JavaScript function that fills and submits it, and image buttons or
 * text links whose onclick calls that function with the two numbers. Values come either from the
 * rendering constructor or, when the submitted form is handled, from request parameters run
 * through Checks. Either value may be replaced by an Exp whose text is written into the call in
 * its place. The static form and script must be on the page for the onclick to find
 * document.FORM_NAME and JS_FCT_NAME.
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
 *   Triggers editing of a category tree.
 */

public class EditCategoryTreeWA extends WebAction {

  /**
   * Used both as the name of the form built by getForm and as document.FORM_NAME in every
   * generated call.
   */
  public static final String FORM_NAME   = "editcategorytree_webaction_form";
  public static final String JS_FCT_NAME = "editcategorytree_webaction";

  /**
   * DOIT and ACTION are sent with the form through getForm; they are public and not final, so
   * reassigning them changes every later form.
   */
  public static String       DOIT        = "edit";
  public static int          ACTION      = ResourceList.PAGE_OBJ_CAT_CATEGORY;

  private static String      ALT         = "";

  private static String      TARGET      = null;

  /**
   * ctr_id and then ctr_version: the request constructor reads these names, Exp entries are keyed
   * by them, and the name arrays list them in the same order as the generated call's arguments.
   */
  private static final String CTR_ID_PARAM_NAME = "ctr_id";
  private int _ctrId;
  private static final String CTR_VERSION_PARAM_NAME = "ctr_version";
  private int _ctrVersion;

  public int getCtrId() { return _ctrId; }
  public void setCtrId(int ctrId) { _ctrId = ctrId; }
  /**
   * An Exp stored here takes precedence over _ctrId in every submit builder. Its toString() is
   * written after escapeForJS with no quotes, and the plain setter does not remove it.
   */
  public void setCtrId(Exp ctrId) { _expMap.put(CTR_ID_PARAM_NAME,ctrId); }
  public int getCtrVersion() { return _ctrVersion; }
  public void setCtrVersion(int ctrVersion) { _ctrVersion = ctrVersion; }
  public void setCtrVersion(Exp ctrVersion) { _expMap.put(CTR_VERSION_PARAM_NAME,ctrVersion); }

  /**
   * Both values are ints and go in unquoted. Example: ctrId 12 and ctrVersion 3 with no Exp and no
   * confirm text give return
   * editcategorytree_webaction(document.editcategorytree_webaction_form,12,3);
   */
  public String getJsSubmit() {
            return (new StringBuffer()).append(getConfirm()==null?"":("if(!confirm('"+getConfirm()+"'))return false;"))
                    .append("return ").append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",")
                    .append( _expMap.get(CTR_ID_PARAM_NAME) != null ?"":("") )
                        .append(StringUtils.escapeForJS( (_expMap.get(CTR_ID_PARAM_NAME) != null )? _expMap.get(CTR_ID_PARAM_NAME).toString() : Integer.toString(_ctrId) ))
                        .append( _expMap.get(CTR_ID_PARAM_NAME) != null ? "":(""))
                        .append(',')
                    .append( _expMap.get(CTR_VERSION_PARAM_NAME) != null ? "":("") )
                        .append(StringUtils.escapeForJS( (_expMap.get(CTR_VERSION_PARAM_NAME) != null )? _expMap.get(CTR_VERSION_PARAM_NAME).toString() : Integer.toString(_ctrVersion) ))
                        .append( _expMap.get(CTR_VERSION_PARAM_NAME) != null ? "":(""))
                    .append(");")
            .toString();
  }

  /**
   * Wraps the same script as getJsSubmit in an onclick attribute, preceded by tabindex when one is
   * set, and passes it to UtilBean with _imageMap and _alt; newLook is handed on unchanged.
   */
  public String getSubmit(boolean newLook) {
    // a tab index of 32768 means none was set
    return UtilBean.getSubmitButtonJS( _ctx,
                                       _imageMap,
                                       _alt,
                                       new StringBuffer()
                                          .append( _tabIdx == INVALID_TAB_INDEX ? "" : (new StringBuffer()).append("tabindex=").append(_tabIdx).append(' ').toString() )
                                          .append(" onclick=\"")
                                          .append(getConfirm()==null?"":("if(!confirm('"+getConfirm()+"'))return false;"))
                                          .append("return ").append(JS_FCT_NAME).append("(document.")
                                          .append(FORM_NAME).append(",")
                                          .append( _expMap.get(CTR_ID_PARAM_NAME) != null ?"":("") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(CTR_ID_PARAM_NAME) != null )? _expMap.get(CTR_ID_PARAM_NAME).toString() : Integer.toString(_ctrId) ))
                                          .append( _expMap.get(CTR_ID_PARAM_NAME) != null ? "":(""))
                                          .append(',')
                                          .append( _expMap.get(CTR_VERSION_PARAM_NAME) != null ? "":("") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(CTR_VERSION_PARAM_NAME) != null )? _expMap.get(CTR_VERSION_PARAM_NAME).toString() : Integer.toString(_ctrVersion) ))
                                          .append( _expMap.get(CTR_VERSION_PARAM_NAME) != null ? "":(""))
                                          .append(");\"")
                                          .toString(),
                                      newLook);
  }

  /**
   * Same as getSubmit(boolean) except that the image comes from link rather than from _imageMap.
   */
  public String getSubmit(MessageBundle.ImageMapLink link, boolean newLook) {
    return UtilBean.getSubmitButtonJS( _ctx,
                                       link,
                                       _alt,
                                       new StringBuffer()
                                          .append( _tabIdx == INVALID_TAB_INDEX ? "" : (new StringBuffer()).append("tabindex=").append(_tabIdx).append(' ').toString() )
                                          .append(" onclick=\"")
                                          .append(getConfirm()==null?"":("if(!confirm('"+getConfirm()+"'))return false;"))
                                          .append("return ").append(JS_FCT_NAME).append("(document.")
                                          .append(FORM_NAME).append(",")
                                          .append( _expMap.get(CTR_ID_PARAM_NAME) != null ?"":("") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(CTR_ID_PARAM_NAME) != null )? _expMap.get(CTR_ID_PARAM_NAME).toString() : Integer.toString(_ctrId) ))
                                          .append( _expMap.get(CTR_ID_PARAM_NAME) != null ? "":(""))
                                          .append(',')
                                          .append( _expMap.get(CTR_VERSION_PARAM_NAME) != null ? "":("") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(CTR_VERSION_PARAM_NAME) != null )? _expMap.get(CTR_VERSION_PARAM_NAME).toString() : Integer.toString(_ctrVersion) ))
                                          .append( _expMap.get(CTR_VERSION_PARAM_NAME) != null ? "":(""))
                                          .append(");\"")
                                          .toString(),
                                      newLook);
  }

  /**
   * Renders an anchor with href='' around text, which is inserted without escaping. A false result
   * from the onclick, such as a declined confirm, stops the browser from following the empty href.
   */
  public String getSubmit(String text) {
    return (new StringBuffer())
                    .append("<a href=''")
                        .append( (_tabIdx == INVALID_TAB_INDEX) ? "" : "tabindex=" + _tabIdx + ' ' )
                        .append(" onclick=\"")
                    .append(getConfirm()==null?"":("if(!confirm('"+getConfirm()+"'))return false;"))
                    .append("return ").append(JS_FCT_NAME).append("(document.")
                    .append(FORM_NAME).append(",")
                    .append( _expMap.get(CTR_ID_PARAM_NAME) != null ?"":("") )
                        .append(StringUtils.escapeForJS(  (_expMap.get(CTR_ID_PARAM_NAME) != null )? _expMap.get(CTR_ID_PARAM_NAME).toString() :  Integer.toString(_ctrId) ))
                        .append( _expMap.get(CTR_ID_PARAM_NAME) != null ? "":(""))
                        .append(',')
                    .append( _expMap.get(CTR_VERSION_PARAM_NAME) != null ? "":("") )
                        .append(StringUtils.escapeForJS(  (_expMap.get(CTR_VERSION_PARAM_NAME) != null )? _expMap.get(CTR_VERSION_PARAM_NAME).toString() :  Integer.toString(_ctrVersion) ))
                        .append( _expMap.get(CTR_VERSION_PARAM_NAME) != null ? "":(""))
                    .append(");\">")
                        .append(text)
                        .append("</a>")
            .toString();
  }

  /**
   * Renders the hidden form for ctr_id and ctr_version with the default TARGET, DOIT and ACTION.
   */
  public static String getForm( AustinContext ctx, BackLink backLink) {
    return WebAction.getForm( ctx, new String[] { CTR_ID_PARAM_NAME, CTR_VERSION_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, backLink);
  }

  public static String getForm( AustinContext ctx, BackLink backLink, String target) {
    return WebAction.getForm( ctx, new String[] { CTR_ID_PARAM_NAME, CTR_VERSION_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, backLink);
  }

  /**
   * Emits the function that the onclick calls, with the parameter names in the same order as the
   * call's arguments.
   */
  public static String getJSAction() {
    return WebAction.getJSAction(new String[] {CTR_ID_PARAM_NAME, CTR_VERSION_PARAM_NAME}, JS_FCT_NAME);
  }

  /**
   * backLink is passed through to WebAction.getJSAction.
   */
  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[] {CTR_ID_PARAM_NAME, CTR_VERSION_PARAM_NAME}, JS_FCT_NAME, backLink);
  }

  /**
   * Puts the form and the script in one string, so a single call places both on the page.
   */
  public static String getFormAndJS( AustinContext ctx, BackLink backLink) {
      return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {CTR_ID_PARAM_NAME, CTR_VERSION_PARAM_NAME}, JS_FCT_NAME)).toString();
  }

  public static String getFormAndJS( AustinContext ctx, BackLink backLink, String target) {
      return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {CTR_ID_PARAM_NAME, CTR_VERSION_PARAM_NAME}, JS_FCT_NAME,target)).toString();
  }

  public static String getFormAndJS( AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
      return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {CTR_ID_PARAM_NAME, CTR_VERSION_PARAM_NAME}, JS_FCT_NAME, prepareBackLink)).toString();
  }

  /**
   * Rendering constructor: _ctx is set before the icon lookup that reads it, and the values are
   * stored without checks.
   */
  public EditCategoryTreeWA(AustinContext ctx,
                            int ctrId,
                            int ctrVersion)
  {
  super();
    _ctrId = ctrId;
    _ctrVersion = ctrVersion;
    _ctx = ctx;
    setIcon( _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON) );
    // The alt text is copied from the icon that was just set, so setIcon has to run first.
    setAlt(getIcon().getAlt());
  }

  /**
   * Server-side constructor that rebuilds the action from the submitted ctr_id and ctr_version
   * parameters.
   */
  public EditCategoryTreeWA(AustinContext ctx, HttpServletRequest request) {
  super();
    // Each raw parameter string goes to Checks, which decides what a missing or malformed value
    // turns into.
    _ctrId = Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));
    _ctrVersion = Checks.checkVersionId(request.getParameter(CTR_VERSION_PARAM_NAME));
    _ctx = ctx;
    setIcon( _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON) );
    setAlt(getIcon().getAlt());
  }
}
