package alsanor.common;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SearchPredicateEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.gendb.GenCtgScaSelectedCategoryTable;
import austin.gendb.GenCtgSitSelectedItem;
import austin.gendb.GenCtgSitSelectedItemTable;
import austin.screen.AggregateSearchParameters;
import austin.screen.AttributeSearchParameters;
import austin.screen.Search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.IStaticSelection;
import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

/** Selections of a catalog's items: a saved static selection, a dynamic rule saved and read back, a search by example, sorted ids. */
public class SelectionSearchTest {

    private static final String D = "\uf8ff";

    @Test
    public void selectsItemsStaticallyDynamicallyAndBySearch() throws Exception {
        String name = "p13sel" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        IMutableSpec spec = newSpec(ctx, name, BasicTypeEnum.INTEGER_ENUM);
        ICatalog catalog = newCatalog(ctx, name);
        ICategoryTree ctr = catalog.getPrimaryCategoryTree();
        ICategory tools = ctr.getCategoryByNamePath(name + D + "Tools", D);
        ICategory saws = ctr.getCategoryByNamePath(name + D + "Tools" + D + "Saws", D);
        int a1 = save(catalog, name, "A-1", "1", saws);
        int a2 = save(catalog, name, "A-2", "3", null);
        int a3 = save(catalog, name, "A-3", "5", tools);
        ctx.getDBContext().commit();

        // static: one item and one category (its own items), saved and read back by name
        ctx.getDBContext().useTransaction();
        IStaticSelection st = ctx.getCatalogMgr().buildStaticSelection(ctx, catalog, name + "st");
        st.addItemId(a2);
        st.addCategoryId(tools.getId());
        st.toDB();
        ctx.getDBContext().commit();
        assertEquals(ids(a2, a3), sorted(ctx.getCatalogMgr().getSelectionByName(name + "st").getItemList()));
        // unsaved, a selection counts its items
        StaticItemSelection unsaved = new StaticItemSelection(ctx, catalog, name + "un");
        unsaved.addItemId(a1);
        unsaved.addItemId(a3);
        assertEquals(2, unsaved.getEntryIdSource().size());

        // dynamic: a rule over an attribute, and one over a category and those below it
        String qty = "[" + name + ":" + name + "/qty]";
        ISelection dyn = ctx.getCatalogMgr().buildDynamicSelection(ctx, catalog, name + "dyn", qty + " > 2");
        assertEquals(ids(a2, a3), sorted(dyn.getItemList()));
        // saved, it is found again by name and lists the same items
        ctx.getDBContext().useTransaction();
        dyn.toDB();
        ctx.getDBContext().commit();
        assertEquals(ids(a2, a3), sorted(ctx.getCatalogMgr().getSelectionByName(name + "dyn").getItemList()));
        // saved again under its own name, it is updated in place
        int dynId = dyn.getId();
        ctx.getDBContext().useTransaction();
        dyn.toDB();
        ctx.getDBContext().commit();
        assertEquals(dynId, ctx.getCatalogMgr().getSelectionByName(name + "dyn").getId());
        ISelection below = ctx.getCatalogMgr().buildDynamicSelection(ctx, catalog, name + "cat",
            "[" + name + "@" + name + ":CATEGORY NAME] = \"Tools\"");
        assertEquals(ids(a1, a3), sorted(below.getItemList()));
        // negated, it keeps the items outside that category and those below it
        ISelection notBelow = ctx.getCatalogMgr().buildDynamicSelection(ctx, catalog, name + "notcat",
            "[" + name + "@" + name + ":CATEGORY NAME] != \"Saws\"");
        assertEquals(ids(a2, a3), sorted(notBelow.getItemList()));

        // search by example, then the found ids sorted by qty, highest first
        SearchByExampleBuilder sbe = new SearchByExampleBuilder(ctx, catalog);
        sbe.addSearchConstraint(new AttributeSearchParameters(
            CategorySpecAttrib.getByRuleAttributeName(ctx, catalog, qty), "3", 6));
        ISelection found = sbe.buildSelection();
        ItemIdSource source = found.getItemIdSource();
        source.setSortParameters(spec.getINode(name + "/qty").getId(), DbTypeEnum.NUMBER_ENUM, SortingOrderEnum.DESCENDING_ENUM);
        assertEquals(Arrays.toString(new int[] { a2, a1 }), Arrays.toString(source.getIds()));
        // a rule name without the catalog part, as getRuleAttributeName gives for default ids, is found too
        assertEquals(spec.getINode(name + "/qty").getId(),
            CategorySpecAttrib.getByRuleAttributeName(ctx, catalog, "[" + name + "/qty]").getId());

        // the items of one category, sorted by qty
        source = new ItemsInCategorySelection(ctx, catalog, ctr.getId(), tools.getId()).getItemIdSource();
        source.setSortParameters(spec.getINode(name + "/qty").getId(), DbTypeEnum.NUMBER_ENUM, SortingOrderEnum.DESCENDING_ENUM);
        assertEquals(Arrays.toString(new int[] { a3 }), Arrays.toString(source.getIds(0, 10)));
    }

