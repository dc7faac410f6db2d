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
 * WebAction for EditWorkflow
 */
public class EditWorkflowWA extends WebAction {

  /**
   * Form name referenced as document.<FORM_NAME> by the generated handlers. It must match what
   * getForm renders.
   */
  public final static String FORM_NAME = "editworkflow_webaction_form";
  /**
   * Function defined by getJSAction and called by every submit string. Both places use this
   * constant.
   */
  public final static String JS_FCT_NAME = "editworkflow_webaction";
  /**
   * DOIT and ACTION are public and not final. Reassigning either one changes every form generated
   * afterwards.
   */
  public static String DOIT = "edit_wfl";
  public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_SETUP;
  private static String ALT = "Edit Workflow";
  private static String TARGET = null;

  // javascript form vars
  private static final String WFL_ID_PARAM_NAME = "wfl_id";
  /**
   * The int id is emitted unquoted. The request constructor sets it to -1 when the parameter is
   * absent or does not parse as an int.
   */
  private int _wflId;
  private static final String WFL_NAME_PARAM_NAME = "wfl_name";
  private String _wflName;

  /** get the wfl_id param */
  public int getWflId() {
    return _wflId;
  }

  /** set the wfl_id param */
  public void setWflId(int p_wflId) {
    _wflId = p_wflId;
  }

  /** set the wfl_id param */
  public void setWflId(Exp p_wflId) {
    // An expression stored for wfl_id takes precedence over _wflId in all submit output until the
    // map entry is removed.
    _expMap.put(WFL_ID_PARAM_NAME, p_wflId);
  }

  /** get the wfl_name param */
  public String getWflName() {
    return _wflName;
  }

  /** set the wfl_name param */
  public void setWflName(String p_wflName) {
    _wflName = p_wflName;
  }

  /** set the wfl_name param */
  public void setWflName(Exp p_wflName) {
    _expMap.put(WFL_NAME_PARAM_NAME, p_wflName);
  }

  /** get the javascript setting the form parameters and calling the generic javascript WA. */
  public String getJsSubmit() {
    // The generated arguments are the id followed by the name. This matches the parameter array
    // used by getForm and getJSAction.
    StringBuffer tReturnValue = new StringBuffer();
    // The confirmation runs before the form function and stops the submit when the user cancels.
    // The confirm text comes escaped from getConfirm.
    if (getConfirm() != null) {
      tReturnValue.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    }
    // The name is wrapped in single quotes unless an expression is set. For example, id 7 with
    // name Main yields (document.editworkflow_webaction_form,7,'Main').
    tReturnValue.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
        .append(",");
    // the int id is never quoted; the name is quoted unless an expression is set
    tReturnValue
        .append(
            _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(
            StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer()
                .append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(
            _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",").append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
        .append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer()
            .append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())).append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(");");

    return tReturnValue.toString();
  }

