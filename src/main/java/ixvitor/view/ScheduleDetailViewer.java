/*
 * Builds the HTML for the scheduler's run-progress pages: tables comparing how long runs took to
 * reach each percentage from 0 to 100, a progress table for one run, two bar charts, a debug-log
 * view, and the deletion of stored run profiles. The public getRunProgressComparision reads the
 * doit scenario and handles any requested deletions first. It then loads past runs and averages
 * through QueryExec, interleaves a selected or currently running run into them with doSkipMerge,
 * and renders the result through the private overload. Every duration series holds MAX_ENTRIES
 * values, one per percent from 0 to 100. Run arrays hold MAX_ENTRIES blocks grouped by percentage,
 * with one row per run in each block.
 */
package ixvitor.view;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenPfmPsdScheduleDetailTable;
import austin.gendb.GenPfmPsiProfileScheduleInfo;
import austin.gendb.GenPfmPsiProfileScheduleInfoTable;
import austin.jspTools.HTMLBarChart;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.selectBeans.BackLink;
import austin.util.ButtonList;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webactions.gen.SchRunProgressForJobCurrentCompareWA;
import austin.web.webactions.gen.SchRunProgressForJobHistoricalCompareWA;
import austin.web.webactions.gen.SchRunProgressForJobWA;
import austin.web.webactions.gen.SchRunProgressForScheduleCurrentCompareWA;
import austin.web.webactions.gen.SchRunProgressForScheduleHistoricalCompareWA;
import austin.web.webactions.gen.SchRunProgressForScheduleWA;

import java.util.Arrays;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import ralsanix.common.JobStatus;
import ralsanix.common.RunningInfo;
import ralsanix.common.RunningInfoPlus;

/**
 * Utilities to help display schedule detail.
 * dev_notes: What I don't like here is that the javascript button gets hard-coded here.
 */
public class ScheduleDetailViewer
{
	/**
	 * Version information for this cvs file.
	 */
	private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ixvitor/view/ScheduleDetailViewer.java#9 $";

	/**
	 * Name Tag information for this cvs file.
	 */
	private static final String cvsTagName="$Name:  $";

	/**
	 * The Logger.
	 */
	private static Logger logger=Logger.getLogger(ScheduleDetailViewer.class.getName());

	/**
	 * The maximum number of entries that will be accepted.
	 */
	public static final int MAX_ENTRIES=100+1;

	/**
	 * The maximum number of columns we want to display for the percent tracker row.
	 */
	public static final int MAX_COLS_FOR_PERCENT_TRACKER_ROW=25;

	/**
	 * Values of the doit request parameter that pick the comparison scenario; the chosen value is
	 * also written back into a hidden form field so the scenario survives a resubmit.
	 */
	private static final String DOIT_FOR_JOB="for_job";

	private static final String DOIT_FOR_SCHEDULE="for_schedule";

	private static final String DOIT_FOR_JOB_HISTORICAL_COMPARE="for_job_historical_compare";

	private static final String DOIT_FOR_SCHEDULE_HISTORICAL_COMPARE="for_schedule_historical_compare";

	private static final String DOIT_FOR_JOB_CURRENT_COMPARE="for_job_current_compare";

	private static final String DOIT_FOR_SCHEDULE_CURRENT_COMPARE="for_schedule_current_compare";

	/**
	 * Display "Runs Progress Comparison" table.
	 */
	public static String getRunProgressComparision(AustinContext ctx, HttpServletRequest req, int id)
		throws AustinException
	{
		// Reads the scenario from the request and delegates; callers that already know the
		// scenario can call the four-argument overload directly.
		String doit=StringUtils.checkString(req.getParameter("doit"));
		return getRunProgressComparision(ctx, req, id, doit);
	}

