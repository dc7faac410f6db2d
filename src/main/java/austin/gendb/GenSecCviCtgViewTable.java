/*
 * Describes the tsec_cvi_ctg_view table as static data and turns its result-set rows into
 * GenSecCviCtgView objects. The static blocks run once at class load and fill shared collections:
 * column descriptors, index column lists, and DDL strings. The IGenDBTable getters return those
 * collections and strings directly. The static helpers run named QueryXML statements through the
 * context's DB context. Each query uses the single instance from inst() as its row processor,
 * which reads columns by position and replaces SQL NULLs with the -1 or "" defaults.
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

public class GenSecCviCtgViewTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenSecCviCtgViewTable.class.getName());

    /**
     * indexes maps an upper-case index name to its ordered column-name list. indexList keeps the
     * names in registration order. Static blocks run in textual order, so the list ends up as
     * ISEC_CVI_0, then CVI_0_UK.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();

    /**
     * tableInfo holds table-level DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT. indexInfo
     * maps each index name to a map holding TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    /**
     * Shared processor returned by inst(). The constructor only sets the instance array-type
     * field, so building it here does not depend on the static blocks below having run.
     */
    private static GenSecCviCtgViewTable _inst = new GenSecCviCtgViewTable();

    static {
        // tableColumns
        HashMap tableColumn = new HashMap();
        // Each column descriptor is a map with NAME, TYPE and LENGTH keys. For number columns,
        // LENGTH holds precision and scale as text, for example "9, 0".
        tableColumn.put("NAME", "cvi_company_id");
        tableColumn.put("TYPE", "number");
        tableColumn.put("LENGTH", "9, 0");
        // Columns are added in the same order as in CREATE_STMT, and processRecord reads positions
        // 1 to 5 in that order.
        tableColumns.add(tableColumn);

        tableColumn = new HashMap();
        tableColumn.put("NAME", "cvi_object_id");
        tableColumn.put("TYPE", "number");
        tableColumn.put("LENGTH", "9, 0");
        tableColumns.add(tableColumn);

        tableColumn = new HashMap();
        tableColumn.put("NAME", "cvi_object_type");
        tableColumn.put("TYPE", "varchar2");
        tableColumn.put("LENGTH", "1000");
        tableColumns.add(tableColumn);

        tableColumn = new HashMap();
        tableColumn.put("NAME", "cvi_view_name");
        tableColumn.put("TYPE", "varchar2");
        tableColumn.put("LENGTH", "100");
        tableColumns.add(tableColumn);

        tableColumn = new HashMap();
        tableColumn.put("NAME", "cvi_view_id");
        tableColumn.put("TYPE", "number");
        tableColumn.put("LENGTH", "9, 0");
        tableColumns.add(tableColumn);

        HashMap indexDescr = null;

        // Index: CVI_0_UK
        indexDescr = new HashMap();
        indexDescr.put("TYPE", "UNIQUE_KEY");
        // The unique key's TYPE and DDL are registered here, but its column list is added in the
        // third static block.
        indexDescr.put("DROP_STMT", "alter table tsec_cvi_ctg_view drop \n     constraint cvi_0_uk;");
        indexDescr.put("CREATE_STMT", "alter table tsec_cvi_ctg_view add \n     constraint cvi_0_uk\n         unique (cvi_company_id, cvi_object_id, cvi_object_type, cvi_view_name);");
        indexInfo.put("CVI_0_UK", indexDescr);

        // Table Info
        tableInfo.put("DROP_STMT", "\n drop table tsec_cvi_ctg_view cascade constraints;");
        // The {0} slot after the closing parenthesis is not filled in this class; getCreateSql
        // returns the text with the slot still in it.
        tableInfo.put("CREATE_STMT", "\n create table tsec_cvi_ctg_view\n ( \n     cvi_company_id                number(9, 0),\n     cvi_object_id                 number(9, 0),\n     cvi_object_type               varchar2(1000),\n     cvi_view_name                 varchar2(100),\n     cvi_view_id                   number(9, 0),\n     constraint cvi_0_uk\n         unique (cvi_company_id, cvi_object_id, cvi_object_type, cvi_view_name)\n ) {0}\n ;\n ");
        // One string holds two statements: it drops synonym cvi, then recreates it for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cvi;\n create synonym cvi for tsec_cvi_ctg_view;\n \n ");
    }

    static {
        // Registers the non-unique index. Its column order starts with cvi_view_id, unlike the
        // unique key, which starts with cvi_company_id.
        ArrayList index = new ArrayList();
        HashMap indexInfoEntry = new HashMap();

// NORMAL INDEX
        // Index Column List
        index.add("CVI_VIEW_ID");
        index.add("CVI_OBJECT_ID");
        index.add("CVI_OBJECT_TYPE");
        index.add("CVI_VIEW_NAME");

        // Index Indexes HashMap
        indexes.put("ISEC_CVI_0", index);

        // Index List
        indexList.add("ISEC_CVI_0");

        //Index Info
        indexInfoEntry.put("TYPE", "NON_UNIQUE_INDEX");

        indexInfoEntry.put("DROP_STMT", "drop index isec_cvi_0;");
        indexInfoEntry.put("CREATE_STMT", "create index isec_cvi_0 on tsec_cvi_ctg_view (\n         cvi_view_id,\n         cvi_object_id,\n         cvi_object_type,\n         cvi_view_name\n )\n {0};");
        indexInfo.put("ISEC_CVI_0", indexInfoEntry);

    }

    static {
        // Adds the CVI_0_UK column list to indexes and indexList, completing the entry whose TYPE
        // was set in the first block. getIndexType("CVI_0_UK") therefore returns UNIQUE_KEY.
        ArrayList index = new ArrayList();

// UNIQUE KEY
        // Index Column List
        index.add("CVI_COMPANY_ID");
        index.add("CVI_OBJECT_ID");
        index.add("CVI_OBJECT_TYPE");
        index.add("CVI_VIEW_NAME");

        // Index Indexes HashMap
        indexes.put("CVI_0_UK", index);

        // Index List
        indexList.add("CVI_0_UK");
    }

    /*
     * Implementation
     */
    public String getTableName() {
        return "tsec_cvi_ctg_view";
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
     * Returns null for a name not present in indexInfo.
     */
    public String getIndexType(String indexName) {
        HashMap indexProper = (HashMap) indexInfo.get(indexName);
        if (indexProper != null) {
            return (String) indexProper.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // The constant-first equals calls keep a null type from throwing. Here CVI_0_UK gives
        // true, ISEC_CVI_0 gives false, and an unknown name gives false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the shared static list itself, so changes made by a caller are visible to every
     * later caller.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    //Table Creation SQLs
    public String getDropSql() {
        if (tableInfo != null) {
            // Returns the stored string unchanged, including its leading newline and trailing
            // semicolon.
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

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

    //Index Creation SQLs
    public String getIndexDropSql(String indexName) {
        HashMap indexProper = (HashMap) indexInfo.get(indexName);
        if (indexProper != null) {
            return (String) indexProper.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexProper = (HashMap) indexInfo.get(indexName);
        if (indexProper != null) {
            return (String) indexProper.get("CREATE_STMT");
        }
        return null;
    }

    /*
     * Static Implementation
     */
    private Object[] _arrayTypeObj;
    /**
     * Values substituted for SQL NULL in processRecord. They are public, static and non-final, so
     * reassigning one changes every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_ID_DEFAULT_VALUE = -1;
    public static String OBJECT_TYPE_DEFAULT_VALUE = "";
    public static String VIEW_NAME_DEFAULT_VALUE = "";
    public static int VIEW_ID_DEFAULT_VALUE = -1;

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every row through processRecord and collects non-null results, bracketing the loop
     * with perf-log begin and end calls under one iteration name.
     */
    public Object process(AustinContext aContext, ResultSet rs) throws AustinException, SQLException {
        ArrayList vRet = new ArrayList();

        int rsCount = 0;
        aContext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        while (rs.next()) {
            rsCount++;
            GenSecCviCtgView obj = processRecord(aContext, rs);
            if (obj != null) {
                vRet.add(obj);
            }
        }
        // Passing the typed empty array makes toArray return a GenSecCviCtgView[]. That is what
        // lets callers such as getById cast the result; a plain Object[] would fail the cast.
        Object[] ret = vRet.toArray(_arrayTypeObj);
        aContext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ret;
    }

    /**
     * getInt returns 0 for SQL NULL, so wasNull tells a stored zero from a missing value. For
     * example, a NULL company id reads as 0, wasNull is true, and the result is -1; a stored 0
     * stays 0. getString returns null for NULL, which becomes "". The select must return columns 1
     * to 5 in table order.
     */
    public GenSecCviCtgView processRecord(AustinContext aContext, ResultSet rs) throws AustinException, SQLException {
        int val1;
        String val2;
        return new GenSecCviCtgView(
                ((val1 = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : val1) : val1),
                ((val1 = rs.getInt(2)) == 0 ? (rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : val1) : val1),
                ((val2 = rs.getString(3)) == null ? OBJECT_TYPE_DEFAULT_VALUE : val2),
                ((val2 = rs.getString(4)) == null ? VIEW_NAME_DEFAULT_VALUE : val2),
                ((val1 = rs.getInt(5)) == 0 ? (rs.wasNull() ? VIEW_ID_DEFAULT_VALUE : val1) : val1)
        );
    }

    /**
     * Runs caller-supplied SQL text as is. The select list must follow the positional layout that
     * processRecord expects.
     */
    public static GenSecCviCtgView[] execDynQuery(AustinContext aContext, String aQuery) throws AustinException {
        return (GenSecCviCtgView[]) aContext.getDBContext().newQuery(aQuery).execute(inst());
    }

    /**
     * Binds company and object id as ints and type and name as strings, in the order shown; no
     * view id is passed. A zero row count is turned into an AustinException carrying errMsg.
     */
    public static int insert(AustinContext aContext, GenSecCviCtgView aObject) throws AustinException {
        String errMsg = "Failed to insert 'GenSecCviCtgView' object.";
        int[] iParamArr = {
            aObject.getCompanyId(),
            aObject.getObjectId()
        };

        String[] sParamArr = {
            aObject.getObjectType(),
            aObject.getViewName()
        };
        int rowCount = 0;

        rowCount = aContext.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVI_CTG_VIEW_INSERT, iParamArr, sParamArr, errMsg);
        if (rowCount == 0) {
            throw new AustinException(errMsg);
        }
        return rowCount;
    }

    /**
     * Same as insert, but also passes the view id as a third int parameter.
     */
    public static int insertAll(AustinContext aContext, GenSecCviCtgView aObject) throws AustinException {
        String errMsg = "Failed to insert 'GenSecCviCtgView' object using insertAll().";
        int[] iParamArr = {
            aObject.getCompanyId(),
            aObject.getObjectId(),
            aObject.getViewId()
        };

        String[] sParamArr = {
            aObject.getObjectType(),
            aObject.getViewName()
        };
        int rowCount = 0;

        rowCount = aContext.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVI_CTG_VIEW_INSERTALL, iParamArr, sParamArr, errMsg);
        if (rowCount == 0) {
            throw new AustinException(errMsg);
        }
        return rowCount;
    }

    /**
     * Runs the sequence query with no parameters. Any result whose length is not exactly 1 raises
     * an AustinException.
     */
    public static int getSequence(AustinContext aContext) throws AustinException {
        String errMsg = "Failed to get sequence for 'GenSecCviCtgView'";

        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETSEQUENCE, null, null);
        query.setErrMsg(errMsg);
        int[] result = (int[]) query.execute(Int1DProcessor.inst());
        if (result.length != 1) {
            throw new AustinException(errMsg);
        }
        return result[0];
    }

    /**
     * Returns an empty array when no rows match, not null.
     */
    public static GenSecCviCtgView[] getByCmpObject(AustinContext aContext, int companyId, int objectId, String objectType) throws AustinException {
        int[] iParamArr = {
            companyId, objectId
        };
        String[] sParamArr = {
            objectType
        };
        String errMsg = "Failed to execute 'getByCmpObject' on 'GenSecCviCtgView'.";

        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYCMPOBJECT, iParamArr, sParamArr);
        query.setErrMsg(errMsg);
        return (GenSecCviCtgView[]) query.execute(inst());
    }

    /**
     * Company and object id alone do not cover the unique key, which also includes type and view
     * name, so several rows can match. More than one row throws, one row is returned, and no rows
     * gives null.
     */
    public static GenSecCviCtgView getById(AustinContext aContext, int companyId, int objectId) throws AustinException {
        int[] iParamArr = {
            companyId, objectId
        };
        String[] sParamArr = null;
        String errMsg = "Failed to execute 'getById' on 'GenSecCviCtgView'.";

        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYID, iParamArr, sParamArr);
        query.setErrMsg(errMsg);
        GenSecCviCtgView[] ret = (GenSecCviCtgView[]) query.execute(inst());
        if (ret.length > 1) {
            throw new AustinException("Too many values returned by GenSecCviCtgView.getById(...).");
        } else if (ret.length == 1) {
            return ret[0];
        } else {
            return null;
        }
    }

    /**
     * Filters on all four unique-key columns. The result is a single row or null, with a guard
     * that throws if more than one row comes back.
     */
    public static GenSecCviCtgView getByName(AustinContext aContext, int companyId, int objectId, String objectType, String viewName) throws AustinException {
        int[] iParamArr = {
            companyId, objectId
        };
        String[] sParamArr = {
            objectType, viewName
        };
        String errMsg = "Failed to execute 'getByName' on 'GenSecCviCtgView'.";

        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYNAME, iParamArr, sParamArr);
        query.setErrMsg(errMsg);
        GenSecCviCtgView[] ret = (GenSecCviCtgView[]) query.execute(inst());
        if (ret.length > 1) {
            throw new AustinException("Too many values returned by GenSecCviCtgView.getByName(...).");
        } else if (ret.length == 1) {
            return ret[0];
        } else {
            return null;
        }
    }

    public static GenSecCviCtgView[] getByCmp(AustinContext aContext, int companyId) throws AustinException {
        int[] iParamArr = {
            companyId
        };
        String[] sParamArr = null;
        String errMsg = "Failed to execute 'getByCmp' on 'GenSecCviCtgView'.";

        IQuery query = aContext.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYCMP, iParamArr, sParamArr);
        query.setErrMsg(errMsg);
        return (GenSecCviCtgView[]) query.execute(inst());
    }

    /**
     * Returns the affected row count as is; unlike insert, zero rows is not treated as an error.
     */
    public static int delById(AustinContext aContext, int companyId, int objectId) throws AustinException {
        int[] iParamArr = {
            companyId, objectId
        };
        String[] sParamArr = null;
        String errMsg = "Failed to execute 'delById' on 'GenSecCviCtgView'.";
        return aContext.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVI_CTG_VIEW_DELBYID, iParamArr, sParamArr, errMsg);
    }

    /**
     * Sets the typed empty array that process passes to toArray. It runs from the constructor, so
     * _inst has it before any query runs.
     */
    private final void initFields() {
        _arrayTypeObj = GenSecCviCtgView.EMPTY_ARRAY;
    }

    public GenSecCviCtgViewTable() {
        initFields();
    }
}
