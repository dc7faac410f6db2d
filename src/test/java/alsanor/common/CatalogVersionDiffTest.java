/*
 * Checks how two versions of a catalog are compared. After a committed spec, tree and catalog,
 * items A-1 and A-2 are saved and a manual version is recorded. Then A-1's qty goes from 1 to 5,
 * A-2 is saved again with action 1 and A-3 is added. CatalogDifferences between that version and
 * id 999999999 must report A-3 as added, one item as deleted, A-1 as modified and none as
 * unchanged. ItemDifferences for A-1 must mark qty as modified and sku as unchanged.
 */
package alsanor.common;

import static org.junit.Assert.*;

import austin.austinBeans.CatalogVersionBean;
import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.DiffTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.gendb.GenCtgVerVersion;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICatalogDifferences;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/** Versions of a catalog: items added, changed and deleted after a version, told apart by CatalogDifferences and ItemDifferences. */
public class CatalogVersionDiffTest {

    @Test
    public void tellsChangesSinceVersion() throws Exception {
        String name = "p13ver" + System.currentTimeMillis();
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
        save(catalog.newItem(), name, "A-1", "1", 0);
        save(catalog.newItem(), name, "A-2", "2", 0);
        // The version is inserted in the same transaction as the first two items, so both belong
        // to it and everything saved afterwards counts as a difference.
        GenCtgVerVersion ver = ctx.getCatalogMgr().insertNewVersion(catalog, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, name);
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        catalog = ctx.getCatalogMgr().getCatalogByName(name);
        IItem a1 = catalog.getItemByPrimaryKey("A-1");
        save(a1, name, "A-1", "5", 2);
        // A-2 keeps its sku and qty but is saved with action 1; the diff below expects exactly one
        // deleted item, and A-2 is the only item left for that count.
        save(catalog.getItemByPrimaryKey("A-2"), name, "A-2", "2", 1);
        save(catalog.newItem(), name, "A-3", "3", 0);
        ctx.getDBContext().commit();

        ICatalogDifferences diff = ctx.getCatalogMgr().getCatalogDifferences(catalog,
            new CatalogVersionBean(ver.getId(), ""), new CatalogVersionBean(999999999, ""));
        // getItems is keyed by item id, so a one-entry map prints its key set in the same
        // bracketed form that keys builds.
        assertEquals(keys(catalog.getItemByPrimaryKey("A-3")), diff.getItems(ctx, DiffTypeEnum.ADDED_ENUM).keySet().toString());
        assertEquals(1, diff.getItemsCount(ctx, DiffTypeEnum.DELETED_ENUM));
        assertEquals(keys(a1), diff.getItems(ctx, DiffTypeEnum.MODIFIED_ENUM).keySet().toString());
        // None of the three items is expected to be unchanged: one is added, one deleted and one
        // modified.
        assertEquals(0, diff.getItemsCount(ctx, DiffTypeEnum.UNCHANGED_ENUM));

        // ItemDifferences takes version objects rather than beans, so a bare GenCtgVerVersion
        // holding only the upper id used above stands in as the later version.
        GenCtgVerVersion latest = new GenCtgVerVersion();
        latest.setId(999999999);
        // The result maps each attribute path to the db code of its DiffTypeEnum, which is why the
        // asserts compare against .db values.
        HashMap status = new ItemDifferences(ctx, catalog.getItemByPrimaryKey("A-1"), ver, latest).getDifferences();
        assertEquals(DiffTypeEnum.MODIFIED_ENUM.db, status.get(name + "/qty"));
        assertEquals(DiffTypeEnum.UNCHANGED_ENUM.db, status.get(name + "/sku"));
    }

    /**
     * Makes the node a single-valued attribute of the given type with the given minimum
     * occurrence, "1" for the required sku and "0" for qty.
     */
    private static void attr(IMutableNode node, BasicTypeEnum type, String min) throws Exception {
        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, type.db);
        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, min);
        node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
    }

    /**
     * Sets sku and qty, saves with the given action code and fails the test with the collected
     * errors if toDB reports any; the cast assumes catalog items are Item instances.
     */
    private static void save(IItem item, String name, String sku, String qty, int action) throws Exception {
        Item it = (Item) item;
        it.setAttributeValueUsingPath(name + "/sku", sku);
        it.setAttributeValueUsingPath(name + "/qty", qty);
        ArrayList errors = new ArrayList();
        it.toDB(action, errors);
        assertEquals(errors.toString(), 0, errors.size());
    }

    /**
     * Formats one id the way a one-element key set prints, for example id 42 becomes "[42]".
     */
    private static String keys(IItem item) {
        return "[" + item.getId() + "]";
    }
}
