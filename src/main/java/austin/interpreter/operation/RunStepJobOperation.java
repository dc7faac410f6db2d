/*
 * Schedules a one-time run of an existing import feed or export syndication job for a set of
 * entries at one workflow step of a collaboration area. _init takes six or seven operand
 * operations by position. _invoke evaluates them, resolves the step, the job and the user,
 * attaches a new one-time schedule to the job and saves it, then writes one step-job record per
 * entry linking entry, step, job and schedule. Failures inside the scheduling block are logged and
 * reported as Boolean.FALSE rather than thrown; success returns Boolean.TRUE.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgFeeFeed;
import austin.gendb.GenCtgFeeFeedTable;
import austin.gendb.GenCtgSynSyndication;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.gendb.GenSchSchSchedule;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenWflCsjCollAreaStepJob;
import austin.gendb.GenWflCsjCollAreaStepJobTable;
import austin.interpreter.interfaces.IOperation;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import ralsanix.common.Job;
import ralsanix.common.Schedule;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

public class RunStepJobOperation
   extends COperation
{
   @SuppressWarnings("unused")
   private static final String cvsHeader =  "$Header: /cvs/repo/austin/src/java/austin/interpreter/operation/Attic/RunStepJobOperation.java,v 1.1.2.1 2003/07/11 23:45:28 devuser Exp $";
   private static final String cvsTagName = "$Name:  $";

   /**
    * Shared logger, used only in _invoke's failure path to record the stack trace.
    */
   protected static Logger logger;

   static
   {
      logger = Logger.getLogger(calrenor.common.CollaborationArea.class.getName());
   }

   /**
    * Only these two exact, case-sensitive jobType values are accepted; any other value, including
    * null, ends in the catch block and makes _invoke return FALSE.
    */
   private final static String IMPORT_JOB_TYPE = "IMPORT";
   private final static String EXPORT_JOB_TYPE = "EXPORT";

   protected IOperation m_iopColAreaObj;
   protected IOperation m_iopEntrySetObj;
   protected IOperation m_iopStepPathObj;
   protected IOperation m_iopJobNameObj;
   protected IOperation m_iopJobTypeObj;
   protected IOperation m_iopDateObj;          // Date object -> when to run job -- need not be IOperation, but rare case
   protected IOperation m_iopUsernameObj;      // username for alternative userId to associate Job with, else use the job's userId
   /**
    * Keeps the operand list given to _init; initDefaults sets it to an empty list.
    */
   protected ArrayList  alParams;

   /**
    * Expects at least six operands in the order collaboration area, entry set, step path, job
    * name, job type, run date; a seventh, if present, yields the user name. Fewer than six makes
    * get throw IndexOutOfBoundsException.
    */
   public void _init ( ArrayList alParams) throws AustinException
   {
      m_iopColAreaObj    = (IOperation) alParams.get( 0 );
      m_iopEntrySetObj   = (IOperation) alParams.get( 1 );
      m_iopStepPathObj   = (IOperation) alParams.get( 2 );
      m_iopJobNameObj    = (IOperation) alParams.get( 3 );
      m_iopJobTypeObj    = (IOperation) alParams.get( 4 );
      m_iopDateObj       = (IOperation) alParams.get( 5 );
      if (alParams.size() > 6) {
         m_iopUsernameObj = (IOperation) alParams.get( 6 );
      }
      this.alParams = alParams;
   }

   protected Object _invoke (HashMap hsmContext) throws AustinException
   {

      // These evaluations run before the try block, so a failure here, such as an operand of the
      // wrong type, reaches the caller instead of becoming FALSE.
      ICollaborationArea collAreaObj = (ICollaborationArea)m_iopColAreaObj.invoke (hsmContext);
      int collAreaId = collAreaObj.getId();
      AustinContext context = (AustinContext) getVariable( hsmContext, ScriptContextEnum.CTX_ENUM.db );
      IEntrySet entries = (IEntrySet)m_iopEntrySetObj.invoke (hsmContext);
      String stepPath = (String)m_iopStepPathObj.invoke (hsmContext);

      // This check is also outside the try, so a null or empty step path is thrown to the caller
      // rather than returned as FALSE.
      if (stepPath == null || stepPath.length() == 0) {
         throw new AustinException( "Null or empty stepPath argument" );
      }

      // The step path is resolved within the collaboration area's workflow; the resulting step id
      // goes into every step-job record.
      IStepAtPath stepPathObj = new StepAtPath( context, stepPath, collAreaObj.getWorkflow().getId() );
      if (null == stepPathObj) {
         throw new AustinException( "Could not construct valid StepAtPath object from stepPath argument=" + stepPath );
      }
      int stepId = stepPathObj.getId();

      String jobName =   (String)m_iopJobNameObj.invoke (hsmContext);
      String jobType =   (String)m_iopJobTypeObj.invoke (hsmContext);
      Date   runAtDate = (Date)  m_iopDateObj.invoke    (hsmContext);
      // Without a seventh operand the user name stays null, and the job's own user id is used
      // below.
      String userName =  (null == m_iopUsernameObj) ? null : (String)m_iopUsernameObj.invoke (hsmContext);
      // These start at -1 and are set as each lookup succeeds.
      int scheduleId = -1;
      int loadJobId  = -1;
      int userId     = -1;
      try
      {
         // IMPORT looks up a feed by name within the context's company and takes its load job id;
         // EXPORT does the same with a syndication and its job id.
         if (jobType.equals(IMPORT_JOB_TYPE)) {
            GenCtgFeeFeed dbFeed = GenCtgFeeFeedTable.getByName( context,
                                                                 context.getCompanyId(), 
                                                                 jobName );
            if (null == dbFeed) {
               throw new AustinException( "Failed to retrieve feed with name=" + jobName );
            }
            loadJobId = dbFeed.getLoadJobId();
         } else if (jobType.equals(EXPORT_JOB_TYPE)) {
            GenCtgSynSyndication dbSyndication =
               GenCtgSynSyndicationTable.getByName( context, context.getCompanyId(), jobName );

            if (null == dbSyndication) {
               throw new AustinException( "Failed to retrieve syndication by name=" + jobName );
            }

            loadJobId = dbSyndication.getJobId();

         } else {
            throw new AustinException( "Illegal jobType=" + jobType );
         }

         // Both branches lead to this lookup of an existing Job; the new schedule is attached to
         // it rather than creating a job.
         Job dbJob = Job.getById( context, loadJobId );
         if (null == dbJob) {
            throw new AustinException( "Failed to retrieve Job by jobId=" + loadJobId );
         }
         
         // A given user name must match a user of the same company, else the block fails with
         // "Unknown userName" and returns FALSE.
         if (userName == null)
         {
            userId = dbJob.getUserId();
         }
         else
         {
            GenSecScuUser dbUser =
                  GenSecScuUserTable.getByUserCompany( context, userName, context.getCompanyId() );
            if (null == dbUser) {
               throw new AustinException( "Unknown userName=" + userName );
            }
            userId = dbUser.getUserId();
         }

         // For example, step path "Review/Approve" gives the schedule name
         // "ColAreaStepJob_Review/Approve".
         String scheduleName = "ColAreaStepJob_" + stepPath;
         // A one-time schedule for the resolved job, company and user; runAtDate fills two of its
         // date positions.
         GenSchSchSchedule genSchedule = new GenSchSchSchedule( -1,
                  runAtDate,
                  scheduleName,
                  ScheduleTypeEnum.ONE_TIME_ENUM.db,
                  loadJobId,
                  runAtDate,
                  context.getCompanyId(),
                  userId,
                  'E' );

         Schedule scheduleObj = new Schedule( context, genSchedule );

         // The schedule id is read only after the job with its new schedule has been saved, and
         // that id is what each step-job record points to.
         dbJob.addSchedule( scheduleObj );
         dbJob.insertToDb();

         scheduleId = scheduleObj.getScheduleId();

         // One record per entry; an empty entry set inserts none and still returns TRUE, while a
         // failing insert stops the loop and returns FALSE.
         Iterator i = entries.getIterator();
         while (i.hasNext()) {
            IEntry entryObj = (IEntry)i.next();
            int entryId = entryObj.getId();

            GenWflCsjCollAreaStepJob csjGenObj =
               new GenWflCsjCollAreaStepJob( context.getCompanyId(),    // int cpyId
                                             collAreaId,                // int csjCArId
                                             entryId,                   // int csjEntId
                                             stepId,                    // int csjStepId
                                             loadJobId,                 // int csjJobId
                                             jobName,                   // java.lang.String csjJbNm
                                             jobType,                   // java.lang.String csjJbTy
                                             runAtDate,                 // java.util.Date   csjRunAtDt
                                             scheduleId );              // int csjScdId

            GenWflCsjCollAreaStepJobTable.insert( context, csjGenObj );
         }
      }
      catch (Exception e)
      {
         // Every exception in the block, including the AustinExceptions thrown above, is logged
         // with its stack trace and turned into FALSE.
         logger.error( "*** runStepJob CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** " +
                       StringUtils.getThrowableStackTrace(e) +
                       "\n*** END CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION ***" );
         return Boolean.FALSE;
      }

      return Boolean.TRUE;
   }



    // Internal Housekeeping goo
    private final void initDefaults()
    {
        // With no seventh operand _init leaves this null, which selects the job's own user.
        m_iopUsernameObj = null;
        alParams   = new ArrayList();
    }
    public RunStepJobOperation()
    {
       initDefaults();
    }
}
