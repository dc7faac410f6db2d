/*
 * Records how long a scheduled job takes to reach each percent of completion and, when profiling
 * is configured at the full level, collects a text debug log. Timings are measured from
 * construction. dump writes the debug log to the document store and inserts one schedule-info row
 * plus one detail row per percentage. dump and the logging methods print any exception instead of
 * throwing it.
 */
package ixvitor.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.gendb.GenPfmPsdScheduleDetail;
import austin.gendb.GenPfmPsdScheduleDetailTable;
import austin.gendb.GenPfmPsiProfileScheduleInfo;
import austin.gendb.GenPfmPsiProfileScheduleInfoTable;
import austin.util.StringUtils;

import java.util.Arrays;

import ixvitor.interfaces.ISchedulePerfLog;

public class SchedulePerfLog
  implements ISchedulePerfLog {
  public boolean isImpExpLogEnabled() {
    // Prints the flag to standard output on each call. The flag is false after construction and is
    // a public field that callers may set.
    System.out.println("in scheduleperflog IMP_EXP_LOG_ENABLE "+IMP_EXP_LOG_ENABLE);
    return IMP_EXP_LOG_ENABLE;
  }

  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ixvitor/common/SchedulePerfLog.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  private static final int DEFAULT_ELAPSED_TIME = 0;

  // milliseconds since start, indexed by percent complete (0..100)
  protected int[] m_aiPercentCompleteTracker;
  protected long m_lStartTime;
  protected StringBuffer m_sbDebugLog;
  private int m_iLastPercentCompleteLogged;
  public boolean IMP_EXP_LOG_ENABLE;

  public int[] getPercentCompleteTracker() {
    return m_aiPercentCompleteTracker;
  }

  public void logPercentComplete(int iPctDone) {
    try {
      // Example: a call with 40 when 2500 ms have passed sets slot 40 to 2500. A repeated
      // percentage overwrites the earlier value. An index outside 0..100 throws, and the catch
      // reports it while the tracker and the last logged percentage stay unchanged.
      m_aiPercentCompleteTracker[iPctDone] =
        (int) (System.currentTimeMillis() - m_lStartTime);
      m_iLastPercentCompleteLogged = iPctDone;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getDebugLog() {
    return m_sbDebugLog.toString();
  }

  public void logDebug(String sLogEntry) {
    if (PROFILE_SCHEDULED_JOBS_AT_FULL_LEVEL) {
      try {
        // Each line is prefixed with the last percentage logged, or with -1 before any has been
        // logged.
        m_sbDebugLog.append(m_iLastPercentCompleteLogged + "%" + "==>");
        m_sbDebugLog.append(sLogEntry);
        m_sbDebugLog.append("\n");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void dump(AustinContext context, int nProfileID, int nScheduleID,
                   String sCategory, String sScheduledJobName) {
    try {
      // HTML is stripped and each value is cut to 250 characters before it becomes a path segment.
      if (sCategory != null) {
        sCategory = StringUtils.removeHTML(sCategory);
        if (sCategory.length() > 250) {
          sCategory = sCategory.substring(0, 250);
        }
      }
      if (sScheduledJobName != null) {
        sScheduledJobName = StringUtils.removeHTML(sScheduledJobName);
        if (sScheduledJobName.length() > 250) {
          sScheduledJobName = sScheduledJobName.substring(0, 250);
        }
      }
      // write debug log
      String sFile = DirectoriesEnum.SCHEDULE_LOGS_DIR_ENUM.str +
        (sCategory != null ? sCategory + '/' : "") +
        (sScheduledJobName != null ? sScheduledJobName + '/' : "");

      // The path is the schedule-logs directory followed by the category and the job name, each
      // with a trailing slash and each left out when null. The same path is stored in the info row
      // below.
      context.getDocStoreMgr().create(sFile, false).setContent(getDebugLog());

      // write GEN_PFM_PSI_PROFILE_SCHEDULE_INFO row
      GenPfmPsiProfileScheduleInfoTable.insert(context,
                                               new
                                               GenPfmPsiProfileScheduleInfo(
                                                 context.getCompanyId(),
                                                 nProfileID, nScheduleID,
                                                 sFile));

      // write GEN_PFM_PSD_SCHEDULE_DETAIL rows
      for (int i = 0; i < m_aiPercentCompleteTracker.length; i++) {
        // One row is written for each percentage from 0 to 100, and a percentage never logged is
        // stored as 0.
        GenPfmPsdScheduleDetailTable.insert(context,
                                            new GenPfmPsdScheduleDetail(context.
          getCompanyId(), nScheduleID, i, m_aiPercentCompleteTracker[i]));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private final void init() {
    m_iLastPercentCompleteLogged = -1;
    IMP_EXP_LOG_ENABLE = false;
  }

  public SchedulePerfLog() {
    init();

    // There are 101 slots, one for each percentage from 0 to 100.
    m_aiPercentCompleteTracker = new int[101];
    Arrays.fill(m_aiPercentCompleteTracker, DEFAULT_ELAPSED_TIME);
    m_lStartTime = System.currentTimeMillis();
    m_sbDebugLog = new StringBuffer();
  }
}
