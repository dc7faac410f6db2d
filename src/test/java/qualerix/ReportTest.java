/*
 * Covers two paths of the report manager. The first test commits an email distribution, a report
 * script and a report, and finds the report again by name and by type from a fresh context. It
 * then schedules the report and drives a Scheduler loop through ServiceHarness until the run
 * leaves RUNNING. The run must end COMPLETED, with the script's line in a report.out file under
 * the reports directory. The second test checks that generating a report whose script fails
 * throws, instead of returning a result.
 */
package qualerix;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.LocModeEnum;
import austin.enum_.gen.ScheduleStatusEnum;
import austin.gendb.GenRptRpiReportInstance;
import austin.util.SynchProgress;

import org.junit.BeforeClass;
import org.junit.Test;

import qualerix.interfaces.IReport;

import ralsanix.common.ScheduleStatus;
import ralsanix.common.Scheduler;

import selnovel.interfaces.IDoc;

import sollaro.ServiceHarness;

import welvelix.common.Distribution;

/**
 * A report on its script, to an email distribution: the scheduler runs its job (ReportExe), which
 * stores the script's output under reports/; the report is found again by name and by type.
 */
public class ReportTest {

    @BeforeClass
    public static void registry() throws Exception {
        // Starts the loopback RMI registry once for the class, which the scheduler loop needs.
        ServiceHarness.startRegistry();
    }

    @Test
    public void scheduledReportIsGenerated() throws Exception {
        // The name carries the current time, so the distribution, script and report stay unique
        // across runs.
        String name = "rpttest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        Distribution dist = new Distribution();
        dist.setCompanyId(ctx.getCompanyId());
        dist.setName(name);
        dist.setType(LocModeEnum.EMAIL_ENUM.db);
        dist.setEmail("nobody@localhost");
        dist.commitToDb(ctx);
        ctx.getDBContext().useTransaction();
        // The script document is named after the report type; its content writes "report <name>"
        // to the output, which the last assertion looks for.
        ctx.getDocStoreMgr().create(DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + name + "_type")
            .setContent("out.writeln(\"report " + name + "\");\n");
        IReport report = ctx.getReportMgr().buildReport(new GenRptRpiReportInstance(ctx.getCompanyId(), -1,
            name + "_type", name, Distribution.getByName(ctx, name).getDistributionId(), -1), name);
        report.insert();
        ctx.getDBContext().commit();

        // A second context does the lookups, so they check what a new context finds after the
        // commit.
        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        IReport byName = fresh.getReportMgr().getReportByName(name);
        assertNotNull(byName);
        IReport[] byType = fresh.getReportMgr().getReportsByType(name + "_type");
        assertEquals(1, byType.length);
        assertEquals(name, byType[0].getName());
        assertEquals(name, byType[0].getDestinationName());

        fresh.getDBContext().useTransaction();
        // The schedule is committed before the scheduler starts, and its id is used to look up the
        // run.
        int scheduleId = byName.scheduleNow();
        fresh.getDBContext().commit();
        Scheduler scheduler = new Scheduler("rpt" + System.currentTimeMillis(), 0);
        // The empty String[] is cast to Object so that it becomes the single varargs argument;
        // without the cast, Java would pass it as the varargs array itself, and the loop would get
        // no arguments.
        Thread loop = ServiceHarness.runLoop(scheduler, "run", (Object) new String[0]);
        ScheduleStatus done = null;
        try {
            // Polls at most 150 times, 200 ms apart (about 30 s), while no run is recorded or the
            // run is still RUNNING.
            for (int i = 0; i < 150 && (done == null || done.getStatusEnum() == ScheduleStatusEnum.RUNNING_ENUM); i++) {
                Thread.sleep(200);
                done = ScheduleStatus.getLastRunByScheduleId(ctx, scheduleId);
            }
        } finally {
            // Stopping in finally ends the loop thread even when polling throws.
            ServiceHarness.stop(scheduler, loop);
        }
        assertNotNull("no run recorded", done);
        assertEquals(ScheduleStatusEnum.COMPLETED_ENUM, done.getStatusEnum());
        boolean found = false;
        for (String path : ctx.getDocStoreMgr().getSubTree("/" + DirectoriesEnum.REPORTS_DIR_ENUM.str))
            found |= path.endsWith("/report.out")
                && ctx.getDocStoreMgr().get(path).getContent().contains("report " + name);
        assertTrue(found);
    }

    @Test
    public void failingReportScriptIsNotTakenForAnEmptyRun() throws Exception {
        String name = "rptfail" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        ctx.getDocStoreMgr().create(DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + name + "_type")
            .setContent("noSuchFunction(\"report " + name + "\");\n");
        ctx.getDBContext().commit();
        IReport report = ctx.getReportMgr().buildReport(new GenRptRpiReportInstance(ctx.getCompanyId(), -1,
            name + "_type", name, -1, -1), name);
        try {
            IDoc[] docs = report.generate(new SynchProgress(ctx));
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // does not swallow it.
            fail("a failed run came back as " + docs);
        } catch (RuntimeException expected) {
        } finally {
            ctx.getDBContext().cleanUp();
        }
    }
}
