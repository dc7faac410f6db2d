/*
 * Builds the browser-side pieces that submit a "new with type" request to the spec-tree page: a
 * hidden form, a JavaScript submit function, and buttons or links passing a spec id and a spec
 * type. An instance comes either from explicit values or from the same two request parameters. The
 * static form and script helpers must be on the page before the generated onclick code runs.
 * Either value can be replaced by an Exp, whose text is then written in place of the field.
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

public class NewSpecWA extends WebAction {
  /**
   * The literal "document.newspec_webaction_form" and "newspec_webaction(" in the submit strings
   * must stay in step with these constants.
   */
  public final static String FORM_NAME = "newspec_webaction_form";
  public final static String JS_FCT_NAME = "newspec_webaction";
  public static String DOIT = "new_with_type";
  public static int ACTION = ResourceList.PAGE_OBJ_SPEC_TREE;
  private static String ALT = "";
  private static String TARGET = null;

  /**
   * Passed to getForm and getJSAction in the same order, id first, as the arguments in the submit
   * strings.
   */
  private static final String SPECID_PARAM_NAME = "specid";
  private static final String SPEC_TYPE_PARAM_NAME = "spec_type";

  private int _specid;
  private String _specType;

  public int getSpecid()
  {
      return _specid;
  }

  public void setSpecid(int specid)
  {
      _specid = specid;
  }

  public void setSpecid(Exp specid)
  {
      _expMap.put(SPECID_PARAM_NAME, specid);
  }

  public String getSpecType()
  {
      return _specType;
  }

  public void setSpecType(String specType)
  {
      _specType = specType;
  }

  /**
   * An Exp spec type is written without quotes, so its text is run as a JavaScript expression
   * rather than sent as a string literal.
   */
  public void setSpecType(Exp specType)
  {
      _expMap.put(SPEC_TYPE_PARAM_NAME, specType);
  }

  public String getJsSubmit()
  {
     // The id is written bare; the spec type is wrapped in single quotes only when no Exp replaces
     // it. With id 12, type "doc" and no confirm text this yields "return
     // newspec_webaction(document.newspec_webaction_form,12,'doc');". A null _specType becomes
     // 'null' through StringBuffer.append.
     return (((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newspec_webaction(document.newspec_webaction_form,")+("")+(StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null)?(new StringBuffer().append(_specid).toString()):_expMap.get(SPECID_PARAM_NAME).toString()))+("")+(',')+(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'":"")+(StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null)?(new StringBuffer().append(_specType).toString()):_expMap.get(SPEC_TYPE_PARAM_NAME).toString()))+(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'":"")+");");
  }

  public String getSubmit(boolean newLook)
  {
     // Same call as getJsSubmit, put in an onclick attribute after an optional tabindex and handed
     // to UtilBean with the instance's image map.
     return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,(((_tabIdx != INVALID_TAB_INDEX)?"tabindex="+_tabIdx+' ':"")+(" onclick=\"")+((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newspec_webaction(document.newspec_webaction_form,")+("")+(StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null)?(new StringBuffer().append(_specid).toString()):_expMap.get(SPECID_PARAM_NAME).toString()))+("")+(',')+(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'":"")+(StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null)?(new StringBuffer().append(_specType).toString()):_expMap.get(SPEC_TYPE_PARAM_NAME).toString()))+(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'":"")+(");")+("\"")),newLook);
  }

  public String getSubmit(MessageBundle.ImageMapLink link, boolean newLook)
  {
     return UtilBean.getSubmitButtonJS(_ctx, link, _alt,(((_tabIdx != INVALID_TAB_INDEX)?"tabindex="+_tabIdx+' ':"")+(" onclick=\"")+((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newspec_webaction(document.newspec_webaction_form,")+("")+(StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null)?(new StringBuffer().append(_specid).toString()):_expMap.get(SPECID_PARAM_NAME).toString()))+("")+(',')+(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'":"")+(StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null)?(new StringBuffer().append(_specType).toString()):_expMap.get(SPEC_TYPE_PARAM_NAME).toString()))+(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'":"")+(");")+("\"")),newLook);
  }

  public String getSubmit(String text)
  {
     // The text is placed inside the anchor as given; the onclick returns the submit function's
     // result.
     return ("<a href=''")+((_tabIdx != INVALID_TAB_INDEX)?"tabindex="+_tabIdx+' ':"")+(" onclick=\"")+((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newspec_webaction(document.newspec_webaction_form,")+("")+(StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME) == null)?(new StringBuffer().append(_specid).toString()):_expMap.get(SPECID_PARAM_NAME).toString()))+("")+(',')+(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'":"")+(StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null)?(new StringBuffer().append(_specType).toString()):_expMap.get(SPEC_TYPE_PARAM_NAME).toString()))+(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'":"")+(");\">")+(text)+("</a>");
  }

  public static String getForm(AustinContext ctx, BackLink target)
  {
     // Uses the null TARGET; the next overload passes the caller's argTarget.
     return WebAction.getForm(ctx, new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, target);
  }

  public static String getForm(AustinContext ctx, BackLink target, String argTarget)
  {
     return WebAction.getForm(ctx, new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, FORM_NAME, DOIT, ACTION, argTarget , target);
  }

  public static String getJSAction()
  {
     return WebAction.getJSAction(new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink)
  {
     return WebAction.getJSAction(new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, backLink);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink target)
  {
     return getForm(ctx, target)+
     WebAction.getJSAction( new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink target, String argTarget)
  {
     return getForm(ctx, target)+
     WebAction.getJSAction(new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, argTarget);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink target, boolean prepareBackLink)
  {
     return getForm(ctx,target)
           +WebAction.getJSAction(new String[] {SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, prepareBackLink);
  }

  /**
  * New object constructor
  **/
  public NewSpecWA(AustinContext ctx,
  int argSpecid,
  String argSpecType)
  {
    _specid = argSpecid;
    _specType = argSpecType;
    _ctx = ctx;

    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt(getIcon().getAlt());
  }

  /**
  * Constructor reading the values from the request
  **/
  public NewSpecWA(AustinContext ctx, HttpServletRequest request)
  {
    // The spec id is parsed by Checks.checkSpecId, unlike the int parsing in the sibling classes;
    // a missing type falls back to "".
    _specid = Checks.checkSpecId(request.getParameter(SPECID_PARAM_NAME));
    _specType = StringUtils.checkString(request.getParameter(SPEC_TYPE_PARAM_NAME), "");
    _ctx = ctx;

    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt(getIcon().getAlt());
  }
}
