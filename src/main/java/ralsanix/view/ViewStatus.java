package ralsanix.view;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.Date;
import java.util.HashMap;

import ralsanix.common.Job;
import ralsanix.common.RunningInfo;
import ralsanix.common.Schedule;
import ralsanix.common.ScheduleStatus;

public class ViewStatus {

	/** The CVS header. */
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/acmebranch/src/java/ralsanix/view/ViewStatus.java#9 $";

	/** The CVS tag name. */
	private static final String cvsTagName = "$Name:  $";

	/**
	 * One view instance serves one context; the caches are valid only for that context's lookups.
	 */
	AustinContext m_ctx;

	private HashMap m_sch_cache;
	private HashMap m_job_cache;

	/**
	 * Initilize the caching for the object.
	 */
	private final void initCaches() {
		// The caches are never cleared, so a schedule or job edited after first lookup shows stale
		// data for this object's lifetime.
		m_sch_cache = new HashMap();
		m_job_cache = new HashMap();
	}

	/**
	 * Return the schedule - from cache if possible.
	 *
	 * @param scheduleId The id of the Schedule to retrieve.
	 *
	 * @return The schedule object
	 */
	private final Schedule getCachedSchedule(int scheduleId) throws AustinException {
		// Keys are the decimal text of the id, so get and put must both stringify it the same way;
		// "7" and Integer 7 would never match.
		Object s = m_sch_cache.get(scheduleId + "");
		if (s != null) {
			return (Schedule) s;
		}

		Schedule sch = Schedule.getById(m_ctx, scheduleId);
		// A null result from getById is cached too, but get then returns null and the lookup
		// repeats on every call.
		m_sch_cache.put(Integer.toString(scheduleId), sch);
		return sch;
	}

	/**
	 * Return the job - from cache if possible.
	 *
	 * @param jobId The id of the Job to retrieve.
	 *
	 * @return The Job object
	 */
	private final Job getCachedJob(int jobId) throws AustinException {
		Object j = m_job_cache.get(jobId + "");
		if (j != null) {
			return (Job) j;
		}

		Job job = Job.getById(m_ctx, jobId);
		m_job_cache.put(Integer.toString(jobId), job);
		return job;
	}

	public ViewStatus(AustinContext ctx) {
		initCaches();
		m_ctx = ctx;
	}

	/**
	 * Encode text for display inside HTML.
	 *
	 * @param s The text to encode.
	 *
	 * @return The encoded text.
	 */
	private static String escapeHtml(String s) {
		// Null passes through as null, so callers concatenating the result would show the text
		// "null".
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Both quote kinds are escaped because the result may land inside either quoting
			// style.
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Display a list of running schedules
	 *
	 * @param tb The target table.
	 * @param runningStatusArray The status for ongoing or queued schedules.
	 */
	public void showRunningStatus(TableBean tb, RunningInfo[] runningStatusArray) {
		int tdCnt = 0, idx = 0;
		// The five cells line up one-to-one with the five width formats, which add up to 100%.
		String[] data = new String[5];
		String[] formats = new String[] {
			"width=\"30%\"",
			"width=\"15%\"",
			"width=\"25%\"",
			"width=\"8%\"",
			"width=\"22%\""
		};

		Schedule sch = null;
		Job j = null;
		for (idx = 0; idx < runningStatusArray.length; idx++) {
			try {
				// Any failure for one entry, including a null schedule or job, skips only that
				// row; the loop carries on with the next entry.
				sch = getCachedSchedule(runningStatusArray[idx].getScheduleId());
				j = getCachedJob(sch.getJobId());
				// data is reused for every row; each of the five cells is overwritten before
				// addRow, so no stale cell leaks across rows.
				tdCnt = 0;

				/* The detail and stop buttons, and the name of the job */
				data[tdCnt++] = "<table border=0 cellspacing=0 cellpadding=2><tr><td><table border=0 cellspacing=0 cellpadding=2><tr><td>"
					+ UtilBean.getSubmitButtonJS(
						m_ctx,
						m_ctx.getImage(ResourceList.COMMON_IMAGE_DETAIL_BUTTON), "onClick='submit_schedule_run_info(\""
							+ j.getJobId()
							+ "\", \""
							+ sch.getScheduleId()
							+ "\", \""
							+ Checks.checkScheduleIndex(null)
							+ "\"); return false;'",
						true)
					+ "<td></tr><tr><td>"
					+ UtilBean.getSubmitButtonJS(
						m_ctx,
						m_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_STOP_SCHEDULE), "onClick='submit_stop_schedule_form(\""
							+ sch.getScheduleId()
							+ "\"); return false;'",
						true)
					+ "<td></tr></table></td><td width=5>&nbsp;</td><td><a href='' onClick='submit_job_detail_form(\""
					+ j.getJobId()
					+ "\"); return false;'>"
					+ escapeHtml(j.getDescription())
					+ " </a></td></tr></table>";

				/* The description (and user info) */
				data[tdCnt++] = escapeHtml(StringUtils.checkString(sch.getDescription(), "None Given")) + "<br>Created by: " + UtilBean.displayUser(m_ctx, sch.getUserId());

				/* The Start time */
				data[tdCnt++] =
					"Start Time: "
						+ m_ctx.getDateContext().formatJava4DBDateTime(m_ctx.getDateContext().addDateForDisplay((runningStatusArray[idx].getStartTime())))
						+ "<br> Last Update: "
						+ m_ctx.getDateContext().formatJava4DBDateTime(m_ctx.getDateContext().addDateForDisplay((new Date())));

				/* The Status of the schedule */
				data[tdCnt++] = "Running";

				/* The % to completion of the schedule */
				data[tdCnt++] = UtilBean.displayPercentComplete(runningStatusArray[idx].getPercentDone());

				tb.addRow(data, formats);

			} catch (Exception e) {
				// sch and j are declared outside the loop, so on a failure they may still hold the
				// previous entry's values.
				System.out.println("error with jobstatus\nsch: " + sch + "\njob: " + j + '\n');
			}
		}
	}

