/*
 * Maps the tctg_ule_user_log_entry_ table to GenCtgUleUserLogEntry objects. It keeps the table's
 * column, index and DDL metadata in static maps, runs the named QueryXML queries and updates
 * through the context's DB context, and turns result sets into entry arrays. A log text longer
 * than 1000 characters is stored in several rows that share one log entry id: insert cuts the text
 * into chunks and numbers the rows through multiRowOrder, and process joins the chunks back onto
 * the order-0 row. One shared instance serves as the IRsProcessor handed to query execution.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public
class GenCtgUleUserLogEntryTable implements IRsProcessor, IGenDBTable {

    /**
     * Logger
     */
    private static Logger logger = Logger.getLogger(GenCtgUleUserLogEntryTable.class.getName());
    /**
     * Keyed by upper-case index name, each value is the ordered list of upper-case column names in
     * that index; it is filled once by the static initializer and read through getIndexes and
     * getIndexColumns.
     */
    public static java.util.HashMap indexes;
    /**
     * Index names in declaration order, so callers can walk the indexes in a fixed sequence rather
     * than in HashMap order.
     */
    public static java.util.ArrayList indexList;
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in the same order as the result set
     * columns that processRecord reads by position.
     */
    public static java.util.ArrayList tableColumns;
    public static java.util.HashMap tableInfo;
    /**
     * Keyed by index name, each value is a map with TYPE, DROP_STMT and CREATE_STMT entries;
     * getIndexType, getIndexDropSql and getIndexCreateSql return null for a name that is not a
     * key.
     */
    public static java.util.HashMap indexInfo;
    /**
     * Singleton instance.
     */
    private static GenCtgUleUserLogEntryTable _inst = new GenCtgUleUserLogEntryTable();
    /**
     * Used by LOG_ENTRY ColumnDesc as its default value.
     */
    public static int LOG_ENTRY_ID_DEFAULT_VALUE = -1;
    /**
     * Used by DATE ColumnDesc as its default value.
     */
    public static Date DATE_DEFAULT_VALUE = null;
    /**
     * Used by CONTAINER_TYPE ColumnDesc as its default value.
     */
    public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
    /**
     * Used by CONTAINER ColumnDesc as its default value.
     */
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    /**
     * Used by ENTRY_TYPE ColumnDesc as its default value.
     */
    public static String ENTRY_TYPE_DEFAULT_VALUE = "";
    /**
     * Used by ENTRY_ID ColumnDesc as its default value.
     */
    public static int ENTRY_ID_DEFAULT_VALUE = -1;
    public static final int LOG_SEARCH_LENGTH = 0;
    /**
     * Used by LOG ColumnDesc as its default value.
     */
    public static String LOG_DEFAULT_VALUE = "";
    /**
     * Used by MULTI_ROW_ORDER ColumnDesc as its default value.
     */
    public static int MULTI_ROW_ORDER_DEFAULT_VALUE = -1;

    /**
     * Static fields are initialised in textual order, so _inst is built before the static block at
     * the end of the class fills the metadata maps; the constructor must therefore not read those
     * maps.
     */
    public GenCtgUleUserLogEntryTable() {
        initFields();
    }

    public java.lang.String getTableName() {
        return "tctg_ule_user_log_entry_";
    }

    public java.util.ArrayList getColumns() {
        return tableColumns;
    }

    public java.util.HashMap getIndexes() {
        return indexes;
    }

    public java.util.ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Looks up the per-index map and returns its TYPE, or null when the index name is unknown.
     */
    public java.lang.String getIndexType(java.lang.String s) {
        java.util.HashMap hashmap = null;
        hashmap = (java.util.HashMap) indexInfo.get(s);
        return hashmap == null ? null : (String) hashmap.get("TYPE");
    }

    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY; the one index defined here is NON_UNIQUE_INDEX, so
     * isIndexUnique("ICTG_ULE_0") returns false, and an unknown name also returns false.
     */
    public boolean isIndexUnique(java.lang.String s) {
        String s1 = null;
        s1 = getIndexType(s);
        return "UNIQUE_INDEX".equals(s1) || "UNIQUE_KEY".equals(s1);
    }

    /**
     * Returns null for an unknown index name, because the lookup goes straight to the indexes map.
     */
    public java.util.ArrayList getIndexColumns(java.lang.String s) {
        return (java.util.ArrayList) getIndexes().get(s);
    }

    /**
     * DROP_STMT, CREATE_STMT and SYNONYM_STMT all come from the tableInfo map filled in the static
     * initializer.
     */
    public java.lang.String getDropSql() {
        return tableInfo == null ? null : (String) tableInfo.get("DROP_STMT");
    }

    public java.lang.String getCreateSql() {
        return tableInfo == null ? null : (String) tableInfo.get("CREATE_STMT");
    }

    public java.lang.String getSynonymSql() {
        return tableInfo == null ? null : (String) tableInfo.get("SYNONYM_STMT");
    }

    public java.lang.String getIndexDropSql(java.lang.String s) {
        java.util.HashMap hashmap = null;
        hashmap = (java.util.HashMap) indexInfo.get(s);
        return hashmap == null ? null : (String) hashmap.get("DROP_STMT");
    }

    public java.lang.String getIndexCreateSql(java.lang.String s) {
        java.util.HashMap hashmap = null;
        hashmap = (java.util.HashMap) indexInfo.get(s);
        return hashmap == null ? null : (String) hashmap.get("CREATE_STMT");
    }

    /**
     * Returns a singleton instance of IRsProcessor for use in methods like
     * execQuery(java.lang.String q, IRsProcessor)
     */
    public static austin.db.IRsProcessor inst() {
        return _inst;
    }

    /**
     * When used by an AustinDBContext object, this method is called while looping
     * through the ResultSet argument. It returns an array of the dynamic
     * objects used by this processor.
     */
    public java.lang.Object process(austin.context.AustinContext context, java.sql.ResultSet rs) throws austin.error.AustinException, java.sql.SQLException {
        //-- Reads all rows in order to process multi-row data.
        // The key is the Id column, as a string.
        HashMap map = new HashMap();
        // Maps a log entry id string to the position of that entry's order-0 row in output, so
        // that the continuation chunks can be appended to it later.
        HashMap order0Index = new HashMap();
        ArrayList output = new ArrayList();
        GenCtgUleUserLogEntry ctgUleUserLogEntry = null;
        // Counts the rows added to output so far, which makes it the index that an order-0 row
        // gets in output.
        int pos = 0;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            ctgUleUserLogEntry = processRecord(context, rs);
            // The grouping key is the log entry id turned into a string, for example 7 becomes
            // "7"; the same key links an order-0 row to its later chunks.
            String key = new StringBuffer().append(ctgUleUserLogEntry.getLogEntryId()).toString();
            if (ctgUleUserLogEntry != null) {
                // A value of -1 marks an unsplit row, 0 marks the first chunk of a split log, and
                // a value above 0 marks a continuation chunk that is held back in map rather than
                // returned on its own.
                int multiRowOrder = ctgUleUserLogEntry.getMultiRowOrder();
                //-- Single Row
                if (multiRowOrder == -1) {
                    output.add(ctgUleUserLogEntry);
                    pos++;
                    continue;
                }
                //-- Order 0 Row
                if (multiRowOrder == 0) {
                    output.add(ctgUleUserLogEntry);
                    order0Index.put(key, new Integer(pos));
                    pos++;
                    continue;
                }// End order 0
                //-- Order 1 - n Row
                if (multiRowOrder > 0) {
                    // Continuation chunks are collected per id in the order the rows arrive; their
                    // real order is restored by the sort below.
                    ArrayList rows = (ArrayList) map.get(key);
                    if (rows == null) {
                        rows = new ArrayList();
                        map.put(key, rows);
                    }
                    rows.add(ctgUleUserLogEntry);
                }//-- End order 1- n
            }
        }
        ArrayList rows = null;
        GenCtgUleUserLogEntry targetEntry = null;
        for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            rows = (ArrayList) map.get(key);
            // Chunks whose id has no order-0 row in this result set are skipped, so they appear
            // neither in the output nor in any other entry's log.
            Integer targetPos = (Integer) order0Index.get(key);
            if (rows == null || targetPos == null) {
                continue;
            }
            //-- Sort
            Collections.sort(rows, new RowOrderComparator());
            //-- Append rows.
            int size = rows.size();
            // Example: order 0 "abc", then order 2 "ghi" and order 1 "def" for id 7 sort to 1 then
            // 2, giving "defghi", so the entry at the stored position ends with log "abcdefghi".
            StringBuffer rowBuffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                rowBuffer.append(((GenCtgUleUserLogEntry)rows.get(i)).getLog());
            }
            // The order-0 entry is changed in place inside output, so the array built below holds
            // the joined text.
            targetEntry = (GenCtgUleUserLogEntry) output.get(targetPos.intValue());
            targetEntry.setLog(new StringBuffer().append(targetEntry.getLog()).append(rowBuffer).toString());
        }// End row loop
        // Passing the typed empty array makes toArray return an array of that runtime type, which
        // is what lets callers cast the result to GenCtgUleUserLogEntry[].
        Object result = output.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }

    /**
     * When used by an AustinDBContext object, this method is called while looping
     * through the ResultSet argument. It Returns an instance of the dynamic object
     * used by this processor.
     */
    public austin.gendb.GenCtgUleUserLogEntry processRecord(austin.context.AustinContext context, java.sql.ResultSet rs) throws austin.error.AustinException, java.sql.SQLException {
        int idx;
        String str;
        GenCtgUleUserLogEntry obj = null;
        // Columns are read by position 1 to 8 in the order of tableColumns; getInt returns 0 for
        // SQL NULL, so wasNull tells a stored 0 apart from NULL, which becomes the -1 default, and
        // the date column is read as a string and parsed by the date context. Column 8 is read
        // with no NULL check, so NULL there becomes order 0.
        obj = new GenCtgUleUserLogEntry((idx = rs.getInt(1)) == 0 ? (rs.wasNull() ? LOG_ENTRY_ID_DEFAULT_VALUE : idx) : idx,
                (str = rs.getString(2)) == null ?
                        DATE_DEFAULT_VALUE
                        : context.getDateContext().dateFromDB(new StringBuffer().append(str).toString()),
                (str = rs.getString(3)) == null ? CONTAINER_TYPE_DEFAULT_VALUE : str, (idx = rs.getInt(4)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : idx) : idx,
                (str = rs.getString(5)) == null ? ENTRY_TYPE_DEFAULT_VALUE : str, (idx = rs.getInt(6)) == 0 ? (rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : idx) : idx, (str = rs.getString(7))
                        == null ? LOG_DEFAULT_VALUE : str
        );

        // Set multiRowOrder flag.
        obj.setMultiRowOrder(rs.getInt(8));
        return obj;
    }

    /**
     * Executes a dynamic query using the given AustinContext object.
     * Constructs an object of this table's type with each row of data.
     */
    public static austin.gendb.GenCtgUleUserLogEntry[] execDynQuery(austin.context.AustinContext context, java.lang.String querySqlText) throws austin.error.AustinException {
        // The query text is run as given, and each row goes through the singleton's process, so
        // split logs come back already joined.
        austin.gendb.GenCtgUleUserLogEntry result[] = (austin.gendb.GenCtgUleUserLogEntry[]) context.getDBContext().newQuery(querySqlText).execute(
                inst()
        );
        return result;
    }

    /**
     * Stores the given GenCtgUleUserLogEntry obj in DB using the
     * given context.
     */
    public static void insert(austin.context.AustinContext context, austin.gendb.GenCtgUleUserLogEntry obj) throws austin.error.AustinException {
        // Chunk size for splitting the log. Example: 2500 characters give chunks [0,1000),
        // [1000,2000) and [2000,2500) under keys "0", "1" and "2".
        int MAX_LENGTH = 1000;
        int s = 0;
        int e = 0;
        boolean isLast = false;
        boolean isSplit = false;
        int totalRowWritten = 0;
        String str = obj.getLog();
        HashMap map = new HashMap();
        //-- This determines whether the Log string should be split between
        // multiple rows.
        // It determines whether there should be multiple rows and splits the Log
        // message if necessary.
        if (str != null) {
            int idx = 0;
            while (!isLast) {
                // Chunk idx starts at idx*1000 and ends at the text length or 1000 characters
                // later, whichever is smaller; a text of exactly 1000 characters therefore ends on
                // the first pass and stays unsplit.
                s = MAX_LENGTH * idx;
                e = Math.min(s + MAX_LENGTH, str.length());
                // An empty string also ends on the first pass, with the single chunk "" stored
                // under "0".
                if (e >= str.length()) {
                    isLast = true;
                    e = str.length();
                }
                map.put(Integer.toString(idx), str.substring(s, e));
                // Only a second chunk makes this a split write; a null log leaves the map empty
                // and isSplit false, so it is written as a single row.
                if (idx > 0) {
                    //-- The first row should always be written, so don't check it.
                    isSplit = true;
                }
                idx++;
            }
        }//-- End: if.
        //-- Is this going to be a multi-row write?
        if (!isSplit) {
            // Unsplit logs, including null ones, are written as one row with order -1, which
            // process returns as it stands.
            obj.setMultiRowOrder(-1);
            _insert(context, obj);
        } else {//-- Save multiple rows.
            isLast = false;
            // Writes chunk 0, 1, 2 and so on as separate rows with multiRowOrder set to the chunk
            // number, and stops at the first number with no chunk in the map.
            while (!isLast) {
                isLast = true;
                if (str != null) {
                    String rowStr = (String) map.get(Integer.toString(totalRowWritten));
                    //-- Are there more rows to append to?
                    if (rowStr != null) {
                        isLast = false;
                    }
                    // On the final pass the lookup returns null, so after a split write obj is
                    // left with a null log and multiRowOrder set to the last chunk number.
                    obj.setLog(rowStr);
                }
                if (!isLast) {
                    obj.setMultiRowOrder(totalRowWritten);
                    _insert(context, obj);
                }
                totalRowWritten++;
            }//-- End loop.
        }
    }

    /**
     * This inserts a new entry into the table.
     * Don't use directly.
     */
    public static int _insert(austin.context.AustinContext context, austin.gendb.GenCtgUleUserLogEntry obj) throws austin.error.AustinException {
        String errMsg = "Failed to insert 'GenCtgUleUserLogEntry' object.";
        // Only three ints and four strings are bound here; the log entry id is not passed, unlike
        // insertAll, and the array order has to match the placeholders of the INSERT query.
        int iValues[] = new int[]{obj.getContainerId(), obj.getEntryId(), obj.getMultiRowOrder()};
        String strValues[] = new String[]{context.getDateContext().formatJava4DBDateTime(obj.getDate()), obj.getContainerType(), obj.getEntryType(), obj.getLog()};
        int res = context.getDBContext().executeUpdate(austin.db.QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__INSERT,
                iValues, strValues, errMsg
        );
        // executeUpdate returns the affected row count, and zero is turned into an
        // AustinException, so a normal return always has a count above zero.
        if (res == 0) {
            throw new austin.error.AustinException(errMsg);
        } else {
            return res;
        }
    }

    /**
     * Stores the given object in the DB.
     * This method assumes that the sequence has already been set.
     */
    public static int insertAll(austin.context.AustinContext context, austin.gendb.GenCtgUleUserLogEntry obj) throws austin.error.AustinException {
        String errMsg = "Failed to insert 'GenCtgUleUserLogEntry' object using insertAll().";
        // Same as _insert except that the caller's log entry id is bound as the first int, so it
        // must already have been set, for example from getSequence.
        int iValues[] = new int[]{obj.getLogEntryId(), obj.getContainerId(), obj.getEntryId(), obj.getMultiRowOrder()};
        String strValues[] = new String[]{context.getDateContext().formatJava4DBDateTime(obj.getDate()), obj.getContainerType(), obj.getEntryType(), obj.getLog()};
        int res = context.getDBContext().executeUpdate(austin.db.QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__INSERTALL,
                iValues, strValues, errMsg
        );
        if (res == 0) {
            throw new austin.error.AustinException(errMsg);
        } else {
            return res;
        }
    }

    public static int getSequence(austin.context.AustinContext context) throws austin.error.AustinException {
        String errMsg = "Failed to get sequence for 'GenCtgUleUserLogEntry'";
        austin.db.IQuery query = context.getDBContext().newQuery(austin.db.QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__GETSEQUENCE, null, null);
        query.setErrMsg(errMsg);
        // Int1DProcessor returns the result as an int array, and anything other than exactly one
        // value is treated as a failure.
        int vals[] = (int[]) query.execute(austin.db.Int1DProcessor.inst());
        if (vals.length != 1) {
            throw new austin.error.AustinException(errMsg);
        }
        return vals[0];
    }

    /**
     * Return the GenCtgUleUserLogEntry with the given LOG_ENTRY_ID, or null.
     */
    public static austin.gendb.GenCtgUleUserLogEntry getByLogTableId(austin.context.AustinContext context, int ULE_LOG_ENTRY_ID) throws austin.error.AustinException {
        int idValues[] = new int[]{ULE_LOG_ENTRY_ID};
        String strValues[] = null;
        String errMsg = "Failed to execute 'getByLogTableId' on 'GenCtgUleUserLogEntry'.";
        austin.db.IQuery query = context.getDBContext().newQuery(austin.db.QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__GETBYLOGTABLEID, idValues, strValues);
        query.setErrMsg(errMsg);
        austin.gendb.GenCtgUleUserLogEntry result[] = (austin.gendb.GenCtgUleUserLogEntry[]) query.execute(
                inst()
        );
        // Chunks of a split log are joined by process before this check, so one split entry still
        // counts as a single result.
        if (result.length > 1) {
            throw new austin.error.AustinException("Too many values returned by GenCtgUleUserLogEntry.getByLogTableId(...).");
        }
        // No match gives null rather than an exception.
        return result.length == 1 ? result[0] : null;
    }

    /**
     * Return a GenCtgUleUserLogEntry[] with the given ENTRY_ID and ENTRY_TYPE.
     */
    public static austin.gendb.GenCtgUleUserLogEntry[] getByEntryIdEntryType(austin.context.AustinContext context, int ULE_ENTRY_ID, java.lang.String ULE_ENTRY_TYPE) throws austin.error.AustinException {
        int idValues[] = new int[]{ULE_ENTRY_ID};
        String strValues[] = new String[]{ULE_ENTRY_TYPE};
        String errMsg = "Failed to execute 'getByEntryIdEntryType' on 'GenCtgUleUserLogEntry'.";
        austin.db.IQuery query = context.getDBContext().newQuery(austin.db.QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__GETBYENTRYIDENTRYTYPE, idValues, strValues);
        query.setErrMsg(errMsg);
        // May return an empty array when nothing matches; split logs come back joined.
        austin.gendb.GenCtgUleUserLogEntry result[] = (austin.gendb.GenCtgUleUserLogEntry[]) query.execute(inst());
        return result;
    }

    public static int delById(austin.context.AustinContext context, int ID) throws austin.error.AustinException {
        int idValues[] = new int[]{ID};
        // Returns the affected row count; unlike the inserts, a count of zero is returned rather
        // than thrown.
        int res = context.getDBContext().executeUpdate(austin.db.QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__DELBYID,
                idValues, null,
                "Failed to execute 'delById' on 'GenCtgUleUserLogEntry'."
        );
        return res;
    }

    public static int delByEntryIdEntryType(austin.context.AustinContext context, int ULE_ENTRY_ID, java.lang.String ULE_ENTRY_TYPE) throws austin.error.AustinException {
        int idValues[] = new int[]{ULE_ENTRY_ID};
        String strValues[] = new String[]{ULE_ENTRY_TYPE};
        // Deletes by entry id and type, and returns the affected row count without checking it.
        int res = context.getDBContext().executeUpdate(
                austin.db.QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__DELBYENTRYIDENTRYTYPE, idValues, strValues, "Failed to execute 'delByEntryIdEntryType' on 'GenCtgUleUserLogEntry'."
        );
        return res;
    }


    /*
     * Member fields.
     */

    private Object _arrayTypeObj[];

    /*
     * Methods.
     */

    private void initFields() {
        // Keeps the typed empty array that process hands to toArray.
        _arrayTypeObj = GenCtgUleUserLogEntry.EMPTY_ARRAY;
    }

    /**
     * Sorts continuation chunks in ascending multiRowOrder so their log text is appended in write
     * order.
     */
    class RowOrderComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            GenCtgUleUserLogEntry uleUserLogEntry1 = (GenCtgUleUserLogEntry)o1;
            GenCtgUleUserLogEntry uleUserLogEntry2 = (GenCtgUleUserLogEntry)o2;
            // A negative, zero or positive difference puts order 1 before order 2, and so on.
            return uleUserLogEntry1.getMultiRowOrder() - uleUserLogEntry2.getMultiRowOrder();
        }

        public boolean compare(Object o1) {
            return false;
        }
    }
    /*
     * Static initializer
     */

    static {
        // Runs once when the class loads and fills every metadata map; the column LENGTH strings
        // are the same sizes written into CREATE_STMT.
        tableColumns = new java.util.ArrayList();
        tableInfo = new java.util.HashMap();
        indexInfo = new java.util.HashMap();
        java.util.HashMap tableColumn = new java.util.HashMap();
        tableColumn.put("NAME", "ule_log_entry_id");
        tableColumn.put("TYPE", "number");
        tableColumn.put("LENGTH", "9, 0");
        tableColumns.add(tableColumn);
        tableColumn = new java.util.HashMap();
        tableColumn.put("NAME", "ule_date");
        tableColumn.put("TYPE", "date");
        tableColumn.put("LENGTH", "");
        tableColumns.add(tableColumn);
        tableColumn = new java.util.HashMap();
        tableColumn.put("NAME", "ule_container_type");
        tableColumn.put("TYPE", "varchar2");
        tableColumn.put("LENGTH", "128");
        tableColumns.add(tableColumn);
        tableColumn = new java.util.HashMap();
        tableColumn.put("NAME", "ule_container_id");
        tableColumn.put("TYPE", "number");
        tableColumn.put("LENGTH", "9, 0");
        tableColumns.add(tableColumn);
        tableColumn = new java.util.HashMap();
        tableColumn.put("NAME", "ule_entry_type");
        tableColumn.put("TYPE", "varchar2");
        tableColumn.put("LENGTH", "128");
        tableColumns.add(tableColumn);
        tableColumn = new java.util.HashMap();
        tableColumn.put("NAME", "ule_entry_id");
        tableColumn.put("TYPE", "number");
        tableColumn.put("LENGTH", "9, 0");
        tableColumns.add(tableColumn);
        tableColumn = new java.util.HashMap();
        tableColumn.put("NAME", "ule_log");
        tableColumn.put("TYPE", "varchar2");
        tableColumn.put("LENGTH", "3000");
        tableColumns.add(tableColumn);
        tableColumn = new java.util.HashMap();
        tableColumn.put("NAME", "ule_multi_row_order");
        tableColumn.put("TYPE", "number");
        tableColumn.put("LENGTH", "9, 0");
        tableColumns.add(tableColumn);
        // The SQL strings start with a newline and end with a semicolon; CREATE_STMT has a {0}
        // token after the column list, and so does the index CREATE_STMT.
        tableInfo.put("DROP_STMT", "\n drop table tctg_ule_user_log_entry_ cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table tctg_ule_user_log_entry_\n ( \n     ule_log_entry_id              number(9, 0),\n     ule_date                      date,\n     ule_container_type            varchar2(128),\n     ule_container_id              number(9, 0),\n     ule_entry_type                varchar2(128),\n     ule_entry_id                  number(9, 0),\n     ule_log                       varchar2(3000),\n     ule_multi_row_order           number(9, 0)\n ) {0}\n ;\n ");
        // Drops and recreates the synonym ule that points at this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ule;\n create synonym ule for tctg_ule_user_log_entry_;\n \n ");
        indexes = new java.util.HashMap();
        indexList = new java.util.ArrayList();
        java.util.ArrayList columns = new java.util.ArrayList();
        java.util.HashMap indexColumns = new java.util.HashMap();

        /* Index 1 */
        columns.add("ULE_LOG_ENTRY_ID");
        columns.add("ULE_ENTRY_TYPE");
        columns.add("ULE_ENTRY_ID");
        // The one index, ICTG_ULE_0, covers log entry id, entry type and entry id in that order.
        indexes.put("ICTG_ULE_0", columns);
        indexList.add("ICTG_ULE_0");
        indexColumns.put("TYPE", "NON_UNIQUE_INDEX");
        indexColumns.put("DROP_STMT", "drop index ictg_ule_0;");
        // This index's TYPE, DROP_STMT and CREATE_STMT are stored together in indexInfo under the
        // same upper-case name used in indexes.
        indexColumns.put("CREATE_STMT", "create index ictg_ule_0 on tctg_ule_user_log_entry_ (\n         ule_log_entry_id,\n         ule_entry_type,\n         ule_entry_id\n )\n {0};");
        indexInfo.put("ICTG_ULE_0", indexColumns);
    }
}
