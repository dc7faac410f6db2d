/*
 * Maps rows of table tctg_omd_object_map_detail to GenCtgOmdObjectMapDetail objects and holds that
 * table's schema description. A static block fills the column, table-DDL and index maps once, and
 * the instance getters read those shared static maps. process walks a ResultSet and builds one
 * record per row through processRecord. The static query helpers pass the singleton from inst() as
 * the row processor. insert and the delete helpers bind int arrays to named statements in QueryXML
 * through the context's DB context.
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

public class GenCtgOmdObjectMapDetailTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgOmdObjectMapDetailTable.class.getName());

    /**
     * Index name to its ordered list of upper-case column names; filled once in the static block
     * and shared by every instance.
     */
    public static HashMap indexes;

    /**
     * Index names in the order the static block declares them.
     */
    public static ArrayList indexList;

    /**
     * One map per column with NAME, TYPE and LENGTH keys, listed in the same order in which
     * processRecord reads result positions 1 to 8.
     */
    public static ArrayList tableColumns;

    /**
     * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;

    /**
     * Index name to a map with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap indexInfo;



    public String getTableName() {
        return "tctg_omd_object_map_detail";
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
     * An unknown index name gives null; ICTG_OMD_0 gives "NON_UNIQUE_INDEX".
     */
    public String getIndexType(String indexName) 
    {
        String indexType = null;
        HashMap index = (HashMap)indexInfo.get(indexName);

        if (index != null) {
            indexType = (String)index.get("TYPE");
        }

        return indexType;
    }

    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique, so ICTG_OMD_0 and any unknown
     * name both give false.
     */
    public boolean isIndexUnique(String indexName) 
    {
        boolean isUnique = false;
        String indexType = getIndexType(indexName);

        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
            isUnique = true;
        }

        return isUnique;
    }

    /**
     * Returns the shared static list itself, or null for an unknown name, so changing the returned
     * list changes it for every caller.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() 
    {
        String ddl = null;

        if (tableInfo != null) {
            ddl = (String)tableInfo.get("DROP_STMT");
        }

        return ddl;
    }

    /**
     * The stored text ends with a literal {0} placeholder after the column list, and it is
     * returned with the placeholder still in it.
     */
    public String getCreateSql() 
    {
        String ddl = null;

        if (tableInfo != null) {
            ddl = (String)tableInfo.get("CREATE_STMT");
        }

        return ddl;
    }

    /**
     * The stored text holds two statements: it drops the synonym omd, then recreates it for the
     * table.
     */
    public String getSynonymSql() 
    {
        String ddl = null;

        if (tableInfo != null) {
            ddl = (String)tableInfo.get("SYNONYM_STMT");
        }

        return ddl;
    }


    /**
     * Gives null when indexName has no entry in indexInfo.
     */
    public String getIndexDropSql(String indexName) 
    {
        String ddl = null;
        HashMap index = (HashMap)indexInfo.get(indexName);

        if (index != null) {
            ddl = (String)index.get("DROP_STMT");
        }

        return ddl;
    }

    public String getIndexCreateSql(String indexName) 
    {
        String ddl = null;
        HashMap index = (HashMap)indexInfo.get(indexName);

        if (index != null) {
            ddl = (String)index.get("CREATE_STMT");
        }

        return ddl;
    }

    /**
     * This instance is created before the default-value fields and the static block run, which
     * works only because the constructor touches neither of them.
     */
    private static GenCtgOmdObjectMapDetailTable _inst = new GenCtgOmdObjectMapDetailTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every remaining row and skips null records. An empty result set still yields a
     * zero-length array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        Object []result = null;
        ArrayList resultList = new ArrayList();
        GenCtgOmdObjectMapDetail resultRecord = null; 
        int iterationCount = 0;

        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        while (rs.next()) {
            iterationCount++;
            resultRecord = processRecord(ctx, rs);

            if (resultRecord != null) {
                resultList.add(resultRecord);
            }
        }

        // toArray copies into a new array of the template's runtime type, sized to the list. That
        // is what lets callers cast the result to GenCtgOmdObjectMapDetail[].
        result = resultList.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return result;
    }

    /**
     * Columns are read by position, so the query's select list must supply them in tableColumns
     * order. getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0.
     */
    public GenCtgOmdObjectMapDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        GenCtgOmdObjectMapDetail result = null;
        // each column is read once; wasNull() refers to that read
        int value;

        // Java evaluates the arguments left to right, so each wasNull call runs right after its
        // own getInt. For example, NULL in column 3 reads as 0 with wasNull true and becomes -1,
        // while a stored 0 stays 0.
        result = new GenCtgOmdObjectMapDetail(
            ((value = rs.getInt(1)) == 0) ? rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:value : value,  // omdCompanyId
            ((value = rs.getInt(2)) == 0) ? rs.wasNull()?OBJECT_MAP_ID_DEFAULT_VALUE:value : value,  // omdObjectMapId
            ((value = rs.getInt(3)) == 0) ? rs.wasNull()?SRC_OBJECT_ID_DEFAULT_VALUE:value : value,  // omdSrcObjectId
            ((value = rs.getInt(4)) == 0) ? rs.wasNull()?SRC_NODE_ID_DEFAULT_VALUE:value : value,  // omdSrcNodeId
            ((value = rs.getInt(5)) == 0) ? rs.wasNull()?DST_OBJECT_ID_DEFAULT_VALUE:value : value,  // omdDstObjectId
            ((value = rs.getInt(6)) == 0) ? rs.wasNull()?DST_NODE_ID_DEFAULT_VALUE:value : value,  // omdDstNodeId
            ((value = rs.getInt(7)) == 0) ? rs.wasNull()?VERSION_ID_DEFAULT_VALUE:value : value,  // omdVersionId
            ((value = rs.getInt(8)) == 0) ? rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:value : value  // omdNextVersionId
        );

        return result;
    }

    /**
     * The select list of qry must give the eight columns in processRecord's order; otherwise
     * values land in the wrong fields or the read fails.
     */
    public static GenCtgOmdObjectMapDetail[] execDynQuery(AustinContext ctx, String qry) throws AustinException
    {
        return (GenCtgOmdObjectMapDetail[])ctx.getDBContext().newQuery(qry).execute(inst());
    }

    /**
     * These defaults are public and not final, so reassigning one changes what a NULL maps to on
     * every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1; // omd_company_id

    public static int OBJECT_MAP_ID_DEFAULT_VALUE = -1; // omd_object_map_id

    public static int SRC_OBJECT_ID_DEFAULT_VALUE = -1; // omd_src_object_id

    public static int SRC_NODE_ID_DEFAULT_VALUE = -1; // omd_src_node_id

    public static int DST_OBJECT_ID_DEFAULT_VALUE = -1; // omd_dst_object_id

    public static int DST_NODE_ID_DEFAULT_VALUE = -1; // omd_dst_node_id

    public static int VERSION_ID_DEFAULT_VALUE = -1; // omd_version_id

    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1; // omd_next_version_id

    /**
     * Binds the eight values in table column order. A zero update count becomes an AustinException
     * that carries the same message passed to executeUpdate.
     */
    public static int insert(AustinContext ctx, GenCtgOmdObjectMapDetail object) throws AustinException {
        String errMsg = "Failed to insert 'GenCtgOmdObjectMapDetail' object.";
        int result;
        Object args[] = {
            new int[] {
                object.getCompanyId(),  // omd_company_id
                object.getObjectMapId(),  // omd_object_map_id
                object.getSrcObjectId(),  // omd_src_object_id
                object.getSrcNodeId(),  // omd_src_node_id
                object.getDstObjectId(),  // omd_dst_object_id
                object.getDstNodeId(),  // omd_dst_node_id
                object.getVersionId(),  // omd_version_id
                object.getNextVersionId()  // omd_next_version_id
            },
            null
        };

        // args[1] is null, so no string parameters are bound; only the int array is.
        result = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_INSERT, (int[])args[0], (String[])args[1], errMsg);
        if (result == 0) {
            throw new AustinException(errMsg);
        }

        return result;
    }

    /**
     * Unlike insert, this returns the update count unchanged and does not treat zero as an error.
     */
    public static int delByObjectMapId(AustinContext ctx, int ompCompanyId, int ompObjectMapId) throws AustinException {
        int result;
        Object args[] = {
            new int[] {  
                ompCompanyId,
                ompObjectMapId
            },
            null
        };

        result = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_DELBYOBJECTMAPID, (int[])args[0], (String[])args[1], "Failed to execute 'delByObjectMapId' on 'GenCtgOmdObjectMapDetail'.");

        return result;
    }

    /**
     * Parameters are bound in the order company, map, version, next version, which must match the
     * placeholders of the named statement.
     */
    public static int delByObjectMapIdVersion(AustinContext ctx, int omdCompanyId, int omdObjectMapId, int omdVersionId, int omdNextVersionId) throws AustinException {
        int result;
        Object args[] = {
            new int[] {  
                omdCompanyId,
                omdObjectMapId,
                omdVersionId,
                omdNextVersionId
            },
            null
        };

        result = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_DELBYOBJECTMAPIDVERSION, (int[])args[0], (String[])args[1], "Failed to execute 'delByObjectMapIdVersion' on 'GenCtgOmdObjectMapDetail'.");

        return result;
    }

    /**
     * Rows come back through inst(), so process decides the array type; a query that matches
     * nothing gives a zero-length array.
     */
    public static GenCtgOmdObjectMapDetail[] getByObjectMapIdVersion(AustinContext ctx, int ompCompanyId, int ompObjectMapId, int omdVersionId, int omdNextVersionId) throws AustinException {
        Object []result;
        Object args[] = {
            new int[] {  
                ompCompanyId,
                ompObjectMapId,
                omdVersionId,
                omdNextVersionId
            },
            null
        };

        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_GETBYOBJECTMAPIDVERSION, (int[])args[0], (String[])args[1]);

        query.setErrMsg("Failed to execute 'getByObjectMapIdVersion' on 'GenCtgOmdObjectMapDetail'.");

        result = (Object [])query.execute(inst());

        return (GenCtgOmdObjectMapDetail[])result;
    }

    static {
        // Runs once at class load, after _inst and the default-value fields have been initialized
        // in textual order.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // Each column and index gets a fresh map, so the entries added below never share a map.
        HashMap colInfo = null;
        ArrayList indexColumns = null;
        HashMap indexDetail = null;

        // Table Columns

        colInfo = new HashMap();
        colInfo.put("NAME", "omd_company_id");
        colInfo.put("TYPE", "number");
        // "9, 0" matches the number(9, 0) type written in CREATE_STMT.
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "omd_object_map_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "omd_src_object_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "omd_src_node_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "omd_dst_object_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "omd_dst_node_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "omd_version_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "omd_next_version_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        // Table DDL
        
        tableInfo.put("DROP_STMT", "\n drop table tctg_omd_object_map_detail cascade constraints;");
        // Every column is declared without NOT NULL, which is why processRecord handles SQL NULL.
        // The {0} after the closing parenthesis is left in the text.
        tableInfo.put("CREATE_STMT", "\n create table tctg_omd_object_map_detail\n ( \n     omd_company_id                number(9, 0),\n     omd_object_map_id             number(9, 0),\n     omd_src_object_id             number(9, 0),\n     omd_src_node_id               number(9, 0),\n     omd_dst_object_id             number(9, 0),\n     omd_dst_node_id               number(9, 0),\n     omd_version_id                number(9, 0),\n     omd_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym omd;\n create synonym omd for tctg_omd_object_map_detail;\n \n ");

        // Index ICTG_OMD_0

        indexColumns = new ArrayList();
        indexDetail = new HashMap();

        // Column order here is map id, next version, version, company, which differs from the
        // table order; names are upper-case while the DDL uses lower-case.
        indexColumns.add("OMD_OBJECT_MAP_ID");
        indexColumns.add("OMD_NEXT_VERSION_ID");
        indexColumns.add("OMD_VERSION_ID");
        indexColumns.add("OMD_COMPANY_ID");

        indexes.put("ICTG_OMD_0", indexColumns);
        indexList.add("ICTG_OMD_0");
        // Because of this type, isIndexUnique returns false for ICTG_OMD_0.
        indexDetail.put("TYPE", "NON_UNIQUE_INDEX");
        indexDetail.put("DROP_STMT", "drop index ictg_omd_0;");
        indexDetail.put("CREATE_STMT", "create index ictg_omd_0 on tctg_omd_object_map_detail (\n         omd_object_map_id,\n         omd_next_version_id,\n         omd_version_id,\n         omd_company_id\n )\n {0};");
        indexInfo.put("ICTG_OMD_0", indexDetail);
    }

    /**
     * Sets the per-instance template array that process hands to toArray.
     */
    private final void initFields()
    {
        _arrayTypeObj = GenCtgOmdObjectMapDetail.EMPTY_ARRAY;
    }

    public GenCtgOmdObjectMapDetailTable()
    {
        initFields();
    }

    /**
     * Zero-length template array; toArray takes only its runtime type from it.
     */
    private Object[]  _arrayTypeObj;
}
