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

/**
 * Provides processing of TCTG_CHI_CATEGORY_HIERARCHY table information.
 *
 * @see         austin.gendb.GenCtgChiCategoryHierarchy
 */
public class GenCtgChiCategoryHierarchyTable implements IRsProcessor, IGenDBTable {
    private static Logger logger;
    /**
     * The static indexes array to hold table index description.
     */
    public static HashMap indexes = new HashMap();
    /**
     * The static indexList to hold index names.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * The static columns array to hold table column info.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * The static 'tableInfo' hash to hold table SQLs.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * The static 'IndexInfo' hash to hold indexes info.
     */
    public static HashMap indexInfo = new HashMap();
    /**
     * Created during static initialization, after the blocks above, so the shared instance's
     * constructor already sees the filled column and index tables.
     */
    private static GenCtgChiCategoryHierarchyTable _inst = new GenCtgChiCategoryHierarchyTable();
    private Object[] _arrayTypeObj;
    static Class tableClass;

    static {
        // The array-type name is resolved and then unwrapped to its component type because
        // loadClass is called with array false, so tableClass ends up as this class itself; a
        // missing class surfaces as NoClassDefFoundError during class initialization.
        if( tableClass == null )
            tableClass = loadClass("[Laustin.gendb.GenCtgChiCategoryHierarchyTable;",false);
        // This block must stay ahead of any static code that logs, since logger stays null until
        // tableClass has been resolved here.
        logger = Logger.getLogger(tableClass.getName());
    }

    static {
        HashMap col;
        HashMap idx;
        col = new HashMap();
        col.put("NAME","chi_company_id");
        col.put("TYPE","number");
        col.put("LENGTH","9");
        tableColumns.add(col);
        col = new HashMap();
        col.put("NAME","chi_cat_tree_id");
        col.put("TYPE","number");
        col.put("LENGTH","9, 0");
        tableColumns.add(col);
        col = new HashMap();
        col.put("NAME","chi_parent_id");
        col.put("TYPE","number");
        col.put("LENGTH","9, 0");
        tableColumns.add(col);
        col = new HashMap();
        col.put("NAME","chi_child_id");
        col.put("TYPE","number");
        col.put("LENGTH","9, 0");
        tableColumns.add(col);
        col = new HashMap();
        col.put("NAME","chi_version_id");
        col.put("TYPE","number");
        col.put("LENGTH","9, 0");
        tableColumns.add(col);
        col = new HashMap();
        col.put("NAME","chi_next_version_id");
        col.put("TYPE","number");
        col.put("LENGTH","9, 0");
        tableColumns.add(col);
        // initialize the indexInfo hash
        idx = new HashMap();
        idx.put("TYPE","UNIQUE_KEY");
        idx.put("DROP_STMT","alter table tctg_chi_category_hierarchy drop \n     constraint chi_0_uk;");
        // This unique key spans parent, child and next version, so the same parent-child link may
        // exist only once for each next-version value.
        idx.put("CREATE_STMT","alter table tctg_chi_category_hierarchy add \n     constraint chi_0_uk\n         unique (chi_parent_id, chi_child_id, chi_next_version_id);");
        indexInfo.put("CHI_0_UK",idx);
        // initialize the tableInfo hash
        tableInfo.put("DROP_STMT","\n drop table tctg_chi_category_hierarchy cascade constraints;");
        // The {0} placeholder is left for the caller to fill, presumably with storage clauses;
        // this class never substitutes it, so the text is not valid SQL as returned.
        tableInfo.put("CREATE_STMT","\n create table tctg_chi_category_hierarchy\n ( \n     chi_company_id                number(9),\n     chi_cat_tree_id               number(9, 0),\n     chi_parent_id                 number(9, 0),\n     chi_child_id                  number(9, 0),\n     chi_version_id                number(9, 0),\n     chi_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT","\n drop synonym chi;\n create synonym chi for tctg_chi_category_hierarchy;\n \n ");
    }

