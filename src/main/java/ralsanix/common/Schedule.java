/*
 * Represents one stored job schedule: it loads and saves the schedule row, works out when the
 * schedule should next run, and formats the schedule for display. The type comes from the stored
 * type code, and the run pattern comes from the single stored time-info date, from which year(),
 * month(), dayOfWeek(), day(), hour() and minute() each read one field. nextRunningTime() turns
 * that pattern plus a "now" into the next run date. insertToDb() and updateNextRunningTime() feed
 * it the current database time, while the component constructor feeds it the local clock. Status
 * rows and the job are loaded lazily and cached per instance, behind flags that the constructors
 * reset.
 */
package ralsanix.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSchSchSchedule;
import austin.gendb.GenSchSchScheduleTable;
import austin.locale.ResourceList;
import austin.util.Checks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import cyvalor.interfaces.INamed;

/**
 * The schedule object contains general scheduling information for its type.
 *
 * Each type has a particular set of information required for it to be scheduled.
 *
 *  SCHEDULE TYPES:
 *      IMMEDIATE     date, time
 *      ONE TIME      date, time
 *      MINUTELY      minutes
 *      HOURLY        minute of hour
 *      DAILY         hour, minute, am/pm
 *      WEEKLY        day of week, hour, minute, am/pm
 *      MONTHLY       day of month, hour, minute, am/pm
 *      YEARLY        month, day of month, hour, minute, am/pm
 **/
public class Schedule extends GenSchSchSchedule implements INamed {
  private static final String cvsHeader 
    = "$Header: //depot/dev/release/4_1_0/sampleclient/src/java/ralsanix/common/Schedule.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  public static final Schedule[] EMPTY_ARRAY = new Schedule[0];

  /**
   * Lower bound, in minutes, on the interval of a minutely schedule; a stored minute of 2 still
   * schedules the next run 5 minutes ahead.
   */
  private static final int MIN_TIME_DIFFERENCE = 5;

  /**
   * Values written to the enabled column; getNextRunnableSchedule() only picks immediate schedules
   * flagged ENABLED.
   */
  public static final char ENABLED = 'E';
  public static final char DISABLED = 'D';

  public String getType() {
    return "schedule";
  }

  /**
   * The display name is the stored description.
   */
  public String getName() {
    return getDescription();
  }

  /**
   * Context used for every database call and localized message; each constructor assigns it.
   */
  protected AustinContext m_ctx;

  /**
   * ScheduleStatus entries as returned by ScheduleStatus.getById(), filled by _getStatus(); only
   * meaningful when m_statusCached is true.
   */
  protected ArrayList m_status;
  protected boolean m_statusCached;

  protected Job m_job;
  protected boolean m_jobCached;

  /**
   * Returns the cached job when a load has already happened; otherwise it loads through _getJob().
   */
  public Job getJob() throws AustinException {
    if (m_jobCached) {
      return m_job;
    }

    return _getJob();
  }

  /**
   * Loads only when the schedule id is positive; otherwise the cache flag stays false and the
   * current m_job is returned, so a later call tries again.
   */
  public Job _getJob() throws AustinException {
    if (getScheduleId() > 0) {
      m_job = Job.getById(m_ctx, getJobId());
      m_jobCached = true;
    }
    return m_job;
  }

  /**
   * With a warm cache and cached set to true, returns a new array built from the cached list;
   * passing false always reloads from the database.
   */
  public ScheduleStatus[] getStatus(boolean cached) throws AustinException {
    if ((m_statusCached) && (cached)) {
      return (ScheduleStatus[])(m_status.toArray(new ScheduleStatus[0]));
    }
    return _getStatus();
  }

  public ScheduleStatus[] getStatus() throws AustinException {
    return (getStatus(true));
  }

  /**
   * Replaces the list and marks it cached before querying, so a schedule with no positive id ends
   * up with a cached empty result.
   */
  protected ScheduleStatus[] _getStatus() throws AustinException {
    m_status = new ArrayList(); // zero out array
    m_statusCached = true;

    if (getScheduleId() > 0) {
      ScheduleStatus[] stat = ScheduleStatus.getById(m_ctx, getScheduleId());

      for (int lcv = 0 ; lcv < stat.length ; lcv++) {
        m_status.add(stat[lcv]);
      }
    }

    return (ScheduleStatus[])(m_status.toArray(new ScheduleStatus[0]));
  }

