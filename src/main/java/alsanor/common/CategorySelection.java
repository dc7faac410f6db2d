/*
 * Builds the query for the items mapped to one category of a category tree in a catalog, at the
 * catalog's current version, and wraps it in an item id source that pages through those ids and
 * counts them. getSql produces the base select/from/where. toSql and the id source both start from
 * it, and the id source may wrap it in a query that sorts by an attribute value. The nested test
 * case looks up a catalog, tree and category by name and runs the id source both unsorted and with
 * a descending sort.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.db.SelectFromWhere;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import java.util.Iterator;

import junit.framework.TestCase;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.INode;

/**
 * "Selection" of the items contained within a Category.
 */
public class CategorySelection implements ISelection {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/alsanor/common/CategorySelection.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    private ISelection _first;

    private ISelection _second;

    private AustinContext _ctx;

    private ICatalog _ctg;

    private String _name;

    /**
     * Category tree id and category id that getSql binds into its WHERE clause.
     */
    private int _ctrId, _catId;

    /**
     * @see alsanor.interfaces.ISelection#getItemList()
     */
    public int[] getItemList() throws AustinException {
        throw new RuntimeException("not yet implemented");
    }

    /**
     * @see alsanor.interfaces.ISelection#getItemSet(boolean)
     */
    public IItemSet getItemSet(boolean setSizeFlag) throws AustinException {
        throw new RuntimeException("not yet implemented");
    }
    
    public ItemIdSource getItemIdSource() {
        // Each call returns a new anonymous source, so the cached size below is not shared between
        // calls.
        return new ItemIdSource(_ctx, _ctg) {
            // Cached row count; -1 marks that size has not run its count query yet.
            private int _size = -1;
            public final int[] getIds(int start, int end) throws AustinException {
                // sort by the attribute value when a sort order has been set
                boolean useView = (_sortOrder!=SortingOrderEnum.UNDEFINED_ENUM); 
                // Both branches start from this same base selection, so the sorted and unsorted
                // queries return the same set of items.
                final SelectFromWhere sqlSelection = CategorySelection.this.getSql();
                _ctx.getCompanyId();

                // Start and end both take the catalog's current version, so only attribute rows
                // whose version range spans that one version match; for version 7 a row needs
                // ita_version_id <= 7 and ita_next_version_id >= 7.
                int nItemVersionStart = _ctg.getVersionId();
                int nItemVersionEnd = _ctg.getVersionId();
                String query;
                if (useView) {
                    // The first branch joins the selection's tables to the attribute table to take
                    // each item's value at the sort node. The second branch adds the selected
                    // items that have no such attribute row, giving them the type's database null
                    // value, so no item drops out of the result. Text values sort by UPPER(value)
                    // so case is ignored, and DESC is added only for a descending order.
                    query = new StringBuffer(" SELECT itm_id FROM        (            ( SELECT icm_item_id as itm_id, ")
                        .append(AttrValue.getColumnNameForType(_nodeType))
                        .append(" AS value               FROM tctg_ita_item_attributes, ").append(sqlSelection.getFrom())
                        .append("              WHERE ita_node_id = ").append(_nodeId)
                        .append("                AND ita_catalog_id = ").append(_ctg.getId())
                        .append("                AND ita_next_version_id >= ").append(nItemVersionEnd)
                        .append("                AND ita_version_id <= ").append(nItemVersionStart)
                        .append("                AND icm_item_id = ita_item_id               ")
                        .append(sqlSelection.getWhere()!=null?"and " + sqlSelection.getWhere():"")
                        .append("           )        UNION ALL           ( SELECT itm_id, ")
                        .append(AttrValue.getDbNullValueForType(_nodeType)).append(" AS value               FROM ( ")
                        .append(sqlSelection.getQuery())
                        .append(" )               WHERE NOT EXISTS                    ( SELECT 1                        FROM tctg_ita_item_attributes                        WHERE ita_node_id = ")
                        .append(_nodeId).append("                         AND ita_catalog_id = ").append(_ctg.getId())
                        .append("                         AND ita_next_version_id >= ").append(nItemVersionEnd)
                        .append("                         AND ita_version_id <= ").append(nItemVersionStart)
                        .append("                         AND ita_item_id = itm_id                    )           )        )        ORDER BY ")
                        .append(_nodeType==DbTypeEnum.VARCHAR2_ENUM?"UPPER(value)":"value").
                            append(' ').append(_sortOrder==SortingOrderEnum.DESCENDING_ENUM?" DESC ":"").toString();
                } else {
                    // Without a sort order the base query runs unchanged, with no ORDER BY of its
                    // own.
                    query = sqlSelection.getQuery();
                }
                // The start and end bounds go to newQuery along with the query text, and the
                // processor turns the single id column into an int array.
                return (int[])_ctx.getDBContext().newQuery(query, start, end).execute(Int1DProcessor.inst(true));
            }
            
            public final int size() throws AustinException {
                // The count query runs only on the first call; later calls return the cached
                // value.
                if (_size==-1) {
                    String query = CategorySelection.this.getSql().getCountQuery();
                    // Takes the first cell of the first row and passes it to checkString with "0"
                    // as the fallback before parsing it as an integer.
                    String result = _ctx.getDBContext().executeQuery(query)[0][0];
                    _size = Integer.parseInt(StringUtils.checkString(result,"0"));
                }
                return _size;
            }
        };
    }
    
