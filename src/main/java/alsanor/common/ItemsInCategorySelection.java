/*
 * Selects the ids of the catalog items mapped to one category of one category tree, at the
 * selection's version, through the SQL built by toSqlQuery. getItemIdSource wraps that query in an
 * id source. Its getIds either runs the query as it is or, once a sort order has been set, embeds
 * it in a larger query that pairs each item with one attribute value and orders by that value. Its
 * size runs the count form of the same query once and caches the result. The second constructor
 * stores the tree and category ids that toSqlQuery filters on, and the first constructor derives
 * them from a category object. A nested JUnit test builds selections and fetches their ids both
 * unsorted and sorted descending.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.db.SelectFromWhere;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SelectionTypeEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSelSelection;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import junit.framework.TestCase;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;

import cyvalor.common.AttrValue;
import cyvalor.common.StaticEntrySelection;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.INode;

public class ItemsInCategorySelection 
	extends StaticEntrySelection
	implements IEntrySelection
{


	// data members
	// ------------------------------------------------------------------------------------------

	private ISelection _first;

	private ISelection _second;

	private String _name;

	/**
	 * Category id used in the icm_category_id filter; it is set once by the constructor and read
	 * by every toSqlQuery call.
	 */
	private int _catId;

	/**
	 * Category tree id used in the icm_cat_tree_id filter, set alongside the category id.
	 */
	private int _ctrId;


	// methods to read data members
	// ------------------------------------------------------------------------------------------

	
	public ICatalog getCatalog() { return (ICatalog) getContainer(); }

	public int[] getItemList() throws AustinException { throw new RuntimeException("not yet implemented"); }

	public IItemSet getItemSet() throws AustinException { throw new RuntimeException("not yet implemented"); }

	public IEntrySet getEntrySet() throws AustinException { return getItemSet(); }

	// select expression without its trailing " AS alias", if any
	private static String stripAlias(String select) {
		// Cuts at the last " AS " found case-insensitively, so "icm_item_id AS itm_id" becomes
		// "icm_item_id"; a select with no alias comes back unchanged.
		int i = select.toUpperCase().lastIndexOf(" AS ");
		return (i < 0) ? select : select.substring(0, i);
	}

	
	// implementation of IEntrySelection interface
	// ------------------------------------------------------------------------------------------

	@Override
	public IEntryIdSource getEntryIdSource() {
		// Each call creates a new source over this selection using the selection's context field.
		return new ItemSelectionIdSource(m_ctx, this);
	}

	/**
	 * Returns an id source over the items in this category, optionally sorted by an attribute value.
	 */
	public ItemIdSource getItemIdSource()
	{
		// Each call returns a new anonymous source, so the cached size below lasts only as long as
		// that source instance.
		return new ItemIdSource(getContext(), getCatalog())
		{

			// cached item count, -1 until computed
			private int _size;

			{ _size = -1; }

			public final int[] getIds(
				int off,
				int len)
				throws AustinException
			{
				// sorted ?
				boolean sorted;
				{
					// Sorting is on only when an order other than UNDEFINED has been set, as the
					// test does through setSortParameters together with the node id and type used
					// below.
					sorted = (_sortOrder != SortingOrderEnum.UNDEFINED_ENUM);
				}

				// initial sql
				SelectFromWhere sql;
				{
					// The base query is rebuilt on each call, so it reflects the selection's tree,
					// category and version ids at that moment.
					sql = toSqlQuery();
				}

				// retrieve specifics of this company/catalog
				int cid;
				int vidMin;
				int vidMax;
				{
					cid = this.getContext().getCompanyId();
					// Both bounds come from the same catalog version, so the ita_ filters below
					// keep only attribute rows in force at that version: started at or before it,
					// with a next version at or after it.
					vidMin = this.getCatalog().getVersionId();
					vidMax = this.getCatalog().getVersionId();
				}

				// determine the subquery
				String subquery;
				{
					// The first half of the UNION joins each item in the category to its attribute
					// row for _nodeId and selects the value column that fits _nodeType. The second
					// half returns every item of the base query that has no such row, with the
					// type's database null value, so items lacking the attribute are still listed.
					// The outer query renames id back to itm_id.
					if (sorted)
					{
						StringBuffer sb;

						sb = new StringBuffer();
						sb.append(" SELECT id as itm_id");
						sb.append(" FROM"); 
						sb.append("        ("); 
						sb.append("            ");
						sb.append(" ( SELECT "); 
						// The alias is stripped so that the bare column can be re-aliased as id
						// here and compared with ita_item_id further down.
						sb.append(stripAlias(sql.getSelect())); 
						sb.append(" AS id "); 
						sb.append(", ");
						sb.append(AttrValue.getColumnNameForType(_nodeType));
						sb.append(" AS value");   
						sb.append("               FROM tctg_ita_item_attributes, ");
						sb.append(sql.getFrom());		
						sb.append("              WHERE ita_node_id = ");  
						sb.append(_nodeId);
						sb.append("                AND ita_catalog_id = ");
						sb.append(this.getCatalog().getId());
						sb.append("                AND ita_next_version_id >= ");
						sb.append(vidMax);
						sb.append("                AND ita_version_id <= "); 
						sb.append(vidMin);
						sb.append("                AND "); 
						sb.append(stripAlias(sql.getSelect()));
						sb.append(" = ita_item_id");  
						sb.append("               ");
						// The base WHERE is added with a leading "and" only when it is present, so
						// the category and version conditions apply to the joined rows.
						sb.append(
							(sql.getWhere() != null) 
							? new StringBuffer().append("and ").append(sql.getWhere()).toString()
							: ""
						);  
						sb.append("           )");
						sb.append("        UNION ALL"); 
						sb.append("           ( SELECT itm_id AS id "); 
						sb.append(", ");
						sb.append(AttrValue.getDbNullValueForType(_nodeType));
						sb.append(" AS value");
						sb.append("               FROM ( ");
						// The whole base query serves as a derived table here, so its itm_id alias
						// is the name the NOT EXISTS check compares against.
						sb.append(sql.getQuery());
						sb.append(" )");
						sb.append("               WHERE NOT EXISTS ") ;
						sb.append("                   ( SELECT 1");
						sb.append("                       FROM tctg_ita_item_attributes");
						sb.append("                       WHERE ita_node_id = "); 
						sb.append(_nodeId);
						sb.append("                         AND ita_catalog_id = "); 
						sb.append(_ctg.getId());
						sb.append("                         AND ita_next_version_id >= "); 
						sb.append(vidMax);
						sb.append("                         AND ita_version_id <= "); 
						sb.append(vidMin);
						sb.append("                         AND ita_item_id = itm_id");
						sb.append("                   )");
						sb.append("          )");  
						sb.append("       )");  
						sb.append("       ORDER BY "); 
						// VARCHAR2 values are compared upper-cased, so their order ignores case;
						// other types order on the raw value. Without DESCENDING the order is
						// ascending.
						sb.append(
							(_nodeType == DbTypeEnum.VARCHAR2_ENUM) 
							? "UPPER(value)"
							: "value"
						);
						sb.append((_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "");

						subquery = new String(sb);
					}
					else
					{
						// Unsorted, the base query runs unchanged, so the ids come back in
						// whatever order the database returns them.
						subquery = sql.getQuery();
					}
				}

				// execute the query
				int ret[];
				{
					// off and len are passed along with the query, and Int1DProcessor turns the
					// result into the int array returned to the caller.
					ret = (int[]) _ctx.getDBContext().newQuery(subquery, off, len).execute(Int1DProcessor.inst(true));
				}

				return ret;
			}

			public final int size()
				throws AustinException
			{
				// -1 marks the count as not yet fetched. After the first call the stored count is
				// returned without querying again, even if the category's items change meanwhile.
				if (_size == -1) {
					SelectFromWhere sql;
					String countQ;  

					sql = toSqlQuery();
					countQ = sql.getCountQuery();

					String[][] rows = _ctx.getDBContext().executeQuery(countQ);

					// The first column of the first row holds the count; "0" is the fallback
					// passed to checkString for that cell.
					_size = Integer.parseInt(StringUtils.checkString(rows[0][0], "0"));
				}

				return _size;
			}

		};
	}


	//------------------------------------------------
	// toSqlQuery
	// This method generates the SelectFromWhere object 
	// that is used to retrieve all the item ids in this ISelection
	//------------------------------------------------
	public SelectFromWhere toSqlQuery()
		throws AustinException
	{
		// SELECT
		StringBuffer sb2 = new StringBuffer();
		// itm_id names the id column of the base query; the sorted query in getIds refers to it by
		// that name.
		sb2.append("icm_item_id AS itm_id"); 
		// FROM
		StringBuffer sb3 = new StringBuffer();
		sb3.append("tctg_icm_item_category_map");
		// WHERE 
		StringBuffer sb4 = new StringBuffer();
		// Example: company 5, catalog 12, tree 3, category 40 and version 7 give "icm_company_id =
		// 5 ... AND icm_version_id <= 7 AND icm_next_version_id >= 7", that is, the category
		// mappings in force at version 7.
		sb4.append("icm_company_id = ");
		sb4.append(getCompanyId());
		sb4.append("\n");
		sb4.append("   AND icm_catalog_id = ");
		sb4.append(getContainerId());
		sb4.append("\n");
		sb4.append("   AND icm_cat_tree_id = ");
		sb4.append(_ctrId);
		sb4.append("\n");
		sb4.append("   AND icm_category_id = ");
		sb4.append(_catId);
		sb4.append("\n");
		sb4.append("   AND icm_version_id <= ");
		sb4.append(getVersionId());
		sb4.append("\n");
		sb4.append("   AND icm_next_version_id >= ");
		sb4.append(getVersionId());

		return new SelectFromWhere(sb2.toString(), sb3.toString(), sb4.toString());
	} 

	
	// delete, toDB
	// ------------------------------------------------------------------------------------------

	public int delete(boolean test) throws AustinException
	{
		throw new RuntimeException("not yet implemented");
	}

	public void toDB() throws AustinException
	{
		throw new RuntimeException("not yet implemented");
	}


	// constructor
	// ------------------------------------------------------------------------------------------

	public ItemsInCategorySelection(
		AustinContext ctx,
		ICatalog catalog,
		ICategory category) throws AustinException
	{
		// Takes the tree id from the category's own tree and delegates to the id-based
		// constructor.
		this(ctx, catalog, category.getCategoryTree().getId(), category.getId());
	}

	/**
	 * new-constructor
	 */
	public ItemsInCategorySelection(
		AustinContext ctx,
		ICatalog catalog,
		int ctrId,
		int catId)
		throws AustinException
	{
		// Context and container are assigned before the DB object is built, so the inherited
		// getters that supply its company, container and version arguments run after both are set.
		m_ctx = ctx;
		m_container = catalog;
		// Registers a static, visible selection record for the catalog, with the default selection
		// id and the catalog's object group; the literal "rule_name" is passed as its name.
		setDBObj(new GenCtgSelSelection(
			this.getCompanyId(), 
			this.getContainerId(), 
			this.getVersionId(), 
			"rule_name", 
			Checks.SELECTION_ID_DEFAULT_VALUE,   
			SelectionTypeEnum.STATICSELECTION_ENUM.db,
			this.getContainerId(),  
			SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
			catalog.getObjectGroupId()
		));
		_ctrId = ctrId;
		_catId = catId;
	}


	// ------------------------------------------------------------------------------------------
	public static class UnitTest01 extends TestCase
	{
		private AustinContext m_ctx;

		String paramCtgName;
		String paramCtrName;
		String paramNodePath;
		String paramCatPath;

		
		{ this.initParams(); }
		
		public UnitTest01(String arg0) {
			super(arg0);
		}

		/**
		 * Any AustinException while obtaining the initialized context fails the test at once.
		 */
		public void setUp() 
		{
			try {
				m_ctx = AustinContext.getInitializedContext("acme", "Admin");
			} catch (AustinException e) {
				fail();
			}
		}

		/**
		 * For every attribute path in the catalog spec's ordered list, fetches the ids once
		 * unsorted and once sorted descending.
		 */
		public void testSelectionAllNodes()
		{
			try { 
				ArrayList list = m_ctx.getCatalogMgr().getCatalogByName(paramCtgName).getSpec().getOrderedAttributePathList();
				
				Iterator itr = list.iterator();

				while (itr.hasNext()) {
					String s = (String) itr.next();
					System.err.println(
						new StringBuffer(" running selection for path [")
						.append(s)
						.append(']')
						.toString()
					);
					runSelection(paramCtgName, paramCtrName, s, paramCatPath, null);
					runSelection(paramCtgName, paramCtrName, s, paramCatPath, SortingOrderEnum.DESCENDING_ENUM);
				} 
			}
			catch (AustinException e) {
				System.err.println(e);
				fail();
			}
		}

		public void testSelection()
		{
			runSelection(paramCtgName, paramCtrName, paramNodePath, paramCatPath, null);
			runSelection(paramCtgName, paramCtrName, paramNodePath, paramCatPath, SortingOrderEnum.DESCENDING_ENUM);
		}

		private final void runSelection(
			String paramCtgName,
			String paramCtrName,
			String paramNodePath,
			String paramCatPath,
			SortingOrderEnum paramSortOrder
		)
		{
			try {
				ICatalog catalog = m_ctx.getCatalogMgr().getCatalogByName(paramCtgName);
				ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeByName(paramCtrName);
				ICategory cat = ctr.getCategoryByNamePath(paramCatPath, "/");

				ItemsInCategorySelection sel;
				// A category path that resolves to null is passed as id -3 instead of being
				// dereferenced.
				sel = new ItemsInCategorySelection(m_ctx, catalog, ctr.getId(), cat == null ? -3 : cat.getId());

				ItemIdSource idSrc;
				idSrc = sel.getItemIdSource();

				INode n;
				n = catalog.getSpec().getINode(paramNodePath);

				// Sort parameters are set only when both an order and a path are given; the column
				// type comes from the node's attribute type.
				if (paramSortOrder != null && paramNodePath != null) {
					idSrc.setSortParameters(n.getId(), AttrValue.getDbTypeFor(n.getAttrType()), paramSortOrder); 
				}

				// Checks only that fetching the ids raises no AustinException; the returned ids
				// are not inspected.
				idSrc.getIds();
			} catch (AustinException e) {
				fail();
			}
		}

		private final void initParams()
		{
			paramCtgName = "";
			paramCtrName = "";
			paramNodePath = "";
			paramCatPath = "";
		}
			
	}

}
