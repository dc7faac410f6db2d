/*
 * Maps the tsch_scs_schedulestatus table to GenSchScsSchedulestatus objects and runs its insert,
 * delete, lookup and update statements. Static data built at class load describes the table's six
 * columns and holds its drop, create and synonym SQL for callers of the IGenDBTable methods.
 * Queries go through the AustinContext's DB context with a QueryXML key and int and string
 * parameter arrays, and the shared instance from inst() is handed to execute as the IRsProcessor.
 * process then walks the ResultSet, calls processRecord for each row and returns a typed array.
 * The static methods take the context on each call and keep no state of their own between calls.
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

public class GenSchScsSchedulestatusTable implements IRsProcessor, IGenDBTable {

    // this class, resolved as the component type of its array class
    static Class tableClass = (GenSchScsSchedulestatusTable.tableClass != null ? GenSchScsSchedulestatusTable.tableClass : GenSchScsSchedulestatusTable.loadClass("[Laustin.gendb.GenSchScsSchedulestatusTable;", false));

    /**
     * Uses tableClass, so tableClass must be declared above this line: static fields initialise in
     * text order, and moving this line up would call getName on null.
     */
    private static Logger logger = Logger.getLogger(tableClass.getName());

    /**
     * Must match the table name written into the DROP, CREATE and SYNONYM statements in the static
     * block below.
     */
    public String getTableName() { return "tsch_scs_schedulestatus"; }
    public java.util.ArrayList getColumns() { return tableColumns; }
    public java.util.HashMap getIndexes() { return indexes; }
    public java.util.ArrayList getIndexList() { return indexList; }

    /**
     * Looks up the index's info map in indexInfo and returns its TYPE entry, or null when no map
     * is stored under that name.
     */
    public String getIndexType(String indexName) {
        String ret = null;
        HashMap info = (HashMap)indexInfo.get(indexName);
        if (info != null) {
            ret = (String)info.get("TYPE");
        }
        return ret;
    }

    /**
     * Only the type strings UNIQUE_INDEX and UNIQUE_KEY count as unique. Any other type, or the
     * null type of an unknown index, gives false, and putting the constant first keeps a null type
     * from throwing.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        boolean ret = false;
        if ("UNIQUE_INDEX".equals(type)
            || "UNIQUE_KEY".equals(type)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Returns the list stored under indexName in indexes, or null when there is none; the cast
     * throws ClassCastException if a value that is not an ArrayList is stored there.
     */
    public java.util.ArrayList getIndexColumns(String indexName) {
        return (java.util.ArrayList)getIndexes().get(indexName); }

    /**
     * Reads from tableInfo, which the static block fills; the null check only matters if the
     * public, non-final field is reassigned.
     */
    public String getDropSql() {
        String ret = null;
        if (tableInfo != null) {
            ret = (String)tableInfo.get("DROP_STMT");
        }
        return ret;
    }

    /**
     * The stored text has a literal {0} after the closing parenthesis, so it comes back as a
     * template rather than a statement ready to run.
     */
    public String getCreateSql() {
        String ret = null;
        if (tableInfo != null) {
            ret = (String)tableInfo.get("CREATE_STMT");
        }
        return ret;
    }

    public String getSynonymSql() {
        String ret = null;
        if (tableInfo != null) {
            ret = (String)tableInfo.get("SYNONYM_STMT");
        }
        return ret;
    }

    /**
     * Get a drop statement for the input index.
     */
    public String getIndexDropSql(String indexName) {
        // Gives null when indexInfo has no entry for the name or the entry has no DROP_STMT key.
        HashMap info = (HashMap)indexInfo.get(indexName);
        String ret = null;
        if (info != null) {
            ret = (String)info.get("DROP_STMT");
        }
        return ret;
    }

    /**
     * Get a create statement for the input index.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap info = (HashMap)indexInfo.get(indexName);
        String ret = null;
        if (info != null) {
            ret = (String)info.get("CREATE_STMT");
        }
        return ret;
    }

    /**
     * The shared processor returned by inst(). It is created before the static collections below
     * are assigned; this works because neither the constructor nor the instance field initialiser
     * touches those collections.
     */
    private static GenSchScsSchedulestatusTable _inst = new GenSchScsSchedulestatusTable();

    /**
     * These collections are public and static, so every instance and any other code share and can
     * change them. indexes maps an index name to its column list, and indexInfo maps it to a map
     * with TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static java.util.HashMap indexes = new HashMap();
    public static java.util.ArrayList indexList = new ArrayList();
    public static java.util.ArrayList tableColumns = new ArrayList();
    public static java.util.HashMap tableInfo = new HashMap();
    public static java.util.HashMap indexInfo = new HashMap();

    static {
        // Builds one map per column, with NAME, TYPE and LENGTH keys, and adds them in table
        // column order; LENGTH is empty for the number and date columns. The block relies on
        // tableColumns and tableInfo being assigned above it in text order.
        java.util.HashMap tmpCol;
        tmpCol = new HashMap();
        tmpCol.put("NAME", "scs_schedule_id");
        tmpCol.put("TYPE", "number");
        tmpCol.put("LENGTH", "");
        GenSchScsSchedulestatusTable.tableColumns.add(tmpCol);
        tmpCol = new HashMap();
        tmpCol.put("NAME", "scs_percent_done");
        tmpCol.put("TYPE", "number");
        tmpCol.put("LENGTH", "");
        GenSchScsSchedulestatusTable.tableColumns.add(tmpCol);
        tmpCol = new HashMap();
        tmpCol.put("NAME", "scs_user_id");
        tmpCol.put("TYPE", "number");
        tmpCol.put("LENGTH", "");
        GenSchScsSchedulestatusTable.tableColumns.add(tmpCol);
        tmpCol = new HashMap();
        tmpCol.put("NAME", "scs_company_id");
        tmpCol.put("TYPE", "number");
        tmpCol.put("LENGTH", "");
        GenSchScsSchedulestatusTable.tableColumns.add(tmpCol);
        tmpCol = new HashMap();
        tmpCol.put("NAME", "scs_start_time");
        tmpCol.put("TYPE", "date");
        tmpCol.put("LENGTH", "");
        GenSchScsSchedulestatusTable.tableColumns.add(tmpCol);
        tmpCol = new HashMap();
        tmpCol.put("NAME", "scs_update_time");
        tmpCol.put("TYPE", "date");
        tmpCol.put("LENGTH", "");
        GenSchScsSchedulestatusTable.tableColumns.add(tmpCol);
        // put table info
        tableInfo.put("DROP_STMT",
                      new StringBuffer().append("\n")
                      .append(" drop table tsch_scs_schedulestatus cascade constraints;").toString());
        tableInfo.put("CREATE_STMT",
                      new StringBuffer().append("\n")
                      .append(" create table tsch_scs_schedulestatus\n")
                      .append(" ( \n     scs_schedule_id               number,\n")
                      .append("     scs_percent_done              number,\n")
                      .append("     scs_user_id                   number,\n")
                      .append("     scs_company_id                number,\n")
                      .append("     scs_start_time                date,\n")
                      .append("     scs_update_time               date\n")
                      .append(" ) {0}\n ;\n ").toString());
        // Holds two statements: it drops the synonym scs and then recreates it for this table.
        tableInfo.put("SYNONYM_STMT",
                      new StringBuffer().append("\n")
                      .append(" drop synonym scs;\n")
                      .append(" create synonym scs for tsch_scs_schedulestatus;\n \n ").toString());
    }

    /**
     * A zero-length GenSchScsSchedulestatus array passed to toArray in process, so the result's
     * runtime type is GenSchScsSchedulestatus[]. The casts in the static query methods depend on
     * that type.
     */
    private Object[] _arrayTypeObj = GenSchScsSchedulestatus.EMPTY_ARRAY;

    public GenSchScsSchedulestatusTable() {}
    public static IRsProcessor inst() { return _inst; }

    /**
     * Values stored when a column is SQL NULL. They are public and not final, so reassigning one
     * changes what processRecord produces for every later read.
     */
    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;
    public static int PERCENT_DONE_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static java.util.Date START_TIME_DEFAULT_VALUE = null;
    public static java.util.Date UPDATE_TIME_DEFAULT_VALUE = null;

    /**
     * Reads rows in ResultSet order into a list and converts it to a typed array sized to the row
     * count: three rows give a length-3 array, and an empty result gives a zero-length array, not
     * null. The perf-log calls mark the start and end of the read loop.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
        ArrayList array = new ArrayList();
        int recCounter = 0;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            recCounter++;
            GenSchScsSchedulestatus record = processRecord(context, rs);
            if (record != null) {
                array.add(record);
            }
        }
        Object retObj = array.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return retObj;
    }

    /**
     * Reads columns by position: 1 to scheduleId, 2 to percentDone, 3 to userId, 4 to companyId, 5
     * to startTime and 6 to updateTime. Any query run through inst() must select them in that
     * order.
     */
    public GenSchScsSchedulestatus processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
        java.lang.Object valObj;
        int theInt;
        int retScheduleId = 0;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // stored 0 from NULL. A stored 42 gives 42, a stored 0 gives 0 and NULL gives
        // SCHEDULE_ID_DEFAULT_VALUE, -1.
        if ((theInt = rs.getInt(1)) != 0) {
            retScheduleId = theInt;
        } else if (rs.wasNull()) {
            retScheduleId = SCHEDULE_ID_DEFAULT_VALUE;
        }
        int retPercentDone = 0;
        if ((theInt = rs.getInt(2)) != 0) {
            retPercentDone = theInt;
        } else if (rs.wasNull()) {
            retPercentDone = PERCENT_DONE_DEFAULT_VALUE;
        }
        int retUserId = 0;
        if ((theInt = rs.getInt(3)) != 0) {
            retUserId = theInt;
        } else if (rs.wasNull()) {
            retUserId = USER_ID_DEFAULT_VALUE;
        }
        int retCompanyId = 0;
        if ((theInt = rs.getInt(4)) != 0) {
            retCompanyId = theInt;
        } else if (rs.wasNull()) {
            retCompanyId = COMPANY_ID_DEFAULT_VALUE;
        }
        java.util.Date retStartTime = null;
        // Reads the date as a string and converts it with the date context's dateFromDB. A NULL
        // column yields a null string and so START_TIME_DEFAULT_VALUE, which is null.
        if ((valObj = rs.getString(5)) != null) {
            retStartTime = context.getDateContext().dateFromDB(new StringBuffer().append(valObj).toString());
        } else {
            retStartTime = START_TIME_DEFAULT_VALUE;
        }
        java.util.Date retUpdateTime = null;
        if ((valObj = rs.getString(6)) != null) {
            retUpdateTime = context.getDateContext().dateFromDB(new StringBuffer().append(valObj).toString());
        } else {
            retUpdateTime = UPDATE_TIME_DEFAULT_VALUE;
        }
        // Ctor
        return new GenSchScsSchedulestatus(retScheduleId,
                                           retPercentDone,
                                           retUserId,
                                           retCompanyId,
                                           retStartTime,
                                           retUpdateTime);
    }

    /**
     * Runs the given SQL text as it is, with no parameters. Its select list must follow
     * processRecord's column positions, and the cast relies on the result coming from process.
     */
    public static GenSchScsSchedulestatus[] execDynQuery(AustinContext context, String sql) throws AustinException {
        return (GenSchScsSchedulestatus[])
            context.getDBContext().newQuery(sql).execute(inst());
    }

    /**
     * Sends the four ints and the two dates, formatted as DB date-time strings by the date
     * context, as two arrays in the order listed here. A result of 0 affected rows becomes an
     * AustinException carrying ERR_MSG; otherwise the row count is returned.
     */
    public static int insert(AustinContext context,
                             GenSchScsSchedulestatus genObj) throws AustinException {
        final String ERR_MSG = "Failed to insert 'GenSchScsSchedulestatus' object.";
        int[] iValues = new int[] {
            genObj.getScheduleId(),
            genObj.getPercentDone(),
            genObj.getUserId(),
            genObj.getCompanyId()
        };
        String[] sValues = new String[] {
            context.getDateContext().formatJava4DBDateTime(genObj.getStartTime()),
            context.getDateContext().formatJava4DBDateTime(genObj.getUpdateTime())
        };
        int ret = 0;
        ret = context.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_INSERT,
                                                   iValues,
                                                   sValues,
                                                   ERR_MSG);
        if (ret == 0) {
            throw new AustinException(ERR_MSG);
        }
        return ret;
    }

    /**
     * Unlike insert, this returns a count of 0 instead of throwing, so deleting an id that has no
     * row gives 0.
     */
    public static int delById(AustinContext context,
                              int scheduleId) throws AustinException {
        final String ERR_MSG = "Failed to execute 'delById' on 'GenSchScsSchedulestatus'.";
        int[] iValues = new int[] {
            scheduleId
        };
        return context.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_DELBYID,
                                                    iValues,
                                                    null,
                                                    ERR_MSG);
    }

    /**
     * Returns null when no row matches and the single record when one does. It throws
     * AustinException when more than one row has the id.
     */
    public static GenSchScsSchedulestatus getById(AustinContext context,
                                                  int scheduleId) throws AustinException {
        int[] iValues = new int[] {
            scheduleId
        };
        String[] sValues = null;
        final String ERR_MSG = "Failed to execute 'getById' on 'GenSchScsSchedulestatus'.";
        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETBYID,
                                                   iValues,
                                                   sValues);
        q.setErrMsg(ERR_MSG);
        GenSchScsSchedulestatus[] tmp = (GenSchScsSchedulestatus[]) q.execute(inst());
        GenSchScsSchedulestatus ret = null;
        if (tmp.length > 1) {
            throw new AustinException("Too many values returned by GenSchScsSchedulestatus.getById(...).");
        } else if (tmp.length == 1) {
            ret = tmp[0];
        }
        return ret;
    }

    /**
     * Binds userId before companyId. process returns a zero-length array, not null, for an empty
     * result.
     */
    public static GenSchScsSchedulestatus[] getByUserCmpId(AustinContext context,
                                                           int userId,
                                                           int companyId) throws AustinException {
        int[] iValues = new int[] {
            userId,
            companyId
        };
        String[] sValues = null;
        final String ERR_MSG = "Failed to execute 'getByUserCmpId' on 'GenSchScsSchedulestatus'.";
        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETBYUSERCMPID,
                                                   iValues,
                                                   sValues);
        q.setErrMsg(ERR_MSG);
        return (GenSchScsSchedulestatus[]) q.execute(inst());
    }

    public static GenSchScsSchedulestatus[] getByCmpId(AustinContext context,
                                                       int companyId) throws AustinException {
        int[] iValues = new int[] {
            companyId
        };
        String[] sValues = null;
        final String ERR_MSG = "Failed to execute 'getByCmpId' on 'GenSchScsSchedulestatus'.";
        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETBYCMPID,
                                                   iValues,
                                                   sValues);
        q.setErrMsg(ERR_MSG);
        return (GenSchScsSchedulestatus[]) q.execute(inst());
    }

    /**
     * Null int and string arrays pass no parameters, so this reads every row of the table.
     */
    public static GenSchScsSchedulestatus[] getAll(AustinContext context) throws AustinException {
        int[] iValues = null;
        String[] sValues = null;
        final String ERR_MSG = "Failed to execute 'getAll' on 'GenSchScsSchedulestatus'.";
        IQuery q = context.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETALL,
                                                   iValues,
                                                   sValues);
        q.setErrMsg(ERR_MSG);
        return (GenSchScsSchedulestatus[]) q.execute(inst());
    }

    /**
     * Reads only percentDone, scheduleId and updateTime from genObj, passing percentDone before
     * scheduleId. It throws when no row is updated, for example for an unknown schedule id.
     */
    public static int updScheduleStatusPercent(AustinContext context,
                                               GenSchScsSchedulestatus genObj) throws AustinException {
        final String ERR_MSG = "Failed to execute 'updScheduleStatusPercent' on 'GenSchScsSchedulestatus'.";
        int[] iValues = new int[] {
            genObj.getPercentDone(),
            genObj.getScheduleId()
        };
        String[] sValues = new String[] {
            context.getDateContext().formatJava4DBDateTime(genObj.getUpdateTime())
        };
        int ret = 0;
        ret = context.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_UPDSCHEDULESTATUSPERCENT,
                                                   iValues,
                                                   sValues,
                                                   ERR_MSG);
        if (ret == 0) {
            throw new AustinException(ERR_MSG);
        }
        return ret;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class fails static
     * initialisation instead of surfacing as a checked exception. With keepArray false the array's
     * component type is returned.
     */
    static Class loadClass(String className, boolean keepArray) {
        Class dummy = null;
        try {
             dummy = Class.forName(className);
        } catch (ClassNotFoundException e) {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
        // Given "[Laustin.gendb.GenSchScsSchedulestatusTable;" and keepArray false, the array
        // class is loaded and its component type, this class, is returned. A name that is not an
        // array class would give null here.
        return (keepArray ? dummy : dummy.getComponentType());
    }
}
