/*
 * Exercises category trees against the database in two tests. The first builds Tools/Saws in one
 * tree and Cutting in another, fetches both again through another context to check parent, child
 * and descendant links and the ancestor query, then saves a mapping from Saws to Cutting and reads
 * it back through a third context. The second builds a catalog through a script, adds Tools with
 * two child categories, maps one item to Tools only, and checks that the drill-down script
 * generated for Tools reports one item there.
 */
package alsanor.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.interpreter.engine.Script;
import austin.jspTools.CategoryTreeView;
import austin.util.MultiTypeList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICategoryTreeMap;
import alsanor.interfaces.IItem;

/** Category trees: a hierarchy built by path and read back, and a category-to-category map between two trees. */
public class CategoryTreeWorkTest {

    /**
     * D separates the levels of a category name path, both in buildCategory paths and as the
     * separator given to getCategoryByNamePath.
     */
    private static final String D = "\uf8ff";

    @Test
    public void buildsHierarchyAndMapsCategories() throws Exception {
        String name = "p13ctr" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getDBContext().useTransaction();
        ICategoryTree src = ctx.getCatalogMgr().newCategoryTree();
        src.setName(name + "a");
        src.toDB(0, new ArrayList());
        ICategoryTree dst = ctx.getCatalogMgr().newCategoryTree();
        dst.setName(name + "b");
        dst.toDB(0, new ArrayList());
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        src = ctx.getCatalogMgr().getCategoryTreeByName(name + "a");
        // The three-level path also yields a Tools category, which is looked up below by its own
        // two-level path.
        src.buildCategory(name + "a" + D + "Tools" + D + "Saws", "Saws");
        src.toDB(2, new ArrayList());
        dst = ctx.getCatalogMgr().getCategoryTreeByName(name + "b");
        dst.buildCategory(name + "b" + D + "Cutting", "Cutting");
        dst.toDB(2, new ArrayList());
        ctx.getDBContext().commit();

        // The trees are fetched again by name through another context instead of reusing src and
        // dst.
        AustinContext fresh = AustinContext.getInitializedContext("trigo", "trigo_root");
        fresh.getDBContext().useTransaction();
        src = fresh.getCatalogMgr().getCategoryTreeByName(name + "a");
        dst = fresh.getCatalogMgr().getCategoryTreeByName(name + "b");
        ICategory tools = src.getCategoryByNamePath(name + "a" + D + "Tools", D);
        ICategory saws = src.getCategoryByNamePath(name + "a" + D + "Tools" + D + "Saws", D);
        assertNotNull(saws);
        assertTrue(tools.getChildrenIds().containsInt(saws.getId()));
        assertTrue(src.getRootCategory().hasDescendent(saws));
        // the tree opened at Tools (CONNECT BY up the hierarchy): the children of Tools and of its ancestors, by name
        String[][] children = src.getAllCategoryChildrenIdFromCategory(new String[] { "" + tools.getId() }, false);
        // Two rows are expected for Tools: Saws first, then Tools itself, each with its id in
        // column 1.
        assertEquals(2, children.length);
        assertEquals("" + saws.getId(), children[0][1]);
        assertEquals("" + tools.getId(), children[1][1]);
        ICategory cutting = dst.getCategoryByNamePath(name + "b" + D + "Cutting", D);
        // The map runs from the source tree to dst; addMapping records Saws to Cutting and toDB
        // saves it before the commit.
        ICategoryTreeMap map = src.getCategoryTreeMap(dst);
        map.addMapping(saws, cutting);
        map.toDB();
        fresh.getDBContext().commit();

        AustinContext again = AustinContext.getInitializedContext("trigo", "trigo_root");
        src = again.getCatalogMgr().getCategoryTreeByName(name + "a");
        dst = again.getCatalogMgr().getCategoryTreeByName(name + "b");
        // getDstCategoryIdList lists the destination ids mapped from one source id; exactly one,
        // Cutting's, is expected.
        MultiTypeList mapped = src.getCategoryTreeMap(dst).getDstCategoryIdList(saws.getId());
        assertEquals(1, mapped.size());
        assertEquals(cutting.getId(), mapped.getInt(0));
    }

    @Test
    public void drillDownCountsEachItemOfTheSelectedCategoryOnce() throws Exception {
        String name = "p13ctv" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        HashMap vars = new HashMap();
        vars.put("name", name);
        // The script builds a test spec and a catalog, both called name, inside a transaction;
        // name reaches the script through vars.
        Script.getScript(ctx, new StringReader("useTransaction { buildCatalog(buildTestSpec(name, \"CAT_SPEC\", 2), name); }"), false)
            .run(ctx, vars);
        ctx.getDBContext().useTransaction();
        ICategoryTree tree = ctx.getCatalogMgr().getCatalogByName(name).getPrimaryCategoryTree();
        tree.buildCategory(name + D + "Tools" + D + "Saws", "Saws");
        tree.buildCategory(name + D + "Tools" + D + "Drills", "Drills");
        tree.toDB(2, new ArrayList());
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        ICatalog catalog = ctx.getCatalogMgr().getCatalogByName(name);
        tree = catalog.getPrimaryCategoryTree();
        ICategory tools = tree.getCategoryByNamePath(name + D + "Tools", D);
        IItem item = catalog.newItem();
        item.setAttributeValueUsingPath(name + "/attr_0", "sku1");
        // The item is mapped to Tools only, not to Saws or Drills, so the expected count of 1
        // comes from Tools itself.
        item.addToCategoryMap(tools);
        ArrayList errors = new ArrayList();
        item.toDB(0, errors);
        ctx.getDBContext().commit();
        assertEquals(errors.toString(), 0, errors.size());

        // the tree opened at Tools, which holds the one item and has two child categories
        String js = CategoryTreeView.displayDrillDown(ctx, new EntireCatalogSelection(ctx, catalog), tree,
            new String[0], tools.getId(), false, null, null);
        // The generated text must set nbItems to 1 on the node keyed cn_<Tools id>_cat; the whole
        // text is the assertion message.
        assertTrue(js, js.contains("tree['cn_" + tools.getId() + "_cat'].nbItems = 1;"));
    }
}