    static {
        ArrayList cols;
        HashMap index;
        cols = new ArrayList();
        index = new HashMap();
        // The column order must match the CREATE_STMT text below, because getIndexColumns reports
        // this list while the database builds the index from the SQL string.
        cols.add("CHI_CHILD_ID");
        cols.add("CHI_NEXT_VERSION_ID");
        cols.add("CHI_VERSION_ID");
        cols.add("CHI_COMPANY_ID");
        cols.add("CHI_CAT_TREE_ID");
        cols.add("CHI_PARENT_ID"); 
        indexes.put("ICTG_CHI_0",cols);
        indexList.add("ICTG_CHI_0");
        index.put("TYPE","NON_UNIQUE_INDEX");
        index.put("DROP_STMT","drop index ictg_chi_0;");
        // The {0} placeholder is left unfilled here, the same as in the table's create statement.
        index.put("CREATE_STMT","create index ictg_chi_0 on tctg_chi_category_hierarchy (\n         chi_child_id,\n         chi_next_version_id,\n         chi_version_id,\n         chi_company_id,\n         chi_cat_tree_id,\n         chi_parent_id\n )\n {0};");
        indexInfo.put("ICTG_CHI_0",index);
        cols = new ArrayList();
        index = new HashMap();
        // This is the mirror of ICTG_CHI_0, led by parent instead of child, so that lookups from
        // either end of a link can use a leading index column.
        cols.add("CHI_PARENT_ID");
        cols.add("CHI_NEXT_VERSION_ID");
        cols.add("CHI_VERSION_ID");
        cols.add("CHI_COMPANY_ID");
        cols.add("CHI_CAT_TREE_ID");
        cols.add("CHI_CHILD_ID"); 
        indexes.put("ICTG_CHI_1",cols);
        indexList.add("ICTG_CHI_1");
        index.put("TYPE","NON_UNIQUE_INDEX");
        index.put("DROP_STMT","drop index ictg_chi_1;");
        index.put("CREATE_STMT","create index ictg_chi_1 on tctg_chi_category_hierarchy (\n         chi_parent_id,\n         chi_next_version_id,\n         chi_version_id,\n         chi_company_id,\n         chi_cat_tree_id,\n         chi_child_id\n )\n {0};");
        indexInfo.put("ICTG_CHI_1",index);
    }

    /**
     * These values stand in for SQL NULL when rows are read; a stored 0 stays 0, so -1 is the only
     * marker of a missing value. The fields are not final, so changing one alters how every later
     * row is read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int PARENT_ID_DEFAULT_VALUE = -1;
    public static int CHILD_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    /**
     * Returns the 'chi' table name.
     */
    public String getTableName() {
        return "tctg_chi_category_hierarchy";
    }
    
    /**
     * Returns the 'chi' table columns.
     *
     * @return   ArrayList    An array list containing hashes
     *                        of column definition. Each hash 
     *                        contains the following keys:
     *                              <br>- NAME - column name;
     *                              <br>- TYPE - column type;
     *                              <br>- LENGTH - column length.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    /**
     * Returns the GenCtgChi table indexes. 
     *
     * @return   HashMap    A hash map containing index name as a   
     *                      key and the array of field names composing 
     *                      the index as an associated value.
     */
    public HashMap getIndexes() {
        return indexes;
    }
    
    /**
     * Returns an array list containing index names.
     *
     * @return   ArrayList  An array list of index names.
     */
    public ArrayList getIndexList() {
        return indexList;
    }
    
    /**
     * Returns the specified index type. 
     * Possible return values are:
     * <br> - "UNIQUE_INDEX"
     * <br> - "NON_UNIQUE_INDEX"
     * <br> - "UNIQUE_KEY".
     * When the index is unknown null is returned instead. 
     */
    public String getIndexType(String indexName) {
        // Returns null for an unknown index name, including CHI_0_UK lookups made in lower case,
        // because the keys are stored in upper case.
        String val = null;
        HashMap idx;
        idx = (HashMap) indexInfo.get(indexName);
        if( idx != null )
            val = (String) idx.get("TYPE");
        return val;
    }
    
    /**
     * Returns true if the index with the specified name is unique.
     */
    public boolean isIndexUnique(String indexName) {
        String type;
        boolean ret = false;
        type = getIndexType(indexName);
        // Comparing against the string constants keeps a null type, from an unknown index, as
        // false instead of throwing.
        if( "UNIQUE_INDEX".equals(type) ||
            "UNIQUE_KEY".equals(type) )
            ret = true;
        return ret;
    }
    
    /**
     * Returns the columns of the specified GenCtgChi table index.
     *
     * @return   ArrayList  An array list of index columns
     *                      included into index specified 
     *                      by its name.
     */
    public ArrayList getIndexColumns(String indexName) {
        // Only the two ICTG_CHI indexes are listed in indexes, so the unique key CHI_0_UK yields
        // null here even though getIndexType knows it.
        return (ArrayList) getIndexes().get(indexName);
    }
            
