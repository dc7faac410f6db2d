/*
 * Builds the HTML and JavaScript that let a page submit a workflow id and name to the
 * view-workflow action, and reads those two values back from a request. Static methods write the
 * form and the script function it relies on. Instances write onclick code, buttons or links that
 * call that function with their own id and name, or with Exp expressions stored in _expMap. The
 * generated calls reach both document.FORM_NAME and the JS_FCT_NAME function, so the form and the
 * script must both be on the page.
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

public class ViewWorkflowWA extends WebAction
{
  /**
   * The generated form carries this name, and every onclick call reaches it as
   * document.viewworkflow_webaction_form.
   */
  public static final String FORM_NAME = "viewworkflow_webaction_form";
  /**
   * Name of the script function that getJSAction writes; submit code calls it with the form, then
   * the id, then the name.
   */
  public static final String JS_FCT_NAME = "viewworkflow_webaction";

  //this determines the behavior of this action
  public static String DOIT =  "view_wfl";
  /**
   * DOIT and ACTION are handed to WebAction.getForm for every form this class writes.
   */
  public static int    ACTION= ResourceList.PAGE_OBJ_WORKFLOW_SETUP;

  //if the default icon is used, these will be the defaults
  private static String ALT = "View Workflow";
  /**
   * Used as the getForm target; the stepName overloads pass their own value in this position.
   */
  private static String TARGET =null;

  /**
   * One spelling serves as the _expMap key, the form field name and the request parameter the
   * request constructor reads, so changing it changes all three.
   */
  private static final String WFL_ID_PARAM_NAME = "wfl_id";

  private static final String WFL_NAME_PARAM_NAME = "wfl_name";

  private int _wflId;

  private String _wflName;

  public int getWflId()
  {
    return _wflId;
  }

  public void setWflId(int aWflId)
  {
    _wflId = aWflId;
  }

  /**
   * Once set, every submit method writes this expression's text in place of the _wflId number.
   */
  public void setWflId(Exp e)
  {
    _expMap.put(WFL_ID_PARAM_NAME, e);
  }

  public String getWflName()
  {
    return _wflName;
  }

  public void setWflName(String aWflName)
  {
    _wflName = aWflName;
  }

  /**
   * Once set, the expression text replaces the _wflName literal and is written without quotes, so
   * the browser evaluates it as script.
   */
  public void setWflName(Exp e)
  {
    _expMap.put(WFL_NAME_PARAM_NAME, e);
  }

  public String getJsSubmit()
  {
    // Example with id 7, name Main, no confirm and no expressions: the result is return
    // viewworkflow_webaction(document.viewworkflow_webaction_form,7,'Main'); with each value
    // passed through escapeForJS. A non-null getConfirm() adds if(!confirm('msg'))return false; in
    // front, so cancelling stops the call. A null _wflName is appended by StringBuffer as the text
    // null, which gives 'null'.
    String result = new StringBuffer() .append(getConfirm() != null ? new StringBuffer().append("if(!confirm('") .append(getConfirm()) .append("'))return false;").toString() : "") .append("return ") .append(JS_FCT_NAME) .append("(document.") .append(FORM_NAME) .append(",") .append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") .append(StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())) .append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") .append(',') .append(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") .append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())) .append(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") .append(");") .toString();
    return result;
  }

  // a tab index of 32768 means no tab index is set
  public String getSubmit(boolean newLook)
  {
    // Wraps the same call as getJsSubmit in an onclick attribute, adds tabindex=N first when a tab
    // index is set, and passes the result with the stored image map and alt text to
    // UtilBean.getSubmitButtonJS.
    String result = UtilBean.getSubmitButtonJS(
        //params either passed in or from setters
        _ctx, _imageMap, _alt ,
       new StringBuffer()
          .append(_tabIdx != INVALID_TAB_INDEX ?
                  new StringBuffer()
                          .append("tabindex=")
                          .append(_tabIdx) .append( ' ')
                          .toString() : "")
          .append( " onclick=\"")
           .append(getConfirm() != null ? new StringBuffer().append("if(!confirm('") .append(getConfirm()) .append("'))return false;").toString() : "") .append("return ") .append(JS_FCT_NAME) .append("(document.") .append(FORM_NAME) .append(",") .append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") .append(StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())) .append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") .append(',') .append(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") .append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())) .append(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") .append(");\"")
           .toString(),
      newLook);

    return result;
  }

  public String getSubmit(MessageBundle.ImageMapLink imageLink,boolean newLook)
  {
    // Differs from getSubmit(boolean) only in using the given image link instead of the stored
    // image map.
    String result = UtilBean.getSubmitButtonJS(
        //params either passed in or from setters
        _ctx, imageLink, _alt ,
       new StringBuffer()
           .append(_tabIdx != INVALID_TAB_INDEX ?
                  new StringBuffer()
                          .append("tabindex=")
                          .append(_tabIdx) .append( ' ')
                          .toString() : "")
          .append( " onclick=\"")
           .append(getConfirm() != null ? new StringBuffer().append("if(!confirm('") .append(getConfirm()) .append("'))return false;").toString() : "") .append("return ") .append(JS_FCT_NAME) .append("(document.") .append(FORM_NAME) .append(",") .append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") .append(StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())) .append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") .append(',') .append(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") .append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())) .append(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") .append(");\"")
           .toString(),
      newLook);

    return result;
  }

  public String getSubmit(String action)
  {
    // Writes an anchor whose onclick runs the same call as getJsSubmit; action is appended as the
    // link text.
    StringBuffer result = new StringBuffer() .append("<a href=''") .append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer().append("tabindex=") .append(_tabIdx) .append(' ').toString() : "") .append( " onclick=\"") .append(getConfirm() != null ? new StringBuffer().append("if(!confirm('") .append(getConfirm()) .append("'))return false;").toString() : "") .append("return ") .append(JS_FCT_NAME) .append("(document.") .append(FORM_NAME) .append(",") .append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") .append(StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())) .append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "") .append(',') .append(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") .append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())) .append(_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "") .append(");\">") .append(action) .append("</a>");
    return result.toString();
  }

  public static String getForm(AustinContext ctx, BackLink backLink)
  {
    // Fields are declared in id, name order, the same order in which the generated calls pass
    // their arguments.
    return
        WebAction.getForm(ctx, new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME}
                          ,FORM_NAME, DOIT, ACTION,TARGET, backLink );
  }

  public static String getForm(AustinContext ctx, BackLink backLink, String stepName)
  {
    // stepName takes the position that TARGET fills in the two-argument overload.
    return
        WebAction.getForm(ctx, new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME}
                          ,FORM_NAME, DOIT, ACTION,stepName, backLink );
  }

 public static String getJSAction()
  {
    // The parameter array must keep the same order as in getForm so the function's arguments line
    // up with the form fields.
    return WebAction.getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME},
                                      JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink)
  {
    return WebAction.getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME},
                                      JS_FCT_NAME,backLink);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink backLink)
  {
    // The three-argument getJSAction resolves to the inherited WebAction method, because this
    // class declares only the no-argument and boolean overloads.
    StringBuffer result = new StringBuffer()
     .append(getForm(ctx, backLink) )
     .append(getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME},
                                      JS_FCT_NAME));

    return result.toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink backLink, String stepName)
  {
    // stepName reaches only the script; the form part is built with the default TARGET.
    StringBuffer result = new StringBuffer()
     .append(getForm(ctx, backLink) )
     .append(getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME},
                                      JS_FCT_NAME, stepName));
    return result.toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink)
  {
    // prepareBackLink is passed only to the script part; the form is built exactly as in the
    // two-argument overload.
    StringBuffer result = new StringBuffer()
     .append(getForm(ctx, backLink) )
     .append(getJSAction(new String[]{WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME},
                                      JS_FCT_NAME, prepareBackLink));
    return result.toString();
  }

  public ViewWorkflowWA(AustinContext aCtx, int aWflId, String aWflName)
  {
    _wflId = aWflId;
    _wflName = aWflName;
    // Must be assigned before the default icon is looked up, because that lookup reads the image
    // from this context.
    _ctx = aCtx;

    //default icon
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(ALT);
  }

  public ViewWorkflowWA(AustinContext aCtx, HttpServletRequest request)
  {
    // -1 and "" are the fallbacks handed to StringUtils for the id and name that the generated
    // form posts back.
    _wflId = StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME),-1);

    _wflName = StringUtils.checkString(request.getParameter(WFL_NAME_PARAM_NAME),"");

    _ctx = aCtx;

    //default icon
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(ALT);
  }
}
