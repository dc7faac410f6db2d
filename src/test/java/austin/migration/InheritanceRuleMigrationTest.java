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
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/** The 3.4 migration copying a child node's live inheritance rules to its grouping parent node. */
public class InheritanceRuleMigrationTest {

    private static void node(IMutableSpec spec, String path, String type, String minOccurs) throws Exception {
        IMutableNode n = spec.newNode(path);
        n.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, type);
        n.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, minOccurs);
        n.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
    }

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
        node(spec, name + "/sku", BasicTypeEnum.STRING_ENUM.db, "1");
        node(spec, name + "/grp", BasicTypeEnum.GROUPING_ENUM.db, "0");
        node(spec, name + "/grp/color", BasicTypeEnum.STRING_ENUM.db, "0");
        spec.toDB(0);
        ctx.getDBContext().commit();
        for (String c : new String[] {name, name + "t"}) {
            String out = CatalogCreatorTest.run("austin.setup.CatalogCreator", "-company_code=trigo",
                "-catalog_name=" + c, "-spec_name=" + name);
            assertTrue(out, out.contains("+++ Created catalog <" + c + ">"));
        }

        // the live rule on the child node, made by the project's own manager: source catalog, one target
        ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        int src = ctx.getCatalogMgr().getCatalogByName(name).getId();
        int tgt = ctx.getCatalogMgr().getCatalogByName(name + "t").getId();
        ISpec saved = ctx.getCatalogMgr().getCatalogByName(name).getSpec();
        INode grp = saved.getINode(name + "/grp");
        int version = ctx.getCatalogMgr().getCurrentVersion();
        ctx.getDBContext().useTransaction();
        ctx.getInheritanceRulesMgr().addOrUpdateRule(src, -1, saved.getINode(name + "/grp/color"),
            new GenCtgTarInheritanceTargets[] {new GenCtgTarInheritanceTargets(1, -1, tgt, -1, 0, version, 999999999)},
            version, false);
        ctx.getDBContext().commit();
        assertNull(GenCtgRulInheritanceRuleTable.getBySrcObjectIdNodeId(ctx, 1, src, -1, grp.getId(), 999999999, 999999999));

        String out = CatalogCreatorTest.run("austin.migration.to34.InheritanceRuleMigration");
        assertTrue(out, out.contains("UPDATING FOR node_id: " + grp.getId() + " FOR " + name + " --"));

        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        GenCtgRulInheritanceRule row = GenCtgRulInheritanceRuleTable.getBySrcObjectIdNodeId(fresh, 1, src, -1, grp.getId(), 999999999, 999999999);
        assertNotNull(out, row);
        InheritanceRule rule = new InheritanceRule(fresh, row);
        assertEquals(0, rule.getSourceType());
        assertEquals(src, rule.getSourceId());
        assertEquals(1, rule.getTargetSize());
        assertEquals(tgt, rule.getTargetId(0));
        assertEquals(0, rule.getTargetType(0));
    }
}
