/*
 * Maps the tbil_bil_billing_info table to GenBilBilBillingInfo records. A shared instance from
 * inst() is the result-set processor: query methods pass it to IQuery.execute, process collects
 * one record per row through processRecord, and NULL columns take the *_DEFAULT_VALUE fields.
 * Write methods bind the company id as an int, and usage and rate as strings, for named QueryXML
 * statements. The static block fills column and DDL metadata but adds no index, so indexes,
 * indexList and indexInfo stay empty.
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

public class GenBilBilBillingInfoTable
implements IRsProcessor, IGenDBTable {
    static Class cachedClass;
    private static Logger logger;
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    private static GenBilBilBillingInfoTable _inst;
    /**
     * processRecord uses these as NULL substitutes; they are set at the end of the static block to
     * -1, the empty string and -1.0.
     */
    public static int CMP_ID_DEFAULT_VALUE;
    public static String USAGE_DEFAULT_VALUE;
    public static double RATE_DEFAULT_VALUE;
    /**
     * A typed empty array that lets process return a GenBilBilBillingInfo[].
     */
    private Object[] _arrayTypeObj;

    public String getTableName() {
        return "tbil_bil_billing_info";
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
        HashMap indexMap = (HashMap)indexInfo.get(index);
        if (indexMap != null) {
            indexType = (String)indexMap.get("TYPE");
        }
        return indexType;
    }

    public boolean isIndexUnique(String index) {
        boolean isUnique = false;
        String type = this.getIndexType(index);
        // With the metadata from the static block, getIndexType yields null for every name, so
        // this returns false.
        if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) {
            isUnique = true;
        }
        return isUnique;
    }

    public ArrayList getIndexColumns(String index) {
        return (ArrayList)this.getIndexes().get(index);
    }

    public String getDropSql() {
        String sql = null;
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
        // Walks the result set to its end, making one record per row; an empty result returns the
        // shared empty array.
        while (rs.next()) {
            GenBilBilBillingInfo record = this.processRecord(ctx, rs);
            if (record == null) continue;
            arrColl.add(record);
            ++numRecords;
        }
        Object[] ret = arrColl.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ret;
    }

    public GenBilBilBillingInfo processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        // Columns are read by position as company id, usage and rate, so any query must select
        // them in that order.
        int tmp1 = rs.getInt(1);
        // getInt returns 0 for NULL, so wasNull separates a NULL, which becomes -1, from a stored
        // 0.
        int f_cmpId = tmp1 == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : tmp1) : tmp1;
        String field2 = rs.getString(2);
        String tmp2 = field2;
        String f_usage = tmp2 == null ? USAGE_DEFAULT_VALUE : tmp2;
        double f_rate = 0.0;
        String field3 = rs.getString(3);
        // The rate is fetched as text and parsed: "12.5" becomes 12.5 and NULL becomes -1.0. Text
        // that parseDouble cannot read throws NumberFormatException.
        f_rate = field3 == null ? RATE_DEFAULT_VALUE : Double.parseDouble(""+field3);
        return new GenBilBilBillingInfo(f_cmpId, f_usage, f_rate);
    }

    public static GenBilBilBillingInfo[] execDynQuery(AustinContext ctx, String sql)
    throws AustinException {
        // The select list of the given SQL must follow processRecord's column order.
        return (GenBilBilBillingInfo[])ctx.getDBContext().newQuery(sql).execute(GenBilBilBillingInfoTable.inst());
    }

    public static int insert(AustinContext ctx, GenBilBilBillingInfo record)
    throws AustinException {
        String errMsg = "Failed to insert 'GenBilBilBillingInfo' object.";
        int[] param1 = new int[]{record.getCmpId()};
        // A rate equal to Double.MIN_VALUE is bound as null, and any other rate as its decimal
        // text, so the default -1.0 is sent as "-1.0".
        String[] param2 = new String[]{record.getUsage(), record.getRate() == Double.MIN_VALUE ? null : "" + record.getRate()};
        int ret = 0;
        ret = ctx.getDBContext().executeUpdate(QueryXML.GEN_BIL_BIL_BILLING_INFO_INSERT, param1, param2, errMsg);
        // Zero affected rows throws, so a normal return is nonzero.
        if (ret == 0) {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    public static GenBilBilBillingInfo[] getByCmpId(AustinContext ctx, int cmpId) throws AustinException {
        int[] param1 = new int[]{cmpId};
        String[] param2 = null;
        String errMsg = "Failed to execute 'getByCmpId' on 'GenBilBilBillingInfo'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_BIL_BIL_BILLING_INFO_GETBYCMPID, param1, param2);
        query.setErrMsg(errMsg);
        // Returns all rows for the company, which may be an empty array.
        return (GenBilBilBillingInfo[])query.execute(GenBilBilBillingInfoTable.inst());
    }

    public static GenBilBilBillingInfo getByUsage(AustinContext ctx, int cmpId, String usage) throws AustinException {
        int[] param1 = new int[]{cmpId};
        String[] param2 = new String[]{usage};
        String errMsg = "Failed to execute 'getByUsage' on 'GenBilBilBillingInfo'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_BIL_BIL_BILLING_INFO_GETBYUSAGE, param1, param2);
        query.setErrMsg(errMsg);
        GenBilBilBillingInfo[] records = (GenBilBilBillingInfo[])query.execute(GenBilBilBillingInfoTable.inst());
        GenBilBilBillingInfo ret = null;
        // Zero rows give null, one row gives the record, and more than one throws.
        if (records.length > 1) {
            throw new AustinException("Too many values returned by GenBilBilBillingInfo.getByUsage(...).");
        }
        if (records.length == 1) {
            ret = records[0];
        }
        return ret;
    }

    public static int update(AustinContext ctx, GenBilBilBillingInfo record) throws AustinException {
        int[] param1 = new int[]{record.getCmpId()};
        // The strings here are rate first, then usage, the reverse of the order in insert.
        String[] param2 = new String[]{record.getRate() == Double.MIN_VALUE ? null : "" + record.getRate(), record.getUsage()};
        String errMsg = "Failed to execute 'update' on 'GenBilBilBillingInfo'.";
        int ret = 0;
        ret = ctx.getDBContext().executeUpdate(QueryXML.GEN_BIL_BIL_BILLING_INFO_UPDATE, param1, param2, errMsg);
        // An update that touches no row throws rather than returning 0.
        if (ret == 0) {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    public static int delByCompanyIdAndUsage(AustinContext ctx, int companyId, String usage) throws AustinException {
        int[] param1 = new int[]{companyId};
        String[] param2 = new String[]{usage};
        String errMsg = "Failed to execute 'delByCompanyIdAndUsage' on 'GenBilBilBillingInfo'.";
        // Unlike the other writes, there is no zero check: the affected count is returned, and 0
        // when nothing matched, without throwing.
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_BIL_BIL_BILLING_INFO_DELBYCOMPANYIDANDUSAGE, param1, param2, errMsg);
    }

    /**
     * With useArray false, the array class is unwrapped to its element type; a missing class is
     * rethrown as NoClassDefFoundError.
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
        // The zero-length EMPTY_ARRAY only supplies the element type for toArray.
        this._arrayTypeObj = GenBilBilBillingInfo.EMPTY_ARRAY;
    }

    public GenBilBilBillingInfoTable() {
        this.init();
    }

    static {
        // Resolves this class through the name of its array type
        cachedClass = cachedClass != null ? cachedClass : (GenBilBilBillingInfoTable.cachedClass = GenBilBilBillingInfoTable.loadClass("[L" + GenBilBilBillingInfoTable.class.getName() + ";", false));
        logger = Logger.getLogger(cachedClass.getName());
        // Built before the metadata maps exist; the constructor only sets _arrayTypeObj, so it
        // needs none of them.
        _inst = new GenBilBilBillingInfoTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        // Each column gets a map with NAME, TYPE and LENGTH, in the order processRecord reads the
        // columns; bil_rate is number(9,2).
        HashMap tmp = new HashMap();
        tmp.put("NAME", "bil_cmp_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9,0");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "bil_usage");
        tmp.put("TYPE", "varchar2");
        tmp.put("LENGTH", "256");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "bil_rate");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9,2");
        tableColumns.add(tmp);
        tableInfo.put("DROP_STMT", "\n drop table tbil_bil_billing_info cascade constraints;");
        // The create text keeps a literal {0} after the column list.
        tableInfo.put("CREATE_STMT", "\n create table tbil_bil_billing_info\n ( \n     bil_cmp_id                    number(9,0),\n     bil_usage                     varchar2(256),\n     bil_rate                      number(9,2)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym bil;\n create synonym bil for tbil_bil_billing_info;\n \n ");
        CMP_ID_DEFAULT_VALUE = -1;
        USAGE_DEFAULT_VALUE = "";
        RATE_DEFAULT_VALUE = -1.0;
    }
}
