/*
 * Each test builds its own spec, catalog, workflow and collaboration area under a clock-based
 * name. The tests then drive the workflow code in two ways. For timeouts, a WorkflowEngine loop
 * runs on a thread started by ServiceHarness. For check-out, leave-step, move and drop, events are
 * posted while the workflow manager handles them synchronously. The helpers catalog, items,
 * enrichWorkflow, performers and area set up the fixtures, and events and timeOut read an entry's
 * history back from ColAreaHistory. Every test that turns synchronous handling on turns it off
 * again in a finally block.
 */
package calrenor;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.enum_.gen.WorkflowStepTypeEnum;
import austin.gendb.GenWflCehCollEntryHistory;
import austin.util.Configuration;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import cyvalor.common.AbstractEntrySet;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

import calrenor.common.ColAreaHistory;
import calrenor.common.WorkflowDeadline;
import calrenor.common.WorkflowEngine;
import calrenor.common.WorkflowPerformer;
import calrenor.common.events.DropEvent;
import calrenor.common.events.LeaveStepEvent;
import calrenor.common.events.MoveToOtherCollaborationAreaEvent;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowStep;

import sollaro.ServiceHarness;

/**
 * The workflow engine's loop (what main runs after the licence check) finds an entry whose step
 * deadline has passed, posts a TimeoutEvent, and the event logs TIMEOUT for the entry and moves it
 * to the step its TIMEOUT exit maps to in the stored workflow, or to the Fixit step when it has no
 * TIMEOUT transition. Items checked out into an area become entries of its first step.
 */
public class WorkflowEngineTest {

    @BeforeClass
    public static void registry() throws Exception {
        // The poll time is set before the registry starts and before any engine is built.
        Configuration.props.setProperty("wfl_engine_poll_time", "1000");
        ServiceHarness.startRegistry();
    }

    @Test
    public void passedDeadlineBecomesTimeoutEvent() throws Exception {
        // Review has no TIMEOUT exit here, so the timed-out entry ends in Fixit.
        assertEquals("Fixit", timeOut(false));
    }

    @Test
    public void timeoutFollowsStoredTimeoutTransition() throws Exception {
        // With escalate set, Review's TIMEOUT exit leads to Escalate.
        assertEquals("Escalate", timeOut(true));
    }

    @Test
    public void checkedOutItemsAreEntriesOfFirstStep() throws Exception {
        String name = "wflco" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICatalog catalog = catalog(ctx, name);
        items(ctx, catalog, name, "C");
        IWorkflow wfl = enrichWorkflow(ctx, name);
        ICollaborationArea ca = area(ctx, name, wfl, catalog);

        // as a script runs it: in a transaction, the workflow events handled at once
        ctx.getWorkflowMgr().processEventsSynchronously(true);
        ctx.getDBContext().useTransaction();
        try {
            // Every item in the source catalog is checked out into the area.
            ca.checkOutEntries(ctx.getCatalogMgr().getItemSet(catalog, false));
            ctx.getDBContext().commit();
        } finally {
            // This runs even if the check-out throws, so the manager is always left handling
            // events asynchronously again.
            ctx.getWorkflowMgr().processEventsSynchronously(false);
        }
        // Enrich is the first real step, reached from the initial step by its SUCCESS exit.
        IEntrySet inEnrich = ca.getAllEntriesInStep(new StepAtPath(ctx, "Enrich", wfl.getId()));
        // A TreeSet sorts the keys, so the string comparison does not depend on the entry set's
        // iteration order.
        TreeSet keys = new TreeSet();
        for (Iterator it = inEnrich.getIterator(); it.hasNext();)
            keys.add(((IEntry) it.next()).getPrimaryKey());
        assertEquals("[C-1, C-2]", keys.toString());
    }

