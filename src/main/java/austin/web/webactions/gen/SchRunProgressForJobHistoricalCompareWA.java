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

/**
 * java structure: get/setJobId, (get)JsSubmit, (get)Form, (get/set)Icon,
 * (get/set)Alt, (get/set)Confirm, (get/set)TabIndex, (get/set)ImageMap, get/setScheduleId,
 * get/setScheduleIndex javascript structure: <FORM>, fixed structure with declaration of job_id,
 * schedule_id and schedule_index params JAVASCRIPT FUNCTION EXAMPLE: <SCRIPT LANGUAGE=\"JavaScript\"> JS_STRING </SCRIPT>
 */
public class SchRunProgressForJobHistoricalCompareWA extends WebAction {

  // ======================================================================
  // static members

  // web action form name
  public static final String FORM_NAME = "schrunprogressforjobhistoricalcompare_webaction_form";

  // javascript function name
  public static final String JS_FCT_NAME = "schrunprogressforjobhistoricalcompare_webaction";

  // db call method name
  public static String DOIT = "for_job_historical_compare";

  // web action name
  public static int ACTION = ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE;

  // default alt string
  private static String ALT = "";

  // if null, post doesn't have to resend to another page
  private static String TARGET = null;

  // ----------------------------------------------------------------------
  // Parameters

  // job id
  private static final String JOB_ID_PARAM_NAME = "job_id";

  // schedule id
  private static final String SCHEDULE_ID_PARAM_NAME = "schedule_id";

  // schedule index
  private static final String SCHEDULE_INDEX_PARAM_NAME = "schedule_index";

  // ======================================================================
  // private members

  // job id
  private int _jobId;

  // schedule id
  private int _scheduleId;

  // schedule index
  private int _scheduleIndex;

  // ======================================================================
  // accessors

  /**
   * return job id
   */
  public int getJobId() {
    return _jobId;
  }

  /**
   * set job Id to display
   */
  public void setJobId(int jobId) {
    _jobId = jobId;
  }

  /**
   * set job Id to as expression set by user in JSP
   */
  public void setJobId(Exp exp) {
    // Once an expression is stored here, getJsSubmit and getSubmit emit it instead of _jobId. A
    // later setJobId(int) does not remove it.
    _expMap.put(JOB_ID_PARAM_NAME, exp);
  }

  /**
   * return schedule id
   */
  public int getScheduleId() {
    return _scheduleId;
  }

  /**
   * set schedule id to display
   */
  public void setScheduleId(int scheduleId) {
    _scheduleId = scheduleId;
  }

  /**
   * set schedule Id to as expression set by user in JSP
   */
  public void setScheduleId(Exp scheduleId) {
    // Once an expression is stored here, it replaces _scheduleId in every generated call, even
    // after setScheduleId(int).
    _expMap.put(SCHEDULE_ID_PARAM_NAME, scheduleId);
  }

  /**
   * return schedule index
   */
  public int getScheduleIndex() {
    return _scheduleIndex;
  }

  /**
   * set schedule index to display
   */
  public void setScheduleIndex(int scheduleIndex) {
    _scheduleIndex = scheduleIndex;
  }

  /**
   * set schedule index to as expression set by user in JSP
   */
  public void setScheduleIndex(Exp scheduleIndex) {
    // Once an expression is stored here, it replaces _scheduleIndex in every generated call, even
    // after setScheduleIndex(int).
    _expMap.put(SCHEDULE_INDEX_PARAM_NAME, scheduleIndex);
  }