    /**
     * Returns the 'drop table' SQL statement to drop the 'chi' DB table.
     */
    public String getDropSql() {
        String ret = null;
        if( tableInfo != null )
            ret = (String) tableInfo.get("DROP_STMT");                                                          
        return ret;
    }

    /**
     * Returns the 'create table' SQL statement to create the 'chi' DB table.
     */
    public String getCreateSql() {
        String ret = null;
        if( tableInfo != null )
            ret = (String) tableInfo.get("CREATE_STMT");   
        return ret;
    }

    /**
     * Returns the 'create synonym' SQL statement for the 'chi' DB table.
     */
    public String getSynonymSql() {
        String ret = null;
        if( tableInfo != null )
            ret = (String) tableInfo.get("SYNONYM_STMT");  
        return ret;        
    }
        
    /**
     * Returns the 'drop index' SQL statement for the 'chi' DB table.
     */
    public String getIndexDropSql(String indexName) {
        String ret = null;   
        HashMap idx;
        idx = (HashMap) indexInfo.get(indexName);
        if( idx != null )
            ret = (String) idx.get("DROP_STMT");
        return ret;  
    }
        
    /**
     * Returns the 'create index' SQL statement for the 'chi' DB table.
     */
    public String getIndexCreateSql(String indexName) {
        String ret = null;   
        HashMap idx;
        idx = (HashMap) indexInfo.get(indexName);
        if( idx != null )
            ret = (String) idx.get("CREATE_STMT");
        return ret;  
    }
    
    /**
     * Returns the instance of a table processor object.
     */
    public static IRsProcessor inst() {
        return _inst;
    }
    
