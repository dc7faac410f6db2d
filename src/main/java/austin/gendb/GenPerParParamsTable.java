/*
 * Maps the tper_par_params table to GenPerParParams objects and back, and describes the table's
 * columns, index and DDL for schema tooling through IGenDBTable. The static query helpers get a
 * query or update from the context's DB context and bind int and string parameters in order.
 * Queries hand their result sets to the single shared instance returned by inst(), whose process
 * method reads each row through processRecord and returns a GenPerParParams[] that the helpers
 * cast. At class load the first static block names the logger, and the second creates the shared
 * instance and fills the maps the getters read.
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

/**
 * This class represents the tper_par_params table.
 */
public class GenPerParParamsTable implements IRsProcessor, IGenDBTable {

    static private Logger logger;
    /*
     * Table definition
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    /**
     * tableInfo holds the table's DROP_STMT, CREATE_STMT and SYNONYM_STMT strings; indexInfo maps
     * each index name to a map with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo;
    public static HashMap indexInfo;

    // fields
    public String getTableName() {
        return "tper_par_params";
    }

    public ArrayList getColumns() {
        return tableColumns;
    }

    // indexes
    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns null when the name is not a key of indexInfo; HashMap lookups are case-sensitive, so
     * "iper_par_0" finds nothing.
     */
    public String getIndexType(String indexName) {
        HashMap index = (HashMap) indexInfo.get(indexName);
        if (index != null) {
            return (String) index.get("TYPE");
        }
        return null;
    }

    /**
     * An unknown name gives a null type and so false. The only index defined here has type
     * NON_UNIQUE_INDEX, so it also gives false.
     */
    public boolean isIndexUnique(String indexName) {
        String t = getIndexType(indexName);
        boolean b = false;
        if ("UNIQUE_INDEX".equals(t) || "UNIQUE_KEY".equals(t)) {
            b = true;
        }
        return b;
    }

    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    // SQL
    public String getDropSql() {
        if (tableInfo != null) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * The returned text keeps a {0} placeholder after the column list, left for the caller to
     * substitute before running it.
     */
    public String getCreateSql() {
        if (tableInfo != null) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (tableInfo != null) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap index = (HashMap) indexInfo.get(indexName);
        if (index != null) {
            return (String) index.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap index = (HashMap) indexInfo.get(indexName);
        if (index != null) {
            return (String) index.get("CREATE_STMT");
        }
        return null;
    }
    private static GenPerParParamsTable _inst;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int INSTANCE_ID_DEFAULT_VALUE = -1;
    public static String DISPLAY_NAME_DEFAULT_VALUE = "";
    public static String PARAM_VALUE_DEFAULT_VALUE = "";
    /**
     * Typed zero-length array passed to toArray, so that process returns a GenPerParParams[]
     * rather than an Object[]; the static helpers' casts depend on this.
     */
    private Object[] _arrayTypeObj;

    /**
     * Returns the one processor instance created in the second static block, which every query
     * helper shares.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads rows until rs.next() is false and converts each through processRecord, skipping any
     * null result, between begin and end markers on the context's performance log. An empty result
     * set gives a zero-length GenPerParParams[].
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int resultSetCount = 0;
        ArrayList list = new ArrayList();
        GenPerParParams elem = null;
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        for (;;) {
            if (!rs.next()) {
                break;
            }
            resultSetCount++;
            elem = processRecord(ctx, rs);
            if (elem != null) {
                list.add(elem);
            }
        }
        Object[] result = list.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }

    /**
     * Reads columns by position 1 to 4, so a query's select list must give company id, instance
     * id, display name and param value in that order. For example, a NULL par_company_id reads as
     * 0 with wasNull true and becomes -1, while a stored 0 stays 0. A NULL display name becomes an
     * empty string.
     */
    public GenPerParParams processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int companyId;
        int instanceId;
        String displayName;
        String paramValue;
        // a 0 read from a NULL column falls back to the default value
        if ((companyId = rs.getInt(1)) == 0 && rs.wasNull()) {
            companyId = COMPANY_ID_DEFAULT_VALUE;
        }
        if ((instanceId = rs.getInt(2)) == 0 && rs.wasNull()) {
            instanceId = INSTANCE_ID_DEFAULT_VALUE;
        }
        if ((displayName = rs.getString(3)) == null) {
            displayName = DISPLAY_NAME_DEFAULT_VALUE;
        }
        if ((paramValue = rs.getString(4)) == null) {
            paramValue = PARAM_VALUE_DEFAULT_VALUE;
        }
        return new GenPerParParams(companyId, instanceId, displayName, paramValue);
    }

    /**
     * Runs the caller's SQL text as given; its rows must follow the column order that
     * processRecord expects.
     */
    public static GenPerParParams[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenPerParParams[]) ctx.getDBContext().newQuery(query).execute(GenPerParParamsTable.inst());
    }