    /** The aggregate search: two category values, two attribute values of one item, ids sorted by a value some items lack. */
    @Test
    public void aggregateSearchJoinsItsParametersAndSortsItemsWithoutTheValue() throws Exception {
        String name = "p13agg" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        IMutableSpec spec = newSpec(ctx, name, BasicTypeEnum.NUMBER_ENUM);
        ICatalog catalog = newCatalog(ctx, name);
        ICategoryTree ctr = catalog.getPrimaryCategoryTree();
        int a1 = save(catalog, name, "A-1", "1", ctr.getCategoryByNamePath(name + D + "Tools" + D + "Saws", D));
        int a2 = save(catalog, name, "A-2", "3", null);
        int a3 = save(catalog, name, "A-3", "5", ctr.getCategoryByNamePath(name + D + "Tools", D));
        Item b4 = (Item) catalog.newItem();
        b4.setAttributeValueUsingPath(name + "/sku", "B-4");
        b4.toDB(0, new ArrayList());
        ctx.getDBContext().commit();
        int sku = spec.getINode(name + "/sku").getId(), qty = spec.getINode(name + "/qty").getId();

        // two category values: the items of either category
        assertEquals(ids(a1, a3), sorted(aggregate(ctx, catalog, cat("Saws"), cat("Tools")).getItemIdSource().getIds()));
        // two attribute values: the items that meet both
        assertEquals(ids(a2, a3), sorted(aggregate(ctx, catalog, value(BasicTypeEnum.STRING_ENUM, SearchPredicateEnum.BEGINS_WITH_ENUM, "A-", sku),
            value(BasicTypeEnum.NUMBER_ENUM, SearchPredicateEnum.GE_ENUM, "3", qty)).getItemIdSource().getIds()));
        // sorted by qty, highest first: the item without a qty stays, first as Oracle sorts NULLs
        ItemIdSource source = aggregate(ctx, catalog, value(BasicTypeEnum.STRING_ENUM, SearchPredicateEnum.CONTAINS_ENUM, "-", sku)).getItemIdSource();
        source.setSortParameters(qty, DbTypeEnum.NUMBER_ENUM, SortingOrderEnum.DESCENDING_ENUM);
        assertEquals(Arrays.toString(new int[] { b4.getId(), a3, a2, a1 }), Arrays.toString(source.getIds()));
    }