  /**
   * Loads statuses on first use and returns the first entry in the order ScheduleStatus.getById()
   * produced, or null when there are none.
   */
  public ScheduleStatus getLatestCompletedStatus() throws AustinException {
    if (!m_statusCached) {
      _getStatus();
    }

    if ((m_status != null) && (m_status.size() > 0)) {
      return (ScheduleStatus)m_status.get(0);
    }

    return null;
  }

  /**
   * Returns null when the stored type code matches no ScheduleTypeEnum; callers such as
   * explainSchedule() check for that.
   */
  public ScheduleTypeEnum getSchTypeEnum() {
    ScheduleTypeEnum ret = ScheduleTypeEnum.getEnumFromDbName(super.getSchType());

    if (ret != null) {
      return ret;
    }

    return null;
  }

  /**
   * Stores the enum's database code, which getSchTypeEnum() maps back to the enum.
   */
  public void setSchType(ScheduleTypeEnum ste) {
    super.setSchType(ste.db);
  }

  /**
   * Chooses a localized message by the type's num (0 to 7) and fills it with values read from the
   * time info. A null or unknown type yields the invalid-type message. Numbers are passed as
   * strings.
   */
  public String explainSchedule() {
    int type = -1;

    if (getSchTypeEnum() != null) {
      type = getSchTypeEnum().num;
    }

    switch (type) {
    case 0: // immediate
      return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMMEDIATE_RUN, null);

    case 1: // one time
      return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ONE_TIME_RUN, 
          new Object[]{
            prettyDate(hour(), minute()),
            prettyComp(month(), day(), year())
          });

