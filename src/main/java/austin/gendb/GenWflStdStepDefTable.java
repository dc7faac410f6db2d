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

/**
 * Metadata and data access for twfl_std_step_def. A single shared instance acts as the ResultSet
 * processor that turns rows into GenWflStdStepDef objects.
 */
public class GenWflStdStepDefTable implements IRsProcessor, IGenDBTable {

    // generate static references for the Logger utility, and the _inst
    //  of this GenWflStdStepDefTable.
    private static Logger logger = Logger.getLogger(GenWflStdStepDefTable.class.getName());
    /**
     * Static fields are initialised in declaration order, so this instance exists before the
     * static block below fills the maps. That works because the constructor touches only
     * GenWflStdStepDef.EMPTY_ARRAY.
     */
    private static GenWflStdStepDefTable _inst = new GenWflStdStepDefTable();

    // an empty array, to be used when returning arrays of values.
    private Object[] _arrayTypeObj;

    // map to contain all index names, and associated with them
    // ArrayLists with the columns participating in that index.
    public static java.util.HashMap indexes = new java.util.HashMap();


    // array list for index order, sorted by order of creation
    public static java.util.ArrayList indexList = new java.util.ArrayList();


    // array list to maintain order of columns
    // each entry in list is HashMap consisting of column information
    public static java.util.ArrayList tableColumns = new java.util.ArrayList();


    // contains specific table metadata
    // 1. DROP table statement
    // 2. CREATE table statement
    // 3. SYNONYM statement
    public static java.util.HashMap tableInfo = new java.util.HashMap();


    /**
     * Keyed by upper-case index name. Each value is a map with TYPE, DROP_STMT and CREATE_STMT
     * entries.
     */
    public static java.util.HashMap indexInfo = new java.util.HashMap();


