/*
 * Builds drop-down select beans for catalogs, workflows and export types in the "trigo" root
 * user's context. It checks the select string, wrapper text or option HTML they produce. The
 * workflow tests put beans into the session first, since a select given no bean takes its value
 * from there.
 */
package austin.selectBeans;

import static org.junit.Assert.*;

import austin.austinBeans.CatalogCatalogExportTypeBean;
import austin.austinBeans.SpecAttributeBean;
import austin.austinBeans.WorkflowBean;
import austin.austinBeans.WorkflowInstanceBean;
import austin.context.AustinContext;
import austin.enum_.gen.SessionBeanEnum;
import austin.enum_.gen.SpecTypeEnum;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import cyvalor.interfaces.ISpec;
import welvelix.common.SyndicationTest;

/** Drop-down select beans, built as their pages build them. */
public class SelectBeanTest {

    @Test
    public void inheritanceDropDownOfACatalogListsItsSpecNodes() throws Exception {
        String name = "p6inh" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        // The spec is written in its own transaction and committed so the lookup by name that
        // follows can read it.
        SyndicationTest.spec(ctx, name, SpecTypeEnum.CAT_SPEC_ENUM.db, "sku");
        ctx.getDBContext().commit();

        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        ISpec read = ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId());
        catalog.setSpec(read);
        SpecAttributeBean bean = new SpecAttributeBean(null);
        // Builds the inheritance select for an unsaved catalog on that spec before the bean's id
        // is set to the sku node's id; the bean must then report the node's name "sku".
        new SelectAttributeForInheritance(ctx, bean, catalog, null, true).getCurrent(null);
        bean.setId(read.getINode(name + "/sku").getId());
        assertEquals("sku", bean.getName());
    }

    @Test
    public void workflowSelectsWithoutABeanTakeTheSessionOnes() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // With no instance bean in the session the string is the bare prefix; after an instance
        // named "inst" is saved, its name is appended.
        assertEquals("sel_wfl_inst", new SelectWorkflowInstance(ctx, null).getSelectBeanString());
        ctx.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_INSTANCE_ENUM.db, new WorkflowInstanceBean(null, "inst"));
        assertEquals("sel_wfl_inst_inst", new SelectWorkflowInstance(ctx, null).getSelectBeanString());
        ctx.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_ENUM.db, new WorkflowBean(null, "wf"));
        assertEquals("sel_wfl_wf", new SelectWorkflow(ctx, null).getSelectBeanString());
    }

    @Test
    public void workflowSelectWithoutABeanShowsTheSessionWorkflowAroundTheDropDown() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_ENUM.db, new WorkflowBean(ctx));
        SelectWorkflow select = new SelectWorkflow(ctx, null);
        assertTrue(select.getBefore().toString().contains("Select Workflow"));
        assertTrue(select.getAfter().toString().contains("Workflow"));
    }

    @Test
    public void exportTypeDropDownPreselectsTheBeansType() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        String html = new SelectCatalogCatalogExportType(ctx, new CatalogCatalogExportTypeBean()).getCurrent(null).toString();
        // (?s) lets the dot cross line breaks. The option tag carrying value CONTENT_ALL must also
        // carry selected, both inside the same tag.
        assertTrue(html, html.matches("(?s).*<option[^>]*value=\"CONTENT_ALL\"[^>]*selected.*"));
    }
}
