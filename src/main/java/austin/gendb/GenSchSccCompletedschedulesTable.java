/*
 * Describes the tsch_scc_completedschedules table and turns its rows into
 * GenSchSccCompletedschedules objects. A static block builds shared metadata when the class loads:
 * column descriptors in column order, DDL text for the table and its synonym, and three non-unique
 * indexes with their columns and DDL. The instance getters read that shared state. Each query
 * method builds int and string parameter arrays, runs a named statement from QueryXML through the
 * context's DB layer, and passes the result set to the single shared instance. Its process method
 * walks the rows, and processRecord reads the eight columns by position.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenSchSccCompletedschedulesTable implements IRsProcessor, IGenDBTable {

    /**
     * Caches the class used to name the logger; the expression below fills it on first use.
     */
    static Class tableClass;

    /**
     * The name is an array type descriptor; loadClass with isArray false returns its component
     * type, so the logger is named after this table class itself.
     */
    private static Logger logger = Logger.getLogger(((tableClass == null) ? (tableClass = loadClass("[Laustin.gendb.GenSchSccCompletedschedulesTable;", false)) : tableClass).getName());


    /**
     * Maps an index name to the ordered list of its column names in upper case; indexList keeps
     * the index names in the order they are added.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, kept in the same order in which
     * processRecord reads columns by position; LENGTH is "" except for the varchar2 column.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * tableInfo holds DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps an index name to its
     * own map of TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    /**
     * Created during static initialization, before the static block below runs; its constructor
     * only sets _arrayTypeObj, so it does not depend on the metadata being filled yet.
     */
    private static GenSchSccCompletedschedulesTable _inst = new GenSchSccCompletedschedulesTable();

    static {
        HashMap _col;

        //scc_schedule_id
        _col = new HashMap();
        _col.put("NAME", "scc_schedule_id");
        _col.put("TYPE", "number");
        _col.put("LENGTH", "");
        tableColumns.add(_col);        

        //scc_schedule_index
        _col = new HashMap();
        _col.put("NAME", "scc_schedule_index");
        _col.put("TYPE", "number");
        _col.put("LENGTH", "");
        tableColumns.add(_col);        

        //scc_return_value
        _col = new HashMap();
        _col.put("NAME", "scc_return_value");
        _col.put("TYPE", "varchar2");
        _col.put("LENGTH", "4000");
        tableColumns.add(_col);        

        //scc_status
        _col = new HashMap();
        _col.put("NAME", "scc_status");
        _col.put("TYPE", "char");
        _col.put("LENGTH", "");
        tableColumns.add(_col);        

        //scc_start_time
        _col = new HashMap();
        _col.put("NAME", "scc_start_time");
        _col.put("TYPE", "date");
        _col.put("LENGTH", "");
        tableColumns.add(_col);        

        //scc_completion_time
        _col = new HashMap();
        _col.put("NAME", "scc_completion_time");
        _col.put("TYPE", "date");
        _col.put("LENGTH", "");
        tableColumns.add(_col);        

        //scc_company_id
        _col = new HashMap();
        _col.put("NAME", "scc_company_id");
        _col.put("TYPE", "number");
        _col.put("LENGTH", "");
        tableColumns.add(_col);        

        //scc_user_id
        _col = new HashMap();
        _col.put("NAME", "scc_user_id");
        _col.put("TYPE", "number");
        _col.put("LENGTH", "");
        tableColumns.add(_col);        

        //Set up the information about the table itself.
        tableInfo.put("DROP_STMT", "\n drop table tsch_scc_completedschedules cascade constraints;");

        // The statement ends after the column list with a {0} placeholder, so the string is a
        // template that has to be formatted before it can run.
        tableInfo.put("CREATE_STMT", "\n create table tsch_scc_completedschedules\n ( \n     scc_schedule_id               number,\n     scc_schedule_index            number,\n     scc_return_value              varchar2(4000),\n     scc_status                    char,\n     scc_start_time                date,\n     scc_completion_time           date,\n     scc_company_id                number,\n     scc_user_id                   number\n ) {0}\n ;\n ");

        // Holds two statements in one string: it drops the synonym scc and then recreates it for
        // this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym scc;\n create synonym scc for tsch_scc_completedschedules;\n \n ");
        //Set up the information about the table indexes   

        //isch_scc_0
        ArrayList _idx = new ArrayList();
        HashMap _idxInfo = new HashMap ();
        // Index column names are stored in upper case, while the DDL strings use lower case.
        _idx.add("SCC_SCHEDULE_ID");
        indexes.put("ISCH_SCC_0", _idx);
        indexList.add("ISCH_SCC_0");

        _idxInfo.put("TYPE", "NON_UNIQUE_INDEX");
        _idxInfo.put("DROP_STMT", "drop index isch_scc_0;");
        _idxInfo.put("CREATE_STMT", "create index isch_scc_0 on tsch_scc_completedschedules (\n         scc_schedule_id\n )\n {0};");
        indexInfo.put("ISCH_SCC_0", _idxInfo);

        //isch_scc_1
         _idx = new ArrayList();
         _idxInfo = new HashMap ();
        _idx.add("SCC_SCHEDULE_INDEX");
        indexes.put("ISCH_SCC_1", _idx);
        indexList.add("ISCH_SCC_1");

        _idxInfo.put("TYPE", "NON_UNIQUE_INDEX");
        _idxInfo.put("DROP_STMT", "drop index isch_scc_1;");
        _idxInfo.put("CREATE_STMT", "create index isch_scc_1 on tsch_scc_completedschedules (\n         scc_schedule_index\n )\n {0};");
        indexInfo.put("ISCH_SCC_1", _idxInfo);

        //isch_scc_2
         _idx = new ArrayList();
         _idxInfo = new HashMap ();
        // The list keeps the composite index's column order: start time, completion time, user id,
        // company id.
        _idx.add("SCC_START_TIME");
        _idx.add("SCC_COMPLETION_TIME");
        _idx.add("SCC_USER_ID");
        _idx.add("SCC_COMPANY_ID");
        indexes.put("ISCH_SCC_2", _idx);
        indexList.add("ISCH_SCC_2");

        _idxInfo.put("TYPE", "NON_UNIQUE_INDEX");
        _idxInfo.put("DROP_STMT", "drop index isch_scc_2;");
        _idxInfo.put("CREATE_STMT", "create index isch_scc_2 on tsch_scc_completedschedules (\n         scc_start_time,\n         scc_completion_time,\n         scc_user_id,\n         scc_company_id\n )\n {0};");
        indexInfo.put("ISCH_SCC_2", _idxInfo);

    }

    /**
     * processRecord substitutes these values when a column is SQL NULL; they match the bean's
     * no-argument defaults, with both dates null. They are not final, so reassigning one changes
     * what later reads produce.
     */
    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;
    public static int SCHEDULE_INDEX_DEFAULT_VALUE = -1;
    public static String RETURN_VALUE_DEFAULT_VALUE = "";
    public static char STATUS_DEFAULT_VALUE = 0;
    public static java.util.Date START_TIME_DEFAULT_VALUE = null;
    public static java.util.Date COMPLETION_TIME_DEFAULT_VALUE = null;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;

    public String getTableName() {
        return "tsch_scc_completedschedules";
    }

    /**
     * Returns the shared static list itself, not a copy, so a caller's changes are seen by every
     * user of this class; getIndexes and getIndexList behave the same way.
     */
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
     * Returns null when indexInfo has no entry for the name.
     */
    public String getIndexType(String indexName) {
        String indexType = null;
        HashMap indexDetail = (HashMap) indexInfo.get(indexName);
        if (indexDetail != null)
            indexType = (String) indexDetail.get("TYPE");
        return indexType;
    }

    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; all three indexes defined here
     * are NON_UNIQUE_INDEX, so this returns false for each of them and also for unknown names.
     */
    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        boolean isThisIndexUnique = false;
        if ("UNIQUE_INDEX".equals(indexType) ||
            "UNIQUE_KEY".equals(indexType))
            isThisIndexUnique = true;
        return isThisIndexUnique;
    }

    /**
     * Returns the shared column list of the index, or null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * This getter, getCreateSql and getSynonymSql each return null when tableInfo is null or lacks
     * the key.
     */
    public String getDropSql() {
        String dropSql = null;
        if (tableInfo != null)
            dropSql = (String) this.tableInfo.get("DROP_STMT");
        return dropSql;
    }

    public String getCreateSql() {
        String createSql = null;
        if (tableInfo != null)
            createSql = (String) this.tableInfo.get("CREATE_STMT");
        return createSql;
    }

    public String getSynonymSql() {
        String synonymSql = null;
        if (tableInfo != null)
            synonymSql = (String) this.tableInfo.get("SYNONYM_STMT");
        return synonymSql;
    }

    /**
     * Returns null for an unknown index name, as getIndexCreateSql also does.
     */
    public String getIndexDropSql(String indexName) {
        String dropStatement = null;
        HashMap indexDetail = (HashMap) indexInfo.get(indexName);
        if (indexDetail != null)
            dropStatement = (String) indexDetail.get("DROP_STMT");
        return dropStatement;
    }

    public String getIndexCreateSql(String indexName) {
        String createStatement = null;
        HashMap indexDetail = (HashMap) indexInfo.get(indexName);
        if (indexDetail != null)
            createStatement = (String) indexDetail.get("CREATE_STMT");
        return createStatement;
    }

    /**
     * Every query method in this class passes this same instance to execute.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Converts each remaining row through processRecord. The returned Object[] has the runtime
     * type GenSchSccCompletedschedules[] because toArray receives the typed empty array, and the
     * callers' casts depend on that. An empty result set gives a zero-length array.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException,SQLException {
        ArrayList arrRet = new ArrayList();
        int rowCnt = 0;
        // Brackets the read loop in a perf-log iteration; endIteration is reached only when the
        // loop and toArray finish without an exception.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            rowCnt++;
            GenSchSccCompletedschedules _curObj = this.processRecord(context, rs);
            if (_curObj != null)
                 arrRet.add(_curObj);
        }
        Object[] objArr = arrRet.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return objArr;
    }

    /**
     * Reads the current row by positions 1 to 8, so the select list must return the columns in the
     * order of tableColumns; the bean's full constructor then applies its own string checks.
     */
    public GenSchSccCompletedschedules processRecord(AustinContext context, ResultSet rs) throws AustinException,SQLException {

        GenSchSccCompletedschedules _curObj = null;
        int _idx = 0;
        int _int;
        Object _tmp = null;

        _curObj = new GenSchSccCompletedschedules(
            (_int = rs.getInt(++_idx)) == 0 ? (rs.wasNull()? SCHEDULE_ID_DEFAULT_VALUE : _int) : _int,
            (_int = rs.getInt(++_idx)) == 0 ? (rs.wasNull()? SCHEDULE_INDEX_DEFAULT_VALUE : _int) : _int,
            (_tmp = rs.getString(++_idx)) == null ? 
            RETURN_VALUE_DEFAULT_VALUE : (String) _tmp,
            (_tmp = rs.getString(++_idx)) == null ? 
            STATUS_DEFAULT_VALUE : ((String)_tmp).charAt(0),
            (_tmp = rs.getString(++_idx)) == null ? 
            START_TIME_DEFAULT_VALUE : context.getDateContext().dateFromDB(_tmp + ""),
            (_tmp = rs.getString(++_idx)) == null ? 
            COMPLETION_TIME_DEFAULT_VALUE : context.getDateContext().dateFromDB(_tmp + ""),
            (_int = rs.getInt(++_idx)) == 0 ? (rs.wasNull()? COMPANY_ID_DEFAULT_VALUE : _int) : _int,
            (_int = rs.getInt(++_idx)) == 0 ? (rs.wasNull()? USER_ID_DEFAULT_VALUE : _int) : _int
        );

        return _curObj;
    }

    /**
     * Runs caller-supplied SQL; its select list must give the eight columns in processRecord's
     * order, and the cast relies on process returning the typed array.
     */
    public static GenSchSccCompletedschedules[] execDynQuery(AustinContext context, String query) throws AustinException {
        return (GenSchSccCompletedschedules[]) context.getDBContext().newQuery(query).execute(inst());
    }


    // methods from the XML
    public static int insert(AustinContext context, GenSchSccCompletedschedules ScheduleData) throws AustinException {

        // Sends schedule id, company id and user id as ints, and return value, status, start time
        // and completion time as strings; the schedule index is not sent. Both arrays must match
        // the named statement's parameter order.
        String errMsg = "Failed to insert 'GenSchSccCompletedschedules' object.";

        int [] intParams = new int[] {
            ScheduleData.getScheduleId(),
            ScheduleData.getCompanyId(),
            ScheduleData.getUserId()
        };
        String [] strParams = new String[] {
            ScheduleData.getReturnValue(),
            String.valueOf(ScheduleData.getStatus()),
            context.getDateContext().formatJava4DBDateTime(ScheduleData.getStartTime()),
            context.getDateContext().formatJava4DBDateTime(ScheduleData.getCompletionTime())
        };

        int nRows = 0;
        nRows = context.getDBContext().executeUpdate(austin.db.QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_INSERT, intParams, strParams, errMsg);
        // Zero affected rows is treated as failure; any other count is returned.
        if (nRows==0) throw new AustinException(errMsg);
        return nRows;
    }

    /**
     * Same as insert, except that the schedule index is also sent as the second int, giving four
     * ints in the order id, index, company, user.
     */
    public static int insertAll(AustinContext context, GenSchSccCompletedschedules ScheduleData) throws AustinException {

        String errMsg = "Failed to insert 'GenSchSccCompletedschedules' object using insertAll().";

        int [] intParams = new int[] {
            ScheduleData.getScheduleId(),
            ScheduleData.getScheduleIndex(),
            ScheduleData.getCompanyId(),
            ScheduleData.getUserId()
        };
        String [] strParams = new String[] {
            ScheduleData.getReturnValue(),
            String.valueOf(ScheduleData.getStatus()),
            context.getDateContext().formatJava4DBDateTime(ScheduleData.getStartTime()),
            context.getDateContext().formatJava4DBDateTime(ScheduleData.getCompletionTime())
        };

        int nRows = 0;
        nRows = context.getDBContext().executeUpdate(austin.db.QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_INSERTALL, intParams, strParams, errMsg);
        if (nRows == 0) throw new AustinException(errMsg);
        return nRows;
    }


    /**
     * Runs the named statement with no parameters and reads ints with Int1DProcessor; exactly one
     * value must come back, and zero or several values throw with errMsg.
     */
    public static int getSequence(AustinContext context) throws AustinException {
        String errMsg = "Failed to get sequence for 'GenSchSccCompletedschedules'";
        Object objResult = null;
        int [] intResult = null;
        IQuery q = context.getDBContext().newQuery(austin.db.QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETSEQUENCE, null, null);

        q.setErrMsg(errMsg);
        objResult = q.execute(austin.db.Int1DProcessor.inst());
        intResult = (int[]) objResult;
        if (intResult.length != 1) throw new AustinException(errMsg);
        return intResult[0];
    }

    /**
     * Returns the number of deleted rows; unlike the inserts, zero rows is not an error.
     */
    public static int delByScheduleId(AustinContext context, int ScheduleId) throws AustinException {
        int [] intParams = new int[] {
            ScheduleId
        };

        String exceptionString = "Failed to execute 'delByScheduleId' on 'GenSchSccCompletedschedules'.";
        return context.getDBContext().executeUpdate(austin.db.QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_DELBYSCHEDULEID, intParams, null, exceptionString);
    }
    /**
     * Expects at most one row: more than one throws, none returns null and exactly one is
     * returned.
     */
    public static GenSchSccCompletedschedules getByScheduleIdIndex(AustinContext context, int ScheduleId, int ScheduleIndex) throws AustinException {
        int []    intParams = new int[] {
            ScheduleId, ScheduleIndex
        };
        String [] strParams = null;

        String exceptionString = "Failed to execute 'getByScheduleIdIndex' on 'GenSchSccCompletedschedules'.";
        GenSchSccCompletedschedules[] responseObj = null;

        IQuery q = context.getDBContext().newQuery(austin.db.QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETBYSCHEDULEIDINDEX, intParams, strParams);
        q.setErrMsg(exceptionString);

        responseObj = (GenSchSccCompletedschedules[]) q.execute(inst());
        if (responseObj.length > 1)
             throw new AustinException("Too many values returned by GenSchSccCompletedschedules.getByScheduleIdIndex(...).");
         else if (responseObj.length != 1)
             return null;
         else
             return responseObj[0];
    }
    /**
     * Returns the processed array as is, with no row-count check.
     */
    public static GenSchSccCompletedschedules [] getByScheduleIdLatest(AustinContext context, int ScheduleId) throws AustinException {
        int []    intParams = new int[] {
            ScheduleId
        };
        String [] strParams = null;

        String exceptionString = "Failed to execute 'getByScheduleIdLatest' on 'GenSchSccCompletedschedules'.";
        GenSchSccCompletedschedules[] responseObj = null;

        IQuery q = context.getDBContext().newQuery(austin.db.QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETBYSCHEDULEIDLATEST, intParams, strParams);
        q.setErrMsg(exceptionString);

        responseObj = (GenSchSccCompletedschedules[]) q.execute(inst());
        return responseObj;
    }
    /**
     * Same shape as getByScheduleIdLatest but runs the ORDERED named statement; any row order
     * comes from that statement.
     */
    public static GenSchSccCompletedschedules [] getByScheduleIdOrdered(AustinContext context, int ScheduleId) throws AustinException {
        int []    intParams = new int[] {
            ScheduleId
        };
        String [] strParams = null;

        String exceptionString = "Failed to execute 'getByScheduleIdOrdered' on 'GenSchSccCompletedschedules'.";
        GenSchSccCompletedschedules[] responseObj = null;

        IQuery q = context.getDBContext().newQuery(austin.db.QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETBYSCHEDULEIDORDERED, intParams, strParams);
        q.setErrMsg(exceptionString);

        responseObj = (GenSchSccCompletedschedules[]) q.execute(inst());
        return responseObj;
    }


    /**
     * empty array giving the element type of the arrays built from result sets.
     */
    private Object[] _arrayTypeObj;

    /**
     * Sets the element type that process passes to toArray.
     */
    private final void this_()
    {
        _arrayTypeObj = GenSchSccCompletedschedules.EMPTY_ARRAY;
    }

    public GenSchSccCompletedschedulesTable()
    {
        this_();
    }

    /**
     * Loads the class by name. With isArray false it returns the component type, so an array
     * descriptor yields its element class, and a non-array name would yield null.
     * ClassNotFoundException is rethrown as NoClassDefFoundError carrying the same message.
     */
    static Class loadClass(String className, boolean isArray)
    {
        try
        {
            Class c_class;
            c_class = Class.forName(className);
            if (!isArray)
                c_class = c_class.getComponentType();
            return c_class;
        }
        catch (ClassNotFoundException e)
        {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

}
