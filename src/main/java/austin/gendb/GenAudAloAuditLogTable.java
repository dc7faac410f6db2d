/*
 * Maps the taud_alo_audit_log table to GenAudAloAuditLog records and back. One shared instance,
 * built in the static block and returned by inst(), is the result-set processor. Query methods
 * pass it to IQuery.execute, process walks the rows, and processRecord turns each row into a
 * record, using the *_DEFAULT_VALUE fields in place of SQL NULLs. The insert methods bind record
 * fields as an int array and a string array for named QueryXML statements. The static block also
 * fills the column, index and DDL metadata that the IGenDBTable getters return.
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
import java.util.Date;
import java.util.HashMap;

public class GenAudAloAuditLogTable
implements IRsProcessor, IGenDBTable {
    /**
     * Holds the Class object for this table class; it is set once in the static block through
     * loadClass.
     */
    static Class cachedClass;
    private static Logger logger;
    /**
     * Maps an index name to its ArrayList of upper-case column names; filled in the static block
     * and read by getIndexColumns.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    /**
     * Holds one HashMap per column with NAME, TYPE and LENGTH keys, in the same order in which
     * processRecord reads the columns.
     */
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    /**
     * Maps an index name to a HashMap holding TYPE, DROP_STMT and CREATE_STMT, which the index
     * getters read.
     */
    public static HashMap indexInfo;
    private static GenAudAloAuditLogTable _inst;
    /**
     * processRecord substitutes these values when a column is SQL NULL; they are assigned at the
     * end of the static block.
     */
    public static int ID_DEFAULT_VALUE;
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static String EVENT_NAME_DEFAULT_VALUE;
    public static Date TIMESTAMP_DEFAULT_VALUE;
    public static int USER_ID_DEFAULT_VALUE;
    public static String DESCRIPTION_DEFAULT_VALUE;
    /**
     * A typed empty array passed to toArray, so process returns a GenAudAloAuditLog[] rather than
     * an Object[].
     */
    private Object[] _arrayTypeObj;

    public String getTableName() {
        return "taud_alo_audit_log";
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

    public String getIndexType(String index) {
        String indexType = null;
        // An index name with no entry leaves the result null.
        HashMap indexMap = (HashMap)indexInfo.get(index);
        if (indexMap != null) {
            indexType = (String)indexMap.get("TYPE");
        }
        return indexType;
    }

    public boolean isIndexUnique(String index) {
        boolean isUnique = false;
        String type = this.getIndexType(index);
        // Only these two TYPE values count as unique. A null type from an unknown index, or the
        // NON_UNIQUE_INDEX of IAUD_ALO_0, gives false.
        if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) {
            isUnique = true;
        }
        return isUnique;
    }

    public ArrayList getIndexColumns(String index) {
        // Returns null for an index name that was never put into indexes.
        return (ArrayList)this.getIndexes().get(index);
    }

    public String getDropSql() {
        String sql = null;
        // A missing key yields null, as does a null tableInfo.
        if (tableInfo != null) {
            sql = (String)tableInfo.get("DROP_STMT");
        }
        return sql;
    }

    public String getCreateSql() {
        String sql = null;
        if (tableInfo != null) {
            sql = (String)tableInfo.get("CREATE_STMT");
        }
        return sql;
    }

    public String getSynonymSql() {
        String sql = null;
        if (tableInfo != null) {
            sql = (String)tableInfo.get("SYNONYM_STMT");
        }
        return sql;
    }

    public String getIndexDropSql(String index) {
        String sql = null;
        HashMap indexMap = (HashMap)indexInfo.get(index);
        if (indexMap != null) {
            sql = (String)indexMap.get("DROP_STMT");
        }
        return sql;
    }

    public String getIndexCreateSql(String index) {
        String sql = null;
        HashMap indexMap = (HashMap)indexInfo.get(index);
        if (indexMap != null) {
            sql = (String)indexMap.get("CREATE_STMT");
        }
        return sql;
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    @Override
    public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        int numRecords = 0;
        ArrayList arrColl = new ArrayList();
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        // Advances rs from its current position to the end and turns each row into one record.
        while (rs.next()) {
            GenAudAloAuditLog record = this.processRecord(ctx, rs);
            if (record == null) continue;
            arrColl.add(record);
            ++numRecords;
        }
        // Given a zero-length typed array, toArray allocates a GenAudAloAuditLog[] sized to the
        // list, which the casts to GenAudAloAuditLog[] in this class need. Zero rows return that
        // same empty array.
        Object[] ret = arrColl.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ret;
    }

    public GenAudAloAuditLog processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        // Columns are read by position 1 to 6, so the SELECT must list id, company id, event name,
        // timestamp, user id and description in that order.
        int tmp1 = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
        // gives ID_DEFAULT_VALUE (-1), while a stored 0 stays 0.
        int f_id = tmp1 == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : tmp1) : tmp1;
        tmp1 = rs.getInt(2);
        int f_companyId = tmp1 == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : tmp1) : tmp1;
        String field3 = rs.getString(3);
        String tmp2 = field3;
        // A NULL text column becomes the empty-string default.
        String f_eventName = tmp2 == null ? EVENT_NAME_DEFAULT_VALUE : tmp2;
        Date f_timestamp = null;
        String field5 = rs.getString(4);
        // The date is fetched as text and converted by the date context; a NULL column yields
        // TIMESTAMP_DEFAULT_VALUE, which is null.
        f_timestamp = field5 == null ? TIMESTAMP_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(""+field5);
        tmp1 = rs.getInt(5);
        int f_userId = tmp1 == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : tmp1) : tmp1;
        String field7 = rs.getString(6);
        tmp2 = field7;
        String f_description = tmp2 == null ? DESCRIPTION_DEFAULT_VALUE : tmp2;
        return new GenAudAloAuditLog(f_id, f_companyId, f_eventName, f_timestamp, f_userId, f_description);
    }

    public static GenAudAloAuditLog[] execDynQuery(AustinContext ctx, String sql)
    throws AustinException {
        // Runs the given SQL text through the same row mapping, so its select list must follow
        // processRecord's column order.
        return (GenAudAloAuditLog[])ctx.getDBContext().newQuery(sql).execute(GenAudAloAuditLogTable.inst());
    }

    public static int insert(AustinContext ctx, GenAudAloAuditLog record)
    throws AustinException {
        String errMsg = "Failed to insert 'GenAudAloAuditLog' object.";
        // The ints are company id then user id; the strings are event name, formatted timestamp
        // and description. Unlike insertAll, the id is not bound.
        int[] param1 = new int[]{record.getCompanyId(), record.getUserId()};
        String[] param2 = new String[]{record.getEventName(), ctx.getDateContext().formatJava4DBDateTime(record.getTimestamp()), record.getDescription()};
        int ret = 0;
        ret = ctx.getDBContext().executeUpdate(QueryXML.GEN_AUD_ALO_AUDIT_LOG_INSERT, param1, param2, errMsg);
        // Zero affected rows counts as failure, so a normal return is never 0.
        if (ret == 0) {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    public static int insertAll(AustinContext ctx, GenAudAloAuditLog record)
    throws AustinException {
        String errMsg = "Failed to insert 'GenAudAloAuditLog' object using insertAll().";
        // Same as insert, but the record's id is bound first in the int array.
        int[] param1 = new int[]{record.getId(), record.getCompanyId(), record.getUserId()};
        String[] param2 = new String[]{record.getEventName(), ctx.getDateContext().formatJava4DBDateTime(record.getTimestamp()), record.getDescription()};
        int ret = 0;
        ret = ctx.getDBContext().executeUpdate(QueryXML.GEN_AUD_ALO_AUDIT_LOG_INSERTALL, param1, param2, errMsg);
        if (ret == 0) {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    public static int getSequence(AustinContext ctx) throws AustinException {
        String errMsg = "Failed to get sequence for 'GenAudAloAuditLog'";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_AUD_ALO_AUDIT_LOG_GETSEQUENCE, null, null);
        query.setErrMsg(errMsg);
        // Expects exactly one int back; an empty or longer result throws with errMsg.
        int[] ret = (int[])query.execute(Int1DProcessor.inst());
        if (ret.length != 1) {
            throw new AustinException(errMsg);
        }
        return ret[0];
    }

    public static GenAudAloAuditLog[] getByEventNameTimestamp(AustinContext ctx, int companyId, String eventName, Date timestamp, int userId) throws AustinException {
        // Binds company id and user id as ints, and event name and formatted timestamp as strings.
        int[] param1 = new int[]{companyId, userId};
        String[] param2 = new String[]{eventName, ctx.getDateContext().formatJava4DBDateTime(timestamp)};
        String errMsg = "Failed to execute 'getByEventNameTimestamp' on 'GenAudAloAuditLog'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_AUD_ALO_AUDIT_LOG_GETBYEVENTNAMETIMESTAMP, param1, param2);
        query.setErrMsg(errMsg);
        // Returns every matching row, which may be an empty array.
        return (GenAudAloAuditLog[])query.execute(GenAudAloAuditLogTable.inst());
    }

    public static GenAudAloAuditLog getById(AustinContext ctx, int id) throws AustinException {
        int[] param1 = new int[]{id};
        String[] param2 = null;
        String errMsg = "Failed to execute 'getById' on 'GenAudAloAuditLog'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_AUD_ALO_AUDIT_LOG_GETBYID, param1, param2);
        query.setErrMsg(errMsg);
        GenAudAloAuditLog[] records = (GenAudAloAuditLog[])query.execute(GenAudAloAuditLogTable.inst());
        GenAudAloAuditLog ret = null;
        // Zero rows give null, one row gives that record, and more than one throws.
        if (records.length > 1) {
            throw new AustinException("Too many values returned by GenAudAloAuditLog.getById(...).");
        }
        if (records.length == 1) {
            ret = records[0];
        }
        return ret;
    }

    /**
     * With useArray false, the loaded array class is unwrapped to its element type:
     * "[Laustin.gendb.GenAudAloAuditLogTable;" yields GenAudAloAuditLogTable itself. A missing
     * class is rethrown as NoClassDefFoundError.
     */
    static Class loadClass(String className, boolean useArray) {
        Class clazz;
        try {
            clazz = Class.forName(className);
            if (!useArray) {
                clazz = clazz.getComponentType();
            }
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }

    private final void init() {
        // Shares the record class's EMPTY_ARRAY as the type for toArray; with length zero it only
        // supplies the element type.
        this._arrayTypeObj = GenAudAloAuditLog.EMPTY_ARRAY;
    }

    public GenAudAloAuditLogTable() {
        this.init();
    }

    static {
        // Resolves this class through the name of its array type
        cachedClass = cachedClass != null ? cachedClass : (GenAudAloAuditLogTable.cachedClass = GenAudAloAuditLogTable.loadClass("[L" + GenAudAloAuditLogTable.class.getName() + ";", false));
        logger = Logger.getLogger(cachedClass.getName());
        // The shared processor is built before the metadata maps exist, which works because the
        // constructor only sets _arrayTypeObj.
        _inst = new GenAudAloAuditLogTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        // Each column gets a fresh map with NAME, TYPE and LENGTH; the date column's LENGTH is
        // empty.
        HashMap tmp = new HashMap();
        tmp.put("NAME", "alo_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9, 0");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "alo_company_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9, 0");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "alo_event_name");
        tmp.put("TYPE", "varchar2");
        tmp.put("LENGTH", "100");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "alo_timestamp");
        tmp.put("TYPE", "date");
        tmp.put("LENGTH", "");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "alo_user_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9, 0");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "alo_description");
        tmp.put("TYPE", "varchar2");
        tmp.put("LENGTH", "4000");
        tableColumns.add(tmp);
        tableInfo.put("DROP_STMT", "\n drop table taud_alo_audit_log cascade constraints;");
        // The create text still holds a literal {0} after the column list.
        tableInfo.put("CREATE_STMT", "\n create table taud_alo_audit_log\n ( \n     alo_id                        number(9, 0),\n     alo_company_id                number(9, 0),\n     alo_event_name                varchar2(100),\n     alo_timestamp                 date,\n     alo_user_id                   number(9, 0),\n     alo_description               varchar2(4000)\n ) {0}\n ;\n ");
        // Drops and then recreates the short synonym alo for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym alo;\n create synonym alo for taud_alo_audit_log;\n \n ");
        ArrayList indexColumns = new ArrayList();
        HashMap indexMap = new HashMap();
        // Index columns are stored upper-case, in the key order company id, event name, user id,
        // timestamp, matching the CREATE_STMT below.
        indexColumns.add("ALO_COMPANY_ID");
        indexColumns.add("ALO_EVENT_NAME");
        indexColumns.add("ALO_USER_ID");
        indexColumns.add("ALO_TIMESTAMP");
        indexes.put("IAUD_ALO_0", indexColumns);
        indexList.add("IAUD_ALO_0");
        // NON_UNIQUE_INDEX makes isIndexUnique return false for IAUD_ALO_0.
        indexMap.put("TYPE", "NON_UNIQUE_INDEX");
        indexMap.put("DROP_STMT", "drop index iaud_alo_0;");
        indexMap.put("CREATE_STMT", "create index iaud_alo_0 on taud_alo_audit_log (\n         alo_company_id,\n         alo_event_name,\n         alo_user_id,\n         alo_timestamp\n )\n {0};");
        indexInfo.put("IAUD_ALO_0", indexMap);
        // In processRecord these replace SQL NULLs: -1 for the int columns, the empty string for
        // text and null for the timestamp.
        ID_DEFAULT_VALUE = -1;
        COMPANY_ID_DEFAULT_VALUE = -1;
        EVENT_NAME_DEFAULT_VALUE = "";
        TIMESTAMP_DEFAULT_VALUE = null;
        USER_ID_DEFAULT_VALUE = -1;
        DESCRIPTION_DEFAULT_VALUE = "";
    }
}
