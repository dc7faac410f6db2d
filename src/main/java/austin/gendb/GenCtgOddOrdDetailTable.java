/*
 * Describes the tctg_odd_ord_detail table and maps it to and from GenCtgOddOrdDetail rows. The
 * static block fills shared maps and lists with column metadata, drop/create/synonym SQL, and four
 * indexes, which the IGenDBTable getters hand out as they are. As an IRsProcessor, the single
 * instance from inst() turns each ResultSet row into a GenCtgOddOrdDetail, replacing SQL NULLs
 * with the *_DEFAULT_VALUE fields. The static insert, delete and get methods pack arguments into
 * int and String arrays for named QueryXML statements and run them through the context's DB
 * context, passing inst() so selects come back as GenCtgOddOrdDetail arrays.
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

public class GenCtgOddOrdDetailTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgOddOrdDetailTable.class.getName());
    /**
     * Maps an index name to its list of upper-case column names, in the order the index declares
     * them; keys must match those in indexList and indexInfo.
     */
    public static HashMap indexes;
    /**
     * Index names in the order they were registered, so callers walking this list create or drop
     * the indexes in that order.
     */
    public static ArrayList indexList;
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the CREATE
     * statement and as the positions processRecord reads.
     */
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    /**
     * Maps an index name to a map holding its TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo;
    private static GenCtgOddOrdDetailTable _inst;

    static {
        // Runs before the default-value fields declared below the block are set, because static
        // initializers run in textual order, so the constructor must not read those fields: at
        // this point they would still be 0 or null.
        _inst = new GenCtgOddOrdDetailTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // Each column gets a fresh map; reusing one map would leave every list entry pointing at
        // the last column's values.
        HashMap columnData = null;
        columnData = new HashMap();
        columnData.put("NAME", "odd_company_id");
        columnData.put("TYPE", "number");
        columnData.put("LENGTH", "9, 0");
        tableColumns.add(columnData);

        columnData = new HashMap();
        columnData.put("NAME", "odd_ord_id");
        columnData.put("TYPE", "number");
        columnData.put("LENGTH", "9, 0");
        tableColumns.add(columnData);

        columnData = new HashMap();
        columnData.put("NAME", "odd_catalog_id");
        columnData.put("TYPE", "number");
        columnData.put("LENGTH", "9, 0");
        tableColumns.add(columnData);

        columnData = new HashMap();
        columnData.put("NAME", "odd_cat_tree_id");
        columnData.put("TYPE", "number");
        columnData.put("LENGTH", "9, 0");
        tableColumns.add(columnData);

        columnData = new HashMap();
        columnData.put("NAME", "odd_parent_id");
        columnData.put("TYPE", "number");
        columnData.put("LENGTH", "9, 0");
        tableColumns.add(columnData);

        columnData = new HashMap();
        columnData.put("NAME", "odd_child_id");
        columnData.put("TYPE", "number");
        columnData.put("LENGTH", "9, 0");
        tableColumns.add(columnData);

        columnData = new HashMap();
        columnData.put("NAME", "odd_type");
        columnData.put("TYPE", "varchar2");
        columnData.put("LENGTH", "100");
        tableColumns.add(columnData);

        columnData = new HashMap();
        columnData.put("NAME", "odd_order");
        columnData.put("TYPE", "number");
        columnData.put("LENGTH", "9, 0");
        tableColumns.add(columnData);

        columnData = new HashMap();
        columnData.put("NAME", "odd_version_id");
        columnData.put("TYPE", "number");
        columnData.put("LENGTH", "9, 0");
        tableColumns.add(columnData);

        columnData = new HashMap();
        columnData.put("NAME", "odd_next_version_id");
        columnData.put("TYPE", "number");
        columnData.put("LENGTH", "9, 0");
        tableColumns.add(columnData);

        tableInfo.put("DROP_STMT", "\n drop table tctg_odd_ord_detail cascade constraints;");
        // The {0} slot after the closing parenthesis is not filled in this class; the text is
        // stored and returned as is, with the slot still in it.
        tableInfo.put("CREATE_STMT", "\n create table tctg_odd_ord_detail\n ( \n     odd_company_id                number(9, 0),\n     odd_ord_id                    number(9, 0),\n     odd_catalog_id                number(9, 0),\n     odd_cat_tree_id               number(9, 0),\n     odd_parent_id                 number(9, 0),\n     odd_child_id                  number(9, 0),\n     odd_type                      varchar2(100),\n     odd_order                     number(9, 0),\n     odd_version_id                number(9, 0),\n     odd_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym odd;\n create synonym odd for tctg_odd_ord_detail;\n \n ");

        ArrayList indexCols = null;
        HashMap indexData = null;
        // Each index repeats the same four steps: its column list goes into indexes, its name into
        // indexList, and its type and SQL into indexInfo under the same key. Leaving one out would
        // make the getters below return null for that index.
        indexCols = new ArrayList();
        indexData = new HashMap();
        indexCols.add("ODD_CATALOG_ID");
        indexCols.add("ODD_NEXT_VERSION_ID");
        indexCols.add("ODD_VERSION_ID");
        indexCols.add("ODD_COMPANY_ID");
        indexes.put("ICTG_ODD_0", indexCols);
        indexList.add("ICTG_ODD_0");
        // All four indexes are registered as NON_UNIQUE_INDEX, so isIndexUnique returns false for
        // every name here.
        indexData.put("TYPE","NON_UNIQUE_INDEX");
        indexData.put("DROP_STMT","drop index ictg_odd_0;");
        indexData.put("CREATE_STMT","create index ictg_odd_0 on tctg_odd_ord_detail (\n         odd_catalog_id,\n         odd_next_version_id,\n         odd_version_id,\n         odd_company_id\n )\n {0};");
        indexInfo.put("ICTG_ODD_0",indexData);
        indexCols = new ArrayList();
        indexData = new HashMap();
        indexCols.add("ODD_ORD_ID");
        indexCols.add("ODD_NEXT_VERSION_ID");
        indexCols.add("ODD_VERSION_ID");
        indexCols.add("ODD_PARENT_ID");
        indexCols.add("ODD_TYPE");
        indexCols.add("ODD_COMPANY_ID");
        indexes.put("ICTG_ODD_1", indexCols);
        indexList.add("ICTG_ODD_1");
        indexData.put("TYPE","NON_UNIQUE_INDEX");
        indexData.put("DROP_STMT","drop index ictg_odd_1;");
        indexData.put("CREATE_STMT","create index ictg_odd_1 on tctg_odd_ord_detail (\n         odd_ord_id,\n         odd_next_version_id,\n         odd_version_id,\n         odd_parent_id,\n         odd_type,\n         odd_company_id\n )\n {0};");
        indexInfo.put("ICTG_ODD_1",indexData);
        indexCols = new ArrayList();
        indexData = new HashMap();
        indexCols.add("ODD_PARENT_ID");
        indexCols.add("ODD_NEXT_VERSION_ID");
        indexCols.add("ODD_VERSION_ID");
        indexCols.add("ODD_ORD_ID");
        indexCols.add("ODD_TYPE");
        indexCols.add("ODD_COMPANY_ID");
        indexCols.add("ODD_ORDER");
        indexCols.add("ODD_CHILD_ID");
        indexes.put("ICTG_ODD_2", indexCols);
        indexList.add("ICTG_ODD_2");
        indexData.put("TYPE","NON_UNIQUE_INDEX");
        indexData.put("DROP_STMT","drop index ictg_odd_2;");
        indexData.put("CREATE_STMT","create index ictg_odd_2 on tctg_odd_ord_detail (\n         odd_parent_id,\n         odd_next_version_id,\n         odd_version_id,\n         odd_ord_id,\n         odd_type,\n         odd_company_id,\n         odd_order,\n         odd_child_id\n )\n {0};");
        indexInfo.put("ICTG_ODD_2",indexData);
        indexCols = new ArrayList();
        indexData = new HashMap();
        indexCols.add("ODD_CAT_TREE_ID");
        indexCols.add("ODD_CATALOG_ID");
        indexCols.add("ODD_NEXT_VERSION_ID");
        indexCols.add("ODD_VERSION_ID");
        indexCols.add("ODD_COMPANY_ID");
        indexes.put("ICTG_ODD_3", indexCols);
        indexList.add("ICTG_ODD_3");
        indexData.put("TYPE","NON_UNIQUE_INDEX");
        indexData.put("DROP_STMT","drop index ictg_odd_3;");
        indexData.put("CREATE_STMT","create index ictg_odd_3 on tctg_odd_ord_detail (\n         odd_cat_tree_id,\n         odd_catalog_id,\n         odd_next_version_id,\n         odd_version_id,\n         odd_company_id\n )\n {0};");
        indexInfo.put("ICTG_ODD_3",indexData);
    }

    /**
     * Values that processRecord puts in place of SQL NULL. They are public and not final, so
     * changing one alters how every later read maps NULL for all callers.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int ORD_ID_DEFAULT_VALUE = -1;
    public static int CATALOG_ID_DEFAULT_VALUE = -1;
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int PARENT_ID_DEFAULT_VALUE = -1;
    public static int CHILD_ID_DEFAULT_VALUE = -1;
    public static String TYPE_DEFAULT_VALUE = "";
    public static int ORDER_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    /**
     * Typed empty array passed to toArray in process, so the result array takes its runtime type.
     */
    private Object[] _arrayTypeObj;

    public String getTableName()
    {
        return "tctg_odd_ord_detail";
    }

    public ArrayList getColumns()
    {
        // Returns the shared static list itself, so a caller that changes it changes it for every
        // user of this class.
        return tableColumns;
    }

    public HashMap getIndexes()
    {
        return indexes;
    }

    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Returns null when the name is not in indexInfo.
     */
    public String getIndexType(String indexName)
    {
        String ret_value = null;
        HashMap indexData = (HashMap)indexInfo.get(indexName);
        if (indexData != null) {
            ret_value = (String)indexData.get("TYPE");
        }
        return ret_value;
    }

    public boolean isIndexUnique(String indexName)
    {
        boolean ret_value = false;
        // An unknown name yields a null type, which matches neither string, so the result is false
        // rather than an exception.
        String indexType = getIndexType(indexName);
        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
            ret_value = true;
        }
        return ret_value;
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an unknown name, and like the other getters it returns the shared list,
        // not a copy.
        return (ArrayList)this.getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        String ret_value = null;
        if (tableInfo != null) {
            ret_value = (String)tableInfo.get("DROP_STMT");
        }
        return ret_value;
    }

    public String getCreateSql()
    {
        String ret_value = null;
        if (tableInfo != null) {
            ret_value = (String)tableInfo.get("CREATE_STMT");
        }
        return ret_value;
    }

    public String getSynonymSql()
    {
        String ret_value = null;
        if (tableInfo != null) {
            ret_value = (String)tableInfo.get("SYNONYM_STMT");
        }
        return ret_value;
    }

    public String getIndexDropSql(String indexName)
    {
        String ret_value = null;
        HashMap indexData = (HashMap)indexInfo.get(indexName);
        if (indexData != null) {
            ret_value = (String)indexData.get("DROP_STMT");
        }
        return ret_value;
    }

    public String getIndexCreateSql(String indexName)
    {
        String ret_value = null;
        HashMap indexData = (HashMap)indexInfo.get(indexName);
        if (indexData != null) {
            ret_value = (String)indexData.get("CREATE_STMT");
        }
        return ret_value;
    }

    /**
     * Hands out the instance built in the static block, typed as IRsProcessor so it can be passed
     * straight to IQuery.execute.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every row through processRecord and gathers them in a list. The perf-log iteration is
     * opened before the loop and closed after the array is built, so the timing covers only
     * reading the result set.
     */
    public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        Object result = null;
        ArrayList data = new ArrayList();
        int rowCount = 0;
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        GenCtgOddOrdDetail obj = null;
        while (rs.next()) {
            ++rowCount;
            obj = this.processRecord(ctx, rs);
            // processRecord as written always builds an object, so in practice every row is added.
            if (obj != null) {
                data.add(obj);
            }
        }
        // With the typed empty array, toArray allocates an array of the same runtime type holding
        // all rows. This is why callers can cast the Object result to GenCtgOddOrdDetail[].
        result = data.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }

    /**
     * Reads columns by position 1 to 10 in table order, so any query run with this processor must
     * select the columns in that order. For example, a select that puts odd_type first would make
     * getInt(1) fail on a text value.
     */
    public GenCtgOddOrdDetail processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        GenCtgOddOrdDetail result = null;
        int fldcompanyId = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is asked only when the value is 0. A stored 0
        // stays 0, while NULL becomes -1. wasNull refers to the most recent get, so it must come
        // straight after getInt(1).
        if (fldcompanyId == 0) {
            fldcompanyId = rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : fldcompanyId;
        }
        int fldordId = rs.getInt(2);
        if (fldordId == 0) {
            fldordId = rs.wasNull() ? ORD_ID_DEFAULT_VALUE : fldordId;
        }
        int fldcatalogId = rs.getInt(3);
        if (fldcatalogId == 0) {
            fldcatalogId = rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : fldcatalogId;
        }
        int fldcatTreeId = rs.getInt(4);
        if (fldcatTreeId == 0) {
            fldcatTreeId = rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : fldcatTreeId;
        }
        int fldparentId = rs.getInt(5);
        if (fldparentId == 0) {
            fldparentId = rs.wasNull() ? PARENT_ID_DEFAULT_VALUE : fldparentId;
        }
        int fldchildId = rs.getInt(6);
        if (fldchildId == 0) {
            fldchildId = rs.wasNull() ? CHILD_ID_DEFAULT_VALUE : fldchildId;
        }
        // getString returns null for SQL NULL, so no wasNull call is needed here; NULL becomes
        // TYPE_DEFAULT_VALUE.
        String fldtype = rs.getString(7);
        if (fldtype == null) {
            fldtype = TYPE_DEFAULT_VALUE;
        }
        int fldorder = rs.getInt(8);
        if (fldorder == 0) {
            fldorder = rs.wasNull() ? ORDER_DEFAULT_VALUE : fldorder;
        }
        int fldversionId = rs.getInt(9);
        if (fldversionId == 0) {
            fldversionId = rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : fldversionId;
        }
        int fldnextVersionId = rs.getInt(10);
        if (fldnextVersionId == 0) {
            fldnextVersionId = rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : fldnextVersionId;
        }
        // The constructor arguments follow column order, with fldtype in seventh place, matching
        // odd_type's position.
        result = new GenCtgOddOrdDetail(fldcompanyId,
                       fldordId,
                       fldcatalogId,
                       fldcatTreeId,
                       fldparentId,
                       fldchildId,
                       fldtype,
                       fldorder,
                       fldversionId,
                       fldnextVersionId
                     );
        return result;
    }

    /**
     * Runs the given SQL text as is. The rows must still come back in table column order, since
     * processRecord reads them by position.
     */
    public static GenCtgOddOrdDetail[] execDynQuery(AustinContext ctx, String sql) throws AustinException {
        IQuery qry = ctx.getDBContext().newQuery(sql);
        return (GenCtgOddOrdDetail[])qry.execute(inst());
    }

    /**
     * The nine ints follow column order with odd_type skipped, because the type travels separately
     * in strParams. The named statement decides how both arrays bind to its placeholders.
     */
    public static int insert(AustinContext ctx, GenCtgOddOrdDetail obj) throws AustinException
    {
        int ret_value = 0;
        String errorMsg = "Failed to insert \'GenCtgOddOrdDetail\' object.";
        int[] intParams = new int[]
        {
        obj.getCompanyId(),
        obj.getOrdId(),
        obj.getCatalogId(),
        obj.getCatTreeId(),
        obj.getParentId(),
        obj.getChildId(),
        obj.getOrder(),
        obj.getVersionId(),
        obj.getNextVersionId()
        };
        String[] strParams = new String[]
        {
        obj.getType()
        };
        ret_value = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ODD_ORD_DETAIL_INSERT, intParams, strParams, errorMsg);
        // An update count of 0 is turned into an exception, so a normal return from insert is
        // always nonzero.
        if (ret_value == 0) {
            throw new AustinException(errorMsg);
        }
        return ret_value;
    }

    /**
     * Unlike insert, the delete methods return the update count unchecked, so matching no rows
     * returns 0 without an error.
     */
    public static int delByOrdering(AustinContext ctx, int parentId, int order) throws AustinException
    {
        int ret_value = 0;
        String errorMsg = "Failed to execute \'delByOrdering\' on \'GenCtgOddOrdDetail\'.";
        int[] intParams = new int[]
        {
        parentId,
        order
        };
        ret_value = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYORDERING, intParams, null, errorMsg);
        return ret_value;
    }

    public static int delByCatalog(AustinContext ctx, int companyId, int catalogId) throws AustinException
    {
        int ret_value = 0;
        String errorMsg = "Failed to execute \'delByCatalog\' on \'GenCtgOddOrdDetail\'.";
        int[] intParams = new int[]
        {
        companyId,
        catalogId
        };
        ret_value = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYCATALOG, intParams, null, errorMsg);
        return ret_value;
    }

    public static int delByCategoryTree(AustinContext ctx, int companyId, int categoryTree) throws AustinException
    {
        int ret_value = 0;
        String errorMsg = "Failed to execute \'delByCategoryTree\' on \'GenCtgOddOrdDetail\'.";
        int[] intParams = new int[]
        {
        companyId,
        categoryTree
        };
        ret_value = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYCATEGORYTREE, intParams, null, errorMsg);
        return ret_value;
    }

    public static int delByParentOrderingTypeAndVersion(AustinContext ctx, int companyId,
                                                        int parentId, int order, String type,
                                                        int nextVersionId, int versionId) throws AustinException
    {
        int ret_value = 0;
        String errorMsg = "Failed to execute \'delByParentOrderingTypeAndVersion\' on \'GenCtgOddOrdDetail\'.";
        // nextVersionId comes before versionId here, the reverse of the parameter list. The array
        // order is what the named statement receives, so swapping the arguments at a call site
        // would swap their meaning.
        int[] intParams = new int[]
        {
        companyId,
        parentId,
        order,
        nextVersionId,
        versionId
        };
        String[] strParams = new String[]
        {
        type
        };
        ret_value = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYPARENTORDERINGTYPEANDVERSION,
                                                     intParams,
                                                     strParams,
                                                     errorMsg
                                                    );
        return ret_value;
    }

    /**
     * Looks up by companyId and childId and expects at most one row: zero rows give null and more
     * than one throws.
     */
    public static GenCtgOddOrdDetail getByOrdering(AustinContext ctx, int companyId, int childId) throws AustinException
    {
        GenCtgOddOrdDetail ret_value = null;
        int[] intParams = new int[]
        {
        companyId,
        childId
        };
        String[] strParams = null;
        String errorMsg = "Failed to execute \'getByOrdering\' on \'GenCtgOddOrdDetail\'.";
        // strParams is null because this statement takes only int parameters.
        IQuery qry = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ODD_ORD_DETAIL_GETBYORDERING, intParams, strParams);
        qry.setErrMsg(errorMsg);
        // The cast relies on process building its array from GenCtgOddOrdDetail.EMPTY_ARRAY.
        GenCtgOddOrdDetail[] retArray = (GenCtgOddOrdDetail[])qry.execute(inst());
        if (retArray.length > 1) {
            throw new AustinException("Too many values returned by GenCtgOddOrdDetail.getByOrdering(...).");
        } else if (retArray.length == 1) {
            ret_value = retArray[0];
        }
         return ret_value;
    }

    /**
     * Returns every matching row as an array, possibly empty, with no limit on the count, unlike
     * getByOrdering.
     */
    public static GenCtgOddOrdDetail[] getByParentOrderingAndType(AustinContext ctx, int companyId,
                                                                  int parentId, int order, String type) throws AustinException
    {
        int[] intParams = new int[]
        {
        companyId,
        parentId,
        order
        };
        String[] strParams = new String[]
        {
        type
        };
        String errorMsg = "Failed to execute \'getByParentOrderingAndType\' on \'GenCtgOddOrdDetail\'.";
        IQuery qry = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ODD_ORD_DETAIL_GETBYPARENTORDERINGANDTYPE, intParams, strParams);
        qry.setErrMsg(errorMsg);
        return (GenCtgOddOrdDetail[])qry.execute(inst());
    }

    private final void initFields() {
        // Must be set before process runs, because toArray uses this array to choose the result
        // type; it is set from the constructor.
        _arrayTypeObj = GenCtgOddOrdDetail.EMPTY_ARRAY;
    }

    public GenCtgOddOrdDetailTable() {
        initFields();
    }

}
