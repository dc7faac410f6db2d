/*
 * Saves a catalog spec with one key attribute node, a category tree and a catalog over them in one
 * transaction, using the catalog manager. It then reads all three back through a second context
 * and checks the spec type, the key path and the links between them. Last, it saves the spec a
 * second time with toDB(2) and confirms through a third context that the key path still resolves.
 */
package austin.context;

import static org.junit.Assert.*;

import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;

import java.util.ArrayList;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;

/** A context on the shipped schema: a spec and a catalog made through the managers and read back. */
public class AustinContextTest {

    @Test
    public void createsSpecAndCatalogAndReadsThemBack() throws Exception {
        // The clock suffix keeps the spec, tree and catalog names unique across runs against the
        // same database.
        String name = "ctxtest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        IMutableNode node = spec.newNode("sku");
        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "40");
        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
        node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        spec.toDB(0);

        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(name);
        ctr.toDB(0, new ArrayList());
        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        // The catalog gets the stored spec, fetched again by name, rather than the mutable spec
        // object built above.
        catalog.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        catalog.setName(name);
        catalog.setCatalogType("CATALOG");
        catalog.setPrimaryCategoryTree(ctr);
        catalog.toDB(0);
        ctx.getDBContext().commit();

        // The reads below go through a newly initialized context instead of ctx.
        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        ISpec read = fresh.getCatalogMgr().getSpecByName(name, fresh.getCompanyId());
        assertNotNull(read);
        assertEquals(SpecTypeEnum.CAT_SPEC_ENUM, read.getSpecType());
        assertEquals(name + "/sku", read.getPrimaryKeyNode().getPath());
        ICatalog readCtg = fresh.getCatalogMgr().getCatalogByName(name);
        // The ids are compared, so the catalog must point to the same stored spec.
        assertEquals(read.getId(), readCtg.getSpec().getId());
        assertEquals(name, readCtg.getPrimaryCategoryTree().getName());

        // saving the spec again closes its old rows and keeps its nodes live, itself and no other
        fresh.getDBContext().useTransaction();
        // The spec is loaded again as mutable by its id and saved with toDB(2) in a transaction of
        // its own.
        fresh.getCatalogMgr().getMutableSpecById(read.getId()).toDB(2);
        fresh.getDBContext().commit();
        AustinContext third = AustinContext.getInitializedContext("trigo", "trigo_root");
        assertEquals(name + "/sku", third.getCatalogMgr().getSpecByName(name, third.getCompanyId()).getPrimaryKeyNode().getPath());
    }
}
