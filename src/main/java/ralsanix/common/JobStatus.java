/*
 * Gathers running-schedule entries from every scheduler service that RMIUtils.findSvcFullNames
 * lists, keeps them as a static snapshot, and filters that snapshot by job, by schedule, or by
 * user and company. It also builds the HTML forms and JavaScript helpers that job pages use to
 * post job and schedule ids to detail, status and stop pages. _updateStatus scans the services and
 * replaces m_status. getCached reuses that snapshot for 50 ms after a scan that got a service
 * list, and forceRefresh clears the flag so the next lookup rescans. getRunningInfoPlusByJobId
 * skips the snapshot and asks each scheduler directly. The buttons from getHTMLforJob call
 * submit_view_running, which only getJobForm's output defines, so a page needs both.
 */
package ralsanix.common;

import austin.context.AustinContext;
import austin.enum_.gen.AdminSvcTypeEnum;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.selectBeans.BackLink;

import java.util.ArrayList;

import sollaro.interfaces.IRemoteScheduler;
import sollaro.interfaces.IRemoteSvc;
import sollaro.util.RMIUtils;
import sollaro.util.SvcProxy;

/**
 * JobStatus class contains scheduled job status
 * included running schedule id for these scheduled job.
 */
public class JobStatus {

	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/common/JobStatus.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	// sets up the logger for this class
	private static Logger logger = Logger.getLogger(JobStatus.class.getName());
	/**
	 * Shared snapshot read by the three filter methods through getCached. It is replaced as a
	 * whole array by _updateStatus, never edited in place; volatile makes a newly assigned array
	 * visible to other threads.
	 */
	protected static volatile RunningInfo[] m_status = RunningInfo.EMPTY_ARRAY;
	/**
	 * Set only after a scan in which findSvcFullNames returned a list, and cleared by
	 * forceRefresh. While false, every getCached call rescans.
	 */
	protected static boolean m_cached = false;
	/**
	 * Wall-clock milliseconds of the last scan that set m_cached; getCached measures the cache age
	 * from it.
	 */
	protected static long m_cacheTime = 0;

	/**
	* Update status
	* @return array of RunningInfo objects
	*/
	public static RunningInfo[] _updateStatus() {
		// Start from an empty array so a failed or empty scan leaves callers with an empty array rather than the
		// previous snapshot; readers index m_status without null checks.
		RunningInfo[] status = RunningInfo.EMPTY_ARRAY;

		// Any exception from the lookup or from a remote scheduler call is logged, and the method
		// returns the empty array. m_cached is not set in that case, so the next getCached call
		// scans again.
		try {			
			ArrayList objs = null;
			objs = RMIUtils.findSvcFullNames();

			// A null service list leaves status empty and the cache flag untouched, so an empty
			// snapshot is stored but not treated as fresh.
			if (objs != null) {			
				ArrayList ris = new ArrayList();

				for (int i = 0; i < objs.size(); i++) {
					String fullname = (String)objs.get(i);
					SvcProxy p = new SvcProxy(fullname);
					// Only services whose type equals the scheduler enum's non-localized string
					// are queried. The cast to IRemoteScheduler below relies on this check.
					if (AdminSvcTypeEnum.SCHEDULER_ENUM.getNonLocalizedString().equals(p.getType())) {
						IRemoteSvc svc = p.getSvc();
						if (svc != null) {
							RunningInfo[] rss = ((IRemoteScheduler) svc).getRunningInfo();
								if (rss != null) {															
									for (int j = 0; j < rss.length; j++) {
										// isValid rejects any entry whose userId, companyId, jobId
										// or scheduleId is still -1, so the filters never match
										// default placeholders.
										if ((rss[j] != null)  && (rss[j].isValid())) {
											ris.add(rss[j]);		
										} 
									} 
								} 
							}												
						}					
					}		
				// Passing the zero-length EMPTY_ARRAY means an empty list returns that shared
				// instance itself. With three entries, ArrayList.toArray allocates a new
				// three-element RunningInfo array.
				status = (RunningInfo[]) ris.toArray(RunningInfo.EMPTY_ARRAY);
				
				m_cached = true;
				m_cacheTime = System.currentTimeMillis(); 
			}						
		} catch (Exception e) {
			logger.warn("Error retrieving the running job data", e); //$NON-NLS-1$
		} 		

		// Assigned on every path, including failure, so an error replaces the previous snapshot
		// with an empty one.
		m_status = status;
		return status;
	} 

