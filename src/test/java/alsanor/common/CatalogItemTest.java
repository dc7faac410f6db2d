package alsanor.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;

import java.util.ArrayList;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/** A catalog whose spec validates item values: an item saved and read back, a wrong value refused. */
public class CatalogItemTest {

    @Test
    public void savesItemAndRefusesWrongValue() throws Exception {
        String name = "p6ctg" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        IMutableNode sku = spec.newNode("sku");
        sku.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        sku.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        sku.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "20");
        sku.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
        sku.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        IMutableNode qty = spec.newNode("qty");
        qty.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        qty.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.INTEGER_ENUM.db);
        qty.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
        qty.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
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
        Item item = (Item) catalog.newItem();
        item.setAttributeValueUsingPath(name + "/sku", "A-1");
        item.setAttributeValueUsingPath(name + "/qty", "12");
        ArrayList errors = new ArrayList();
        item.toDB(0, errors);
        ctx.getDBContext().commit();
        assertEquals(errors.toString(), 0, errors.size());

        ctx.getDBContext().useTransaction();
        Item read = (Item) ctx.getCatalogMgr().getCatalogByName(name).getItemByPrimaryKey("A-1");
        assertEquals("12", read.getAttributeValueUsingPath(name + "/qty").getSimpleValueString());
        Item bad = (Item) catalog.newItem();
        bad.setAttributeValueUsingPath(name + "/sku", "A-2345678901234567890");
        errors = new ArrayList();
        bad.toDB(0, errors);
        ctx.getDBContext().commit();
        assertEquals(1, errors.size());
        assertNull(ctx.getCatalogMgr().getCatalogByName(name).getItemByPrimaryKey("A-2345678901234567890"));
    }
}
