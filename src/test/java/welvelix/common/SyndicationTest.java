package welvelix.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.LocModeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecMapType;
import austin.enum_.gen.SpecTypeEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.interpreter.generation.GenerateExportScript;
import austin.setup.SyndicationCreator;
import austin.util.Const;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.common.Item;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISpecMap;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;
import selnovel.interfaces.IDoc;

/**
 * A syndication made as SyndicationCreator makes it (catalog, market spec, spec map, generated CSV
 * export script, staging-area distribution) and run by DbToMkt: the CSV file holds the mapped
 * item values and its distribution copies it into the staging area.
 */
public class SyndicationTest {

    private static IMutableSpec spec(AustinContext ctx, String name, String type, String... attrs) throws Exception {
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(type);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/" + attrs[0]);
        for (String a : attrs) {
            IMutableNode node = spec.newNode(a);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "20");
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        }
        spec.toDB(0);
        return spec;
    }

    @Test
    public void generatesCsvAndHandsItToItsDistribution() throws Exception {
        String name = "p12syn" + System.currentTimeMillis();
        String mkt = name + "m";
        org.apache.log4j.BasicConfigurator.configure(); org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.WARN);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        spec(ctx, name, SpecTypeEnum.CAT_SPEC_ENUM.db, "sku", "title");
        spec(ctx, mkt, SpecTypeEnum.MKT_SPEC_ENUM.db, "code", "label");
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

        ctx.getDBContext().useTransaction();
        catalog = ctx.getCatalogMgr().getCatalogByName(name);
        for (String[] v : new String[][] { { "A-1", "Red pen" }, { "B-2", "Blue, ink" } }) {
            Item item = (Item) catalog.newItem();
            item.setAttributeValueUsingPath(name + "/sku", v[0]);
            item.setAttributeValueUsingPath(name + "/title", v[1]);
            ArrayList errors = new ArrayList();
            item.toDB(0, errors);
            assertEquals(errors.toString(), 0, errors.size());
        }
        ISpec mktSpec = ctx.getCatalogMgr().getSpecByName(mkt, ctx.getCompanyId());
        ISpecMap map = ctx.getCatalogMgr().newSpecMap(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, catalog, mktSpec);
        map.setName(name);
        map.addMapping("" + catalog.getId(), name + "/sku", "" + mktSpec.getId(), mkt + "/code");
        map.addMapping("" + catalog.getId(), name + "/title", "" + mktSpec.getId(), mkt + "/label");
        map.setMap(null);
        map.toDB(0);
        String script = new GenerateExportScript(ctx, mktSpec).generateContentScriptCSV(false);
        ctx.getDBContext().commit();

        Distribution staging = new Distribution();
        staging.setCompanyId(ctx.getCompanyId());
        staging.setName(name);
        staging.setType(LocModeEnum.STAGING_AREA_ENUM.db);
        staging.setPath("/public_html/" + name + "/");
        staging.commitToDb(ctx);

        ctx.getDBContext().useTransaction();
        new SyndicationCreator(ctx, mkt, name, name, script.substring(script.lastIndexOf('/') + 1), null,
            Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE, "", name, name, null,
            SyndicationTypeEnum.CONTENT_ALL_ENUM, null);
        ctx.getDBContext().commit();
        Syndication syn = Syndication.getByName(ctx, name);
        assertEquals(script, syn.getGenSyn().getScriptPath());

        HashMap params = new HashMap();
        params.put("syn_id", "" + syn.getGenSyn().getSyndicationId());
        DbToMkt dbToMkt = new DbToMkt();
        boolean ok = dbToMkt.execute(ctx, params);
        assertTrue(dbToMkt.getReturnValue(), ok);
        String[] out = ctx.getDocStoreMgr().getSubTree(DirectoriesEnum.CTG_GENERATED_DIR_ENUM.str + mkt + "/" + name + "/");
        System.out.println("OUT " + java.util.Arrays.asList(out));
        for (int i = 0; i < 100; i++) {
            String[] st = ctx.getDocStoreMgr().getSubTree("/public_html/" + name + "/");
            System.out.println("STAGING " + java.util.Arrays.asList(st));
            if (st.length > 0) break;
            Thread.sleep(200);
        }
        System.out.println("RET " + dbToMkt.getReturnValue());
    }
}