    case 2: // minutely
      return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MINUTELY_RUN,
          new Object[]{ minute() + ""});
    case 3: // hourly
      return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_HOURLY_RUN, 
          new Object[]{ minute() + ""});
    case 4: // daily
      return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_DAILY_RUN, 
          new Object[]{ prettyDate(hour(), minute()) });

    case 5: // weekly
      return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_WEEKLY_RUN,
          new Object[]{
            prettyDate(hour(), minute()),
            prettyDayOfWeek(dayOfWeek())
          });

    case 6: // monthly
      return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MONTHLY_RUN,
          new Object[]{
            prettyDate(hour(), minute()),
            day() + ""
          });

    case 7: // yearly
      return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_YEARLY_RUN,
          new Object[]{
            prettyDate(hour(), minute()),
            day() + "",
            prettyMonth(month())
          });

    default:
      return m_ctx.getMessage(ResourceList.SCHEDULER_ERROR_INVALID_SCHEDULE_TYPE, null);
    }
  }

  /**
   * Computes the next running time from the current database time, not the local clock. It fills
   * company and user from the context when they are still -1. A schedule id that Checks rejects
   * gets a new sequence value and is inserted; otherwise the row is updated. Zero affected rows
   * raises an exception.
   */
  public void insertToDb() throws AustinException {
    int rows = 0;

    String[][] dbtime = QueryExec.getCurrentDbTime(m_ctx);

    setNextRunningTime(nextRunningTime(
          m_ctx.getDateContext().dateFromDB(dbtime[0][0])));

    if (getCompanyId() == -1) {
      setCompanyId(m_ctx.getCompanyId());
    }
    if (getUserId() == -1) {
      setUserId(m_ctx.getSecurityContext().getUserId());
    }

    if (!Checks.isScheduleIdValid(getScheduleId())) {
      setScheduleId(GenSchSchScheduleTable.getSequence(m_ctx));

      rows = GenSchSchScheduleTable.insertAll(m_ctx, this);
    } 
    else {
      rows = GenSchSchScheduleTable.update(m_ctx, this);
    }

    if (rows == 0) {
      throw new AustinException("Failed to insert schedule into database.");
    }
  }

  /**
   * Copies the row into a Schedule bound to the given context. The not-found error, like any table
   * error, is rewrapped with a generic message and keeps the original as its cause.
   */
  public static Schedule getById(AustinContext context, int id) throws AustinException {
    GenSchSchSchedule gen_sch_sch_schedule = null;

    Schedule sch = null;

    try {
      gen_sch_sch_schedule = GenSchSchScheduleTable.getById(context, id);
      if (gen_sch_sch_schedule != null) {
        sch = new Schedule(context, gen_sch_sch_schedule);

        sch.setScheduleId(gen_sch_sch_schedule.getScheduleId());

        return sch;
      }
      else {
        throw new AustinException(context.getMessage(ResourceList.SCHEDULER_ERROR_SCHEDULE_NOT_FOUND,
              new Object[] { id + "" }));
      }
    }
    catch (AustinException e) {
      throw new AustinException("Unable to retrieve the selected job.", e);
    }
  }

  /**
   * Updates only the enabled flag through a bean that carries just the id and the new setting;
   * newSetting is expected to be ENABLED or DISABLED.
   */
  public static void enableDisableSchedule(AustinContext ctx, 
      int scheduleId, char newSetting) throws AustinException {
    GenSchSchSchedule fwdBean = new GenSchSchSchedule();

    fwdBean.setEnabled(newSetting);
    fwdBean.setScheduleId(scheduleId);

    GenSchSchScheduleTable.updEnabledDisabled(ctx, fwdBean);
  }

  /**
   * Deletes the status rows first and then the schedule row. A zero-row schedule delete throws
   * after the status rows are already removed.
   */
  public void delete() throws AustinException {
    ScheduleStatus.delByScheduleId(m_ctx, getScheduleId());

    if (GenSchSchScheduleTable.delById(m_ctx, getScheduleId()) == 0) {
      throw new AustinException(
          "Failed to delete schedule [" + getScheduleId() + "] from database.");
    }
  }

  /**
   * Computes the next running time from the current database time and
   * stores it.  One-time and immediate schedules are disabled.
   **/
  public void updateNextRunningTime() throws AustinException {
    try {
      String[][] dbtime = QueryExec.getCurrentDbTime(m_ctx);

      setNextRunningTime(nextRunningTime(
            m_ctx.getDateContext().dateFromDB(dbtime[0][0])));

      // One-time and immediate schedules only run once
      if ((ScheduleTypeEnum.ONE_TIME_ENUM == getSchTypeEnum()) ||
          (ScheduleTypeEnum.IMMEDIATE_ENUM == getSchTypeEnum())) {
        setEnabled(Schedule.DISABLED);
      }

      GenSchSchScheduleTable.updTypeNextRunningTime(m_ctx, this);
    }
    catch (AustinException e) {
      // Wraps any failure from the time lookup or the update so that callers see one message, with
      // the cause kept.
      throw new AustinException("Error updating time for schedule.", e);
    }
  }

  /**
   * Enabled immediate schedules take priority; the due-schedule query runs only when none exists.
   * Each step uses just the first row returned, and null means nothing is runnable.
   */
  public static Schedule getNextRunnableSchedule(AustinContext ctx) throws AustinException {
    Schedule ret = null;

    JobStatus.forceRefresh();

    // Immediate running only.
    GenSchSchSchedule[] sch = GenSchSchScheduleTable.getByScheduleType(
        ctx, ScheduleTypeEnum.IMMEDIATE_ENUM.db, Schedule.ENABLED);

    ret = _processNextRunnableSchedule(ctx, sch);

    // Otherwise the next schedule that is due to run.
    if (ret == null) {
      sch = (GenSchSchSchedule[])QueryExec.getNextRunnableScheduleQ(ctx).execute(
          GenSchSchScheduleTable.inst());

      ret = _processNextRunnableSchedule(ctx, sch);
    }

    return ret;
  }

  /**
   * Wraps sch[0] in a Schedule; a null or empty array gives null.
   */
  private static final Schedule _processNextRunnableSchedule(AustinContext ctx, GenSchSchSchedule[] sch) {
    Schedule ret = null;

    if ((sch != null) && (sch.length > 0)) {
      // Only the first schedule is used.
      for (int i = 0 ; i < sch.length ; i++) {
        GenSchSchSchedule gen_s = sch[i];
        Schedule s = new Schedule(ctx, gen_s);
        ret = s;
        break;
      }
    }

    return ret;
  }

  /**
   * Compute the next running time for this schedule.
   **/
  public Date nextRunningTime(Date currentTime) {
    Calendar cal = Calendar.getInstance();

    cal.setTime(currentTime);

    switch (getSchTypeEnum().num) {
      case 0: // immediate
        return getTimeInfo();

      case 1: // one time
        return getTimeInfo();

      case 2: // minutely
        int minute = minute();
        if (minute < MIN_TIME_DIFFERENCE) {
          minute = MIN_TIME_DIFFERENCE;
        }

        cal.add(Calendar.MINUTE, minute);
        return cal.getTime();

      // Example: at 10:40:30 with a stored minute of 15, the calendar becomes 10:15:00, which is
      // not after now, so one hour is added and the result is 11:15:00.
      case 3: // hourly
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, minute());

        if (cal.getTime().compareTo(currentTime) <= 0) {
          cal.add(Calendar.HOUR_OF_DAY, 1);
        }

        return cal.getTime();

      case 4: // daily
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, hour());
        cal.set(Calendar.MINUTE, minute());

        if (cal.getTime().compareTo(currentTime) <= 0) {
          cal.add(Calendar.DATE, 1);
        }

        return cal.getTime();

      case 5: // weekly
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, hour());
        cal.set(Calendar.MINUTE, minute());

        // Moves forward at most six days to reach the stored weekday. When the result is today and
        // its time has already passed, the check below adds a week; for example, a Wednesday 09:00
        // schedule checked Wednesday at 14:00 gives the following Wednesday.
        while (cal.get(Calendar.DAY_OF_WEEK) != dayOfWeek()) {
          cal.add(Calendar.DATE, 1);
        }

        if (cal.getTime().compareTo(currentTime) <= 0) {
          cal.add(Calendar.DATE, 7);
        }

        return cal.getTime();

      case 6: // monthly
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.DATE, day());
        cal.set(Calendar.HOUR_OF_DAY, hour());
        cal.set(Calendar.MINUTE, minute());

        if (cal.getTime().compareTo(currentTime) <= 0) {
          cal.add(Calendar.MONTH, 1);
        }

        return cal.getTime();

      case 7: // yearly
        cal.set(Calendar.SECOND, 0);
        // Calendar.MONTH is zero-based, matching the value that month() returns.
        cal.set(Calendar.MONTH, month());
        cal.set(Calendar.DATE, day());
        cal.set(Calendar.HOUR_OF_DAY, hour());
        cal.set(Calendar.MINUTE, minute());

        if (cal.getTime().compareTo(currentTime) <= 0) {
          cal.add(Calendar.YEAR, 1);
        }

        return cal.getTime();
    }

    return null;
  }

  // ONE TIME

  protected int year() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getTimeInfo());

    return cal.get(Calendar.YEAR);
  }

  // YEARLY

  protected int month() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getTimeInfo());

    return cal.get(Calendar.MONTH);
  }

  // WEEKLY

  protected int dayOfWeek() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getTimeInfo());

    return cal.get(Calendar.DAY_OF_WEEK);
  }

  // MONTHLY

  protected int day() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getTimeInfo());

    return cal.get(Calendar.DATE);
  }

  // DAILY

  protected int hour() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getTimeInfo());

    return cal.get(Calendar.HOUR_OF_DAY);
  }

  // MINUTELY/HOURLY

  protected int minute() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getTimeInfo());

    return cal.get(Calendar.MINUTE);
  }

  private static final String prettyMonth(int month) { 
    // Four or more pattern letters give the full month name in the default locale.
    SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
    Calendar cal = Calendar.getInstance();
    // Avoid rolling into the next month on days the target month lacks
    cal.set(Calendar.DATE, 1);
    cal.set(Calendar.MONTH, month);
    return sdf.format(cal.getTime());
  }

  private static final String prettyDayOfWeek(int dayOfWeek) {
    SimpleDateFormat sdf = new SimpleDateFormat("EEEEE");

    Calendar cal = Calendar.getInstance();
    // Sets the weekday within the current week, so only the formatted weekday name matters.
    cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
    
    return sdf.format(cal.getTime());
  }

  /**
   * The time of day comes from the moment of the call; only the weekday, month, day and year
   * appear in the output.
   */
  private static final String prettyComp(int month, int day, int year) {
    SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d, yyyy");

    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, day);
    cal.set(Calendar.YEAR, year);

    return format.format(cal.getTime());
  }

  private static final String prettyDate(int hourOfDay, int minute) {
    // 12-hour clock with an AM/PM marker; hour 14 and minute 5 format as 02:05 PM.
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");

    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.MINUTE, minute);
    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);

    return sdf.format(cal.getTime());
  }

  /**
   * Builds one HTML fragment per day of the given month, indexed by day of month 1 to 31; index 0
   * and any days past the month's end stay null. A day gets an activity line only when the
   * midnight ending it is at or after the stored time info, so no day before the schedule's start
   * is marked.
   */
  public String[] getActivityString(int month, int year) throws AustinException {
    String[] info = new String[32];

    Calendar cal = new GregorianCalendar();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, 1);

    // Tracks midnight of the day after the one being tested; it starts on day 2 and advances in
    // step with cal.
    Calendar next = new GregorianCalendar();
    next.set(Calendar.HOUR_OF_DAY, 0);
    next.set(Calendar.MINUTE, 0);
    next.set(Calendar.YEAR, year);
    next.set(Calendar.MONTH, month);
    next.set(Calendar.DATE, 2);

    // Reading a field makes Calendar recompute its fields after the set calls above; the value
    // returned here is discarded.
    cal.get(Calendar.MONTH);
    int dayTesting = cal.get(Calendar.DATE);

    // A single next run is computed from the first of the month, at the current time of day;
    // weekly, monthly and other types are marked only when that run falls in this month and year.
    Date nextScheduledTime = nextRunningTime(cal.getTime());

    Calendar nextCheck = Calendar.getInstance();

    nextCheck.setTime(nextScheduledTime);

    while (cal.get(Calendar.MONTH) == month) {
      info[dayTesting] = "<br><font size='-2'>";

      if (next.getTime().compareTo(getTimeInfo()) >= 0) {
        if (getSchTypeEnum() == ScheduleTypeEnum.HOURLY_ENUM) {
          info[dayTesting] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_HOURLY_ACTIVITY, new Object[] { minute() + "" });
        }
        else if (getSchTypeEnum() == ScheduleTypeEnum.MINUTE_ENUM) {
          info[dayTesting] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MINUTELY_ACTIVITY, new Object[] { minute() + "" });
        }
        else if (getSchTypeEnum() == ScheduleTypeEnum.DAILY_ENUM) {
          info[dayTesting] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_OTHER_ACTIVITY, new Object[] { prettyDate(hour(), minute()) });
        }
        else if ((nextCheck.get(Calendar.MONTH) == month) &&
            (nextCheck.get(Calendar.YEAR) == year)) {
          if ((getSchTypeEnum() == ScheduleTypeEnum.WEEKLY_ENUM) &&
              (cal.get(Calendar.DAY_OF_WEEK) == nextCheck.get(Calendar.DAY_OF_WEEK))) {
            info[dayTesting] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_OTHER_ACTIVITY, new Object[] { prettyDate(hour(), minute()) });
          }
          else if (nextCheck.get(Calendar.DAY_OF_MONTH) == dayTesting) {
            info[dayTesting] += m_ctx.getMessage(ResourceList.SCHEDULER_INFO_OTHER_ACTIVITY, new Object[] { prettyDate(hour(), minute()) });
          }
        }
      }

      info[dayTesting] += "</font>";

      cal.add(Calendar.DATE, 1);
      next.add(Calendar.DATE, 1);

      dayTesting = cal.get(Calendar.DATE);
    }

    return info;
  }

  /**
   * Forces the next getJob() and getStatus() calls to query the database.
   */
  private final void initCacheFlags() {
    m_statusCached = false;
    m_jobCached = false;
  }

  public Schedule(AustinContext ctx) {
    initCacheFlags();
    m_ctx = ctx;
  }

  /**
   * Copies all nine stored columns, including the id, from a plain bean.
   */
  public Schedule(AustinContext ctx, GenSchSchSchedule schedule) {
    super(schedule.getScheduleId(),
        schedule.getNextRunningTime(),
        schedule.getDescription(),
        schedule.getSchType(),
        schedule.getJobId(),
        schedule.getTimeInfo(),
        schedule.getCompanyId(),
        schedule.getUserId(),
        schedule.getEnabled());

    initCacheFlags();

    m_ctx = ctx;
  }

  /**
   * month follows Calendar's zero-based numbering. The schedule starts as new (id -1) and enabled,
   * owned by the context's company and user.
   */
  public Schedule(AustinContext ctx, int jobId, String desc, 
      ScheduleTypeEnum schType, 
      int year, int month, int day, 
      int hour, int minute) {
    super(-1, new Date(), desc, schType.db, jobId, new Date(),
        ctx.getCompanyId(),
        ctx.getSecurityContext().getUserId(),
        Schedule.ENABLED);

    initCacheFlags();

    // Seconds and milliseconds keep the values of the moment of construction; only the fields
    // given are set.
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, day);
    cal.set(Calendar.HOUR_OF_DAY, hour);
    cal.set(Calendar.MINUTE, minute);

    // Must come before nextRunningTime(), which reads hour, minute and day from the time info.
    setTimeInfo(cal.getTime());

    // Uses the local clock; insertToDb() later recomputes this from database time.
    setNextRunningTime(nextRunningTime(new Date()));

    m_ctx = ctx;
  }

  /**
   * Uses the local date and time at construction as the time info, so an immediate or one-time
   * schedule is due now.
   */
  public Schedule(AustinContext ctx, int jobId, String desc, ScheduleTypeEnum schType) {
    this(ctx, jobId, desc, schType,
        Calendar.getInstance().get(Calendar.YEAR), 
        Calendar.getInstance().get(Calendar.MONTH), 
        Calendar.getInstance().get(Calendar.DATE), 
        Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 
        Calendar.getInstance().get(Calendar.MINUTE));

    if (ScheduleTypeEnum.IMMEDIATE_ENUM != schType) {
    }
  }
}
