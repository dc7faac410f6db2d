/*
 * Generates the browser-side pieces of a web action that carries a job id, a schedule id and a
 * schedule index: a form, a JavaScript submit function, and buttons or links that call that
 * function. An instance is built either from three ints or from a servlet request's parameters of
 * the same names. Any value can be replaced by an Exp stored in the inherited _expMap, whose text
 * is then rendered instead of the int. The static methods emit the form and the function under
 * FORM_NAME and JS_FCT_NAME, and the instance methods emit calls that pass the three values by
 * position in job, schedule, index order.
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

/**
 * Austin WebAction.
 * DO NOT MODIFY.
 */
public class SchRunProgressForScheduleCurrentCompareWA extends WebAction
{
	/** DO NOT MODIFY */
  public final static String FORM_NAME = "schrunprogressforschedulecurrentcompare_webaction_form";
	/** DO NOT MODIFY */
  public final static String JS_FCT_NAME = "schrunprogressforschedulecurrentcompare_webaction";

	/** DO NOT MODIFY */
  public static String DOIT = "for_schedule_current_compare";
	/** DO NOT MODIFY */
  public static int ACTION = ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE;

	/** DO NOT MODIFY */
  private static String ALT= "";

	/** DO NOT MODIFY */
  private static String TARGET = null;

	/** DO NOT MODIFY */
	private static final String JOB_ID_PARAM_NAME = "job_id";

	/**
	 * Rendered as the first call argument only while no Exp is stored under job_id in _expMap.
	 */
	private int _jobId;

	public int getJobId()
	{
		return _jobId;
	}

	public void setJobId(int jobId)
	{
		_jobId = jobId;
	}

	/**
	 * Stores the Exp under job_id, so every later submit string renders its toString() instead of
	 * _jobId, even if setJobId(int) is called afterwards, because the int setter never removes the
	 * map entry.
	 */
	public void setJobId(Exp jobId)
	{
		_expMap.put(JOB_ID_PARAM_NAME,jobId);
	}

	/** DO NOT MODIFY */
	private static final String SCHEDULE_ID_PARAM_NAME = "schedule_id";

	private int _scheduleId;

	public int getScheduleId()
	{
		return _scheduleId;
	}

	public void setScheduleId(int scheduleId)
	{
		_scheduleId = scheduleId;
	}

	public void setScheduleId(Exp scheduleId)
	{
		_expMap.put(SCHEDULE_ID_PARAM_NAME,scheduleId);
	}

	/** DO NOT MODIFY */
	private static final String SCHEDULE_INDEX_PARAM_NAME = "schedule_index";

	/**
	 * Third call argument; like the other two, an Exp stored under its parameter name takes
	 * precedence.
	 */
	private int _scheduleIndex;

	public int getScheduleIndex()
	{
		return _scheduleIndex;
	}

	public void setScheduleIndex(int scheduleIndex)
	{
		_scheduleIndex = scheduleIndex;
	}

