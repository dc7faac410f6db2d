/*
 * Generates the form, script function and clickable triggers for an action that carries one
 * integer, a lookup table id, as request parameter lkp_id. The id is set by the constructor or the
 * setter, or parsed from a servlet request. An Exp stored under lkp_id in the inherited _expMap
 * takes its place in each generated call. Static methods hand a one-name array to
 * WebAction.getForm and WebAction.getJSAction; instance methods write a call to the JS_FCT_NAME
 * function passing the form object and the id.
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

public class EditLookupTableWA extends WebAction
{
  public static final String FORM_NAME = "editlookuptable_webaction_form";
  public static final String JS_FCT_NAME = "editlookuptable_webaction";

  public static String DOIT = "edit";
  public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;
  private static String ALT = "";
  private static String TARGET = null;

  private static final String LKP_ID_PARAM_NAME = "lkp_id";
  /**
   * Written into generated calls whenever no Exp is stored under LKP_ID_PARAM_NAME.
   */
  private int _lkpId;

  public int getLkpId() { return _lkpId; }

  public void setLkpId(int parm) { _lkpId = parm; }
  /**
   * Only _expMap changes, so getLkpId still returns the last int set.
   */
  public void setLkpId(Exp parm) { _expMap.put(LKP_ID_PARAM_NAME, parm); }


  /**
   * Neither branch adds quotes, so the int and an Exp's text are both inserted bare. For _lkpId 12
   * with no Exp or confirm text the result is return
   * editlookuptable_webaction(document.editlookuptable_webaction_form,12); provided escapeForJS
   * leaves digits unchanged.
   */
  public String getJsSubmit()
  {
    StringBuffer retVal = new StringBuffer();
    if (getConfirm() != null) retVal.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    retVal.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? new StringBuffer().append(_lkpId).toString() : _expMap.get(LKP_ID_PARAM_NAME).toString()))
        .append(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")
        .append(");");
    return retVal.toString();
  }

  public String getSubmit(boolean newLook)
  {
    AustinContext ctx = _ctx;
    MessageBundle.ImageMapLink map = _imageMap;
    String alt = _alt;
    StringBuffer onclick = new StringBuffer();
    // With _tabIdx 4 this yields tabindex=4 and a space; with INVALID_TAB_INDEX nothing is
    // written, so the string begins at the onclick attribute.
    onclick.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "");
    onclick.append(" onclick=\"");
    // A cancelled confirm returns false before the action function is reached.
    if (getConfirm() != null) onclick.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    onclick.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? new StringBuffer().append(_lkpId).toString() : _expMap.get(LKP_ID_PARAM_NAME).toString()))
        .append(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")
            .append(");\"");
    // The attribute text, _imageMap, _alt and newLook all go to UtilBean.getSubmitButtonJS, and
    // its result is returned as is.
    return UtilBean.getSubmitButtonJS(ctx, map, alt, onclick.toString(), newLook);
  }

  /**
   * Same as getSubmit(boolean) but with the caller's image map in place of _imageMap.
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
        .append(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? new StringBuffer().append(_lkpId).toString() : _expMap.get(LKP_ID_PARAM_NAME).toString()))
        .append(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")
            .append(");\"");
    return UtilBean.getSubmitButtonJS(ctx, map, alt, onclick.toString(), newLook);
  }

  /**
   * Returns a full anchor with the label inserted as given. When its onclick returns false, as on
   * a cancelled confirm, the browser does not follow href=''.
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
        .append(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(LKP_ID_PARAM_NAME) == null ? new StringBuffer().append(_lkpId).toString() : _expMap.get(LKP_ID_PARAM_NAME).toString()))
        .append(_expMap.get(LKP_ID_PARAM_NAME) == null ? "" : "")
            .append(");\">")
        .append(label)
        .append("</a>");
    return onclick.toString();
  }

  /**
   * The array names the one parameter, matching the single argument the instance methods write
   * after the form; TARGET is null by default.
   */
  public static String getForm(AustinContext cntxt, BackLink backTo)
  {
    String[] args = {LKP_ID_PARAM_NAME};
    return WebAction.getForm(cntxt, args, FORM_NAME, DOIT, ACTION, TARGET, backTo);
  }

  public static String getForm(AustinContext cntxt, BackLink backTo, String target)
  {
    String[] args = {LKP_ID_PARAM_NAME};
    return WebAction.getForm(cntxt, args, FORM_NAME, DOIT, ACTION, target, backTo);
  }

  public static String getJSAction()
  {
    String[] args = {LKP_ID_PARAM_NAME};
    return WebAction.getJSAction(args, JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink)
  {
    String[] args = {LKP_ID_PARAM_NAME};
    return WebAction.getJSAction(args, JS_FCT_NAME, backLink);
  }

  public static String getFormAndJS(AustinContext cntxt, BackLink backTo)
  {
    return getForm(cntxt, backTo) + getJSAction();
  }

  /**
   * The caller's target goes to the script part only; the form keeps the default TARGET.
   */
  public static String getFormAndJS(AustinContext cntxt, BackLink backTo, String target)
  {
    String[] args = {LKP_ID_PARAM_NAME};
    return getForm(cntxt, backTo) + WebAction.getJSAction(args, JS_FCT_NAME, target);
  }

  /**
   * prepareBackLink is forwarded as the backLink flag of getJSAction.
   */
  public static String getFormAndJS(AustinContext cntxt, BackLink backTo, boolean prepareBackLink)
  {
    return getForm(cntxt, backTo) + getJSAction(prepareBackLink);
  }

  /**
   * _ctx has to be assigned first because the icon is fetched through it, and the alt text is then
   * copied from that icon.
   */
  public EditLookupTableWA(AustinContext cntxt, int lkpId)
  {
    super();
    _lkpId = lkpId;
    _ctx = cntxt;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

  public EditLookupTableWA(AustinContext cntxt, HttpServletRequest request)
  {
    super();
    // Unlike the checkInt call with a -1 fallback used by EditCtrAccessPrvWA, the raw parameter
    // string here goes to Checks.checkCatalogId, whose result becomes the id.
    _lkpId = Checks.checkCatalogId(request.getParameter(LKP_ID_PARAM_NAME));
    _ctx = cntxt;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

}
