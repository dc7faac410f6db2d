/*
 * Builds a spec with a required key "sku", a grouping node "grp" and an optional string child
 * "grp/color". The CatalogCreator tool makes two catalogs from it, and the inheritance rules
 * manager stores a rule on the child that runs from the first catalog to the second. The test
 * checks that the grouping parent has no rule yet, runs the migration tool, and then loads the
 * parent's rule row and checks its source and single target. Last, it calls populateRule with two
 * targets listed out of order to check that they load sorted by their stored order.
 */
package austin.migration;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.gendb.GenCtgTarInheritanceTargets;
import austin.setup.CatalogCreatorTest;

import org.junit.Test;

import cyvalor.common.InheritanceRule;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;

/** The 3.4 migration copying a child node's live inheritance rules to its grouping parent node. */
public class InheritanceRuleMigrationTest {

    @Test
    public void childRuleIsCopiedToItsGroupingParent() throws Exception {
        String name = "p8inh" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        // Each row holds a path suffix, a basic type and a minimum occurrence; only sku is
        // required, and every node gets a maximum of 1.
        String[][] nodes = {{"sku", BasicTypeEnum.STRING_ENUM.db, "1"}, {"grp", BasicTypeEnum.GROUPING_ENUM.db, "0"},
            {"grp/color", BasicTypeEnum.STRING_ENUM.db, "0"}};
        for (String[] n : nodes) {
            IMutableNode node = spec.newNode(name + "/" + n[0]);
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, n[1]);
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, n[2]);
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        }
        spec.toDB(0);
        ctx.getDBContext().commit();
        // The second catalog, name + "t", is the rule's target, and each creator run must report
        // that it made its catalog.
        for (String c : new String[] {name, name + "t"})
            assertTrue(CatalogCreatorTest.run("austin.setup.CatalogCreator", "-company_code=trigo",
                "-catalog_name=" + c, "-spec_name=" + name).contains("+++ Created catalog <" + c + ">"));

        // a live rule on the child node, stored by the project's manager: source catalog, one target catalog
        ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // The ids come from a newly initialized context, because the catalogs were created by a
        // separate tool run.
        int src = ctx.getCatalogMgr().getCatalogByName(name).getId(), tgt = ctx.getCatalogMgr().getCatalogByName(name + "t").getId();
        ISpec saved = ctx.getCatalogMgr().getCatalogByName(name).getSpec();
        int grp = saved.getINode(name + "/grp").getId();
        int version = ctx.getCatalogMgr().getCurrentVersion();
        ctx.getDBContext().useTransaction();
        // The rule is stored on the child node grp/color, not on grp.
        ctx.getInheritanceRulesMgr().addOrUpdateRule(src, -1, saved.getINode(name + "/grp/color"),
            new GenCtgTarInheritanceTargets[] {new GenCtgTarInheritanceTargets(1, -1, tgt, -1, 0, version, 999999999)},
            version, false);
        ctx.getDBContext().commit();
        assertNull(GenCtgRulInheritanceRuleTable.getBySrcObjectIdNodeId(ctx, 1, src, -1, grp, 999999999, 999999999));

        String out = CatalogCreatorTest.run("austin.migration.to34.InheritanceRuleMigration");
        // The migration prints the id of the grouping parent node it updates, together with the
        // spec name.
        assertTrue(out, out.contains("UPDATING FOR node_id: " + grp + " FOR " + name + " --"));
        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        GenCtgRulInheritanceRule row = GenCtgRulInheritanceRuleTable.getBySrcObjectIdNodeId(fresh, 1, src, -1, grp, 999999999, 999999999);
        assertNotNull(out, row);
        InheritanceRule rule = new InheritanceRule(fresh, row);
        assertEquals(0, rule.getSourceType());
        assertEquals(src, rule.getSourceId());
        // The copied rule keeps the one target catalog the child's rule had.
        assertEquals(1, rule.getTargetSize());
        assertEquals(tgt, rule.getTargetId(0));
        // targets whose stored orders start at one all load, in order
        rule.populateRule(row, new GenCtgTarInheritanceTargets[] {new GenCtgTarInheritanceTargets(1, -1, src, -1, 2, version, 999999999),
            new GenCtgTarInheritanceTargets(1, -1, tgt, -1, 1, version, 999999999)});
        // The fifth target argument is the stored order: src has order 2 and tgt order 1, so after
        // sorting the list is [tgt, src].
        assertEquals(2, rule.getTargetSize());
        assertEquals(tgt, rule.getTargetId(0));
        assertEquals(src, rule.getTargetId(1));
    }
}
