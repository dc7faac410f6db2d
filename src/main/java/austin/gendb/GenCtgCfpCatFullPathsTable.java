/*
 * Describes the table tctg_cfp_cat_full_paths and runs its queries. A static block fills shared
 * column, index and DDL metadata when the class loads, and the instance getters hand that metadata
 * out. Static methods run named statements from QueryXML through the context's DB layer. Reads
 * pass the singleton from inst() to IQuery.execute; its process method walks the result set and
 * builds one GenCtgCfpCatFullPaths per row through processRecord. The metadata lives in public
 * static collections shared by every instance, so a change made through any getter's result is
 * seen everywhere.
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

public class GenCtgCfpCatFullPathsTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger;

    /**
     * Keys are the upper-case index names, such as "ICTG_CFP_0", and each value is that index's
     * column names in key order. Lookups are case-sensitive, so "ictg_cfp_0" finds nothing.
     */
    public static HashMap indexes;
    /**
     * Holds index names in the order the static block adds them: ICTG_CFP_0, ICTG_CFP_1,
     * ICTG_CFP_2, then the unique key CFP_0_UK.
     */
    public static ArrayList indexList;
    /**
     * Holds one map per column, with NAME, TYPE and LENGTH entries, in the table's column order.
     */
    public static ArrayList tableColumns;
    public static HashMap tableInfo; // holds table drop/create/synonym statements

    /**
     * Keyed by the same upper-case names as indexes. Each value holds TYPE, DROP_STMT and
     * CREATE_STMT.
     */
    public static HashMap indexInfo; // holds info about index

    /**
     * Created in the static block, so inst() is non-null once the class has loaded.
     */
    private static GenCtgCfpCatFullPathsTable _inst;

    /**
     * These are the substitutes processRecord uses when a column is SQL NULL. The static block
     * sets the numbers to -1 and the strings to "".
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int CAT_TREE_ID_DEFAULT_VALUE;
    public static int CATEGORY_ID_DEFAULT_VALUE;
    public static String FULL_PATH_TYPE_DEFAULT_VALUE;
    public static String FULL_PATH_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;

    /**
     * Get Table Name
     */
    public String getTableName()
    {
    	return "tctg_cfp_cat_full_paths";
    }

    /**
     * Get list of table columns.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    /**
     * Get the map of index names to their column names.
     */
    public HashMap getIndexes()
    {
        return indexes;
    }

    /**
     * Get the list of index names.
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Get the type of an index (UNIQUE_KEY/UNIQUE_INDEX/NON_UNIQUE_INDEX).
     */
    public String getIndexType(String indexName)
    {
        String type = null;
        // An unknown name, including one in the wrong case, leaves type null.
        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
            type = (String) info.get("TYPE");
        
        return type;
    }
    
    /**
     * Check if an index is unique.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // CFP_0_UK is stored as UNIQUE_KEY and so counts as unique; the three ICTG_CFP indexes are
        // NON_UNIQUE_INDEX and do not. A name with no entry yields a null type and returns false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) ? true : false;
    }
    
    /**
     * Get the list of columns for an index.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for a name not in indexes; the list returned is the shared one, not a copy.
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Get SQL Stmt to Drop this table
     */
    public String getDropSql()
    {
        return tableInfo != null ? (String) tableInfo.get("DROP_STMT") : null;
    }
    
    /**
     * Get SQL Stmt to create this table.
     */
    public String getCreateSql()
    {
        return tableInfo != null ? (String) tableInfo.get("CREATE_STMT") : null;
    }

    /**
     * Get SQL Stmt to drop and recreate the synonym for this table (if any)
     */
    public String getSynonymSql()
    {
        return tableInfo != null ? (String) tableInfo.get("SYNONYM_STMT") : null;
    }
    
    /**
     * Get SQL Stmt to Drop this index.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap info = (HashMap) indexInfo.get(indexName);
        // For CFP_0_UK this is an alter-table constraint drop rather than a drop index.
        return info != null ? (String) info.get("DROP_STMT") : null;
    }
    
    /**
     * Get SQL Stmt to create this index.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap info = (HashMap) indexInfo.get(indexName);
        // The index statements end with a literal {0} placeholder that is left for the caller to
        // fill in.
        return info != null ? (String) info.get("CREATE_STMT") : null;
    }

    /**
     * Get the singleton class instance.
     */
    public static IRsProcessor inst()
    {
        // This returns the shared instance, so all reads use its single _arrayTypeObj for the
        // result array type.
        return _inst;
    }

    /**
     * Process a result set
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        // Rows are collected in a list because their number is not known until the result set is
        // exhausted.
        ArrayList list = new ArrayList();
        int cnt = 0;
        
	    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        
        while (rs.next()) {
            cnt++;
            // A null from processRecord is skipped, although the processRecord shown always
            // returns a new object.
            GenCtgCfpCatFullPaths result = processRecord(context, rs);
            if (result != null)
            	list.add(result);
        }
        
        // Passing a typed array makes toArray return an array with that runtime element type, and
        // the callers' casts to GenCtgCfpCatFullPaths[] rely on that type.
        Object[] objs = list.toArray(_arrayTypeObj);
		
        // This closes the timing iteration opened above. If next or processRecord throws, the
        // iteration is left open.
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
		
		return objs;
    }
    
    /**
     * Process the current record of a result set; SQL NULL columns get their default values.
     */
    public GenCtgCfpCatFullPaths processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        int companyId;
        int catTreeId;
        int categoryId;
        String fullPathType;
        String fullPath;
        int versionId;
        int nextVersionId;
    	// Columns are read by position 1 to 7, so the query's select list must follow this order.
    	// getInt returns 0 for SQL NULL, and wasNull reports only on the column just read, so each
    	// test must sit right after its own get. Example: a NULL cfp_company_id becomes -1, while
    	// a stored 0 stays 0. getString returns null for NULL, which becomes "".
    	return new GenCtgCfpCatFullPaths( 
            ((companyId = rs.getInt(1)) == 0 && rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : companyId
                 ,
            ((catTreeId = rs.getInt(2)) == 0 && rs.wasNull()) ? CAT_TREE_ID_DEFAULT_VALUE : catTreeId
                 ,
            ((categoryId = rs.getInt(3)) == 0 && rs.wasNull()) ? CATEGORY_ID_DEFAULT_VALUE : categoryId
                 ,
            ((fullPathType = rs.getString(4)) == null) ? FULL_PATH_TYPE_DEFAULT_VALUE : fullPathType
                 ,
            ((fullPath = rs.getString(5)) == null) ? FULL_PATH_DEFAULT_VALUE : fullPath
                 ,
            ((versionId = rs.getInt(6)) == 0 && rs.wasNull()) ? VERSION_ID_DEFAULT_VALUE : versionId
                 ,
            ((nextVersionId = rs.getInt(7)) == 0 && rs.wasNull()) ? NEXT_VERSION_ID_DEFAULT_VALUE : nextVersionId
             
            );
    }

    public static GenCtgCfpCatFullPaths[] execDynQuery(AustinContext context, String sql) throws AustinException
    {
    	// The SQL text is run as given; any values must already be inside it.
    	IQuery query = context.getDBContext().newQuery(sql);
    	return (GenCtgCfpCatFullPaths[]) query.execute(inst());
    }
    public static int insert(AustinContext context, GenCtgCfpCatFullPaths rec) throws AustinException
    {
    	// Ints and strings go in separate arrays, each keeping the order written here.
    	int[] params = new int[] { rec.getCompanyId(), rec.getCatTreeId(), rec.getCategoryId(), rec.getVersionId(), rec.getNextVersionId() };
    	String[] sParams = new String[] { rec.getFullPathType(), rec.getFullPath() };
    	
    	String errMessage = "Failed to insert 'GenCtgCfpCatFullPaths' object.";
    	    	    	
    	int ret = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_INSERT, params, sParams, errMessage);
    	
        // Zero affected rows counts as failure here, unlike the delete methods below, which return
        // the count even when it is 0.
        if (ret == 0)
        	throw new AustinException(errMessage);

        return ret;
    }
    public static int delByIdVersion(AustinContext context, int companyId, int catTreeId, int versionId, int nextVersionId) throws AustinException
    {
        int[] params = new int[] { companyId, catTreeId, versionId, nextVersionId };
    	
    	String errMessage = "Failed to execute 'delByIdVersion' on 'GenCtgCfpCatFullPaths'.";
    	    	    	
        // Returns the number of rows deleted; 0 is a normal result, not an error.
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYIDVERSION, params, null, errMessage);
    }
    public static int delByIdVersionGE(AustinContext context, int companyId, int catTreeId, int versionId) throws AustinException
    {
        int[] params = new int[] { companyId, catTreeId, versionId };
    	
    	String errMessage = "Failed to execute 'delByIdVersionGE' on 'GenCtgCfpCatFullPaths'.";
    	    	    	
        // It uses the statement registered as DELBYIDVERSIONGE with three int values, one fewer
        // than delByIdVersion.
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYIDVERSIONGE, params, null, errMessage);
    }
    public static int delByCategoryId(AustinContext context, int companyId, int categoryId) throws AustinException
    {
        int[] params = new int[] { companyId, categoryId };
    	
    	String errMessage = "Failed to execute 'delByCategoryId' on 'GenCtgCfpCatFullPaths'.";
    	    	    	
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYCATEGORYID, params, null, errMessage);
    }
    public static int delByCatTreeId(AustinContext context, int companyId, int catTreeId) throws AustinException
    {
        int[] params = new int[] { companyId, catTreeId };
    	
    	String errMessage = "Failed to execute 'delByCatTreeId' on 'GenCtgCfpCatFullPaths'.";
    	    	    	
        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYCATTREEID, params, null, errMessage);
    }
    public static GenCtgCfpCatFullPaths[] getByCategoryId(AustinContext context, int companyId, int categoryId, int versionId, int nextVersionId) throws AustinException 
    {
    	GenCtgCfpCatFullPaths[] recs = null;
    	
        int[] params = new int[] { companyId, categoryId, versionId, nextVersionId };
        String errMessage = "Failed to execute 'getByCategoryId' on 'GenCtgCfpCatFullPaths'.";
        
        // The null argument means this statement takes no string parameters.
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCATEGORYID, params, null);
        // The message is set before execute so that a failure reports which lookup failed.
        query.setErrMsg(errMessage);
        
        recs = (GenCtgCfpCatFullPaths[]) query.execute(inst());
        
        return recs;
    }
    public static GenCtgCfpCatFullPaths[] getByCategoryTreeId(AustinContext context, int companyId, int catTreeId, int versionId, int nextVersionId) throws AustinException 
    {
    	GenCtgCfpCatFullPaths[] recs = null;
    	
        int[] params = new int[] { companyId, catTreeId, versionId, nextVersionId };
        String errMessage = "Failed to execute 'getByCategoryTreeId' on 'GenCtgCfpCatFullPaths'.";
        
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCATEGORYTREEID, params, null);
        query.setErrMsg(errMessage);
        
        recs = (GenCtgCfpCatFullPaths[]) query.execute(inst());
        
        return recs;
    }
    public static GenCtgCfpCatFullPaths[] getByCtrIdType(AustinContext context, int companyId, int catTreeId, String fullPathType, int versionId, int nextVersionId) throws AustinException 
    {
    	GenCtgCfpCatFullPaths[] recs = null;
    	
        // Only four ints go in params; fullPathType goes separately in sParams.
        int[] params = new int[] { companyId, catTreeId, versionId, nextVersionId };
        String[] sParams = new String[] { fullPathType };
        String errMessage = "Failed to execute 'getByCtrIdType' on 'GenCtgCfpCatFullPaths'.";
        
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCTRIDTYPE, params, sParams);
        query.setErrMsg(errMessage);
        
        recs = (GenCtgCfpCatFullPaths[]) query.execute(inst());
        
        return recs;
    }
    public static GenCtgCfpCatFullPaths[] getByCtrIdTypeFullPath(AustinContext context, int companyId, int catTreeId, String fullPathType, String fullPath, int versionId, int nextVersionId) throws AustinException 
    {
    	GenCtgCfpCatFullPaths[] recs = null;
    	
        int[] params = new int[] { companyId, catTreeId, versionId, nextVersionId };
        // The string order here is type then path, matching the parameter order of this method.
        String[] sParams = new String[] { fullPathType, fullPath };
        String errMessage = "Failed to execute 'getByCtrIdTypeFullPath' on 'GenCtgCfpCatFullPaths'.";
        
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCTRIDTYPEFULLPATH, params, sParams);
        query.setErrMsg(errMessage);
        
        recs = (GenCtgCfpCatFullPaths[]) query.execute(inst());
        
        return recs;
    }

    static Class tableClass;
    /**
     * With isArr false, the name must be an array descriptor such as "[Lpkg.Cls;", and
     * getComponentType turns it into the element class. Given a plain class name, getComponentType
     * would return null. A missing class becomes NoClassDefFoundError, so class loading fails
     * instead of carrying on.
     */
    static Class loadClass(String className, boolean isArr)
    {
        Class c = null;
        
        try {
        	c = Class.forName(className);
			if (!isArr)
				c = c.getComponentType();
        } catch (ClassNotFoundException e) {
            String info = e.getMessage();
            throw new NoClassDefFoundError(info);
        }
       
    	return c;
    }
    
    static
    {
    	// tableClass is still null when this runs, so loadClass always supplies this table class,
    	// which then names the logger.
    	tableClass = tableClass != null ? tableClass : loadClass("[Laustin.gendb.GenCtgCfpCatFullPathsTable;", false);
    	
        logger = Logger.getLogger(tableClass.getName());
        
        // The singleton is built before the maps exist; this is fine because the constructor
        // touches only the instance field _arrayTypeObj.
        _inst = new GenCtgCfpCatFullPathsTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        
        // 1. build table columns
        HashMap col = new HashMap();
        
        col.put("NAME",    "cfp_company_id");
        col.put("TYPE",      "number");
        col.put("LENGTH",      "9");
        tableColumns.add(col);
        
        col = new HashMap();
        col.put("NAME",    "cfp_cat_tree_id");
        col.put("TYPE",      "number");
        col.put("LENGTH",      "9");
        tableColumns.add(col);
        
        col = new HashMap();
        col.put("NAME",    "cfp_category_id");
        col.put("TYPE",      "number");
        col.put("LENGTH",      "9");
        tableColumns.add(col);
        
        col = new HashMap();
        col.put("NAME",    "cfp_full_path_type");
        col.put("TYPE",      "varchar2");
        col.put("LENGTH",      "100");
        tableColumns.add(col);
        
        col = new HashMap();
        col.put("NAME",    "cfp_full_path");
        col.put("TYPE",      "varchar2");
        col.put("LENGTH",      "3000");
        tableColumns.add(col);
        
        col = new HashMap();
        col.put("NAME",    "cfp_version_id");
        col.put("TYPE",      "number");
        // Version columns record LENGTH as "9, 0", matching the number(9, 0) in CREATE_STMT, while
        // the other numeric columns use "9".
        col.put("LENGTH",      "9, 0");
        tableColumns.add(col);
        
        col = new HashMap();
        col.put("NAME",    "cfp_next_version_id");
        col.put("TYPE",      "number");
        col.put("LENGTH",      "9, 0");
        tableColumns.add(col);
        
        // 2. build unique key constraint info
        HashMap idx = new HashMap();
        
        idx.put("TYPE",      "UNIQUE_KEY");
        idx.put("DROP_STMT",      "alter table tctg_cfp_cat_full_paths drop \n     constraint cfp_0_uk;");
        idx.put("CREATE_STMT",      "alter table tctg_cfp_cat_full_paths add \n     "
                + "constraint cfp_0_uk\n         unique (cfp_cat_tree_id, cfp_full_path_type, cfp_full_path, cfp_next_version_id);");
        
        // The unique key's info is stored here, but its column list is added to indexes and
        // indexList only at the end of the block.
        indexInfo.put("CFP_0_UK", idx);
        
        // 3. build table scripts
        tableInfo.put("DROP_STMT",               "\n drop table tctg_cfp_cat_full_paths cascade constraints;");
        // The table script declares the same cfp_0_uk constraint inline and ends with a {0}
        // placeholder left for the caller.
        tableInfo.put("CREATE_STMT",             "\n create table tctg_cfp_cat_full_paths\n ( \n     cfp_company_id                number(9),\n     cfp_cat_tree_id               number(9),\n     cfp_category_id               number(9),\n     cfp_full_path_type            varchar2(100),\n     cfp_full_path                 varchar2(3000),\n     cfp_version_id                number(9, 0),\n     cfp_next_version_id           number(9, 0),\n     constraint cfp_0_uk\n         unique (cfp_cat_tree_id, cfp_full_path_type, cfp_full_path, cfp_next_version_id)\n ) {0}\n ;\n ");
        // The script drops the synonym before recreating it, so the drop has nothing to remove on
        // a first run.
        tableInfo.put("SYNONYM_STMT",             "\n drop synonym cfp;\n create synonym cfp for tctg_cfp_cat_full_paths;\n \n ");
        
        // 4. build index drop/create scripts.
        ArrayList colNames;
        HashMap info;
        
        colNames = new ArrayList();
        info = new HashMap();
        // Index columns are stored in upper case, while tableColumns uses lower-case names.
        colNames.add("CFP_CATEGORY_ID");
        colNames.add("CFP_NEXT_VERSION_ID");
        colNames.add("CFP_VERSION_ID");
        colNames.add("CFP_COMPANY_ID");
        indexes.put("ICTG_CFP_0", colNames);
    	indexList.add("ICTG_CFP_0");
    	
        info.put("TYPE",          "NON_UNIQUE_INDEX");
        info.put("DROP_STMT",     "drop index ictg_cfp_0;");
        info.put("CREATE_STMT",   "create index ictg_cfp_0 on tctg_cfp_cat_full_paths (\n         cfp_category_id,\n         cfp_next_version_id,\n         cfp_version_id,\n         cfp_company_id\n )\n {0};");
    	
        indexInfo.put("ICTG_CFP_0", info);
    	
        colNames = new ArrayList();
        info = new HashMap();
        colNames.add("CFP_FULL_PATH_TYPE");
        colNames.add("CFP_FULL_PATH");
        colNames.add("CFP_NEXT_VERSION_ID");
        colNames.add("CFP_VERSION_ID");
        colNames.add("CFP_CAT_TREE_ID");
        indexes.put("ICTG_CFP_1", colNames);
    	indexList.add("ICTG_CFP_1");
    	
        info.put("TYPE",          "NON_UNIQUE_INDEX");
        info.put("DROP_STMT",     "drop index ictg_cfp_1;");
        info.put("CREATE_STMT",   "create index ictg_cfp_1 on tctg_cfp_cat_full_paths (\n         cfp_full_path_type,\n         cfp_full_path,\n         cfp_next_version_id,\n         cfp_version_id,\n         cfp_cat_tree_id\n )\n {0};");
    	
        indexInfo.put("ICTG_CFP_1", info);
    	
        colNames = new ArrayList();
        info = new HashMap();
        colNames.add("CFP_CAT_TREE_ID");
        colNames.add("CFP_FULL_PATH_TYPE");
        colNames.add("CFP_NEXT_VERSION_ID");
        colNames.add("CFP_VERSION_ID");
        indexes.put("ICTG_CFP_2", colNames);
    	indexList.add("ICTG_CFP_2");
    	
        info.put("TYPE",          "NON_UNIQUE_INDEX");
        info.put("DROP_STMT",     "drop index ictg_cfp_2;");
        info.put("CREATE_STMT",   "create index ictg_cfp_2 on tctg_cfp_cat_full_paths (\n         cfp_cat_tree_id,\n         cfp_full_path_type,\n         cfp_next_version_id,\n         cfp_version_id\n )\n {0};");
    	
        indexInfo.put("ICTG_CFP_2", info);
    	
        colNames = new ArrayList();
        colNames.add("CFP_CAT_TREE_ID");
        colNames.add("CFP_FULL_PATH_TYPE");
        colNames.add("CFP_FULL_PATH");
        colNames.add("CFP_NEXT_VERSION_ID");
        // Its columns match the unique clause in CREATE_STMT: tree id, path type, path and next
        // version id.
        indexes.put("CFP_0_UK", colNames);
    	indexList.add("CFP_0_UK");
    	

        // 5. initialize default values for columns, if any.
	    
        COMPANY_ID_DEFAULT_VALUE = -1;
        CAT_TREE_ID_DEFAULT_VALUE = -1;
        CATEGORY_ID_DEFAULT_VALUE = -1;
        FULL_PATH_TYPE_DEFAULT_VALUE = "";
        FULL_PATH_DEFAULT_VALUE = "";
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    }

    /**
     * Set by init to the row type's empty array, which process hands to toArray.
     */
    private Object[] _arrayTypeObj = null;
    private void init()
    {
	    _arrayTypeObj = GenCtgCfpCatFullPaths.EMPTY_ARRAY;	
    }

    public GenCtgCfpCatFullPathsTable()
    {
	    init();
    }
}
