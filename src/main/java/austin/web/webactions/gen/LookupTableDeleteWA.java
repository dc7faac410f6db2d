/*
 * Builds browser controls that post an integer lookup-table id, with the DOIT value "delete", to
 * the page named by ACTION. The inherited static getForm and getJSAction emit a form named
 * FORM_NAME with one lkp_id field and a script function named JS_FCT_NAME. Each instance renders a
 * script snippet, image button or text link whose onclick calls that function with the id, so the
 * page must also contain that form and function. The id comes from a constructor, a setter or the
 * request, and an Exp stored in _expMap replaces it when rendering.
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

public class LookupTableDeleteWA extends WebAction {
  public static final String FORM_NAME = "lookuptabledelete_webaction_form";
  public static final String JS_FCT_NAME = "lookuptabledelete_webaction";
  /**
   * DOIT and ACTION are handed to the inherited getForm; they are public and not final, so
   * assigning them changes every form this class renders afterwards.
   */
  public static String DOIT = "delete";
  public static int ACTION = ResourceList.PAGE_OBJ_LKP_MAIN;
  private static String ALT = "Delete Lookup Table";
  /**
   * Null target used by the two-argument getForm; the three-argument overload takes its target
   * from the caller instead.
   */
  private static String TARGET = null;

  /**
   * One constant names the form field, the _expMap key and the request parameter read by the
   * second constructor, so form, script and parsing stay in step.
   */
  private static final String LKP_ID_PARAM_NAME = "lkp_id";
  private int _lkpId;
  public int getLkpId() { return _lkpId; }
  public void setLkpId(int value) { _lkpId = value; }
  /**
   * Does not touch _lkpId; while an Exp is stored under lkp_id, every rendering method writes the
   * Exp's toString() in place of the number.
   */
  public void setLkpId(Exp value) { _expMap.put(LKP_ID_PARAM_NAME,value); }

  /**
   * Prepends a confirm guard only when getConfirm() is non-null, so cancelling the dialog returns
   * false before the call. With id 42, no confirm and no Exp the result is return
   * lookuptabledelete_webaction(document.lookuptabledelete_webaction_form,42); and the id is
   * written unquoted because it is a number.
   */
  public String getJsSubmit() {
    return new StringBuffer().append(
           getConfirm()!=null?
             new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"").append(
           "return ").append(JS_FCT_NAME).append("(document.").append(JS_FCT_NAME).append("_form,").append(
           _expMap.get(LKP_ID_PARAM_NAME)==null?"":"").append(
           StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME)==null?new StringBuffer().append(_lkpId).toString():_expMap.get(LKP_ID_PARAM_NAME).toString())).append(
           _expMap.get(LKP_ID_PARAM_NAME)==null?"":"").append(
           ");").toString();
  }

  /**
   * Passes the context, the instance image map and the alt text to UtilBean.getSubmitButtonJS
   * along with an attribute string. That string holds a tabindex only when _tabIdx differs from
   * INVALID_TAB_INDEX, then an onclick carrying the same script getJsSubmit builds.
   */
  public String getSubmit(boolean newLook) {
    return UtilBean.
      getSubmitButtonJS(_ctx,
                        _imageMap,
                        _alt,
                          new StringBuffer().
                            append(_tabIdx!=INVALID_TAB_INDEX?
                                     new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString():
                                     "").
                            append(" onclick=\"").
                            append(
                              getConfirm()!=null?
                                new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():
                                "").
                            append("return ").
                            append(JS_FCT_NAME).
                            append("(document.").
                            append(JS_FCT_NAME).
                            append("_form,").
                            append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"").
                            append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME)==null?new StringBuffer().append(_lkpId).toString():_expMap.get(LKP_ID_PARAM_NAME).toString())).
                            append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"").
                            append(");\"").
                            toString(),
                        newLook);
  }

  /**
   * Same as getSubmit(boolean) except that the caller's image map link replaces _imageMap.
   */
  public String getSubmit(MessageBundle.ImageMapLink iml,
                          boolean newLook) {
    return UtilBean.
      getSubmitButtonJS(_ctx,
                        iml,
                        _alt,
                          new StringBuffer().
                            append(_tabIdx!=INVALID_TAB_INDEX?
                                     new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString():
                                     "").
                            append(" onclick=\"").
                            append(
                              getConfirm()!=null?
                                new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():
                                "").
                            append("return ").
                            append(JS_FCT_NAME).
                            append("(document.").
                            append(JS_FCT_NAME).
                            append("_form,").
                            append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"").
                            append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME)==null?new StringBuffer().append(_lkpId).toString():_expMap.get(LKP_ID_PARAM_NAME).toString())).
                            append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"").
                            append(");\"").
                            toString(),
                        newLook);
  }

  /**
   * Appends text unchanged as the body of an anchor whose onclick runs the confirm guard and the
   * submitting call; a cancelled confirm returns false, which keeps the browser from following the
   * empty href.
   */
  public String getSubmit(String text) {
    return new StringBuffer().
      append("<a href=''").
      append(_tabIdx!=INVALID_TAB_INDEX?
               new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString():
               "").
      append(" onclick=\"").
      append(
        getConfirm()!=null?
          new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():
          "").
      append("return ").
      append(JS_FCT_NAME).
      append("(document.").
      append(JS_FCT_NAME).
      append("_form,").
      append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"").
      append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME)==null?new StringBuffer().append(_lkpId).toString():_expMap.get(LKP_ID_PARAM_NAME).toString())).
      append(_expMap.get(LKP_ID_PARAM_NAME)==null?"":"").
      append(");\">").
      append(text).
      append("</a>").
      toString();
  }

  /**
   * Gives the inherited form builder the single field name lkp_id together with FORM_NAME, DOIT,
   * ACTION and the null TARGET.
   */
  public static String getForm(austin.context.AustinContext context, BackLink backLink) {
    return getForm(context,new String[] {LKP_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,TARGET,backLink);
  }
  public static String getForm(austin.context.AustinContext context, BackLink backLink, String target) {
    return getForm(context,new String[] {LKP_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,target,backLink);
  }
  public static String getJSAction() {
    return getJSAction(new String[] {LKP_ID_PARAM_NAME},JS_FCT_NAME);
  }
  public static String getJSAction(boolean backLink) {
    return getJSAction(new String[] {LKP_ID_PARAM_NAME},JS_FCT_NAME,backLink);
  }
  public static String getFormAndJS(austin.context.AustinContext context, BackLink backLink) {
    return new StringBuffer().append(getForm(context, backLink)).append(getJSAction()).toString();
  }
  /**
   * The target goes to the three-argument getJSAction, while the form part comes from the
   * two-argument getForm and so uses TARGET.
   */
  public static String getFormAndJS(austin.context.AustinContext context, BackLink backLink, String target) {
    return new StringBuffer().append(getForm(context, backLink)).append(getJSAction(new String[] {LKP_ID_PARAM_NAME},JS_FCT_NAME,target)).toString();
  }
  public static String getFormAndJS(austin.context.AustinContext context, BackLink backLink, boolean prepareBackLink) {
    return new StringBuffer().append(getForm(context, backLink)).append(getJSAction(prepareBackLink)).toString();
  }

  /**
   * _ctx is assigned before setIcon because the icon is fetched through _ctx.getImage; a null ctx
   * therefore fails here rather than at render time.
   */
  public LookupTableDeleteWA(AustinContext ctx, int lkpId) {
    super();
    _lkpId = lkpId;
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
    setAlt(ALT);
  }
  public LookupTableDeleteWA(AustinContext ctx, HttpServletRequest request) {
    super();
    // Reads lkp_id from the request through StringUtils.checkInt, passing -1 as the fallback
    // value.
    _lkpId = StringUtils.checkInt(request.getParameter(LKP_ID_PARAM_NAME),-1);
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
    setAlt(ALT);
  }
}
