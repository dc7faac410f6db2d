/*
 * Builds browser controls that post a lookup-table name as a string, with the DOIT value "doedit",
 * to the page named by ACTION. The inherited static getForm and getJSAction produce a form named
 * FORM_NAME with one lkp_table_name field and a script function named JS_FCT_NAME. Instances
 * render a script snippet, image button or text link whose onclick calls that function with the
 * name, so the page must also carry that form and function. A literal name is written as a quoted
 * JavaScript string, while an Exp stored in _expMap is inserted bare.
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

public class LookupTableEditWA extends WebAction {
  public static final String FORM_NAME = "lookuptableedit_webaction_form";
  public static final String JS_FCT_NAME = "lookuptableedit_webaction";
  /**
   * Action value and target page handed to the inherited getForm; being non-final, reassigning
   * either affects every form rendered afterwards.
   */
  public static String DOIT = "doedit";
  public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;
  private static String ALT = "Edit Lookup Table";
  /**
   * Null target for the two-argument getForm; the three-argument overload uses the caller's
   * target.
   */
  private static String TARGET = null;

  /**
   * Shared key for the form field list, the _expMap entry and the request parameter, keeping form,
   * script and parsing consistent.
   */
  private static final String LKP_TABLE_NAME_PARAM_NAME = "lkp_table_name";
  private String _lkpTableName;
  public String getLkpTableName() { return _lkpTableName; }
  public void setLkpTableName(String value) { _lkpTableName = value; }
  /**
   * Leaves _lkpTableName unchanged; a stored Exp is written without quotes, so its text is
   * evaluated as script when the onclick runs instead of being sent as a literal.
   */
  public void setLkpTableName(Exp value) { _expMap.put(LKP_TABLE_NAME_PARAM_NAME,value); }

  /**
   * Wraps the escaped name in single quotes only when no Exp is stored. For the name colors
   * without confirm the result is return
   * lookuptableedit_webaction(document.lookuptableedit_webaction_form,'colors'); and a null name
   * is appended by StringBuffer as the text null, giving 'null'.
   */
  public String getJsSubmit() {
    return new StringBuffer().append(
           getConfirm()!=null?
             new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString():"").append(
           "return ").append(JS_FCT_NAME).append("(document.").append(JS_FCT_NAME).append("_form,").append(
           _expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'".toString():"").append(
           StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?new StringBuffer().append(_lkpTableName).toString():_expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).append(
           _expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'".toString():"").append(
           ");").toString();
  }

  /**
   * Sends the context, _imageMap and _alt to UtilBean.getSubmitButtonJS with an attribute string:
   * a tabindex only when _tabIdx is not INVALID_TAB_INDEX, then an onclick with the optional
   * confirm guard and the quoted-name call that getJsSubmit also builds.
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
                            append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'".toString():"").
                            append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?new StringBuffer().append(_lkpTableName).toString():_expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).
                            append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'".toString():"").
                            append(");\"").
                            toString(),
                        newLook);
  }

  /**
   * Identical to getSubmit(boolean) except that the given image map link replaces _imageMap.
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
                            append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'".toString():"").
                            append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?new StringBuffer().append(_lkpTableName).toString():_expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).
                            append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'".toString():"").
                            append(");\"").
                            toString(),
                        newLook);
  }

  /**
   * text goes into the anchor body as given; the onclick's return value, false after a cancelled
   * confirm, stops the browser from following the empty href.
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
      append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'".toString():"").
      append(StringUtils.escapeForJS(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?new StringBuffer().append(_lkpTableName).toString():_expMap.get(LKP_TABLE_NAME_PARAM_NAME).toString())).
      append(_expMap.get(LKP_TABLE_NAME_PARAM_NAME)==null?"'".toString():"").
      append(");\">").
      append(text).
      append("</a>").
      toString();
  }

  /**
   * Hands the single field name lkp_table_name with FORM_NAME, DOIT, ACTION and the null TARGET to
   * the inherited form builder.
   */
  public static String getForm(austin.context.AustinContext context, BackLink backLink) {
    return getForm(context,new String[] {LKP_TABLE_NAME_PARAM_NAME},FORM_NAME,DOIT,ACTION,TARGET,backLink);
  }
  public static String getForm(austin.context.AustinContext context, BackLink backLink, String target) {
    return getForm(context,new String[] {LKP_TABLE_NAME_PARAM_NAME},FORM_NAME,DOIT,ACTION,target,backLink);
  }
  public static String getJSAction() {
    return getJSAction(new String[] {LKP_TABLE_NAME_PARAM_NAME},JS_FCT_NAME);
  }
  /**
   * Forwards the back-link flag to the inherited script builder for the lkp_table_name field.
   */
  public static String getJSAction(boolean backLink) {
    return getJSAction(new String[] {LKP_TABLE_NAME_PARAM_NAME},JS_FCT_NAME,backLink);
  }
  public static String getFormAndJS(austin.context.AustinContext context, BackLink backLink) {
    return new StringBuffer().append(getForm(context, backLink)).append(getJSAction()).toString();
  }
  /**
   * Only the script half receives target; the form half is the two-argument getForm and so uses
   * TARGET.
   */
  public static String getFormAndJS(austin.context.AustinContext context, BackLink backLink, String target) {
    return new StringBuffer().append(getForm(context, backLink)).append(getJSAction(new String[] {LKP_TABLE_NAME_PARAM_NAME},JS_FCT_NAME,target)).toString();
  }
  public static String getFormAndJS(austin.context.AustinContext context, BackLink backLink, boolean prepareBackLink) {
    return new StringBuffer().append(getForm(context, backLink)).append(getJSAction(prepareBackLink)).toString();
  }

  /**
   * _ctx has to be set before setIcon, since the edit button image is looked up through
   * _ctx.getImage.
   */
  public LookupTableEditWA(AustinContext ctx, String lkpTableName) {
    super();
    _lkpTableName = lkpTableName;
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(ALT);
  }
  public LookupTableEditWA(AustinContext ctx, HttpServletRequest request) {
    super();
    // Reads lkp_table_name from the request through StringUtils.checkString, passing an empty
    // string as the fallback value.
    _lkpTableName = StringUtils.checkString(request.getParameter(LKP_TABLE_NAME_PARAM_NAME),"");
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(ALT);
  }
}
