/*
 * Drives the scheduler's polling loop. Each pass reserves a worker from the pool, polls the
 * database until a runnable schedule appears, and then starts that schedule's job on the worker.
 * Before starting, it skips a job already running on a busy worker; when that busy worker holds a
 * different schedule, it also records an error status. It then locks the schedule row for update
 * and proceeds only if the stored next running time still equals the polled one. Each failure path
 * shown hands the reserved worker back to the pool. Consecutive query failures are counted, and
 * past a limit they stop the whole system.
 */
package ralsanix.threads;

import austin.context.AustinContext;
import austin.db.Query;
import austin.db.QueryXML;
import austin.enum_.gen.ScheduleStatusEnum;
import austin.error.AustinException;
import austin.gendb.GenSchSccCompletedschedulesTable;
import austin.logger.Logger;
import austin.util.FuzaoThread;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import ralsanix.common.Job;
import ralsanix.common.Schedule;
import ralsanix.common.ScheduleStatus;

/**
 * Master thread polls for schedules and updates the next running time of schedules.
 */
public class MasterThread extends FuzaoThread {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/threads/MasterThread.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(MasterThread.class.getName());

    /**
     * Static, so the value passed to the most recent constructor applies to every MasterThread. It
     * defaults to 5000 ms.
     */
    private static int sleepingTime = 5 * 1000;

    /**
     * Up to 20 consecutive failures are tolerated; the 21st in a row triggers stopSystem.
     */
    private static final int MAX_TOLERATED_SQL_ERRORS = 20;
    // Extra sleep after starting a job grows with log10 of the number of busy threads
    private static long m_logScaleFactor = 10000;
    /**
     * Divisor that turns a natural logarithm into a base-10 logarithm.
     */
    private static final double NATURAL_LOG_10 = Math.log(10);

    /**
     * Counts consecutive failures of getNextRunnableSchedule. Every successful query resets it to
     * 0, including one that returns no schedule.
     */
    private int m_sqlErrorCount;
    private SchedulerThreadPool MasterPool;
    private boolean m_done;
    private boolean m_keepRunning;


    /**
     * Both the outer and the inner polling loops check the flag only at their tops, so a sleep
     * already in progress completes before the loop ends.
     */
    public void pleaseStop() {
        synchronized (this) {
            m_keepRunning = false;
        }
    }

    /**
     * m_done is set only after the run loop exits, so this stays true until shutdown has finished.
     */
    public boolean isRunning() {
        return (!m_done);
    }

    /**
     * Sleeps for the polling time, optionally extended by the logarithmic back-off.
     */
    private final void napTime(boolean useLogScale) {
        // The extra delay is log10(busy + 1) times 10000 ms, rounded. With 0 busy threads,
        // log10(1) = 0 and the sleep is the base 5000 ms. With 9 busy threads, log10(10) = 1, so
        // 10000 ms is added for 15000 ms. With 99 busy threads, 20000 ms is added.
        try {
            long sleepTime = sleepingTime;
            if (useLogScale) {
                int busyThreads = MasterPool.getNumberOfBusyThreads();
                double x = Math.log(busyThreads + 1) / NATURAL_LOG_10;
                x = Math.round(m_logScaleFactor * x);
                sleepTime = sleepTime + (long)x;
            }

            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            logger.error("Poll time disturbed" + e);
        }
    }

    /**
     * Returns the schedule id of a busy thread running the given job, or -1.
     */
    private final int isJobAlreadyRunning(int jobId) {
        // Returns the schedule id of the first non-null busy worker whose job id matches, or -1 if
        // there is none. Any exception during the scan also yields -1, which lets the caller go on
        // to start the job.
        try {


            SchedulerThread[] threads = null;
            if (MasterPool != null)
                threads = MasterPool.GetBusyThreads();

            if (threads != null && threads.length > 0) {

                for (int i = 0; i < threads.length; i++) {
                    if (threads[i] != null)
                        if (jobId == threads[i].getSchedule().getJob().getJobId())
                            return threads[i].getSchedule().getScheduleId();
                }
            } else
                return -1;
            return -1;
        } catch (Exception ex) {

            logger.fatal("Error in finding out if the job we are about to start is already running", ex);
            return -1;
        }
    }


