/*
 * Runs the AggregateUpdateItems job end to end. It builds a fresh catalog, saves two items, puts
 * only one of them into a saved static selection and stores a one-line script in the document
 * store, all in one committed transaction. The job then receives company, catalog, selection,
 * script path and user as string parameters. The test checks that only the selected item's qty
 * changed and that a write lock on the catalog can be taken afterwards.
 */
package alsanor.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.LockObjectEnum;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IStaticSelection;
import welvelix.common.FeedImportTest;

/**
 * A mass update: the script in the document store runs over a selection of items and saves them,
 * and the job lets go of its catalog lock.
 */
public class AggregateUpdateTest {

    @Test
    public void updatesSelectedItems() throws Exception {
        // The time suffix keeps the catalog, selection and script names apart from those of
        // earlier runs against the same database.
        String name = "p11agg" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ICatalog ctg = FeedImportTest.catalog(ctx, name);
        ctx.getDBContext().useTransaction();
        IStaticSelection sel = ctx.getCatalogMgr().buildStaticSelection(ctx, ctg, name);
        for (String sku : new String[] { "A-1", "A-2" }) {
            Item item = (Item) ctg.newItem();
            item.setAttributeValueUsingPath(name + "/sku", sku);
            item.setAttributeValueUsingPath(name + "/qty", "1");
            item.toDB(0, new ArrayList());
            // Only A-1 goes into the selection, so A-2 must still have qty 1 after the job; its id
            // is read back by primary key after toDB.
            if (sku.equals("A-1")) sel.addItemId(ctg.getItemByPrimaryKey(sku).getId());
        }
        sel.toDB();
        ctx.getDocStoreMgr().create("/" + name + "/update.script", false).setContent(
            "item.setCtgItemAttrib(\"" + name + "/qty\", 8);\n");
        ctx.getDBContext().commit();

        HashMap params = new HashMap();
        params.put("eff_comp_id", "" + ctx.getCompanyId());
        params.put("catalog_id", "" + ctg.getId());
        params.put("sel_id", "" + ctx.getCatalogMgr().getSelectionByName(name).getId());
        params.put("scriptPath", "/" + name + "/update.script");
        params.put("user_id", "" + ctx.getSecurityContext().getUserId());
        AggregateUpdateItems job = new AggregateUpdateItems();
        // The job's return value is the assertion message, so a failing run shows what the job
        // reported.
        assertTrue(job.getReturnValue(), job.execute(ctx, params));
        ctg = ctx.getCatalogMgr().getCatalogByName(name);
        assertEquals("8", ((Item) ctg.getItemByPrimaryKey("A-1")).getAttributeValueUsingPath(name + "/qty").getSimpleValueString());
        assertEquals("1", ((Item) ctg.getItemByPrimaryKey("A-2")).getAttributeValueUsingPath(name + "/qty").getSimpleValueString());
        ILockingContext lc = ctx.getDBContext().getIsolatedLockingContext();
        // Taking the catalog's write lock succeeds only if no lock is still held on it; the
        // isolated locking context is then released again.
        assertTrue("catalog still locked", lc.getWriteLockForEntity(ctg.getId(), LockObjectEnum.CATALOG_ENUM, false));
        ctx.getDBContext().releaseIsolatedLockingContext(lc);
    }
}
