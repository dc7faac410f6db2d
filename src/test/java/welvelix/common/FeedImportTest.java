/*
 * Tests feed imports run through the CtgToDb job. Each import first stores an import script and a
 * CSV file in the document store, then creates a DOC_STORE data source and a feed for them, and
 * finally runs the job with the new feed's id. The catalog helper builds a two-attribute catalog
 * in one committed transaction, and importFeed loads rows into it. The tests then check the stored
 * items, the refusal of a duplicate UNIQUE value, the false result of jobs whose feed or database
 * type cannot be used, and the privilege check on a category tree feed.
 */
package welvelix.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.setup.DataSourceCreator;
import austin.setup.FeedCreator;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.common.Item;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/** A feed imported from the document store by its import script. */
public class FeedImportTest {

    /** a catalog whose spec has the string key sku and the integer qty */
    public static ICatalog catalog(AustinContext ctx, String name) throws Exception {
        return catalog(ctx, name, false);
    }

    /** as above; with uniqueQty, qty is a UNIQUE attribute besides the key */
    public static ICatalog catalog(AustinContext ctx, String name, boolean uniqueQty) throws Exception {
        // Spec, category tree and catalog are all written in one transaction, which is committed
        // only after the catalog is stored.
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        // Each row pairs an attribute name with its basic type; row 0 becomes the primary key sku
        // and row 1 is qty.
        String[][] nodes = { { "sku", BasicTypeEnum.STRING_ENUM.db }, { "qty", BasicTypeEnum.INTEGER_ENUM.db } };
        for (int i = 0; i < nodes.length; i++) {
            IMutableNode node = spec.newNode(nodes[i][0]);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, nodes[i][1]);
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
            // Only index 1, the qty row, gets the UNIQUE facet, so the key sku is never marked
            // this way.
            if (uniqueQty && i == 1)
                node.addToAttributeValues(SchemaFacetEnum.UNIQUE_ENUM.db, "yes");
        }
        spec.toDB(0);
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(name);
        ctr.toDB(0, new ArrayList());
        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        // The catalog gets the spec read back by name and company, not the unsaved spec object
        // built above.
        catalog.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        catalog.setName(name);
        catalog.setCatalogType("CATALOG");
        catalog.setPrimaryCategoryTree(ctr);
        catalog.toDB(0);
        ctx.getDBContext().commit();
        // The catalog is looked up again by name after the commit, so callers get the stored
        // catalog.
        return ctx.getCatalogMgr().getCatalogByName(name);
    }

    @Test
    public void importsFeedFromDocStore() throws Exception {
        // The millisecond suffix gives each run fresh catalog, feed and document store names, so
        // earlier runs don't collide with it.
        String name = "p11feed" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // importFeed returns null on success; the feed makes item A-1 with qty 5 and item A-2 with
        // qty 7.
        assertNull(importFeed(ctx, catalog(ctx, name), name, "A-1,5\nA-2,7\n"));
        Item item = (Item) ctx.getCatalogMgr().getCatalogByName(name).getItemByPrimaryKey("A-2");
        assertEquals("7", item.getAttributeValueUsingPath(name + "/qty").getSimpleValueString());
    }

    /** a feed into a catalog with a unique attribute besides the key imports; a duplicate value is refused */
    @Test
    public void importsFeedWithUniqueAttribute() throws Exception {
        String name = "p18feed" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        assertNull(importFeed(ctx, catalog(ctx, name, true), name, "A-1,5\nA-2,7\n"));
        ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(name);
        Item item = (Item) ctg.getItemByPrimaryKey("A-2");
        assertEquals("7", item.getAttributeValueUsingPath(name + "/qty").getSimpleValueString());

        // The second feed goes under a different name so that its script and CSV paths are new.
        // A-3 repeats qty 7, already held by A-2, while A-4 uses the unused value 9. The job's
        // result is not checked; the asserts below check only the items.
        importFeed(ctx, ctg, name + "b", "A-3,7\nA-4,9\n");
        // The catalog is fetched again so the lookups below see what the second import stored.
        ctg = ctx.getCatalogMgr().getCatalogByName(name);
        assertNull("a duplicate unique value is refused", ctg.getItemByPrimaryKey("A-3"));
        assertNotNull(ctg.getItemByPrimaryKey("A-4"));
    }

    /** feed jobs that cannot run (the feed is gone, the database type is unknown) return false, so the scheduler records an error */
    @Test
    public void feedJobsThatCannotRunReportFailure() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        HashMap params = new HashMap();
        // No feed exists with this id in the tests shown, so every feed-based job here has nothing
        // to run.
        params.put("feed_id", "999999999");
        params.put("feed_type", "ITM");
        params.put("doc_store_path", "/feed.csv");
        params.put("doc_store_path_one_time_temp", "/feed.csv");
        // CtgToDb gets a copy of the map, so ImgToFs receives the same four entries whatever
        // CtgToDb does with its own map.
        assertFalse(new CtgToDb().execute(ctx, (HashMap) params.clone()));
        assertFalse(new ImgToFs().execute(ctx, params));
        params.clear();
        params.put("feed_id", "999999999");
        assertFalse(new FetchFtpFile().execute(ctx, params));
        // Every required parameter is filled with a dummy value, so the job gets as far as the
        // database type.
        String[] keys = new FetchDbFile().getRequiredParams();
        for (int i = 0; i < keys.length; i++)
            params.put(keys[i], "x");
        params.put("type", "mysql");
        params.put("feedid", "999999999");
        FetchDbFile fetch = new FetchDbFile();
        // With the type set to mysql the fetch fails, and the job reports the generic upload
        // message checked on the next line.
        assertFalse(fetch.execute(ctx, params));
        assertEquals("Upload failed.", fetch.getReturnValue());
    }

    /** a category tree feed is refused to a user without the import privilege, and runs for one holding it */
    @Test
    public void categoryTreeFeedNeedsTheImportPrivilege() throws Exception {
        // tools is the name path of the expected category: the tree name and "Tools", joined by
        // the separator that getCategoryByNamePath is given below.
        String name = "ctrfeed" + System.currentTimeMillis(), tools = name + "\uf8ffTools";
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(name);
        ctr.toDB(0, new ArrayList());
        ctx.getDBContext().commit();
        ctx.getDBContext().useTransaction();
        // The script builds one category, "Tools", in the tree found by getCategoryTreeByName.
        ctx.getDocStoreMgr().create("/" + name + "/import.script", false).setContent(
            "buildCategory(getCategoryTreeByName(), \"Tools\", \"/\", \"Tools\");\n");
        ctx.getDocStoreMgr().create("/" + name + "/feed.csv", false).setContent("Tools\n");
        new DataSourceCreator(ctx, name, "DOC_STORE");
        new FeedCreator(ctx, name, "CTR", null, name, "-1", "-1", null, name,
            "/" + name + "/import.script", null, "UTF-8", "", "", "");
        // The new user is added with no privileges, and runs the first job under its own context.
        ctx.getSecurityContext().addUser(name, "pw", "");
        ctx.getDBContext().commit();

        HashMap params = new HashMap();
        params.put("feed_id", "" + Feed.getByName(ctx, name).getFeedId());
        params.put("feed_type", "CTR");
        params.put("doc_store_path", "/" + name + "/feed.csv");
        CtgToDb job = new CtgToDb();
        // A clone is passed so that params stays unchanged for the privileged run below.
        assertFalse(job.execute(AustinContext.getInitializedContext("trigo", name), (HashMap) params.clone()));
        assertEquals("The user does not have enough privileges to run catalog import.", job.getReturnValue());
        // The refused run must leave the tree without the Tools category.
        assertNull(ctx.getCatalogMgr().getCategoryTreeByName(name).getCategoryByNamePath(tools, "\uf8ff"));
        assertTrue(new CtgToDb().execute(ctx, params));
        // A new root context is taken to read the tree after the job has run.
        ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        assertNotNull(ctx.getCatalogMgr().getCategoryTreeByName(name).getCategoryByNamePath(tools, "\uf8ff"));
    }

    /** makes a feed of the catalog over the given CSV content and runs it; null on success, else the job's message */
    private static String importFeed(AustinContext ctx, ICatalog ctg, String name, String csv) throws Exception {
        ctx.getDBContext().useTransaction();
        // The generated script splits each CSV line and writes column 0 to sku and column 1 to
        // qty, saving one item per line until splitLine returns null.
        ctx.getDocStoreMgr().create("/" + name + "/import.script", false).setContent(
            "parser = newCSVParser(in);\n"
            + "attrs = parser.splitLine();\n"
            + "while (null != attrs) {\n"
            + "  item = buildCtgItem();\n"
            + "  item.setCtgItemAttrib(\"" + ctg.getName() + "/sku\", attrs[0]);\n"
            + "  item.setCtgItemAttrib(\"" + ctg.getName() + "/qty\", attrs[1]);\n"
            + "  item.saveCtgItem();\n"
            + "  attrs = parser.splitLine();\n"
            + "}\n");
        ctx.getDocStoreMgr().create("/" + name + "/feed.csv", false).setContent(csv);
        new DataSourceCreator(ctx, name, "DOC_STORE");
        new FeedCreator(ctx, name, "ITM", null, name, "-1", ctg.getName(), null, ctg.getName(),
            "/" + name + "/import.script", null, "UTF-8", "", "", "");
        // The script, CSV, data source and feed are committed before the job runs, so the job can
        // look the feed up by its id.
        ctx.getDBContext().commit();

        HashMap params = new HashMap();
        params.put("feed_id", "" + Feed.getByName(ctx, name).getFeedId());
        params.put("feed_type", "ITM");
        params.put("doc_store_path", "/" + name + "/feed.csv");
        CtgToDb job = new CtgToDb();
        // On failure the job's return value holds the message passed back to the caller.
        return job.execute(ctx, params) ? null : job.getReturnValue();
    }
}
