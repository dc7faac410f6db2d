/*
 * Creates one customer with two orders, one with a line item and one without, commits them, and
 * searches them back with PurchaseOrder.searchPO through a fresh context. newPO builds and saves
 * an order, adding an item only when a SKU is given. assertFound checks that a search returned
 * exactly that one order.
 */
package daldelia;

import static org.junit.Assert.*;

import austin.context.AustinContext;

import java.util.HashMap;

import org.junit.Test;

import daldelia.common.POItemFactory;
import daldelia.common.PurchaseOrder;
import daldelia.common.PurchaseOrderSummary;
import daldelia.interfaces.IPO;

import welrefen.interfaces.IOrganization;

/** PurchaseOrder.searchPO finds an order with a line item and one without (its (+) joins to items and attributes). */
public class POSearchTest {

    @Test
    public void findsOrdersWithAndWithoutLineItems() throws Exception {
        String name = "posearch" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        POImportTest.orgType(ctx, name);
        IOrganization org = ctx.getOrgMgr().newOrg();
        org.setName(name);
        org.setOrgType(ctx.getOrgMgr().getOrgTypeByName(name));
        org.setReferenceId(name);
        // The search is given the numeric org id as text, while each order stores the org's
        // reference id as CUSTOMER_ORG_ID.
        String orgId = String.valueOf(org.toDB(0));
        newPO(ctx, name + "a", name, name + "sku");
        // The order without an item must still be found, both by number and in the full list.
        newPO(ctx, name + "b", name, null);
        ctx.getDBContext().commit();

        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        // searchPO gets the customer as its second argument and the order number and SKU as its
        // last two; the other arguments are null here.
        assertFound(name + "a", PurchaseOrder.searchPO(fresh, null, orgId, null, null, null, name + "a", null));
        assertFound(name + "b", PurchaseOrder.searchPO(fresh, null, orgId, null, null, null, name + "b", null));
        assertFound(name + "a", PurchaseOrder.searchPO(fresh, null, orgId, null, null, null, null, name + "sku"));
        // Order b's number with order a's SKU gives nothing, so the number and SKU filters must
        // hold together.
        assertEquals(0, PurchaseOrder.searchPO(fresh, null, orgId, null, null, null, name + "b", name + "sku").length);
        // With neither filter, both orders are returned.
        assertEquals(2, PurchaseOrder.searchPO(fresh, null, orgId, null, null, null, null, null).length);
    }

    private static void newPO(AustinContext ctx, String number, String customer, String sku) throws Exception {
        IPO po = ctx.getPOMgr().buildPO();
        po.setAttribute("MARKETPLACE_ID", "1");
        po.setAttribute("MARKETPLACE_PO_ID", number);
        po.setAttribute("CUSTOMER_ORG_ID", customer);
        // Only an order given a SKU gets a line, numbered 1.
        if (sku != null) {
            HashMap line = new HashMap();
            line.put("LINE_ITEM_NUM", "1");
            line.put("SKU", sku);
            po.putItem(POItemFactory.buildPOItem(line));
        }
        po.dbUpdate();
    }

    private static void assertFound(String number, PurchaseOrderSummary[] found) {
        assertEquals(1, found.length);
        assertNotNull(found[0]);
        assertEquals(number, found[0].poNumber);
    }
}