    /**
     * @see alsanor.interfaces.ISelection#getSelection()
     */
    public ISelection getSelection() { 
        return this;
    }

    /**
     * returns the SQL for this Selection
     */
    public String toSql() throws AustinException {
        // Same text as getSql().getQuery(), so it matches the query the id source runs when no
        // sort order is set.
        return getSql().getQuery();
    }

    /**
     * returns the SQL for this Selection as a SelectFromWhere object
     */
    public SelectFromWhere getSql() {
        // Rows are limited to the context's company, this catalog, tree and category, and to map
        // entries whose version range covers the catalog's current version; for version 5 a row
        // needs icm_version_id <= 5 and icm_next_version_id >= 5. The version is read from the
        // catalog on each call, so a new object reflects the catalog's version at that moment.
        final SelectFromWhere sqlSelection = new SelectFromWhere(
            "icm_item_id AS itm_id",
            "tctg_icm_item_category_map", 
            new StringBuffer("icm_company_id = ").append(_ctx.getCompanyId()).append("\n" +
            "   AND icm_catalog_id = ").append(_ctg.getId()).append("\n" +
            "   AND icm_cat_tree_id = ").append(_ctrId).append("\n" +
            "   AND icm_category_id = ").append(_catId).append("\n" +
            "   AND icm_version_id <= ").append(_ctg.getVersionId()).append("\n" +
            "   AND icm_next_version_id >= ").append(_ctg.getVersionId()).toString());
        return sqlSelection;
    }

    /**
     * @see alsanor.interfaces.ISelection#getType()
     */
    public String getType() {
        throw new RuntimeException("not yet implemented");
    }

    /**
     * @see alsanor.interfaces.ISelection#getName()
     */
    public String getName() {
        return _name;
    }

    /**
     * @see alsanor.interfaces.ISelection#getHiddenFlag()
     */
    public String getHiddenFlag() {
        throw new RuntimeException("not yet implemented");
    }

    /**
     * @see alsanor.interfaces.ISelection#getCatalog()
     */
    public ICatalog getCatalog() {
        return _ctg;
    }

    public int getCatalogId() {
        return _ctg.getId();
    }

    public int getVersionId() {
        return _ctg.getVersionId();
    }

    /**
     * @see alsanor.interfaces.ISelection#getCompanyId()
     */
    public int getCompanyId() {
        return _ctx.getCompanyId();
    }

    /**
     * No constructor sets the name, so getName returns null until this is called.
     */
    public void setName(String name) {
        _name = name;
    }

    public int getId() {
        throw new RuntimeException("not yet implemented");
    }

    public void setId(int objectId) {
        throw new RuntimeException("not yet implemented");
    }

    public void setObjectGroupId(int groupId) {
        // Selections don't support group ids
    }

