/*
 * Maps rows of the twfl_cah_coll_area_history table to GenWflCahCollAreaHistory records and holds
 * the table's schema text. When the class loads, static initializers fill the column list, the
 * drop, create and synonym statements, and the logger; the metadata getters only read these shared
 * static maps. getByCa and execDynQuery pass the single shared instance to IQuery.execute, which
 * calls process, and process turns each row into a record through processRecord. insert goes the
 * other way, binding a record's five values in the same column order and treating an update count
 * of zero as an error.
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
import java.util.Date;
import java.util.HashMap;

public class GenWflCahCollAreaHistoryTable implements IRsProcessor, IGenDBTable {

    /**
     * Assigned in the static block below from this class's own name, so it is set once per class
     * load.
     */
    private static Logger logger;

    public GenWflCahCollAreaHistoryTable() {
        initFields();
    }

    private final void initFields() {
        // A typed empty array, so records.toArray in process returns a GenWflCahCollAreaHistory[]
        // rather than Object[], which is what lets callers cast the result.
        _arrayTypeObj = GenWflCahCollAreaHistory.EMPTY_ARRAY;
    }

    public static HashMap indexes = new HashMap();

    public static ArrayList indexList = new ArrayList();

    public String getTableName() {
        return "twfl_cah_coll_area_history";
    }

    public static ArrayList tableColumns = new ArrayList();

    public ArrayList getColumns() {
        return tableColumns;
    }

    public static HashMap tableInfo = new HashMap();

    public static HashMap indexInfo = new HashMap();

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns null when the index name has no entry in indexInfo or that entry has no TYPE key.
     */
    public String getIndexType(String indexName) {
        String result = null;
        HashMap indexTmpInfo = (HashMap)indexInfo.get(indexName);
        if (indexTmpInfo != null) {
            result = (String)indexTmpInfo.get("TYPE");
        }
        return result;
    }

    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        boolean isUnique = false;
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique; a null type gives false because equals
        // is called on the literal.
        if ("UNIQUE_INDEX".equals(indexType)) {
            isUnique = true;
        }
        else if ("UNIQUE_KEY".equals(indexType)) {
            isUnique = true;
        }
        return isUnique;
    }

    public ArrayList getIndexColumns(String indexName) {
        // Yields null for an index name that is not a key of indexes.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        String result = null;
        // Each of these getters returns null when tableInfo holds no value for its key.
        if (tableInfo != null) {
            result = (String)tableInfo.get("DROP_STMT");
        }
        return result;
    }

    public String getCreateSql() {
        String result = null;
        if (tableInfo != null) {
            result = (String)tableInfo.get("CREATE_STMT");
        }
        return result;
    }

    public String getSynonymSql() {
        String result = null;
        if (tableInfo != null) {
            result = (String)tableInfo.get("SYNONYM_STMT");
        }
        return result;
    }

    public String getIndexDropSql(String indexName) {
        String result = null;
        HashMap indexTmpInfo = (HashMap)indexInfo.get(indexName);
        if (indexTmpInfo != null) {
            result = (String)indexTmpInfo.get("DROP_STMT");
        }
        return result;
    }

    public String getIndexCreateSql(String indexName) {
        String result = null;
        HashMap indexTmpInfo = (HashMap)indexInfo.get(indexName);
        if (indexTmpInfo != null) {
            result = (String)indexTmpInfo.get("CREATE_STMT");
        }
        return result;
    }

    /**
     * Built during static initialization, after the static maps above exist, and shared by every
     * query; process keeps no state between calls because it makes a fresh list each time.
     */
    private static GenWflCahCollAreaHistoryTable _inst = new GenWflCahCollAreaHistoryTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList records = new ArrayList();
        int recordCount = 0;
        // The perf log marks span the whole row loop, so the timing covers reading every row of
        // the result set.
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next()) {
            ++recordCount;
            GenWflCahCollAreaHistory rec = processRecord(ctx, rs);
            if (rec != null) {
                records.add(rec);
            }
        }
        // An empty result set gives a zero-length typed array, not null.
        Object[] result = records.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }

    public GenWflCahCollAreaHistory processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        String caName = rs.getString(1);
        String actionType = rs.getString(2);
        String userName = rs.getString(3);
        String dateStr = rs.getString(4);
        // A null date column stays null, since DATE_DEFAULT_VALUE is null; otherwise the date
        // context parses the database string.
        Date date = ((dateStr == null) ? DATE_DEFAULT_VALUE : (ctx.getDateContext().dateFromDB(String.valueOf(dateStr))));
        String data = rs.getString(5);
        // Null string columns are replaced by their default values, each an empty string, so a
        // record never holds a null name, action type, user name or data.
        return new GenWflCahCollAreaHistory(

            ((caName == null) ? CA_NAME_DEFAULT_VALUE : (caName)),
            ((actionType == null) ? ACTION_TYPE_DEFAULT_VALUE : (actionType)),
            ((userName == null) ? USER_NAME_DEFAULT_VALUE : (userName)),
            date,
            ((data == null) ? DATA_DEFAULT_VALUE : (data))
        );
    }

    public static GenWflCahCollAreaHistory[] execDynQuery(AustinContext aContext, String sql) throws AustinException {
        IQuery query = aContext.getDBContext().newQuery(sql);
        // Runs the given SQL as is, with no bound parameters, and relies on the row layout
        // matching processRecord's positions 1 to 5.
        Object[] result = (Object[])query.execute(inst());
        return (GenWflCahCollAreaHistory[])result;
    }

    private Object[] _arrayTypeObj;

    static Class cachedClass;

    static {
        // cachedClass is null on first load, so the lookup always runs here.
        Class clazz = cachedClass;
        if (clazz == null) {
            // Resolving the array descriptor and then taking its component type, because
            // isArrayType is false, yields this class itself, whose name then names the logger.
            clazz = loadClass("[Laustin.gendb.GenWflCahCollAreaHistoryTable;", false);
            cachedClass = clazz;
        }
        logger = Logger.getLogger(clazz.getName());
    }

    static Class loadClass(String className, boolean isArrayType) {
        try {
            Class clazz = Class.forName(className);
            if (!isArrayType) {
                clazz = clazz.getComponentType();
            }
            return clazz;
        }
        catch (ClassNotFoundException e) {
            // A lookup failure becomes an Error, which would stop the class from initializing.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }





//================================================== INSERT ====================================================//


    
    public static int insert(AustinContext aContext, GenWflCahCollAreaHistory rec) throws AustinException {
        String errMsg = "Failed to insert 'GenWflCahCollAreaHistory' object.";
        int[] paramTypes = null;
        // Values are bound in column order: name, action type, user name, formatted date, data.
        String[] paramValues = new String[] {
            
                rec.getCaName(),
                rec.getActionType(),
                rec.getUserName(),
                aContext.getDateContext().formatJava4DBDateTime(rec.getDate()),
                rec.getData()
            };
        int res = aContext.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAH_COLL_AREA_HISTORY_INSERT, paramTypes, paramValues, errMsg);
        // A zero count is raised as an AustinException, so callers only ever receive a non-zero
        // count.
        if (res == 0)
            throw new AustinException(errMsg);
         return res;
    }


    public static GenWflCahCollAreaHistory[] getByCa(AustinContext aContext, String caPar) throws AustinException {
        int[] paramTypes = null;
        String[] paramValues = new String[] {
            caPar
        };
        String errMsg = "Failed to execute 'getByCa' on 'GenWflCahCollAreaHistory'.";
        // caPar is the only parameter, bound by position into the named GETBYCA query.
        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_WFL_CAH_COLL_AREA_HISTORY_GETBYCA, paramTypes, paramValues);
        query.setErrMsg(errMsg);
        Object[] result = (Object[])query.execute(inst());
        return (GenWflCahCollAreaHistory[])result;
    }




    static {
        // These blocks run in text order, so tableColumns lists the five columns in the same order
        // processRecord reads them.
        HashMap columnTmpInfo = new HashMap();
        columnTmpInfo.put("NAME","cah_ca_name");
        columnTmpInfo.put("TYPE","varchar2");
        columnTmpInfo.put("LENGTH","3000");
        tableColumns.add(columnTmpInfo);
    }


    static {
        HashMap columnTmpInfo = new HashMap();
        columnTmpInfo.put("NAME","cah_action_type");
        columnTmpInfo.put("TYPE","char_str");
        // Columns without a sized type, here char_str and date, carry an empty LENGTH string.
        columnTmpInfo.put("LENGTH","");
        tableColumns.add(columnTmpInfo);
    }


    static {
        HashMap columnTmpInfo = new HashMap();
        columnTmpInfo.put("NAME","cah_user_name");
        columnTmpInfo.put("TYPE","varchar2");
        columnTmpInfo.put("LENGTH","3000");
        tableColumns.add(columnTmpInfo);
    }


    static {
        HashMap columnTmpInfo = new HashMap();
        columnTmpInfo.put("NAME","cah_date");
        columnTmpInfo.put("TYPE","date");
        columnTmpInfo.put("LENGTH","");
        tableColumns.add(columnTmpInfo);
    }


    static {
        HashMap columnTmpInfo = new HashMap();
        columnTmpInfo.put("NAME","cah_data");
        columnTmpInfo.put("TYPE","varchar2");
        columnTmpInfo.put("LENGTH","3000");
        tableColumns.add(columnTmpInfo);
    }


    static {
        tableInfo.put("DROP_STMT","\n"+" drop table twfl_cah_coll_area_history cascade constraints;");
        // The create text has a literal {0} marker after the closing parenthesis of the column
        // list.
        tableInfo.put("CREATE_STMT","\n"+
    " create table twfl_cah_coll_area_history"+"\n"+
    " ( "+"\n"+
    "     cah_ca_name                   varchar2(3000),"+"\n"+
    "     cah_action_type               char,"+"\n"+
    "     cah_user_name                 varchar2(3000),"+"\n"+
    "     cah_date                      date,"+"\n"+
    "     cah_data                      varchar2(3000)"+"\n"+
    " ) {0}"+"\n"+
    " ;"+"\n"+
    " ");
        // The synonym script drops and then recreates the short name cah for the table.
        tableInfo.put("SYNONYM_STMT","\n"+
    " drop synonym cah;"+"\n"+
    " create synonym cah for twfl_cah_coll_area_history;"+"\n"+
    " "+"\n"+
    " ");
    }

    /**
     * These public defaults are read by processRecord for null columns; because they are not
     * final, any assignment changes every later mapping.
     */
    public static String CA_NAME_DEFAULT_VALUE = "";

    public static String ACTION_TYPE_DEFAULT_VALUE = "";

    public static String USER_NAME_DEFAULT_VALUE = "";

    public static Date DATE_DEFAULT_VALUE = null;

    public static String DATA_DEFAULT_VALUE = "";

}
