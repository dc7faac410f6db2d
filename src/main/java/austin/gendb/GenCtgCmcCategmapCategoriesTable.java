/*
 * Describes one database table of three numeric id columns and turns its rows into
 * GenCtgCmcCategmapCategories objects. Static initializer blocks fill shared maps with column
 * metadata and with the drop, create and synonym SQL for the table and its two non-unique indexes.
 * The IGenDBTable getters hand that metadata back. The static query helpers bind int parameters to
 * named queries from QueryXML and run them through the database context, passing the singleton as
 * the result-set processor. process then walks the rows, and processRecord builds one object per
 * row, mapping SQL NULL ids to the -1 default values.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgCmcCategmapCategoriesTable
implements IRsProcessor, IGenDBTable {


    private static Logger logger =
        Logger.getLogger(GenCtgCmcCategmapCategoriesTable.class.getName());




    /**
     * Maps each index name to its upper-case column names in key order; getIndexes and
     * getIndexColumns return this same shared map, so changes made through them reach every
     * caller.
     */
    public static HashMap indexes = new HashMap();

    /**
     * Index names in declaration order, ICTG_CMC_0 then ICTG_CMC_1, an order a HashMap key set
     * would not keep.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * One map per column with NAME, TYPE and LENGTH keys, listed in table column order.
     */
    public static ArrayList tableColumns = new ArrayList();

    public static HashMap tableInfo = new HashMap();

    /**
     * Per-index map keyed by index name, holding TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Built during class initialization before the static blocks and default-value fields below
     * are set, so the constructor and initFields must not depend on them.
     */
    private static GenCtgCmcCategmapCategoriesTable inst = new GenCtgCmcCategmapCategoriesTable();


    /**
     * Table column info
     */
    static {


    	HashMap hm = new HashMap();

    	// LENGTH holds precision and scale as one string, 9 digits and 0 decimals here, matching
    	// number(9, 0) in CREATE_STMT.
    	hm.put("NAME", "cmc_company_id");
    	hm.put("TYPE", "number");
    	hm.put("LENGTH", "9, 0");
    	tableColumns.add(hm);
    
    	HashMap hm1 = new HashMap();

    	hm1.put("NAME", "cmc_detail_id");
    	hm1.put("TYPE", "number");
    	hm1.put("LENGTH", "9, 0");
    	tableColumns.add(hm1);
    
    	HashMap hm2 = new HashMap();

    	hm2.put("NAME", "cmc_category_id");
    	hm2.put("TYPE", "number");
    	hm2.put("LENGTH", "9, 0");
    	tableColumns.add(hm2);
   

    }


    /**
     * Table SQL.
     */

    static {




		tableInfo.put("DROP_STMT", "\n" +
			" drop table tctg_cmc_categmap_categories cascade constraints;");

		// The literal {0} after the closing parenthesis stays in the text getCreateSql returns,
		// and each index CREATE_STMT carries the same slot before its semicolon.
		tableInfo.put("CREATE_STMT", "\n" +
			" create table tctg_cmc_categmap_categories" + "\n" +
			" ( " + "\n" +
			"     cmc_company_id                number(9, 0)," + "\n" +
			"     cmc_detail_id                 number(9, 0)," + "\n" +
			"     cmc_category_id               number(9, 0)" + "\n" +
			" ) {0}" + "\n" +
			" ;" + "\n" +
			" ");

		// One string holds two statements, a drop and then a create of the synonym cmc.
		tableInfo.put("SYNONYM_STMT", "\n" +
			" drop synonym cmc;" + "\n" +
			" create synonym cmc for tctg_cmc_categmap_categories;" + "\n" +
			" " + "\n" +
			" ");



    }


    /**
     * Index SQL.
     */
    static {


        // Column names go in upper case and in key order, and the CREATE_STMT below must list the
        // same columns in the same order.
        ArrayList cmc_0 = new ArrayList();
        
        HashMap m_cmc_0 = new HashMap();

		cmc_0.add("CMC_DETAIL_ID");
cmc_0.add("CMC_COMPANY_ID");

		indexes.put("ICTG_CMC_0", cmc_0);
		indexList.add("ICTG_CMC_0");

		// isIndexUnique reports false for this type, since only UNIQUE_INDEX and UNIQUE_KEY count
		// as unique.
		m_cmc_0.put("TYPE", "NON_UNIQUE_INDEX");

		m_cmc_0.put("DROP_STMT", "drop index ictg_cmc_0;");

		m_cmc_0.put("CREATE_STMT", "create index ictg_cmc_0 on tctg_cmc_categmap_categories (" + "\n" +
			"         cmc_detail_id," + "\n" +
			"         cmc_company_id" + "\n" +
			" )" + "\n" +
			" {0};"
		);

		indexInfo.put("ICTG_CMC_0", m_cmc_0);

        ArrayList cmc_1 = new ArrayList();
        
        HashMap m_cmc_1 = new HashMap();

		// Keys on all three columns with category id first, whereas ICTG_CMC_0 leads with detail
		// id and leaves category id out.
		cmc_1.add("CMC_CATEGORY_ID");
cmc_1.add("CMC_DETAIL_ID");
cmc_1.add("CMC_COMPANY_ID");

		indexes.put("ICTG_CMC_1", cmc_1);
		indexList.add("ICTG_CMC_1");

		m_cmc_1.put("TYPE", "NON_UNIQUE_INDEX");

		m_cmc_1.put("DROP_STMT", "drop index ictg_cmc_1;");

		m_cmc_1.put("CREATE_STMT", "create index ictg_cmc_1 on tctg_cmc_categmap_categories (" + "\n" +
			"         cmc_category_id," + "\n" +
			"         cmc_detail_id," + "\n" +
			"         cmc_company_id" + "\n" +
			" )" + "\n" +
			" {0};"
		);

		indexInfo.put("ICTG_CMC_1", m_cmc_1);

    }


	/**
	 * processRecord substitutes these when a column is SQL NULL; they are public and not final, so
	 * reassigning one changes how later reads map NULL.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;

	public static int DETAIL_ID_DEFAULT_VALUE = -1;

	public static int CATEGORY_ID_DEFAULT_VALUE = -1;

    public GenCtgCmcCategmapCategoriesTable() {}


    /**
     * Obtain the table name.
     */
    public String getTableName() {
        return "tctg_cmc_categmap_categories";
    }

    /**
     * Obtain list of columns.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    /**
     * Obtain map of index names to their column lists.
     */
    public HashMap getIndexes() {
        return indexes;
    }

    /**
     * Obtain list of index names as strings
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Obtain index type.
     */
    public String getIndexType(String indexName) {

        // An unknown index name finds no info map and yields null.
        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
            return (String) info.get("TYPE");

        return null;

    }

    /**
     * Obtain index uniqueness.
     */
    public boolean isIndexUnique(String indexName) {

        // A null type from an unknown name fails both equals checks and reports false; both
        // indexes defined here are NON_UNIQUE_INDEX and also report false.
        String indexType = getIndexType(indexName);

        boolean isUnique = false;

        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            isUnique = true;

        return isUnique;

    }

    /**
     * Obtain the list of columns in the specified index.
     */
    public ArrayList getIndexColumns(String indexName) {

        // Returns null for an unknown name; for ICTG_CMC_1 it returns [CMC_CATEGORY_ID,
        // CMC_DETAIL_ID, CMC_COMPANY_ID].
        return (ArrayList) getIndexes().get(indexName);

    }

    /**
     * Drop sql.
     */
    public String getDropSql() {

        if (tableInfo != null)
            return (String) tableInfo.get("DROP_STMT");

        return null;

    }

    /**
     * Create sql.
     */
    public String getCreateSql() {

        if (tableInfo != null)
            return (String) tableInfo.get("CREATE_STMT");

        return null;

    }

    /**
     * Synonym sql.
     */
    public String getSynonymSql() {

        if (tableInfo != null)
            return (String) tableInfo.get("SYNONYM_STMT");

        return null;

    }

    /**
     * Drop index sql.
     */
    public String getIndexDropSql(String indexName) {

        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
            return (String) info.get("DROP_STMT");

        return null;

    }

    /**
     * Create index sql.
     */
    public String getIndexCreateSql(String indexName) {

        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
            return (String) info.get("CREATE_STMT");

        return null;

    }

    /**
     * Singleton.
     */
    public static IRsProcessor inst() {
        // Every query helper passes this one shared instance to IQuery.execute, so process and
        // processRecord keep all per-call state in locals.
        return inst;
    }


	/**
	 * IRsProcessor interface.
	 */
	public Object process(AustinContext cx, ResultSet rs)
		throws AustinException, SQLException {

		ArrayList objs = new ArrayList();

		int count = 0;

		// The begin and end calls use the same label and must stay paired around the row loop.
		cx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

		for (; rs.next(); ++count) {

			GenCtgCmcCategmapCategories obj = processRecord(cx, rs);

			if (obj != null)
				objs.add(obj);

		}

		// List.toArray takes its element type from arrayTypeObj, so the result is a
		// GenCtgCmcCategmapCategories array the static helpers can cast; with no rows it is an
		// empty array of that type.
		Object[] array = objs.toArray(arrayTypeObj);

		cx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

		return array;

	}

	public GenCtgCmcCategmapCategories processRecord(AustinContext cx, ResultSet rs)
		throws AustinException, SQLException {

		int nullable = 0;

		// Columns are read by position 1 to 3, so the query must select company id, detail id and
		// category id in that order.
		int idx = 1;

		int m_companyId = rs.getInt(idx++);

    	// getInt returns 0 for SQL NULL, so only a 0 needs wasNull, which must run right after
    	// this column's getInt and before the next read. For example, a NULL company id reads as
    	// 0, wasNull is true and the value becomes -1, while a stored 0 stays 0.
    	if (m_companyId == 0) {
    		
    		nullable = m_companyId;
    		
    		m_companyId = (rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE
    			: nullable;
    	}

		int m_detailId = rs.getInt(idx++);

    	if (m_detailId == 0) {
    		
    		nullable = m_detailId;
    		
    		m_detailId = (rs.wasNull()) ? DETAIL_ID_DEFAULT_VALUE
    			: nullable;
    	}

		int m_categoryId = rs.getInt(idx++);

    	if (m_categoryId == 0) {
    		
    		nullable = m_categoryId;
    		
    		m_categoryId = (rs.wasNull()) ? CATEGORY_ID_DEFAULT_VALUE
    			: nullable;
    	}


        return new GenCtgCmcCategmapCategories(m_companyId, m_detailId, m_categoryId);

	}





    public static GenCtgCmcCategmapCategories[] execDynQuery(AustinContext cx, String where)
    	throws AustinException {
    	
    	// The where string is passed to newQuery as given, and the rows come back through process
    	// on the singleton.
    	IQuery q = cx.getDBContext().newQuery(where);

    	return (GenCtgCmcCategmapCategories[]) q.execute(inst());
    
    }

    public static int insert(AustinContext cx, GenCtgCmcCategmapCategories obj)
        throws AustinException {

        // Binds company, detail and category ids as int parameters in that order, with no string
        // parameters.
        int NAMEDQRY = QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_INSERT;

        String ERRMSG = "Failed to insert 'GenCtgCmcCategmapCategories' object.";

        int[] IArr = {
    	    obj.getCompanyId(),            obj.getDetailId(),            obj.getCategoryId()
        };

        String[] SArr = null;

        int rc = cx.getDBContext().executeUpdate(NAMEDQRY, IArr, SArr, ERRMSG);

	// A row count of 0 counts as failure and is raised with the same message given to
	// executeUpdate; otherwise the count is returned.
	if (rc == 0)
	    throw new AustinException(ERRMSG);

        return rc;

    }

    public static GenCtgCmcCategmapCategories[] getByDetailId(AustinContext cx, int companyId, int detailId)
       throws AustinException {

       int NAMEDQRY = QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_GETBYDETAILID;

       int[] IArr = {
 	      companyId,
 	      detailId
	   };

       String[] SArr = null;

       String ERRMSG = "Failed to execute 'getByDetailId' on 'GenCtgCmcCategmapCategories'.";

       // The result is the typed array built by process, empty when no rows match.
       IQuery q = cx.getDBContext().newQuery(NAMEDQRY, IArr, SArr);
       q.setErrMsg(ERRMSG);
       return (GenCtgCmcCategmapCategories[]) q.execute(inst());
    }
    public static GenCtgCmcCategmapCategories getByCategoryId(AustinContext cx, int companyId, int detailId, int categoryId)
       throws AustinException {

       int NAMEDQRY = QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_GETBYCATEGORYID;

       int[] IArr = {
 	      companyId,
 	      detailId,
 	      categoryId
	   };

       String[] SArr = null;

       String ERRMSG = "Failed to execute 'getByCategoryId' on 'GenCtgCmcCategmapCategories'.";

       IQuery q = cx.getDBContext().newQuery(NAMEDQRY, IArr, SArr);
       q.setErrMsg(ERRMSG);
       GenCtgCmcCategmapCategories[] ArrRet = (GenCtgCmcCategmapCategories[]) q.execute(inst());

       GenCtgCmcCategmapCategories objRet = null;
       // At most one row is expected for the three ids: two or more throw, exactly one is
       // returned, and none gives null, which callers must check for.
       if (ArrRet.length > 1)
	       throw new AustinException("Too many values returned by GenCtgCmcCategmapCategories.getByCategoryId(...).");
       else if (ArrRet.length == 1)
	       objRet = ArrRet[0];

       return objRet;
    }
    public static int delByDetailId(AustinContext cx, int companyId, int detailId)
        throws AustinException {

        int NAMEDQRY = QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_DELBYDETAILID;

        int[] IArr = {
    	    companyId,      detailId
        };

        String[] SArr = null;

        String ERRMSG = "Failed to execute 'delByDetailId' on 'GenCtgCmcCategmapCategories'.";

        // Returns the affected row count as is; unlike insert, deleting zero rows is not an error.
        return cx.getDBContext().executeUpdate(NAMEDQRY, IArr, SArr, ERRMSG);

    }

    public static int delByCategoryId(AustinContext cx, int companyId, int detailId, int categoryId)
        throws AustinException {

        int NAMEDQRY = QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_DELBYCATEGORYID;

        int[] IArr = {
    	    companyId,      detailId,      categoryId
        };

        String[] SArr = null;

        String ERRMSG = "Failed to execute 'delByCategoryId' on 'GenCtgCmcCategmapCategories'.";

        return cx.getDBContext().executeUpdate(NAMEDQRY, IArr, SArr, ERRMSG);

    }

    
    /**
     * Typed template so result lists become GenCtgCmcCategmapCategories[].
     */
    private Object[] arrayTypeObj;
    
    /**
     * Called from the instance initializer block below on every construction, so the array
     * template is set before process can run.
     */
    private final void initFields() {

        arrayTypeObj = GenCtgCmcCategmapCategories.EMPTY_ARRAY;

    }
    
    
{
    initFields();
}
}
