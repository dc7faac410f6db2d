/*
 * Describes the tutl_lkh_lock_history table and maps its rows to and from GenUtlLkhLockHistory
 * objects. A static block fills tableColumns and tableInfo with column definitions and drop,
 * create and synonym DDL, which the IGenDBTable getters return. For reads, execDynQuery runs a
 * query through the DB context with the singleton from inst(). Its process method loops over the
 * result set and calls processRecord on each row, which reads columns by position and replaces SQL
 * NULLs with the *_DEFAULT_VALUE constants. For writes, insert splits an object into an int array
 * and a String array for a named update and throws when no row is affected.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IRsProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenUtlLkhLockHistoryTable
implements IRsProcessor, IGenDBTable
{
    /**
     * The descriptor names the array type of this class; passing false makes classForName return
     * its component type, so the logger is named after the class itself.
     */
    private static Logger logger = Logger.getLogger(classForName("[Laustin.gendb.GenUtlLkhLockHistoryTable;",
                                                                    false).getName());
    /** Index names mapped to the lists of their column names */
    public static HashMap indexes = new HashMap();
    /** ArrayList of index names */
    public static ArrayList indexList = new ArrayList();
    /** Table column definitions, each containing "NAME", "TYPE", "LENGTH" */
    public static ArrayList tableColumns = new ArrayList();
    /** Table DDL commands info */
    public static HashMap tableInfo = new HashMap();
    /** Index DDL commands mapped to index names and contains TYPE, DROP_STMT & CREATE_STMT */
    public static HashMap indexInfo = new HashMap();
    
    /**
     * Built before the static block below runs, which is harmless: the constructor only sets
     * _arrayTypeObj, and the getters read the static collections when called, after they are
     * filled.
     */
    private static GenUtlLkhLockHistoryTable _inst = new GenUtlLkhLockHistoryTable();
    
    static {
        // Columns are added in table order, which is also the order of the CREATE_STMT column list
        // and of the positions processRecord reads.
        HashMap columnDef;
        HashMap aTableInfo;
        
        //
        // ObjectId
        //
        columnDef = new HashMap();
            columnDef.put("NAME", "lkh_object_id");
            columnDef.put("TYPE", "number");
            // The "9, 0" length is the precision and scale pair written into number(9, 0) in
            // CREATE_STMT.
            columnDef.put("LENGTH", "9, 0");
        tableColumns.add(columnDef);
        
        //
        // ObjectType
        //
        columnDef = new HashMap();
            columnDef.put("NAME", "lkh_object_type");
            columnDef.put("TYPE", "varchar2");
            columnDef.put("LENGTH", "50");
        tableColumns.add(columnDef);
        
        //
        // Operation
        //
        columnDef = new HashMap();
            columnDef.put("NAME", "lkh_operation");
            columnDef.put("TYPE", "varchar2");
            columnDef.put("LENGTH", "100");
        tableColumns.add(columnDef);
        
        //
        // Service
        //
        columnDef = new HashMap();
            columnDef.put("NAME", "lkh_service");
            columnDef.put("TYPE", "varchar2");
            columnDef.put("LENGTH", "100");
        tableColumns.add(columnDef);
        
        //
        // Comment
        //
        columnDef = new HashMap();
            columnDef.put("NAME", "lkh_comment");
            columnDef.put("TYPE", "varchar2");
            columnDef.put("LENGTH", "250");
        tableColumns.add(columnDef);
        
        //
        // Time
        //
        columnDef = new HashMap();
            columnDef.put("NAME", "lkh_time");
            columnDef.put("TYPE", "date");
            // A date column has no length, so an empty string is stored instead of leaving the key
            // out.
            columnDef.put("LENGTH", "");
        tableColumns.add(columnDef);
        
        //
        // ThreadName
        //
        columnDef = new HashMap();
            columnDef.put("NAME", "lkh_thread_name");
            columnDef.put("TYPE", "varchar2");
            columnDef.put("LENGTH", "250");
        tableColumns.add(columnDef);
        
        //
        // Table Info
        aTableInfo = new HashMap();
        aTableInfo.put("DROP_STMT", "\n" +
                                    " drop table tutl_lkh_lock_history cascade constraints;");
        // The {0} after the closing parenthesis is a placeholder for extra table clauses; it must
        // be replaced before the text can run as SQL.
        aTableInfo.put("CREATE_STMT", "\n" +
                                      " create table tutl_lkh_lock_history\n" +
                                      " ( \n" +
                                      "     lkh_object_id                 number(9, 0),\n" +
                                      "     lkh_object_type               varchar2(50),\n" +
                                      "     lkh_operation                 varchar2(100),\n" +
                                      "     lkh_service                   varchar2(100),\n" +
                                      "     lkh_comment                   varchar2(250),\n" +
                                      "     lkh_time                      date,\n" +
                                      "     lkh_thread_name               varchar2(250)\n" +
                                      " ) {0}\n" +
                                      " ;\n ");
        // Drops the short synonym lkh before recreating it, so running this text more than once
        // rebinds the synonym each time.
        aTableInfo.put("SYNONYM_STMT", "\n" +
                                      " drop synonym lkh;\n" +
                                      " create synonym lkh for tutl_lkh_lock_history;\n" +
                                      " \n ");
        tableInfo.putAll(aTableInfo);
    };
    
    public String getTableName() { return "tutl_lkh_lock_history"; }
    /**
     * Returns the static list through this; each instance returns the same shared list.
     */
    public ArrayList getColumns() { return this.tableColumns; }
    public HashMap getIndexes() { return GenUtlLkhLockHistoryTable.indexes; }
    public ArrayList getIndexList() { return GenUtlLkhLockHistoryTable.indexList; }
    /**
     * Returns null when indexName has no entry in indexInfo. This class never adds to indexInfo,
     * so that is the result for every name unless another class fills the map.
     */
    public String getIndexType(String indexName) {
        String type = null;
        HashMap indexDef = (HashMap) GenUtlLkhLockHistoryTable.indexInfo.get(indexName);
        if(indexDef != null) { type = (String) indexDef.get("TYPE"); }
        return type;
    }
    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        boolean isUnique = false;
        // Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique. A null type from
        // getIndexType yields false, because equals on a string literal returns false for null.
        if("UNIQUE_INDEX".equals(indexType) ||
            "UNIQUE_KEY".equals(indexType))
        {
            isUnique = true;
        }
        return isUnique;
    }
    /**
     * Looks up the name in the indexes map, so an unknown index gives null rather than an empty
     * list.
     */
    public ArrayList getIndexColumns(String indexName) { return (ArrayList)getIndexes().get(indexName); }
    public String getDropSql() { return (tableInfo != null) ? (String)tableInfo.get("DROP_STMT") : null; }
    public String getCreateSql() { return (tableInfo != null) ? (String)tableInfo.get("CREATE_STMT") : null; }    
    public String getSynonymSql() { return (tableInfo != null) ? (String)tableInfo.get("SYNONYM_STMT") : null; }
    /**
     * Reads the same kind of map as getIndexType, but takes DROP_STMT and also returns null for an
     * unknown index.
     */
    public String getIndexDropSql(String indexName) {
        String sql = null;
        HashMap indexDef = (HashMap) GenUtlLkhLockHistoryTable.indexInfo.get(indexName);
        if(indexDef != null) { sql = (String) indexDef.get("DROP_STMT"); }
        return sql;
    }
    public String getIndexCreateSql(String indexName) {
        String sql = null;
        HashMap indexDef = (HashMap) GenUtlLkhLockHistoryTable.indexInfo.get(indexName);
        if(indexDef != null) { sql = (String) indexDef.get("CREATE_STMT"); }
        return sql;
    }
    /**
     * Returned as the result-set processor that execDynQuery passes to the query.
     */
    public static IRsProcessor inst() { return _inst; }
    
    ////////
    // DEFAULT VALUES
    public static int OBJECT_ID_DEFAULT_VALUE = -1;
    public static String OBJECT_TYPE_DEFAULT_VALUE = "";
    public static String OPERATION_DEFAULT_VALUE = "";
    public static String SERVICE_DEFAULT_VALUE = "";
    public static String COMMENT_DEFAULT_VALUE = "";
    /**
     * A NULL lkh_time stays null instead of being given a placeholder date; the other defaults
     * match the entity's initDefaults.
     */
    public static Date TIME_DEFAULT_VALUE = null;
    public static String THREAD_NAME_DEFAULT_VALUE = "";
    
    ////////////////////////////////////////
    // RS PROCESSOR PART
    private Object[] _arrayTypeObj;
    
    /**
     * Turns every row into an object and returns them as one array. An empty result set gives a
     * zero-length GenUtlLkhLockHistory[] rather than null.
     */
    public Object process(AustinContext ac, ResultSet rs)
                        throws AustinException, SQLException
    {
        ArrayList list = new ArrayList();
        GenUtlLkhLockHistory value;
        int count = 0;
        
        // The begin and end calls bracket the row loop under the same label, so the performance
        // log measures only the reading of the result set.
        ac.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        
        while(rs.next())
        {
            count++;
            
            value = processRecord(ac, rs);
            
             if(value != null)
             {
                 list.add(value);
             }
        }
        
        // Passing the empty typed array makes toArray allocate a GenUtlLkhLockHistory[] of the
        // list's size. That runtime type is what lets execDynQuery cast the result.
        Object[] ret = list.toArray(_arrayTypeObj);

        ac.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        
        return ret;
    }
    
    /**
     * Reads columns by position 1 to 7, so the query must select lkh_object_id through
     * lkh_thread_name in exactly that order, or values land in the wrong fields.
     */
    public GenUtlLkhLockHistory processRecord(AustinContext ac, ResultSet rs)
                        throws AustinException, SQLException
    {
        GenUtlLkhLockHistory ret = null;
        
        int _position = 1;
        int objectId = rs.getInt(_position++);
        // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back. A NULL id
        // becomes -1, while a stored 0 stays 0.
        if (objectId == 0) objectId = (rs.wasNull()) ? OBJECT_ID_DEFAULT_VALUE : objectId;
        String objectType = rs.getString(_position++);
        if (objectType == null) objectType = OBJECT_TYPE_DEFAULT_VALUE;
        String operation = rs.getString(_position++);
        if (operation == null) operation = OPERATION_DEFAULT_VALUE;
        String service = rs.getString(_position++);
        if (service == null) service = SERVICE_DEFAULT_VALUE;
        String comment = rs.getString(_position++);
        if (comment == null) comment = COMMENT_DEFAULT_VALUE;
        Date time = null;
        // The date is read as a string and converted by the context's dateFromDB, so the column
        // text must be in the form that converter expects.
        String time_str = rs.getString(_position++);
        if (time_str == null) time = TIME_DEFAULT_VALUE; else {
            time = ac.getDateContext().dateFromDB("" + time_str);
        }
        String threadName = rs.getString(_position++);
        if (threadName == null) threadName = THREAD_NAME_DEFAULT_VALUE;
        
        // The constructor applies the same length limits as the setters to the strings read from
        // the database.
        ret = new GenUtlLkhLockHistory(objectId,
                                   objectType,
                                   operation,
                                   service,
                                   comment,
                                   time,
                                   threadName);
        return ret;
    }
    
    // The dyn query sub-routine
    public static GenUtlLkhLockHistory[] execDynQuery(AustinContext ac, String query)
                        throws AustinException
    {
        // The cast depends on process having built a GenUtlLkhLockHistory[]. A query with no rows
        // returns an empty array, not null.
        GenUtlLkhLockHistory[] ret
         = (GenUtlLkhLockHistory[])ac.getDBContext().newQuery(query).execute(inst());
        return ret;
    }
    
    /** Database insert function */
    public static int insert(AustinContext ctx, GenUtlLkhLockHistory dataObject) throws AustinException
    {
        String errMsg = "Failed to insert 'GenUtlLkhLockHistory' object.";
        
        // The id goes in the int array and the six remaining values go in the String array, with
        // the date already turned into text. Their order within each array is the order handed to
        // the named insert query.
        int[] array_indexes = {dataObject.getObjectId()};
        
        String[] array_params = {dataObject.getObjectType(),
                                 dataObject.getOperation(),
                                 dataObject.getService(),
                                 dataObject.getComment(),
                                 ctx.getDateContext().formatJava4DBDateTime(dataObject.getTime()),
                                 dataObject.getThreadName()};
        
        int ret = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LKH_LOCK_HISTORY_INSERT,
                                                   array_indexes,
                                                   array_params,
                                                   errMsg);
        // An update count of 0 means no row was written, which is turned into an AustinException
        // with the same message passed to executeUpdate.
        if(ret == 0) throw new AustinException(errMsg);
        
        return ret;
    }
    
    /**
     * With isClass false, the name must denote an array type, and the method returns its element
     * class. For example, "[Lx.Y;" yields x.Y.
     */
    static Class classForName(String className, boolean isClass) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
            boolean _isArray = !isClass;
            if ( _isArray )
                clazz = clazz.getComponentType();

        } catch (ClassNotFoundException x) {
            String msg = x.getMessage();
            // Rethrowing as an Error lets the static logger initializer call this without catching
            // a checked exception.
            throw new NoClassDefFoundError(msg);
        }
        return clazz;
    }

    ////////////////////////////////
    // DEFAULT CONSTRUCTOR
    private final void initDefaults()
    {
        // Fixes the element type that process uses when it converts the row list to an array.
        _arrayTypeObj = GenUtlLkhLockHistory.EMPTY_ARRAY;
    }
    
    public GenUtlLkhLockHistoryTable()
    {
        initDefaults();
    }    
}
