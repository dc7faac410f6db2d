/*
 * Inserts three line items under a new purchase order id. Two of them store old status words under
 * the item status attribute, and the third stores the same word under another attribute name. The
 * test runs the migration for company trigo and checks that the status words became one-letter
 * codes while the third value was left alone.
 */
package austin.migration;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.PoItemEnum;
import austin.gendb.GenPorP2iPoItem;
import austin.gendb.GenPorP2iPoItemTable;
import austin.setup.CatalogCreatorTest;

import org.junit.Test;

/** The 3.1 migration of purchase order line item states, on line items stored here in the old form. */
public class UpdatePoLineItemStatusTest {

    @Test
    public void oldStatusWordsBecomeCodesOtherAttributesStay() throws Exception {
        // The clock gives an id between 800000000 and 899999999, so the order and its lines are
        // new to the table.
        int poId = 800000000 + (int) (System.currentTimeMillis() % 100000000);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        String status = PoItemEnum.ITEM_STATUS_ENUM.db;
        GenPorP2iPoItemTable.insert(ctx, new GenPorP2iPoItem(1, poId, 1, status, "SHIPPED"));
        GenPorP2iPoItemTable.insert(ctx, new GenPorP2iPoItem(1, poId, 2, status, "BACKORD"));
        // This is a control row: it has the same value, SHIPPED, but a different attribute name,
        // and the migration must not change it.
        GenPorP2iPoItemTable.insert(ctx, new GenPorP2iPoItem(1, poId, 3, "p8_note", "SHIPPED"));
        ctx.getDBContext().commit();

        String out = CatalogCreatorTest.run("austin.migration.to310.UpdatePoLineItemStatus", "-cmp_code=trigo");
        // The tool logs each rewrite, naming the old word, the new code and the company id.
        assertTrue(out, out.contains("updating the old status: SHIPPED to: S for company_id: 1"));

        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        assertEquals("S", GenPorP2iPoItemTable.getByPoLineNumberName(fresh, poId, 1, status).getValue());
        assertEquals("B", GenPorP2iPoItemTable.getByPoLineNumberName(fresh, poId, 2, status).getValue());
        assertEquals("SHIPPED", GenPorP2iPoItemTable.getByPoLineNumberName(fresh, poId, 3, "p8_note").getValue());
    }
}
