/*
 * Reads the profiling_scheduled_jobs setting once, passing none as the fallback, and derives one
 * flag per level by exact, case-sensitive match, so any other value leaves all three false. It
 * also declares what a schedule profiler must provide.
 */
package ixvitor.interfaces;

import austin.context.AustinContext;
import austin.util.Configuration;
import austin.util.StringUtils;

public interface ISchedulePerfLog {
    public static final String PROFILING_SCHEDULED_JOBS_NONE = "none";
    public static final String PROFILING_SCHEDULED_JOBS_NODEBUGLOG =
            "nodebuglog";
    public static final String PROFILING_SCHEDULED_JOBS_FULL = "full";

    public static final String PROFILING_SCHEDULED_JOBS = StringUtils.checkString(Configuration.getValue("profiling_scheduled_jobs"), PROFILING_SCHEDULED_JOBS_NONE);
    public static final boolean PROFILE_SCHEDULED_JOBS_AT_NONE_LEVEL = PROFILING_SCHEDULED_JOBS_NONE.equals(PROFILING_SCHEDULED_JOBS);
    public static final boolean PROFILE_SCHEDULED_JOBS_AT_NODEBUGLOG_LEVEL = PROFILING_SCHEDULED_JOBS_NODEBUGLOG.equals(PROFILING_SCHEDULED_JOBS);
    public static final boolean PROFILE_SCHEDULED_JOBS_AT_FULL_LEVEL = PROFILING_SCHEDULED_JOBS_FULL.equals(PROFILING_SCHEDULED_JOBS);
    /**
     * This must stay after the level flags, because static fields initialize in textual order and
     * an earlier call would read them as false.
     */
    public static final boolean PROFILE_SCHEDULED_JOBS = computeProfileScheduledJobs();

    /**
     * Only the full level also turns on debug logging in SchedulePerfLog.logDebug.
     */
    public static boolean computeProfileScheduledJobs() {
        // both the NODEBUGLOG and the FULL levels require profiling
        return PROFILE_SCHEDULED_JOBS_AT_NODEBUGLOG_LEVEL || PROFILE_SCHEDULED_JOBS_AT_FULL_LEVEL;
    }

    public int[] getPercentCompleteTracker();

    public void logPercentComplete(int nPercentComplete);

    public String getDebugLog();

    public void logDebug(String s);

    public void dump(AustinContext context, int nProfileID, int nScheduleID,
                     String sCategory, String sScheduledJobName);

    public boolean isImpExpLogEnabled();

}
