/*
 * Drives three catalog jobs in turn against one catalog built here: Rollback, RollbackCtr and
 * CatalogDelete. A spec with a required string key sku and an optional integer qty, an empty
 * category tree and a catalog are committed first. Then two categories and item A-1 with qty 1 are
 * saved and a manual version is recorded. After that version A-1 goes to qty 5 and A-2 is added,
 * so Rollback must bring back qty 1 and drop A-2. Each job reads its ids as strings from one
 * shared args map, which gains ctr_id before RollbackCtr and is passed unchanged to CatalogDelete.
 */
package alsanor.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.gendb.GenCtgVerVersion;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/** The catalog jobs: Rollback takes a catalog back to an earlier version, RollbackCtr its category tree, CatalogDelete removes it with its items. */
public class CatalogRollbackDeleteTest {

    /**
     * D separates the levels of a category name path: it joins the tree and category names given
     * to buildCategory and is passed again as the separator to getCategoryByNamePath.
     */
    private static final String D = "\uf8ff";

    @Test
    public void rollsBackThenDeletesCatalog() throws Exception {
        String name = "p13rbk" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        attr(spec.newNode("sku"), BasicTypeEnum.STRING_ENUM, "1");
        attr(spec.newNode("qty"), BasicTypeEnum.INTEGER_ENUM, "0");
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

        ctx.getDBContext().useTransaction();
        catalog = ctx.getCatalogMgr().getCatalogByName(name);
        ctr = catalog.getPrimaryCategoryTree();
        ctr.buildCategory(name + D + "Saws", "Saws");
        ctr.buildCategory(name + D + "Drills", "Drills");
        ctr.toDB(2, new ArrayList());
        save(catalog.newItem(), name, "A-1", "1", 0);
        // The version is inserted after the categories and A-1 are saved but before the later
        // edits; its id is what both rollback jobs return to.
        GenCtgVerVersion ver = ctx.getCatalogMgr().insertNewVersion(catalog, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, name);
        ctx.getDBContext().commit();
        ctx.getDBContext().useTransaction();
        save(catalog.getItemByPrimaryKey("A-1"), name, "A-1", "5", 2);
        save(catalog.newItem(), name, "A-2", "2", 0);
        ctx.getDBContext().commit();

        HashMap args = new HashMap();
        args.put("catalog_id", "" + catalog.getId());
        args.put("version_id", "" + ver.getId());
        Rollback rollback = new Rollback();
        assertTrue(rollback.execute(ctx, args));
        // Each job's return value must mention the catalog name, and it also serves as the
        // assertion message.
        assertTrue(rollback.getReturnValue(), rollback.getReturnValue().indexOf(name) >= 0);
        catalog = ctx.getCatalogMgr().getCatalogByName(name);
        assertEquals("1", ((Item) catalog.getItemByPrimaryKey("A-1")).getAttributeValueUsingPath(name + "/qty").getSimpleValueString());
        // A-2 was created only after the version, so after the rollback no item is found for its
        // key.
        assertNull(catalog.getItemByPrimaryKey("A-2"));
        // an item mapped to two categories after the version keeps both mappings in a tree rollback
        ctx.getDBContext().useTransaction();
        ctr = catalog.getPrimaryCategoryTree();
        // Category ids are looked up by full name path in the rolled-back tree, and the same ids
        // feed the count query below.
        int saws = ctr.getCategoryByNamePath(name + D + "Saws", D).getId();
        int drills = ctr.getCategoryByNamePath(name + D + "Drills", D).getId();
        IItem a1 = catalog.getItemByPrimaryKey("A-1");
        a1.addToCategoryMap(ctr.getCategory(saws));
        a1.addToCategoryMap(ctr.getCategory(drills));
        save(a1, name, "A-1", "1", 2);
        ctx.getDBContext().commit();
        args.put("ctr_id", "" + ctr.getId());
        RollbackCtr rollbackCtr = new RollbackCtr();
        assertTrue(rollbackCtr.execute(ctx, args));
        assertTrue(rollbackCtr.getReturnValue(), rollbackCtr.getReturnValue().indexOf(name) >= 0);
        // Counts A-1's category-map rows for the two categories that have next-version id
        // 999999999; both mappings made after the version are expected to remain after
        // RollbackCtr.
        assertEquals("2", ctx.getDBContext().executeQuery("select count(*) from tctg_icm_item_category_map where icm_item_id = "
            + a1.getId() + " and icm_next_version_id = 999999999 and icm_category_id in (" + saws + ", " + drills + ")")[0][0]);

        int id = catalog.getId();
        CatalogDelete delete = new CatalogDelete();
        // The same args map, now holding catalog_id, version_id and ctr_id, is handed to
        // CatalogDelete.
        assertTrue(delete.execute(ctx, args));
        assertTrue(delete.getReturnValue(), delete.getReturnValue().indexOf(name) >= 0);
        // Both counts query the catalog and item tables directly, so they check rows in the
        // database rather than objects held by the test; id was taken before the delete.
        assertEquals("0", ctx.getDBContext().executeQuery("select count(*) from tctg_ctg_catalog where ctg_id = " + id)[0][0]);
        assertEquals("0", ctx.getDBContext().executeQuery("select count(*) from tctg_itm_item where itm_catalog_id = " + id)[0][0]);
    }

    /**
     * Makes the node a single-valued attribute of the given type; min is the minimum occurrence,
     * so "1" makes sku required and "0" leaves qty optional.
     */
    private static void attr(IMutableNode node, BasicTypeEnum type, String min) throws Exception {
        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, type.db);
        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, min);
        node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
    }

    /**
     * Sets sku and qty, saves the item with the given action code and fails the test with the
     * collected errors if toDB reports any. The cast assumes the catalog hands out Item instances;
     * any other IItem fails here with a ClassCastException.
     */
    private static void save(IItem item, String name, String sku, String qty, int action) throws Exception {
        Item it = (Item) item;
        it.setAttributeValueUsingPath(name + "/sku", sku);
        it.setAttributeValueUsingPath(name + "/qty", qty);
        ArrayList errors = new ArrayList();
        it.toDB(action, errors);
        assertEquals(errors.toString(), 0, errors.size());
    }
}
