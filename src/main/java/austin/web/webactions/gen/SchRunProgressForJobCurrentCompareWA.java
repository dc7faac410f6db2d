/*
 * Produces the browser-side parts of a schedule-run comparison action keyed by a job id, a
 * schedule id and a schedule index: a hidden form, a JavaScript function that fills and submits
 * it, and onclick code for image buttons or text links. An instance gets its three ints either
 * directly or from request parameters validated by Checks. Each submit builder writes the three
 * values into the call in a fixed order: job id, schedule id, schedule index. For any of them, an
 * Exp registered through its Exp setter replaces the int with the expression's text. The static
 * getForm, getJSAction and getFormAndJS helpers pass the parameter names to WebAction in that same
 * order.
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

public class SchRunProgressForJobCurrentCompareWA extends WebAction {
   /**
    * The submit builders hard-code document.schrunprogressforjobcurrentcompare_webaction_form,
    * which equals JS_FCT_NAME plus "_form" and this constant. The two names must change together,
    * or the generated call will refer to a form the page does not contain.
    */
   public static final String FORM_NAME = "schrunprogressforjobcurrentcompare_webaction_form";
   public static final String JS_FCT_NAME = "schrunprogressforjobcurrentcompare_webaction";
   /**
    * Sent to WebAction.getForm along with ACTION. Both are static, so an assignment to either
    * affects every form built by this class from then on.
    */
   public static String DOIT = "for_job_current_compare";
   public static int ACTION = ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE;
   private static String ALT = "";
   /**
    * Null target used by getForm(ctx, backLink), and therefore by the form half of all three
    * getFormAndJS overloads.
    */
   private static String TARGET = null;
   private static final String JOB_ID_PARAM_NAME = "job_id";
   private int _jobId;
   public int getJobId() { return _jobId; }
   public void setJobId(int jobId) { _jobId = jobId; }
   /**
    * After this call, every submit builder writes e.toString() for the job id and ignores _jobId.
    * The int is not cleared, and the entry is never removed here.
    */
   public void setJobId(Exp e) { _expMap.put(JOB_ID_PARAM_NAME, e); }
   private static final String SCHEDULE_ID_PARAM_NAME = "schedule_id";
   private int _scheduleId;
   public int getScheduleId() { return _scheduleId; }
   public void setScheduleId(int scheduleId) { _scheduleId = scheduleId; }
   public void setScheduleId(Exp e) { _expMap.put(SCHEDULE_ID_PARAM_NAME, e); }
   private static final String SCHEDULE_INDEX_PARAM_NAME = "schedule_index";
   private int _scheduleIndex;
   public int getScheduleIndex() { return _scheduleIndex; }
   public void setScheduleIndex(int scheduleIndex) { _scheduleIndex = scheduleIndex; }
   /**
    * Same substitution rule as the other Exp setters, applied to the third call argument.
    */
   public void setScheduleIndex(Exp e) { _expMap.put(SCHEDULE_INDEX_PARAM_NAME, e); }
   /**
    * Returns a plain script statement. For job 12, schedule 5, index 0 and no confirm text, the
    * result is return
    * schrunprogressforjobcurrentcompare_webaction(document.schrunprogressforjobcurrentcompare_webaction_form,12,5,0);
    * and when confirm text is set, the statement opens with a confirm dialog whose cancellation
    * returns false before the function is called. Every argument passes through
    * StringUtils.escapeForJS, whether it comes from an Exp or from the int field.
    */
   public String getJsSubmit() {
   StringBuffer sbuf = new StringBuffer()
   .append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : (""))
    .append("return " + "schrunprogressforjobcurrentcompare_webaction" + "(" + "document." + "schrunprogressforjobcurrentcompare_webaction" + "_form,")
   .append(StringUtils.escapeForJS(((_expMap.get(JOB_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(JOB_ID_PARAM_NAME) == null)?(_jobId + ""):(_expMap.get(JOB_ID_PARAM_NAME).toString())) + ((_expMap.get(JOB_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(_scheduleId + ""):(_expMap.get(SCHEDULE_ID_PARAM_NAME).toString())) + ((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(_scheduleIndex + ""):(_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString())) + ((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(""):(""))))
   .append(");");
   return sbuf.toString(); }

   /**
    * Builds the attribute text for a button: a tabindex only when _tabIdx is not
    * INVALID_TAB_INDEX, then an onclick in double quotes containing the getJsSubmit statement. For
    * tab index 2, the text begins tabindex=2 followed by the onclick. UtilBean.getSubmitButtonJS
    * combines this text with _ctx, _imageMap and _alt to render the button.
    */
   public String getSubmit(boolean newLook) {
   AustinContext ctx = _ctx;
    MessageBundle.ImageMapLink imageMap = _imageMap;
     String alt = _alt;
    StringBuffer sbuf = new StringBuffer()
   .append((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + " ") : (""))
   .append(" onclick=\"")
    .append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : (""))
    .append("return " + "schrunprogressforjobcurrentcompare_webaction" + "(" + "document." + "schrunprogressforjobcurrentcompare_webaction" + "_form,")
   .append(StringUtils.escapeForJS(((_expMap.get(JOB_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(JOB_ID_PARAM_NAME) == null)?(_jobId + ""):(_expMap.get(JOB_ID_PARAM_NAME).toString())) + ((_expMap.get(JOB_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(_scheduleId + ""):(_expMap.get(SCHEDULE_ID_PARAM_NAME).toString())) + ((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(_scheduleIndex + ""):(_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString())) + ((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(""):(""))))
   .append(");\"");
   return UtilBean.getSubmitButtonJS(ctx, imageMap, alt, sbuf.toString(), newLook); }

   /**
    * Identical to getSubmit(boolean) except that the caller's link replaces _imageMap; the alt
    * text still comes from _alt.
    */
   public String getSubmit(MessageBundle.ImageMapLink link,boolean newLook) {
   AustinContext ctx = _ctx;
     String alt = _alt;
    StringBuffer sbuf = new StringBuffer()
   .append((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + " ") : (""))
   .append(" onclick=\"")
    .append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : (""))
    .append("return " + "schrunprogressforjobcurrentcompare_webaction" + "(" + "document." + "schrunprogressforjobcurrentcompare_webaction" + "_form,")
   .append(StringUtils.escapeForJS(((_expMap.get(JOB_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(JOB_ID_PARAM_NAME) == null)?(_jobId + ""):(_expMap.get(JOB_ID_PARAM_NAME).toString())) + ((_expMap.get(JOB_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(_scheduleId + ""):(_expMap.get(SCHEDULE_ID_PARAM_NAME).toString())) + ((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(_scheduleIndex + ""):(_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString())) + ((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(""):(""))))
   .append(");\"");
   return UtilBean.getSubmitButtonJS(ctx, link, alt, sbuf.toString(), newLook); }

   /**
    * Emits an anchor whose onclick performs the same optional confirm and call. val is inserted
    * between the tags without escaping, so it must already be valid markup.
    */
   public String getSubmit(String val) {
   StringBuffer sbuf = new StringBuffer()
   .append("<a href=")
   .append("''")
   .append((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + " ") : (""))
   .append(" onclick=\"")
    .append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : (""))
    .append("return " + "schrunprogressforjobcurrentcompare_webaction" + "(" + "document." + "schrunprogressforjobcurrentcompare_webaction" + "_form,")
   .append(StringUtils.escapeForJS(((_expMap.get(JOB_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(JOB_ID_PARAM_NAME) == null)?(_jobId + ""):(_expMap.get(JOB_ID_PARAM_NAME).toString())) + ((_expMap.get(JOB_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(_scheduleId + ""):(_expMap.get(SCHEDULE_ID_PARAM_NAME).toString())) + ((_expMap.get(SCHEDULE_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(_scheduleIndex + ""):(_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString())) + ((_expMap.get(SCHEDULE_INDEX_PARAM_NAME) == null)?(""):(""))))
   .append(");\">")
   .append(val)
   .append("</a>");
   return sbuf.toString(); }

   /**
    * Field names are passed job id, schedule id, schedule index, the same order the submit
    * builders use for the call arguments, so a reordering has to be made in both places.
    */
   public static String getForm(AustinContext ctx, BackLink backLink) {
   return WebAction.getForm(ctx, new String [] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backLink); }
   public static String getForm(AustinContext ctx, BackLink backLink, String target) {
   return WebAction.getForm(ctx, new String [] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, backLink); }
   /**
    * Builds only the JavaScript function for the three parameter names; it does not add the form
    * that the generated calls refer to.
    */
   public static String getJSAction() {
   return WebAction.getJSAction(new String [] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME}, JS_FCT_NAME); }
   public static String getJSAction(boolean backLink) {
   return WebAction.getJSAction(new String [] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME}, JS_FCT_NAME,backLink); }
   /**
    * The form part always uses the default TARGET; only the JavaScript part gets the target or
    * prepareBackLink argument.
    */
   public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
   return getForm(ctx, backLink) + getJSAction(new String [] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},JS_FCT_NAME); }

   public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target) {
   return getForm(ctx, backLink) + getJSAction(new String [] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},JS_FCT_NAME, target); }

   public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
   return getForm(ctx, backLink) + getJSAction(new String [] {JOB_ID_PARAM_NAME,SCHEDULE_ID_PARAM_NAME,SCHEDULE_INDEX_PARAM_NAME},JS_FCT_NAME, prepareBackLink); }

   /**
    * Sets _ctx before setIcon because the icon is fetched through _ctx.getImage; a null context
    * would fail at that lookup. The alt text is then taken from the icon so that button and image
    * agree.
    */
   public SchRunProgressForJobCurrentCompareWA(AustinContext ctx,int jobId,int scheduleId,int scheduleIndex) {
   _jobId = jobId;
     _scheduleId = scheduleId;
     _scheduleIndex = scheduleIndex;
     _ctx = ctx;
   setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS));
   setAlt(getIcon().getAlt());
   }

   /** Expects ctx and all parameters as request parameters. */
   public SchRunProgressForJobCurrentCompareWA(AustinContext ctx,HttpServletRequest req) {
   // Each raw parameter goes through its own Checks method before it is stored. What an absent or
   // malformed value turns into is decided there, not in this constructor.
   _jobId = Checks.checkJobId(req.getParameter(JOB_ID_PARAM_NAME));
     _scheduleId = Checks.checkScheduleId(req.getParameter(SCHEDULE_ID_PARAM_NAME));
     _scheduleIndex = Checks.checkScheduleIndex(req.getParameter(SCHEDULE_INDEX_PARAM_NAME));
     _ctx = ctx;
   setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS));
   setAlt(getIcon().getAlt());
   }

}