    /**
     * Processes result set.
     * 
     * @param    context          A context object to use.
     * @param    rs               A result set to process.
     * @return   Object           A processed result.
     */    
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
        ArrayList ar = new ArrayList();
        GenCtgChiCategoryHierarchy obj;
        int i = 0;
        // The counter i is incremented but never read; the perf iteration brackets the whole read
        // loop.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while( rs.next() ) {  
            i++;
            obj = processRecord(context,rs);
            // processRecord never returns null as written, so this check only matters if it is
            // overridden.
            if( obj != null )
                ar.add(obj);
        }
        // Passing the typed empty array makes toArray return a GenCtgChiCategoryHierarchy[], which
        // the static callers cast to directly; a plain toArray() would make those casts fail.
        Object[] data = ar.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return data;
    }
    
    /**
     * Processes one record from result set.
     * 
     * @param    context          A context object to use.
     * @param    rs               A result set to process.
     * @return   GenCtgChiCategoryHierarchy   A processed record.
     */    
    public GenCtgChiCategoryHierarchy processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
        int i = 0;
        int param;
        // Columns are read by position 1 to 6 in table order, so each query handed to this
        // processor must select them in exactly that order.
        param = rs.getInt(++i);
        // getInt returns 0 for NULL, so wasNull is checked only when the value is 0, to tell a
        // stored 0 apart from a NULL. For example, NULL becomes -1, while a stored 0 stays 0.
        if( param == 0 ) {
            if( rs.wasNull() ) {
                param = COMPANY_ID_DEFAULT_VALUE;
            }
        }
        int companyId = param;
        param = rs.getInt(++i);
        if( param == 0 ) {
            if( rs.wasNull() ) {
                param = CAT_TREE_ID_DEFAULT_VALUE;
            }
        }
        int catTreeId = param;
        param = rs.getInt(++i);
        if( param == 0 ) {
            if( rs.wasNull() ) {
                param = PARENT_ID_DEFAULT_VALUE;
            }
        }
        int parentId = param;
        param = rs.getInt(++i);
        if( param == 0 ) {
            if( rs.wasNull() ) {
                param = CHILD_ID_DEFAULT_VALUE;
            }
        }
        int childId = param;
        param = rs.getInt(++i);
        if( param == 0 ) {
            if( rs.wasNull() ) {
                param = VERSION_ID_DEFAULT_VALUE;
            }
        }
        int versionId = param;
        param = rs.getInt(++i);
        if( param == 0 ) {
            if( rs.wasNull() ) {
                param = NEXT_VERSION_ID_DEFAULT_VALUE;
            }
        }
        int nextVersionId = param;
        return new GenCtgChiCategoryHierarchy(companyId, catTreeId, parentId, childId, versionId, nextVersionId);
    }
    
    /**
     * Executes specified dynamic query and returns result.
     *
     * @param    context          A context object to use.
     * @param    dynamicQuery     A SQL query to execute.
     * @return   GenCtgChiCategoryHierarchy[]   The records returned by the query.
     */
    public static GenCtgChiCategoryHierarchy[] execDynQuery(AustinContext context, String dynamicQuery)            
        throws AustinException {        
            IQuery q = null;
            q = context.getDBContext().newQuery(dynamicQuery);
            // The cast works only because process builds its array from _arrayTypeObj.
            return (GenCtgChiCategoryHierarchy[]) q.execute(GenCtgChiCategoryHierarchyTable.inst());
    }
            
    /**
     * Inserts information passed in to the 'chi' table. 
     * 
     * @param    context          A context object to use.
     * @param    obj              A 'chi' object to insert into table.
     * @return   int              A number of records inserted. 
     */    
    public static int insert(AustinContext context, GenCtgChiCategoryHierarchy obj)
        throws AustinException {
        String errMsg = "Failed to insert 'GenCtgChiCategoryHierarchy' object.";                      
        int sql = QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_INSERT;
        // The parameter order must match the placeholders in the insert SQL from QueryXML, which
        // follows the table's column order.
        int params[] = new int[6]; 
        params[0] = obj.getCompanyId();
                                params[1] = obj.getCatTreeId();
                                params[2] = obj.getParentId();
                                params[3] = obj.getChildId();
                                params[4] = obj.getVersionId();
                                params[5] = obj.getNextVersionId();
        String[] strParams = null;
        int recCount = 0; 
        recCount = context.getDBContext().executeUpdate(sql,params,strParams,errMsg);
        // An update count of zero is treated as a failure and raised with the same message that is
        // passed to executeUpdate.
        if( recCount == 0 )
            throw new AustinException(errMsg);    
        return recCount;
    }
                
    /**
     * Deletes the 'chi' entries by parentId, childId, companyId, catTreeId, versionId and nextVersionId.
     * 
     * @param    context          A context object to use.
     * 
     * @return   int              A number of SQL rows deleted.
     */
    public static int delByParentChild(AustinContext context, int companyId, int catTreeId, int parentId, int childId, int versionId, int nextVersionId)
            					   throws AustinException {
        // The order must match the DELBYPARENTCHILD SQL: company, tree, parent, child, version,
        // next version.
        int params[] = new int[6]; 
        params[0] = companyId;
                                params[1] = catTreeId;
                                params[2] = parentId;
                                params[3] = childId;
                                params[4] = versionId;
                                params[5] = nextVersionId;
        // Unlike insert, a count of zero is returned as is, so deleting nothing is not an error.
        return  context.getDBContext().executeUpdate( QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_DELBYPARENTCHILD
                                                    , params
                                                    , null
                                                    , "Failed to execute 'delByParentChild' on 'GenCtgChiCategoryHierarchy'."
                                                    );
            }
            
            
            /**
     * Deletes the 'chi' entries by childId, companyId, catTreeId for all versions only.
     * 
     * @param    context          A context object to use.
     * 
     * @return   int              A number of SQL rows deleted.
     */
    public static int delByChildIdAllVersions(AustinContext context, int companyId, int catTreeId, int childId)
            					   throws AustinException {
        // The version columns are not bound, so every version of the child row within the company
        // and tree is deleted.
        int params[] = new int[3]; 
        params[0] = companyId;
                                params[1] = catTreeId;
                                params[2] = childId;
                                return context.getDBContext().executeUpdate( QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_DELBYCHILDIDALLVERSIONS
                                                    , params
                                                    , null
                                                    , "Failed to execute 'delByChildIdAllVersions' on 'GenCtgChiCategoryHierarchy'."
                                                    );
            }
    
            
    /**
     * Deletes the 'chi' entries by companyId & catTreeId.
     * 
     * @param    context          A context object to use.
     * 
     * @return   int              A number of SQL rows deleted.
     */
    public static int delByCatTreeId(AustinContext context, int companyId, int catTreeId)
            					   throws AustinException {
        int params[] = new int[2]; 
        params[0] = companyId;
                                params[1] = catTreeId;
                        
        return  context.getDBContext().executeUpdate( QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_DELBYCATTREEID
                                                    , params
                                                    , null
                                                    , "Failed to execute 'delByCatTreeId' on 'GenCtgChiCategoryHierarchy'."
                                                    );
            }
            
                    
    /**
     * Returns all 'chi' entries by companyId, catTreeId, parentId, version and next version.
     * 
     * @param    context          A context object to use. 
     * 
     * @return   GenCtgChiCategoryHierarchy[]   The records returned by the SQL query.
     */
    public static GenCtgChiCategoryHierarchy[] getByParentId(AustinContext context, int companyId
                                                                                  , int catTreeId
                                                                                  , int parentId
                                                                                  , int versionId
                                                                                  , int nextVersionId
                                                                                  )
            					   throws AustinException {
        // The order must match the GETBYPARENTID SQL, with the versions last.
        int params[] = new int[5]; 
        params[0] = companyId;
                                params[1] = catTreeId;
                                params[2] = parentId;
                                params[3] = versionId;
                                params[4] = nextVersionId;
                        
        String[] strParams = null;
        String errMsg = "Failed to execute 'getByParentId' on 'GenCtgChiCategoryHierarchy'.";                      
        IQuery q = null;
        q = context.getDBContext().newQuery( QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_GETBYPARENTID
                                                   , params
                                                   , strParams
                                                   );
        q.setErrMsg(errMsg);
        return (GenCtgChiCategoryHierarchy[]) q.execute(GenCtgChiCategoryHierarchyTable.inst());
            }
    
                    
    /**
     * Returns all 'chi' entries by companyId, catTreeId, childId, version and next version.
     * 
     * @param    context          A context object to use. 
     * 
     * @return   GenCtgChiCategoryHierarchy[]   The records returned by the SQL query.
     */
    public static GenCtgChiCategoryHierarchy[] getByChildId(AustinContext context, int companyId
                                                                                 , int catTreeId
                                                                                 , int childId
                                                                                 , int versionId
                                                                                 , int nextVersionId
                                                                                 )
            					   throws AustinException {
        // The order must match the GETBYCHILDID SQL, with the child in the third position.
        int params[] = new int[5]; 
        params[0] = companyId;
                                params[1] = catTreeId;
                                params[2] = childId;
                                params[3] = versionId;
                                params[4] = nextVersionId;
                        
        String[] strParams = null;
        String errMsg = "Failed to execute 'getByChildId' on 'GenCtgChiCategoryHierarchy'.";                      
        IQuery q = null;
        q = context.getDBContext().newQuery( QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_GETBYCHILDID
                                                   , params
                                                   , strParams
                                                   );
        q.setErrMsg(errMsg);
        return (GenCtgChiCategoryHierarchy[]) q.execute(GenCtgChiCategoryHierarchyTable.inst());
            }
    
                    
    /**
     * Returns all 'chi' entries by companyId, catTreeId, version and next version.
     * 
     * @param    context          A context object to use. 
     * 
     * @return   GenCtgChiCategoryHierarchy[]   The records returned by the SQL query.
     */
    public static GenCtgChiCategoryHierarchy[] getByCtrId(AustinContext context, int companyId
                                                                               , int catTreeId
                                                                               , int versionId
                                                                               , int nextVersionId
                                                                               )
            					   throws AustinException {
        // The order must match the GETBYCTRID SQL; no parent or child is bound, so this returns
        // the whole tree for the given versions.
        int params[] = new int[4]; 
        params[0] = companyId;
                                params[1] = catTreeId;
                                params[2] = versionId;
                                params[3] = nextVersionId;
                        
        String[] strParams = null;
        String errMsg = "Failed to execute 'getByCtrId' on 'GenCtgChiCategoryHierarchy'.";                      
        IQuery q = null;
        q = context.getDBContext().newQuery( QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_GETBYCTRID
                                                   , params
                                                   , strParams
                                                   );
        q.setErrMsg(errMsg);
        return (GenCtgChiCategoryHierarchy[]) q.execute(GenCtgChiCategoryHierarchyTable.inst());
            }
                        
     /**
      * With array false, the class resolved from an array type name is unwrapped to its element
      * type; a non-array name would give null here. A ClassNotFoundException is rethrown as an
      * Error so that it can escape a static initializer.
      */
     static Class loadClass( String className, boolean array ) {
        Class cls = null;
        try {
            cls = Class.forName( className );
            if( !array ) 
                cls = cls.getComponentType();
        }
        catch( ClassNotFoundException e ) {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
        return cls;
    }            
                                                        
    public GenCtgChiCategoryHierarchyTable() {
        initFields();
    }
    private final void initFields() {
        // The shared empty array only fixes the runtime type of the toArray result; because it is
        // empty, toArray always allocates a new array.
        _arrayTypeObj = GenCtgChiCategoryHierarchy.EMPTY_ARRAY;
    }
}
