/*
 * Builds a lookup-table spec and table with one row, then an item spec whose colour attribute a
 * script ties to that table, then a category tree and a catalog on that spec; each stage is
 * committed before the next reads its objects back by name. The first test saves an item with a
 * category and reads it back. It saves the item twice more and checks the category stays, then
 * checks that a too-long sku and a colour missing from the table each give one error and store
 * nothing. The second test checks that a category name holding &, < and > comes back unchanged
 * from the category's XML.
 */
package alsanor.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.interpreter.engine.Script;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/**
 * A catalog whose spec validates item values: an item saved and read back with its category, saved
 * again, a wrong value refused; a lookup-table attribute made by script takes only the table's keys.
 */
public class CatalogItemTest {

    @Test
    public void savesItemAndRefusesWrongValue() throws Exception {
        // The time suffix gives the spec, table, tree and catalog new names on each run, so no run
        // meets rows left by an earlier one.
        String name = "p6ctg" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        // the lookup table is a catalog made first, so the item catalog is never catalog 1 (the company's id)
        IMutableSpec lspec = ctx.getCatalogMgr().newSpec();
        lspec.setCompanyId(ctx.getCompanyId());
        lspec.setName(name + "l");
        lspec.setType(SpecTypeEnum.LKP_SPEC_ENUM.db);
        // The primary key is written as a path, the spec name plus "/key", the same form that
        // later goes to setAttributeValueUsingPath.
        lspec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "l/key");
        // Both key and value are single required strings, since minimum and maximum occurrence are
        // each 1.
        for (String a : new String[] { "key", "value" }) {
            IMutableNode node = lspec.newNode(a);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        }
        // The spec is saved and then fetched by name because newLookupTable takes the stored spec
        // and not this builder object.
        lspec.toDB(0);
        ctx.getLkpMgr().newLookupTable(name + "lt", ctx.getCatalogMgr().getSpecByName(name + "l", ctx.getCompanyId()), "");
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        IItem row = ctx.getCatalogMgr().getCatalogByName(name + "lt").newItem();
        row.setAttributeValueUsingPath(name + "l/key", "RED", false);
        row.setAttributeValueUsingPath(name + "l/value", "Red", false);
        // Nothing checks this error list; the script's lookup of RED later shows that the row was
        // stored.
        row.toDB(0, new ArrayList());
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        IMutableNode sku = spec.newNode("sku");
        sku.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        sku.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        // A maximum length of 20 is what the later sku "A-2345678901234567890" breaks, with 21
        // characters.
        sku.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "20");
        sku.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
        sku.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        IMutableNode qty = spec.newNode("qty");
        qty.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        qty.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.INTEGER_ENUM.db);
        // Minimum occurrence 0 makes qty optional, so an item with only a sku may still be saved.
        qty.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
        qty.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        // The map carries spec and name into the script, and the script's variable found comes
        // back through it.
        HashMap vars = new HashMap();
        vars.put("spec", spec);
        vars.put("name", name);
        // The script adds the colour node to this still unsaved spec and ties it to the table,
        // then looks up RED and BLUE.
        Script.getScript(ctx, new StringReader("buildSpecLKPNode(spec, name + \"/colour\", name + \"lt\", 3);\n"
            + "t = getLkpByName(name + \"lt\");\n found = lkpLookup(t, \"RED\", 0) + \" \" + lkpLookup(t, \"BLUE\", 0);"), false).run(ctx, vars);
        // RED maps to its value "Red" and BLUE is missing from the table, so its lookup joins in
        // as "null".
        assertEquals("Red null", vars.get("found"));
        // The spec is saved only after the script, so the stored spec includes the colour node.
        spec.toDB(0);
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(name);
        ctr.toDB(0, new ArrayList());
        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        // The catalog gets the spec as read back from the database, with the colour node the
        // script added.
        catalog.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        catalog.setName(name);
        catalog.setCatalogType("CATALOG");
        catalog.setPrimaryCategoryTree(ctr);
        catalog.toDB(0);
        ctx.getDBContext().commit();
        ctx.getDBContext().useTransaction();
        ctr = ctx.getCatalogMgr().getCategoryTreeByName(name);
        ctr.buildCategory(name + "\uf8ffTools & Parts", "Tools & Parts");
        ctr.toDB(2, new ArrayList());
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        catalog = ctx.getCatalogMgr().getCatalogByName(name);
        Item item = (Item) catalog.newItem();
        item.setAttributeValueUsingPath(name + "/sku", "A-1");
        item.setAttributeValueUsingPath(name + "/qty", "12");
        item.setAttributeValueUsingPath(name + "/colour", "RED");
        // The second argument names the delimiter that splits the path.
        ICategory tools = catalog.getPrimaryCategoryTree().getCategoryByNamePath(name + "\uf8ffTools & Parts", "\uf8ff");
        item.addToCategoryMap(tools);
        ArrayList errors = new ArrayList();
        // Validation failures go into the list instead of being thrown, and the assertion message
        // prints them.
        item.toDB(0, errors);
        ctx.getDBContext().commit();
        assertEquals(errors.toString(), 0, errors.size());

        ctx.getDBContext().useTransaction();
        // The sku value works as the primary key for lookup.
        Item read = (Item) ctx.getCatalogMgr().getCatalogByName(name).getItemByPrimaryKey("A-1");
        assertEquals("12", read.getAttributeValueUsingPath(name + "/qty").getSimpleValueString());
        assertTrue(read.getCategoryIds().containsInt(tools.getId()));
        // the item's XML holds its category path, escaped
        assertEquals(name + "~~~~~Tools & Parts", austin.util.XMLUtils.read(new StringReader(read.getAssociationsXMLRepresentation()), false)
            .getElementsByTagName("Path").item(0).getTextContent());
        // saved again, twice, it keeps its category
        for (int i = 0; i < 2; i++) {
            // Each pass stores a different qty, 13 and then 14, so every save writes a change.
            read.setAttributeValueUsingPath(name + "/qty", "" + (13 + i));
            errors = new ArrayList();
            read.toDB(2, errors);
            assertEquals(errors.toString(), 0, errors.size());
            ctx.getDBContext().commit();
            ctx.getDBContext().useTransaction();
            // The item is read again from the database so the category check sees the stored
            // associations.
            read = (Item) ctx.getCatalogMgr().getCatalogByName(name).getItemByPrimaryKey("A-1");
            assertTrue(read.getCategoryIds().containsInt(tools.getId()));
        }
        Item bad = (Item) catalog.newItem();
        bad.setAttributeValueUsingPath(name + "/sku", "A-2345678901234567890");
        errors = new ArrayList();
        bad.toDB(0, errors);
        ctx.getDBContext().commit();
        // Exactly one error, and the lookup after commit finds no item under that sku.
        assertEquals(1, errors.size());
        assertNull(ctx.getCatalogMgr().getCatalogByName(name).getItemByPrimaryKey("A-2345678901234567890"));
        // a value that is no key of the lookup table is refused
        ctx.getDBContext().useTransaction();
        bad = (Item) catalog.newItem();
        bad.setAttributeValueUsingPath(name + "/sku", "A-3");
        // BLUE is not a key of the table, as the script's lookup showed.
        bad.setAttributeValueUsingPath(name + "/colour", "BLUE");
        errors = new ArrayList();
        bad.toDB(0, errors);
        ctx.getDBContext().commit();
        assertEquals(1, errors.size());
        assertNull(ctx.getCatalogMgr().getCatalogByName(name).getItemByPrimaryKey("A-3"));
    }

    /** A category whose name holds markup characters gives well-formed XML that keeps the name. */
    @Test
    public void categoryNameWithMarkupIsEscapedInXml() throws Exception {
        // The name holds &, < and >, which must be escaped for the XML to parse.
        String name = "p6xml" + System.currentTimeMillis(), cat = "Tools & <Parts>";
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(name);
        ctr.toDB(0, new ArrayList());
        ctx.getDBContext().commit();
        ctx.getDBContext().useTransaction();
        ctr = ctx.getCatalogMgr().getCategoryTreeByName(name);
        ctr.buildCategory(name + "\uf8ff" + cat, cat);
        ctr.toDB(2, new ArrayList());
        ctx.getDBContext().commit();
        ICategory read = ctx.getCatalogMgr().getCategoryTreeByName(name).getCategoryByNamePath(name + "\uf8ff" + cat, "\uf8ff");
        // The representation is wrapped in one Category element so that it parses as a single
        // document.
        org.w3c.dom.Document doc = austin.util.XMLUtils.read(new StringReader("<Category>" + read.getXMLRepresentation() + "</Category>"), false);
        assertEquals(cat, doc.getElementsByTagName("DisplayName").item(0).getTextContent());
        // In the Path text the tree's delimiter appears as "~~~~~".
        assertEquals(name + "~~~~~" + cat, doc.getElementsByTagName("Path").item(0).getTextContent());
    }
}