	/**
	 * Display "Runs Progress Comparison" table.
	 */
	public static String getRunProgressComparision(AustinContext ctx, HttpServletRequest req, int id, String doit)
		throws AustinException
	{
		// The ids start at the defaults Checks returns for a missing value. They keep these
		// defaults when doit matches no scenario, and they are still written into the hidden
		// fields at the end.
		int jobId=Checks.checkJobId(null);
		int schId=Checks.checkScheduleId(null);
		int schIndex=Checks.checkScheduleIndex(null);

		boolean hasButton=false;
		String extraButton1="";
		String extraButton2="";
		StringBuffer b=new StringBuffer();
		ButtonList buttons=new ButtonList();
		BackLink back=new BackLink(req);

		// The back link is added first, so it leads the button list.
		buttons.addButton(ctx, back);

		// handle deletes first
		String delete_thisAry[]=req.getParameterValues("delete_this");
		// Deletions run before any query, so the tables built below already leave out the removed
		// runs; the outcome message appears above the form.
		if(delete_thisAry!=null && delete_thisAry.length>0) {
			if(deleteScheduleProfiles(ctx, delete_thisAry)) {
				b.append(UtilBean.showResult(ctx, "Deleted the selected schedule profile information"));
			}
			else {
				b.append(UtilBean.showError(ctx, "Error in deleting the selected schedule profile information"));
			}
		}

		// The form is named delete_form because the checkboxes and the select-all script written
		// by the private renderer address document.delete_form.
		b.append("<form method=post name=delete_form action='").append(Tools.getURL(ctx, id)).append("' onSubmit='return true;'>");

		// what scenario are we supposed to compare?
		if(doit.equals(DOIT_FOR_JOB)) {
			// A valid schedule_index means a particular run was picked, so the page switches to
			// the historical comparison; the recursive call builds the whole output again and the
			// buffer built so far is dropped.
			if(Checks.isScheduleIndexValid(req.getParameter("schedule_index"))) {
			 	return getRunProgressComparision(ctx, req, id, DOIT_FOR_JOB_HISTORICAL_COMPARE);
			}
			SchRunProgressForJobWA wa=new SchRunProgressForJobWA(ctx, req);
			jobId=wa.getJobId();
			schId=wa.getScheduleId();
			schIndex=wa.getScheduleIndex();
	
			// No single run is singled out here, so hasAllColumnPlusOne is false and the columns
			// are Percent, Average and one per past run.
			b.append(getRunProgressComparision(ctx,
	  											 req,
	  											 id,
	  											 " Runs Progress Comparision For Job ",
		  										 QueryExec.getSchProgressByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), jobId),
		  										 QueryExec.getSchProgressAvgByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), jobId),
		  										 false));
		}
		else if(doit.equals(DOIT_FOR_SCHEDULE)) {
			if(Checks.isScheduleIndexValid(req.getParameter("schedule_index"))) {
			 	return getRunProgressComparision(ctx, req, id, DOIT_FOR_SCHEDULE_HISTORICAL_COMPARE);
			}
			SchRunProgressForScheduleWA wa=new SchRunProgressForScheduleWA(ctx, req);
			jobId=wa.getJobId();
			schId=wa.getScheduleId();
			schIndex=wa.getScheduleIndex();
	
			b.append(getRunProgressComparision(ctx,
	  											 req,
	  											 id,
	  											 " Runs Progress Comparision For Schedule ",
		  										 QueryExec.getSchProgressBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), schId),
		  										 QueryExec.getSchProgressAvgBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), schId),
		  										 false));
		}
		else if(doit.equals(DOIT_FOR_JOB_HISTORICAL_COMPARE)) {
			SchRunProgressForJobHistoricalCompareWA wa=new SchRunProgressForJobHistoricalCompareWA(ctx, req);
			jobId=wa.getJobId();
			schId=wa.getScheduleId();
			schIndex=wa.getScheduleIndex();

			hasButton=true;
			// ary1 holds the job's past runs grouped by percentage, ary2 the MAX_ENTRIES averages,
			// and ary3 the selected run; ary1And3 is sized for the past runs plus the selected
			// run.
			String ary1[][]=QueryExec.getSchProgressByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), jobId);
			String ary2[][]=QueryExec.getSchProgressAvgByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), jobId);
			String ary3[][]=QueryExec.getSchProgressBySchIndex(ctx, ctx.getCompanyId(), ctx.getCompanyId(), schIndex);
			String ary1And3[][]=new String[ary1.length+ary3.length][5];

			// The selected run is interleaved only when both arrays have rows. Otherwise the
			// selected run alone is passed on; if it is empty too, the renderer logs an error and
			// shows an empty table.
			if(ary1.length>0 && ary3.length>0) {
				doSkipMerge(ary1, ary3, ary1And3);
			}
			else {
				ary1And3=ary3;
			}

			b.append(getRunProgressComparision(ctx,
		  										 req,
		  										 id,
		  										 " Runs Progress Comparision For Job With Selected Run ",
	  											 ary1And3,
	  											 ary2,
	  											 true));

			// In this view the job-comparison slot shows a plain image, while the other slot is a
			// submit that opens the schedule historical comparison with the same ids.
			extraButton1="<table border=0><tr><td>"+ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS)+
								"</td></tr></table>";
			extraButton2=(new SchRunProgressForScheduleHistoricalCompareWA(ctx, jobId, schId, schIndex)).getSubmit(true);
		}
		else if(doit.equals(DOIT_FOR_SCHEDULE_HISTORICAL_COMPARE)) {
			SchRunProgressForScheduleHistoricalCompareWA wa=new SchRunProgressForScheduleHistoricalCompareWA(ctx, req);
			jobId=wa.getJobId();
			schId=wa.getScheduleId();
			schIndex=wa.getScheduleIndex();

			hasButton=true;
			String ary1[][]=QueryExec.getSchProgressBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), schId);
			String ary2[][]=QueryExec.getSchProgressAvgBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), schId);
			String ary3[][]=QueryExec.getSchProgressBySchIndex(ctx, ctx.getCompanyId(), ctx.getCompanyId(), schIndex);
			String ary1And3[][]=new String[ary1.length+ary3.length][5];

			if(ary1.length>0 && ary3.length>0) {
				doSkipMerge(ary1, ary3, ary1And3);
			}
			else {
				ary1And3=ary3;
			}

			b.append(getRunProgressComparision(ctx,
		  										 req,
		  										 id,
		  										 " Runs Progress Comparision For Schedule With Selected Run ",
	  											 ary1And3,
	  											 ary2,
	  											 true));

			// The mirror of the job branch: the job slot is a submit that switches to the job
			// comparison, and the schedule slot shows a plain image.
			extraButton1=(new SchRunProgressForJobHistoricalCompareWA(ctx, jobId, schId, schIndex)).getSubmit(true);
			extraButton2="<table border=0><tr><td>"+ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES)+
							  	"</td></tr></table>";
		}
		else if(doit.equals(DOIT_FOR_JOB_CURRENT_COMPARE)) {
			if(Checks.isScheduleIndexValid(req.getParameter("schedule_index"))) {
			 	return getRunProgressComparision(ctx, req, id, DOIT_FOR_JOB_HISTORICAL_COMPARE);
			}
			// The refresh button submits document.detail_form so the running figures can be
			// reloaded.
			buttons.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.SCHEDULER_MAP_REFRESH), "onClick='document.detail_form.submit(); return false'", true));
			SchRunProgressForJobCurrentCompareWA wa=new SchRunProgressForJobCurrentCompareWA(ctx, req);
			jobId=wa.getJobId();
			schId=wa.getScheduleId();
			schIndex=wa.getScheduleIndex();

			// Comparing against a live run needs at least one RunningInfo and a RunningInfoPlus
			// for the job; only the first RunningInfo's start time is used.
			RunningInfo runningInfoAry[]=JobStatus.getRunningByJobId(jobId);
			RunningInfoPlus runningInfoPlus=JobStatus.getRunningInfoPlusByJobId(jobId);
			if(runningInfoAry!=null && runningInfoAry.length>0 && runningInfoPlus!=null) {
				// Unlike the historical branches, here ary2 holds the past runs and ary3 the
				// averages.
				String ary2[][]=QueryExec.getSchProgressByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), jobId);
				String ary3[][]=QueryExec.getSchProgressAvgByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), jobId);
				String ary1[][];

				RunningInfo info=runningInfoAry[0];
				String startDate=ctx.getDateContext().formatDateForDB(info.getStartTime());
				int jobSchAry[]=runningInfoPlus.getSchDetail();

				// The running run is written into a fresh MAX_ENTRIES by 5 array. Rows beyond the
				// length of the schedule detail keep null cells.
				ary1=new String[MAX_ENTRIES][5];
				doFormatAsRunResultArray(ary1, jobSchAry, startDate, schId);

				String ary1And2[][]=new String[ary2.length+ary1.length][5];

				// ary1 always has MAX_ENTRIES rows, so whether the merge happens depends only on
				// whether past runs exist.
				if(ary2.length>0 && ary1.length>0) {
					doSkipMerge(ary2, ary1, ary1And2);
				}
				else {
					ary1And2=ary1;
				}

				b.append(getRunProgressComparision(ctx,
	  										 	req,
	  										 	id,
	  										 	" Runs Progress Comparision For Job With Currently Running ",
	  											ary1And2,
	  											ary3,
	  											true));

				hasButton=true;
				extraButton1="<table border=0><tr><td>"+ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_JOBS)+
								"</td></tr></table>";
				extraButton2=(new SchRunProgressForScheduleCurrentCompareWA(ctx, jobId, schId, schIndex)).getSubmit(true);
			}
			else {
				// Shown instead of a table when no running information is found for the job.
				b.append(UtilBean.showResult(ctx, "This job is currently not running"));
			}
		}
		else if(doit.equals(DOIT_FOR_SCHEDULE_CURRENT_COMPARE)) {
			if(Checks.isScheduleIndexValid(req.getParameter("schedule_index"))) {
			 	return getRunProgressComparision(ctx, req, id, DOIT_FOR_SCHEDULE_HISTORICAL_COMPARE);
			}
			buttons.addButton(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.SCHEDULER_MAP_REFRESH), "onClick='document.detail_form.submit(); return false'", true));
			SchRunProgressForScheduleCurrentCompareWA wa=new SchRunProgressForScheduleCurrentCompareWA(ctx, req);
			jobId=wa.getJobId();
			schId=wa.getScheduleId();
			schIndex=wa.getScheduleIndex();

			RunningInfo runningInfoAry[]=JobStatus.getRunningByJobId(jobId);
			RunningInfoPlus runningInfoPlus=JobStatus.getRunningInfoPlusByJobId(jobId);
			if(runningInfoAry!=null && runningInfoAry.length>0 && runningInfoPlus!=null) {
				String ary2[][]=QueryExec.getSchProgressBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), schId);
				String ary3[][]=QueryExec.getSchProgressAvgBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), schId);
				String ary1[][];

				RunningInfo info=runningInfoAry[0];
				String startDate=ctx.getDateContext().formatDateForDB(info.getStartTime());
				int jobSchAry[]=runningInfoPlus.getSchDetail();

				ary1=new String[MAX_ENTRIES][5];
				doFormatAsRunResultArray(ary1, jobSchAry, startDate, schId);

				String ary1And2[][]=new String[ary2.length+ary1.length][5];

				if(ary2.length>0 && ary1.length>0) {
					doSkipMerge(ary2, ary1, ary1And2);
				}
				else {
					ary1And2=ary1;
				}

				b.append(getRunProgressComparision(ctx,
		  										 req,
		  										 id,
		  										 " Runs Progress Comparision For Schedule With Selected Run ",
	  											 ary1And2,
	  											 ary3,
	  											 true));

				hasButton=true;
				extraButton1=(new SchRunProgressForJobCurrentCompareWA(ctx, jobId, schId, schIndex)).getSubmit(true);
				extraButton2="<table border=0><tr><td>"+ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES)+
								"</td></tr></table>";
			}
			else {
				b.append(UtilBean.showResult(ctx, "This job is currently not running"));
			}
		}
		else {
			b.append("No Information Available");
		}

		// These four buttons call client-side functions by name, passing jobId, schId and schIndex
		// as quoted strings; the two extra buttons from the chosen branch follow them.
		if(hasButton) {
			// user can comment out the ones they don't want.
			buttons.addButton(UtilBean.getSubmitButtonJS(ctx,
				ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUN_INFO),
				"onClick='submit_schedule_run_info(\""+jobId+"\", \""+schId+"\", \""+schIndex+"\"); return false;'", true));

			buttons.addButton(UtilBean.getSubmitButtonJS(ctx,
				ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUN_PERF),
				"onClick='submit_schedule_run_perf_info(\""+jobId+"\", \""+schId+"\", \""+schIndex+"\"); return false;'", true));

			buttons.addButton(UtilBean.getSubmitButtonJS(ctx, 
				ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUN_DEBUG),
				"onClick='submit_schedule_run_debug_info(\""+jobId+"\", \""+schId+"\", \""+schIndex+"\"); return false;'", true));

			buttons.addButton(UtilBean.getSubmitButtonJS(ctx, 
				ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUN_PROG),
				"onClick='submit_schedule_run_progress_info(\""+jobId+"\", \""+schId+"\", \""+schIndex+"\"); return false;'", true));

			buttons.addButton(extraButton1);
			buttons.addButton(extraButton2);
		}

		// doit comes straight from the request and is echoed into a single-quoted attribute, so it
		// is escaped; the ids are ints and need no escaping.
		b.append("<input type=hidden name=doit value='").append(escapeAttr(doit)).append("'>");
		b.append("<input type=hidden name=job_id value='").append(jobId).append("'>");
		b.append("<input type=hidden name=schedule_id value='").append(schId).append("'>");
		b.append("<input type=hidden name=schedule_index value='").append(schIndex).append("'>");
		b.append(back.getIntoForm());
		b.append("</form>");
		b.append("<p>");
		// The scroller is built from the same ButtonList and is placed after the form, ahead of
		// the buttons themselves.
		b.append(ctx.getGUIContext().getLook().getScroller(id, buttons));
		b.append(buttons.toString());
		return b.toString();
	}

	/**
	 * Escapes the characters that are special inside an HTML attribute value.
	 */
	private static String escapeAttr(String s)
	{
		// Replaces each special character with its entity and copies all others unchanged; for
		// example, x'<y becomes x&#39;&lt;y.
		StringBuffer b=new StringBuffer(s.length());
		for(int i=0; i<s.length(); i++) {
			char c=s.charAt(i);
			switch(c) {
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '\'': b.append("&#39;"); break;
				case '"': b.append("&quot;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}

	/**
	 * Interleaves the two arrays into newAry: before each block of
	 * extraElemsAry.length/MAX_ENTRIES rows of extraElemsAry, the next
	 * row of oddSkipElemsAry is placed.
	 */
	private static final void doSkipMerge(String extraElemsAry[][], String oddSkipElemsAry[][], String newAry[][])
	{
		// skipNumber is the number of runs P, assuming extraElemsAry holds P whole blocks of
		// MAX_ENTRIES rows. Each pass copies one row of oddSkipElemsAry followed by the next P
		// rows of extraElemsAry. With P=2 the output is s0,a0,b0,s1,a1,b1 and so on, 303 rows in
		// all, so the extra run always sits first in every percentage block.
		final int skipNumber=extraElemsAry.length/MAX_ENTRIES;
		int oddSkipElemsAryIdx=0;
		int extraElemsAryIdx=0;
		// The loop runs MAX_ENTRIES times when the precondition holds, so oddSkipElemsAry needs
		// one row per percentage.
		while(extraElemsAryIdx<extraElemsAry.length) {
			System.arraycopy(
				oddSkipElemsAry,
				oddSkipElemsAryIdx,
				newAry,
				oddSkipElemsAryIdx+extraElemsAryIdx,
				1);
			System.arraycopy(extraElemsAry, extraElemsAryIdx, newAry, oddSkipElemsAryIdx+extraElemsAryIdx+1, skipNumber);
			extraElemsAryIdx+=skipNumber;
			oddSkipElemsAryIdx+=1;
		}
	}

	/**
	 * Given a scheduler result set, format the data from that result set into a profile result.
	 */
	private static final void doFormatAsRunResultArray(String profileAry[][], int scheduleRunResultAry[], String dateStamp, int scheduleId)
	{
		// A null detail array leaves every row as created. Columns are 0 duration, 1 schedule id,
		// 2 the default schedule index (the live run has no stored index yet), 3 start date, and 4
		// an empty end date.
		if(scheduleRunResultAry!=null) {
			for(int i=0; i<scheduleRunResultAry.length; i++) {
				profileAry[i][0]=""+scheduleRunResultAry[i];
				profileAry[i][1]=""+scheduleId;
				profileAry[i][2]=""+Checks.checkScheduleIndex(null);
				profileAry[i][3]=dateStamp;
				profileAry[i][4]="";
			}
		}
	}

	/**
	 * Given profileAry, massage the display of dates (as an example) to make
	 * rendering in the table look nice.
	 *
	 * @param hasCompare is true if a compare link should be added.
	 */
	private static final String displayHeaderFromResultArray(AustinContext ctx, String profileAry[], boolean hasCompare)
		throws AustinException
	{
		StringBuffer b=new StringBuffer();
		// Row index 3 holds the start and index 4 the end in database format. Each is converted
		// for display, and spaces become <br> so date and time stack inside a narrow column
		// header.
		b.append("Start:").append("<br>").
		  append(StringUtils.replaceString(
		  			ctx.getDateContext().formatJava4DBDateTime(
		  									ctx.getDateContext().addDateForDisplay(
		  										ctx.getDateContext().dateFromDB(profileAry[3]))), " ", "<br>"));
		b.append("<br>");
		b.append("End:").append("<br>").
		  append(StringUtils.replaceString(
				 ctx.getDateContext().formatJava4DBDateTime(
				 							ctx.getDateContext().addDateForDisplay(
				 								ctx.getDateContext().dateFromDB(profileAry[4]))), " ", "<br>"));

		if(hasCompare) {
			b.append("<br>");
			// The Compare link passes the run's schedule id (index 1) and schedule index (index 2)
			// to submitDetailForm.
			b.append("<a href='' onclick='submitDetailForm(").append(profileAry[1]).append(",").append(profileAry[2]).append("); return false;'>[&lt;&middot;&middot;&nbsp;Compare]</a>");
			b.append("<br>");
			b.append("");
		}

		return b.toString();
	}

	/**
	 * A generic routine to massage the display of the query, so that it makes more sense
	 * that a plain old SimpleTableBean.
	 * profileAry holds MAX_ENTRIES rows per run, skipAry the MAX_ENTRIES average durations.
	 */
	private static final String getRunProgressComparision(
								   AustinContext ctx,
								   HttpServletRequest req,
								   int id,
								   String msg,
								   String profileAry[][],
								   String skipAry[][],
								   boolean hasAllColumnPlusOne)
		throws AustinException
	{
		// profileDataSize is the number of runs in the array: for example, 303 rows give 3 runs.
		// It is computed by integer division, so a partial block is dropped here and rejected by
		// the check below.
		int profileDataSize=profileAry.length/MAX_ENTRIES;

		// When hasAllColumnPlusOne is true, the second fixed column is taken over by the
		// singled-out run, and the Average column moves one place right.
		String fixedColumns[]={"Percent", (hasAllColumnPlusOne ? "" : "Average<br>Duration")};
		String columns[]=new String[profileDataSize+fixedColumns.length];
		System.arraycopy(fixedColumns, 0, columns, 0, fixedColumns.length);

		// Resulting order with a singled-out run: Percent, the singled-out run (without a Compare
		// link), Average, then runs 1 to P-1; without one it is Percent, Average, then runs 0 to
		// P-1.
		if(hasAllColumnPlusOne) {
			columns[fixedColumns.length-1]=profileDataSize>0 ? displayHeaderFromResultArray(ctx, profileAry[0], false) : "";
			if(profileDataSize>0) {
				columns[fixedColumns.length]="Average<br>Duration";
			}
		}
		// The header of each run comes from its row in the 0% block, because profileAry[i] for i
		// below profileDataSize is run i at 0%.
		for(int i=(hasAllColumnPlusOne ? 1 : 0); i<profileDataSize; i++) {
			columns[i+fixedColumns.length]=displayHeaderFromResultArray(ctx, profileAry[i], true);
		}
		TableBean b=new TableBean(req, ctx, id, msg, columns.length, columns, (String[])null);
		b.setMsgIfEmpty("No information on previous runs found");

		// Rendering happens only for whole MAX_ENTRIES blocks and exactly MAX_ENTRIES averages;
		// otherwise the table is left with its empty message.
		if((profileAry.length%MAX_ENTRIES)==0 && profileAry.length!=0 && skipAry.length==MAX_ENTRIES) {
			// ok. we have a valid situation, yippee!
			columns[0]=UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON_LONG), "delete_form", true);
			if(hasAllColumnPlusOne) {
				// The singled-out run gets no checkbox, so it cannot be deleted from this table.
				columns[1]="";
				columns[2]="<b>All</b><input type=checkbox name=select_all "+
					"onClick='set_all_checkboxes(document.delete_form.delete_this, document.delete_form.select_all.checked)'>";
			}
			else {
				columns[1]="<b>All</b><input type=checkbox name=select_all "+
					"onClick='set_all_checkboxes(document.delete_form.delete_this, document.delete_form.select_all.checked)'>";
			}
			for(int i=(hasAllColumnPlusOne ? 1 : 0); i<profileDataSize; i++) {
				columns[i+fixedColumns.length]="<input type=checkbox name=delete_this value='"+profileAry[i][2]+"' "+
					"onClick='check_all_checkboxes_state(document.delete_form.select_all, document.delete_form.delete_this)'>";
			}
			b.addRow(columns);
			// One row per percentage. Run j at percent i is found at row i*profileDataSize+j; for
			// example, with 3 runs, percent 50 reads rows 150, 151 and 152.
			for(int i=0; i<MAX_ENTRIES; i++) {
				columns[0]=""+i+'%';

				if(hasAllColumnPlusOne) {
					// The singled-out run is slot 0 of each block, so it goes in the column placed
					// before the bold average.
					columns[1]=profileAry[i*profileDataSize][0];
					columns[2]="<b>"+skipAry[i][0]+"</b>";
				}
				else {
					columns[1]="<b>"+skipAry[i][0]+"</b>";
				}

				for(int j=(hasAllColumnPlusOne ? 1 : 0); j<profileDataSize; j++) {
					int v=i*profileDataSize;
					columns[j+fixedColumns.length]=profileAry[v+j][0];
				}
				b.addRow(columns);
			}
		}
		else {
			// The error message reports both array sizes.
			logger.error("Well holy macaroni. I was expecting that the array will be a multiple of "+
				MAX_ENTRIES+
				" (percentages will go from 0 to "+
				(MAX_ENTRIES-1)+"), however the size was "+
				profileAry.length+" and the averages array size was "+
				skipAry.length+
				" "+
				"and so I will abort and not display anything");
		}

		// With no rows added, the table shows the message set by setMsgIfEmpty.
		return b.displayTable();
	}

	/**
	 * Deletes the profile information of each given schedule index, stopping at the first failure.
	 */
	private static final boolean deleteScheduleProfiles(AustinContext ctx, String delete_thisAry[])
		throws AustinException
	{
		// The result is true only if every index is deleted. The loop stops after the first
		// failure, and runs deleted before it stay deleted because each one commits its own
		// transaction.
		boolean ok=true;
		for(int i=0; ok && i<delete_thisAry.length; i++) {
			// Each submitted checkbox value is turned into a schedule index by Checks before
			// deletion.
			int schIndex=Checks.checkScheduleIndex(delete_thisAry[i]);
			boolean thisOk=false;
			if(ok==true) {
				if((thisOk=deleteScheduleProfile(ctx, schIndex))==true) {
					// do nothing.
				}
			}
			ok=thisOk;
		}
		return ok;
	}

	/**
	 * A generic routine to<br>
	 * 1. remove the docStore entry for the key found in PfmPsiProfileScheduleInfo.getDebugLogPath()<br>
	 * 2. delete the PfmPsdScheduleDetail for the batch job.<br>
	 * 3. delete the PfmPsiProfileScheduleInfo.
	 * 
	 * @param ctx the context
	 * @param schIndex the schIndex
	 * 
	 * @return true (ok)
	 */
	private static final boolean deleteScheduleProfile(AustinContext ctx, int schIndex)
		throws AustinException
	{
		boolean ok=true;
		// An invalid index, or one without stored profile info, counts as success because there is
		// nothing to delete.
		if(Checks.isScheduleIndexValid(schIndex)) {
			GenPfmPsiProfileScheduleInfo info=GenPfmPsiProfileScheduleInfoTable.getByScheduleIndex(ctx, ctx.getCompanyId(), schIndex);
			if(info!=null) {
				try {
					// The stored debug log, the detail rows and then the info row are removed
					// inside one database transaction. Any exception rolls it back and makes the
					// method return false.
					ctx.getDBContext().useTransaction();

					ctx.getDocStoreMgr().delete(info.getDebugLogPath());
					GenPfmPsdScheduleDetailTable.delByScheduleIndex(ctx, ctx.getCompanyId(), schIndex);
					GenPfmPsiProfileScheduleInfoTable.delByScheduleIndex(ctx, ctx.getCompanyId(), schIndex);

					ctx.getDBContext().commit();
					ok=true;
				}
				catch(Exception e) {
					ctx.getDBContext().rollback();
					logger.error("ouch ... I really blew it here trying to delete schedule profile info for schedule_index="+schIndex,
						e);
					ok=false;
				}
			}
		}
		return ok;
	}

	/**
	 * Given durationAry (the duration reached at each percentage of a particular run),
	 * tabulate it next to the job and schedule averages.
	 */
	public static String getRunProgressInfo(AustinContext ctx, HttpServletRequest req, int id, int jobId, int schId, int durationAry[])
		throws AustinException
	{
		String cols[]={"Percent Complete", "Duration From Start Time", "Average Duration For Job Runs", "Average Duration For Schedule Runs"};
		TableBean b=new TableBean(req, ctx, id, " Schedule Run Progress Information ", cols.length, cols, (String[])null);
		b.setMsgIfEmpty("No information on schedule run found");
		// ary3 holds the job averages and ary4 the schedule averages, each expected to have
		// MAX_ENTRIES rows.
		String ary3[][]=QueryExec.getSchProgressAvgByJobId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), ctx.getCompanyId(), jobId);
		String ary4[][]=QueryExec.getSchProgressAvgBySchId(ctx, ctx.getCompanyId(), ctx.getCompanyId(), schId);

		String cellAry[]={"0"};
		// An average array of the wrong size is replaced by MAX_ENTRIES rows that all share the
		// single {"0"} row, so that column reads 0 at every percentage.
		if(ary3.length!=MAX_ENTRIES) {
			ary3=new String[MAX_ENTRIES][1];
			Arrays.fill(ary3, cellAry);
		}
		if(ary4.length!=MAX_ENTRIES) {
			ary4=new String[MAX_ENTRIES][1];
			Arrays.fill(ary4, cellAry);
		}
		// A null durationAry leaves the table empty. Any length other than MAX_ENTRIES logs an
		// error and also leaves it empty.
		if(durationAry!=null) {
			if(durationAry.length==MAX_ENTRIES) {
				for(int i=0; i<MAX_ENTRIES; i++) {
					// The cols array is refilled for each row of percentage, run duration, job
					// average and schedule average.
					cols[0]=""+i+'%';
					cols[1]=""+durationAry[i];
					cols[2]=ary3[i][0];
					cols[3]=ary4[i][0];
					b.addRow(cols);
				}
			}
			else {
				logger.error("Well holy macaroni. I was expecting that the array will be of size "+
					MAX_ENTRIES+
					" (percentages will go from 0 to "+
					(MAX_ENTRIES-1)+"), however the size was "+
					durationAry.length+" and so I will abort and not display anything");
			}
		}
		return b.displayTable();
	}

	/**
	 * Display the progress of the run with the given schedule index.
	 */
	public static String getRunProgressInfo(AustinContext ctx, HttpServletRequest req, int id, int jobId, int schId, int schIndex)
		throws AustinException
	{
		// Loads the run's per-percentage durations and renders them next to the job and schedule
		// averages.
		int durationAry[]=QueryExec.getSchDetailBySchIndex(ctx, ctx.getCompanyId(), schIndex);
		return getRunProgressInfo(ctx, req, id, jobId, schId, durationAry);
	}

	/**
	 * Display the schedule progress chart (y-axis=time, x-axis=% complete).
	 */
	public static String getRunProgressInfoChartTimeOnY(AustinContext ctx, HttpServletRequest req, int id, int durationAry[])
	{
		TableBean b=new TableBean(req, ctx, id, "Schedule Run Progress Chart (y-time, x-percent complete)", 1, (String[])null, (String[])null);
		b.setMsgIfEmpty("No information on schedule run found");
		// The chart is drawn only for exactly MAX_ENTRIES durations; otherwise the error is logged
		// and the table shows its empty message.
		if(durationAry.length!=MAX_ENTRIES) {
			logger.error("Well holy macaroni. I was expecting that the array will be of size "+
				MAX_ENTRIES+
				" (percentages will go from 0 to "+
				(MAX_ENTRIES-1)+"), however the size was "+
				durationAry.length+" and so I will abort and not display anything");

		}
		else {
			b.addRow(new String[]{getBarChartTimeOnY(durationAry)});
		}
		return b.displayTable();
	}

	/**
	 * Display the schedule progress chart (y-axis=% complete, x-axis=time).
	 */
	public static String getRunProgressInfoChartTimeOnX(AustinContext ctx, HttpServletRequest req, int id, int durationAry[])
	{
		TableBean b=new TableBean(req, ctx, id, "Schedule Run Progress Chart (x-time, y-percent complete)", 1, (String[])null, (String[])null);
		b.setMsgIfEmpty("No information on schedule run found");
		if(durationAry.length!=MAX_ENTRIES) {
			logger.error("Well holy macaroni. I was expecting that the array will be of size "+
				MAX_ENTRIES+
				" (percentages will go from 0 to "+
				(MAX_ENTRIES-1)+"), however the size was "+
				durationAry.length+" and so I will abort and not display anything");

		}
		else {
			b.addRow(new String[]{getBarChartTimeOnX(durationAry)});
		}
		return b.displayTable();
	}

	/**
	 * Display the bar chart.
	 */
	public static String getBarChartTimeOnY(int durationAry[])
	{
		String labels[]=new String[MAX_ENTRIES];
		int valueAry[]=new int[MAX_ENTRIES];
		for(int i=0; i<valueAry.length; i++) {
			// A zero after 0% repeats the previous bar, so a percentage without a value does not
			// drop to zero, while the label still shows the raw value. For example, durations 0,
			// 500, 0, 900 give bars 0, 500, 500, 900.
			valueAry[i]=(durationAry[i]==0 && i>0 ? valueAry[i-1] : durationAry[i]);
			labels[i]="0%->"+i+"% = "+durationAry[i]+"ms";
		}
		return HTMLBarChart.drawVerticalBars(valueAry, 4, 240, labels);
	}

	/**
	 * Display the bar chart.
	 */
	public static String getBarChartTimeOnX(int durationAry[])
	{
		TreeMap durationToAry=new TreeMap();
		for(int i=0; i<MAX_ENTRIES; i++) {
			// The map runs from duration to percent. Equal durations keep the highest percent,
			// because later puts replace earlier ones.
			durationToAry.put(new Integer(durationAry[i]), new Integer(i));
		}
		int maxduration=((Integer)durationToAry.lastKey()).intValue();

		int valueAry[]=new int[MAX_ENTRIES];
		String labels[]=new String[MAX_ENTRIES];
		for(int i=0; i<valueAry.length; i++) {
			// The time axis is split into MAX_ENTRIES steps of i*max/MAX_ENTRIES, computed as a
			// long to avoid overflow. Each bar is the percent of the first duration at or above
			// that time. With max 1010 and i=50, the step is 500ms, and the bar shows the percent
			// of the smallest duration of at least 500. Since i stops at MAX_ENTRIES-1, the step
			// never passes max, so the tail map always has a first key.
			int ix=((Integer)durationToAry.get(durationToAry.tailMap(new Integer((int)(((long)i*maxduration)/MAX_ENTRIES))).firstKey())).intValue();
			// The first bar is forced to 0, so the chart starts from 0% at time 0.
			valueAry[i]=(i==0 ? 0 : ix);
			labels[i]=""+(((long)i*maxduration)/MAX_ENTRIES)+"ms -> "+ix+'%';
		}
		return HTMLBarChart.drawVerticalBars(valueAry, 4, 240, labels);
	}

	/**
	 * Display the scenario in a nice table "chart".
	 */
	public static String getRunProgressInfoChart(AustinContext ctx, HttpServletRequest req, int id, int durationAry[])
		throws AustinException
	{
		// With no durations, nothing is rendered; otherwise the time-on-x chart and the time-on-y
		// chart sit side by side, separated by a spacer cell.
		if(durationAry!=null) {
			StringBuffer b=new StringBuffer(1000);
			b.append("<table border=0 width='100%'><tr><td>");
			b.append(getRunProgressInfoChartTimeOnX(ctx, req, id, durationAry));
			b.append("</td><td>&nbsp;</td><td>");
			b.append(getRunProgressInfoChartTimeOnY(ctx, req, id, durationAry));
			b.append("</td></tr></table>");
			return b.toString();
		}
		else {
			return "";
		}
	}

	/**
	 * Display the scenario in a nice table "chart".
	 */
	public static String getRunProgressInfoChart(AustinContext ctx, HttpServletRequest req, int id, int schIndex)
		throws AustinException
	{
		// Loads the durations of one run by schedule index before charting them.
		int durationAry[]=QueryExec.getSchDetailBySchIndex(ctx, ctx.getCompanyId(), schIndex);
		return getRunProgressInfoChart(ctx, req, id, durationAry);
	}

	/**
	 * Appends the schedule detail rows to detailB and the bar charts to
	 * barChartTimeOnXB and barChartTimeOnYB.
	 */
	public static void appendScheduleDetails(
							TableBean detailB,
							TableBean barChartTimeOnXB,
							TableBean barChartTimeOnYB,
							int durationAry[])
	{
		// Expects one duration per percent from 0 to 100; any other size logs an error and appends
		// nothing.
		if(durationAry.length==MAX_ENTRIES) {
			String cols[]=new String[MAX_COLS_FOR_PERCENT_TRACKER_ROW];
			String vals[]=new String[MAX_COLS_FOR_PERCENT_TRACKER_ROW];
			Arrays.fill(vals, "");
			// The 0% value gets a row to itself, with its first cell filled and the rest blank,
			// because the 100 remaining values split evenly into rows of
			// MAX_COLS_FOR_PERCENT_TRACKER_ROW.
			vals[0]=""+durationAry[0];
			detailB.addRow(vals);	// ideally it does help paint this row
			// 101/25 gives 4 blocks; ix = j + i*25 runs from 1 to 100. Each block adds a header
			// row of percent labels and a row of durations, for example 26% to 50% in the second
			// block.
			for(int i=0; i<MAX_ENTRIES/MAX_COLS_FOR_PERCENT_TRACKER_ROW; i++) {
				for(int j=1; j<=MAX_COLS_FOR_PERCENT_TRACKER_ROW; j++) {
					int ix=j+i*MAX_COLS_FOR_PERCENT_TRACKER_ROW;
					cols[j-1]=""+ix+'%';
					vals[j-1]=durationAry[ix]+"";
				}
				detailB.addHeader(cols);
				detailB.addRow(vals);
			}
			// Each chart goes into its own table, and its cell is given colspan=2.
			barChartTimeOnXB.addRow(new String[]{getBarChartTimeOnX(durationAry)}, new String[]{"colspan=2"});
			barChartTimeOnYB.addRow(new String[]{getBarChartTimeOnY(durationAry)}, new String[]{"colspan=2"});
		}
		else {
			logger.error("Well holy macaroni. I was expecting that the array will be of size "+
				MAX_ENTRIES+
				" (percentages will go from 0 to "+
				(MAX_ENTRIES-1)+"), however the size was "+
				durationAry.length+" and so I will abort and not display anything");
		}
	}

	/**
	 * Appends the details of the run with the given schedule index.
	 */
	public static void appendScheduleDetails(
							AustinContext ctx,
							TableBean detailB,
							TableBean barChartTimeOnXB,
							TableBean barChartTimeOnYB,
							int schIndex)
		throws AustinException
	{
		appendScheduleDetails(detailB, barChartTimeOnXB, barChartTimeOnYB, QueryExec.getSchDetailBySchIndex(ctx, ctx.getCompanyId(), schIndex));
	}

	/**
	 * Returns the debug log of a particular schedule run as HTML.
	 */
	public static String getDebugLog(AustinContext ctx, int schIndex)
		throws AustinException
	{
		String msg="No debug log available.";
		// The message stays the default when the run has no profile info, its log path is empty,
		// or the stored content is empty.
		GenPfmPsiProfileScheduleInfo datum=GenPfmPsiProfileScheduleInfoTable.getByScheduleIndex(ctx, ctx.getCompanyId(), schIndex);
		if(datum!=null) {
			String logPath=StringUtils.checkString(datum.getDebugLogPath(), "");
			// checkString is called with a "" default, so an empty result means no log was stored
			// for this run.
			if(!("".equals(logPath))) {
				msg=ctx.getDocStoreMgr().get(logPath).getContent();
				// Line breaks become <br> so the log keeps its lines when shown as HTML.
				msg=StringUtils.replaceString(msg, "\n", "<br>\n");
				if("".equals(msg)) {
					msg="No debug log available.";
				}
			}
		}
		return msg;
	}

}
