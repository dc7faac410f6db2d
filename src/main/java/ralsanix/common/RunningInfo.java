package ralsanix.common;

import java.io.Serializable;
import java.util.Date;

/**
 * RunningInfo contains current running info associated with scheduler id
 *
 */
public class RunningInfo implements Serializable {
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/common/RunningInfo.java#9 $";
	private static final String cvsTagName = "$Name:  $";


	/**
	 * Shared zero-length array, used as the result when nothing is running and as the type witness
	 * for toArray.
	 */
	public static final RunningInfo[] EMPTY_ARRAY = new RunningInfo[0];

	// schedule running properties
	protected int threadIndex;
	protected int scheduleId;
	protected int jobId;
	protected String m_sJobName;
	protected int percentDone;
	protected Date startTime;
	protected int userId;
	protected int companyId;
	protected String m_sSvcShortName;

	/**
	 * Checks whether current object is valid or not
	 * 
	 * @return boolean
	 */
	boolean isValid() {
		boolean isValid = false;

		// A record counts only when all four ids were set; each defaults to -1 in initDefaults, so
		// any id left unset makes it invalid.
		if (userId != -1 && companyId != -1 && jobId != -1 && scheduleId != -1)
			isValid = true;

		return isValid;
	}

	/**
	 * Gets the service short name for the current job
	 * 
	 * @return SvcShortName
	 */
	public String getSvcShortName() {
		return m_sSvcShortName;
	}

	/**
	 * Gets current thread index
	 * 
	 * @return threadIndex
	 */
	public int getThreadIndex() {
		return threadIndex;
	}

	/**
	 * Get the schedule id for the current object 
	 * 
	 * @return The schedule id for the current job
	 */
	public int getScheduleId() {
		return scheduleId;
	}

	/**
	 * Get the job id for the current object
	 * 
	 * @return The job id for the current job 
	 */
	public int getJobId() {
		return jobId;
	}

	/**
	 * Get the job name 
	 * 
	 * @return The job name for the current job  
	 */
	public String getJobName() {
		return m_sJobName;
	}

	/**
	 * Get the current percent done 
	 * 
	 * @return The current percent done for the current job 
	 */
	public int getPercentDone() {
		return percentDone;
	}

	/**
	 * Get the start time for the current job 
	 * 
	 * @return Start time  
	 */
	public Date getStartTime() {
		return startTime;
	}

	/**
	 * Get the current user id
	 * 
	 * @return The user id for the current job 
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * Get the current company id
	 * 
	 * @return The company id for the current job 
	 */
	public int getCompanyId() {
		return companyId;
	}

	/**
	 * To printable string 
	 * 
	 * @return a printable string representating the object
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("(" + super.toString() + ") [");
		s.append("  threadIndex: " + threadIndex);
		s.append("\n  scheduleId: " + scheduleId);
		s.append("\n  jobId: " + jobId);
		s.append("\n  percentDone: " + percentDone);
		s.append("\n  startTime: " + startTime);
		s.append("\n  userId: " + userId);
		s.append("\n  companyId: " + companyId);
		s.append("\n  jobname: " + m_sJobName);
		s.append("\n  SvcShortName: " + m_sSvcShortName);

		s.append("\n]\n");
		return s.toString();
	}

	/**
	 * Default initializations 
	 */
	private final void initDefaults() {
		// Sets the fallback values, including the -1 ids that isValid rejects and the "<unknown>"
		// job name.
		threadIndex = 0;
		scheduleId = -1;
		jobId = -1;
		m_sJobName = "<unknown>";
		percentDone = 0;
		startTime = null;
		userId = -1;
		companyId = -1;
		m_sSvcShortName = null;
	} 

	/**
	 * Constructor for the RunningInfo class 
	 * 
	 * @param m_sSvcShortName The service short name for the current job
	 * @param threadIndex The current thread index
	 * @param scheduleId The schedule id associated with the current job
	 * @param jobId The job id assicated with the current job
	 * @param m_sJobName The name of the current job
	 * @param percentDone The current percent done for the current job 
	 * @param startTime The start time
	 * @param userId The user id associated with the current job
	 * @param companyId the company id associated with the current job
	 *
	 */
	public RunningInfo(String m_sSvcShortName, int threadIndex, int scheduleId, int jobId, 
		String m_sJobName, int percentDone, Date startTime, int userId, int companyId) {
		// Every field is overwritten right after, so the defaults only matter if an assignment is
		// removed.
		this.initDefaults();

		this.threadIndex = threadIndex;
		this.scheduleId = scheduleId;
		this.jobId = jobId;
		this.m_sJobName = m_sJobName;
		this.m_sSvcShortName = m_sSvcShortName;
		this.percentDone = percentDone;
		this.startTime = startTime;
		this.userId = userId;
		this.companyId = companyId;		
	} 
}