  /**
   * return the javascript call
   */
  public String getJsSubmit() {
    // An expression stored in _expMap for a parameter takes precedence over its int field. The
    // expression's text is written into the call, so the page evaluates it at click time. Without
    // an expression, the int value is written as a literal.
    return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
        + "return " + JS_FCT_NAME
        + "(document."
        + FORM_NAME
        + ","
        + StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) != null ? ""
            + _expMap.get(JOB_ID_PARAM_NAME) : ""
            + _jobId) + ","
        + StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME) != null ? ""
            + _expMap.get(SCHEDULE_ID_PARAM_NAME) : ""
            + _scheduleId) + ","
        + StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME) != null ? ""
            + _expMap.get(SCHEDULE_INDEX_PARAM_NAME) : ""
            + _scheduleIndex) + ");";
  }

  /**
   * return the submit button calling the javascript function
   */
  public String getSubmit(boolean newLook) {
    // 32768 means no tab index set
    return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
        (_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + ' ' : "")
        + " onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
        + "return " + JS_FCT_NAME
        + "(document." + FORM_NAME + ","
        + StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) != null ? ""
            + _expMap.get(JOB_ID_PARAM_NAME) : ""
            + _jobId) + ","
        + StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME) != null ? ""
            + _expMap.get(SCHEDULE_ID_PARAM_NAME) : ""
            + _scheduleId) + ","
        + StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME) != null ? ""
            + _expMap.get(SCHEDULE_INDEX_PARAM_NAME) : ""
            + _scheduleIndex) + ");\"", newLook);
  }

  /**
   * return the submit button calling the javascript function
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean newLook) {
    // 32768 means no tab index set
    return UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt,
        (_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + ' ' : "")
        + " onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
        + "return " + JS_FCT_NAME
        + "(document." + FORM_NAME + ","
        + StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) != null ? ""
            + _expMap.get(JOB_ID_PARAM_NAME) : ""
            + _jobId) + ","
        + StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME) != null ? ""
            + _expMap.get(SCHEDULE_ID_PARAM_NAME) : ""
            + _scheduleId) + ","
        + StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME) != null ? ""
            + _expMap.get(SCHEDULE_INDEX_PARAM_NAME) : ""
            + _scheduleIndex) + ");\"", newLook);
  }

  /**
   * return a link with the given text calling the javascript function
   */
  public String getSubmit(String str) {
    // 32768 means no tab index set
    return "<a href=''" + (_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + ' ' : "") + " onclick=\""
        + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
        + "return " + JS_FCT_NAME + "(document."
        + FORM_NAME
        + ","
        + StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) != null ? ""
            + _expMap.get(JOB_ID_PARAM_NAME) : ""
            + _jobId) + ","
        + StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME) != null ? ""
            + _expMap.get(SCHEDULE_ID_PARAM_NAME) : ""
            + _scheduleId) + ","
        + StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME) != null ? ""
            + _expMap.get(SCHEDULE_INDEX_PARAM_NAME) : ""
            + _scheduleIndex) + ");\">" + str + "</a>";
  }

  /**
   * return the html form
   */
  public static String getForm(AustinContext ctx, BackLink backLink) {

    // The parameter names are listed in the same order used by getJSAction and by the generated
    // call arguments. Reordering only one of these lists would shift values into the wrong fields.
    return WebAction.getForm(ctx, new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME,
        SCHEDULE_INDEX_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, backLink);
  }

  /**
   * return the html form posting to the given target
   */
  public static String getForm(AustinContext ctx, BackLink backLink, String action) {

    // Same form as above, but the post goes to the given action instead of TARGET.
    return WebAction.getForm(ctx, new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME,
        SCHEDULE_INDEX_PARAM_NAME }, FORM_NAME, DOIT, ACTION, action, backLink);
  }

  /**
   * return the complete javascript function
   */
  public static String getJSAction() {
    // The generated function takes the form followed by job_id, schedule_id and schedule_index, in
    // this order.
    return WebAction.getJSAction(new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME,
        SCHEDULE_INDEX_PARAM_NAME }, JS_FCT_NAME);
  }

  /**
   * return the complete javascript function
   */
  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME,
        SCHEDULE_INDEX_PARAM_NAME }, JS_FCT_NAME, backLink);
  }

  /**
   * return the complete javascript form + function
   */
  public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
    return getForm(ctx, backLink) + getJSAction();
  }
  
  /**
   * return the complete javascript form + function
   */
  public static String getFormAndJS(AustinContext ctx, BackLink backLink, String action) {
    // The form is built with TARGET, and the action string is given only to the script.
    return getForm(ctx, backLink) + getJSAction(new String[] { JOB_ID_PARAM_NAME, SCHEDULE_ID_PARAM_NAME,
        SCHEDULE_INDEX_PARAM_NAME }, JS_FCT_NAME, action);
  }

  /**
   * return the complete javascript form + function
   */
  public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
    // The prepareBackLink flag is passed only to the script part; the form is built the same way as in
    // the two-argument variant.
    return getForm(ctx, backLink) + getJSAction(prepareBackLink);
  }

  /**
   * constructor
   */
  public SchRunProgressForJobHistoricalCompareWA(AustinContext ctx, int jobId, int scheduleId,
      int scheduleIndex) {
    // Builds the action from explicit values, with no expressions set.
    super();

    _jobId = jobId;
    _scheduleId = scheduleId;
    _scheduleIndex = scheduleIndex;

    // The context has to be stored before the icon lookup below, which reads it through _ctx.
    _ctx = ctx;
    // This action uses the compare-jobs image, which distinguishes it from the plain per-job
    // action with the same ACTION page.
    setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS));
    // The alt text is copied from the icon, so a later setIcon call does not update it.
    setAlt(getIcon().getAlt());
  }

  /**
   * constructor
   */
  public SchRunProgressForJobHistoricalCompareWA(AustinContext ctx, HttpServletRequest req) {
    // Builds the action from the posted form fields, using the same parameter names the form
    // declares.
    super();

    // read job id
    _jobId = Checks.checkJobId(req.getParameter(JOB_ID_PARAM_NAME));
    // read schedule id
    _scheduleId = Checks.checkScheduleId(req.getParameter(SCHEDULE_ID_PARAM_NAME));
    // read schedule index
    _scheduleIndex = Checks.checkScheduleIndex(req.getParameter(SCHEDULE_INDEX_PARAM_NAME));

    // The context is assigned after the parameters are read, because only the icon setup below
    // depends on it.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS));
    setAlt(getIcon().getAlt());
  }
}
