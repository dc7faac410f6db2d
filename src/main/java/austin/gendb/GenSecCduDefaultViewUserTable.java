/*
 * Maps the table tsec_cdu_default_view_user, a per-company, per-user, per-object default view id,
 * between JDBC rows and GenSecCduDefaultViewUser objects. A static block fills shared metadata:
 * column descriptors, the one unique key, and DDL text for the table, the key and a synonym. The
 * getters hand these out unchanged. A single instance serves as the IRsProcessor: it turns each
 * row into an object, swapping SQL NULLs for the *_DEFAULT_VALUE constants, and returns them as a
 * typed array. Static query, insert, update and delete helpers pass int and varchar2 argument
 * arrays to named QueryXML statements through the context's DB context.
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

/**
 * This class provides a manual access interface to the
 * table TSEC_CDU_DEFAULT_VIEW_USER.
 *
 * Table SQL
 *
 *  create table TSEC_CDU_DEFAULT_VIEW_USER
 * ( 
 *     CDU_COMPANY_ID number(9, 0),
 *     CDU_USER_ID number(9, 0),
 *     CDU_OBJECT_ID number(9, 0),
 *     CDU_OBJECT_TYPE varchar2(1000),
 *     CDU_VIEW_ID number(9, 0),
 *     constraint CDU_0_UK
 *         unique (CDU_COMPANY_ID, CDU_USER_ID, CDU_OBJECT_ID, CDU_OBJECT_TYPE)
 * ) {0}
 * ;
 * 
 */
public class GenSecCduDefaultViewUserTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenSecCduDefaultViewUserTable.class.getName());
    
    /**
     * Maps an index name to its column names in key order. Like the other static collections below
     * it is created once and shared by every caller, because the getters return these same objects
     * rather than copies.
     */
    public static HashMap indexes = null;
    public static ArrayList indexList = null;
    /**
     * One map per column, with NAME, TYPE and LENGTH keys, listed in table order; processRecord
     * reads result set columns 1 to 5 in this same order.
     */
    public static ArrayList tableColumns = null;
    /**
     * Holds table-level DDL text under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = null;
    /**
     * Maps an index name to a map of TYPE, DROP_STMT and CREATE_STMT, which the getIndex* methods
     * read.
     */
    public static HashMap indexInfo = null;
    
    // Singleton instance of this class.
    private static GenSecCduDefaultViewUserTable _inst = 
        new GenSecCduDefaultViewUserTable();
    
    static {
        // Static initializers run in textual order, so _inst has already been built when this
        // block runs; its constructor touches none of these collections, so that order is
        // harmless.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        
        // Load table information into a pseudo-metadata structure.
        HashMap column = null;
        
        column = new HashMap();
        column.put("NAME", "cdu_company_id");
        column.put("TYPE", "number");
        // LENGTH holds precision and scale together as one string, for example "9, 0", not as a
        // number.
        column.put("LENGTH", "9, 0");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "cdu_user_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "cdu_object_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "cdu_object_type");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "1000");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "cdu_view_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");
        tableColumns.add(column);
        
        ArrayList indexColumnNames = null;
        HashMap indexParams = null;
        
        // CDU_0_UK
        indexParams = new HashMap();
        // isIndexUnique treats this value, and also UNIQUE_INDEX, as unique.
        indexParams.put("TYPE", "UNIQUE_KEY");
        indexParams.put("DROP_STMT", "alter table tsec_cdu_default_view_user drop \n     constraint cdu_0_uk;");
        indexParams.put("CREATE_STMT", "alter table tsec_cdu_default_view_user add \n     constraint cdu_0_uk\n         unique (cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type);");
        indexInfo.put("CDU_0_UK", indexParams);
        
        
        // Load table DDL statements.
        tableInfo.put("DROP_STMT", "\n drop table tsec_cdu_default_view_user cascade constraints;");
        // The {0} after the closing parenthesis is left in the text as is; this block does not
        // fill it.
        tableInfo.put("CREATE_STMT",
            "\n create table tsec_cdu_default_view_user\n" +
            " ( \n" +
            "     cdu_company_id                number(9, 0),\n" +
            "     cdu_user_id                   number(9, 0),\n" +
            "     cdu_object_id                 number(9, 0),\n" +
            "     cdu_object_type               varchar2(1000),\n" +
            "     cdu_view_id                   number(9, 0),\n" +
            "     constraint cdu_0_uk\n" +
            "         unique (cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type)\n" +
            " ) {0}\n" +
            " ;\n ");
        // The synonym text drops the synonym first and then recreates it, so the script carries
        // two statements in a single value.
        tableInfo.put("SYNONYM_STMT",
            "\n drop synonym cdu;\n" +
            " create synonym cdu for tsec_cdu_default_view_user;\n \n ");
        
        // CDU_0_UK
        indexColumnNames = new ArrayList();
        // Key columns are stored in upper case, while the column metadata above uses lower case
        // names, so comparisons between the two must ignore case.
        indexColumnNames.add("CDU_COMPANY_ID");
        indexColumnNames.add("CDU_USER_ID");
        indexColumnNames.add("CDU_OBJECT_ID");
        indexColumnNames.add("CDU_OBJECT_TYPE");
        indexes.put("CDU_0_UK", indexColumnNames);
        // indexList keeps index names in insertion order, which a HashMap's key set does not
        // guarantee.
        indexList.add("CDU_0_UK");
    }
    
    
    public String getTableName() {
        return "tsec_cdu_default_view_user";
    }
    
    public ArrayList getColumns() {
        return tableColumns;
    }
    
    public HashMap getIndexes() {
        return indexes;
    }
    
    public ArrayList getIndexList() {
        return indexList;
    }
    
    /**
     * Returns null when the index name is unknown. Lookups are case-sensitive, so "CDU_0_UK"
     * matches but "cdu_0_uk" does not.
     */
    public String getIndexType(String indexName) {
        HashMap indexInfoMap = (HashMap)indexInfo.get(indexName);
        if (indexInfoMap != null) {
            return (String)indexInfoMap.get("TYPE");
        }
        
        return null;
    }
    
    /**
     * For "CDU_0_UK" the type is "UNIQUE_KEY", so the result is true; an unknown name yields a
     * null type and so false.
     */
    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
            return true;
        } else {
            return false;
        }
    }
    
    public ArrayList getIndexColumns(String indexName) {
        // Returns null for an unknown index name, otherwise the shared list itself, so changing it
        // changes the metadata for every caller.
        return (ArrayList)getIndexes().get(indexName);
    }
    
    public String getDropSql() {
        if (tableInfo != null) {
            return (String)tableInfo.get("DROP_STMT");
        }
        
        return null;
    }
    
    public String getCreateSql() {
        if (tableInfo != null) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        
        return null;
    }
    
    public String getSynonymSql() {
        if (tableInfo != null) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        
        return null;
    }
    
    /**
     * Like getIndexCreateSql, this returns null when the index name has no entry in indexInfo.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexInfoMap = (HashMap)indexInfo.get(indexName);
        if (indexInfoMap != null) {
            return (String)indexInfoMap.get("DROP_STMT");
        }
        
        return null;
    }
    
    public String getIndexCreateSql(String indexName) {
        HashMap indexInfoMap = (HashMap)indexInfo.get(indexName);
        if (indexInfoMap != null) {
            return (String)indexInfoMap.get("CREATE_STMT");
        }
        
        return null;
    }
    
    
    /**
     * Returns the singleton instance for this
     * interface implementation.
     *
     * @return an IRsProcessor instance used for
     *         processing ResultSet objects.
     */
    public static IRsProcessor inst() {
        // The instance is stateless apart from its array type template, so one object can serve
        // every query.
        return _inst;
    }
    
    
    //////////////////////////////////////////////////////////////
    // RESULT SET PROCESSING.
    //////////////////////////////////////////////////////////////
    
    /**
     * Processes a result set and returns the
     * processed data.
     *
     * @param cntx The request context which is servicing this call.
     * @param rs   The result set of the completed SQL Query.
     * @return an array of objects.
     */
    public Object process(AustinContext cntx, ResultSet rs) 
        throws AustinException, SQLException {
        // Rows are read strictly in cursor order, and the output array keeps that order.
        ArrayList resultArray = new ArrayList();
        
        // Results to process.
        int count = 0;
        // Begins a perf-log iteration that endIteration below closes with the same label after the
        // array is built.
        cntx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            count++;
            
            GenSecCduDefaultViewUser obj = processRecord(cntx, rs);
            
            if (obj != null) {
                resultArray.add(obj);
            }
        }
        
        // Because toArray is given a zero-length array, it allocates a new array of that array's
        // runtime type. This is what lets callers cast the result to GenSecCduDefaultViewUser[].
        Object values[] = resultArray.toArray(_arrayTypeObj);
        
        cntx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        
        return values;
    }
    
    /** Processes a single record of the result set, 
     * and returns a new object representing the current row.
     * @param cntx The request context object
     * @param rs The java.sql.ResultSet object attached to a record.
     * @return GenSecCduDefaultViewUser object instance representing the record.
     */
    public GenSecCduDefaultViewUser processRecord(AustinContext cntx, ResultSet rs) 
        throws AustinException, SQLException {
        int cduCompanyId;
        int cduUserId;
        int cduObjectId;
        String cduObjectType;
        int cduViewId;
        // getInt returns 0 for SQL NULL, so only a 0 triggers the wasNull check. For example, a
        // NULL company id becomes COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Each
        // wasNull must follow its own getInt, which the nested conditionals guarantee.
        return new GenSecCduDefaultViewUser(
            (cduCompanyId = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : cduCompanyId) : cduCompanyId, 
            (cduUserId = rs.getInt(2)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : cduUserId) : cduUserId, 
            (cduObjectId = rs.getInt(3)) == 0 ? (rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : cduObjectId) : cduObjectId, 
            (cduObjectType = rs.getString(4)) == null ? OBJECT_TYPE_DEFAULT_VALUE : cduObjectType, 
            (cduViewId = rs.getInt(5)) == 0 ? (rs.wasNull() ? VIEW_ID_DEFAULT_VALUE : cduViewId) : cduViewId);
    }
    
    /**
     * Executes the dynamic query and returns the results as a
     * GenSecCduDefaultViewUser array.
     * @param cntx The request context
     */
    public static GenSecCduDefaultViewUser[] execDynQuery(AustinContext cntx, String sqlStmt) 
        throws AustinException 
    {
        // The SQL text is run as given, with no bound arguments. Its select list must yield the
        // five columns in table order for processRecord to map them.
        return (GenSecCduDefaultViewUser []) cntx.getDBContext()
            .newQuery(sqlStmt)
            .execute(inst());
    }
    
    
    //////////////////////////////////////////////////////////////
    // SIMPLE CRUD OPERATIONS.
    //////////////////////////////////////////////////////////////
    public static int insert(AustinContext cntx, GenSecCduDefaultViewUser recToInsert)
    throws AustinException
    {
        String errMsg = "Failed to insert 'GenSecCduDefaultViewUser' object.";
        
        // The int values are passed as company, user, object, view, and the object type goes
        // separately as the only varchar2 argument; reordering either array changes what the named
        // statement receives.
        int intArgs[] = {
            recToInsert.getCompanyId(),
            recToInsert.getUserId(),
            recToInsert.getObjectId(),
            recToInsert.getViewId() };
        
        String varchar2Args[] = {
            recToInsert.getObjectType() };
        
        int result = cntx.getDBContext().executeUpdate(
               QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_INSERT, intArgs, varchar2Args, errMsg);
        
        // A zero update count is turned into an exception, so a normal return always means at
        // least one row was inserted.
        if (result == 0) {
        	throw new AustinException(errMsg);
        }
        
        return result;
    }
    
    
    //////////////////////////////////////////////////////////////
    // SIMPLE RETRIEVAL OPERATION METHODS.
    //////////////////////////////////////////////////////////////
    public static GenSecCduDefaultViewUser[] getByUser(AustinContext cntx, int cduCompanyIdArg, int cduUserIdArg) 
        throws AustinException 
    {
        int intArgs[] = {
            cduCompanyIdArg, 
            cduUserIdArg};
        
        String varchar2Args[] = null;
        
        String errMsg = "Failed to execute 'getByUser' on 'GenSecCduDefaultViewUser'.";
        // Binds company and user with no varchar2 arguments. The result may be an empty array when
        // nothing matches.
        IQuery query = cntx.getDBContext().newQuery(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_GETBYUSER, intArgs, varchar2Args);
        query.setErrMsg(errMsg);
        
        return (GenSecCduDefaultViewUser[]) query.execute(inst());
    }
    
    
    public static GenSecCduDefaultViewUser getByObjectUser(AustinContext cntx, int cduCompanyIdArg, int cduUserIdArg, String cduObjectTypeArg, int cduObjectIdArg) 
        throws AustinException 
    {
        int intArgs[] = {
            cduCompanyIdArg, 
            cduUserIdArg, 
            cduObjectIdArg};
        
        String varchar2Args[] = {
            cduObjectTypeArg};
        
        String errMsg = "Failed to execute 'getByObjectUser' on 'GenSecCduDefaultViewUser'.";
        IQuery query = cntx.getDBContext().newQuery(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_GETBYOBJECTUSER, intArgs, varchar2Args);
        query.setErrMsg(errMsg);
        GenSecCduDefaultViewUser response[] = (GenSecCduDefaultViewUser[]) query.execute(inst());
        
        // The lookup must match at most one row: none returns null, exactly one returns that row,
        // and two or more throw.
        if (response.length > 1) {
            throw new AustinException("Too many values returned by GenSecCduDefaultViewUser.getByObjectUser(...).");
        } else if (response.length != 1) {
            return null;
        }
        
        return response[0];
    }
    
    public static int delByObjectUser(AustinContext cntx, int cduCompanyIdArg, int cduUserIdArg, String cduObjectTypeArg, int cduObjectIdArg) 
        throws AustinException 
    {
        int intArgs[] = {
            cduCompanyIdArg, 
            cduUserIdArg, 
            cduObjectIdArg};
        
        String varchar2Args[] = {
            cduObjectTypeArg};
        
        // Returns the delete count as is. Zero rows deleted is not an error here, unlike insert
        // and updForObjectUser.
        return cntx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_DELBYOBJECTUSER, intArgs, varchar2Args,
            "Failed to execute 'delByObjectUser' on 'GenSecCduDefaultViewUser'.");
    }
    
    public static int delByObject(AustinContext cntx, int cduCompanyIdArg, int cduObjectIdArg, String cduObjectTypeArg) 
        throws AustinException 
    {
        int intArgs[] = {
            cduCompanyIdArg, 
            cduObjectIdArg};
        
        String varchar2Args[] = {
            cduObjectTypeArg};
        
        return cntx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_DELBYOBJECT, intArgs, varchar2Args,
            "Failed to execute 'delByObject' on 'GenSecCduDefaultViewUser'.");
    }
    
    public static int delByViewId(AustinContext cntx, int cduCompanyIdArg, int cduViewIdArg) 
        throws AustinException 
    {
        int intArgs[] = {
            cduCompanyIdArg, 
            cduViewIdArg};
        
        // Passes null instead of a varchar2 array because this delete binds only the two ints.
        return cntx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_DELBYVIEWID, intArgs, null,
            "Failed to execute 'delByViewId' on 'GenSecCduDefaultViewUser'.");
    }
    
    
    public static int updForObjectUser(AustinContext cntx, GenSecCduDefaultViewUser recToUpdate) 
        throws AustinException 
    {
        // The new view id comes first, followed by company, object and user; this is a different
        // order from insert, so each array must be kept in step with its own statement.
        int intArgs[] = {
            recToUpdate.getViewId(), 
            recToUpdate.getCompanyId(), 
            recToUpdate.getObjectId(), 
            recToUpdate.getUserId() };
        
        String varchar2Args[] = {
            recToUpdate.getObjectType() };
        
        String errMsg = "Failed to execute 'updForObjectUser' on 'GenSecCduDefaultViewUser'.";
        int result = cntx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_UPDFOROBJECTUSER, intArgs, varchar2Args, errMsg);
        
        // Throws when no row matched, so updating a missing record fails rather than inserting
        // one.
        if (result == 0) {
        	throw new AustinException(errMsg);
        }
        
        return result;
    }
    
    //////////////////////////////////////////////////////////////
    // MEMBER CONSTANT DEFINITIONS
    //////////////////////////////////////////////////////////////
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_ID_DEFAULT_VALUE = -1;
    public static String OBJECT_TYPE_DEFAULT_VALUE = "";
    public static int VIEW_ID_DEFAULT_VALUE = -1;
    
    //////////////////////////////////////////////////////////////
    // DOMAIN FIELD DEFINITIONS.
    //////////////////////////////////////////////////////////////
    private Object _arrayTypeObj[];
    
    private final void initFields() {
        // The template must be a zero-length GenSecCduDefaultViewUser array so that process
        // returns an array of that element type.
        _arrayTypeObj = GenSecCduDefaultViewUser.EMPTY_ARRAY;
    }
    
    //////////////////////////////////////////////////////////////
    // MEMBER CONSTRUCTOR DEFINITIONS
    //////////////////////////////////////////////////////////////
    public GenSecCduDefaultViewUserTable() {
        initFields();
    }
    
}