    @Test
    public void checkInAndDropShowInHistory() throws Exception {
        String name = "wflcd" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICatalog catalog = catalog(ctx, name);
        items(ctx, catalog, name, "D");
        IWorkflow wfl = ctx.getWorkflowMgr().newWorkflow(name, ContainerTypeEnum.CATALOG_ENUM);
        // Review has two exits: DONE leads to Success and REJECT leads to Failure.
        IWorkflowStep review = wfl.addStep(WorkflowStepTypeEnum.GENERAL_ENUM, "Review");
        review.setPerformers(performers(ctx));
        review.addNextStep(WorkflowStepExitValueEnum.DONE_ENUM.db, "Success", true);
        review.addNextStep("REJECT", "Failure", true);
        wfl.getInitialStep().addNextStep(WorkflowStepExitValueEnum.SUCCESS_ENUM.db, "Review", true);
        wfl.toDB(0);
        ICollaborationArea ca = area(ctx, name, wfl, catalog);

        // as a script's checkOutEntries and moveEntriesToNextStep: D-1 is checked in, D-2 dropped
        IStepAtPath inReview = new StepAtPath(ctx, "Review", wfl.getId());
        ctx.getWorkflowMgr().processEventsSynchronously(true);
        ctx.getDBContext().useTransaction();
        try {
            ca.checkOutEntries(ctx.getCatalogMgr().getItemSet(catalog, false));
            // These are the entries the check-out just placed in Review.
            for (Iterator it = ca.getAllEntriesInStep(inReview).getIterator(); it.hasNext();) {
                IEntry e = (IEntry) it.next();
                // Each entry is wrapped in a set of its own so it can be given its own exit value.
                IEntrySet one = AbstractEntrySet.getEntrySet(ctx, ca.getContainer(), new IEntry[] { e });
                // D-1 leaves Review by DONE and D-2 by REJECT.
                one.setExitValues("D-1".equals(e.getPrimaryKey()) ? WorkflowStepExitValueEnum.DONE_ENUM.db : "REJECT");
                ctx.getWorkflowMgr().postEvent(new LeaveStepEvent(ctx, ca, one, "", inReview));
            }
            ctx.getDBContext().commit();
        } finally {
            ctx.getWorkflowMgr().processEventsSynchronously(false);
        }
        // D-1's history records CHECKIN at Success, and D-2's records DROP at Failure.
        assertTrue(events(ctx, ca, wfl, "D-1").contains("Success CHECKIN"));
        assertTrue(events(ctx, ca, wfl, "D-2").contains("Failure DROP"));
    }

    @Test
    public void moveToLockedAreaKeepsEntries() throws Exception {
        String name = "wflmv" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICatalog catalog = catalog(ctx, name);
        items(ctx, catalog, name, "M");
        IWorkflow wfl = enrichWorkflow(ctx, name);
        ICollaborationArea ca = area(ctx, name, wfl, catalog);
        // The destination area is stored under name + "bca", because the area helper appends "ca"
        // to the name it is given.
        ICollaborationArea dest = area(ctx, name + "b", wfl, catalog);
        ctx.getDBContext().useTransaction();
        // The lock is committed before the move event is posted.
        dest.lock();
        ctx.getDBContext().commit();

        // as a script's checkOutEntries and moveEntriesToColArea: the destination area is locked
        IStepAtPath inEnrich = new StepAtPath(ctx, "Enrich", wfl.getId());
        ctx.getWorkflowMgr().processEventsSynchronously(true);
        try {
            ctx.getDBContext().useTransaction();
            ca.checkOutEntries(ctx.getCatalogMgr().getItemSet(catalog, false));
            ctx.getDBContext().commit();
            // The move is posted outside any transaction, after the check-out has been committed.
            ctx.getWorkflowMgr().postEvent(new MoveToOtherCollaborationAreaEvent(ctx, ca,
                ca.getAllEntriesInStep(inEnrich), dest.getName(), null));
        } finally {
            ctx.getWorkflowMgr().processEventsSynchronously(false);
        }
        // Both entries are still in Enrich, because the destination area is locked.
        assertEquals(2, ca.getStepEntriesCount(inEnrich));
    }

    @Test
    public void dropJoinsTheCallersTransaction() throws Exception {
        String name = "wfldt" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICatalog catalog = catalog(ctx, name);
        items(ctx, catalog, name, "T");
        IWorkflow wfl = enrichWorkflow(ctx, name);
        ICollaborationArea ca = area(ctx, name, wfl, catalog);

        // a script's dropEntries inside its transaction, which the script then rolls back
        IStepAtPath inEnrich = new StepAtPath(ctx, "Enrich", wfl.getId());
        ctx.getWorkflowMgr().processEventsSynchronously(true);
        try {
            ctx.getDBContext().useTransaction();
            ca.checkOutEntries(ctx.getCatalogMgr().getItemSet(catalog, false));
            ctx.getDBContext().commit();
            ctx.getDBContext().useTransaction();
            ctx.getWorkflowMgr().postEvent(new DropEvent(ctx, ca, ca.getAllEntriesInStep(inEnrich), "", null));
            ctx.getDBContext().rollback();
        } finally {
            ctx.getWorkflowMgr().processEventsSynchronously(false);
        }
        // Both entries are still in Enrich, so the drop was part of the rolled-back transaction.
        assertEquals(2, ca.getStepEntriesCount(inEnrich));
    }