	/**
	 * Gets the RunningInfoPlus object of given jobid  
	 *
	 * @param jobid	the job id
	 * @return RunningInfoPlus associated with the current job 
	 * 
	 * @see RunningInfoPlus
	 */
	public static RunningInfoPlus getRunningInfoPlusByJobId(int jobid) {
		// Returns the first non-null answer, in the order the services are listed, or null if no
		// scheduler knows the job or an exception occurs.
		RunningInfoPlus  rp = null;

		try {		
			ArrayList objs = null;				
			objs = RMIUtils.findSvcFullNames();

			if (objs != null) {								
				for (int i = 0; i < objs.size(); i++) {
					String fullname = (String)objs.get(i);
					SvcProxy p = new SvcProxy(fullname);
					if (AdminSvcTypeEnum.SCHEDULER_ENUM.getNonLocalizedString().equals(p.getType())) {
						IRemoteSvc svc = p.getSvc();
						if (svc != null) {
							// Each scheduler is asked in turn, and the search stops at the first
							// one that returns an object.
							rp= ((IRemoteScheduler) svc).getRunningInfoPlusByJobId(jobid);	
							if (rp != null) 							
								return rp;	
							rp = null;															
						}					
					}		
				}						
			}						
		} catch (Exception e) {
			logger.warn("Error retrieving the running job running info plus", e); //$NON-NLS-1$
		}		

		return rp;
	}
	
	/**
	 * Example: a scan at t=1000 ms serves calls up to t=1049 from m_status, and a call at t=1050
	 * rescans. The method is not synchronized, so callers at the same moment may each run a scan.
	 */
	protected static RunningInfo[] getCached() {
		if (m_cached) {
			if (System.currentTimeMillis() - m_cacheTime < 50)
				return m_status;
		}

		return _updateStatus();
	} 

	/**
	 * Force a refresh of the cached data
	 */
	public static void forceRefresh() {
		// Only the flag is cleared. m_status keeps the old entries until the next getCached call
		// replaces them.
		m_cached = false;
	} 

	/**
	 * Return a summary listing of all of the running schedules for the given jobId
	 *
	 * @param jobId			the job id
	 * @return result RunningInfo array
	 */
	public static RunningInfo[] getRunningByJobId(int jobId) {
		ArrayList result = new ArrayList();

		// Refreshes m_status as a side effect; the loop reads the returned array, not the field.
		RunningInfo[] status = getCached();

		for (int i = 0; i < status.length; i++) {
			// Reads the protected field directly, which works because RunningInfo is in the same
			// package.
			if (status[i].jobId == jobId) {
				result.add(status[i]);
			} 
		} 
		// Always returns a new array, which is zero-length when no entry matches.
		return (RunningInfo[]) result.toArray(new RunningInfo[0]);		
	} 

	/**
	 * Return a summary listing of all of the running schedules for the given scheduleId
	 *
	 * @param scheduleId	the schedule id
	 * @return RunningInfo array
	 * 
	 * @see RunningInfo
	 */
	public static RunningInfo[] getRunningBySchId(int scheduleId) {
		ArrayList result = new ArrayList();

		RunningInfo[] status = getCached();

		for (int i = 0; i < status.length; i++) {
			if (status[i].scheduleId == scheduleId) {
				result.add(status[i]);
			} 
		} 
		return (RunningInfo[]) result.toArray(new RunningInfo[0]);		
	} 

	/**
	 * Get the running schedule information for the given userid and companyid.
	 *
	 * @param userId		The userId to query the running schedules for
	 * @param companyId	The companyId to query the running schedules for
	 * @return RunningInfo[] An array of RunningInfo objects that describe the running jobs
	 * @see RunningInfo
	 */
	public static RunningInfo[] getRunningByUserCmpId(int userId, int companyId) {
		ArrayList result = new ArrayList();

		RunningInfo[] status = getCached();

		for (int i = 0; i < status.length; i++) {
			// companyId must match exactly, while userId -1 acts as a wildcard. For example, (-1,
			// 7) returns every running entry for company 7, and (5, 7) returns only user 5's
			// entries in it.
			if (companyId == status[i].companyId)
			{
				if(userId == -1 || status[i].userId == userId)
				{
					result.add(status[i]);
				}
			} 
		} 
		return (RunningInfo[]) result.toArray(new RunningInfo[0]);		
	} 

