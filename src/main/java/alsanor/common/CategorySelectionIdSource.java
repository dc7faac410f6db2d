/*
 * Turns an entry selection's SQL into category ids, optionally ordered. getIds takes the SQL from
 * IEntrySelection.toSql(false), wraps it in a sort query chosen by the inherited node id and sort
 * order, and runs it through the context's database layer with the caller's offset and count. size
 * runs toSql(true) and stores the count in _size. Each sort builder nests the selection SQL as a
 * subquery and limits category rows to the container's tree and to the version window around the
 * current version.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SelectionTypeEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Debug;
import austin.util.StringUtils;

import cyvalor.common.AbstractEntryIdSource;
import cyvalor.common.AttrValue;
import cyvalor.interfaces.IEntrySelection;

/**
 * Data source that supports sorted selections
 */
class CategorySelectionIdSource
extends AbstractEntryIdSource {

/*  package */    static Class categoryClass;


    /**
	  *  Logger reference
	 */
	private static Logger logger = Logger.getLogger((categoryClass =(categoryClass !=null)?categoryClass :classForName("[Lalsanor.common.CategorySelectionIdSource;",false)).getName());
	private IEntrySelection _selection; // handle to the instance of entry selection that defines selection criteria
	/**
	 * Cached row count, where -1 means not yet computed. A null count query returns 0 without
	 * storing it, so the count SQL is tried again on the next call.
	 */
	private int _size ;
/**
 * Called from the constructor after super, so each new source starts with an empty count cache.
 */
private final void initialize() {
		_size = -1; // will indicate that size should be calculated upon the first call
	}
	/**
	 * Constructor
	 * @param ctx AustinContext
	 */
	CategorySelectionIdSource(AustinContext ctx, IEntrySelection selection) {
		// The superclass gets the selection's container. The sort builders later read the tree id
		// and version id from that same container through _selection.
		super(ctx, selection.getContainer());
		initialize();
		_selection = selection;
	}



/**
	 * Selects ids from db both to ascending and descending
	 * @param offset int
	 * @param count int
	 * @throws AustinException
	 * @return int[]
	 */
	@Override
    public int[] getIds(int offset, int count) throws AustinException {

		String sQuery = _selection.toSql(false); // eligible, not size
		// A null query means nothing can be selected, so an empty array is returned without a
		// database call.
		if (sQuery == null)
			return new int[]{}; // if there is no sql query then return empty array
		int arr[] = null;
		// Any defined sort order goes through buildSortedQuery. When the node id matches no sort
		// case, the query comes back unchanged and both paths run the same SQL.
		if (_sortOrder != SortingOrderEnum.UNDEFINED_ENUM){
			sQuery=buildSortedQuery(sQuery);
			arr = (int[]) _ctx.getDBContext().newQuery(sQuery, offset, count).execute(Int1DProcessor.inst(true));
			return arr;
		}
		arr = (int[]) _ctx.getDBContext().newQuery(sQuery, offset, count).execute(Int1DProcessor.inst(true));
		return arr;
	}
	


    /**
	 * Returns the number of all the elements in the selection manager
	 * @return The number of elements in the selection manager
	 * @exception AustinException General exception
	 */
	@Override
    public int size() throws AustinException {

		// Only the first call whose count query is non-null reaches the database. Later calls
		// return the cached value even if the rows have changed since.
		if (_size == -1) {

		  String sQuery = _selection.toSql(true); // size
		  if (sQuery == null)
		    return 0;
		  // The count is read from the first column of the first row of the result.
		  String sCount = _ctx.getDBContext().executeQuery(sQuery)[0][0];
		  //throws an exception if this cannot be parsed as an integer
		  _size = Integer.parseInt(StringUtils.checkString(sCount, "0"));
		}

		return _size;
	}

    /**
	 * takes the query, then depending on these if checks applies the sort and returns the new query
	 * @param query String
	 * @return String
	 * @throws AustinException
	 */
	public String buildSortedQuery(String query) throws AustinException {
		String sQuery = query;
		// Node ids -100 to -104 pick built-in columns: name, name path, code, code path and level.
		// A non-negative id names an attribute node. Any other negative value, such as -1, leaves
		// the query as given, so no ORDER BY is added. Example: _nodeId -102 with DESCENDING ends
		// the SQL with ORDER BY UPPER(CAT_CODE) DESC.
		if (_nodeId==-100)
			sQuery = buildQuerySortedByName(query);
		else if (_nodeId==-101)
			sQuery = buildQuerySortedByNamePath(query);
		else if (_nodeId==-102)
			sQuery = buildQuerySortedByCode(query);
		else if (_nodeId==-103)
			sQuery = buildQuerySortedByCodePath(query);
		else if (_nodeId==-104)
			sQuery = buildQuerySortedByLevel(query);
		else if (_nodeId>= 0)
			sQuery = buildQuerySortedByNode(query);
		// Prints the final SQL under the label sQuery for debugging.
		Debug.print("sQuery", sQuery);
		return sQuery;
	}

    /**
	 * Sorts by code
	 * @param query String
	 * @throws AustinException
	 * @return String
	 */
	public String buildQuerySortedByCode(String query) throws AustinException {
		StringBuffer buffer = new StringBuffer();
		// Selects the id together with the code being sorted on. UPPER makes the ordering ignore
		// case, so 'abc' and 'ABD' compare as ABC before ABD.
		buffer.append(" SELECT CAT_ID As id, CAT_CODE As value FROM TCTG_CAT_CATEGORY");
		buffer.append(" WHERE CAT_CAT_TREE_ID = ");
		buffer.append(_selection.getContainer().getId());

		// A row counts for container version v when CAT_VERSION_ID <= v <= CAT_NEXT_VERSION_ID.
		// With v = 5, a row spanning 3 to 7 is kept and one spanning 6 to 9 is not.
		buffer.append(" AND   CAT_VERSION_ID <= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append(" AND   CAT_NEXT_VERSION_ID >= ");
		buffer.append(_selection.getContainer().getVersionId());

		// The selection SQL sits inside IN (...), so it must yield a single column of category
		// ids.
		buffer.append(" AND   CAT_ID IN ");
		buffer.append("(");
		buffer.append(query);
		buffer.append(") ");
		buffer.append("ORDER BY UPPER(CAT_CODE)");
		// Only DESCENDING appends DESC, so any other defined order sorts ascending.
		buffer.append((_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "");
		return buffer.toString();
	}

    /**
	 * Sorts by Name
	 * @param query String
	 * @throws AustinException
	 * @return String
	 */
	public String buildQuerySortedByName(String query) throws AustinException {
		StringBuffer buffer = new StringBuffer();
		// Same shape as the code sort, but ordered by display name.
		buffer.append( " SELECT CAT_ID As id, CAT_DISPLAY_NAME As value FROM TCTG_CAT_CATEGORY");
		buffer.append(" WHERE CAT_CAT_TREE_ID = ");
		buffer.append(_selection.getContainer().getId());

		buffer.append(" AND   CAT_VERSION_ID <= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append(" AND   CAT_NEXT_VERSION_ID >= ");
		buffer.append(_selection.getContainer().getVersionId());

		buffer.append(" AND   CAT_ID IN ");
		buffer.append("(");
		buffer.append(query);
		buffer.append(") ");
		buffer.append("ORDER BY UPPER(CAT_DISPLAY_NAME)");
		buffer.append((_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "");
		return buffer.toString();
	}

    /**
	 * Sorts by Name Path
	 * @param query String
	 * @throws AustinException
	 * @return String
	 */
	public String buildQuerySortedByNamePath(String query) throws AustinException {
		StringBuffer buffer = new StringBuffer();
		buffer.append( " SELECT CAT_ID AS id, CFP_FULL_PATH AS value");
		// Joins each category to its stored full paths. cfp1 is the alias that the correlated
		// subquery below refers back to.
		buffer.append(" FROM TCTG_CAT_CATEGORY, TCTG_CFP_CAT_FULL_PATHS cfp1");
		buffer.append(" WHERE CAT_CAT_TREE_ID = ");
		buffer.append(_selection.getContainer().getId());
		buffer.append(" AND   CAT_VERSION_ID <= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append(" AND   CAT_NEXT_VERSION_ID >= ");
		buffer.append(_selection.getContainer().getVersionId());

		buffer.append(" AND  ");
		buffer.append(" CFP_CAT_TREE_ID = ");
		buffer.append(_selection.getContainer().getId());
		buffer.append(" AND   ");
		buffer.append("CFP_VERSION_ID <= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append(" AND   ");
		buffer.append("CFP_NEXT_VERSION_ID >= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append(" AND   ");
		buffer.append("CAT_ID ");
		buffer.append("= ");
		buffer.append("CFP_CATEGORY_ID");
		buffer.append(" AND   ");
		buffer.append("CFP_FULL_PATH_TYPE ");
		// Only name paths take part here. The code-path builder differs in this filter and in its
		// subquery by using CODE_FULL_PATH.
		buffer.append("= 'NAME_FULL_PATH'");

		buffer.append(" AND   CAT_ID IN ");
		buffer.append("(");
		buffer.append(query);
		buffer.append(")");
		buffer.append(" AND  ");
		buffer.append(" CFP_FULL_PATH = ");
		// A category can have several name paths in the version window. Keeping only rows equal to
		// its smallest path makes it sort by that one path: paths '/A/X' and '/B/X' reduce to
		// '/A/X'.
		buffer.append("( SELECT MIN(CFP_FULL_PATH) ");
		buffer.append("  FROM TCTG_CFP_CAT_FULL_PATHS cfp2 ");
		buffer.append("  WHERE cfp1.CFP_CATEGORY_ID = cfp2.CFP_CATEGORY_ID ");
		buffer.append("  AND   cfp2.CFP_CAT_TREE_ID = ");
		buffer.append(_selection.getContainer().getId());
		buffer.append("   AND   cfp2.CFP_VERSION_ID <= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append("   AND   cfp2.CFP_NEXT_VERSION_ID >= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append("   AND   cfp2.CFP_FULL_PATH_TYPE = 'NAME_FULL_PATH' ) ");
		buffer.append("ORDER BY UPPER(CFP_FULL_PATH)");
		buffer.append((_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "");

		return buffer.toString();
	}

	/**
	 * Sorts by Code Path
	 * @param query String
	 * @throws AustinException
	 * @return String
	 */
	public String buildQuerySortedByCodePath(String query) throws AustinException {
		StringBuffer buffer = new StringBuffer();
		buffer.append( " SELECT CAT_ID AS id, CFP_FULL_PATH AS value");
		buffer.append(" FROM TCTG_CAT_CATEGORY, TCTG_CFP_CAT_FULL_PATHS cfp1");
		buffer.append(" WHERE CAT_CAT_TREE_ID = ");
		buffer.append(_selection.getContainer().getId());
		buffer.append(" AND   CAT_VERSION_ID <= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append(" AND   CAT_NEXT_VERSION_ID >= ");
		buffer.append(_selection.getContainer().getVersionId());

		buffer.append(" AND  ");
		buffer.append(" CFP_CAT_TREE_ID = ");
		buffer.append(_selection.getContainer().getId());
		buffer.append(" AND   ");
		buffer.append("CFP_VERSION_ID <= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append(" AND   ");
		buffer.append("CFP_NEXT_VERSION_ID >= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append(" AND   ");
		buffer.append("CAT_ID ");
		buffer.append("= ");
		buffer.append("CFP_CATEGORY_ID");
		buffer.append(" AND   ");
		buffer.append("CFP_FULL_PATH_TYPE ");
		buffer.append("= 'CODE_FULL_PATH'");

		buffer.append(" AND   CAT_ID IN ");
		buffer.append("(");
		buffer.append(query);
		buffer.append(")");
		buffer.append(" AND  ");
		buffer.append(" CFP_FULL_PATH = ");
		// Same reduction as in the name-path sort, applied to code paths.
		buffer.append("( SELECT MIN(CFP_FULL_PATH) ");
		buffer.append("  FROM TCTG_CFP_CAT_FULL_PATHS cfp2 ");
		buffer.append("  WHERE cfp1.CFP_CATEGORY_ID = cfp2.CFP_CATEGORY_ID ");
		buffer.append("  AND   cfp2.CFP_CAT_TREE_ID = ");
		buffer.append(_selection.getContainer().getId());
		buffer.append("   AND   cfp2.CFP_VERSION_ID <= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append("   AND   cfp2.CFP_NEXT_VERSION_ID >= ");
		buffer.append(_selection.getContainer().getVersionId());
		buffer.append("   AND   cfp2.CFP_FULL_PATH_TYPE = 'CODE_FULL_PATH') ");
		buffer.append("ORDER BY UPPER(CFP_FULL_PATH)");
		buffer.append((_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "");

		return buffer.toString();
	}

	/**
 * Sorts by Level
 * @param query String
 * @throws AustinException
 * @return String
 */
public String buildQuerySortedByLevel(String query) throws AustinException {
	  StringBuffer buffer = new StringBuffer();

	buffer.append( " SELECT CAT_ID AS id, CSA_VALUE AS value");
	// The level comes from system attribute rows named LEVEL, joined per category and reduced to
	// the smallest value in the same way as the path sorts.
	buffer.append(" FROM TCTG_CAT_CATEGORY, TCTG_CSA_CAT_SYS_ATTR csa1");
	buffer.append(" WHERE CAT_CAT_TREE_ID = ");
	buffer.append(_selection.getContainer().getId());
	buffer.append(" AND   CAT_VERSION_ID <= ");
	buffer.append(_selection.getContainer().getVersionId());
	buffer.append(" AND   CAT_NEXT_VERSION_ID >= ");
	buffer.append(_selection.getContainer().getVersionId());

	buffer.append(" AND  ");
	buffer.append(" CSA_CAT_TREE_ID = ");
	buffer.append(_selection.getContainer().getId());
	buffer.append(" AND   ");
	buffer.append("CSA_VERSION_ID <= ");
	buffer.append(_selection.getContainer().getVersionId());
	buffer.append(" AND   ");
	buffer.append("CSA_NEXT_VERSION_ID >= ");
	buffer.append(_selection.getContainer().getVersionId());
	buffer.append(" AND   ");
	buffer.append("CAT_ID ");
	buffer.append("= ");
	buffer.append("CSA_CATEGORY_ID");
	buffer.append(" AND   ");
	buffer.append("CSA_NAME ");
	buffer.append("= 'LEVEL'");

	buffer.append(" AND   CAT_ID IN ");
	buffer.append("(");
	buffer.append(query);
	buffer.append(")");
	buffer.append(" AND  ");
	buffer.append(" CSA_VALUE = ");
	buffer.append("( SELECT MIN(CSA_VALUE) ");
	buffer.append("  FROM TCTG_CSA_CAT_SYS_ATTR csa2 ");
	buffer.append("  WHERE csa1.CSA_CATEGORY_ID = csa2.CSA_CATEGORY_ID ");
	buffer.append("  AND   csa2.CSA_CAT_TREE_ID = ");
	buffer.append(_selection.getContainer().getId());
	buffer.append("   AND   csa2.CSA_VERSION_ID <= ");
	buffer.append(_selection.getContainer().getVersionId());
	buffer.append("   AND   csa2.CSA_NEXT_VERSION_ID >= ");
	buffer.append(_selection.getContainer().getVersionId());
	buffer.append("   AND   csa2.CSA_NAME = 'LEVEL') ");
	buffer.append("ORDER BY UPPER(CSA_VALUE)");
	buffer.append((_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "");

	return buffer.toString();
}

    /**
	 * Sorts by category attribute
	 * @param query String
	 * @throws AustinException
	 * @return String
	 */
	public String buildQuerySortedByNode(String query) throws AustinException {
	    StringBuffer	buffer = new StringBuffer();
	    // The outer SELECT keeps only id, so callers get one column while the inner union still
	    // supplies value for the ORDER BY.
	    buffer.append("\nSELECT id FROM \n");
	    buffer.append("  (\n");
	    buffer.append("    ( SELECT cat_id AS id,   ");

	    // The value column is the attribute column that AttrValue reports for _nodeType in
	    // category trees.
	    buffer.append(AttrValue.getColumnNameForType(SessionBeanEnum.CATTREE_ENUM,
	                                                 _nodeType));
	    buffer.append(" AS value\n");
	    buffer.append("        FROM tctg_cab_category_attributes, ");
	    buffer.append("tctg_cat_category");
	    buffer.append("\n");
	    buffer.append("       WHERE cab_node_id = ");
	    buffer.append(_nodeId);
	    buffer.append("\n");
	    buffer.append("         AND cab_company_id = ");
	    // This branch filters on the selection's own company and version id, while the other
	    // builders use the container's version id.
	    buffer.append(_selection .getCompanyId());
	    buffer.append("\n");
	    buffer.append("         AND cab_cat_tree_id = ");
	    buffer.append(_selection .getContainer().getId());
	    buffer.append("\n");
	    buffer.append("         AND cab_next_version_id >= ");
	    buffer.append(_selection .getVersionId());
	    buffer.append("\n");
	    buffer.append("         AND cab_version_id <= ");
	    buffer.append(_selection .getVersionId());
	    buffer.append("\n");
	    // The (+) is Oracle's outer-join marker on the attribute side.
	    buffer.append("         AND cat_id = cab_category_id (+) \n");
	    buffer.append("         AND cat_company_id = ");
	    buffer.append(_selection .getCompanyId());
	    buffer.append("\n");
	    buffer.append("         AND cat_version_id <= ");
	    buffer.append(_selection .getVersionId());
	    buffer.append("\n");
	    buffer.append("         AND cat_next_version_id >= ");
	    buffer.append(_selection .getVersionId());
	    buffer.append('\n');
	    // restrict to the selected categories unless the whole tree is selected
	    buffer.append(!SelectionTypeEnum.ENTIRECATEGORYTREE_ENUM.db.equals(_selection .getType()) ? ("         AND cat_id IN ( "+query+" ) ") : "");
	    buffer.append("\n");
	    buffer.append("    )\n");
	    // The second branch adds each selected category that has no attribute row for this node,
	    // giving it a typed null value so it is still returned and sorted instead of being
	    // dropped.
	    buffer.append("    UNION ALL\n");
	    buffer.append("    ( SELECT  cat_id AS id, ");
	    buffer.append(AttrValue.getDbNullValueForType(_nodeType));
	    buffer.append(" AS value\n");
	    buffer.append("        FROM ( ");
	    // Here the selection SQL is used as a table and cat_id is read from it, so for attribute
	    // sorts it must expose a column named cat_id.
	    buffer.append( query);
	    buffer.append(" ) \n");
	    buffer.append("       WHERE NOT EXISTS\n");
	    buffer.append("             ( SELECT 1\n");
	    buffer.append("                FROM tctg_cab_category_attributes ");
	    buffer.append("\n");
	    buffer.append("               WHERE cab_node_id = ");
	    buffer.append(_nodeId);
	    buffer.append("\n");
	    buffer.append("                 AND cab_cat_tree_id = ");
	    buffer.append(_selection .getContainer().getId());
	    buffer.append("\n");
	    buffer.append("                 AND cab_next_version_id >= ");
	    buffer.append(_selection .getVersionId());
	    buffer.append("\n");
	    buffer.append("                 AND cab_version_id <= ");
	    buffer.append(_selection .getVersionId());
	    buffer.append("\n");
	    buffer.append("                 AND cab_category_id = cat_id\n");
	    buffer.append("             ) \n");
	    buffer.append("    ) \n");
	    buffer.append("  ) \n");
	    buffer.append("  ORDER BY ");   // ALIAS
	    // UPPER applies only to VARCHAR2 attributes, so text sorts ignoring case while other types
	    // sort on the raw value.
	    buffer.append( (_nodeType == DbTypeEnum.VARCHAR2_ENUM) ? "UPPER(value)" : "value"); // ALIAS
	    buffer.append(' ');  // ALIAS
	    buffer.append((_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "");
	    return buffer.toString();
	}

	/**
 *  Loads a class by name; when component is false the component type of the loaded array class is returned
 */
static Class classForName(String className,
			boolean component) {
try {
		// The logger initializer passes this class's array descriptor with component false and
		// gets back the component type, which is this class itself. The result is kept in
		// categoryClass.
		Class cl = Class.forName(className);
		// For a non-array name with component false, getComponentType returns null.
		return component ? cl : cl.getComponentType();
		} 
	catch (ClassNotFoundException exception) {
		// A missing class becomes NoClassDefFoundError with the same message. That is an unchecked
		// error, so callers need no throws clause.
		String s = exception.getMessage();
		throw new NoClassDefFoundError(s);
	}
}
}
