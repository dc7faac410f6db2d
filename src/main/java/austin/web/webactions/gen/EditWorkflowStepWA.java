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
 * WebAction for EditWorkflowStep
 */
public class EditWorkflowStepWA extends WebAction {

	/**
	 * Name of the HTML form that every generated onclick handler looks up as document.<FORM_NAME>.
	 * It must match the name passed to WebAction.getForm, or the script would address a form that
	 * does not exist.
	 */
	public final static String FORM_NAME = "editworkflowstep_webaction_form";
	/**
	 * Name of the generated JavaScript function. getJSAction defines it and every submit string
	 * calls it, so both sides must use this same constant.
	 */
	public final static String JS_FCT_NAME = "editworkflowstep_webaction";
	/**
	 * Action key sent with the form. DOIT and ACTION are public and not final, so any code that
	 * reassigns them changes every form rendered after that point.
	 */
	public static String DOIT = "edit_wfl_step";
	public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_STEP_SETUP;
	private static String ALT = "Edit Workflow Step";
	/**
	 * With a null default target, getForm(ctx, targetPage) leaves the target to WebAction.getForm.
	 * Callers that need a specific target use the overload that takes one.
	 */
	private static String TARGET = null;

	// javascript form vars
	private static final String WFL_ID_PARAM_NAME = "wfl_id";
	/**
	 * The workflow id is an int, so when no expression is set it is written into the script
	 * unquoted. The request constructor sets it to -1 when the parameter cannot be read as an int.
	 */
	private int _wflId;
	private static final String WFL_NAME_PARAM_NAME = "wfl_name";
	private String _wflName;
	private static final String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";
	/**
	 * The step id is a String, unlike the workflow id. It is therefore quoted in the generated
	 * call, and the request constructor sets it to an empty string when the parameter is absent.
	 */
	private String _wflStepId;
	private static final String WFL_STEP_NAME_PARAM_NAME = "wfl_step_name";
	private String _wflStepName;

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
		// Once an expression is stored for wfl_id, every submit string uses the expression text
		// instead of _wflId. setWflId(int) has no effect on that output while the map entry stays.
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

	/** get the wfl_step_id param */
	public String getWflStepId() {
		return _wflStepId;
	}

	/** set the wfl_step_id param */
	public void setWflStepId(String p_wflStepId) {
		_wflStepId = p_wflStepId;
	}

	/** set the wfl_step_id param */
	public void setWflStepId(Exp p_wflStepId) {
		_expMap.put(WFL_STEP_ID_PARAM_NAME, p_wflStepId);
	}

	/** get the wfl_step_name param */
	public String getWflStepName() {
		return _wflStepName;
	}

	/** set the wfl_step_name param */
	public void setWflStepName(String p_wflStepName) {
		_wflStepName = p_wflStepName;
	}

	/** set the wfl_step_name param */
	public void setWflStepName(Exp p_wflStepName) {
		_expMap.put(WFL_STEP_NAME_PARAM_NAME, p_wflStepName);
	}

