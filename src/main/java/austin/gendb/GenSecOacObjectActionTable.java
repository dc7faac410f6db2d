/*
 * Maps the tsec_oac_object_action table to GenSecOacObjectAction records and back. A static
 * initializer fills shared static maps and lists with column, index and DDL metadata, and the
 * IGenDBTable getters read that metadata by key. The static query methods build int and String
 * parameter arrays and hand them, with a QueryXML statement, to the context's DB layer. Read
 * methods pass the shared singleton as the IRsProcessor. That processor walks the ResultSet, turns
 * each row into a record through processRecord, substitutes the class's default constants for SQL
 * NULLs, and returns a typed array that callers cast back.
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

public class GenSecOacObjectActionTable implements IRsProcessor, IGenDBTable {
    ////////////////////////////////////
    // LOGGING INFO
    //
    private static Logger logger = Logger.getLogger(classForName("[Laustin.gendb.GenSecOacObjectActionTable;", false).getName());

    ////////////////////////////////////
    // TABLE STRUCTURE METADATA
    //
    public static HashMap indexes = new HashMap();
    /**
     * The static block below replaces these collections with fresh instances and fills them; index
     * entries are keyed by upper-case index names such as OAC_0_PK.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    public String getTableName() {
        return "tsec_oac_object_action";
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
     * Looks the name up in indexInfo and reads its TYPE entry; an unknown index name yields null,
     * not an error.
     */
    public String getIndexType(String indexName) {
        String indexType = null;
        HashMap indexMap =(HashMap) indexInfo.get(indexName);
        if (indexMap != null) {
            indexType =(String)indexMap.get("TYPE");
        }
        return indexType;

    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. OAC_0_PK has type PRIMARY_KEY and
     * ISEC_OAC_0 has NON_UNIQUE_INDEX, so both give false; an unknown name gives null from
     * getIndexType, which matches neither string.
     */
    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType);
    }

    /**
     * Returns the list held in indexes itself, so a caller that modifies it changes the shared
     * metadata; an unknown name returns null. Example: ISEC_OAC_0 gives [OAC_NAME].
     */
    public ArrayList getIndexColumns(String indexName) {
        return(ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        String dropSql = null;
        if (tableInfo != null) {
             dropSql =(String) tableInfo.get("DROP_STMT");
        }
        return dropSql;
    }

    /**
     * The returned text still contains the {0} placeholder before the closing semicolon; no
     * substitution is done here.
     */
    public String getCreateSql() {
        String createSql = null;
        if (tableInfo != null) {
             createSql =(String) tableInfo.get("CREATE_STMT");
        }
        return createSql;
    }

    /**
     * The synonym text holds two statements: a drop of synonym oac, then its re-creation.
     */
    public String getSynonymSql() {
        String synonymSql = null;
        if (tableInfo != null) {
             synonymSql =(String) tableInfo.get("SYNONYM_STMT");
        }
        return synonymSql;
    }

    public String getIndexDropSql(String indexName) {
        String dropSql = null;
        HashMap indexMap =(HashMap) indexInfo.get(indexName);
        if (indexMap != null) {
            dropSql =(String) indexMap.get("DROP_STMT");
        }
        return dropSql;
    }

    /**
     * Reads CREATE_STMT from the index's indexInfo entry; both OAC_0_PK and ISEC_OAC_0 have one,
     * and the ISEC_OAC_0 text also keeps a {0} placeholder.
     */
    public String getIndexCreateSql(String indexName) {
        String createSql = null;
        HashMap indexMap =(HashMap) indexInfo.get(indexName);
        if (indexMap != null) {
            createSql =(String) indexMap.get("CREATE_STMT");
        }
        return createSql;
    }

    ////////////////////////////////////
    // RS PROCESSOR
    //
    private final static GenSecOacObjectActionTable _inst = new GenSecOacObjectActionTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every row, keeps each non-null record, and converts the list with
     * toArray(_arrayTypeObj). That template is a GenSecOacObjectAction[], so the returned Object
     * really is a GenSecOacObjectAction[], and this is what lets the read methods cast it. An
     * empty ResultSet gives a zero-length array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList records = new ArrayList();
        int rowCount = 0;
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next()) {
            ++rowCount;
            GenSecOacObjectAction result = processRecord(ctx, rs);
            if (result != null) {
                records.add(result);
            }
        }
        Object[] recArray = records.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return recArray;
    }

    /**
     * Reads columns by position 1 to 6, so a query must select id, name, desc, object type id,
     * company type and default obg in that order.
     */
    public GenSecOacObjectAction processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int id = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 to tell
        // the two apart: a NULL oac_id becomes ID_DEFAULT_VALUE (-1), while a stored 0 stays 0.
        // objectTypeId gets the same test.
        if (id == 0 && rs.wasNull()) {
            id = ID_DEFAULT_VALUE;
        }
        String name = rs.getString(2);
        // String columns need no wasNull call because getString returns null for SQL NULL; such
        // values become the empty-string defaults.
        if (name == null) {
            name = NAME_DEFAULT_VALUE;
        }
        String desc = rs.getString(3);
        if (desc == null) {
            desc = DESC_DEFAULT_VALUE;
        }
        int objectTypeId = rs.getInt(4);
        if (objectTypeId == 0 && rs.wasNull()) {
            objectTypeId = OBJECT_TYPE_ID_DEFAULT_VALUE;
        }
        String companyType = rs.getString(5);
        if (companyType == null) {
            companyType = COMPANY_TYPE_DEFAULT_VALUE;
        }
        String defaultObg = rs.getString(6);
        if (defaultObg == null) {
            defaultObg = DEFAULT_OBG_DEFAULT_VALUE;
        }
        return new GenSecOacObjectAction(id, name, desc, objectTypeId, companyType, defaultObg);
    }

    /**
     * Runs the given SQL text through the same row mapper, so the text must select the six columns
     * in the order processRecord reads them.
     */
    public static GenSecOacObjectAction[] execDynQuery(AustinContext ctx, String queryString) throws AustinException {
        return (GenSecOacObjectAction[]) ctx.getDBContext().newQuery(queryString).execute(GenSecOacObjectActionTable.inst());
    }

    ////////////////////////////////////
    // DEFAULT VALUES AS CONSTANTS
    //
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String DESC_DEFAULT_VALUE = "";
    public static int OBJECT_TYPE_ID_DEFAULT_VALUE = -1;
    public static String COMPANY_TYPE_DEFAULT_VALUE = "";
    public static String DEFAULT_OBG_DEFAULT_VALUE = "";

    ////////////////////////////////////
    // QUERY METHODS
    //
    public static int insert(AustinContext ctx, GenSecOacObjectAction obj) throws AustinException {
        // No id is sent, only objectTypeId and the four strings; insertAll is the variant that
        // also passes obj.getId(). A zero row count counts as failure and is thrown with the same
        // message given to executeUpdate.
        String errMsg = "Failed to insert 'GenSecOacObjectAction' object.";
        int i0, j = 0;

        // The arrays carry no names, so the position of each element is all that identifies a
        // value; keep the order when editing.
        int[] integerParams = new int[] {
            obj.getObjectTypeId() };

        String[] stringParams = new String[] {
            obj.getName(),
            obj.getDesc(),
            obj.getCompanyType(),
            obj.getDefaultObg() };


        int numRecs =  ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_INSERT, integerParams, stringParams, errMsg);
        if (numRecs == 0) {
            throw new AustinException(errMsg);
        }
        return numRecs;
    }

    public static int insertAll(AustinContext ctx, GenSecOacObjectAction obj) throws AustinException {
        String errMsg = "Failed to insert 'GenSecOacObjectAction' object using insertAll().";
        int i0, j = 0;

        // Same as insert, but the id comes first among the integer parameters, so the id held in
        // obj is written too.
        int[] integerParams = new int[] {
            obj.getId(),
            obj.getObjectTypeId() };

        String[] stringParams = new String[] {
            obj.getName(),
            obj.getDesc(),
            obj.getCompanyType(),
            obj.getDefaultObg() };


        int numRecs =  ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_INSERTALL, integerParams, stringParams, errMsg);
        if (numRecs == 0) {
            throw new AustinException(errMsg);
        }
        return numRecs;
    }

    /**
     * Expects exactly one integer back from the GETSEQUENCE query; zero or several values raise
     * AustinException with errMsg.
     */
    public static int getSequence(AustinContext ctx) throws AustinException {
        String errMsg = "Failed to get sequence for 'GenSecOacObjectAction'";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETSEQUENCE, null, null);
        query.setErrMsg(errMsg);
        int[] results = (int[]) query.execute(Int1DProcessor.inst());
        if (results.length != 1) {
            throw new AustinException(errMsg);
        }
        return results[0];
    }

    /**
     * Unlike insert and update, there is no zero-count check: deleting an id that matches no row
     * returns 0 without throwing.
     */
    public static int delById(AustinContext ctx, int id) throws AustinException {
        int[] integerParams = new int[] {
    	    id };
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_DELBYID, integerParams, null, "Failed to execute 'delById' on 'GenSecOacObjectAction'.");
    }

    /**
     * Both parameter arrays are null because this statement takes no parameters; an empty table
     * yields a zero-length array.
     */
    public static GenSecOacObjectAction[] getAll(AustinContext ctx) throws AustinException {
    	int[] integerParams = null;
        String[] stringParams = null;
        String errMsg = "Failed to execute 'getAll' on 'GenSecOacObjectAction'.";

        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETALL, integerParams, stringParams);
        query.setErrMsg(errMsg);
        return (GenSecOacObjectAction[])query.execute(inst());
    }

    public static GenSecOacObjectAction[] getByObjectType(AustinContext ctx, int objectTypeId) throws AustinException {
        int[] integerParams = new int[] {
    	    objectTypeId };

        String[] stringParams = null;
        String errMsg = "Failed to execute 'getByObjectType' on 'GenSecOacObjectAction'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETBYOBJECTTYPE, integerParams, stringParams);
        query.setErrMsg(errMsg);
        return (GenSecOacObjectAction[]) query.execute(inst());
    }

    /**
     * More than one row throws, exactly one row is returned, and no row returns null, so callers
     * must handle null.
     */
    public static GenSecOacObjectAction getById(AustinContext ctx, int id) throws AustinException {
        int[] integerParams = new int[] {
    	    id };

        String[] stringParams = null;
        String errMsg = "Failed to execute 'getById' on 'GenSecOacObjectAction'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETBYID, integerParams, stringParams);
        query.setErrMsg(errMsg);
        GenSecOacObjectAction[] result = (GenSecOacObjectAction[]) query.execute(inst());
        if (result.length > 1) {
            throw new AustinException("Too many values returned by GenSecOacObjectAction.getById(...).");
        } else {
            if (result.length == 1) {
                return result[0];
            } else {
                return null;
            }
        }
    }

    /**
     * Looks up by name with the same zero-or-one rule as getById; null means no row matched.
     */
    public static GenSecOacObjectAction getByObjectActionName(AustinContext ctx, String objectActionName) throws AustinException {
        int[] integerParams = null;

        String[] stringParams = new String[] {
            objectActionName };
        String errMsg = "Failed to execute 'getByObjectActionName' on 'GenSecOacObjectAction'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETBYOBJECTACTIONNAME, integerParams, stringParams);
        query.setErrMsg(errMsg);
        GenSecOacObjectAction[] result = (GenSecOacObjectAction[]) query.execute(inst());
        if (result.length > 1) {
            throw new AustinException("Too many values returned by GenSecOacObjectAction.getByObjectActionName(...).");
        } else {
            if (result.length == 1) {
                return result[0];
            } else {
                return null;
            }
        }
    }

    /**
     * The id is the second integer parameter, after objectTypeId. A zero row count, as for an id
     * with no row, throws AustinException.
     */
    public static int update(AustinContext ctx, GenSecOacObjectAction obj) throws AustinException {
        int i0, j = 0;
        int[] integerParams = new int[] {
            obj.getObjectTypeId(),
            obj.getId() };

        String[] stringParams = new String[] {
            obj.getName(),
            obj.getDesc(),
            obj.getCompanyType(),
            obj.getDefaultObg() };

        String errMsg = "Failed to execute 'update' on 'GenSecOacObjectAction'.";
        int numRecs =  ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_UPDATE, integerParams, stringParams, errMsg);
        if (numRecs == 0) {
            throw new AustinException(errMsg);
        }
        return numRecs;
    }

    /**
     * Sends only strings, with the name last after the other three values; no id is passed. A zero
     * row count throws, as in update.
     */
    public static int updateObjectAction(AustinContext ctx, GenSecOacObjectAction obj) throws AustinException {
        int i0, j = 0;
        int[] integerParams = null;

        String[] stringParams = new String[] {
            obj.getDesc(),
            obj.getCompanyType(),
            obj.getDefaultObg(),
            obj.getName() };

        String errMsg = "Failed to execute 'updateObjectAction' on 'GenSecOacObjectAction'.";
        int numRecs =  ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_UPDATEOBJECTACTION, integerParams, stringParams, errMsg);
        if (numRecs == 0) {
            throw new AustinException(errMsg);
        }
        return numRecs;
    }

    ////////////////////////////////////
    // HELPER METHODS
    //
    static Class classForName(String className, boolean isArr) {
        // Resolves className with Class.forName. With isArr false the component type is returned,
        // so "[Lx.Y;" yields class x.Y; with isArr true the array class is kept. A missing class
        // is rethrown as the unchecked NoClassDefFoundError, so static field initializers can call
        // this without a try block.
        try {
            Class result = Class.forName(className);
            if (!isArr) {
                result = result.getComponentType();
            }
            return result;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    ////////////////////////////////////
    // INITIALIZATION
    //
    static {
        // Replaces the instances created at the field declarations with fresh ones before filling
        // them.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        ArrayList oneIndex;
        HashMap oneColumn;
        HashMap oneIndexInfo;

        // column: oac_id
        oneColumn =  new HashMap();
        // Each column is a map of NAME, TYPE and LENGTH, stored in tableColumns in table order;
        // LENGTH "9, 0" is the precision and scale written as number(9, 0) in CREATE_STMT.
        oneColumn.put("NAME", "oac_id");
        oneColumn.put("TYPE", "number");
        oneColumn.put("LENGTH", "9, 0");
        tableColumns.add(oneColumn);

        // column: oac_name
        oneColumn =  new HashMap();
        oneColumn.put("NAME", "oac_name");
        oneColumn.put("TYPE", "varchar2");
        oneColumn.put("LENGTH", "60");
        tableColumns.add(oneColumn);

        // column: oac_desc
        oneColumn =  new HashMap();
        oneColumn.put("NAME", "oac_desc");
        oneColumn.put("TYPE", "varchar2");
        oneColumn.put("LENGTH", "200");
        tableColumns.add(oneColumn);

        // column: oac_object_type_id
        oneColumn =  new HashMap();
        oneColumn.put("NAME", "oac_object_type_id");
        oneColumn.put("TYPE", "number");
        oneColumn.put("LENGTH", "9, 0");
        tableColumns.add(oneColumn);

        // column: oac_company_type
        oneColumn =  new HashMap();
        oneColumn.put("NAME", "oac_company_type");
        // char_str columns have an empty LENGTH and appear as plain char in CREATE_STMT.
        oneColumn.put("TYPE", "char_str");
        oneColumn.put("LENGTH", "");
        tableColumns.add(oneColumn);

        // column: oac_default_obg
        oneColumn =  new HashMap();
        oneColumn.put("NAME", "oac_default_obg");
        oneColumn.put("TYPE", "char_str");
        oneColumn.put("LENGTH", "");
        tableColumns.add(oneColumn);

        // index: OAC_0_PK
        oneIndexInfo = new HashMap();
        // OAC_0_PK gets its indexInfo entry here, but its column list goes into indexes and
        // indexList only at the end of the block, after ISEC_OAC_0, so indexList holds ISEC_OAC_0
        // first and OAC_0_PK second.
        oneIndexInfo.put("TYPE", "PRIMARY_KEY");
        oneIndexInfo.put("DROP_STMT", "alter table tsec_oac_object_action drop \n" +
            "     constraint oac_0_pk;");
        oneIndexInfo.put("CREATE_STMT", "alter table tsec_oac_object_action add \n" +
            "     constraint oac_0_pk\n" +
            "         primary key (oac_id);");
        indexInfo.put("OAC_0_PK", oneIndexInfo);

        // table: tsec_oac_object_action
        tableInfo.put("DROP_STMT", "\n drop table tsec_oac_object_action cascade constraints;");
        // The {0} after the closing parenthesis is stored as is, and getCreateSql returns it
        // unsubstituted.
        tableInfo.put("CREATE_STMT", "\n create table tsec_oac_object_action\n ( \n" +
                "     oac_id                        number(9, 0),\n" +
                "     oac_name                      varchar2(60),\n" +
                "     oac_desc                      varchar2(200),\n" +
                "     oac_object_type_id            number(9, 0),\n" +
                "     oac_company_type              char,\n" +
                "     oac_default_obg               char,\n" +
                "     constraint oac_0_pk\n" +
                "         primary key (oac_id)\n" +
                " ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym oac;\n" +
                " create synonym oac for tsec_oac_object_action;\n \n ");
        // index: ISEC_OAC_0
        oneIndex = new ArrayList();
        oneIndexInfo = new HashMap();
        // Column names in indexes are upper case, whereas the column metadata and DDL use lower
        // case.
        oneIndex.add("OAC_NAME");
        indexes.put("ISEC_OAC_0", oneIndex);
        indexList.add("ISEC_OAC_0");
        oneIndexInfo.put("TYPE", "NON_UNIQUE_INDEX");
        oneIndexInfo.put("DROP_STMT", "drop index isec_oac_0;");
        oneIndexInfo.put("CREATE_STMT", "create index isec_oac_0 on tsec_oac_object_action (\n" +
            "         oac_name\n" +
            " )\n" +
            " {0};");
        indexInfo.put("ISEC_OAC_0", oneIndexInfo);
        // index: OAC_0_PK
        oneIndex = new ArrayList();
        oneIndex.add("OAC_ID");
        indexes.put("OAC_0_PK", oneIndex);
        indexList.add("OAC_0_PK");
    }

    ////////////////////////////////////
    // CONSTRUCTORS
    //
    public GenSecOacObjectActionTable() {
        // Sets the array template that process passes to toArray.
        initFields();
    }

    private final void initFields() {
        _arrayTypeObj = GenSecOacObjectAction.EMPTY_ARRAY;
    }

    /**
     * Zero-length GenSecOacObjectAction array that serves only as the toArray type template, so
     * process returns the right array type.
     */
    private Object[] _arrayTypeObj;

}
