/*
 * Exercises spec node attributes on an unsaved spec built through the catalog manager. It then
 * checks two behaviors of ItemWorkEntryList through anonymous subclasses that replace its
 * fetching.
 */
package cyvalor.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;

import java.util.ListIterator;

import org.junit.Test;

import alsanor.common.ItemWorkEntryList;

import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/** Attribute rules of spec nodes, on nodes built by the spec's own code. */
public class NodeAttributesTest {

    @Test
    public void singleValuedFacetsAreReplacedAndEnumerationsAccumulate() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setName("nodetest");
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        IMutableNode node = spec.newNode("nodetest/color");
        IMutableNode group = spec.newNode("nodetest/dims/width");

        assertTrue(node.isEditable());
        assertFalse(node.isRequired());
        // Worked example: maximum length 40 then 80 leaves one stored value, 80. Setting minimum
        // occurrence to 1 is what turns required on.
        assertTrue(node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "40"));
        assertEquals(40, node.getMaxLength());
        assertTrue(node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "80"));
        assertEquals(80, node.getMaxLength());
        assertEquals(1, node.getAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db).size());
        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
        assertTrue(node.isRequired());

        String e = SchemaFacetEnum.STRING_ENUMERATION_ENUM.db;
        // Enumeration values accumulate, and adding a value already present returns false and
        // stores nothing, so red and blue give size 2.
        assertTrue(node.addToAttributeValues(e, "red"));
        assertTrue(node.addToAttributeValues(e, "blue"));
        assertFalse(node.addToAttributeValues(e, "red"));
        assertEquals(2, node.getAttributeValues(e).size());

        // The color node qualifies as a primary key candidate; the width node under dims does not.
        assertTrue(node.isPrimaryKeyCandidate());
        assertFalse(group.isPrimaryKeyCandidate());
        assertEquals("nodetest/dims/width", group.getPath());
    }

    @Test
    public void workEntryWhoseFetchFailsIsNotReturnedUnloaded() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ItemWorkEntryList list = new ItemWorkEntryList(ctx) {
            // Every fetch throws, so get must pass the failure on as a runtime exception rather
            // than return the entry unloaded.
            protected IEntrySet getEntrySet(int[] ids) throws AustinException {
                throw new AustinException("fetch failed");
            }
        };
        list.add(new WorkEntry(1));
        try {
            list.get(0);
            fail();
        } catch (RuntimeException e) {
            // the failed fetch reaches the caller
        }
    }

    @Test
    public void workEntryListIteratorStepsBackToTheEntryItReturned() {
        ItemWorkEntryList list = new ItemWorkEntryList(null) {
            // Fetching is a no-op, so the list works with a null context.
            protected void fetchIfNecessary(int index) {}
        };
        WorkEntry a = new WorkEntry(1);
        list.add(a);
        ListIterator it = list.listIterator();
        assertSame(a, it.next());
        assertEquals(1, it.nextIndex());
        // After one next the cursor is at 1; previous must return that same entry.
        assertSame(a, it.previous());
    }
}
