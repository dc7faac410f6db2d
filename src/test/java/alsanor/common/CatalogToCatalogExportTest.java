/*
 * Tests catalog-to-catalog exports between two catalogs made by FeedImportTest.catalog. The first
 * test stores a script in the document store that copies sku and qty from each source item into
 * the destination. It records an export that points at that script, then runs a new export job
 * given only the export's id and checks the copied qty. The second test inserts and deletes an
 * export in one transaction and finds the queued event of each by its message text.
 */
package alsanor.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogCatalogExportTypeEnum;
import austin.gendb.GenCtgCceCtlgCtlgExport;
import austin.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import welvelix.common.FeedImportTest;

/** A catalog-to-catalog export: its script copies the items of one catalog into another. */
public class CatalogToCatalogExportTest {

    @Test
    public void copiesItemsToDestination() throws Exception {
        // Both names carry the time, so each run gets new catalogs.
        String src = "p11src" + System.currentTimeMillis(), dst = "p11dst" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICatalog srcCtg = FeedImportTest.catalog(ctx, src);
        ICatalog dstCtg = FeedImportTest.catalog(ctx, dst);
        ctx.getDBContext().useTransaction();
        Item item = (Item) srcCtg.newItem();
        item.setAttributeValueUsingPath(src + "/sku", "A-1");
        item.setAttributeValueUsingPath(src + "/qty", "3");
        // The item is saved in the same transaction as the export and is committed with it.
        item.toDB(0, new ArrayList());
        // The script path, "/" plus the source name, is the same one given to the export record.
        ctx.getDocStoreMgr().create("/" + src + "/export.script", false).setContent(
            "dest = getDestinationCatalog();\n"
            + "forEachCtgItem(srcItem) {\n"
            + "  destItem = buildCtgItem(dest.getCtgName());\n"
            + "  destItem.setCtgItemAttrib(\"" + dst + "/sku\", srcItem.getCtgItemAttrib(\"" + src + "/sku\"));\n"
            + "  destItem.setCtgItemAttrib(\"" + dst + "/qty\", srcItem.getCtgItemAttrib(\"" + src + "/qty\"));\n"
            + "  destItem.saveCtgItem();\n"
            + "}\n");
        // The source name also serves as the export's name, which getByName uses later to find its
        // id.
        CatalogToCatalogExport export = new CatalogToCatalogExport(ctx, new GenCtgCceCtlgCtlgExport(ctx.getCompanyId(), -1,
            src, CatalogCatalogExportTypeEnum.CONTENT_ALL_ENUM.db, srcCtg.getId(), -1, -1, -1, dstCtg.getId(), -1, "", -1, -1,
            "/" + src + "/export.script", ""));
        export.insert(ctx);
        ctx.getDBContext().commit();

        HashMap params = new HashMap();
        params.put("export_id", "" + CatalogToCatalogExport.getByName(ctx, src).getGenExport().getId());
        // The job instance is new and holds no state from the export object; it finds the export
        // only through export_id in params.
        CatalogToCatalogExport job = new CatalogToCatalogExport();
        // When execute fails, getReturnValue serves as the failure message.
        assertTrue(job.getReturnValue(), job.execute(ctx, params));
        Item copy = (Item) ctx.getCatalogMgr().getCatalogByName(dst).getItemByPrimaryKey("A-1");
        assertEquals("3", copy.getAttributeValueUsingPath(dst + "/qty").getSimpleValueString());
    }

    @Test
    public void insertAndDeleteEnqueueTheirOwnEvents() throws Exception {
        String src = "p11esrc" + System.currentTimeMillis(), dst = "p11edst" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICatalog srcCtg = FeedImportTest.catalog(ctx, src);
        ICatalog dstCtg = FeedImportTest.catalog(ctx, dst);
        ctx.getDBContext().useTransaction();
        CatalogToCatalogExport export = new CatalogToCatalogExport(ctx, new GenCtgCceCtlgCtlgExport(ctx.getCompanyId(), -1,
            src, CatalogCatalogExportTypeEnum.CONTENT_ALL_ENUM.db, srcCtg.getId(), -1, -1, -1, dstCtg.getId(), -1, "", -1, -1,
            "", ""));
        export.insert(ctx);
        CatalogToCatalogExport.deleteById(ctx, export.getGenExport().getId());
        // The description joins the source and destination names and fills the message, so each
        // event is found by its exact text.
        Object[] desc = { src + " - " + dst };
        assertEquals("CATALOG_TO_CATALOG_EXPORT_ADDED", event(ctx, ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SYNDICATION_ADDED, desc)));
        assertEquals("CATALOG_TO_CATALOG_EXPORT_DELETED", event(ctx, ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SYNDICATION_DELETED, desc)));
        // The queries run inside the open transaction, so they see the events before the commit.
        ctx.getDBContext().commit();
    }

    private static String event(AustinContext ctx, String message) throws Exception {
        // The query returns the first column of the first row; if no event matches, indexing the
        // empty result throws.
        return ctx.getDBContext().executeQuery("select que_event_name from tevt_que_queue where que_message = '" + message + "'")[0][0];
    }
}
