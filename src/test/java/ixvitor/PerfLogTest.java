/*
 * Writes performance profiles through PerfLog, reads them back with PerfLogAnalyzer's statistics
 * and frequency queries, and renders them with PerfLogViewer. The first test also rewrites stored
 * elapsed times with SQL to get known values. Two tests call the viewers directly on arrays built
 * in memory, with no database rows.
 */
package ixvitor;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.PerfLogEnum;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import ixvitor.common.PerfLog;
import ixvitor.common.PerfLogAnalyzer;
import ixvitor.view.PerfLogViewer;
import ixvitor.view.ScheduleDetailViewer;

/** A page profile dumped to the database, analysed by PerfLogAnalyzer and shown by PerfLogViewer. */
public class PerfLogTest {

    static {
        // Set in a static initializer, so it is in place before any test creates a PerfLog.
        System.setProperty("profiling_info_collection_depth", "5");
    }

    @Test
    public void dumpsProfileThenAnalysesAndShowsIt() throws Exception {
        String page = "perftest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        PerfLog log = new PerfLog(ctx);
        // Two page runs, each with one iteration that sleeps 20 ms, give two profiles, so the
        // count is "2" and the shortest elapsed time is at least 20 ms.
        for (int i = 0; i < 2; i++) {
            log.begin("Page::/" + page + ".jsp");
            log.beginIteration("query<" + i + ">");
            Thread.sleep(20);
            log.endIteration("query<" + i + ">");
            log.end("Page::/" + page + ".jsp");
        }
        // dump writes the collected profiles to the database, and the commit keeps them for the
        // queries below.
        log.dump();
        ctx.getDBContext().commit();

        HashMap stats = PerfLogAnalyzer.getStatistics(ctx, page, "trigo", "trigo_root", null, null);
        assertEquals("2", stats.get(PerfLogEnum.COUNT_ENUM.db));
        int min = ((Integer) stats.get(PerfLogEnum.MIN_ELAPSED_TIME_ENUM.db)).intValue();
        assertTrue(min >= 20);
        // Oracle's STDDEV is the sample deviation: elapsed times 100 and 300 give 141 (the population one 100)
        String[][] two = ctx.getDBContext().executeQuery("select ppr_profile_id, ppr_index from ppr, ppi where ppr_profile_id = ppi_profile_id"
            + " and ppr_depth = 0 and ppi_profile_name like 'Page::/" + page + "%'");
        for (int i = 0; i < 2; i++)
            ctx.getDBContext().executeUpdate("update ppr set ppr_elapsed_time = " + (100 + 200 * i)
                + " where ppr_profile_id = " + two[i][0] + " and ppr_index = " + two[i][1]);
        // The mean is 200, the squared deviations add up to 20,000, and dividing by n - 1 = 1
        // gives a root of about 141.4, read as 141.
        assertEquals(Integer.valueOf(141), PerfLogAnalyzer.getStatistics(ctx, page, "trigo", "trigo_root", null, null).get(PerfLogEnum.STDDEV_ELAPSED_TIME_ENUM.db));
        // the frequency query numbers its buckets with the column alias "interval"
        int[] freq = PerfLogAnalyzer.getFrequencies(ctx, page, null, null, null, null, 0, 1000 * 1000, 2, 100);
        assertArrayEquals(new int[] {100, 0}, freq);

        // The highest profile id is taken as the one just dumped.
        String[][] ids = ctx.getDBContext().executeQuery("select max(ppi_profile_id) from ppi");
        // The request is a dynamic proxy whose handler returns null for every call, so any
        // parameter or attribute lookup sees null, and a call with a primitive return type would
        // throw NullPointerException.
        HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletRequest.class}, (p, m, a) -> null);
        String html = PerfLogViewer.getPerfLogDetailByProfileId(ctx, req, 0, Integer.parseInt(ids[0][0]), true);
        assertTrue(html, html.contains("Page::/" + page + ".jsp"));
        // The action name query<1> appears HTML-escaped.
        assertTrue(html, html.contains("query&lt;1&gt;"));
    }

    @Test
    public void analysesOnlyProfilesStartedBetweenTheDates() throws Exception {
        String page = "perfdates" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // before is taken ahead of the profile, and after lies one second past the commit, so the
        // profile's start falls between them.
        Date before = new Date();
        PerfLog log = new PerfLog(ctx);
        log.begin("Page::/" + page + ".jsp");
        log.end("Page::/" + page + ".jsp");
        log.dump();
        ctx.getDBContext().commit();
        Date after = new Date(System.currentTimeMillis() + 1000);

        HashMap stats = PerfLogAnalyzer.getStatistics(ctx, page, "trigo", "trigo_root", before, after);
        assertNotNull("a profile started between the dates is not found", stats);
        assertEquals("1", stats.get(PerfLogEnum.COUNT_ENUM.db));
        // Between the same dates, the single profile fills the only bucket.
        assertArrayEquals(new int[] {1}, PerfLogAnalyzer.getFrequencies(ctx, page, null, null, before, after, 0, 1000 * 1000, 1, -1));
        // A window that starts at after holds no profile, and the statistics are then null.
        assertNull(PerfLogAnalyzer.getStatistics(ctx, page, "trigo", "trigo_root", after, new Date(after.getTime() + 1000)));
    }

    @Test
    public void expandingALaterRowOfARepeatedActionShowsItsOwnChildren() throws Exception {
        // index, depth, action, as a running job's in-memory log holds them (no profile id)
        String[][] tree = {{"0", "0", "Page"}, {"1", "1", "loop"}, {"2", "2", "first"}, {"3", "1", "loop"}, {"4", "2", "second"}};
        // Each row has 13 columns; only column 1 (empty profile id), 3 (depth), 4 (action) and 12
        // (index) are filled, and the rest stay null.
        String[][] rows = new String[tree.length][13];
        for (int i = 0; i < tree.length; i++) {
            rows[i][1] = "";
            rows[i][3] = tree[i][1];
            rows[i][4] = tree[i][2];
            rows[i][12] = tree[i][0];
        }
        // Asks for the children of the loop row at index 3 and depth 1; both loop rows share
        // action and depth, so only the index can pick the later one, whose only child is second
        // and not first.
        String[][] children = PerfLogViewer.getChildrenPerfLogsByProfileIndex(null, null, 3, 1, "loop", rows, "");
        assertEquals(1, children.length);
        assertEquals("second", children[0][4]);
    }

    @Test
    public void runChartOfAnEightHourJobKeepsItsTimeSlotsPositive() throws Exception {
        // the time at which each percent of a run was reached: 300 s a percent, 30,000,000 ms in all
        int[] durations = new int[ScheduleDetailViewer.MAX_ENTRIES];
        // Entry i holds i × 300,000 ms; for example, entry 10 holds 3,000,000 ms.
        for (int i = 0; i < durations.length; i++)
            durations[i] = i * 300000;
        String html = ScheduleDetailViewer.getBarChartTimeOnX(durations);
        // A slot with a negative time would appear as an alt text starting with a minus sign; the
        // last label is checked as exact text.
        assertFalse(html, html.contains("alt=\"-"));
        assertTrue(html, html.contains("alt=\"29702970ms -> 100%\""));
    }
}
