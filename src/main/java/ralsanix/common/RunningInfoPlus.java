package ralsanix.common;

import austin.util.StringUtils;

import java.io.Serializable;

import ixvitor.interfaces.IPerfLog;

/**
 * RunningInfoPlus is the additional running information associated 
 * with scheduler id
 *
 */
public class RunningInfoPlus implements Serializable {
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/common/RunningInfoPlus.java#9 $";
	private static final String cvsTagName = "$Name:  $";	

	// Schedule running information associate with the schedule id
	protected int m_iJobId;
	protected int m_iSchId;
	/**
	 * Progress tracker values taken from the schedule's performance log when this object is built.
	 */
	protected int[] m_aiSchDetail;
	protected String m_sDebugLog;
	/**
	 * Snapshot of in-progress performance data; not updated after construction.
	 */
	protected String[][] m_sPerfInfo;

	/**
	 * Gets current job id
	 * 
	 * @return m_iJobId
	 */
	public int getJobId() {
		return m_iJobId;
	}

	/**
	 * Gets current schedule id
	 * 
	 * @return m_iSchId
	 */
	public int getScheduleId() {
		return m_iSchId;
	}

	/**
	 * Get the current schedule detail for the current schedule
	 * 
	 * @return m_aiSchDetail
	 */
	public int[] getSchDetail() {
		return m_aiSchDetail;
	}
	
	/**
	 * Get the current debug information for the current schedule
	 * 
	 * @return m_sDebugLog
	 */
	public String getDebugLog() {
		return m_sDebugLog;
	}

	/**
	 * Get the current performance information associated with the current schedule
	 * 
	 * @return m_sPerfInfo
	 */
	public String[][] getPerfInfo() {
		return m_sPerfInfo;
	}

	/**
	 * Constructor for RunningInfoPlus class 	 
	 * 
	 * @param jobId		the current job id
	 * @param schId		the current schedule id 
	 * @param log		the performance log of the running schedule
	 * 
	 */
	public RunningInfoPlus(int jobId, int schId, IPerfLog log) {
		m_iJobId = jobId;
		m_iSchId = schId;
		// The log and its schedule perf log must be non-null; this object copies their values
		// once, so later log changes are not reflected.
		m_aiSchDetail = log.getSchedulePerfLog().getPercentCompleteTracker();
		// Newlines become HTML line breaks so the debug log can be placed into a page directly,
		// e.g. "a\nb" becomes "a<br>\nb".
		m_sDebugLog = StringUtils.replaceString(log.getSchedulePerfLog().getDebugLog(), "\n", "<br>\n");
		m_sPerfInfo = log.dumpInProgress();
	}

}