	/**
	 * Emits eight hidden forms, each paired with a submit_* JavaScript function that fills the
	 * form's hidden id fields and posts it. Each script finds its form through document.<form
	 * name>, so renaming a form means renaming it in its script too.
	 */
	public static String getJobForm(AustinContext env, BackLink link)
	{
		StringBuffer jobForm = new StringBuffer(100);


		jobForm.append(	"<form method=post name=job_detail_form action=\"" +
						Tools.getURL(env, ResourceList.PAGE_OBJ_JOB_DETAILS) + "\">");		
		jobForm.append("<input type=hidden name=job_id value=''>");
		jobForm.append("<input type=hidden name=doit value='view'>");
		// The BackLink's form content goes into every form, so each post carries it along with the
		// ids.
		jobForm.append(link.getIntoForm());
		jobForm.append("</form>");

		jobForm.append(	"<form method=post name=job_run_form action=\"" +
						Tools.getURL(env, ResourceList.PAGE_OBJ_COMPLETE_STATUS) + "\">");		
		jobForm.append("<input type=hidden name=job_id value=''>");
		jobForm.append(link.getIntoForm());
		jobForm.append("</form>");

		jobForm.append("<script language=\"JavaScript\">");

		jobForm.append("function submit_job_detail_form(id) {");
		jobForm.append("    var f = document.job_detail_form;");
		jobForm.append("    f.job_id.value = id;");
		jobForm.append("    f.submit();");
		jobForm.append("    return false;");
		jobForm.append("}");

		jobForm.append("function submit_job_run_form(id) {");
		jobForm.append("    var f = document.job_run_form;");
		jobForm.append("    f.job_id.value = id;");
		jobForm.append("    f.submit();");
		jobForm.append("    return false;");
		jobForm.append("}");

		jobForm.append("</script>");

		
		// Target of the buttons built by getHTMLforJob. They pass -1 as the schedule id together
		// with the job id.
		jobForm.append(	"<form method=post name=view_running_form action=\"" +
						Tools.getURL(env, ResourceList.PAGE_OBJ_SCHEDULE_POPUP) + "\">");		
		jobForm.append("<input type=hidden name=job_id value=''>");
		jobForm.append("<input type=hidden name=sch_id value=''>");
		jobForm.append("<input type=hidden name=doit value='view'>");
		jobForm.append(link.getIntoForm());
		jobForm.append("</form>");
		jobForm.append("<script language=\"JavaScript\">");
		jobForm.append("function submit_view_running(id, job_id) {");
		jobForm.append("    var f = document.view_running_form;");
		jobForm.append("    f.sch_id.value = id;");
		jobForm.append("    f.job_id.value = job_id;");
		jobForm.append("    f.submit();");
		jobForm.append("    return false;");
		jobForm.append("}");
		jobForm.append("</script>");

	
		// This form and the next three take the same three values (job id, schedule id and
		// schedule index) and differ only in the target page and the form and function names.
		jobForm.append(	"<form method=post name=schedule_run_info_form action=\"" +
						Tools.getURL(env, ResourceList.PAGE_OBJ_SCHEDULE_RUN_INFO) + "\">");		
		jobForm.append("<input type=hidden name=job_id value=''>");
		jobForm.append("<input type=hidden name=sch_id value=''>");
		jobForm.append("<input type=hidden name=sch_index value=''>");
		jobForm.append(link.getIntoForm());
		jobForm.append("</form>");
		jobForm.append("<script language=\"JavaScript\">");
		jobForm.append("function submit_schedule_run_info(job_id, sch_id, sch_index) {");
		jobForm.append("    var f = document.schedule_run_info_form;");
		jobForm.append("    f.job_id.value = job_id;");
		jobForm.append("    f.sch_id.value = sch_id;");
		jobForm.append("    f.sch_index.value = sch_index;");
		jobForm.append("    f.submit();");
		jobForm.append("    return false;");
		jobForm.append("}");
		jobForm.append("</script>");


		jobForm.append(	"<form method=post name=schedule_run_perf_info_form action=\"" +
						Tools.getURL(env, ResourceList.PAGE_OBJ_SCHEDULE_RUN_PERF_INFO) + "\">");		
		jobForm.append("<input type=hidden name=job_id value=''>");
		jobForm.append("<input type=hidden name=sch_id value=''>");
		jobForm.append("<input type=hidden name=sch_index value=''>");
		jobForm.append(link.getIntoForm());
		jobForm.append("</form>");
		jobForm.append("<script language=\"JavaScript\">");
		jobForm.append("function submit_schedule_run_perf_info(job_id, sch_id, sch_index) {");
		jobForm.append("    var f = document.schedule_run_perf_info_form;");
		jobForm.append("    f.job_id.value = job_id;");
		jobForm.append("    f.sch_id.value = sch_id;");
		jobForm.append("    f.sch_index.value = sch_index;");
		jobForm.append("    f.submit();");
		jobForm.append("    return false;");
		jobForm.append("}");
		jobForm.append("</script>");

		jobForm.append(	"<form method=post name=schedule_run_debug_info_form action=\"" +
						Tools.getURL(env, ResourceList.PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO) + "\">");		
		jobForm.append("<input type=hidden name=job_id value=''>");
		jobForm.append("<input type=hidden name=sch_id value=''>");
		jobForm.append("<input type=hidden name=sch_index value=''>");
		jobForm.append(link.getIntoForm());
		jobForm.append("</form>");
		jobForm.append("<script language=\"JavaScript\">");
		jobForm.append("function submit_schedule_run_debug_info(job_id, sch_id, sch_index) {");
		jobForm.append("    var f = document.schedule_run_debug_info_form;");
		jobForm.append("    f.job_id.value = job_id;");
		jobForm.append("    f.sch_id.value = sch_id;");
		jobForm.append("    f.sch_index.value = sch_index;");
		jobForm.append("    f.submit();");
		jobForm.append("    return false;");
		jobForm.append("}");
		jobForm.append("</script>");


		jobForm.append(	"<form method=post name=schedule_run_progress_info_form action=\"" +
						Tools.getURL(env, ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO) + "\">");		
		jobForm.append("<input type=hidden name=job_id value=''>");
		jobForm.append("<input type=hidden name=sch_id value=''>");
		jobForm.append("<input type=hidden name=sch_index value=''>");
		jobForm.append(link.getIntoForm());
		jobForm.append("</form>");
		jobForm.append("<script language=\"JavaScript\">");
		jobForm.append("function submit_schedule_run_progress_info(job_id, sch_id, sch_index) {");
		jobForm.append("    var f = document.schedule_run_progress_info_form;");
		jobForm.append("    f.job_id.value = job_id;");
		jobForm.append("    f.sch_id.value = sch_id;");
		jobForm.append("    f.sch_index.value = sch_index;");
		jobForm.append("    f.submit();");
		jobForm.append("    return false;");
		jobForm.append("}");
		jobForm.append("</script>");


		// Unlike the earlier forms, this one quotes its action with single quotes. Its hidden
		// schedule_id field starts with no value.
		jobForm.append(	"\n<form method=post name=kill_schedule_form action='" +
						Tools.getURL(env, ResourceList.PAGE_OBJ_SCHEDULE_STOP) + "'>");
		jobForm.append("\n<input type=hidden name=schedule_id>");		
		jobForm.append(link.getIntoForm());
		jobForm.append("\n</form>");
		jobForm.append("\n<script language=\"JavaScript\">");
		jobForm.append("\nfunction submit_stop_schedule_form(schedule_id) {");
		// If the user cancels the browser confirm dialog, the function returns before filling or
		// submitting the form.
		jobForm.append("\n    if (!confirm('Are you sure you want to try to stop this running schedule ?'))");
		jobForm.append("\n      return;");
		jobForm.append("\n    var f = document.kill_schedule_form;");				
		jobForm.append("\n    f.schedule_id.value = schedule_id;");				
		jobForm.append("\n    f.submit();");
		jobForm.append("\n    return false;");
		jobForm.append("\n}");
		jobForm.append("</script>");

		return jobForm.toString();
	}

