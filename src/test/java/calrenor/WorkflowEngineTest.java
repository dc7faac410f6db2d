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

import org.junit.BeforeClass;
import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

import calrenor.common.ColAreaHistory;
import calrenor.common.WorkflowDeadline;
import calrenor.common.WorkflowEngine;
import calrenor.common.WorkflowPerformer;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowStep;

import sollaro.ServiceHarness;

/**
 * The workflow engine's loop (what main runs after the licence check) finds an entry whose step
 * deadline has passed, posts a TimeoutEvent, and the event logs TIMEOUT for the entry and moves it
 * to the Fixit step (the step has no TIMEOUT transition).
 */
public class WorkflowEngineTest {

    @BeforeClass
    public static void registry() throws Exception {
        Configuration.props.setProperty("wfl_engine_poll_time", "1000");
        ServiceHarness.startRegistry();
    }

    @Test
    public void passedDeadlineBecomesTimeoutEvent() throws Exception {
        String name = "wfltest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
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
        catalog = ctx.getCatalogMgr().getCatalogByName(name);

        ArrayList me = new ArrayList();
        me.add(new WorkflowPerformer(ctx, ctx.getSecurityContext().getUserId(), WorkflowPerformerTypeEnum.USER_ENUM));
        IWorkflow wfl = ctx.getWorkflowMgr().newWorkflow(name, ContainerTypeEnum.CATALOG_ENUM);
        IWorkflowStep review = wfl.addStep(WorkflowStepTypeEnum.GENERAL_ENUM, "Review");
        review.setPerformers(me);
        review.setDeadline(new WorkflowDeadline(new Date(System.currentTimeMillis() - 60000)));
        review.addNextStep(WorkflowStepExitValueEnum.DONE_ENUM.db, "Success", true);
        wfl.getInitialStep().addNextStep(WorkflowStepExitValueEnum.SUCCESS_ENUM.db, "Review", true);
        wfl.toDB(0);
        ICollaborationArea ca = ctx.getWorkflowMgr().newCollaborationArea(name + "ca", wfl, catalog);
        ca.setAdminPerformers(me, WorkflowPerformerTypeEnum.USER_ENUM);
        ctx.getDBContext().useTransaction();
        ca.toDB(0);
        ctx.getDBContext().commit();

        // the entry: an item of the source catalog and its copy in the area, put in Review
        ctx.getDBContext().useTransaction();
        IItem src = catalog.newItem();
        src.setAttributeValueUsingPath(name + "/sku", "W-1");
        src.toDB(0, new ArrayList());
        IItem copy = ((ICatalog) ca.getContainer()).newItem();
        copy.setAttributeValueUsingPath(name + "/sku", "W-1");
        copy.toDB(0, new ArrayList());
        IStepAtPath inReview = new StepAtPath(ctx, StepAtPath.getChildPath(ctx, "/", review), review);
        ca.addEntryToStepAtPath(copy.getId(), src.getId(), inReview);
        ctx.getDBContext().commit();

        IStepAtPath fixit = StepAtPath.getWorkflowFixitStep(ctx, wfl);
        WorkflowEngine engine = new WorkflowEngine("wfl" + System.currentTimeMillis(), 0);
        Thread loop = ServiceHarness.runLoop(engine, "run");
        try {
            for (int i = 0; i < 150 && ca.getStepEntriesCount(fixit) == 0; i++)
                Thread.sleep(200);
        } finally {
            ServiceHarness.stop(engine, loop);
        }
        assertEquals("entries in Review", 0, ca.getStepEntriesCount(inReview));
        assertEquals("entries in Fixit", 1, ca.getStepEntriesCount(fixit));
        String timeout = null;
        for (Object o : ColAreaHistory.getColAreaEntryHistory(ctx, ca.getName(), wfl.getName(), "W-1").values()) {
            GenWflCehCollEntryHistory h = (GenWflCehCollEntryHistory) o;
            if (ColAreaEventTypeEnum.TIMEOUT_ENUM.db.equals(h.getEvent()))
                timeout = h.getStepPath() + " " + h.getData();
        }
        assertEquals("Review EXIT_VALUE::TIMEOUT", timeout);
    }
}