	/** get the javascript setting the form parameters and calling the generic javascript WA. */
	public String getJsSubmit() {
		// The call passes four values in the order id, name, step id, step name. This must match
		// the parameter array given to getForm and getJSAction.
		StringBuffer tReturnValue = new StringBuffer();
		// The confirm prefix comes first so that a cancelled dialog returns false before the form
		// function runs. The confirm text comes escaped from getConfirm.
		if (getConfirm() != null) {
			tReturnValue.append("if(!confirm('").append(getConfirm()).append("'))return false;");
		}
		// Any string value with no expression is wrapped in single quotes. For example, a name of
		// Review produces 'Review'. An expression is inserted unquoted, so it is evaluated as
		// script when the user clicks.
		tReturnValue.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
		// the int id is never quoted; string params are quoted unless an expression is set
		tReturnValue.append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(
				_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",").append(
				_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())).append(
				_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(",").append(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflStepId).toString()
				: _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())).append(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "").append(",").append(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(
				_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflStepName).toString() : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString())).append(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "").append(");");

		// This yields a bare statement sequence without the onclick attribute wrapper, for callers
		// that build their own handler.
		return tReturnValue.toString();
	}

	/**
	 * get the HTML code creating a submit button out of the normal button icon
	 */
	public String getSubmit(boolean newLook) {
		// This is the same call as in getJsSubmit, but it is wrapped in an onclick attribute and
		// passed to UtilBean together with the stored icon and alt text.
		StringBuffer tReturnValue = new StringBuffer();

		// A tabindex attribute is emitted for any _tabIdx other than 32768.
		tReturnValue.append(_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "");
		tReturnValue.append(" onclick=\"");
		if (getConfirm() != null) {
			tReturnValue.append("if(!confirm('").append(getConfirm()).append("'))return false;");
		}
		tReturnValue.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
		// the int id is never quoted; string params are quoted unless an expression is set
		tReturnValue.append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(
				_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",").append(
				_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())).append(
				_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(",").append(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflStepId).toString()
				: _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())).append(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "").append(",").append(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(
				_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflStepName).toString() : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString())).append(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "").append(");\"");

		// This uses the icon set by the constructor through setIcon, unlike the overload that
		// takes its own icon.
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
		tReturnValue.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
		// the int id is never quoted; string params are quoted unless an expression is set
		tReturnValue.append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(
				_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",").append(
				_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())).append(
				_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(",").append(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflStepId).toString()
				: _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())).append(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "").append(",").append(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(
				_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflStepName).toString() : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString())).append(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "").append(");\"");

		// The icon argument replaces the stored _imageMap for this button only. Stored state is
		// not changed.
		return UtilBean.getSubmitButtonJS(_ctx, icon, _alt, tReturnValue.toString(), newLook);
	}

	/** get the HTML link with the given link text */
	public String getSubmit(String linkText) {
		StringBuffer tReturnValue = new StringBuffer();

		// Output is an anchor whose onclick returns the function's result, so the function's
		// return value decides whether the link is followed.
		tReturnValue.append("<a href=''").append(_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "");
		tReturnValue.append(" onclick=\"");
		if (getConfirm() != null) {
			tReturnValue.append("if(!confirm('").append(getConfirm()).append("'))return false;");
		}
		tReturnValue.append("return ").append(JS_FCT_NAME).append("(document.").append(FORM_NAME).append(",");
		// the int id is never quoted; string params are quoted unless an expression is set
		tReturnValue.append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(StringUtils.escapeForJS(
				_expMap.get(WFL_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflId).toString() : _expMap.get(WFL_ID_PARAM_NAME).toString())).append(_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : "").append(",").append(
				_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflName).toString() : _expMap.get(WFL_NAME_PARAM_NAME).toString())).append(
				_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : "").append(",").append(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? new StringBuffer().append(_wflStepId).toString()
				: _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())).append(_expMap.get(WFL_STEP_ID_PARAM_NAME) == null ? "'" : "").append(",").append(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "").append(StringUtils.escapeForJS(
				_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? new StringBuffer().append(_wflStepName).toString() : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString())).append(_expMap.get(WFL_STEP_NAME_PARAM_NAME) == null ? "'" : "").append(");\">").append(
				linkText).append("</a>");

		return tReturnValue.toString();
	}

	// static methods

	/**
	 * get the form with the param names we defined
	 */
	public static String getForm(AustinContext ctx, BackLink targetPage) {
		// The parameter name order here defines the form fields. It must stay in step with
		// getJSAction and with the argument order of the submit strings.
		return WebAction.getForm(ctx, new String[] {
				WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, targetPage);
	}

	/**
	 * get the form with the param names we defined
	 * 
	 * @param target
	 *            the target used instead of the default one
	 */
	public static String getForm(AustinContext ctx, BackLink targetPage, String target) {
		// This is the same as the two-argument form, except that the caller's target replaces
		// TARGET. A null target behaves like the default.
		return WebAction.getForm(ctx, new String[] {
				WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, targetPage);
	}

	/** get the javascript invoking the form */
	public static String getJSAction() {
		return WebAction.getJSAction(new String[] {
				WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME);
	}

	/**
	 * get the javascript invoking the form
	 */
	public static String getJSAction(boolean backLink) {
		// The backLink flag is passed straight through to WebAction.getJSAction.
		return WebAction.getJSAction(new String[] {
				WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME, backLink);
	}

	/** get the form with the param names we defined, plus javascript invoking the form */
	public static String getFormAndJS(AustinContext ctx, BackLink targetPage) {
		StringBuffer tReturnValue = new StringBuffer();
		tReturnValue.append(getForm(ctx, targetPage));
		// This calls the inherited static getJSAction with an explicit array, so it produces the
		// same script as getJSAction() in this class.
		tReturnValue.append(getJSAction(new String[] {
				WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME));
		return tReturnValue.toString();
	}

	/**
	 * get the form with the param names we defined, plus javascript invoking the form
	 * 
	 * @param target
	 *            passed on to the javascript action
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink targetPage, String target) {
		StringBuffer tReturnValue = new StringBuffer();
		// The target only reaches the JavaScript action. The form itself is still built with the
		// default TARGET.
		tReturnValue.append(getForm(ctx, targetPage));
		tReturnValue.append(getJSAction(new String[] {
				WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME, target));
		return tReturnValue.toString();
	}

	/**
	 * get the form with the param names we defined, plus javascript invoking the form
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink targetPage, boolean prepareBackLink) {
		StringBuffer tReturnValue = new StringBuffer();
		tReturnValue.append(getForm(ctx, targetPage));
		tReturnValue.append(getJSAction(new String[] {
				WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME, prepareBackLink));
		return tReturnValue.toString();
	}

	// constructors

	public EditWorkflowStepWA(AustinContext ctx, int p_wfl_id, String p_wfl_name, String p_wfl_step_id, String p_wfl_step_name) {
		// The values are stored as given. A null name or step id becomes the text null inside
		// quotes in the generated call, because StringBuffer.append writes null that way.
		_wflId = p_wfl_id;
		_wflName = p_wfl_name;
		_wflStepId = p_wfl_step_id;
		_wflStepName = p_wfl_step_name;
		_ctx = ctx;
		// The edit icon and the fixed alt text are set in both constructors. The plain
		// getSubmit(boolean) relies on them being present.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(ALT);
	}

	public EditWorkflowStepWA(AustinContext ctx, HttpServletRequest request) {
		// Missing or non-numeric parameters fall back to -1 for the id and to an empty string for
		// the text fields, so no field is left null after this constructor.
		_wflId = StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME), -1);
		_wflName = StringUtils.checkString(request.getParameter(WFL_NAME_PARAM_NAME), "");
		_wflStepId = StringUtils.checkString(request.getParameter(WFL_STEP_ID_PARAM_NAME), "");
		_wflStepName = StringUtils.checkString(request.getParameter(WFL_STEP_NAME_PARAM_NAME), "");
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(ALT);
	}
}
