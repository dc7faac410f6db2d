/*
 * Runs the event processor's loop on a thread against events queued in the database and checks
 * what it writes. Each test queues events under clock-derived company ids in a committed
 * transaction, starts a fresh processor, polls the database until the expected rows appear or time
 * runs out, and stops the loop in a finally block. Alert descriptions and subscriptions are
 * inserted first so a login event can match one and miss the other; a usage test checks that
 * item-added counts stay separate per company; a last test reads January running totals.
 */
package austin.event;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.AlertEnum;
import austin.gendb.GenEvtAdsAlertSubscription;
import austin.gendb.GenEvtAdsAlertSubscriptionTable;
import austin.gendb.GenEvtAldAlertDescription;
import austin.gendb.GenEvtAldAlertDescriptionTable;
import austin.gendb.GenEvtAtbAlertsTableTable;

import org.junit.BeforeClass;
import org.junit.Test;

import sollaro.ServiceHarness;

/**
 * The event processor's loop (what main runs after the licence check) takes a queued login event
 * of a company, audits it, and raises the alert whose condition matches, not the one that does not.
 */
public class EventProcessorTest {

    @BeforeClass
    public static void registry() throws Exception {
        ServiceHarness.startRegistry();
    }

    @Test
    public void auditsQueuedEventAndRaisesMatchingAlert() throws Exception {
        long now = System.currentTimeMillis();
        // For now % 100000000 = 12345678 the company is 512345678, fresh for each run.
        int cmp = 500000000 + (int) (now % 100000000);
        String user = "evp" + now;
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        // Same company and event, but one condition names this login's user and the other a
        // different user.
        int hit = alert(ctx, cmp, "user|5|" + user);
        int miss = alert(ctx, cmp, "user|5|someone_else");
        // The event is queued with cmp as the effective company.
        ctx.getSecurityContext().setEffCmpId(cmp);
        Enqueue.enQueueUserLogin(ctx, "login of " + user, user);
        ctx.getDBContext().commit();

        // A new processor per test; stopping it in finally means a failed wait does not leave the
        // loop running.
        EventProcessor evp = new EventProcessor("evp" + now, 0, new AustinContext());
        Thread loop = ServiceHarness.runLoop(evp, "run");
        try {
            // Polls up to 100 times, 200 ms apart, about 20 seconds.
            for (int i = 0; i < 100 && alerts(ctx, hit, cmp) == 0; i++)
                Thread.sleep(200);
        } finally {
            ServiceHarness.stop(evp, loop);
        }
        assertEquals(1, alerts(ctx, hit, cmp));
        assertEquals(0, alerts(ctx, miss, cmp));
        String[][] audit = ctx.getDBContext().executeQuery(
            "SELECT alo_event_name FROM taud_alo_audit_log WHERE alo_company_id = " + cmp);
        assertEquals(1, audit.length);
        assertEquals("USER_LOGIN", audit[0][0]);
    }

    @Test
    public void countsAddedItemsPerCompany() throws Exception {
        long now = System.currentTimeMillis();
        // Doubling makes cmp1 even and cmp2 the odd id after it, so two runs never share a pair.
        int cmp1 = 700000000 + (int) (now % 100000000) * 2;
        int cmp2 = cmp1 + 1;
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        ctx.getSecurityContext().setEffCmpId(cmp1);
        Enqueue.enQueueItemAdded(ctx, "item added", "1");
        ctx.getSecurityContext().setEffCmpId(cmp2);
        Enqueue.enQueueItemAdded(ctx, "item added", "2");
        ctx.getDBContext().commit();

        EventProcessor evp = new EventProcessor("evp" + now, 0, new AustinContext());
        Thread loop = ServiceHarness.runLoop(evp, "run");
        try {
            for (int i = 0; i < 100 && (usage(ctx, cmp1).length == 0 || usage(ctx, cmp2).length == 0); i++)
                Thread.sleep(200);
        } finally {
            ServiceHarness.stop(evp, loop);
        }
        assertEquals(1, usage(ctx, cmp1).length);
        // Each company counts its own one item, not the total of two.
        assertEquals("1", usage(ctx, cmp1)[0][0]);
        assertEquals(1, usage(ctx, cmp2).length);
        assertEquals("1", usage(ctx, cmp2)[0][0]);
    }

    @Test
    public void januaryRunningTotalsCarryOnFromTheLastDecember() throws Exception {
        int cmp = 600000000 + (int) (System.currentTimeMillis() % 100000000);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // One usage row dated the last day of the year before, with value 5, which January's first
        // day must carry on.
        ctx.getDBContext().executeUpdate("INSERT INTO tucp_ucp_usage_detail VALUES (" + cmp
            + ", 'NO_OF_CATALOGS_MANAGED', TO_DATE('31-DEC-2023', 'DD-MON-YYYY'), 5)");
        ctx.getDBContext().commit();
        java.util.Vector days = new DisplayCmpEvents(ctx, cmp, "NO_OF_CATALOGS_MANAGED", "JAN", "2024")
            .avgDay(cmp, "NO_OF_CATALOGS_MANAGED", "JAN", "2024");
        assertEquals(Integer.valueOf(5), days.elementAt(0));
    }

    private static String[][] usage(AustinContext ctx, int cmp) throws Exception {
        return ctx.getDBContext().executeQuery(
            "SELECT usr_value FROM tusr_usr_usage_report WHERE usr_data_type = 'ITEM_ADDED' AND usr_company_id = " + cmp);
    }

    private static int alerts(AustinContext ctx, int desc, int cmp) throws Exception {
        // Counts the alerts raised for this description, user and company.
        return GenEvtAtbAlertsTableTable.getByDescId(ctx, desc, ctx.getSecurityContext().getUserId(), cmp).length;
    }

    private static int alert(AustinContext ctx, int cmp, String condition) throws Exception {
        // The description takes the next sequence id, and its subscription uses the same id.
        int id = GenEvtAldAlertDescriptionTable.getSequence(ctx);
        GenEvtAldAlertDescriptionTable.insertAll(ctx, new GenEvtAldAlertDescription(id,
            AlertEnum.ENABLED_ENUM.db, ctx.getSecurityContext().getUserId(), cmp, "USER_LOGIN", condition, "login"));
        GenEvtAdsAlertSubscriptionTable.insert(ctx, new GenEvtAdsAlertSubscription(id, "", cmp, "", ""));
        return id;
    }
}
