/*
 * Builds the browser-side pieces for a "new_wfl" request to the workflow setup page: a hidden
 * form, a JavaScript submit function and buttons or links that call it. No parameters are carried,
 * so the form and script helpers get an empty name list and the submit call passes only the form.
 * Both constructors give the same object; the request one reads nothing from the request.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class NewWorkflowWA extends WebAction {
  public final static String FORM_NAME = "newworkflow_webaction_form";
  public final static String JS_FCT_NAME = "newworkflow_webaction";
  public static String DOIT = "new_wfl";
  public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_SETUP;
  private static String ALT = "Create New Workflow";
  private static String TARGET = null;

  public String getJsSubmit()
  {
     // With no confirm text the result is just "return
     // newworkflow_webaction(document.newworkflow_webaction_form);", so the form name literal must
     // match FORM_NAME.
     return (((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newworkflow_webaction(document.newworkflow_webaction_form);"));
  }

  public String getSubmit(boolean newLook)
  {
     return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,(((_tabIdx != INVALID_TAB_INDEX)?"tabindex="+_tabIdx+' ':"")+(" onclick=\"")+((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newworkflow_webaction(document.newworkflow_webaction_form);")+("\"")),newLook);
  }

  public String getSubmit(MessageBundle.ImageMapLink link, boolean newLook)
  {
     return UtilBean.getSubmitButtonJS(_ctx, link, _alt,(((_tabIdx != INVALID_TAB_INDEX)?"tabindex="+_tabIdx+' ':"")+(" onclick=\"")+((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newworkflow_webaction(document.newworkflow_webaction_form);")+("\"")),newLook);
  }

  public String getSubmit(String text)
  {
     return ("<a href=''")+((_tabIdx != INVALID_TAB_INDEX)?"tabindex="+_tabIdx+' ':"")+(" onclick=\"")+((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newworkflow_webaction(document.newworkflow_webaction_form);")+("\">")+(text)+("</a>");
  }

  public static String getForm(AustinContext ctx, BackLink target)
  {
     // An empty parameter array means the form is built with no value fields of its own.
     return WebAction.getForm(ctx, new String[] {}, FORM_NAME, DOIT, ACTION, TARGET, target);
  }

  public static String getForm(AustinContext ctx, BackLink target, String argTarget)
  {
     return WebAction.getForm(ctx, new String[] {}, FORM_NAME, DOIT, ACTION, argTarget , target);
  }

  public static String getJSAction()
  {
     return WebAction.getJSAction(new String[] {}, JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink)
  {
     return WebAction.getJSAction(new String[] {}, JS_FCT_NAME, backLink);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink target)
  {
     return getForm(ctx, target)+
     WebAction.getJSAction( new String[] {}, JS_FCT_NAME);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink target, String argTarget)
  {
     return getForm(ctx, target)+
     WebAction.getJSAction(new String[] {}, JS_FCT_NAME, argTarget);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink target, boolean prepareBackLink)
  {
     return getForm(ctx,target)
           +WebAction.getJSAction(new String[] {}, JS_FCT_NAME, prepareBackLink);
  }

  /**
  * New object constructor
  **/
  public NewWorkflowWA(AustinContext ctx)
  {
    _ctx = ctx;

    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    // The alt text is a fixed English string, not the icon's alt as in the sibling classes, so it
    // is not taken from the image resource.
    setAlt("Create New Workflow");
  }

  /**
  * Constructor reading the values from the request
  **/
  public NewWorkflowWA(AustinContext ctx, HttpServletRequest request)
  {
    // The request is accepted only to match the constructor shape of the other actions; no
    // parameter is read from it.
    _ctx = ctx;

    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt("Create New Workflow");
  }
}