	/**
	 * Display a list of completed schedule runs
	 *
	 * @param tb The target table.
	 * @param jsArray The status of completed schedule runs.
	 * @param showHiddenResults If false don't display runs with the "NO_DISPLAY_REQUIRED" directive in the return value
	 */
	public void showCompletedStatus(TableBean tb, ScheduleStatus[] jsArray, boolean showHiddenResults) throws AustinException {
		int tdCnt = 0, idx = 0;
		String[] data = new String[5];
		String[] formats = new String[] {
			"width=\"30%\"",
			"width=\"15%\"",
			"width=\"25%\"",
			"width=\"8%\"",
			"width=\"22%\""
		};

		Schedule sch = null;
		Job j = null;

		for (idx = 0; idx < jsArray.length; idx++) {
			try {
				sch = getCachedSchedule(jsArray[idx].getScheduleId());
				j = getCachedJob(sch.getJobId());
				tdCnt = 0;

				/* The detail button and the name of the job */
				data[tdCnt++] = "<table border=0 cellspacing=0 cellpadding=2><tr><td>"
					+ UtilBean.getSubmitButtonJS(
						m_ctx,
						m_ctx.getImage(ResourceList.COMMON_IMAGE_DETAIL_BUTTON), "onClick='submit_schedule_run_info(\""
							+ j.getJobId()
							+ "\", \""
							+ sch.getScheduleId()
							+ "\", \""
							+ jsArray[idx].getScheduleIndex()
							+ "\"); return false;'",
						true)
					+ "</td>"
					+ "<td width=5>&nbsp;</td>"
					+ "<td><a href='' onClick='submit_job_detail_form(\""
					+ j.getJobId()
					+ "\"); return false;'>"
					+ escapeHtml(j.getDescription())
					+ " </a></td></tr></table>";

				/* The description (and user info) */
				data[tdCnt++] =
					escapeHtml(StringUtils.checkString(sch.getDescription(), "None Given")) + "<br>Created by: " + UtilBean.displayUser(m_ctx, sch.getUserId());

				/* The start and completion times */
				data[tdCnt++] =
					"Start Time: "
						+ m_ctx.getDateContext().formatJava4DBDateTime(m_ctx.getDateContext().addDateForDisplay(jsArray[idx].getStartTime()))
						+ "<br> Completion Time: "
						+ m_ctx.getDateContext().formatJava4DBDateTime(m_ctx.getDateContext().addDateForDisplay(jsArray[idx].getCompletionTime()));

				/* The Status of the schedule */
				data[tdCnt++] = jsArray[idx].getStatusEnum().toString(m_ctx);

				/* Show a default text if there is no return value - also hide the
				 * NO_DISPLAY_REQUIRED string in it */
				String retval = StringUtils.checkString(jsArray[idx].getReturnValue(), "No Return Value");
				// The marker is stripped only from the displayed text; retval itself keeps it, so
				// the visibility test below still sees it.
				data[tdCnt++] = escapeHtml(StringUtils.replaceString(retval, "NO_DISPLAY_REQUIRED", ""));

				/* If we are showing hidden results, or if the retval does not have the NO_DISPLAY hidden
				 * flag set enter a row in the table */
				if ((retval.indexOf("NO_DISPLAY_REQUIRED") < 0) || showHiddenResults) {
					tb.addRow(data, formats);
				}

			} catch (Exception e) {
				// A failing row is dropped and logged, so the table may have fewer rows than
				// jsArray has entries.
				e.printStackTrace();
			}
		}
	}

}
