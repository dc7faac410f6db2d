/*
 * Exercises the scheduler through its run loop, its thread shutdown and job storage. The first
 * test stores a document-copy job with an immediate schedule and runs Scheduler.run on a harness
 * thread. It then polls the last recorded run until that run leaves RUNNING or about 30 seconds
 * pass. The second test swaps the Scheduler's static pool and threads through reflection and
 * restores them afterwards. The third inserts one job twice, and a registry is started once before
 * all tests.
 */
package ralsanix;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.ScheduleStatusEnum;
import austin.enum_.gen.ScheduleTypeEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import ralsanix.common.Job;
import ralsanix.common.Schedule;
import ralsanix.common.ScheduleStatus;
import ralsanix.common.Scheduler;
import ralsanix.threads.CompletionThread;
import ralsanix.threads.MasterThread;
import ralsanix.threads.SchedulerThread;
import ralsanix.threads.SchedulerThreadPool;

import sollaro.ServiceHarness;

/**
 * The scheduler's loop (what main runs after the licence check) picks an immediate schedule of a
 * document-copy job, runs the executable and records the completed run in SCH_SCC.
 */
public class SchedulerTest {

    @BeforeClass
    public static void registry() throws Exception {
        ServiceHarness.startRegistry();
    }

    @Test
    public void runsImmediateScheduleAndRecordsIt() throws Exception {
        String dir = "/public_html/schtest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().create(dir + "/in.txt").setContent("scheduled copy");
        Job job = new Job(ctx, ExecutableEnum.DOCSTORECOPY_ENUM, "copy", ctx.getSecurityContext().getUserId(),
            ctx.getCompanyId(), Job.NON_RECURRING);
        job.setParam("source_path", dir + "/in.txt");
        job.setParam("destination_path", dir + "/out.txt");
        Schedule schedule = new Schedule(ctx, -1, "now", ScheduleTypeEnum.IMMEDIATE_ENUM);
        job.addSchedule(schedule);
        job.insertToDb();
        ctx.getDBContext().commit();

        Scheduler scheduler = new Scheduler("sch" + System.currentTimeMillis(), 0);
        Thread loop = ServiceHarness.runLoop(scheduler, "run", (Object) new String[0]);
        ScheduleStatus done = null;
        try {
            // Polls every 200 ms up to 150 times, about 30 seconds, and stops as soon as a run is
            // recorded whose status is not RUNNING.
            for (int i = 0; i < 150 && (done == null || done.getStatusEnum() == ScheduleStatusEnum.RUNNING_ENUM); i++) {
                Thread.sleep(200);
                done = ScheduleStatus.getLastRunByScheduleId(ctx, schedule.getScheduleId());
            }
        } finally {
            // In finally, so the loop thread is stopped even when polling throws.
            ServiceHarness.stop(scheduler, loop);
        }
        assertNotNull("no run recorded in SCH_SCC", done);
        assertEquals(ScheduleStatusEnum.COMPLETED_ENUM, done.getStatusEnum());
        // The copy's content must equal the source's, showing the executable ran with both path
        // parameters.
        assertEquals("scheduled copy", ctx.getDocStoreMgr().get(dir + "/out.txt").getContent());
    }

    /**
     * A worker that ends (and notifies the pool monitor) right after shutdown has counted it busy,
     * before shutdown waits, does not leave shutdown waiting forever. The test holds the monitor
     * so that the worker ends exactly there.
     */
    @Test
    public void shutdownSeesWorkerThatEndsWhileItCounts() throws Exception {
        // All three statics are saved first so the finally block can put them back, since the test
        // replaces them with a one-thread pool of its own.
        Field[] statics = { Scheduler.class.getDeclaredField("MasterPool"),
            Scheduler.class.getDeclaredField("masterThread"), Scheduler.class.getDeclaredField("completionThread") };
        Object[] saved = new Object[statics.length];
        for (int i = 0; i < statics.length; i++) {
            statics[i].setAccessible(true);
            saved[i] = statics[i].get(null);
        }
        SchedulerThreadPool pool = new SchedulerThreadPool("sch" + System.currentTimeMillis(), 1, null);
        statics[0].set(null, pool);
        statics[1].set(null, new MasterThread(pool, 1000));
        statics[2].set(null, new CompletionThread(pool));
        // The pool's only thread; initThread with placeholder arguments makes it the busy worker
        // that shutdown counts.
        SchedulerThread worker = pool.GetAvailableThread();
        worker.initThread("none", new HashMap(), null);
        final Method shutdown = Scheduler.class.getDeclaredMethod("shutdownThreads");
        shutdown.setAccessible(true);
        Thread down = new Thread() {
            public void run() {
                try {
                    shutdown.invoke(null);
                } catch (Exception e) {
                }
            }
        };
        down.setDaemon(true);
        try {
            // While this thread holds the pool monitor, shutdownThreads cannot go past the
            // monitor. Once the shutdown thread shows BLOCKED, _cleanUp ends the worker at exactly
            // the point the test describes.
            synchronized (pool.m_monitor) {
                down.start();
                while (down.getState() != Thread.State.BLOCKED)
                    Thread.sleep(10);
                worker._cleanUp();
            }
            // Waits at most five seconds; a shutdown that missed the worker's end would still be
            // alive here.
            down.join(5000);
            assertFalse("shutdown still waits for a worker that has ended", down.isAlive());
        } finally {
            // The interrupt and second join release the daemon thread if it is still waiting,
            // before the saved statics are restored.
            down.interrupt();
            down.join(5000);
            for (int i = 0; i < statics.length; i++)
                statics[i].set(null, saved[i]);
        }
    }

    @Test
    public void savesStoredJobWithoutParamsAgain() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        Job job = new Job(ctx, ExecutableEnum.DOCSTORECOPY_ENUM, "noparams", ctx.getSecurityContext().getUserId(),
            ctx.getCompanyId(), Job.NON_RECURRING);
        ctx.getDBContext().useTransaction();
        job.insertToDb();
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        // A second insertToDb of a stored job that has no parameters must not throw, and the job
        // read back by id has the same id.
        job.insertToDb();
        ctx.getDBContext().commit();
        assertEquals(job.getJobId(), Job.getById(ctx, job.getJobId()).getJobId());
    }
}
