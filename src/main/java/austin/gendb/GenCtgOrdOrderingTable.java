/*
 * Describes the tctg_ord_ordering table and maps its rows to GenCtgOrdOrdering objects. A static
 * block fills shared maps with the column list, the drop, create and synonym SQL, and three
 * non-unique indexes, and the IGenDBTable getters read these maps back. As IRsProcessor, the
 * single instance from inst() turns a ResultSet into a typed array: process walks the rows and
 * processRecord reads the five columns by position. The static insert, delete and get methods bind
 * int and String parameters to named QueryXML statements through the context's DB context. The get
 * methods run their queries through that same processor.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.Int1DProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgOrdOrderingTable implements IRsProcessor, IGenDBTable {
    /**
     * Cache for the class object used to name the logger; the expression below fills it on first
     * use.
     */
    static Class gendbTableClass;
    /**
     * Loads the array class of this type; because isArray is false, classForName returns its
     * component type, so the logger is named after GenCtgOrdOrderingTable itself.
     */
    private static Logger logger = Logger.getLogger(((gendbTableClass != null) ? gendbTableClass : (gendbTableClass=classForName("[Laustin.gendb.GenCtgOrdOrderingTable;", false))).getName());

    /**
     * Maps each index name to an ArrayList of upper-case column names in index order; the keys are
     * upper-case, so a lookup with another case returns null.
     */
    public static HashMap indexes;
    /**
     * Index names in the order the static block adds them.
     */
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    /**
     * Table-level SQL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;
    /**
     * Maps each index name to a map holding TYPE, DROP_STMT and CREATE_STMT for that index.
     */
    public static HashMap indexInfo;

    /**
     * Created during class initialisation before the static block runs; its constructor only sets
     * _arrayTypeObj, so it does not depend on the maps or on the default values declared below.
     */
    private static GenCtgOrdOrderingTable _inst = new GenCtgOrdOrderingTable();

    static {
    	// Every map and list is built here once per class load and shared by all instances; the
    	// getters return these same objects, so a caller that changes one changes it for everyone.
    	indexes = new HashMap();
    	indexList = new ArrayList();
		tableColumns = new ArrayList();
    	tableInfo = new HashMap();
    	indexInfo = new HashMap();

		HashMap col;
		// Each column map holds NAME, TYPE and LENGTH; the list order (company, id, name, catalog,
		// cat tree) is the position order that processRecord reads.
		col = new HashMap();
		col.put("NAME", "ord_company_id"); // SQL Name
		col.put("TYPE", "number"); // DBType
		col.put("LENGTH", "9, 0");
		tableColumns.add(col);

		col = new HashMap();
		col.put("NAME", "ord_id"); // SQL Name
		col.put("TYPE", "number"); // DBType
		col.put("LENGTH", "9, 0");
		tableColumns.add(col);

		col = new HashMap();
		col.put("NAME", "ord_name"); // SQL Name
		col.put("TYPE", "varchar2"); // DBType
		col.put("LENGTH", "256");
		tableColumns.add(col);

		col = new HashMap();
		col.put("NAME", "ord_catalog_id"); // SQL Name
		col.put("TYPE", "number"); // DBType
		col.put("LENGTH", "9, 0");
		tableColumns.add(col);

		col = new HashMap();
		col.put("NAME", "ord_cat_tree_id"); // SQL Name
		col.put("TYPE", "number"); // DBType
		col.put("LENGTH", "9, 0");
		tableColumns.add(col);

    	tableInfo.put("DROP_STMT", "\n drop table tctg_ord_ordering cascade constraints;");
    	// The {0} after the closing parenthesis is left unformatted here; whoever uses
    	// getCreateSql must substitute it before running the statement.
    	tableInfo.put("CREATE_STMT", "\n create table tctg_ord_ordering\n ( \n     " +
    	"ord_company_id                number(9, 0),\n     ord_id                        number(9, 0),\n     " +
    	"ord_name                      varchar2(256),\n     ord_catalog_id                number(9, 0),\n     " +
    	"ord_cat_tree_id               number(9, 0)\n ) {0}\n ;\n ");
    	// Holds two statements: drop the synonym ord, then create it again for the table.
    	tableInfo.put("SYNONYM_STMT", "\n drop synonym ord;\n create synonym ord for tctg_ord_ordering;\n \n ");
// Create Index 'Ictg_ord_0' for 'GenCtgOrdOrderingTable'
    	ArrayList cols;
		HashMap idx;

		cols = new ArrayList();
		idx = new HashMap();

		// The column order here matches the column list in this index's CREATE_STMT below, so the
		// two must change together.
		cols.add("ORD_ID");
		cols.add("ORD_COMPANY_ID");

		indexes.put("ICTG_ORD_0", cols);
		indexList.add("ICTG_ORD_0");

		idx.put("TYPE", "NON_UNIQUE_INDEX");
		idx.put("DROP_STMT", "drop index ictg_ord_0;");
		// Also carries an unformatted {0} after the column list, like the table's CREATE_STMT.
		idx.put("CREATE_STMT", "create index ictg_ord_0 on tctg_ord_ordering (\n         " +
		"ord_id,\n         ord_company_id\n )\n {0};");

		indexInfo.put("ICTG_ORD_0", idx);
// Create Index 'Ictg_ord_1' for 'GenCtgOrdOrderingTable'
		cols = new ArrayList();
		idx = new HashMap();

		cols.add("ORD_CATALOG_ID");
		cols.add("ORD_COMPANY_ID");

		indexes.put("ICTG_ORD_1", cols);
		indexList.add("ICTG_ORD_1");

		idx.put("TYPE", "NON_UNIQUE_INDEX");
		idx.put("DROP_STMT", "drop index ictg_ord_1;");
		idx.put("CREATE_STMT", "create index ictg_ord_1 on tctg_ord_ordering (\n         " +
		"ord_catalog_id,\n         ord_company_id\n )\n {0};");

		indexInfo.put("ICTG_ORD_1", idx);
// Create Index 'Ictg_ord_2' for 'GenCtgOrdOrderingTable'
		cols = new ArrayList();
		idx = new HashMap();

		// Three-column index led by ord_cat_tree_id, followed by catalog and company.
		cols.add("ORD_CAT_TREE_ID");
		cols.add("ORD_CATALOG_ID");
		cols.add("ORD_COMPANY_ID");

		indexes.put("ICTG_ORD_2", cols);
		indexList.add("ICTG_ORD_2");

		idx.put("TYPE", "NON_UNIQUE_INDEX");
		idx.put("DROP_STMT", "drop index ictg_ord_2;");
		idx.put("CREATE_STMT", "create index ictg_ord_2 on tctg_ord_ordering (\n         " +
		"ord_cat_tree_id,\n         ord_catalog_id,\n         ord_company_id\n )\n {0};");

		indexInfo.put("ICTG_ORD_2", idx);
    }
    /**
     * Values that processRecord substitutes for SQL NULL; they are public and not final, so
     * changing one changes how every later row is read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static int CATALOG_ID_DEFAULT_VALUE = -1;
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;



    public String getTableName() { return "tctg_ord_ordering"; }
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
	public ArrayList getIndexList() { return indexList; }
	/**
	 * Returns the TYPE entry of the index, or null for a name that is not in indexInfo; all three
	 * indexes defined here are NON_UNIQUE_INDEX.
	 */
	public String getIndexType(String indexName) {
		HashMap hm = (HashMap) indexInfo.get(indexName);
		if (hm != null) return (String) hm.get("TYPE");
		return null;
	}
	/**
	 * True only for the types UNIQUE_INDEX or UNIQUE_KEY, so each index defined here, and any
	 * unknown name, gives false.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	/**
	 * Returns null for an unknown index name.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}
    public String getDropSql() {
    	// tableInfo is set in the static block, so after class load this returns the stored
    	// statement.
    	if (tableInfo != null) return (String) tableInfo.get("DROP_STMT");
    	return null;
    }
    public String getCreateSql() {
    	if (tableInfo != null) return (String) tableInfo.get("CREATE_STMT");
    	return null;
    }
    public String getSynonymSql() {
    	if (tableInfo != null) return (String) tableInfo.get("SYNONYM_STMT");
    	return null;
    }
    /**
     * Returns null when indexName is not a key of indexInfo.
     */
    public String getIndexDropSql(String indexName) {
    	HashMap hm = (HashMap) indexInfo.get(indexName);
    	if (hm != null) return (String) hm.get("DROP_STMT");
    	return null;
    }
    public String getIndexCreateSql(String indexName) {
    	HashMap hm = (HashMap) indexInfo.get(indexName);
    	if (hm != null) return (String) hm.get("CREATE_STMT");
    	return null;
    }

    /**
     * Returns the shared instance; process keeps its row list local, so one instance serves every
     * query.
     */
    public static IRsProcessor inst() { return _inst; }



    /**
     * Reads every remaining row of rs through processRecord and returns the rows as an array whose
     * runtime type comes from _arrayTypeObj; with no rows the result is an empty array.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList list = new ArrayList();
        Object r = null;
        int numRecords = 0;
        // The begin and end calls bracket the row loop in the context's performance log under the
        // same label.
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            numRecords++;
            GenCtgOrdOrdering inst = processRecord(ctx, rs);
            if (inst!=null) list.add(inst);
        }
        // Passing the typed zero-length array makes toArray build an array of that component type,
        // which the GenCtgOrdOrdering[] casts in the query methods need.
        r = list.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return r;
    }

    /**
     * Builds one object from the current row without advancing rs, so the caller must already have
     * called next().
     */
    public GenCtgOrdOrdering processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenCtgOrdOrdering inst = null;
		int tmpInt;
		String tmpStr;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL
        // company id becomes -1, while a stored 0 stays 0.
        int param_companyId = ((tmpInt=rs.getInt(1)) == 0 && rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : tmpInt;
        int param_id = ((tmpInt=rs.getInt(2)) == 0 && rs.wasNull()) ? ID_DEFAULT_VALUE : tmpInt;
        // getString returns null for SQL NULL, and that becomes the empty string.
        String param_name = ((tmpStr=rs.getString(3)) == null) ? NAME_DEFAULT_VALUE : tmpStr;
        int param_catalogId = ((tmpInt=rs.getInt(4)) == 0 && rs.wasNull()) ? CATALOG_ID_DEFAULT_VALUE : tmpInt;
        int param_catTreeId = ((tmpInt=rs.getInt(5)) == 0 && rs.wasNull()) ? CAT_TREE_ID_DEFAULT_VALUE : tmpInt;
        inst = new GenCtgOrdOrdering(param_companyId, param_id, param_name, param_catalogId, param_catTreeId);
        return inst;
    }

	/**
	 * Runs an arbitrary SQL string through this processor; its select list must yield the five
	 * columns in table order, or processRecord reads the wrong positions.
	 */
	public static austin.gendb.GenCtgOrdOrdering[] execDynQuery(AustinContext ctx, String query) throws AustinException {
    	return (austin.gendb.GenCtgOrdOrdering[]) ctx.getDBContext().newQuery(query).execute(inst());
    }


    private Object[] _arrayTypeObj;

    /**
     * Inserts given 'GenCtgOrdOrdering' object.
     * @param ctx, the Austin Context
     */
    public static int insert(AustinContext ctx, austin.gendb.GenCtgOrdOrdering input) throws AustinException {
        String errMsg = "Failed to insert 'GenCtgOrdOrdering' object.";

        // id is not bound here, unlike in insertAll; the ints go in the order company, catalog,
        // cat tree, and the name goes in the separate String array.
        int[] iParamValues = new int[] {input.getCompanyId(),input.getCatalogId(),input.getCatTreeId()};
        String[] sParamValues = new String[] {input.getName()};
        int updCount = -1;

        updCount = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_CTG_ORD_ORDERING_INSERT,
                iParamValues,
                sParamValues,
                errMsg);

        // A count of 0 is raised as an AustinException with errMsg, and any other count is
        // returned.
        if (updCount == 0)
            throw new austin.error.AustinException(errMsg);
        else
            return updCount;
    }

    /**
     * Inserts given 'GenCtgOrdOrdering' object.
     * @param ctx, the Austin Context
     */
    public static int insertAll(AustinContext ctx, austin.gendb.GenCtgOrdOrdering input) throws AustinException {
        String errMsg = "Failed to insert 'GenCtgOrdOrdering' object using insertAll().";

        // Also binds id, between company and catalog, so here the caller supplies the key.
        int[] iParamValues = new int[] {input.getCompanyId(),input.getId(),input.getCatalogId(),input.getCatTreeId()};
        String[] sParamValues = new String[] {input.getName()};
        int updCount = -1;

        updCount = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_CTG_ORD_ORDERING_INSERTALL,
                iParamValues,
                sParamValues,
                errMsg);

        if (updCount == 0)
            throw new austin.error.AustinException(errMsg);
        else
            return updCount;
    }

	public static int getSequence(AustinContext ctx) throws AustinException {
	    String errMsg = "Failed to get sequence for 'GenCtgOrdOrdering'";

	    // Runs the sequence statement with no parameters and reads the result as a one-dimensional
	    // int array.
	    IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETSEQUENCE, null, null);
	    query.setErrMsg(errMsg);
        int[] queryResult = (int[]) query.execute(Int1DProcessor.inst());

        // Any result other than exactly one value, including no rows, throws.
        if (queryResult.length != 1)
            throw new austin.error.AustinException(errMsg);
        else
            return queryResult[0];
	}

    /**
     * Returns the raw update count; unlike insert, deleting zero rows is not an error.
     */
    public static int delById(AustinContext ctx, int param_companyId, int param_id) throws AustinException {
	   String errMsg = "Failed to execute 'delById' on 'GenCtgOrdOrdering'.";

       int[] iParamValues = new int[] {param_companyId,param_id};
       String[] sParamValues = null;

       return ctx.getDBContext().executeUpdate(
               QueryXML.GEN_CTG_ORD_ORDERING_DELBYID,
               iParamValues,
               sParamValues,
               errMsg);
    }

    /**
     * Removes every row for the company and catalog and returns how many were deleted, which may
     * be 0.
     */
    public static int delByCatalog(AustinContext ctx, int param_companyId, int param_catalogId) throws AustinException {
	   String errMsg = "Failed to execute 'delByCatalog' on 'GenCtgOrdOrdering'.";

       int[] iParamValues = new int[] {param_companyId,param_catalogId};
       String[] sParamValues = null;

       return ctx.getDBContext().executeUpdate(
               QueryXML.GEN_CTG_ORD_ORDERING_DELBYCATALOG,
               iParamValues,
               sParamValues,
               errMsg);
    }

    /**
     * Same pattern as delByCatalog, keyed on the category tree instead.
     */
    public static int delByCategoryTree(AustinContext ctx, int param_companyId, int param_catTreeId) throws AustinException {
	   String errMsg = "Failed to execute 'delByCategoryTree' on 'GenCtgOrdOrdering'.";

       int[] iParamValues = new int[] {param_companyId,param_catTreeId};
       String[] sParamValues = null;

       return ctx.getDBContext().executeUpdate(
               QueryXML.GEN_CTG_ORD_ORDERING_DELBYCATEGORYTREE,
               iParamValues,
               sParamValues,
               errMsg);
    }

    /**
     * @param ctx
     * @param company_id
     * @param id
     */
    public static GenCtgOrdOrdering getById(AustinContext ctx, int company_id, int id) throws AustinException {
	    	// The int parameters bind in the order company, id.
	    	int[] iParamValues = new int[] {company_id, id};
	    	String[] sParamValues = null;

	        String errMsg = "Failed to execute 'getById' on 'GenCtgOrdOrdering'.";
	        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYID,
	                iParamValues, sParamValues);
	        query.setErrMsg(errMsg);

	        GenCtgOrdOrdering[] queryResult =
	            (GenCtgOrdOrdering[]) query.execute(GenCtgOrdOrderingTable.inst());

	        // More than one row throws, one row is returned, and no row gives null, so callers
	        // must check for null.
	        if (queryResult.length > 1) {
	            throw new austin.error.AustinException(
	                    "Too many values returned by GenCtgOrdOrdering.getById(...).");
	        } else if (queryResult.length == 1) {
	            return queryResult[0];
	        }

	        return null;
    }

    /**
     * @param ctx
     * @param company_id
     * @param name
     */
    public static GenCtgOrdOrdering getByName(AustinContext ctx, int company_id, String name) throws AustinException {
	    	// The company goes in the int array and the name in the String array, and the two
	    	// arrays are passed separately.
	    	int[] iParamValues = new int[] {company_id};
	    	String[] sParamValues = new String[] {name};
	        String errMsg = "Failed to execute 'getByName' on 'GenCtgOrdOrdering'.";
	        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYNAME,
	                iParamValues, sParamValues);
	        query.setErrMsg(errMsg);

	        GenCtgOrdOrdering[] queryResult =
	            (GenCtgOrdOrdering[]) query.execute(GenCtgOrdOrderingTable.inst());

	        if (queryResult.length > 1) {
	            throw new austin.error.AustinException(
	                    "Too many values returned by GenCtgOrdOrdering.getByName(...).");
	        } else if (queryResult.length == 1) {
	            return queryResult[0];
	        }

	        return null;
    }

    /**
     * @param ctx
     * @param company_id
     * @param catalog_id
     */
    public static GenCtgOrdOrdering getByCatalog(AustinContext ctx, int company_id, int catalog_id) throws AustinException {
	    	int[] iParamValues = new int[] {company_id,catalog_id};
	    	String[] sParamValues = null;

	        String errMsg = "Failed to execute 'getByCatalog' on 'GenCtgOrdOrdering'.";
	        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYCATALOG,
	                iParamValues, sParamValues);
	        query.setErrMsg(errMsg);

	        GenCtgOrdOrdering[] queryResult =
	            (GenCtgOrdOrdering[]) query.execute(GenCtgOrdOrderingTable.inst());

	        // A catalog with more than one ordering row makes this throw rather than pick one.
	        if (queryResult.length > 1) {
	            throw new austin.error.AustinException(
	                    "Too many values returned by GenCtgOrdOrdering.getByCatalog(...).");
	        } else if (queryResult.length == 1) {
	            return queryResult[0];
	        }

	        return null;
    }

    /**
     * @param ctx
     * @param company_id
     * @param category_tree_id
     */
    public static GenCtgOrdOrdering getByCategoryTree(AustinContext ctx, int company_id, int category_tree_id) throws AustinException {
	    	int[] iParamValues = new int[] {company_id,category_tree_id};
	    	String[] sParamValues = null;

	        String errMsg = "Failed to execute 'getByCategoryTree' on 'GenCtgOrdOrdering'.";
	        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYCATEGORYTREE,
	                iParamValues, sParamValues);
	        query.setErrMsg(errMsg);

	        GenCtgOrdOrdering[] queryResult =
	            (GenCtgOrdOrdering[]) query.execute(GenCtgOrdOrderingTable.inst());

	        if (queryResult.length > 1) {
	            throw new austin.error.AustinException(
	                    "Too many values returned by GenCtgOrdOrdering.getByCategoryTree(...).");
	        } else if (queryResult.length == 1) {
	            return queryResult[0];
	        }

	        return null;
    }

    /**
     * @param ctx
     * @param company_id
     * @param catalog_id
     * @param category_tree_id
     */
    public static GenCtgOrdOrdering getByCatalogAndCategoryTree(AustinContext ctx, int company_id, int catalog_id, int category_tree_id) throws AustinException {
	    	// The ints bind in the order company, catalog, category tree.
	    	int[] iParamValues = new int[] {company_id,catalog_id,category_tree_id};
	    	String[] sParamValues = null;

	        String errMsg = "Failed to execute 'getByCatalogAndCategoryTree' on 'GenCtgOrdOrdering'.";
	        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYCATALOGANDCATEGORYTREE,
	                iParamValues, sParamValues);
	        query.setErrMsg(errMsg);

	        GenCtgOrdOrdering[] queryResult =
	            (GenCtgOrdOrdering[]) query.execute(GenCtgOrdOrderingTable.inst());

	        if (queryResult.length > 1) {
	            throw new austin.error.AustinException(
	                    "Too many values returned by GenCtgOrdOrdering.getByCatalogAndCategoryTree(...).");
	        } else if (queryResult.length == 1) {
	            return queryResult[0];
	        }

	        return null;
    }

    /**
     * Loads the named class; unless isArray is set, returns the component
     * type of the loaded array class instead.
     */
    static Class classForName(String className, boolean isArray) {
        Class retClass = null;
        try {
            retClass = Class.forName(className);
            // A className that is not an array descriptor has no component type, so with isArray
            // false the result is null.
            if (!isArray) return retClass.getComponentType();
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes a NoClassDefFoundError with the same
            // message, so static initialisers can call this without a try block.
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
        return retClass;
    }

	private final void init() {
		// The zero-length typed array that process hands to toArray; it sets the element type of
		// every result array.
		_arrayTypeObj = GenCtgOrdOrdering.EMPTY_ARRAY;
	}

	public GenCtgOrdOrderingTable() {
		super();
		init();

	}
}