    /**
     * Binds the company and instance ids as int parameters and the two strings as string
     * parameters of the insert query. Returns the update count, and turns a count of 0 into an
     * AustinException carrying errMsg.
     */
    public static int insert(AustinContext ctx, GenPerParParams elem) throws AustinException {
        String errMsg = "Failed to insert 'GenPerParParams' object.";
        int[] intParams = new int[]{elem.getCompanyId(), elem.getInstanceId()};
        String[] strParams = new String[]{elem.getDisplayName(), elem.getParamValue()};
        int separator = 0;
        if ((separator = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAR_PARAMS_INSERT, intParams, strParams, errMsg)) == 0) {
            throw new AustinException(errMsg);
        }
        return separator;
    }

    /**
     * Passes null for the string parameters because the query takes only the two ids; the array is
     * empty when no row matches.
     */
    public static GenPerParParams[] getByInstance(AustinContext ctx, int company_id, int instance_id) throws AustinException {
        int[] intParams = new int[]{company_id, instance_id};
        String[] strParams = null;
        String errMsg = "Failed to execute 'getByInstance' on 'GenPerParParams'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAR_PARAMS_GETBYINSTANCE, intParams, strParams);
        query.setErrMsg(errMsg);
        return (GenPerParParams[]) query.execute(GenPerParParamsTable.inst());
    }

    public static GenPerParParams[] getByDisplayName(AustinContext ctx, int companyId, int instanceId, String displayName) throws AustinException {
        int[] intValues = new int[]{companyId, instanceId};
        String[] stringValues = new String[]{displayName};
        String errMsg = "Failed to execute 'getByDisplayName' on 'GenPerParParams'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAR_PARAMS_GETBYDISPLAYNAME, intValues, stringValues);
        query.setErrMsg(errMsg);
        return (GenPerParParams[]) query.execute(GenPerParParamsTable.inst());
    }

    /**
     * Returns the affected row count; unlike insert, a count of 0 is returned rather than raised
     * as an error.
     */
    public static int delByInstance(AustinContext ctx, int company_id, int instance_id) throws AustinException {
        int[] intParams = new int[]{company_id, instance_id};
        String[] strParams = null;
        String errMsg = "Failed to execute 'delByInstance' on 'GenPerParParams'.";
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAR_PARAMS_DELBYINSTANCE, intParams, strParams, errMsg);
    }

    /**
     * Binds only the company id and the param value, with no instance id, and returns the affected
     * row count.
     */
    public static int delByParamValue(AustinContext ctx, int company_id, String paramValue) throws AustinException {
        int[] intParams = new int[]{company_id};
        String[] strParams = new String[]{paramValue};
        String errMsg = "Failed to execute 'delByParamValue' on 'GenPerParParams'.";
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAR_PARAMS_DELBYPARAMVALUE, intParams, strParams, errMsg);
    }

    private final void initDefaults() {
        this._arrayTypeObj = GenPerParParams.EMPTY_ARRAY;
    }

    public GenPerParParamsTable() {
        initDefaults();
    }

    static Class cachedClass;
    static {
        // Java runs static initializers in textual order, so this block runs before the one that
        // fills the maps. cachedClass starts as null, so the array class name is loaded here. With
        // flag false it is reduced to its component type, and the logger is named after
        // GenPerParParamsTable.
        Class clas = cachedClass;
        if (clas == null)
        {
            clas = classForName("[Laustin.gendb.GenPerParParamsTable;", false);
            cachedClass = clas;
        }
        logger = Logger.getLogger(clas.getName());
    }

    /**
     * Loads class s by name. When flag is false it returns the component type, which for an array
     * name like the one above is the element class. A missing class becomes a NoClassDefFoundError
     * with the same message, which makes class initialization fail.
     */
    static Class classForName(String s, boolean flag)
    {
        try
        {
            Class obj = Class.forName(s);
            if(!flag)
                obj = obj.getComponentType();
            return obj;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    static {
        // Creates the shared processor and the description maps. Getters such as getColumns and
        // getIndexes return these same objects, so every caller sees any change made to them.
        _inst = new GenPerParParamsTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap columnDefCompanyId = new HashMap();
        columnDefCompanyId.put("NAME", "par_company_id");
        columnDefCompanyId.put("TYPE", "number");
        columnDefCompanyId.put("LENGTH", "9, 0");
        tableColumns.add(columnDefCompanyId);
        HashMap columnDefInstanceId = new HashMap();
        columnDefInstanceId.put("NAME", "par_instance_id");
        columnDefInstanceId.put("TYPE", "number");
        columnDefInstanceId.put("LENGTH", "9, 0");
        tableColumns.add(columnDefInstanceId);
        HashMap columnDefDisplayName = new HashMap();
        columnDefDisplayName.put("NAME", "par_display_name");
        columnDefDisplayName.put("TYPE", "varchar2");
        columnDefDisplayName.put("LENGTH", "100");
        tableColumns.add(columnDefDisplayName);
        HashMap columnDefParamValue = new HashMap();
        columnDefParamValue.put("NAME", "par_param_value");
        columnDefParamValue.put("TYPE", "varchar2");
        columnDefParamValue.put("LENGTH", "1000");
        tableColumns.add(columnDefParamValue);
        tableInfo.put("DROP_STMT", "\n drop table tper_par_params cascade constraints;");
        tableInfo.put(
                "CREATE_STMT",
                "\n create table tper_par_params\n "
                + "( \n     par_company_id                number(9, 0),\n     par_instance_id               number(9, 0),\n     par_display_name              varchar2(100),\n"
                + "     par_param_value               varchar2(1000)\n ) {0}\n "
                + ";\n ");
        tableInfo.put(
                "SYNONYM_STMT",
                "\n drop synonym par;\n create synonym par for tper_par_params;\n \n ");
        // Defines one non-unique index, IPER_PAR_0, on par_instance_id. The getters look its name
        // up in indexes, indexList and indexInfo separately, so the name must be added to all
        // three in the same form.
        java.util.ArrayList columns;
        HashMap indexDefInstanceId_0;
        columns = new ArrayList();
        indexDefInstanceId_0 = new HashMap();
        columns.add("PAR_INSTANCE_ID");
        indexes.put("IPER_PAR_0", columns);
        indexList.add("IPER_PAR_0");
        indexDefInstanceId_0.put("TYPE", "NON_UNIQUE_INDEX");
        indexDefInstanceId_0.put("DROP_STMT", "drop index iper_par_0;");
        indexDefInstanceId_0.put(
                "CREATE_STMT",
                "create index iper_par_0 on tper_par_params (\n"
                + "         par_instance_id\n"
                + " )\n"
                + " {0};");
        indexInfo.put("IPER_PAR_0", indexDefInstanceId_0);
    }
}
