/*
 * Creates organizations on an organization spec and type, and reads them back. Each test builds a
 * spec named after the test, with string attributes, and a type on that spec. The first test saves
 * a parent and a child organization, and a fresh context must find the child with its id, type,
 * attribute and parent. The second test saves an organization twice in update mode and checks that
 * changing one attribute keeps the other stored attribute. The third test expands the organization
 * tree to an organization without users and looks for its add-user call.
 */
package welrefen;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;

import org.junit.Test;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

import welrefen.common.Organization;
import welrefen.common.OrganizationTree;
import welrefen.interfaces.IOrganization;
import welrefen.interfaces.IOrganizationType;

/** An organization type on an organization spec; an organization of that type under a parent, read back by name. */
public class OrganizationTest {

    @Test
    public void createsOrganizationAndReadsItBack() throws Exception {
        String name = "orgtest" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        // A toDB result of 1 is what this test expects for a newly saved type.
        assertEquals(1, newOrgType(ctx, name, new String[] { "city" }));
        IOrganization parent = ctx.getOrgMgr().newOrg();
        parent.setName(name + "p");
        parent.setOrgType(ctx.getOrgMgr().getOrgTypeByName(name));
        // The parent is saved first, so the lookup by name when setting the child's parent finds
        // it.
        parent.toDB(0);
        IOrganization org = ctx.getOrgMgr().newOrg();
        org.setName(name);
        org.setOrgType(ctx.getOrgMgr().getOrgTypeByName(name));
        org.setParent(ctx.getOrgMgr().getOrgByName(name + "p"));
        // Attribute paths are the spec name, a slash and the node name, matching the nodes that
        // newOrgType creates.
        org.setAttributeValue(name + "/city", "Austin");
        int id = org.toDB(0);
        ctx.getDBContext().commit();

        // Reading through a new context checks what was committed, not what the saving context
        // holds.
        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        IOrganization read = fresh.getOrgMgr().getOrgByName(name);
        assertNotNull(read);
        assertEquals(id, read.getId());
        assertEquals(name, read.getOrgType().getName());
        assertEquals("Austin", read.getAttributeValue(name + "/city"));
        assertEquals(name + "p", read.getParent().getName());
    }

    /** An organization loaded by reference id and saved with update mode keeps its stored attributes. */
    @Test
    public void updateKeepsStoredAttributes() throws Exception {
        String name = "orgupd" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        newOrgWithCityAndZip(ctx, name);

        IOrganization upd = Organization.getByReferenceId(ctx, name);
        upd.setName(name + "r");
        // Update mode (2) saves the rename; the organization is then reloaded, so the second save
        // starts from the stored state.
        upd.toDB(2);
        upd = Organization.getByReferenceId(ctx, name);
        upd.setAttributeValue(name + "/city", "Dallas");
        upd.toDB(2);
        ctx.getDBContext().commit();

        // The read goes by reference id because the name has changed; the zip value was never set
        // on either updated object, so it must come from the stored attributes.
        IOrganization read = Organization.getByReferenceId(AustinContext.getInitializedContext("trigo", "trigo_root"), name);
        assertEquals(name + "r", read.getName());
        assertEquals("Dallas", read.getAttributeValue(name + "/city"));
        assertEquals("78701", read.getAttributeValue(name + "/zip"));
    }

    /** The add-user button of an organization without users carries that organization's id. */
    @Test
    public void treeAddUserOfEmptyOrgNamesTheOrg() throws Exception {
        String name = "orgtree" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        IOrganization org = newOrgWithCityAndZip(ctx, name);

        OrganizationTree tree = new OrganizationTree(ctx);
        tree.createNewOrgTree();
        // Tree node ids are the type id with "ogt_" in front and the organization id with "org_"
        // in front; the type is expanded before the organization.
        tree.expandById("ogt_" + org.getOrgTypeId());
        tree.expandById("org_" + org.getId());
        // The rendered tree must contain an add_user call that carries this organization's id.
        assertTrue(tree.toString().indexOf("add_user(\"" + org.getId() + "\")") >= 0);
    }

    private static IOrganization newOrgWithCityAndZip(AustinContext ctx, String name) throws Exception {
        ctx.getDBContext().useTransaction();
        newOrgType(ctx, name, new String[] { "city", "zip" });
        IOrganization org = ctx.getOrgMgr().newOrg();
        org.setName(name);
        org.setReferenceId(name);
        org.setOrgType(ctx.getOrgMgr().getOrgTypeByName(name));
        org.setAttributeValue(name + "/city", "Austin");
        org.setAttributeValue(name + "/zip", "78701");
        // Mode 0 is the insert path here; the reference id lets the update test load the
        // organization again.
        org.toDB(0);
        ctx.getDBContext().commit();
        // The organization is returned as read back by name after the commit, so its id and type
        // id are filled in.
        return ctx.getOrgMgr().getOrgByName(name);
    }

    /** An organization spec with these string attributes and a type on it, both named name; returns the type's toDB result. */
    private static int newOrgType(AustinContext ctx, String name, String[] attrs) throws Exception {
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.ORG_SPEC_ENUM.db);
        for (int i = 0; i < attrs.length; i++) {
            // Each name becomes a string attribute node with a maximum length of 40.
            IMutableNode node = spec.newNode(attrs[i]);
            node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "40");
        }
        // The spec is saved before the type, so the lookup by name and company below finds it.
        spec.toDB(0);
        IOrganizationType type = ctx.getOrgMgr().newOrgType();
        type.setName(name);
        type.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        return type.toDB(0);
    }
}
