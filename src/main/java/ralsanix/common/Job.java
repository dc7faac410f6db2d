/*
 * Represents a scheduler job row, plus its parameters and schedules, loaded lazily from the
 * parameter and schedule tables and kept in memory. Each of getParams and getSchedules reads the
 * database only until its flag is set; after that, edits through setParam, addParam and
 * addSchedule change only the in-memory copies. insertToDb then writes the job row, one parameter
 * row per value and every schedule. For an existing id, it first deletes the old job and parameter
 * rows. The static finders wrap table records in Job objects and copy the job id across, and
 * delById removes schedules, parameters and the job row.
 */
package ralsanix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSchSchSchedule;
import austin.gendb.GenSchSchScheduleTable;
import austin.gendb.GenSchScjJob;
import austin.gendb.GenSchScjJobTable;
import austin.gendb.GenSchScpParams;
import austin.gendb.GenSchScpParamsTable;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Job extends GenSchScjJob
{
  private final static String cvsHeader =
   "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/common/Job.java#9 $";
  private final static String cvsTagName =
   "$Name:  $";

  public static final char RECURRING = 'R';
  public static final char NON_RECURRING = 'N';

  /**
   * Maps the executable name stored in the record back to its enum.
   */
  public ExecutableEnum getExecutableEnum()
  {
    return ExecutableEnum.getEnumFromDbName(super.getExecutable());
  }

  /**
   * Ignores the string form, so only the ExecutableEnum overload changes the stored executable
   * name.
   */
  public void setExecutable(String s)
  {
    // baseclass is inherited property, although not used
  }

  public void setExecutable(ExecutableEnum executableEnum)
  {
    super.setExecutable(executableEnum.db);
  }

  protected AustinContext m_ctx;
  protected IAttributes jobParams;
  protected boolean m_paramsCached;

  protected ArrayList jobSchedules;
  protected boolean m_schedulesCached;

  /**
   * Returns the cached attributes once loaded; otherwise _getParams loads them, and its own call
   * back here returns the cache because setParams has set the flag.
   */
  public IAttributes getParams() throws AustinException
  {
    if (m_paramsCached)
      return jobParams;
    else
      return _getParams();
  }

  /**
   * Starts from empty attributes, so a job without a positive id gets no parameters, and each
   * stored row adds one value under its name.
   */
  public IAttributes _getParams() throws AustinException
  {
    setParams(new Attributes());
    if (m_jobId > 0)
    {
      GenSchScpParams[] dbParams = GenSchScpParamsTable.getByJobId(m_ctx, m_jobId);
      for (int i = 0; i < dbParams.length; i++)
        jobParams.addToValues(dbParams[i].getParamName(), dbParams[i].getParamValue());
    }
    return getParams();
  }

  public IAttributes setParams(IAttributes jobParams)
  {
    this.jobParams = jobParams;
    m_paramsCached = true;
    return jobParams;
  }

  /**
   * Goes through getParams, so the stored parameters are loaded before the value is changed and
   * are not lost.
   */
  public void setParam(String name, String value)
   throws AustinException
  {
    getParams().setValue(name, value);
  }

  public void addParam(String name, String value)
   throws AustinException
  {
    getParams().addToValues(name, value);
  }

  public Schedule[] getSchedules() throws AustinException
  {
    if (m_schedulesCached)
      return (Schedule[]) jobSchedules.toArray(Schedule.EMPTY_ARRAY);
    else
      return _getSchedules();
  }

  /**
   * Rebuilds the cached list, reading schedule rows only for a positive job id, and returns it as
   * an array.
   */
  public Schedule[] _getSchedules() throws AustinException
  {
    jobSchedules = new ArrayList();
    m_schedulesCached = true;

    if (getJobId() > 0)
    {
      GenSchSchSchedule[] dbSchedules = GenSchSchScheduleTable.getByJobId(m_ctx, m_jobId);
      for (int i = 0; i < dbSchedules.length; i++)
        jobSchedules.add(new Schedule(m_ctx, dbSchedules[i]));
    }

    return (Schedule[]) jobSchedules.toArray(Schedule.EMPTY_ARRAY);
  }

  /**
   * Checks run in order: a non-recurring job with any schedule, a job currently running, then any
   * enabled immediate schedule each reject the new schedule, whatever its type.
   */
  public void addSchedule(Schedule schedule) throws AustinException
  {
    if (getSchedules() == null)
    {
      jobSchedules = new ArrayList();
      m_schedulesCached = true;
    }
    else if ((getSchedules().length > 0) && (getRecurring() == 'N'))
    {
      throw new AustinException(
       m_ctx.getMessage(
        ResourceList.SCHEDULER_ERROR_UNABLE_TO_SCHEDULE_NONRECURRING_JOB, null));
    }

    RunningInfo[] runningInfoArray =
     JobStatus.getRunningByJobId(getJobId());

    if ((runningInfoArray != null) && (runningInfoArray.length > 0))
    {
      throw new AustinException(
       m_ctx.getMessage(
        ResourceList.SCHEDULER_ERROR_UNABLE_TO_ADD_IMMEDIATE_TO_CURRENTLY_RUNNING, null));
    }

    Schedule[] currentScheds = getSchedules();

    for (int i = 0; i < currentScheds.length; i++)
    {
      if ('E' == currentScheds[i].getEnabled()
       && ScheduleTypeEnum.IMMEDIATE_ENUM == currentScheds[i].getSchTypeEnum())
      {
        throw new AustinException(
         m_ctx.getMessage(
          ResourceList.SCHEDULER_ERROR_UNABLE_TO_ADD_IMMEDIATE_TO_ALREADY_READY,
          null));
      }
    }

    // The schedule only joins the in-memory list here; insertToDb is what writes it.
    schedule.setJobId(getJobId());
    jobSchedules.add(schedule);
  }

  /**
   * Uses a record holding only the job id and 'D' as the update template and returns the number of
   * schedules it changed.
   */
  public static int stopAllSchedules(AustinContext ctx, int jobId)
   throws AustinException
  {
    GenSchSchSchedule dbSchedule = new GenSchSchSchedule();
    dbSchedule.setEnabled('D');
    dbSchedule.setJobId(jobId);
    return GenSchSchScheduleTable.updEnabledDisabledByJobId(ctx, dbSchedule);
  }

  /**
   * Appends each merge entry onto the matching base slot, treating null as empty; arrays of
   * different length are left unchanged.
   */
  private final void mergeArrays(String[] baseArray, String[] merge)
  {
    if ((baseArray == null) || (merge == null) || (merge.length != baseArray.length))
      return;

    for (int i = 0; i < merge.length; i++)
    {
      if (baseArray[i] == null)
        baseArray[i] = "";
      baseArray[i] += merge[i];
    }
  }

  /**
   * Concatenates every schedule's activity strings slot by slot into a 32-slot array that starts
   * as empty strings, so a job with no schedules yields 32 empty strings.
   */
  public String[] getScheduledActivityString(int day, int hour)
   throws AustinException
  {
    String[] schedArray = new String[32];
    for (int i = 0; i < schedArray.length; i++)
      schedArray[i] = "";
    Schedule[] schedules = getSchedules();
    if (schedules != null)
    {
      for (int i = 0; i < schedules.length; i++)
      {
        String[] temp = schedules[i].getActivityString(day, hour);
        mergeArrays(schedArray, temp);
      }
      return schedArray;
    }
    else
      return schedArray;
  }

  /**
   * An invalid id or a missing job returns without deleting; getById throws for a missing record,
   * so that exception surfaces here instead.
   */
  public static void delById(AustinContext ctx, int jobId) throws AustinException
  {
    if (!Checks.isJobIdValid(jobId))
      return;
    Job job = getById(ctx, jobId);
    if (job == null)
      return;

    /* If we're trying to delete a job, make sure it's sans schedules */
    Schedule aSchedules[] = job.getSchedules();
    for (int i=0; i<aSchedules.length; i++)
      aSchedules[i].delete();

    /* Delete the job record and its parameters; fail only if neither
     * was removed.
     */
    if (GenSchScjJobTable.delById(ctx, jobId)
     + GenSchScpParamsTable.delByJobId(ctx, jobId) == 0)
    {
      throw new AustinException(
       ctx.getMessage(
        ResourceList.SCHEDULER_ERROR_FAILED_JOB_DELETE,
        new Object[]{ jobId+"" }));
    }
  }

  /**
   * A job with an invalid id receives a new sequence value; otherwise its job and parameter rows
   * are replaced.
   */
  public void insertToDb() throws AustinException
  {
    if (!Checks.isJobIdValid(getJobId()))
      setJobId(GenSchScjJobTable.getSequence(m_ctx));
    else
    {
      int n = GenSchScjJobTable.delById(m_ctx, getJobId());
      if (n == 0)
        throw new AustinException("Failed to delete job from scheduler.");
      // The params must be loaded before their rows are deleted, or they would be lost. An
      // existing job with no parameter rows has nothing to delete here.
      getParams(); // force load from db
      int rows = GenSchScpParamsTable.getByJobId(m_ctx, getJobId()).length;
      n = GenSchScpParamsTable.delByJobId(m_ctx, getJobId());
      if (n == 0 && rows > 0)
        throw new AustinException("Failed to delete job parameters from scheduler.");
    }

    // The job row goes in first so the parameter and schedule rows written next carry its id.
    int n = GenSchScjJobTable.insertAll(m_ctx, this);
    if (n == 0)
      throw new AustinException("Failed to insert job into scheduler.");

    GenSchScpParams dbParams;

    // Each parameter name maps to a list of values, and every value becomes its own row; for
    // example, two values under one name insert two rows.
    HashMap map = getParams().getAll();
    Set set = map.keySet();

    for (Iterator i = set.iterator(); i.hasNext();)
    {
      String key = (String) i.next();
      ArrayList values = (ArrayList) map.get(key);
      for (int j = 0; j < values.size(); j++)
      {
        dbParams = new GenSchScpParams(getJobId(), getCompanyId(),
         key, (String) values.get(j));
        n = GenSchScpParamsTable.insert(m_ctx, dbParams);
        if (n == 0)
          throw new AustinException("Failed to insert job parameters into scheduler.");
      }
    }

    // Every schedule gets the current id before insertion, which covers an id newly taken from the
    // sequence.
    Schedule[] jobSchedules = getSchedules();
    for (int i = 0; i < jobSchedules.length; i++)
    {
      jobSchedules[i].setJobId(getJobId());
      jobSchedules[i].insertToDb();
    }
  }

  /**
   * Any AustinException, including a missing record, is rethrown with the same retrieve-job
   * message, so the caller cannot tell the causes apart.
   */
  public static Job getById(AustinContext ctx, int jobId) throws AustinException
  {
    GenSchScjJob dbJob = null;
    Job job = null;
    try
    {
      dbJob = GenSchScjJobTable.getById(ctx, jobId);
      if (dbJob == null)
        throw new AustinException(
         ctx.getMessage(
          ResourceList.SCHEDULER_ERROR_UNABLE_TO_RETRIEVE_JOB, null));
      job = new Job(ctx, dbJob);
      job.setJobId(dbJob.getJobId());
      return job;
    }
    catch (AustinException e)
    {
      throw new AustinException(
       ctx.getMessage(
        ResourceList.SCHEDULER_ERROR_UNABLE_TO_RETRIEVE_JOB, null));
    }
  }

  public static Job [] getJobsByUserCmpId(AustinContext ctx, int userId, int companyId) throws AustinException
  {
    int i;
    GenSchScjJob [] dbJob;;
    Job [] job;

    try
    {
      dbJob = GenSchScjJobTable.getByUserCmpId(ctx,userId,companyId);
      job = new Job[dbJob.length];

      for (i = 0; i < dbJob.length; i++)
      {
        // The job id is copied separately because the record-based constructor passes -1 as the
        // id.
        job[i] = new Job(ctx, dbJob[i]);
        job[i].setJobId(dbJob[i].getJobId());
      }

      return job;
    }
    catch (AustinException e)
    {
      throw new AustinException(
       ctx.getMessage(
        ResourceList.SCHEDULER_ERROR_UNABLE_TO_RETRIEVE_JOB, null));
    }
  }

  /**
   * Unlike the user lookup, a failure here reports the company id in a literal message.
   */
  public static Job [] getJobsByCmpId(AustinContext ctx, int companyId) throws AustinException
  {
    int i;
    GenSchScjJob [] dbJob;;
    Job [] job;

    try
    {
      dbJob = GenSchScjJobTable.getByCmpId(ctx,companyId);
      job = new Job[dbJob.length];

      for (i = 0; i < dbJob.length; i++)
      {
        job[i] = new Job(ctx, dbJob[i]);
        job[i].setJobId(dbJob[i].getJobId());
      }

      return job;
    }
    catch (AustinException e)
    {
      throw new AustinException(
       "Unable to retrieve jobs for company ["+companyId+"].");
    }
  }

  /**
   * Clearing both flags makes the first getParams and getSchedules read from the database.
   */
  private final void initCache()
  {
    m_paramsCached = false;
    m_schedulesCached = false;
  }

  public Job(AustinContext ctx)
  {
    initCache();
    m_ctx = ctx;
  }

  public Job(
   AustinContext ctx,
   ExecutableEnum executableEnum,
   String description,
   int execUserId,
   int execCompanyId)
  {
    this(
     ctx,
     executableEnum,
     description,
     execUserId,
     execCompanyId,
     null,
     RECURRING);
  }

  public Job(
   AustinContext ctx,
   ExecutableEnum executableEnum,
   String description,
   int execUserId,
   int execCompanyId,
   char recurring)
  {
    this(
     ctx,
     executableEnum,
     description,
     execUserId,
     execCompanyId,
     null,
     recurring);
  }

  public Job(
   AustinContext ctx,
   ExecutableEnum executableEnum,
   String description,
   int execUserId,
   int execCompanyId,
   IAttributes params,
   char recurring)
  {
    // Passes -1 as the job id; insertToDb later treats it through Checks.isJobIdValid, and the
    // loaders skip database reads while the id is not positive.
    super(
     -1,
     description,
     execUserId,
     executableEnum.db,
     execCompanyId,
     recurring);
    initCache();

    m_ctx = ctx;

    if (params != null)
      setParams(params);
  }

  /**
   * Copies the record's fields without parameters, so they are loaded on first getParams once the
   * caller sets the id.
   */
  public Job(AustinContext ctx, GenSchScjJob dbJob)
  {
    this(ctx,
      ExecutableEnum.getEnumFromDbName(dbJob.getExecutable()),
      dbJob.getDescription(),
      dbJob.getUserId(),
      dbJob.getCompanyId(),
      dbJob.getRecurring());
  }
}