    /** Two items, keys prefix-1 and prefix-2, saved in the catalog. */
    private static void items(AustinContext ctx, ICatalog catalog, String name, String prefix) throws Exception {
        // Both items are saved in one transaction.
        ctx.getDBContext().useTransaction();
        for (int i = 1; i <= 2; i++) {
            IItem src = catalog.newItem();
            src.setAttributeValueUsingPath(name + "/sku", prefix + "-" + i);
            src.toDB(0, new ArrayList());
        }
        ctx.getDBContext().commit();
    }

    /** The entry's history in the area, as "step event" lines. */
    private static ArrayList events(AustinContext ctx, ICollaborationArea ca, IWorkflow wfl, String key) throws Exception {
        ArrayList events = new ArrayList();
        // Only the values of the returned map are used, in the map's own iteration order.
        for (Object o : ColAreaHistory.getColAreaEntryHistory(ctx, ca.getName(), wfl.getName(), key).values()) {
            GenWflCehCollEntryHistory h = (GenWflCehCollEntryHistory) o;
            events.add(h.getStepPath() + " " + h.getEvent());
        }
        return events;
    }

    /** A spec with one key node "sku", a category tree and a catalog over them, all named name. */
    private static ICatalog catalog(AustinContext ctx, String name) throws Exception {
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        // The node is created as "sku", while the primary key attribute names the full path
        // name/sku.
        IMutableNode node = spec.newNode("sku");
        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
        node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        spec.toDB(0);
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(name);
        ctr.toDB(0, new ArrayList());
        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        catalog.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        catalog.setName(name);
        catalog.setCatalogType("CATALOG");
        catalog.setPrimaryCategoryTree(ctr);
        catalog.toDB(0);
        ctx.getDBContext().commit();
        // The catalog is returned as read back by name, not as the object built above.
        return ctx.getCatalogMgr().getCatalogByName(name);
    }

    /** A stored workflow whose initial step leads to "Enrich", which leads to "Success". */
    private static IWorkflow enrichWorkflow(AustinContext ctx, String name) throws Exception {
        IWorkflow wfl = ctx.getWorkflowMgr().newWorkflow(name, ContainerTypeEnum.CATALOG_ENUM);
        IWorkflowStep enrich = wfl.addStep(WorkflowStepTypeEnum.GENERAL_ENUM, "Enrich");
        enrich.setPerformers(performers(ctx));
        enrich.addNextStep(WorkflowStepExitValueEnum.DONE_ENUM.db, "Success", true);
        wfl.getInitialStep().addNextStep(WorkflowStepExitValueEnum.SUCCESS_ENUM.db, "Enrich", true);
        wfl.toDB(0);
        return wfl;
    }

    /**
     * The current user is the only performer, of type USER; each step and each area's admin list
     * gets this list.
     */
    private static ArrayList performers(AustinContext ctx) throws Exception {
        ArrayList me = new ArrayList();
        me.add(new WorkflowPerformer(ctx, ctx.getSecurityContext().getUserId(), WorkflowPerformerTypeEnum.USER_ENUM));
        return me;
    }

    private static ICollaborationArea area(AustinContext ctx, String name, IWorkflow wfl, ICatalog catalog) throws Exception {
        // The area is named name + "ca".
        ICollaborationArea ca = ctx.getWorkflowMgr().newCollaborationArea(name + "ca", wfl, catalog);
        ca.setAdminPerformers(performers(ctx), WorkflowPerformerTypeEnum.USER_ENUM);
        ctx.getDBContext().useTransaction();
        ca.toDB(0);
        ctx.getDBContext().commit();
        return ca;
    }

