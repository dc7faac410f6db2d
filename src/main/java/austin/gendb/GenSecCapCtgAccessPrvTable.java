/*
 * Maps the tsec_cap_ctg_access_prv table to GenSecCapCtgAccessPrv rows: reading, inserting and
 * deleting by cap id, plus schema metadata for building the table and its indexes. Reads use the
 * one shared instance returned by inst(): a query built from the context executes with it as its
 * result-set processor, process walks the rows, processRecord turns each row into a bean, and the
 * typed array goes back to the static helper. The static initializer fills the column, index and
 * DDL maps once at class load, and the getters only read those shared maps. Writes pass their
 * parameters to executeUpdate as an int array and a String array.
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

public class GenSecCapCtgAccessPrvTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger;
    /**
     * Maps each index name to its upper-case column list; indexList holds the same names in the
     * order they were added.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    /**
     * One map per column with NAME, TYPE and LENGTH keys, kept in the same order in which
     * processRecord reads columns 1 to 6.
     */
    public static ArrayList tableColumns;
    /**
     * Table-level DDL text under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;
    /**
     * Per index name, a map with TYPE, DROP_STMT and CREATE_STMT; it holds the same three index
     * names as indexes.
     */
    public static HashMap indexInfo;
    private static GenSecCapCtgAccessPrvTable _inst;
    /**
     * Values stored when a column comes back as SQL NULL; the static initializer sets them to -1,
     * and '\0' for viewable.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int CAP_ID_DEFAULT_VALUE;
    public static int NODE_ID_DEFAULT_VALUE;
    public static int SPEC_ID_DEFAULT_VALUE;
    public static char VIEWABLE_DEFAULT_VALUE;
    public static int TYPE_DEFAULT_VALUE;
    /**
     * Typed zero-length array handed to toArray so that process returns a GenSecCapCtgAccessPrv[]
     * rather than an Object[].
     */
    private Object[] _arrayTypeObj;
    /**
     * Caches the class found by classForName, whose name becomes the logger name.
     */
    static Class tableClass;
    
    public String getTableName() {
        return "tsec_cap_ctg_access_prv";
    }
    
    public ArrayList getColumns() {
        return GenSecCapCtgAccessPrvTable.tableColumns;
    }
    
    public HashMap getIndexes() {
        return GenSecCapCtgAccessPrvTable.indexes;
    }
    
    public ArrayList getIndexList() {
        return GenSecCapCtgAccessPrvTable.indexList;
    }
    
    /**
     * An unknown index name gives null, which isIndexUnique then treats as not unique.
     */
    public String getIndexType(final String indexName) {
        final HashMap indexDetails = (HashMap) GenSecCapCtgAccessPrvTable.indexInfo.get(indexName);
        if (indexDetails != null) {
            return (String) indexDetails.get("TYPE");
        }
        return null;
    }
    
    /**
     * Example: CAP_0_UK has type UNIQUE_KEY and gives true; ISEC_CAP_0 and ISEC_CAP_1 are
     * NON_UNIQUE_INDEX and give false.
     */
    public boolean isIndexUnique(final String indexName) {
        final String type = this.getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * Returns the list stored in the shared map itself, so a caller that changes it changes it for
     * every later call; an unknown name gives null.
     */
    public ArrayList getIndexColumns(final String indexName) {
        return (ArrayList) this.getIndexes().get(indexName);
    }
    
    /**
     * Null only if the public tableInfo field has been set to null, since the static initializer
     * always fills it.
     */
    public String getDropSql() {
        if (GenSecCapCtgAccessPrvTable.tableInfo != null) {
            return (String) GenSecCapCtgAccessPrvTable.tableInfo.get("DROP_STMT");
        }
        return null;
    }
    
    public String getCreateSql() {
        if (GenSecCapCtgAccessPrvTable.tableInfo != null) {
            return (String) GenSecCapCtgAccessPrvTable.tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    
    public String getSynonymSql() {
        if (GenSecCapCtgAccessPrvTable.tableInfo != null) {
            return (String) GenSecCapCtgAccessPrvTable.tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    
    public String getIndexDropSql(final String indexName) {
        final HashMap indexDetails = (HashMap) GenSecCapCtgAccessPrvTable.indexInfo.get(indexName);
        if (indexDetails != null) {
            return (String) indexDetails.get("DROP_STMT");
        }
        return null;
    }
    
    public String getIndexCreateSql(final String indexName) {
        final HashMap indexDetails = (HashMap) GenSecCapCtgAccessPrvTable.indexInfo.get(indexName);
        if (indexDetails != null) {
            return (String) indexDetails.get("CREATE_STMT");
        }
        return null;
    }
    
    /**
     * The single processor built at class load; process keeps its row list local, so every query
     * can share this one instance.
     */
    public static IRsProcessor inst() {
        return GenSecCapCtgAccessPrvTable._inst;
    }
    
    /**
     * Reads every remaining row, keeps the non-null results of processRecord in result-set order,
     * and returns them as a GenSecCapCtgAccessPrv[]; an empty result set gives a zero-length
     * array. The reading is timed between beginIteration and endIteration on the context's
     * performance log.
     */
    public Object process(final AustinContext context, final ResultSet rs) throws AustinException, SQLException {
        final ArrayList genSecCapCtgAccessPrvList = new ArrayList();
        int i = 0;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            ++i;
            final GenSecCapCtgAccessPrv row = this.processRecord(context, rs);
            if (row != null) {
                genSecCapCtgAccessPrvList.add(row);
            }
        }
        // Because _arrayTypeObj is a GenSecCapCtgAccessPrv[], toArray allocates an array of that
        // runtime type, which the casts in execDynQuery and getByCapId depend on; an Object[] here
        // would make those casts throw ClassCastException.
        final Object[] result = genSecCapCtgAccessPrvList.toArray(this._arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }
    
    /**
     * Reads columns by position, so the query's select list must be company id, cap id, node id,
     * spec id, viewable and type, in that order.
     */
    public GenSecCapCtgAccessPrv processRecord(final AustinContext context, final ResultSet rs) throws AustinException, SQLException {
        // SQL NULL columns map to the column's default value
        int tmpInt = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is consulted only on 0 to tell a stored 0 from
        // NULL; example: NULL gives -1, a stored 0 stays 0 and 5 stays 5.
        final int cap_company_id = (tmpInt == 0) ? (rs.wasNull() ? GenSecCapCtgAccessPrvTable.COMPANY_ID_DEFAULT_VALUE : tmpInt) : tmpInt;
        tmpInt = rs.getInt(2);
        final int cap_cap_id = (tmpInt == 0) ? (rs.wasNull() ? GenSecCapCtgAccessPrvTable.CAP_ID_DEFAULT_VALUE : tmpInt) : tmpInt;
        tmpInt = rs.getInt(3);
        final int cap_node_id = (tmpInt == 0) ? (rs.wasNull() ? GenSecCapCtgAccessPrvTable.NODE_ID_DEFAULT_VALUE : tmpInt) : tmpInt;
        tmpInt = rs.getInt(4);
        final int cap_spec_id = (tmpInt == 0) ? (rs.wasNull() ? GenSecCapCtgAccessPrvTable.SPEC_ID_DEFAULT_VALUE : tmpInt) : tmpInt;
        final String tmpChar = rs.getString(5);
        // A NULL string gives '\0'; otherwise only the first character is kept, so "AB" gives 'A'.
        final char cap_viewable = (tmpChar == null) ? GenSecCapCtgAccessPrvTable.VIEWABLE_DEFAULT_VALUE : tmpChar.charAt(0);
        tmpInt = rs.getInt(6);
        final int cap_type = (tmpInt == 0) ? (rs.wasNull() ? GenSecCapCtgAccessPrvTable.TYPE_DEFAULT_VALUE : tmpInt) : tmpInt;
        return new GenSecCapCtgAccessPrv(cap_company_id, cap_cap_id, cap_node_id, cap_spec_id, cap_viewable, cap_type);
    }
    
    /**
     * Runs the given SQL text unchanged and maps its rows through processRecord, so its select
     * list must follow the column order that method expects.
     */
    public static GenSecCapCtgAccessPrv[] execDynQuery(final AustinContext context, final String sqlStmt) throws AustinException {
        final IQuery query = context.getDBContext().newQuery(sqlStmt);
        return (GenSecCapCtgAccessPrv[])(Object[])query.execute(inst());
    }
    
    /**
     * Binds the five ints in the order company, cap, node, spec, type, and viewable as a
     * one-character string. A result of 0 from executeUpdate is turned into an AustinException
     * carrying the same message; any other count is returned.
     */
    public static int insert(final AustinContext context, final GenSecCapCtgAccessPrv gen_sec_cap_ctg_access_prv) throws AustinException {
        final String errMsg = "Failed to insert 'GenSecCapCtgAccessPrv' object.";
        final int[] intList = { gen_sec_cap_ctg_access_prv.getCompanyId(), gen_sec_cap_ctg_access_prv.getCapId(), gen_sec_cap_ctg_access_prv.getNodeId(), gen_sec_cap_ctg_access_prv.getSpecId(), gen_sec_cap_ctg_access_prv.getType() };
        final String[] strList = { String.valueOf(gen_sec_cap_ctg_access_prv.getViewable()) };
        final int result = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_CAP_CTG_ACCESS_PRV_INSERT, intList, strList, errMsg);
        if (result == 0) {
            throw new AustinException(errMsg);
        }
        return result;
    }
    
    /**
     * Returns the rows whose cap id equals the argument as a typed array; the error message is
     * attached to the query before it runs.
     */
    public static GenSecCapCtgAccessPrv[] getByCapId(final AustinContext context, final int cap_cap_id) throws AustinException {
        final int[] intParams = { cap_cap_id };
        final String[] strParams = null;
        final String errMsg = "Failed to execute 'getByCapId' on 'GenSecCapCtgAccessPrv'.";
        final IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_CAP_CTG_ACCESS_PRV_GETBYCAPID, intParams, strParams);
        query.setErrMsg(errMsg);
        return (GenSecCapCtgAccessPrv[])(Object[])query.execute(inst());
    }
    
    /**
     * Returns executeUpdate's result as is; unlike insert, a result of 0 is returned rather than
     * thrown.
     */
    public static int delByCapId(final AustinContext context, final int cap_cap_id) throws AustinException {
        final int[] intParams = { cap_cap_id };
        final String errMsg = "Failed to execute 'delByCapId' on 'GenSecCapCtgAccessPrv'.";
        return context.getDBContext().executeUpdate(QueryXML.GEN_SEC_CAP_CTG_ACCESS_PRV_DELBYCAPID, intParams, null, errMsg);
    }
    
    /**
     * Loads a class by name; with classNameIsArray false the name must be an array descriptor and
     * its element class is returned. Example: "[Laustin.gendb.GenSecCapCtgAccessPrvTable;" loads
     * the array class and yields GenSecCapCtgAccessPrvTable. A class that cannot be found becomes
     * a NoClassDefFoundError.
     */
    static Class classForName(final String className, final boolean classNameIsArray) {
        try {
            final Class tmpClass = Class.forName(className);
            return classNameIsArray ? tmpClass : tmpClass.getComponentType();
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    private void this_() {
        this._arrayTypeObj = GenSecCapCtgAccessPrv.EMPTY_ARRAY;
    }
    
    public GenSecCapCtgAccessPrvTable() {
        this_();
    }
    
    static {
        Class loggerClass;
        // Fills tableClass on first use, so the logger ends up named
        // austin.gendb.GenSecCapCtgAccessPrvTable.
        if ((loggerClass = GenSecCapCtgAccessPrvTable.tableClass) == null) {
            loggerClass = (GenSecCapCtgAccessPrvTable.tableClass = classForName("[Laustin.gendb.GenSecCapCtgAccessPrvTable;", false));
        }
        GenSecCapCtgAccessPrvTable.logger = Logger.getLogger(loggerClass.getName());
        // _inst is built before the maps below, which works because the constructor touches only
        // _arrayTypeObj.
        GenSecCapCtgAccessPrvTable._inst = new GenSecCapCtgAccessPrvTable();
        GenSecCapCtgAccessPrvTable.indexes = new HashMap();
        GenSecCapCtgAccessPrvTable.indexList = new ArrayList();
        GenSecCapCtgAccessPrvTable.tableColumns = new ArrayList();
        GenSecCapCtgAccessPrvTable.tableInfo = new HashMap();
        GenSecCapCtgAccessPrvTable.indexInfo = new HashMap();
        // Columns are added in the same order in which processRecord reads them by position.
        final HashMap col = new HashMap();
        col.put("NAME", "cap_company_id");
        col.put("TYPE", "number");
        col.put("LENGTH", "9, 0");
        GenSecCapCtgAccessPrvTable.tableColumns.add(col);
        final HashMap col2 = new HashMap();
        col2.put("NAME", "cap_cap_id");
        col2.put("TYPE", "number");
        col2.put("LENGTH", "9, 0");
        GenSecCapCtgAccessPrvTable.tableColumns.add(col2);
        final HashMap col3 = new HashMap();
        col3.put("NAME", "cap_node_id");
        col3.put("TYPE", "number");
        col3.put("LENGTH", "9, 0");
        GenSecCapCtgAccessPrvTable.tableColumns.add(col3);
        final HashMap col4 = new HashMap();
        col4.put("NAME", "cap_spec_id");
        col4.put("TYPE", "number");
        col4.put("LENGTH", "9, 0");
        GenSecCapCtgAccessPrvTable.tableColumns.add(col4);
        final HashMap col5 = new HashMap();
        col5.put("NAME", "cap_viewable");
        col5.put("TYPE", "char");
        col5.put("LENGTH", "");
        GenSecCapCtgAccessPrvTable.tableColumns.add(col5);
        final HashMap col6 = new HashMap();
        col6.put("NAME", "cap_type");
        col6.put("TYPE", "number");
        col6.put("LENGTH", "9, 0");
        GenSecCapCtgAccessPrvTable.tableColumns.add(col6);
        // The unique key goes into indexInfo here, but into indexes and indexList only at the end,
        // after the two plain indexes.
        final HashMap uk1 = new HashMap();
        uk1.put("TYPE", "UNIQUE_KEY");
        uk1.put("DROP_STMT", "alter table tsec_cap_ctg_access_prv drop \n     constraint cap_0_uk;");
        uk1.put("CREATE_STMT", "alter table tsec_cap_ctg_access_prv add \n     constraint cap_0_uk\n         unique (cap_cap_id, cap_spec_id, cap_node_id);");
        GenSecCapCtgAccessPrvTable.indexInfo.put("CAP_0_UK", uk1);
        GenSecCapCtgAccessPrvTable.tableInfo.put("DROP_STMT", "\n drop table tsec_cap_ctg_access_prv cascade constraints;");
        // The CREATE text keeps a {0} placeholder after the column list, as the two index CREATE
        // statements do.
        GenSecCapCtgAccessPrvTable.tableInfo.put("CREATE_STMT", "\n create table tsec_cap_ctg_access_prv\n ( \n     cap_company_id                number(9, 0),\n     cap_cap_id                    number(9, 0),\n     cap_node_id                   number(9, 0),\n     cap_spec_id                   number(9, 0),\n     cap_viewable                  char,\n     cap_type                      number(9, 0),\n     constraint cap_0_uk\n         unique (cap_cap_id, cap_spec_id, cap_node_id)\n ) {0}\n ;\n ");
        // One text drops the short synonym cap and then creates it again for the table.
        GenSecCapCtgAccessPrvTable.tableInfo.put("SYNONYM_STMT", "\n drop synonym cap;\n create synonym cap for tsec_cap_ctg_access_prv;\n \n ");
        final ArrayList col_cap_0 = new ArrayList();
        final HashMap detail_cap_0 = new HashMap();
        col_cap_0.add("CAP_COMPANY_ID");
        col_cap_0.add("CAP_CAP_ID");
        col_cap_0.add("CAP_NODE_ID");
        col_cap_0.add("CAP_SPEC_ID");
        col_cap_0.add("CAP_VIEWABLE");
        GenSecCapCtgAccessPrvTable.indexes.put("ISEC_CAP_0", col_cap_0);
        GenSecCapCtgAccessPrvTable.indexList.add("ISEC_CAP_0");
        detail_cap_0.put("TYPE", "NON_UNIQUE_INDEX");
        detail_cap_0.put("DROP_STMT", "drop index isec_cap_0;");
        detail_cap_0.put("CREATE_STMT", "create index isec_cap_0 on tsec_cap_ctg_access_prv (\n         cap_company_id,\n         cap_cap_id,\n         cap_node_id,\n         cap_spec_id,\n         cap_viewable\n )\n {0};");
        GenSecCapCtgAccessPrvTable.indexInfo.put("ISEC_CAP_0", detail_cap_0);
        // Stored under ISEC_CAP_1: the same columns as ISEC_CAP_0 without the company id.
        final ArrayList col_cap_2 = new ArrayList();
        final HashMap detail_cap_2 = new HashMap();
        col_cap_2.add("CAP_CAP_ID");
        col_cap_2.add("CAP_NODE_ID");
        col_cap_2.add("CAP_SPEC_ID");
        col_cap_2.add("CAP_VIEWABLE");
        GenSecCapCtgAccessPrvTable.indexes.put("ISEC_CAP_1", col_cap_2);
        GenSecCapCtgAccessPrvTable.indexList.add("ISEC_CAP_1");
        detail_cap_2.put("TYPE", "NON_UNIQUE_INDEX");
        detail_cap_2.put("DROP_STMT", "drop index isec_cap_1;");
        detail_cap_2.put("CREATE_STMT", "create index isec_cap_1 on tsec_cap_ctg_access_prv (\n         cap_cap_id,\n         cap_node_id,\n         cap_spec_id,\n         cap_viewable\n )\n {0};");
        GenSecCapCtgAccessPrvTable.indexInfo.put("ISEC_CAP_1", detail_cap_2);
        // Listed in cap, spec, node order, matching the unique constraint rather than the table's
        // column order.
        final ArrayList col_cap_0_uk = new ArrayList();
        col_cap_0_uk.add("CAP_CAP_ID");
        col_cap_0_uk.add("CAP_SPEC_ID");
        col_cap_0_uk.add("CAP_NODE_ID");
        GenSecCapCtgAccessPrvTable.indexes.put("CAP_0_UK", col_cap_0_uk);
        GenSecCapCtgAccessPrvTable.indexList.add("CAP_0_UK");
        // These match the bean's unset values, so a NULL column and a field that was never set
        // look the same.
        GenSecCapCtgAccessPrvTable.COMPANY_ID_DEFAULT_VALUE = -1;
        GenSecCapCtgAccessPrvTable.CAP_ID_DEFAULT_VALUE = -1;
        GenSecCapCtgAccessPrvTable.NODE_ID_DEFAULT_VALUE = -1;
        GenSecCapCtgAccessPrvTable.SPEC_ID_DEFAULT_VALUE = -1;
        GenSecCapCtgAccessPrvTable.VIEWABLE_DEFAULT_VALUE = '\0';
        GenSecCapCtgAccessPrvTable.TYPE_DEFAULT_VALUE = -1;
    }
}
