package ralsanix.threads;

import austin.context.AustinContext;
import austin.logger.Logger;
import austin.util.FuzaoThread;

import ralsanix.common.ScheduleStatus;

/**
 * Completion Thread waits for completed threads and records their
 * schedule status in the database.
 */
public class CompletionThread extends FuzaoThread {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/threads/CompletionThread.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(CompletionThread.class.getName());

    /**
     * Pool owning the finished threads; the monitor below is shared with it so the pool can wake
     * this thread.
     */
    private SchedulerThreadPool m_pool;
    /**
     * Set only after the loop exits, so isRunning stays true until shutdown has really completed.
     */
    private boolean m_done;
    private boolean m_keepRunning;

    private Object m_monitor;

    /**
     * Only clears the flag; a thread blocked in wait() sees it after the next notify on the shared
     * monitor.
     */
    public void pleaseStop() {
        synchronized (this) {
            m_keepRunning = false;
        }
    }

    public boolean isRunning() {
        return (!m_done);
    }

    /**
     * Static synchronized, so status writes from all CompletionThread instances are serialised on
     * the class lock.
     */
    private static final synchronized void moveToCompleted(AustinContext context
            , SchedulerThread thread) {
            logger.info("   Result = " + thread.getReturnValue());
            logger.info("   Success = " + thread.getStatus().toString(context));
            try {
                // The status row is inserted in its own transaction; on failure it is rolled back,
                // logged and dropped, and the thread is still returned to the pool by the caller.
                context.getDBContext().useTransaction();
                ScheduleStatus trigoStatus = new ScheduleStatus(
                        context,
                        thread.getSchedule().getScheduleId(),
                        thread.getScheduleIndex(),
                        thread.getReturnValue(),
                        thread.getStatus(),
                        thread.getStartTime(),
                        thread.getCompletionTime(),
                        thread.getSchedule().getCompanyId(),
                        thread.getSchedule().getUserId()
                );
                trigoStatus.insertToDb();

                context.getDBContext().commit();
            } catch (Exception upSt) {
                context.getDBContext().rollback();
                logger.error("Update status failed." + upSt);
                upSt.printStackTrace();
            } finally {
                // Always runs, so the connection is released whether the insert committed or was
                // rolled back.
                context.getDBContext().cleanUp();
            }
    }

    @Override
	public void fuzaoRun() {
        SchedulerThread thread = null;
        // One context is created per run and reused for every status write in this loop.
        AustinContext context = new AustinContext();

        while (m_keepRunning) {

            /* Now Drain off the done Threads */
            while ((thread = m_pool.GetDoneThread()) != null) {
                moveToCompleted(context, thread);
                // Returned only after its status has been recorded, so the thread's data is read
                // before it can be reused.
                m_pool.ReturnThread(thread);
                thread = null;
            }

            /* if there are no more completed threads, wait until notified */
            try {
                synchronized (m_monitor) {
                    // Plain wait with no timeout; this thread relies on a notify on the pool's
                    // monitor both for new completions and for shutdown. The queue is checked
                    // again while holding the monitor so a completion just before the wait is seen.
                    thread = m_pool.GetDoneThread();
                    if (thread == null) {
                        m_monitor.wait();
                    }
                }
            } catch (InterruptedException e) {
                logger.error("Wait disturbed for Completion Thread " + e);
            }
            if (thread != null) {
                moveToCompleted(context, thread);
                m_pool.ReturnThread(thread);
                thread = null;
            }


        } /* End - while keep running */

        m_done = true;
        logger.info("OK OK, Completion Thread reporting SHUTDOWN complete");
    }


    private final void init() {
        m_done = false;
        m_keepRunning = true;
    }

    public CompletionThread(SchedulerThreadPool pool) {
        super("sch_completion", "system", true);
        init();
        m_pool = pool;
        m_monitor = pool.m_monitor;
    }
}