    /**
     * An entry in Review, whose deadline has passed, is timed out by the engine's loop (which reads
     * the workflow from the database); with escalate, Review's TIMEOUT exit maps to an Escalate
     * step. Answers the step the entry ends in.
     */
    private static String timeOut(boolean escalate) throws Exception {
        String name = "wfltest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICatalog catalog = catalog(ctx, name);
        IWorkflow wfl = ctx.getWorkflowMgr().newWorkflow(name, ContainerTypeEnum.CATALOG_ENUM);
        IWorkflowStep review = wfl.addStep(WorkflowStepTypeEnum.GENERAL_ENUM, "Review");
        review.setPerformers(performers(ctx));
        // The deadline is one minute before now, so it has already passed when the engine starts.
        review.setDeadline(new WorkflowDeadline(new Date(System.currentTimeMillis() - 60000)));
        review.addNextStep(WorkflowStepExitValueEnum.DONE_ENUM.db, "Success", true);
        if (escalate) {
            IWorkflowStep escalation = wfl.addStep(WorkflowStepTypeEnum.GENERAL_ENUM, "Escalate");
            escalation.setPerformers(performers(ctx));
            escalation.addNextStep(WorkflowStepExitValueEnum.DONE_ENUM.db, "Success", true);
            // Review gets a TIMEOUT exit only when escalate is true.
            review.addNextStep(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db, "Escalate", true);
        }
        wfl.getInitialStep().addNextStep(WorkflowStepExitValueEnum.SUCCESS_ENUM.db, "Review", true);
        wfl.toDB(0);
        ICollaborationArea ca = area(ctx, name, wfl, catalog);

        // the entry: an item of the source catalog and its copy in the area, put in Review
        ctx.getDBContext().useTransaction();
        IItem src = catalog.newItem();
        src.setAttributeValueUsingPath(name + "/sku", "W-1");
        src.toDB(0, new ArrayList());
        // The copy is made in the area's own catalog with the same key, W-1, so the history lookup
        // by that key finds the entry.
        IItem copy = ((ICatalog) ca.getContainer()).newItem();
        copy.setAttributeValueUsingPath(name + "/sku", "W-1");
        copy.toDB(0, new ArrayList());
        // Review's path is built as a child of the root path "/".
        IStepAtPath inReview = new StepAtPath(ctx, StepAtPath.getChildPath(ctx, "/", review), review);
        // The entry ties the area copy's id to the source item's id and places it in Review.
        ca.addEntryToStepAtPath(copy.getId(), src.getId(), inReview);
        ctx.getDBContext().commit();

        IStepAtPath fixit = StepAtPath.getWorkflowFixitStep(ctx, wfl);
        IStepAtPath escalated = escalate ? new StepAtPath(ctx, "Escalate", wfl.getId()) : null;
        // The clock keeps the engine's name unique.
        WorkflowEngine engine = new WorkflowEngine("wfl" + System.currentTimeMillis(), 0);
        Thread loop = ServiceHarness.runLoop(engine, "run");
        try {
            // The loop waits up to 150 rounds of 200 ms, about 30 seconds, for an entry to appear
            // in Fixit or, when escalating, in Escalate.
            for (int i = 0; i < 150 && ca.getStepEntriesCount(fixit) == 0
                && (escalated == null || ca.getStepEntriesCount(escalated) == 0); i++)
                Thread.sleep(200);
        } finally {
            // The engine loop is stopped in finally, so it stops even if the wait is interrupted.
            ServiceHarness.stop(engine, loop);
        }
        // Whichever step the entry reached, it must have left Review.
        assertEquals("entries in Review", 0, ca.getStepEntriesCount(inReview));
        String timeout = null;
        for (Object o : ColAreaHistory.getColAreaEntryHistory(ctx, ca.getName(), wfl.getName(), "W-1").values()) {
            GenWflCehCollEntryHistory h = (GenWflCehCollEntryHistory) o;
            // The last TIMEOUT record wins; its data holds the exit value that was used.
            if (ColAreaEventTypeEnum.TIMEOUT_ENUM.db.equals(h.getEvent()))
                timeout = h.getStepPath() + " " + h.getData();
        }
        assertEquals("Review EXIT_VALUE::TIMEOUT", timeout);
        // Fixit is checked first; "neither" makes the caller's equality assertion fail with a
        // readable value.
        if (ca.getStepEntriesCount(fixit) == 1)
            return "Fixit";
        return escalate && ca.getStepEntriesCount(escalated) == 1 ? "Escalate" : "neither";
    }
}
