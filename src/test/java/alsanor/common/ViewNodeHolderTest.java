/*
 * ViewNodeHolder keys built from a privilege row, a Node, a view-detail row or a bare int are
 * equal and hash alike whenever they carry the same node id. That is why CtgAccessPrv can look up
 * a node's privilege by id alone.
 */
package alsanor.common;

import static org.junit.Assert.*;

import austin.gendb.GenSecCapCtgAccessPrv;
import austin.gendb.GenSecCvdCtgViewDetail;

import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICtgView;
import cyvalor.common.Node;

/** Views and privileges key their node maps by holder; a bare node id must find any holder of that node. */
public class ViewNodeHolderTest {

    @Test
    public void bareNodeIdFindsHoldersMadeFromRowsAndNodes() {
        HashMap map = new HashMap();
        // The third constructor argument, 7, is the node id this holder keys on, and 'E' makes
        // that node editable.
        map.put(new ViewNodeHolder(new GenSecCapCtgAccessPrv(1, 5, 7, 3, 'E', ICtgView.TYPE_SECONDARY_NODE)),
                new ViewValueHolder('E'));
        map.put(new ViewNodeHolder(new Node(8, "b", "ATTRIBUTE", null, 3)), new ViewValueHolder('V'));
        CtgAccessPrv prv = new CtgAccessPrv(null, null, 1, map);
        assertTrue(prv.isEditable(7));
        // Node 8 holds 'V', so it has a permission but is not editable.
        assertFalse(prv.isEditable(8));
        assertTrue(prv.isPermissionAvailable(8));
        // No holder for node 9 is in the map, so it has no permission.
        assertFalse(prv.isPermissionAvailable(9));

        ViewNodeHolder row = new ViewNodeHolder(new GenSecCvdCtgViewDetail(1, 2, 7, 3, 0, 'V', 4, ICtgView.TYPE_SECONDARY_NODE));
        assertEquals(row, new ViewNodeHolder(7));
        // Equality alone is not enough: a HashMap lookup by bare id also needs the hash codes to
        // match.
        assertEquals(row.hashCode(), new ViewNodeHolder(7).hashCode());
        assertFalse(row.equals(new ViewNodeHolder(8)));
    }
}