    // This is a static initialization block, used to initialize the maps and
    // lists that are returned by...
    // getColumns, getIndexes, getIndexList, getIndexType,
    // getIndexColumns, getDropSql, getCreateSql, getSynonymSql,
    // getIndexDropSql, getIndexCreateSql
    static {
        // populate the tableColumns list, each item in the list is a HashMap object
        java.util.HashMap columnMap;
        // Entries are added in table column order, which is also the 1..13 column order read by
        // processRecord. LENGTH is the text inside the type's parentheses, for example "9,0", and
        // it is empty for date.
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_cmp_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9,0");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_wfl_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9,0");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9,0");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_name");
        columnMap.put("TYPE", "varchar2");
        columnMap.put("LENGTH", "200");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_desc");
        columnMap.put("TYPE", "varchar2");
        columnMap.put("LENGTH", "3000");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_type");
        columnMap.put("TYPE", "varchar2");
        columnMap.put("LENGTH", "100");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_script_path");
        columnMap.put("TYPE", "varchar2");
        columnMap.put("LENGTH", "1000");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_deadline_date");
        columnMap.put("TYPE", "date");
        columnMap.put("LENGTH", "");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_deadline_duration");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "13,0");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_entry_notification");
        columnMap.put("TYPE", "varchar2");
        columnMap.put("LENGTH", "3000");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_deadline_notification");
        columnMap.put("TYPE", "varchar2");
        columnMap.put("LENGTH", "3000");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_allow_add_entries");
        columnMap.put("TYPE", "char");
        columnMap.put("LENGTH", "1");
        tableColumns.add(columnMap);
        columnMap = new java.util.HashMap();
        columnMap.put("NAME", "std_recategorize");
        columnMap.put("TYPE", "char");
        columnMap.put("LENGTH", "1");
        tableColumns.add(columnMap);


        // populate the tableInfo hashmap, with the key/values:
        // DROP_STMT -> drop table statement
        // CREATE_STMT -> create table statement
        // SYNONYM_STMT -> synonym statement
        tableInfo.put("DROP_STMT", "\n drop table twfl_std_step_def cascade constraints;");
        // The statement ends with a {0} placeholder after the closing parenthesis. getCreateSql
        // returns this text as is, placeholder included.
        tableInfo.put("CREATE_STMT", "\n create table twfl_std_step_def\n ( \n" +
            "     std_cmp_id                    number(9,0),\n" +
            "     std_wfl_id                    number(9,0),\n" +
            "     std_id                        number(9,0),\n" +
            "     std_name                      varchar2(200),\n" +
            "     std_desc                      varchar2(3000),\n" +
            "     std_type                      varchar2(100),\n" +
            "     std_script_path               varchar2(1000),\n" +
            "     std_deadline_date             date,\n" +
            "     std_deadline_duration         number(13,0),\n" +
            "     std_entry_notification        varchar2(3000),\n" +
            "     std_deadline_notification     varchar2(3000),\n" +
            "     std_allow_add_entries         char(1),\n" +
            "     std_recategorize              char(1)\n" +
            " ) {0}\n ;\n ");
        // One string holds two statements: it drops the synonym std and then recreates it for this
        // table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym std;\n create synonym std for twfl_std_step_def;\n \n ");


        java.util.ArrayList indexMap;


        // array to maintain column names participating in index
        indexMap = new java.util.ArrayList();
        // columnMap is reused here to hold index metadata, not column metadata. The earlier column
        // maps are already stored in tableColumns, so rebinding the variable does not change them.
        columnMap = new java.util.HashMap();
        // Index and key names are stored in upper case, and the HashMap lookups below are
        // case-sensitive. "iwfl_std_0" will not find this entry.
        indexMap.add("STD_CMP_ID");
        indexMap.add("STD_WFL_ID");
        indexes.put("IWFL_STD_0", indexMap);
        indexList.add("IWFL_STD_0");

        // The index is non-unique, so several rows can share one (cmp_id, wfl_id) pair. getById
        // rejects that case.
        columnMap.put("TYPE", "NON_UNIQUE_INDEX");
        columnMap.put("DROP_STMT", "drop index iwfl_std_0;");
        // As with the table, {0} is left after the column list.
        columnMap.put("CREATE_STMT", "create index iwfl_std_0 on twfl_std_step_def ("
            + "\n         std_cmp_id,\n         std_wfl_id\n )\n {0};");
        indexInfo.put("IWFL_STD_0", columnMap);
    }



    /**
    * Get the name of the database table this object represents.
    *
    * @return  the table name
    **/
    public String getTableName() {
        return "twfl_std_step_def";
    }


    /**
    * Get an ArrayList of the columns that are associated
    * with this table/object.
    *
    * @return  ArrayList: column map with data on the associated column
    **/
    public java.util.ArrayList getColumns() {
        // Returns the shared static list itself, so changes made by a caller affect every user of
        // this class.
        return tableColumns;
    }


    /**
    * Get a HashMap mapping from indexname TO ArrayList of column names
    * that participate in that index.
    *
    * @return  Map: index names keys into ArrayList of column names.
    **/
    public java.util.HashMap getIndexes() {
        return indexes;
    }


    /**
    * Returns ArrayList of index names in order of creation
    *
    * @return ArrayList of index names
    **/
    public java.util.ArrayList getIndexList() {
        return indexList;
    }


    /**
    * Get a String describing the type of index this is.
    *
    * @param indexName the name of the index to get the info on
    * @return  String: index type (UNIQUE INDEX, NON-UNIQUE INDEX, UNIQUE_KEY).
    **/
    public String getIndexType(String indexName) {
        String type = null;
        // An unknown name, or null, finds no map and returns null rather than throwing.
        java.util.HashMap map = (java.util.HashMap)indexInfo.get(indexName);
        if (null != map)
            type = (String)map.get("TYPE");
        return type;
    }


    /**
    * Get a boolean describing whether the index is unique (true) or not (false)
    *
    * @param indexName the name of the index to get the info on
    * @return  true if the index type is UNIQUE_INDEX or UNIQUE_KEY.
    **/
    public boolean isIndexUnique(String indexName) {
        boolean isUnique = false;
        String indexType = getIndexType(indexName);
        // The literal comparison goes first, so a null type gives false. The only index defined
        // here is NON_UNIQUE_INDEX, so this is false for it.
        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            isUnique = true;
        return isUnique;
    }


    /**
    * Get the ArrayList of column names that participate in
    * the given index.
    *
    * @return  ArrayList of column names participating in index
    **/
    public java.util.ArrayList getIndexColumns(String indexName) {
        // Returns null for an unknown index name.
        return (java.util.ArrayList)getIndexes().get(indexName);
    }


    /**
    * Get a string representation of the drop statement used to drop this table
    *
    * @return  drop string statement (sql)
    **/
    public String getDropSql() {
        // tableInfo is assigned at class load and never reassigned in this class, so the null
        // branch is not reached here.
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }


    /**
    * Get a string representation of the create statement used
    * to (re)create this table
    *
    * @return  the create string statement (sql)
    **/
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }


    /**
    * Get a string representation of the synonym statement used
    * for this table
    *
    * @return  synonym string statement (sql)
    **/
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }


    /**
    * Get a string representation of the drop statement used to drop an index for this table
    *
    * @return  drop index string statement (sql)
    **/
    public String getIndexDropSql(String indexName) {
        String sql = null;
        // Null for an unknown index name, following the same lookup as getIndexType.
        java.util.HashMap map = (java.util.HashMap)indexInfo.get(indexName);
        if (null != map)
            sql = (String)map.get("DROP_STMT");
        return sql;
    }


    /**
    * Get a string representation of the create statement used to
    * create the desired index.
    *
    * @param indexName the name of the index to create
    * @return  the create index string statement (sql)
    **/
    public String getIndexCreateSql(String indexName) {
        String sql = null;
        java.util.HashMap map = (java.util.HashMap)indexInfo.get(indexName);
        if (null != map)
            sql = (String)map.get("CREATE_STMT");
        return sql;
    }


    /**
    * Get an instance of this object, to process
    * the result set from a query.
    *
    * @return  an instance of this object.
    **/
    public static IRsProcessor inst() {
        return _inst;
    }


    /**
    * Process the result set for a query, returning the results
    * for the result set.
    *
    * @param  dbContext the db context to use for processing the records
    * @param  rs the result set to process
    * @return  an object containing the information for the result set.
    * @exception  austin.error.AustinException
    * @exception  java.sql.SQLException
    **/
    public Object process(AustinContext dbContext, ResultSet rs)
            throws AustinException, SQLException {
        ArrayList objs = new ArrayList();

        int numrows = 0;
        // Reads every remaining row from the cursor's current position. Rows for which
        // processRecord returns null are skipped, but the count still includes them.
        dbContext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        while (rs.next()) {
            numrows = numrows + 1;
            GenWflStdStepDef obj = processRecord(dbContext, rs);
            if (obj != null)
                objs.add(obj);
        }

        // Passing a zero-length GenWflStdStepDef[] makes toArray return that runtime type. That is
        // what lets callers cast the result to GenWflStdStepDef[]. An empty result set gives a
        // zero-length array, not null.
        Object[] ret = objs.toArray(_arrayTypeObj);

        dbContext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ret;
    }



    /**
    * For the current pointer row in the given result set, create
    * the local object, initializing it with the values in the
    * result set.
    *
    * @param dbContext db context to use for processing the records
    * @param rs result set that holds all of the records to process
    * @return GenWflStdStepDef created by building object from values found
    * in the current row the result set is pointing at.
    * @exception austin.error.AustinException
    * @exception java.sql.SQLException
    */
    public GenWflStdStepDef processRecord(AustinContext dbContext, ResultSet rs)
            throws AustinException, SQLException {
        // Columns are read by position 1..13, so the query's select list must follow the order in
        // tableColumns.
        int cmpId;
        int wflId;
        int id;
        java.util.Date deadlineDate;
        long deadlineDuration;
        String name, desc, type, scriptPath;
        String entryNotification, deadlineNotification;
        char allowAddEntries, recategorize;

        // handle column 'std_cmp_id'
        cmpId = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. That
        // separates a real 0 from NULL, which becomes -1.
        if ((cmpId == 0) && (rs.wasNull())) {
            cmpId = CMP_ID_DEFAULT_VALUE;
        }

        // handle column 'std_wfl_id'
        wflId = rs.getInt(2);
        if ((wflId == 0) && (rs.wasNull())) {
            wflId = WFL_ID_DEFAULT_VALUE;
        }

        // handle column 'std_id'
        id = rs.getInt(3);
        if ((id == 0) && (rs.wasNull())) {
            id = ID_DEFAULT_VALUE;
        }

        // handle column 'std_name'
        name = rs.getString(4);
        if (null == name) {
            name = NAME_DEFAULT_VALUE;
        }

        // handle column 'std_desc'
        desc = rs.getString(5);
        if (null == desc) {
            desc = DESC_DEFAULT_VALUE;
        }

        // handle column 'std_type'
        type = rs.getString(6);
        if (null == type) {
            type = TYPE_DEFAULT_VALUE;
        }

        // handle column 'std_script_path'
        scriptPath = rs.getString(7);
        if (null == scriptPath) {
            scriptPath = SCRIPT_PATH_DEFAULT_VALUE;
        }

        // handle column 'std_deadline_date'
        String _deadlineDate = rs.getString(8);
        if (null == _deadlineDate) {
            deadlineDate = DEADLINE_DATE_DEFAULT_VALUE;
        }
        else {
            deadlineDate = dbContext.getDateContext()
                .dateFromDB(_deadlineDate + "");
        }

        // handle column 'std_deadline_duration'
        String _deadlineDuration = rs.getString(9);
        if (null == _deadlineDuration) {
            deadlineDuration = DEADLINE_DURATION_DEFAULT_VALUE;
        }
        else {
            deadlineDuration = Long.parseLong(_deadlineDuration + "");
        }

        // handle column 'std_entry_notification'
        entryNotification = rs.getString(10);
        if (null == entryNotification) {
            entryNotification = ENTRY_NOTIFICATION_DEFAULT_VALUE;
        }

        // handle column 'std_deadline_notification'
        deadlineNotification = rs.getString(11);
        if (null == deadlineNotification) {
            deadlineNotification = DEADLINE_NOTIFICATION_DEFAULT_VALUE;
        }

        // handle column 'std_allow_add_entries'
        String _allowAddEntries = rs.getString(12);
        if (null == _allowAddEntries) {
            allowAddEntries = ALLOW_ADD_ENTRIES_DEFAULT_VALUE;
        }
        else {
            // Only the first character is kept. An empty string here would make charAt(0) throw
            // StringIndexOutOfBoundsException.
            allowAddEntries = _allowAddEntries.charAt(0);
        }

        // handle column 'std_recategorize'
        String _recategorize = rs.getString(13);
        if (null == _recategorize) {
            recategorize = RECATEGORIZE_DEFAULT_VALUE;
        }
        else {
            recategorize = _recategorize.charAt(0);
        }

        // The constructor applies checkString and the length limits again to the values read from
        // the database.
        return new GenWflStdStepDef(cmpId, wflId, id, name, desc, type, scriptPath, deadlineDate, deadlineDuration, entryNotification, deadlineNotification, allowAddEntries, recategorize);
    }


    /**
    * Retrieve an array of GenWflStdStepDef objects based on the parameter string;
    * a SELECT statement.
    *
    * @param dbContext context used to execute the query
    * @param sqlQuery the query for the gendb objects
    * @return GenWflStdStepDef[] an array of objects that correspond to query.
    */
    public static GenWflStdStepDef[] execDynQuery(AustinContext dbContext, String sqlQuery)
            throws AustinException {
        IQuery queryx;
        queryx = dbContext.getDBContext().newQuery(sqlQuery);
        // The cast relies on process() building its array from EMPTY_ARRAY. The query text is sent
        // as given.
        return (GenWflStdStepDef[])queryx.execute(inst());
    }


    /**
    * Insert all values in the object to the database table.
    *
    * @param dbContext db context to insert object on
    * @param obj the object to insert
    * @return int the number of rows inserted by this method
     * @throws AustinException
    */
    public static int insert(AustinContext dbContext, GenWflStdStepDef obj)
            throws AustinException {
        String errorMessage = "Failed to insert 'GenWflStdStepDef' object.";

        int ndxInt = 0;
        // Only cmpId and wflId are bound; std_id is not part of this insert. insertAll is the
        // variant that also sends getId().
        int[] intParmArray = new int[2];
        intParmArray[ndxInt++] = obj.getCmpId();
        intParmArray[ndxInt++] = obj.getWflId();

        int ndxStr = 0;
        // Ten string slots fill the parameters in a fixed order: name, desc, type, scriptPath,
        // date, duration, entry notification, deadline notification, then the two flags. That
        // order must match GEN_WFL_STD_STEP_DEF_INSERT.
        String[] strParmArray = new String[10];
        strParmArray[ndxStr++] = obj.getName();
        strParmArray[ndxStr++] = obj.getDesc();
        strParmArray[ndxStr++] = obj.getType();
        strParmArray[ndxStr++] = obj.getScriptPath();
        strParmArray[ndxStr++] = dbContext.getDateContext().formatJava4DBDateTime(obj.getDeadlineDate());

        // obj.getDeadlineDuration() can't be null because it's a primitive type
        // (will always store SOME value in obj.getDeadlineDuration()
        if (Long.MIN_VALUE == obj.getDeadlineDuration()) {
            strParmArray[ndxStr++] = null;
        } else {
            strParmArray[ndxStr++] = obj.getDeadlineDuration() + "";
        }

        strParmArray[ndxStr++] = obj.getEntryNotification();
        strParmArray[ndxStr++] = obj.getDeadlineNotification();
        strParmArray[ndxStr++] = obj.getAllowAddEntries() + "";
        strParmArray[ndxStr++] = obj.getRecategorize() + "";

        int rows = dbContext.getDBContext().executeUpdate(
            QueryXML.GEN_WFL_STD_STEP_DEF_INSERT, intParmArray, strParmArray, errorMessage);

        // An update that reports no rows is treated as a failure instead of being returned as 0.
        if (rows == 0)
            throw new AustinException(errorMessage);
        return rows;
    }



    /**
    * Insert all values in the object to the database table, including
    * those values that are considered internal-only.  This insert
    * method is to be used with caution, and isn't considered the
    * normal operation for use.
    *
    * @param dbContext db context to insert object on
    * @param object the object to insert
    * @return int the number of rows inserted by this method
     * @throws AustinException
    */
    public static int insertAll(AustinContext dbContext, GenWflStdStepDef object)
            throws AustinException {
        String errorMessage = "Failed to insert 'GenWflStdStepDef' object using insertAll().";

        int ndxInt = 0;
        // Three ints, because std_id is sent here too. The string parameters use the same order as
        // insert().
        int[] intParmArray = new int[3];
        intParmArray[ndxInt++] = object.getCmpId();
        intParmArray[ndxInt++] = object.getWflId();
        intParmArray[ndxInt++] = object.getId();

        int ndxStr = 0;
        String[] strParmArray = new String[10];
        strParmArray[ndxStr++] = object.getName();
        strParmArray[ndxStr++] = object.getDesc();
        strParmArray[ndxStr++] = object.getType();
        strParmArray[ndxStr++] = object.getScriptPath();
        strParmArray[ndxStr++] = dbContext.getDateContext().formatJava4DBDateTime(object.getDeadlineDate());
        // An object.getDeadlineDuration() can never be null because it's
        // a primitive type (there will always be some value in object.getDeadlineDuration()
        if (object.getDeadlineDuration() == Long.MIN_VALUE) {
            strParmArray[ndxStr++] = null;
        } else {
            strParmArray[ndxStr++] = object.getDeadlineDuration() + "";
        }
        strParmArray[ndxStr++] = object.getEntryNotification();
        strParmArray[ndxStr++] = object.getDeadlineNotification();
        strParmArray[ndxStr++] = object.getAllowAddEntries() + "";
        strParmArray[ndxStr++] = object.getRecategorize() + "";

        int rowsAffected = dbContext.getDBContext().executeUpdate(
            QueryXML.GEN_WFL_STD_STEP_DEF_INSERTALL,
            intParmArray, strParmArray, errorMessage);
        if (0 == rowsAffected)
            throw new AustinException(errorMessage);
        return rowsAffected;
    }


    /**
    * Get the next sequence value from the GenWflStdStepDef sequence.
    *
    * @param dbContext the db context to use for executing the query
    * @return the next int,     in sequence ID.
     * @throws austin.error.AustinException
    */
    public static int getSequence(AustinContext dbContext) throws AustinException {
        String mesg = "Failed to get sequence for 'GenWflStdStepDef'";
        IQuery queryx;
        queryx = dbContext.getDBContext().newQuery(
            QueryXML.GEN_WFL_STD_STEP_DEF_GETSEQUENCE, null, null);
        queryx.setErrMsg(mesg);
        // Exactly one value must come back. Zero or several values throw with the same message.
        int[] array = (int[])queryx.execute(Int1DProcessor.inst());
        if (array.length != 1)
            throw new AustinException(mesg);
        return array[0];
    }


    /**
    * Return an object of type GenWflStdStepDef, given the values that comprise
    * the key of the object.
    * <pre>
    * (cmpId) = (%d {@link #m_cmpId})
    * (wflId) = (%d {@link #m_wflId})
    * </pre>
    *
    * @param dbContext context to execute getById on
    * @param cmpId
    * @param wflId
    * @see #getById
    * @return the requested object; returns null if no object found for key
    * @exception austin.error.AustinException
    */
    public static GenWflStdStepDef getById(AustinContext dbContext, int cmpId, int wflId)
            throws AustinException {
        int ndxInts = 0;
        String[] strValues = null;
        int[] intValues = new int[2];
        intValues[ndxInts++] = cmpId;
        intValues[ndxInts++] = wflId;

        // return a failure message if an error occurs
        String mesg = "Failed to execute 'getById' on 'GenWflStdStepDef'.";

        IQuery queryx = dbContext.getDBContext().newQuery(
            QueryXML.GEN_WFL_STD_STEP_DEF_GETBYID, intValues, strValues);
        queryx.setErrMsg(mesg);

        // The key columns are backed by a non-unique index. Two or more matching rows throw, one
        // row is returned and none gives null.
        GenWflStdStepDef records[] = (GenWflStdStepDef[])queryx.execute(inst());

        if (records.length > 1) {
            throw new austin.error.AustinException(
                "Too many values returned by GenWflStdStepDef.getById(...).");
        }
        else if (records.length == 1) {
            return records[0];
        }

        return null;
    }


    /**
    * Delete an object of type GenWflStdStepDef, given the values that comprise
    * the key of the object.
    * <pre>
    * (cmp_id) = (%d {@link #m_cmp_id})
    * (wfl_id) = (%d {@link #m_wfl_id})
    * </pre>
    *
    * @param dbContext context to execute delById on
    * @param cmp_id
    * @param wfl_id
    * @see #delById
    * @return number of rows affected
    * @exception austin.error.AustinException
    */
    public static int delById(AustinContext dbContext, int cmp_id, int wfl_id)
            throws AustinException {
        String[] strValues = null;
        int[] intValues = new int[2];
        int ndxInts = 0;

        intValues[ndxInts++] = cmp_id;
        intValues[ndxInts++] = wfl_id;

        // return a failure message if an error occurs
        String mesg = "Failed to execute 'delById' on 'GenWflStdStepDef'.";
        // Unlike insert, zero affected rows is returned as 0 rather than thrown.
        int rowsAffected = dbContext.getDBContext().executeUpdate(
            QueryXML.GEN_WFL_STD_STEP_DEF_DELBYID, intValues, strValues, mesg);

        return rowsAffected;
    }


    /**
    * Return the objects of type GenWflStdStepDef, given the values that comprise
    * the key of the objects.
    * <pre>
    * (cmp_id) = (%d {@link #m_cmp_id})
    * (wfl_id) = (%d {@link #m_wfl_id})
    * </pre>
    *
    * @param dbContext context to execute getByWflId on
    * @param cmp_id
    * @param wfl_id
    * @see #getByWflId
    * @return the array of objects found for key
    * @exception austin.error.AustinException
    */
    public static GenWflStdStepDef[] getByWflId(AustinContext dbContext, int cmp_id,
            int wfl_id) throws AustinException {
        int ndxInts = 0;
        String[] strValues = null;
        int[] intValues = new int[2];
        intValues[ndxInts++] = cmp_id;
        intValues[ndxInts++] = wfl_id;

        // return a failure message if an error occurs
        String mesg = "Failed to execute 'getByWflId' on 'GenWflStdStepDef'.";
        IQuery queryx = dbContext.getDBContext().newQuery(
            QueryXML.GEN_WFL_STD_STEP_DEF_GETBYWFLID, intValues, strValues);
        queryx.setErrMsg(mesg);
        // Gives every row matching the pair, possibly a zero-length array. It never throws on
        // multiple rows.
        return (GenWflStdStepDef[])queryx.execute(inst());
    }


    /**
    * Delete an object of type GenWflStdStepDef, given the values that comprise
    * the key of the object.
    * <pre>
    * (cmp_id) = (%d {@link #m_cmp_id})
    * (wfl_id) = (%d {@link #m_wfl_id})
    * </pre>
    *
    * @param dbContext context to execute delByWflId on
    * @param cmp_id
    * @param wfl_id
    * @see #delByWflId
    * @return number of rows affected
    * @exception austin.error.AustinException
    */
    public static int delByWflId(AustinContext dbContext, int cmp_id, int wfl_id)
            throws AustinException {

        int ndxInts = 0;
        String[] strValues = null;
        int[] intValues = new int[2];
        intValues[ndxInts++] = cmp_id;
        intValues[ndxInts++] = wfl_id;

        // return a failure message if an error occurs
        String mesg = "Failed to execute 'delByWflId' on 'GenWflStdStepDef'.";
        // This runs the DELBYWFLID query. It is a separate statement from delById, although both
        // bind the same two keys.
        int rowsAffected = dbContext.getDBContext().executeUpdate(
            QueryXML.GEN_WFL_STD_STEP_DEF_DELBYWFLID, intValues, strValues, mesg);

        return rowsAffected;
    }


    // generate default values for table columns
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int WFL_ID_DEFAULT_VALUE = -1;
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String DESC_DEFAULT_VALUE = "";
    public static String TYPE_DEFAULT_VALUE = "";
    public static String SCRIPT_PATH_DEFAULT_VALUE = "";
    /**
     * A NULL deadline date is read back as null, not as a placeholder date.
     */
    public static java.util.Date DEADLINE_DATE_DEFAULT_VALUE = null;
    public static long DEADLINE_DURATION_DEFAULT_VALUE = Long.MIN_VALUE;
    public static String ENTRY_NOTIFICATION_DEFAULT_VALUE = "";
    public static String DEADLINE_NOTIFICATION_DEFAULT_VALUE = "";
    public static char ALLOW_ADD_ENTRIES_DEFAULT_VALUE = (char) 0;
    public static char RECATEGORIZE_DEFAULT_VALUE = (char) 0;

    // does initialization of private fields.
    private final void this_() {
        // The typed empty array gives process() its GenWflStdStepDef[] result type.
        _arrayTypeObj = GenWflStdStepDef.EMPTY_ARRAY;
    }


    // initialize the object with the default field values.
    public GenWflStdStepDefTable() {
        this_();
    }



}
