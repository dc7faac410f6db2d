/*
 * Builds the HTML and JavaScript that send a job id, a schedule id and a schedule index to the
 * schedule-run-progress compare page, and reads those three values back from a request. A page
 * first emits the form and its JavaScript function through the static getForm, getJSAction or
 * getFormAndJS methods. It then places buttons or links from getSubmit or getJsSubmit, and each of
 * these calls that function with its own three values. Each value is the int field unless an Exp
 * was stored for it in the inherited _expMap, in which case the Exp's text is used instead.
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

public class SchRunProgressForScheduleWA
	extends WebAction
							
{
	
	/**
	 * The generated calls reach the form as document.<FORM_NAME>, so this must match the name
	 * getForm gives the form.
	 */
	public static final String FORM_NAME = "schrunprogressforschedule_webaction_form";
	/**
	 * The function that getJSAction emits has this name, and every submit string calls it.
	 */
	public static final String JS_FCT_NAME = "schrunprogressforschedule_webaction";
	/**
	 * Public and not final, so assigning it changes the doit value of every form this class emits
	 * afterwards, across all instances.
	 */
	public static String DOIT = "for_schedule";
	public static int ACTION = ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE;
	private static String ALT = "";
	private static String TARGET = null;
	
	/**
	 * These names key _expMap and name the form fields, and the request constructor reads the
	 * parameters back under the same names.
	 */
	private static final String JOB_ID_PARAM_NAME = "job_id";
	private static final String SCHEDULE_ID_PARAM_NAME = "schedule_id";
	private static final String SCHEDULE_INDEX_PARAM_NAME = "schedule_index";
	
	private int _jobId;
	
	public int getJobId() {
		return _jobId;
	}
	
	public void setJobId( int jobId ) {
		_jobId = jobId;
	}
	
	/**
	 * While an Exp is stored under this name, the generated calls use its text, and any number
	 * given to setJobId(int) is ignored there.
	 */
	public void setJobId( Exp exp ) {
		_expMap.put( JOB_ID_PARAM_NAME, exp );
	}
	
	private int _scheduleId;
	
	public int getScheduleId() {
		return _scheduleId;
	}
	
	public void setScheduleId( int scheduleId ) {
		_scheduleId = scheduleId;
	}
	
	public void setScheduleId( Exp exp ) {
		_expMap.put( SCHEDULE_ID_PARAM_NAME, exp );
	}
	
	private int _scheduleIndex;
	
	public int getScheduleIndex() {
		return _scheduleIndex;
	}
	
	public void setScheduleIndex( int scheduleIndex ) {
		_scheduleIndex = scheduleIndex;
	}
	
	public void setScheduleIndex( Exp exp ) {
		_expMap.put( SCHEDULE_INDEX_PARAM_NAME, exp );
	}
	
	public String getJsSubmit() {
		StringBuffer res = new StringBuffer();
		// With a non-null confirm text, the click returns false and stops when the user cancels
		// the browser dialog.
		res.append(
			getConfirm() != null
			?
				"if(!confirm('" +
				getConfirm() +
				"'))return false;"
			:
				"");
		// Arguments come in the order job id, schedule id, schedule index, the same order as the
		// name arrays given to getForm and getJSAction, so keep the two in step when adding a
		// parameter. Example: with jobId 12, scheduleId 3, scheduleIndex 0, no Exp and no confirm
		// text, this builds return
		// schrunprogressforschedule_webaction(document.schrunprogressforschedule_webaction_form,12,3,0);
		// with each number as escapeForJS returns it.
		res.append(
			"return " +
			JS_FCT_NAME +
			"(document." +
			FORM_NAME +
			"," +
			"" +
			
			StringUtils.escapeForJS(
				(_expMap.get( JOB_ID_PARAM_NAME ) == null
				?
					_jobId + ""
				:
					_expMap.get( JOB_ID_PARAM_NAME ).toString()
				)
				)
			 + ""
			+
			"," +
			"" +
			
			StringUtils.escapeForJS(
				(_expMap.get( SCHEDULE_ID_PARAM_NAME ) == null
				?
					_scheduleId + ""
				:
					_expMap.get( SCHEDULE_ID_PARAM_NAME ).toString()
				)
				)
			 + ""
			+
			"," +
			"" +
			
			StringUtils.escapeForJS(
				(_expMap.get( SCHEDULE_INDEX_PARAM_NAME ) == null
				?
					_scheduleIndex + ""
				:
					_expMap.get( SCHEDULE_INDEX_PARAM_NAME ).toString()
				)
				)
			 + ""
			 +
			");");
		
		
		return res.toString();
	}
	
	public String getSubmit(
						boolean newLook
		 	 	 	 	 )
	{
		// Uses the instance's _imageMap and _alt. The tabindex attribute appears only when _tabIdx
		// differs from INVALID_TAB_INDEX, and the onclick body matches what getJsSubmit returns.
		String res =
			UtilBean.getSubmitButtonJS(
				_ctx,
				_imageMap,
				_alt,
				(
				(
				_tabIdx != INVALID_TAB_INDEX
				?
					"tabindex=" + _tabIdx + " "
				:
					""
				) +
				" onclick=\"" +
				(
				getConfirm() != null
				?
					"if(!confirm('" +
					getConfirm() +
					"'))return false;"
				:
					""
				) +
				"return " +
				JS_FCT_NAME +
				"(document." +
				FORM_NAME +
				"," +
				"" +
				
				StringUtils.escapeForJS(
					(_expMap.get( JOB_ID_PARAM_NAME ) == null
					?
						_jobId + ""
					:
						_expMap.get( JOB_ID_PARAM_NAME ).toString()
					)
					)
				 + ""
				+
				"," +
				"" +
				
				StringUtils.escapeForJS(
					(_expMap.get( SCHEDULE_ID_PARAM_NAME ) == null
					?
						_scheduleId + ""
					:
						_expMap.get( SCHEDULE_ID_PARAM_NAME ).toString()
					)
					)
				 + ""
				+
				"," +
				"" +
				
				StringUtils.escapeForJS(
					(_expMap.get( SCHEDULE_INDEX_PARAM_NAME ) == null
					?
						_scheduleIndex + ""
					:
						_expMap.get( SCHEDULE_INDEX_PARAM_NAME ).toString()
					)
					)
				 + ""
				 +
				");\""
				),
				newLook
				);

		return res;
	}
	
	public String getSubmit(
						MessageBundle.ImageMapLink imageMap,
						boolean newLook
		 	 	 	 	 )
	{
		// Same as getSubmit(boolean), except that the caller's imageMap replaces _imageMap for
		// this one button.
		String res =
			UtilBean.getSubmitButtonJS(
				_ctx,
				imageMap,
				_alt,
				(
				(
				_tabIdx != INVALID_TAB_INDEX
				?
					"tabindex=" + _tabIdx + " "
				:
					""
				) +
				" onclick=\"" +
				(
				getConfirm() != null
				?
					"if(!confirm('" +
					getConfirm() +
					"'))return false;"
				:
					""
				) +
				"return " +
				JS_FCT_NAME +
				"(document." +
				FORM_NAME +
				"," +
				"" +
				
				StringUtils.escapeForJS(
					(_expMap.get( JOB_ID_PARAM_NAME ) == null
					?
						_jobId + ""
					:
						_expMap.get( JOB_ID_PARAM_NAME ).toString()
					)
					)
				 + ""
				+
				"," +
				"" +
				
				StringUtils.escapeForJS(
					(_expMap.get( SCHEDULE_ID_PARAM_NAME ) == null
					?
						_scheduleId + ""
					:
						_expMap.get( SCHEDULE_ID_PARAM_NAME ).toString()
					)
					)
				 + ""
				+
				"," +
				"" +
				
				StringUtils.escapeForJS(
					(_expMap.get( SCHEDULE_INDEX_PARAM_NAME ) == null
					?
						_scheduleIndex + ""
					:
						_expMap.get( SCHEDULE_INDEX_PARAM_NAME ).toString()
					)
					)
				 + ""
				 +
				");\""
				),
				newLook
				);

		return res;
	}
	
	public String getSubmit(
						String linkText
		 	 	 	 	 )
	{
		// Renders a text anchor in place of an image button, with linkText appended as given. The
		// onclick's return value decides whether the browser follows the empty href.
		String res =
			"<a href=''" +
			(
			_tabIdx != INVALID_TAB_INDEX
			?
				"tabindex=" + _tabIdx + " "
			:
				""
			) +
			" onclick=\"" +
			(
			getConfirm() != null
			?
				"if(!confirm('" +
				getConfirm() +
				"'))return false;"
			:
				""
			) +
			"return " +
			JS_FCT_NAME +
			"(document." +
			FORM_NAME +
			"," +
			"" +
			
			StringUtils.escapeForJS(
				(_expMap.get( JOB_ID_PARAM_NAME ) == null
				?
					_jobId + ""
				:
					_expMap.get( JOB_ID_PARAM_NAME ).toString()
				)
				)
			 + ""
			+
			"," +
			"" +
			
			StringUtils.escapeForJS(
				(_expMap.get( SCHEDULE_ID_PARAM_NAME ) == null
				?
					_scheduleId + ""
				:
					_expMap.get( SCHEDULE_ID_PARAM_NAME ).toString()
				)
				)
			 + ""
			+
			"," +
			"" +
			
			StringUtils.escapeForJS(
				(_expMap.get( SCHEDULE_INDEX_PARAM_NAME ) == null
				?
					_scheduleIndex + ""
				:
					_expMap.get( SCHEDULE_INDEX_PARAM_NAME ).toString()
				)
				)
			 + ""
			 +
			");\">" +
			linkText +
			"</a>";

		return res;
	}
	
	public static String getForm
													(
														AustinContext ctx,
														BackLink backLink
													)
	{
		// Passes the class default TARGET, which is null, together with the three parameter names.
		return
			WebAction.getForm
				(
				ctx,
				new String[]
						{
							JOB_ID_PARAM_NAME,
						
			
							SCHEDULE_ID_PARAM_NAME,
						
			
							SCHEDULE_INDEX_PARAM_NAME
						},
				FORM_NAME,
				DOIT,
				ACTION,
				TARGET,
				backLink
				);
	}

	public static String getForm
													(
														AustinContext ctx,
														BackLink backLink,
														String target
													)
	{
		// Same form as the two-argument version, but with a target supplied by the caller.
		return
			WebAction.getForm
				(
				ctx,
				new String[]
						{
							JOB_ID_PARAM_NAME,
						
			
							SCHEDULE_ID_PARAM_NAME,
						
			
							SCHEDULE_INDEX_PARAM_NAME
						},
				FORM_NAME,
				DOIT,
				ACTION,
				target,
				backLink
				);
	}

	public static String getJSAction
															(
																
															)
	{
		// Emits the function named JS_FCT_NAME for the three parameter names that the submit
		// strings fill positionally.
		return
			WebAction.getJSAction
				(
				new String[]
						{
							JOB_ID_PARAM_NAME,
						
			
							SCHEDULE_ID_PARAM_NAME,
						
			
							SCHEDULE_INDEX_PARAM_NAME
						},
				JS_FCT_NAME
				);
	}

	public static String getJSAction
															(
																boolean reInitParam
															)
	{
		// reInitParam is forwarded unchanged to WebAction.getJSAction.
		return
			WebAction.getJSAction
				(
				new String[]
						{
							JOB_ID_PARAM_NAME,
						
			
							SCHEDULE_ID_PARAM_NAME,
						
			
							SCHEDULE_INDEX_PARAM_NAME
						},
				JS_FCT_NAME,
				reInitParam
				);
	}

	public static String getFormAndJS
																	(
																		AustinContext ctx,
																		BackLink backLink
																	)
	{
		// Joins the form and the function into one string, so a page gets both halves from a
		// single call.
		return
			getForm( ctx, backLink ) +
			getJSAction
				(
				new String[]
						{
							JOB_ID_PARAM_NAME,
						
			
							SCHEDULE_ID_PARAM_NAME,
						
			
							SCHEDULE_INDEX_PARAM_NAME
						},
				JS_FCT_NAME
				);
	}


	public static String getFormAndJS
																	(
																		AustinContext ctx,
																		BackLink backLink,
																		String target
																	)
	{
		return
			getForm( ctx, backLink ) +
			getJSAction
				(
				new String[]
						{
							JOB_ID_PARAM_NAME,
						
			
							SCHEDULE_ID_PARAM_NAME,
						
			
							SCHEDULE_INDEX_PARAM_NAME
						},
				JS_FCT_NAME,
				target
				);
	}

	public static String getFormAndJS
																	(
																		AustinContext ctx,
																		BackLink backLink,
																		boolean reInitParam
																	)
	{
		// reInitParam goes only to getJSAction, while the form part comes from the two-argument
		// getForm.
		return
			getForm( ctx, backLink ) +
			getJSAction
				(
				new String[]
						{
							JOB_ID_PARAM_NAME,
						
			
							SCHEDULE_ID_PARAM_NAME,
						
			
							SCHEDULE_INDEX_PARAM_NAME
						},
				JS_FCT_NAME,
				reInitParam
				);
	}
	

	public SchRunProgressForScheduleWA(
			AustinContext ctx,	
			int jobId,
			int scheduleId,
			int scheduleIndex ) 
	{
		_jobId		= jobId;
		_scheduleId		= scheduleId;
		_scheduleIndex		= scheduleIndex;
		// _ctx must be assigned before the next line, because the icon is looked up through it.
		_ctx		= ctx;
		setIcon( _ctx.getImage( ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE ) );
		// The alt text is copied from the icon, so setIcon has to run first.
		setAlt( getIcon().getAlt() );
	}
	
	public SchRunProgressForScheduleWA(AustinContext ctx, HttpServletRequest request ) 
	{
		// Each parameter is parsed by its own Checks method, so what a missing or malformed value
		// yields is decided there.
		_jobId		= Checks.checkJobId( request.getParameter( JOB_ID_PARAM_NAME ) );
		_scheduleId		= Checks.checkScheduleId( request.getParameter( SCHEDULE_ID_PARAM_NAME ) );
		_scheduleIndex		= Checks.checkScheduleIndex( request.getParameter( SCHEDULE_INDEX_PARAM_NAME ) );
		_ctx		= ctx;
		setIcon( _ctx.getImage( ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE ) );
		setAlt( getIcon().getAlt() );
		
	}
}
