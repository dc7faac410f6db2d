/*
 * Generates the form, script function and clickable triggers for an action carrying one value, a
 * document path, under the request parameter doc_path. The path comes from the constructor, the
 * setter or a servlet request. An Exp stored under doc_path in the inherited _expMap replaces it
 * in each generated call. Static methods pass a one-name array to WebAction.getForm and
 * WebAction.getJSAction, while instance methods write calls to the JS_FCT_NAME function with the
 * form object and the path.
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

public class EditDocAccessWA extends WebAction
{
  public static final String FORM_NAME = "editdocaccess_webaction_form";
  public static final String JS_FCT_NAME = "editdocaccess_webaction";

  public static String DOIT = "edit";
  public static int ACTION = ResourceList.PAGE_OBJ_EDIT_DOC_ACCESS;
  private static String ALT = "";
  private static String TARGET = null;

  /**
   * Used alike as request parameter, entry in the form's name list and _expMap key.
   */
  private static final String DOC_PATH_PARAM_NAME = "doc_path";
  private String _docPath;

  public String getDocPath() { return _docPath; }

  public void setDocPath(String parm) { _docPath = parm; }
  /**
   * The Exp is kept in _expMap only, so getDocPath keeps returning the stored string.
   */
  public void setDocPath(Exp parm) { _expMap.put(DOC_PATH_PARAM_NAME, parm); }


  /**
   * With path /docs/a.txt, no Exp and no confirm text, the result is return
   * editdocaccess_webaction(document.editdocaccess_webaction_form,'/docs/a.txt'); assuming
   * escapeForJS leaves that path as is. A null _docPath is written as the quoted text null,
   * because StringBuffer appends a null String that way.
   */
  public String getJsSubmit()
  {
    StringBuffer retVal = new StringBuffer();
    if (getConfirm() != null) retVal.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    // Single quotes surround the path only when it comes from _docPath; an Exp's text goes in bare
    // and is read as script.
    retVal.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(DOC_PATH_PARAM_NAME) == null ? new StringBuffer().append(_docPath).toString() : _expMap.get(DOC_PATH_PARAM_NAME).toString()))
            .append(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'" : "")
            .append(");");
    return retVal.toString();
  }

  /**
   * Wraps the call in an onclick attribute, with tabindex first when _tabIdx is not
   * INVALID_TAB_INDEX. It returns what UtilBean.getSubmitButtonJS makes of that text together with
   * _imageMap, _alt and newLook.
   */
  public String getSubmit(boolean newLook)
  {
    AustinContext ctx = _ctx;
    MessageBundle.ImageMapLink map = _imageMap;
    String alt = _alt;
    StringBuffer onclick = new StringBuffer();
    onclick.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "");
    onclick.append(" onclick=\"");
    // Cancelling the confirm returns false before editdocaccess_webaction can run.
    if (getConfirm() != null) onclick.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    onclick.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(DOC_PATH_PARAM_NAME) == null ? new StringBuffer().append(_docPath).toString() : _expMap.get(DOC_PATH_PARAM_NAME).toString()))
            .append(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'" : "")
            .append(");\"");
    return UtilBean.getSubmitButtonJS(ctx, map, alt, onclick.toString(), newLook);
  }

  /**
   * Differs from getSubmit(boolean) only in taking the image map from the caller.
   */
  public String getSubmit(MessageBundle.ImageMapLink map, boolean newLook)
  {
    AustinContext ctx = _ctx;
    String alt = _alt;
    StringBuffer onclick = new StringBuffer();
    onclick.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "");
    onclick.append(" onclick=\"");
    if (getConfirm() != null) onclick.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    onclick.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(DOC_PATH_PARAM_NAME) == null ? new StringBuffer().append(_docPath).toString() : _expMap.get(DOC_PATH_PARAM_NAME).toString()))
            .append(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'" : "")
            .append(");\"");
    return UtilBean.getSubmitButtonJS(ctx, map, alt, onclick.toString(), newLook);
  }

  /**
   * Builds the anchor itself with the label placed unaltered; any tabindex text is appended right
   * after href='' without a space.
   */
  public String getSubmit(String label)
  {
    StringBuffer onclick = new StringBuffer();
    onclick.append("<a href=''");
    onclick.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "");
    onclick.append(" onclick=\"");
    if (getConfirm() != null) onclick.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    onclick.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'" : "")
            .append(StringUtils.escapeForJS(_expMap.get(DOC_PATH_PARAM_NAME) == null ? new StringBuffer().append(_docPath).toString() : _expMap.get(DOC_PATH_PARAM_NAME).toString()))
            .append(_expMap.get(DOC_PATH_PARAM_NAME) == null ? "'" : "")
            .append(");\">")
        .append(label)
        .append("</a>");
    return onclick.toString();
  }

  /**
   * The array holds the single parameter name, matching the one argument the instance methods
   * write after the form.
   */
  public static String getForm(AustinContext cntxt, BackLink backTo)
  {
    String[] args = {DOC_PATH_PARAM_NAME};
    return WebAction.getForm(cntxt, args, FORM_NAME, DOIT, ACTION, TARGET, backTo);
  }

  public static String getForm(AustinContext cntxt, BackLink backTo, String target)
  {
    String[] args = {DOC_PATH_PARAM_NAME};
    return WebAction.getForm(cntxt, args, FORM_NAME, DOIT, ACTION, target, backTo);
  }

  public static String getJSAction()
  {
    String[] args = {DOC_PATH_PARAM_NAME};
    return WebAction.getJSAction(args, JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink)
  {
    String[] args = {DOC_PATH_PARAM_NAME};
    return WebAction.getJSAction(args, JS_FCT_NAME, backLink);
  }

  public static String getFormAndJS(AustinContext cntxt, BackLink backTo)
  {
    return getForm(cntxt, backTo) + getJSAction();
  }

  /**
   * The target is forwarded to the script part only; the form uses the default TARGET.
   */
  public static String getFormAndJS(AustinContext cntxt, BackLink backTo, String target)
  {
    String[] args = {DOC_PATH_PARAM_NAME};
    return getForm(cntxt, backTo) + WebAction.getJSAction(args, JS_FCT_NAME, target);
  }

  public static String getFormAndJS(AustinContext cntxt, BackLink backTo, boolean prepareBackLink)
  {
    return getForm(cntxt, backTo) + getJSAction(prepareBackLink);
  }

  /**
   * _ctx is assigned before the icon is fetched through it, and the alt text is copied from that
   * icon afterwards, so the order of these three steps matters.
   */
  public EditDocAccessWA(AustinContext cntxt, String docPath)
  {
    super();
    _docPath = docPath;
    _ctx = cntxt;
    setIcon(_ctx.getImage(ResourceList.SECURITY_IMAGE_EDIT_ACCESS));
    setAlt(getIcon().getAlt());
  }

  public EditDocAccessWA(AustinContext cntxt, HttpServletRequest request)
  {
    super();
    // checkString is given an empty string as the fallback for the path.
    _docPath = StringUtils.checkString(request.getParameter(DOC_PATH_PARAM_NAME), "");
    _ctx = cntxt;
    setIcon(_ctx.getImage(ResourceList.SECURITY_IMAGE_EDIT_ACCESS));
    setAlt(getIcon().getAlt());
  }

}
