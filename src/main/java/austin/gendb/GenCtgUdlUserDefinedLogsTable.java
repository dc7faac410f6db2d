/*
 * Describes one database table, tctg_udl_user_defined_logs, and gives typed read, insert and
 * delete access to its rows. A static initializer fills shared maps with the column list, the
 * table DDL and one index, and the IGenDBTable getters read from those maps. The static query
 * methods pack their arguments into an int array and a String array in a fixed order and pass
 * them, with a QueryXML statement id, to the context's DB layer. Reads use the shared instance
 * from inst() as the row processor. process() walks the ResultSet, and processRecord() turns each
 * row, read by column position, into a GenCtgUdlUserDefinedLogs, with NULLs replaced by the public
 * default values.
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

public class GenCtgUdlUserDefinedLogsTable implements IRsProcessor, IGenDBTable {

    /**
     * Cached Class object for this table class. The logger initializer fills it the first time,
     * because static initializers run in textual order and this field is still null at that point.
     */
    static Class tableClass;

    /**
     * Resolves the logger name by loading the array class named by the descriptor and taking its
     * component type, which is this class. If the lookup fails, the class cannot initialize.
     */
    private static Logger           logger          = Logger.getLogger(((tableClass != null) ? tableClass : (tableClass = loadClass("[Laustin.gendb.GenCtgUdlUserDefinedLogsTable;",false))).getName());

    /**
     * Maps an index name to its list of upper-case column names. The getters return this map
     * itself, not a copy, so every caller shares it.
     */
    public static HashMap           indexes;
    /**
     * Index names in the order they were added. Keep it in step with indexes and indexInfo.
     */
    public static ArrayList         indexList;
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the CREATE
     * statement and as the positional reads in processRecord.
     */
    public static ArrayList         tableColumns;
    /**
     * Holds the table-level DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap           tableInfo;
    /**
     * Maps an index name to a map with its TYPE and its DROP_STMT and CREATE_STMT scripts.
     */
    public static HashMap           indexInfo;
    static {

        indexes      = new HashMap();
        indexList    = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo    = new HashMap();
        indexInfo    = new HashMap();

        // setup table columns metadata
        HashMap columnMap = new HashMap();
            columnMap.put("NAME", "udl_company_id");
            columnMap.put("TYPE", "number");
            columnMap.put("LENGTH", "9, 0");
            tableColumns.add(columnMap);

        columnMap = new HashMap();
            columnMap.put("NAME", "udl_id");
            columnMap.put("TYPE", "number");
            columnMap.put("LENGTH", "9, 0");
            tableColumns.add(columnMap);

        columnMap = new HashMap();
            columnMap.put("NAME", "udl_name");
            columnMap.put("TYPE", "varchar2");
            columnMap.put("LENGTH", "3000");
            tableColumns.add(columnMap);

        columnMap = new HashMap();
            columnMap.put("NAME", "udl_container_id");
            columnMap.put("TYPE", "number");
            columnMap.put("LENGTH", "9, 0");
            tableColumns.add(columnMap);

        columnMap = new HashMap();
            columnMap.put("NAME", "udl_container_type");
            columnMap.put("TYPE", "varchar2");
            columnMap.put("LENGTH", "128");
            tableColumns.add(columnMap);

        columnMap = new HashMap();
            columnMap.put("NAME", "udl_description");
            columnMap.put("TYPE", "varchar2");
            columnMap.put("LENGTH", "3000");
            tableColumns.add(columnMap);

        columnMap = new HashMap();
            // The char_str type has no length here, and the CREATE statement declares the column
            // as a plain char.
            columnMap.put("NAME", "udl_running_log");
            columnMap.put("TYPE", "char_str");
            columnMap.put("LENGTH", "");
            tableColumns.add(columnMap);

        columnMap = new HashMap();
            columnMap.put("NAME", "udl_table_name");
            columnMap.put("TYPE", "varchar2");
            columnMap.put("LENGTH", "128");
            tableColumns.add(columnMap);


        // setup table metadata
        tableInfo.put("DROP_STMT", 
"\n drop table tctg_udl_user_defined_logs cascade constraints;"
);
        // The {0} after the column list is left in the text that getCreateSql returns, so a caller
        // must substitute it before running the statement.
        tableInfo.put("CREATE_STMT", 
"\n create table tctg_udl_user_defined_logs\n ( \n     udl_company_id                number(9, 0),\n     udl_id                        number(9, 0),\n     udl_name                      varchar2(3000),\n     udl_container_id              number(9, 0),\n     udl_container_type            varchar2(128),\n     udl_description               varchar2(3000),\n     udl_running_log               char,\n     udl_table_name                varchar2(128)\n ) {0}\n ;\n "
);
        // Drops the synonym udl and then recreates it for the table, so the script fails at its
        // first statement if the synonym does not exist yet.
        tableInfo.put("SYNONYM_STMT", 
"\n drop synonym udl;\n create synonym udl for tctg_udl_user_defined_logs;\n \n "
);


        // add index "ICTG_UDL_0"
        ArrayList indexColumns = new ArrayList();
        HashMap indexMap = new HashMap();
        
        // The column order here (id, container id, container type) must match the column order in
        // this index's CREATE statement.
        indexColumns.add("UDL_ID");
        indexColumns.add("UDL_CONTAINER_ID");
        indexColumns.add("UDL_CONTAINER_TYPE");
        // Registers the same index name in indexes, indexList and, further down, indexInfo. All
        // three lookups work only if the name is spelled the same in each.
        indexes.put("ICTG_UDL_0", indexColumns);
        indexList.add("ICTG_UDL_0");

        // A type of NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
        indexMap.put("TYPE", "NON_UNIQUE_INDEX");
        indexMap.put("DROP_STMT", 
"drop index ictg_udl_0;"
);
        indexMap.put("CREATE_STMT", 
"create index ictg_udl_0 on tctg_udl_user_defined_logs (\n         udl_id,\n         udl_container_id,\n         udl_container_type\n )\n {0};"
);
        indexInfo.put("ICTG_UDL_0", indexMap);
    }

    public String getTableName() {
        return "tctg_udl_user_defined_logs" ;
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
     * Returns null for an index name that has no entry in indexInfo.
     */
    public String getIndexType(String indexName) {
        String retVal = null;
        HashMap map = (HashMap)indexInfo.get(indexName);
        if (map != null) {
            retVal = (String)map.get("TYPE");
        }
        return retVal;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown name gives a null type and so
     * returns false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the shared column list, or null if the name is unknown.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        String retVal = null;
        if (tableInfo != null) {
            retVal = (String)tableInfo.get("DROP_STMT");
        }
        return retVal;
    }

    public String getCreateSql() {
        String retVal = null;
        if (tableInfo != null) {
            retVal = (String)tableInfo.get("CREATE_STMT");
        }
        return retVal;
    }

    public String getSynonymSql() {
        String retVal = null;
        if (tableInfo != null) {
            retVal = (String)tableInfo.get("SYNONYM_STMT");
        }
        return retVal;
    }

    public String getIndexDropSql(String indexName) {
        String retVal = null;
        HashMap map = (HashMap)indexInfo.get(indexName);
        if (map != null) {
            retVal = (String)map.get("DROP_STMT");
        }
        return retVal;
    }

    public String getIndexCreateSql(String indexName) {
        String retVal = null;
        HashMap map = (HashMap)indexInfo.get(indexName);
        if (map != null) {
            retVal = (String)map.get("CREATE_STMT");
        }
        return retVal;
    }

    /**
     * A single processor shared by every query in this class. It keeps no per-call state in
     * fields, so one instance can serve all reads.
     */
    private static GenCtgUdlUserDefinedLogsTable instance = new GenCtgUdlUserDefinedLogsTable();

    /**
     * Returned as IRsProcessor so it can be passed straight to IQuery.execute.
     */
    public static IRsProcessor inst() {
        return instance;
    }

    /**
     * Process resultset
     */
    public Object process(AustinContext context, ResultSet rs) 
            throws AustinException, SQLException {
        // Rows are collected in a list first because the row count is not known until the
        // ResultSet is used up.
        ArrayList v = new ArrayList();
        int count = 0;
        Object[] result;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            count++;
            GenCtgUdlUserDefinedLogs obj = processRecord(context, rs);
            if (obj != null) {
                v.add(obj);
            }
        }
        // toArray with a zero-length template creates a new array of the template's runtime type.
        // The casts to GenCtgUdlUserDefinedLogs[] in the callers depend on this. An empty
        // ResultSet gives a zero-length array, not null.
        result = v.toArray(arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return result;
    }

    public GenCtgUdlUserDefinedLogs processRecord(AustinContext context, ResultSet rs) 
            throws AustinException, SQLException {
        GenCtgUdlUserDefinedLogs obj = null;
        // Columns are read by position, 1 through 8, in the tableColumns order, so a query's
        // SELECT list must produce the columns in that order.
        int companyId;int idx = 0;
            companyId = rs.getInt(++idx);
            // getInt returns 0 for SQL NULL, so wasNull, checked right after the read, tells a
            // NULL from a stored 0. For example, a NULL udl_company_id reads as 0, wasNull is
            // true, and the value becomes -1. A stored 0 stays 0.
            if (companyId == 0) {
                companyId = rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : companyId;
            }

        int id;
            id = rs.getInt(++idx);
            if (id == 0) {
                id = rs.wasNull() ? ID_DEFAULT_VALUE : id;
            }

        String name;
            name = rs.getString(++idx);
            // A NULL string column becomes NAME_DEFAULT_VALUE, so the object never holds null for
            // this field. The other string columns below follow the same rule.
            if (name == null) {
                name = NAME_DEFAULT_VALUE;
            }

        int containerId;
            containerId = rs.getInt(++idx);
            if (containerId == 0) {
                containerId = rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : containerId;
            }

        String containerType;
            containerType = rs.getString(++idx);
            if (containerType == null) {
                containerType = CONTAINER_TYPE_DEFAULT_VALUE;
            }

        String description;
            description = rs.getString(++idx);
            if (description == null) {
                description = DESCRIPTION_DEFAULT_VALUE;
            }

        String runningLog;
            runningLog = rs.getString(++idx);
            if (runningLog == null) {
                runningLog = RUNNING_LOG_DEFAULT_VALUE;
            }

        String tableName;
            tableName = rs.getString(++idx);
            if (tableName == null) {
                tableName = TABLE_NAME_DEFAULT_VALUE;
            }

        // The constructor arguments follow the same column order as the reads above.
        obj = new GenCtgUdlUserDefinedLogs(
            companyId,
            id,
            name,
            containerId,
            containerType,
            description,
            runningLog,
            tableName
        );

        return obj;
    }

    // +-----------------------+
    // | execDynQuery()        |
    // +-----------------------+

    /**
     *
     *
     * @param context   The application context.
     * @param query     The query text.
     */
    public static GenCtgUdlUserDefinedLogs[] execDynQuery(AustinContext context, String query) 
            throws AustinException {
        // Runs the caller's SQL text as given, with this class's processor. The cast holds only if
        // the SELECT list matches the positional layout that processRecord expects.
        return 
            (GenCtgUdlUserDefinedLogs[])context
                .getDBContext()
                    .newQuery(query)
                    .execute(inst());
    }

    // +-----------------------+
    // | insert()              |
    // +-----------------------+

    /**
     *
     *
     * @param context     The application context.
     * @param genobj      The data value.
     */
    public static int insert(AustinContext context, GenCtgUdlUserDefinedLogs genobj) 
            throws AustinException {
        int idx = 0;

        final String errMsg = 
            "Failed to insert 'GenCtgUdlUserDefinedLogs'"
            + " object.";

        // The id is not among the arguments: only the company id and the container id are bound as
        // ints, next to the five strings. Both arrays must follow the parameter order of the named
        // INSERT statement.
        int[] argInt = new int[] {
            genobj.getCompanyId(),
            genobj.getContainerId()
        };

        String[] argString = new String[] {
            genobj.getName(),
            genobj.getContainerType(),
            genobj.getDescription(),
            genobj.getRunningLog(),
            genobj.getTableName()
        };

        int retval =
            context.getDBContext()
                .executeUpdate(
                    QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_INSERT,
                    argInt,
                    argString,
                    errMsg);

        // If executeUpdate reports 0, the method throws errMsg. Otherwise it returns that count.
        if (retval == 0) {
            throw new AustinException(errMsg);
        }
        return retval;
    }

    // +-----------------------+
    // | insertAll()           |
    // +-----------------------+

    /**
     *
     *
     * @param context     The application context.
     * @param genobj      The data value.
     */
    public static int insertAll(AustinContext context, GenCtgUdlUserDefinedLogs genobj) 
            throws AustinException {
        int idx = 0;

        final String errMsg = 
            "Failed to insert 'GenCtgUdlUserDefinedLogs'"
            + " object using insertAll().";

        // Unlike insert, this binds the caller's id between the company id and the container id,
        // so the INSERTALL statement expects three int parameters.
        int[] argInt = new int[] {
            genobj.getCompanyId(),
            genobj.getId(),
            genobj.getContainerId()
        };

        String[] argString = new String[] {
            genobj.getName(),
            genobj.getContainerType(),
            genobj.getDescription(),
            genobj.getRunningLog(),
            genobj.getTableName()
        };

        int retval =
            context.getDBContext()
                .executeUpdate(
                    QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_INSERTALL,
                    argInt,
                    argString,
                    errMsg);

        if (retval == 0) {
            throw new AustinException(errMsg);
        }
        return retval;
    }

    // +-----------------------+
    // | getSequence()         |
    // +-----------------------+

    /**
     *
     *
     * @param context     The application context.
     */
    public static int getSequence(AustinContext context) 
            throws AustinException {
        int idx = 0;

        final String errMsg = 
            "Failed to get sequence for 'GenCtgUdlUserDefinedLogs'";

        // The sequence query takes no arguments, so both argument arrays are null.
        IQuery q = context.getDBContext()
            .newQuery(
                QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETSEQUENCE,
                null,
                null);
        q.setErrMsg(errMsg);
        int[] res = (int[])q.execute(Int1DProcessor.inst());
        // Int1DProcessor yields an int array. Zero values or more than one value is treated as a
        // failure, not as a missing or ambiguous sequence.
        if (res.length != 1) {
            throw new AustinException(errMsg);
        }
        return res[0];
    }

    // +-----------------------+
    // | getByCompanyId()      |
    // +-----------------------+

    /**
     * Returns one or more 'GenCtgUdlUserDefinedLogs' rows.
     *
     * @param context    The application context.
     */
    public static GenCtgUdlUserDefinedLogs[] getByCompanyId(AustinContext context, int castCompanyId) 
            throws AustinException {
        // Returns every row for the company, possibly a zero-length array.
        int[] argInt = new int[] {
            castCompanyId
        };
        String[] argString = null;

        final String errMsg = "Failed to execute 'getByCompanyId' on 'GenCtgUdlUserDefinedLogs'.";

        IQuery q = context.getDBContext()
            .newQuery(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYCOMPANYID,
                argInt,
                argString);
        q.setErrMsg(errMsg);
        return (GenCtgUdlUserDefinedLogs[])q.execute(inst());
    }

    // +-----------------------+
    // | getByNameContainerIdType()     |
    // +-----------------------+

    /**
     * Returns the one 'GenCtgUdlUserDefinedLogs' row uniquely identified by
     * the arguments, or null.
     *
     * @param context    The application context.
     */
    public static GenCtgUdlUserDefinedLogs getByNameContainerIdType(AustinContext context, int castCompanyId,String uniqueName,int castContainerId,String castContainerType) 
            throws AustinException {
        // The ints are bound as company id, container id and the strings as name, container type,
        // so the query's int and String parameters must follow those orders.
        int[] argInt = new int[] {
            castCompanyId,castContainerId
        };
        String[] argString = new String[] {
            uniqueName,castContainerType
        };

        final String errMsg = "Failed to execute 'getByNameContainerIdType' on 'GenCtgUdlUserDefinedLogs'.";

        IQuery q = context.getDBContext()
            .newQuery(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYNAMECONTAINERIDTYPE,
                argInt,
                argString);
        q.setErrMsg(errMsg);
        GenCtgUdlUserDefinedLogs[] listRow = 
            (GenCtgUdlUserDefinedLogs[])q.execute(inst());
        // More than one match throws, and no match returns null. Together, the name, container id
        // and container type are treated as a key within a company.
        if (listRow.length > 1) {
            throw new AustinException(
                    "Too many values returned by "
                    + "GenCtgUdlUserDefinedLogs.getByNameContainerIdType(...)."
            );
        }
        return  (listRow.length == 1) ? listRow[0] : null;
    }

    // +-----------------------+
    // | getById()     |
    // +-----------------------+

    /**
     * Returns the one 'GenCtgUdlUserDefinedLogs' row uniquely identified by
     * the arguments, or null.
     *
     * @param context    The application context.
     */
    public static GenCtgUdlUserDefinedLogs getById(AustinContext context, int castCompanyId,int castId) 
            throws AustinException {
        // Looks up by company id and id, with the same rule: more than one row throws and no row
        // returns null.
        int[] argInt = new int[] {
            castCompanyId,castId
        };
        String[] argString = null;

        final String errMsg = "Failed to execute 'getById' on 'GenCtgUdlUserDefinedLogs'.";

        IQuery q = context.getDBContext()
            .newQuery(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYID,
                argInt,
                argString);
        q.setErrMsg(errMsg);
        GenCtgUdlUserDefinedLogs[] listRow = 
            (GenCtgUdlUserDefinedLogs[])q.execute(inst());
        if (listRow.length > 1) {
            throw new AustinException(
                    "Too many values returned by "
                    + "GenCtgUdlUserDefinedLogs.getById(...)."
            );
        }
        return  (listRow.length == 1) ? listRow[0] : null;
    }

    // +-----------------------+
    // | getByContainerIdContainerType()     |
    // +-----------------------+

    /**
     * Returns one or more 'GenCtgUdlUserDefinedLogs' rows.
     *
     * @param context    The application context.
     */
    public static GenCtgUdlUserDefinedLogs[] getByContainerIdContainerType(AustinContext context, int castCompanyId,int castContainerId,String castContainerType) 
            throws AustinException {
        // Returns every row for one container within a company, possibly a zero-length array.
        int[] argInt = new int[] {
            castCompanyId,castContainerId
        };
        String[] argString = new String[] {
            castContainerType
        };

        final String errMsg = "Failed to execute 'getByContainerIdContainerType' on 'GenCtgUdlUserDefinedLogs'.";

        IQuery q = context.getDBContext()
            .newQuery(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYCONTAINERIDCONTAINERTYPE,
                argInt,
                argString);
        q.setErrMsg(errMsg);
        return (GenCtgUdlUserDefinedLogs[])q.execute(inst());
    }

    // +-----------------------+
    // | delByCompanyId()      |
    // +-----------------------+

    /**
     *
     * @param context    The application context.
     */
    public static int delByCompanyId(AustinContext context,int castCompanyId) 
            throws AustinException {
        int[] argInt = new int[] {
            castCompanyId
        };
        String[] argString = null;

        // Returns executeUpdate's result directly. Unlike insert, a delete that matches nothing
        // returns 0 without an exception.
        return context.getDBContext()
            .executeUpdate(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_DELBYCOMPANYID,
                argInt,
                argString,
                "Failed to execute 'delByCompanyId' on 'GenCtgUdlUserDefinedLogs'.");
    }

    // +-----------------------+
    // | delById()     |
    // +-----------------------+

    /**
     *
     * @param context    The application context.
     */
    public static int delById(AustinContext context,int castCompanyId,int castId) 
            throws AustinException {
        int[] argInt = new int[] {
            castCompanyId,castId
        };
        String[] argString = null;

        // Deletes by company id and id. A result of 0 is returned, not treated as an error.
        return context.getDBContext()
            .executeUpdate(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_DELBYID,
                argInt,
                argString,
                "Failed to execute 'delById' on 'GenCtgUdlUserDefinedLogs'.");
    }

    // +-----------------------+
    // | delByContainerIdContainerType()     |
    // +-----------------------+

    /**
     *
     * @param context    The application context.
     */
    public static int delByContainerIdContainerType(AustinContext context,int castCompanyId,int castContainerId,String castContainerType) 
            throws AustinException {
        int[] argInt = new int[] {
            castCompanyId,castContainerId
        };
        String[] argString = new String[] {
            castContainerType
        };

        // The int array holds the company id and container id, and the String array holds the
        // container type, in the order the DELETE statement expects.
        return context.getDBContext()
            .executeUpdate(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_DELBYCONTAINERIDCONTAINERTYPE,
                argInt,
                argString,
                "Failed to execute 'delByContainerIdContainerType' on 'GenCtgUdlUserDefinedLogs'.");
    }

    // +-----------------------+
    // | Default values        |
    // +-----------------------+

    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * These substitutes for SQL NULL are public and not final. Assigning a new value changes what
     * every later processRecord call produces.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
    public static String DESCRIPTION_DEFAULT_VALUE = "";
    public static String RUNNING_LOG_DEFAULT_VALUE = "";
    public static String TABLE_NAME_DEFAULT_VALUE = "";

    /**
     * The typed zero-length template that process() passes to toArray so that the result has the
     * element type the callers cast to.
     */
    private Object[] arrayTypeObj;

    private final void initFields() {
        arrayTypeObj = GenCtgUdlUserDefinedLogs.EMPTY_ARRAY;
    }

    public GenCtgUdlUserDefinedLogsTable() {
        initFields();
    }

    // load a class by name; when isArray is false, the named array class's component type is returned
    static Class loadClass(String name, boolean isArray) {
        Class className = null;
        try {
            // When the name is an array descriptor and isArray is false, the component type is
            // returned instead of the array class.
            className = Class.forName(name);
            if (!isArray) {
                className = className.getComponentType();
            }
        } catch (ClassNotFoundException e) {
            String msg  = e.getMessage();
            // A missing class becomes a NoClassDefFoundError with the same message. Because it is
            // an Error, a failure during static initialization propagates as is rather than being
            // wrapped.
            throw new java.lang.NoClassDefFoundError(msg);    
        }
        return className;
    }
}