  /**
   * get the HTML code creating a submit button out of the normal button icon
   */
  public String getSubmit(boolean newLook) {
    StringBuffer tReturnValue = new StringBuffer();

    // A tabindex attribute is written only when _tabIdx differs from 32768.
    tReturnValue.append(_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "");
    tReturnValue.append(" onclick=\"");
    if (getConfirm() != null) {
      tReturnValue.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    }
    tReturnValue.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
        .append(",");
    // the int id is never quoted; the name is quoted unless an expression is set
    tReturnValue
        .append(
            _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(
            StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer()
                .append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(
            _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",").append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
        .append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer()
            .append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())).append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(");\"");

    // This uses the icon and alt text stored by the constructor.
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, tReturnValue.toString(), newLook);
  }

  /** get the HTML code creating a submit button out of the given button icon */
  public String getSubmit(MessageBundle.ImageMapLink icon, boolean newLook) {
    StringBuffer tReturnValue = new StringBuffer();

    tReturnValue.append(_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "");
    tReturnValue.append(" onclick=\"");
    if (getConfirm() != null) {
      tReturnValue.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    }
    tReturnValue.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
        .append(",");
    // the int id is never quoted; the name is quoted unless an expression is set
    tReturnValue
        .append(
            _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(
            StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer()
                .append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(
            _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",").append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
        .append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer()
            .append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())).append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(");\"");

    // The caller's icon is used for this button only. The stored _imageMap is left unchanged.
    return UtilBean.getSubmitButtonJS(_ctx, icon, _alt, tReturnValue.toString(), newLook);
  }

  /** get the HTML link with the given link text */
  public String getSubmit(String linkText) {
    StringBuffer tReturnValue = new StringBuffer();

    // Builds an anchor whose onclick result decides whether the link is followed. linkText is
    // appended later without escaping.
    tReturnValue.append("<a href=''").append(
        _tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "");
    tReturnValue.append(" onclick=\"");
    if (getConfirm() != null) {
      tReturnValue.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    }
    tReturnValue.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME)
        .append(",");
    // the int id is never quoted; the name is quoted unless an expression is set
    tReturnValue
        .append(
            _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(
            StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer()
                .append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(
            _expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",").append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "")
        .append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer()
            .append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())).append(
            _expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(");\">").append(linkText)
        .append("</a>");

    return tReturnValue.toString();
  }

  // static methods

  /**
   * get the form with the param names we defined
   */
  public static String getForm(AustinContext ctx, BackLink targetPage) {
    // The field order defined here must match the argument order produced by the submit methods.
    return WebAction.getForm(ctx, new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME },
        FORM_NAME, DOIT, ACTION, TARGET, targetPage);
  }

  /**
   * get the form with the param names we defined
   * 
   * @param target the target used instead of the default one
   */
  public static String getForm(AustinContext ctx, BackLink targetPage, String target) {
    // The caller's target replaces TARGET for this form only.
    return WebAction.getForm(ctx, new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME },
        FORM_NAME, DOIT, ACTION, target, targetPage);
  }

  /** get the javascript invoking the form */
  public static String getJSAction() {
    return WebAction.getJSAction(
        new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME }, JS_FCT_NAME);
  }

  /**
   * get the javascript invoking the form
   */
  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME },
        JS_FCT_NAME, backLink);
  }

  /** get the form with the param names we defined, plus javascript invoking the form */
  public static String getFormAndJS(AustinContext ctx, BackLink targetPage) {
    StringBuffer tReturnValue = new StringBuffer();
    tReturnValue.append(getForm(ctx, targetPage));
    tReturnValue.append(getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME },
        JS_FCT_NAME));
    return tReturnValue.toString();
  }

  /**
   * get the form with the param names we defined, plus javascript invoking the form
   * 
   * @param target passed on to the javascript action
   */
  public static String getFormAndJS(AustinContext ctx, BackLink targetPage, String target) {
    StringBuffer tReturnValue = new StringBuffer();
    // The target is passed to the JavaScript action only. The form is still rendered with the
    // default TARGET.
    tReturnValue.append(getForm(ctx, targetPage));
    tReturnValue.append(getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME },
        JS_FCT_NAME, target));
    return tReturnValue.toString();
  }

  /**
   * get the form with the param names we defined, plus javascript invoking the form
   */
  public static String getFormAndJS(AustinContext ctx, BackLink targetPage, boolean prepareBackLink) {
    StringBuffer tReturnValue = new StringBuffer();
    tReturnValue.append(getForm(ctx, targetPage));
    tReturnValue.append(getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME },
        JS_FCT_NAME, prepareBackLink));
    return tReturnValue.toString();
  }

  // constructors

  public EditWorkflowWA(AustinContext ctx, int p_wfl_id, String p_wfl_name) {
    // Values are stored unchecked. A null name appears in the call as the quoted text null.
    _wflId = p_wfl_id;
    _wflName = p_wfl_name;
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(ALT);
  }

  public EditWorkflowWA(AustinContext ctx, HttpServletRequest request) {
    // Absent or invalid parameters fall back to -1 and an empty string, so neither field is null
    // afterwards.
    _wflId = StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME), -1);
    _wflName = StringUtils.checkString(request.getParameter(WFL_NAME_PARAM_NAME), "");
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(ALT);
  }
}