	public void setScheduleIndex(Exp scheduleIndex)
	{
		_expMap.put(SCHEDULE_INDEX_PARAM_NAME,scheduleIndex);
	}

/**
 * Builds handler script: a confirm guard returning false on cancel when getConfirm() is non-null,
 * then return JS_FCT_NAME(document.FORM_NAME,job,schedule,index); with each argument passed
 * through StringUtils.escapeForJS. With ints 5, 12, 0 and no confirm, the arguments come out as
 * 5,12,0 if escaping leaves digits as they are.
 */
public String getJsSubmit()
{
	return new StringBuffer()
		.append((getConfirm()!=null)?"if(!confirm('"+getConfirm()+"'))return false;":"")

  .append("return ")
  .append(JS_FCT_NAME)
  .append("(document.")
  .append(FORM_NAME)
  .append(",")
	.append(_expMap.get(JOB_ID_PARAM_NAME)==null?"":"")
	.append(StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME)==null?(""+_jobId):_expMap.get(JOB_ID_PARAM_NAME).toString()))
	.append(_expMap.get(JOB_ID_PARAM_NAME)==null?"":"")
	.append(',')
	.append(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?"":"")
	.append(StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?(""+_scheduleId):_expMap.get(SCHEDULE_ID_PARAM_NAME).toString()))
	.append(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?"":"")
	.append(',')
	.append(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?"":"")
	.append(StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?(""+_scheduleIndex):_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString()))
	.append(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?"":"")
  .append(");")
	.toString();
}

	/**
	 * Puts the same call in an onclick attribute, preceded by tabindex=N only when _tabIdx is not
	 * INVALID_TAB_INDEX, and lets UtilBean.getSubmitButtonJS build the button from _imageMap and
	 * _alt. Keep the argument order matching the name arrays given to getForm and getJSAction.
	 */
	public String getSubmit(boolean newLook)
	{
		return UtilBean.getSubmitButtonJS(
			_ctx,
			_imageMap,
			_alt,
		    new StringBuffer()
			.append(_tabIdx!=INVALID_TAB_INDEX?("tabindex="+_tabIdx+' '):"")
			.append(" onclick=\"")
			.append((getConfirm()!=null)?"if(!confirm('"+getConfirm()+"'))return false;":"")

			.append("return ")
			.append(JS_FCT_NAME)
			.append("(document.")
			.append(FORM_NAME)
			.append(",")
			.append(_expMap.get(JOB_ID_PARAM_NAME)==null?"":"")
			.append(StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME)==null?(""+_jobId):_expMap.get(JOB_ID_PARAM_NAME).toString()))
			.append(_expMap.get(JOB_ID_PARAM_NAME)==null?"":"")
			.append(',')
			.append(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?"":"")
			.append(StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?(""+_scheduleId):_expMap.get(SCHEDULE_ID_PARAM_NAME).toString()))
			.append(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?"":"")
			.append(',')
			.append(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?"":"")
			.append(StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?(""+_scheduleIndex):_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString()))
			.append(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?"":"")
	  .append(");\"")
		.toString(),
        newLook
	);
	}	public String getSubmit(MessageBundle.ImageMapLink override,boolean newLook)
	{
		// Identical to getSubmit(boolean) except that the given image map is used for this call
		// instead of _imageMap.
		return UtilBean.getSubmitButtonJS(
			_ctx,
			override,
			_alt,
		    new StringBuffer()
			.append(_tabIdx!=INVALID_TAB_INDEX?("tabindex="+_tabIdx+' '):"")
			.append(" onclick=\"")
			.append((getConfirm()!=null)?"if(!confirm('"+getConfirm()+"'))return false;":"")

			.append("return ")
			.append(JS_FCT_NAME)
			.append("(document.")
			.append(FORM_NAME)
			.append(",")
			.append(_expMap.get(JOB_ID_PARAM_NAME)==null?"":"")
			.append(StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME)==null?(""+_jobId):_expMap.get(JOB_ID_PARAM_NAME).toString()))
			.append(_expMap.get(JOB_ID_PARAM_NAME)==null?"":"")
			.append(',')
			.append(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?"":"")
			.append(StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?(""+_scheduleId):_expMap.get(SCHEDULE_ID_PARAM_NAME).toString()))
			.append(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?"":"")
			.append(',')
			.append(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?"":"")
			.append(StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?(""+_scheduleIndex):_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString()))
			.append(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?"":"")
	  .append(");\"")
		.toString(),
        newLook
	);
	}

	/**
	 * Renders a text anchor whose onclick returns the function's result, so a false result stops
	 * the browser from following the empty href. The label is appended without escaping.
	 */
	public String getSubmit(String label)
	{
		return
		new StringBuffer()
		  .append("<a href=''")
			.append(_tabIdx!=INVALID_TAB_INDEX?("tabindex="+_tabIdx+' '):"")
			.append(" onclick=\"")
			.append((getConfirm()!=null)?"if(!confirm('"+getConfirm()+"'))return false;":"")

			.append("return ")
			.append(JS_FCT_NAME)
			.append("(document.")
			.append(FORM_NAME)
			.append(",")
			.append(_expMap.get(JOB_ID_PARAM_NAME)==null?"":"")
			.append(StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME)==null?(""+_jobId):_expMap.get(JOB_ID_PARAM_NAME).toString()))
			.append(_expMap.get(JOB_ID_PARAM_NAME)==null?"":"")
			.append(',')
			.append(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?"":"")
			.append(StringUtils.escapeForJS(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?(""+_scheduleId):_expMap.get(SCHEDULE_ID_PARAM_NAME).toString()))
			.append(_expMap.get(SCHEDULE_ID_PARAM_NAME)==null?"":"")
			.append(',')
			.append(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?"":"")
			.append(StringUtils.escapeForJS(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?(""+_scheduleIndex):_expMap.get(SCHEDULE_INDEX_PARAM_NAME).toString()))
			.append(_expMap.get(SCHEDULE_INDEX_PARAM_NAME)==null?"":"")
	  .append(");\">")
		.append(label)
		.append("</a>")
		.toString();
	}


  /**
   * Static, so no instance is needed. It hands the three names, FORM_NAME, DOIT, ACTION, the null
   * TARGET field and the back link to WebAction.getForm, and the submit strings address the result
   * as document.FORM_NAME.
   */
  public static String getForm(AustinContext ctx,BackLink b)
  {
    return WebAction.getForm(ctx,
    new String[]
			 {
			JOB_ID_PARAM_NAME,
			SCHEDULE_ID_PARAM_NAME,
			SCHEDULE_INDEX_PARAM_NAME
    	     }, FORM_NAME,DOIT,ACTION,TARGET,b);
  }

  /**
   * The TARGET parameter hides the static field, so the caller's target replaces null.
   */
  public static String getForm(AustinContext ctx,BackLink b,String TARGET)
  {
    return WebAction.getForm(ctx,
    new String[]
			 {
			JOB_ID_PARAM_NAME,
			SCHEDULE_ID_PARAM_NAME,
			SCHEDULE_INDEX_PARAM_NAME
    	     }, FORM_NAME,DOIT,ACTION,TARGET,b);
  }

	/**
	 * Emits the JS_FCT_NAME function that the submit strings call, listing the names in the same
	 * order the calls pass values.
	 */
	public static String getJSAction()
	{
		return WebAction.getJSAction(
    new String[]
			 {
			JOB_ID_PARAM_NAME,
			SCHEDULE_ID_PARAM_NAME,
			SCHEDULE_INDEX_PARAM_NAME
    	     },JS_FCT_NAME);
	}

	public static String getJSAction(boolean backLink)
	{
		return WebAction.getJSAction(
    new String[]
			 {
			JOB_ID_PARAM_NAME,
			SCHEDULE_ID_PARAM_NAME,
			SCHEDULE_INDEX_PARAM_NAME
    	     },JS_FCT_NAME,backLink);
	}

	public static String getFormAndJS(AustinContext ctx,BackLink b)
	{
	 return new StringBuffer()
		.append(getForm(ctx,b))
    	.append(getJSAction(
    new String[]
			 {
			JOB_ID_PARAM_NAME,
			SCHEDULE_ID_PARAM_NAME,
			SCHEDULE_INDEX_PARAM_NAME
    	     },JS_FCT_NAME))
    	.toString();
	}

	/**
	 * TARGET reaches only the script part, because getForm(ctx,b) still builds the form with the
	 * null TARGET field.
	 */
	public static String getFormAndJS(AustinContext ctx,BackLink b,String TARGET)
	{
	 return new StringBuffer()
		.append(getForm(ctx,b))
    	.append(getJSAction(
    new String[]
			 {
			JOB_ID_PARAM_NAME,
			SCHEDULE_ID_PARAM_NAME,
			SCHEDULE_INDEX_PARAM_NAME
    	     },JS_FCT_NAME,TARGET))
    	.toString();
	}

	public static String getFormAndJS(AustinContext ctx,BackLink b,boolean prepareBackLink)
	{
	 return new StringBuffer()
		.append(getForm(ctx,b))
    	.append(getJSAction(
    new String[]
			 {
			JOB_ID_PARAM_NAME,
			SCHEDULE_ID_PARAM_NAME,
			SCHEDULE_INDEX_PARAM_NAME
    	     },JS_FCT_NAME,prepareBackLink))
    	.toString();
	}

  /**
   * _ctx must be assigned before the icon lookup that reads it, and the icon must be set before
   * setAlt copies its alt text.
   */
  public SchRunProgressForScheduleCurrentCompareWA(
	AustinContext ctx,
	int jobId,
	int scheduleId,
	int scheduleIndex
  )
  {
	_jobId = jobId;
	_scheduleId = scheduleId;
	_scheduleIndex = scheduleIndex;
    _ctx = ctx;
	setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
	setAlt(getIcon().getAlt());
  }

  /**
   * Reads the same parameter names the form declares and converts each one with its Checks method
   * before the same icon setup as the other constructor.
   */
  public SchRunProgressForScheduleCurrentCompareWA(
	AustinContext ctx,HttpServletRequest request
  )
  {
	  _jobId = Checks.checkJobId(request.getParameter(JOB_ID_PARAM_NAME));
	_scheduleId = Checks.checkScheduleId(request.getParameter(SCHEDULE_ID_PARAM_NAME));
	_scheduleIndex = Checks.checkScheduleIndex(request.getParameter(SCHEDULE_INDEX_PARAM_NAME));
    _ctx = ctx;
	setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
	setAlt(getIcon().getAlt());
  }
}