	public static String getHTMLforJob(AustinContext env, int job_id, String jobNme)
	{
		// Uses the cached lookup, so the result can be up to 50 ms old unless forceRefresh was
		// called first.
		return getHTMLforJob(env, job_id, jobNme, getRunningByJobId(job_id));
	} 

	public static String getHTMLforJob(AustinContext env, int job_id, String jobNme, RunningInfo[] running)
	{
		StringBuffer retS = new StringBuffer(100);

		// running must not be null. When several runs of the job are active, only the first
		// entry's percentDone is shown, in the order the scan collected them. An empty array shows
		// the not-running button.
		if (running.length > 0) {
			retS.append(UtilBean.getSubmitButtonJS(env,
				env.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUNNING),
				"Job Currently Running: " +
				running[0].percentDone +
				"% Complete", "onClick='submit_view_running(-1, " + job_id + "); return false'", true));
		} else {
			// Both buttons post the same view_running form, so they differ only in image and
			// label.
			retS.append(UtilBean.getSubmitButtonJS(env,
				env.getImage(ResourceList.ADMINISTRATION_IMAGE_VIEW_SCHEDULE),
				"Job Currently Not Running", "onClick='submit_view_running(-1, " + job_id + "); return false'", true));
		}

		return retS.toString();
	}
}