    /** A selection built from the context alone takes a name, an id and a save, and lists no items. */
    @Test
    public void blankSelectionTakesNameIdAndSave() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        Selection sel = new Selection(ctx);
        sel.setName("p13blank");
        sel.setId(1);
        sel.toDB();
        assertEquals(0, sel.getItemList().length);
    }

    /** A static selection of a category tree, saved with an item and a category, keeps both rows. */
    @Test
    public void staticCategorySelectionSavesItsItems() throws Exception {
        String name = "p13cts" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        newSpec(ctx, name, BasicTypeEnum.INTEGER_ENUM);
        ICatalog catalog = newCatalog(ctx, name);
        ICategoryTree ctr = catalog.getPrimaryCategoryTree();
        ICategory tools = ctr.getCategoryByNamePath(name + D + "Tools", D);
        int a1 = save(catalog, name, "A-1", "1", tools);
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        StaticCategorySelection sel = new StaticCategorySelection(ctx, ctr, name);
        sel.addItemId(a1);
        sel.addCategoryId(tools.getId());
        sel.toDB();
        ctx.getDBContext().commit();
        GenCtgSitSelectedItem[] items = GenCtgSitSelectedItemTable.getBySelection(ctx, sel.getId(), ctx.getCompanyId());
        assertEquals(1, items.length);
        assertEquals(a1, items[0].getItemId());
        assertEquals(1, GenCtgScaSelectedCategoryTable.getBySelection(ctx, ctx.getCompanyId(), sel.getId()).length);
    }

    /** A static selection of a category tree, once saved, is read back by its id as a static selection. */
    @Test
    public void staticCategorySelectionIsReadBackById() throws Exception {
        String name = "p13ctr" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        newSpec(ctx, name, BasicTypeEnum.INTEGER_ENUM);
        ICategoryTree ctr = newCatalog(ctx, name).getPrimaryCategoryTree();
        ICategory tools = ctr.getCategoryByNamePath(name + D + "Tools", D);
        StaticCategorySelection sel = new StaticCategorySelection(ctx, ctr, name);
        sel.addCategoryId(tools.getId());
        sel.toDB();
        ctx.getDBContext().commit();
        assertEquals(ids(tools.getId()), sorted(StaticCategorySelection.getById(ctx, sel.getId()).getCategoryList()));
    }

    private static ItemDataSource aggregate(AustinContext ctx, ICatalog catalog, AggregateSearchParameters... parameters) throws Exception {
        return new Search().buildAggregateSelectQuery(ctx, catalog, Arrays.asList(parameters));
    }

    private static AggregateSearchParameters cat(String name) {
        return new AggregateSearchParameters(SearchPredicateEnum.EXACT_MATCH_ENUM, Collections.EMPTY_LIST, BasicTypeEnum.CATEGORY_ENUM, name);
    }

    private static AggregateSearchParameters value(BasicTypeEnum type, SearchPredicateEnum predicate, String value, int node) {
        AggregateSearchParameters p = new AggregateSearchParameters(predicate, Collections.EMPTY_LIST, type, value);
        p.setNodeIdsToIncludeInSearch(new int[] { node });
        return p;
    }

    /** A spec with a key sku and a qty of the given type, in a transaction left open. */
    private static IMutableSpec newSpec(AustinContext ctx, String name, BasicTypeEnum qtyType) throws Exception {
        ctx.getDBContext().useTransaction();
        IMutableSpec spec = ctx.getCatalogMgr().newSpec();
        spec.setCompanyId(ctx.getCompanyId());
        spec.setName(name);
        spec.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
        spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, name + "/sku");
        attr(spec.newNode("sku"), BasicTypeEnum.STRING_ENUM, "1");
        attr(spec.newNode("qty"), qtyType, "0");
        spec.toDB(0);
        return spec;
    }

    /** The catalog of that spec, its tree holding Tools/Saws, read back in a new transaction. */
    private static ICatalog newCatalog(AustinContext ctx, String name) throws Exception {
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(name);
        ctr.toDB(0, new ArrayList());
        ctx.getDBContext().commit();
        ctx.getDBContext().useTransaction();
        ctr = ctx.getCatalogMgr().getCategoryTreeByName(name);
        ctr.buildCategory(name + D + "Tools" + D + "Saws", "Saws");
        ctr.toDB(2, new ArrayList());
        ICatalog catalog = ctx.getCatalogMgr().newCatalog();
        catalog.setSpec(ctx.getCatalogMgr().getSpecByName(name, ctx.getCompanyId()));
        catalog.setName(name);
        catalog.setCatalogType("CATALOG");
        catalog.setPrimaryCategoryTree(ctr);
        catalog.toDB(0);
        ctx.getDBContext().commit();

        ctx.getDBContext().useTransaction();
        catalog = ctx.getCatalogMgr().getCatalogByName(name);
        return catalog;
    }

    private static void attr(IMutableNode node, BasicTypeEnum type, String min) throws Exception {
        node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, type.db);
        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, min);
        node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
    }

    private static int save(ICatalog catalog, String name, String sku, String qty, ICategory category) throws Exception {
        Item item = (Item) catalog.newItem();
        item.setAttributeValueUsingPath(name + "/sku", sku);
        item.setAttributeValueUsingPath(name + "/qty", qty);
        if (category != null) item.addToCategoryMap(category);
        ArrayList errors = new ArrayList();
        item.toDB(0, errors);
        assertEquals(errors.toString(), 0, errors.size());
        return item.getId();
    }

    private static String ids(int... ids) {
        return sorted(ids);
    }

    private static String sorted(int[] ids) {
        int[] copy = ids.clone();
        Arrays.sort(copy);
        return Arrays.toString(copy);
    }
}