    @Override
	public void fuzaoRun() {
        SchedulerThread oneThread = null;
        Schedule thSchedule = null;
        AustinContext context = new AustinContext();

        // The worker is taken before any schedule is found. Each failure path below returns it
        // with ReturnThread and clears the reference.
        while (m_keepRunning) {
            /* Get An Available Thread
            */
            oneThread = MasterPool.GetAvailableThread();
            try {
                System.out.println(new Date() + " - Looking for job..");
                // Polls every sleepingTime ms until a schedule turns up or a stop is requested.
                while (m_keepRunning) {
                    thSchedule = Schedule.getNextRunnableSchedule(context);

                    // Resetting here after each successful query makes the counter count only
                    // consecutive failures.
                    m_sqlErrorCount = 0; // reset

                    if (thSchedule != null) {
                        break;
                    } else {
                        napTime(false);
                    }
                }
            } catch (Exception ex) {
                // After 21 failures in a row the count exceeds 20 and stopSystem is called. This
                // loop still naps and continues until its own flag is cleared.
                m_sqlErrorCount++;
                logger.error(" COULD NOT GET THE NEXT RUNNABLE SCHEDULE, SQL ERROR COUNT =" + m_sqlErrorCount, ex);
                ex.printStackTrace();

                MasterPool.ReturnThread(oneThread);
                oneThread = null;

                if (m_sqlErrorCount > MAX_TOLERATED_SQL_ERRORS) {
                    // too many consecutive failures, stop the scheduler
                    System.out.println("\n\n>>>> Scheduler is shutting down, "
                            + m_sqlErrorCount
                            + " consecutive database queries to get next runnable schedule have failed");

                    MasterPool.getScheduler().stopSystem();

                }
                napTime(false);
                continue; // Loop again
            }

            try {

                // Skip the job if it is still running under another thread
                int previousScheduleId = isJobAlreadyRunning(thSchedule.getJob().getJobId());
                // There are two cases. If a different schedule of the same job is busy, this
                // occurrence is skipped: its next running time is advanced and an ERROR status row
                // is inserted, in one transaction. If the same schedule id is busy, only a log
                // line is written and its time is left unchanged.
                if (previousScheduleId != -1) {
                    try {
                        logger.fatal("JOB IS ALREADY RUNNING OR ITS PREVIOUS SCHEDULE IS YET TO COMPLETE (ScheduleId: " + thSchedule.getScheduleId() + ")");
                        if (previousScheduleId != thSchedule.getScheduleId()) {
                            context.getDBContext().useTransaction();
                            thSchedule.updateNextRunningTime();

                            // If the sequence lookup fails, the table's default index is used and
                            // the status row is still inserted.
                            int scheduleIndex = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;
                            try {
                                scheduleIndex = GenSchSccCompletedschedulesTable.getSequence(context);
                            } catch (Exception ex) {
                                logger.error("JOB RUNNING: Could not get next sequence number for SchScc");
                            }
                            logger.info("JOB RUNNING: Next Running Time Updated " +
                                    "[ScheduleID : " + thSchedule.getScheduleId()
                                    + " ]\n");


                            ScheduleStatus trigoStatus = new ScheduleStatus(
                                    context,
                                    thSchedule.getScheduleId(),
                                    scheduleIndex,
                                    "Job was already running",
                                    ScheduleStatusEnum.ERROR_ENUM,
                                    new Date(),
                                    new Date(),
                                    thSchedule.getCompanyId(),
                                    thSchedule.getUserId()
                            );

                            trigoStatus.insertToDb();
                            context.getDBContext().commit();

                        } else {
                            logger.info("JOB RUNNING: The same "+
                                    " ScheduleID : " + thSchedule.getScheduleId()
                                    + " is already running\n");
                        }
                    } catch (Exception ex2) {
                        context.getDBContext().rollback();
                        logger.error("JOB RUNNING: ERROR " +
                                "[ScheduleID : " + thSchedule.getScheduleId()
                                + " ]\n", ex2);
                    } finally {
                        // The finally returns the reserved worker in every outcome of this branch,
                        // and the continue below then begins a fresh pass.
                        context.getDBContext().cleanUp();
                        //Return the thread that you got at the top, dont bother starting the job
                        MasterPool.ReturnThread(oneThread);
                        oneThread = null;
                    }
                    continue;
                }


                //Start a transaction and lock the row for update
                //if it works that means we have the lock and nobody else can cause
                //the schedule to get run because it is locked
                try {
                    context.getDBContext().useTransaction();

                    try {
                        PreparedStatement pstmt;
                        // The lock query binds the schedule id and company id as ints, and the
                        // formatted next running time and enabled flag as strings.
                        int[] v = {thSchedule.getScheduleId(), thSchedule.getCompanyId()};
                        String[] s = {context.getDateContext().formatJava4DBDateTime(thSchedule.getNextRunningTime()),  String.valueOf(thSchedule.getEnabled())};
                        pstmt = Query.getStatement(
                                QueryXML.GET_SCHEDULE_BY_ID_FOR_UPDATE,
                                context.getDBContext().getConnection());

                        Query.populateStmt(pstmt, v, s, QueryXML.GET_SCHEDULE_BY_ID_FOR_UPDATE);
                        ResultSet rs;
                        rs = pstmt.executeQuery();

                        int schedule_id;
                        Date next_running_time;
                        boolean gotLock = false;

                        // The lock counts as held only if the row comes back and its stored next
                        // running time equals the polled one. A mismatch means the time has
                        // already moved since the poll, so this occurrence is abandoned.
                        if (rs.next()) {
                            schedule_id = rs.getInt(1);
                            if (rs.wasNull()) schedule_id = -1;

                            // The time column is read as text and parsed by the date context. A
                            // null yields a null date, and Date.equals(null) is false, so the lock
                            // is refused.
                            String tmpStr = rs.getString(2);
                            if (tmpStr != null)
                                next_running_time = context.getDateContext().dateFromDB(tmpStr + "");
                            else
                                next_running_time = null;

                            if (thSchedule.getNextRunningTime().equals(next_running_time)) {
                                gotLock = true;
                            } else {
                                gotLock = false;
                            }

                            System.out.println(" -- Have Lock: schedule_id[" + thSchedule.getScheduleId() + "]" +
                                    " next_running_time[" + thSchedule.getNextRunningTime() + "]");
                        } else {
                            // cant get the lock
                            gotLock = false;
                        }


                        if (!gotLock) {
                            // Throwing sends a failed time match into the same rollback-and-return
                            // path as a query error.
                            throw new AustinException("COULD NOT GET LOCK");
                        }
                    } catch (Exception lockEx) {
                        context.getDBContext().rollback();
                        logger.error("Could not get the row for update I guess ", lockEx);
                        System.err.println(" -- COULD NOT GET THE LOCK: schedule_id[" + thSchedule.getScheduleId() + "]" +
                                " next_running_time[" + thSchedule.getNextRunningTime() + "]");
                        MasterPool.ReturnThread(oneThread);
                        oneThread = null;
                        continue;
                    }


                    try {
                        // The next running time is advanced inside the locked transaction, and the
                        // commit both saves it and ends that transaction.
                        thSchedule.updateNextRunningTime();

                        System.out.println(" [MasterThread.java] scheduleToRun -> " + thSchedule);

                        context.getDBContext().commit();


                        logger.info("Next Running Time Updated " +
                                "[ScheduleID : " + thSchedule.getScheduleId() + " ] " +
                                "next_running_time[" + thSchedule.getNextRunningTime() + "]");
                        System.out.print("" + new Date() + " Job found [ScheduleId: " + thSchedule.getScheduleId() + "]\n");
                    } catch (Exception updEx) {
                        context.getDBContext().rollback();
                        System.err.println("" + new Date() + " - !! could not release the lock or update schedule time!");
                        updEx.printStackTrace();
                        MasterPool.ReturnThread(oneThread);
                        oneThread = null;
                        continue;
                    }
                } finally {
                    // cleanUp runs on every path out of the locking block, including the continue
                    // statements.
                    context.getDBContext().cleanUp();
                }


                /* Initialize and Start the thread if everything works fine */
                try {

                    // Each job parameter maps a key to a list of values. Only the first value of
                    // each non-empty list is passed on, and keys with null or empty lists are
                    // dropped. For example, {a: [x, y], b: []} becomes {a: x}.
                    HashMap jobArgs = thSchedule.getJob().getParams().getAll();

                    HashMap newParams = new HashMap();
                    Set keys = jobArgs.keySet();
                    Iterator keyIter = keys.iterator();
                    String key;
                    ArrayList values;
                    while(keyIter.hasNext()){
                        key = (String)keyIter.next();
                        values= (ArrayList)jobArgs.get(key);
                        if (values!=null && values.size()>0)
                            newParams.put(key, values.get(0));
                    }


                    //get executable name
                    Job currJob=thSchedule.getJob();
                    String className = currJob.getExecutable();

                    // The worker receives the executable enum's non-localized string; className
                    // from getExecutable is used only in the log line.
                    oneThread.initThread(currJob.getExecutableEnum().getNonLocalizedString(),
                            newParams, thSchedule);
                    oneThread.start();
                    logger.info("Job has been started using class -" + className +
                            " at " + new Date() + " for worker " + oneThread.getName());

                    //if all well then you can take a nap, backing off by the number of running schedules
                    napTime(true);
                    // Once started, the worker is not returned here; CompletionThread hands it
                    // back to the pool after it finishes.
                    oneThread = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The next running time was already committed, so if initialization or start
                    // fails, this occurrence is not retried.
                    MasterPool.ReturnThread(oneThread);
                    oneThread = null;
                    System.err.println("" + new Date() + " - !! Could not initialize job...");
                }

            } catch (Exception ex) {

                ex.printStackTrace();
            } finally {
                context.getDBContext().cleanUp();
            }

        } /* End - while keep running */
        System.out.println("" + new Date() + " - Signal to STOP has been recieved");

        m_done = true;
    }


    private final void init() {
        m_sqlErrorCount = 0;
        m_done = false;
        m_keepRunning = true;
    }

    public MasterThread(SchedulerThreadPool pool, int sleepTime) {
        super("sch_master", "system", true);
        init();
        MasterPool = pool;
        // Interpreted in milliseconds by Thread.sleep, and it replaces the shared interval for all
        // instances.
        sleepingTime = sleepTime;
    }
}
