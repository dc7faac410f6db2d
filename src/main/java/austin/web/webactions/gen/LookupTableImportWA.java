/*
 * Builds browser controls that post an integer lookup-table id, with the DOIT value "import", to
 * the page named by ACTION. The inherited static getForm and getJSAction write a form named
 * FORM_NAME with one lkp_id field and a script function named JS_FCT_NAME. Each instance renders a
 * script snippet, image button or text link whose onclick calls that function with the id, so that
 * form and function must also be on the page. An Exp stored in _expMap takes the place of the id
 * when rendering.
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

public class LookupTableImportWA extends WebAction {
  public static final String FORM_NAME = "lookuptableimport_webaction_form";
  public static final String JS_FCT_NAME = "lookuptableimport_webaction";
  /**
   * DOIT and ACTION feed the inherited getForm; they are public and not final, so changing them
   * alters every form rendered afterwards.
   */
  public static String DOIT = "import";
  public static int ACTION = ResourceList.PAGE_OBJ_LKP_IMPORT_RES;
  private static String ALT = "Import to this lookup table";
  private static String TARGET = null;

  /**
   * One constant serves as form field name, _expMap key and request parameter, so all three must
   * agree.
   */
  private static final String LKP_ID_PARAM_NAME = "lkp_id";
  private int _lkpId;
  public int getLkpId() { return _lkpId; }
  public void setLkpId(int value) { _lkpId = value; }
  /**
   * Keeps _lkpId as it is; the stored Exp's toString() is what every rendering method then writes.
   */
  public void setLkpId(Exp value) { _expMap.put(LKP_ID_PARAM_NAME,value); }

  /**
   * Adds a confirm guard only when getConfirm() is non-null. With id 7, no confirm and no Exp this
   * yields return lookuptableimport_webaction(document.lookuptableimport_webaction_form,7); with
   * the id unquoted as a number.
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
   * Calls UtilBean.getSubmitButtonJS with _ctx, _imageMap, _alt and an attribute string holding a
   * tabindex only when _tabIdx is not INVALID_TAB_INDEX, followed by an onclick with the same
   * script getJsSubmit builds.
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
   * Uses the caller's image map link in place of _imageMap; otherwise the same as
   * getSubmit(boolean).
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
   * Puts text into the anchor body unchanged; a cancelled confirm makes the onclick return false,
   * so the empty href is not followed.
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
   * Hands the lkp_id field name with FORM_NAME, DOIT, ACTION and the null TARGET to the inherited
   * form builder.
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
   * target reaches only the three-argument getJSAction; the form comes from the two-argument
   * getForm with TARGET.
   */
  public static String getFormAndJS(austin.context.AustinContext context, BackLink backLink, String target) {
    return new StringBuffer().append(getForm(context, backLink)).append(getJSAction(new String[] {LKP_ID_PARAM_NAME},JS_FCT_NAME,target)).toString();
  }
  public static String getFormAndJS(austin.context.AustinContext context, BackLink backLink, boolean prepareBackLink) {
    return new StringBuffer().append(getForm(context, backLink)).append(getJSAction(prepareBackLink)).toString();
  }

  /**
   * _ctx is assigned first because setIcon takes its value from _ctx.getMap, an image map resource
   * rather than the single image used by the delete and edit actions.
   */
  public LookupTableImportWA(AustinContext ctx, int lkpId) {
    super();
    _lkpId = lkpId;
    _ctx = ctx;
    setIcon(_ctx.getMap(ResourceList.ADMINISTRATION_MAP_IMPORT_LOOKUP_TABLE));
    setAlt(ALT);
  }
  public LookupTableImportWA(AustinContext ctx, HttpServletRequest request) {
    super();
    // Parses lkp_id from the request with StringUtils.checkInt, passing -1 as the fallback value.
    _lkpId = StringUtils.checkInt(request.getParameter(LKP_ID_PARAM_NAME),-1);
    _ctx = ctx;
    setIcon(_ctx.getMap(ResourceList.ADMINISTRATION_MAP_IMPORT_LOOKUP_TABLE));
    setAlt(ALT);
  }
}