    public int getObjectGroupId() throws AustinException {
        // Selections don't support group ids
        return -1;
    }

    public int delete(boolean autocommit) throws AustinException {
        throw new RuntimeException("not yet implemented");
    }

    public int delete() throws AustinException {
        throw new RuntimeException("not yet implemented");
    }

    public void toDB() throws AustinException {
        throw new RuntimeException("not yet implemented");
    }

    public CategorySelection(AustinContext ctx, ICatalog ctg, ICategory cat) {
        // Takes the tree id from the category's own tree, so the selection is tied to the tree the
        // category belongs to.
        this(ctx, ctg, cat.getCategoryTree().getId(), cat.getId());
    }

    public CategorySelection(AustinContext ctx, ICatalog ctg, int ctrId, int catId) {
        _ctx = ctx;
        _ctg = ctg;
        _ctrId = ctrId;
        _catId = catId;
    }

    /**
     * Needs an initialized context for the given company and user; the catalog, tree, node path
     * and category path it uses come from the fields set in initFields.
     */
    public static class UnitTest01 extends TestCase {
        String paramCtgName, paramCtrName, paramNodePath, paramCatPath;

        private AustinContext m_ctx;

        /**
         * Set up for tests.
         */
        public void setUp() {
            try {
                m_ctx = AustinContext.getInitializedContext("democo", "Admin");
            } catch (AustinException e) {
                // fail() ends the test here, so the test methods never run without a context.
                fail();
            }
        }

        public void testSelectionAllNodes() {
            // Runs the selection for every attribute path in the catalog's spec, once unsorted and
            // once in descending order.
            try {
                ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByName(paramCtgName);
                Iterator it = ctg.getSpec().getOrderedAttributePathList().iterator();
                while (it.hasNext()) {
                    String path = (String) it.next();
                    System.err.println(new StringBuffer(" running selection for path [").append(path).append(']').toString());
                    runSelection(paramCtgName, paramCtrName, path, paramCatPath, null);
                    runSelection(paramCtgName, paramCtrName, path, paramCatPath, SortingOrderEnum.DESCENDING_ENUM);
                }
            } catch (AustinException ex) {
                System.err.println(ex);
                fail();
            }
        }

        public void testSelection() {
            runSelection(paramCtgName, paramCtrName, paramNodePath, paramCatPath, null);
            runSelection(paramCtgName, paramCtrName, paramNodePath, paramCatPath, SortingOrderEnum.DESCENDING_ENUM);
        }

        private final void runSelection(String ctgName, String ctrName, String nodePath, String catPath, SortingOrderEnum sortOrder) {
            try {
                ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByName(ctgName);

                ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeByName(ctrName);

                ICategory ctg2 = ctr.getCategoryByNamePath(catPath, "/");
                // When the category path is not found the id -3 is used, so the selection is still
                // built and its query still runs.
                int catid = (ctg2 == null) ? -3 : ctg2.getId();

                CategorySelection sel = new CategorySelection(m_ctx, ctg, ctr.getId(), catid);
                
                ItemIdSource idSrc = sel.getItemIdSource();
                
                INode node = ctg.getSpec().getINode(nodePath);
                
                
                // Sort parameters are set only when both a sort order and a node path are given;
                // otherwise the unsorted base query runs.
                if (sortOrder!=null && nodePath!=null) {
                    // Passes the node id and the database type mapped from its attribute type,
                    // which the sorted query uses to choose the value column and the null value.
                    idSrc.setSortParameters(node.getId(), AttrValue.getDbTypeFor(node.getAttrType()), sortOrder);
                }
                // The returned ids are not checked; the test passes as long as no AustinException
                // is thrown.
                idSrc.getIds();
            } catch (AustinException ex) {
                fail();
            }
        }

        private final void initFields() {
            // Called from the constructor, so every test instance starts with these parameters.
            paramCtgName = "";
            paramCtrName = "";
            paramNodePath = "";
            paramCatPath = "";
        }

        public UnitTest01(String name) {
            super(name);
            initFields();
        }

    }

}
