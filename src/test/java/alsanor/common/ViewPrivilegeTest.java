/*
 * Builds a spec with sku, qty and note, one tree, and two catalogs on that spec and tree. It then
 * saves an edit view of the first catalog holding only sku and qty, and an access privilege for
 * the user's first role that marks qty 'V' and sku and note 'E'. A fresh context then checks
 * several things. The privilege makes qty read-only and the view offers sku and qty but not note.
 * The second catalog's system default view belongs to that catalog and keeps qty editable. The
 * second test builds two item views on one item and checks that the first view's HTML carries only
 * its own numbers.
 */
package alsanor.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.interpreter.engine.Script;
import austin.web.webobjects.Form;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;
import alsanor.view.ItemNodeView;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;

/** A catalog view shows only its attributes; an access privilege of the user's role makes one read-only. */
public class ViewPrivilegeTest {

    @Test
    public void viewLimitsAttributesAndPrivilegeMakesOneReadOnly() throws Exception {
        String name = "p13view" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        // sku is required and qty and note are optional, all as single strings.
        attr(spec.newNode("sku"), "1");
        attr(spec.newNode("qty"), "0");
        attr(spec.newNode("note"), "0");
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
        ICatalog other = ctx.getCatalogMgr().newCatalog();
        other.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        other.setName(name + "b");
        other.setCatalogType("CATALOG");
        // Both catalogs share the one tree and spec, so node ids are the same in each.
        other.setPrimaryCategoryTree(ctr);
        other.toDB(0);
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        catalog = ctx.getCatalogMgr().getCatalogByName(name);
        ISpec read = catalog.getSpec();
        int sku = read.getINode(name + "/sku").getId(), qty = read.getINode(name + "/qty").getId();
        int note = read.getINode(name + "/note").getId();
        HashMap shown = new HashMap();
        // Only sku and qty go in the view, so note is left out of it.
        shown.put(new ViewNodeHolder(read.getINode(name + "/sku")), new ViewValueHolder(0, 'E'));
        shown.put(new ViewNodeHolder(read.getINode(name + "/qty")), new ViewValueHolder(1, 'E'));
        new CtgView(ctx, name, catalog, CatalogViewEnum.ITEM_EDIT_ENUM, shown).toDB(0);
        // once a role has privileges for the catalog, only the attributes they name are open to it
        HashMap limits = new HashMap();
        limits.put(new ViewNodeHolder(read.getINode(name + "/sku")), new ViewValueHolder('E'));
        // qty gets 'V' where the others get 'E'; the later assertions show that 'V' leaves it
        // viewable but not editable.
        limits.put(new ViewNodeHolder(read.getINode(name + "/qty")), new ViewValueHolder('V'));
        limits.put(new ViewNodeHolder(read.getINode(name + "/note")), new ViewValueHolder('E'));
        // The first role of the current user is taken; indexing fails if the user has no role.
        int role = ctx.getSecurityContext().getAllRolesForUser(ctx.getSecurityContext().getUserId())[0].getRoleId();
        new CtgAccessPrv(ctx, catalog, role, limits).toDB(0);
        ctx.getDBContext().commit();

        // A new context reads the saved view and privilege instead of reusing ctx.
        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        catalog = fresh.getCatalogMgr().getCatalogByName(name);
        assertFalse(fresh.getCtgViewMgr().getCAPByCtgRole(catalog, role).isEditable(qty));
        ICtgView view = fresh.getCtgViewMgr().getByName(catalog, name, CatalogViewEnum.ITEM_EDIT_ENUM);
        assertTrue(view.isPermissionAvailable(sku));
        assertTrue(view.isPermissionAvailable(qty));
        // note has a privilege but is absent from the view, so the view does not offer it.
        assertFalse(view.isPermissionAvailable(note));
        assertTrue(view.isEditable(sku));
        assertFalse(view.isEditable(qty));
        // the system view of another catalog is that catalog's, with its own rights
        assertFalse(fresh.getCtgViewMgr().getByName(catalog, "[System Default]", CatalogViewEnum.ITEM_EDIT_ENUM).isEditable(qty));
        ICtgView otherView = fresh.getCtgViewMgr().getByName(fresh.getCatalogMgr().getCatalogByName(name + "b"), "[System Default]", CatalogViewEnum.ITEM_EDIT_ENUM);
        assertEquals(name + "b", otherView.getContainer().getName());
        // The second catalog has no privilege record, so qty is editable in its view.
        assertTrue(otherView.isEditable(qty));
    }

    @Test
    public void itemViewLinksKeepTheirOwnTreeAndCategoryWhenAnotherViewIsBuilt() throws Exception {
        String name = "treeview" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // A script builds the test spec and its catalog inside its own transaction.
        Script.getScript(ctx, new StringReader("useTransaction { buildCatalog(buildTestSpec(\"" + name + "\", \"CAT_SPEC\", 2), \"" + name + "\"); }"))
            .run(ctx, new HashMap());
        ICatalog catalog = ctx.getCatalogMgr().getCatalogByName(name);
        IItem item = catalog.newItem();
        item.setAttributeValueUsingPath(name + "/attr_0", "k1");
        ICtgView view = ctx.getCtgViewMgr().getDefault(catalog, CatalogViewEnum.ITEM_EDIT_ENUM);
        // Each view gets its own pair of numbers, so the numbers found in the HTML show which
        // view's values were used.
        ItemNodeView first = new ItemNodeView(ctx, null, item, "0", view, new Form(ctx, "f"), 70001, 70002);
        // The second view is built only for its effect; it must not change what the first one
        // renders.
        new ItemNodeView(ctx, null, item, "1", view, new Form(ctx, "f"), 80001, 80002);
        String html = first.displayListEntryNode(item.getMasterNode().getEntryNode(name + "/attr_0"), false, false, true);
        // On failure the HTML itself is the message, so the numbers it held can be seen.
        assertTrue(html, html.contains("70001") && html.contains("70002") && !html.contains("80001"));
    }

    private static void attr(IMutableNode node, String min) throws Exception {
        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, min);
        node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
    }
}
