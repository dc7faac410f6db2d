/*
 * Describes one database table that links categories to specs across companies, category trees,
 * filter catalogs and versions, and it reads, inserts and deletes rows of that table. A static
 * initialiser fills shared schema metadata: seven integer columns, the table and synonym DDL, and
 * six indexes with their DDL. The IGenDBTable getters hand that metadata out as the live shared
 * collections. Each query method builds an int parameter array, sends a named QueryXML statement
 * through the context's DB layer, and passes the shared instance from inst() as the row processor.
 * process walks the result set and calls processRecord once per row.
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

public class GenCtgCsmCategorySpecMapTable
    implements IRsProcessor, IGenDBTable
{

    private static Logger logger;
    /**
     * Maps each index name to an ArrayList of upper-case column names in index key order. It is
     * static and mutable, so anything a caller adds through getIndexes is seen by every user.
     */
    public static HashMap indexes;
    /**
     * Holds the index names in registration order, ICTG_CSM_0 through ICTG_CSM_5, which are the
     * same keys used in indexes and indexInfo.
     */
    public static ArrayList indexList;
    /**
     * Holds one HashMap per column with NAME, TYPE and LENGTH strings, in the same order that
     * processRecord reads the result-set columns.
     */
    public static ArrayList tableColumns;
    /**
     * Holds the table-level DDL strings under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;
    /**
     * Maps each index to a HashMap of TYPE, DROP_STMT and CREATE_STMT, keyed by the same
     * upper-case names as indexes.
     */
    public static HashMap indexInfo;
    /**
     * The single processor returned by inst(). Its only instance state is arrayType, which the
     * constructor sets once.
     */
    private static GenCtgCsmCategorySpecMapTable instance;
    /**
     * Substituted when this column is SQL NULL. All seven defaults are set to -1 at the end of the
     * static block.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int CAT_TREE_ID_DEFAULT_VALUE;
    public static int CATEGORY_ID_DEFAULT_VALUE;
    public static int SPEC_ID_DEFAULT_VALUE;
    public static int FILTER_CATALOG_ID_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;
    /**
     * Zero-length typed array given to toArray, so the array that process returns has the runtime
     * type GenCtgCsmCategorySpecMap[] and callers can cast to it.
     */
    private Object arrayType[];
    /**
     * Holds the Class resolved in the static block; only the static block reads it.
     */
    static Class tableClassCache;

    public String getTableName()
    {
        return "tctg_csm_category_spec_map";
    }

    public ArrayList getColumns()
    {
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
     * Returns null for an index name that indexInfo has no entry for.
     */
    public String getIndexType(String name)
    {
        String result = null;
        HashMap entry = (HashMap)indexInfo.get(name);
        if(entry != null)
        {
            result = (String)entry.get("TYPE");
        }
        return result;
    }

    public boolean isIndexUnique(String name)
    {
        String indexType = getIndexType(name);
        boolean result = false;
        // Both unique kinds count as unique. Every index registered here is NON_UNIQUE_INDEX, so
        // this returns false for all of them and for unknown names.
        if("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
        {
            result = true;
        }
        return result;
    }

    /**
     * Returns null when the name is not a key. Names are stored upper-case, so "ICTG_CSM_1" finds
     * six columns while "ictg_csm_1" finds nothing.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        HashMap index = getIndexes();
        return (ArrayList)index.get(indexName);
    }

    public String getDropSql()
    {
        if(tableInfo != null)
        {
            return (String)tableInfo.get("DROP_STMT");
        } else
        {
            return null;
        }
    }

    public String getCreateSql()
    {
        if(tableInfo != null)
        {
            return (String)tableInfo.get("CREATE_STMT");
        } else
        {
            return null;
        }
    }

    public String getSynonymSql()
    {
        if(tableInfo != null)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        } else
        {
            return null;
        }
    }

    public String getIndexDropSql(String name)
    {
        HashMap entry = (HashMap)indexInfo.get(name);
        if(entry != null)
        {
            return (String)entry.get("DROP_STMT");
        } else
        {
            return null;
        }
    }

    public String getIndexCreateSql(String name)
    {
        HashMap entry = (HashMap)indexInfo.get(name);
        if(entry != null)
        {
            return (String)entry.get("CREATE_STMT");
        } else
        {
            return null;
        }
    }

    /**
     * Returns the one shared processor that every query method below passes to execute; no new
     * object is made per call.
     */
    public static IRsProcessor inst()
    {
        return instance;
    }

    /**
     * Reads every remaining row and leaves out any row for which processRecord returns null. An
     * empty result set yields a zero-length GenCtgCsmCategorySpecMap array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList list = new ArrayList();
        int count = 0;
        // The perf-log iteration covers both the row loop and the toArray copy.
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next()) 
        {
            count++;
            GenCtgCsmCategorySpecMap obj = processRecord(ctx, rs);
            if(obj != null)
            {
                list.add(obj);
            }
        }
        Object result[] = list.toArray(arrayType);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }

    public GenCtgCsmCategorySpecMap processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        // Columns are read strictly by position, 1 to 7. The query's select list must therefore
        // give company, cat tree, category, spec, filter catalog, version and next version, in
        // that order.
        int _idx = 1;
        int fld;
        // JDBC getInt returns 0 for SQL NULL, so wasNull is checked only when the value read is 0.
        // A NULL category reads as 0, wasNull is then true, and -1 is used; a stored 0 stays 0,
        // and 42 passes straight through. Java evaluates the arguments left to right, so each
        // wasNull follows its own getInt.
        return new GenCtgCsmCategorySpecMap((fld = rs.getInt(_idx++)) != 0 ? fld : rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : fld, (fld = rs.getInt(_idx++)) != 0 ? fld : rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : fld, (fld = rs.getInt(_idx++)) != 0 ? fld : rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : fld, (fld = rs.getInt(_idx++)) != 0 ? fld : rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : fld, (fld = rs.getInt(_idx++)) != 0 ? fld : rs.wasNull() ? FILTER_CATALOG_ID_DEFAULT_VALUE : fld, (fld = rs.getInt(_idx++)) != 0 ? fld : rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : fld, (fld = rs.getInt(_idx++)) != 0 ? fld : rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : fld);
    }

    /**
     * Passes the query text to newQuery with no parameter arrays. Its select list must follow the
     * column order that processRecord expects.
     */
    public static GenCtgCsmCategorySpecMap[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        IQuery q = ctx.getDBContext().newQuery(query);
        return (GenCtgCsmCategorySpecMap[])q.execute(inst());
    }

    public static int insert(AustinContext ctx, GenCtgCsmCategorySpecMap obj)
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgCsmCategorySpecMap' object.";
        // Values are bound in table column order, from company id first to next version id last.
        int __arg0[] = {
            obj.getCompanyId(), obj.getCatTreeId(), obj.getCategoryId(), obj.getSpecId(), obj.getFilterCatalogId(), obj.getVersionId(), obj.getNextVersionId()
        };
        // No string parameters are bound, since every column of the table is an integer.
        String __arg1[] = null;
        int result = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_INSERT, __arg0, __arg1, errMsg);
        // A row count of zero is treated as failure and thrown with the same message that was
        // given to executeUpdate; any other count is returned.
        if(result == 0)
        {
            throw new AustinException(errMsg);
        } else
        {
            return result;
        }
    }

    /**
     * Binds the two ints in the order given and returns the row count. Unlike insert, a count of
     * zero is returned rather than thrown.
     */
    public static int delByCatalog(AustinContext ctx, int __arg0, int __arg1)
        throws AustinException
    {
        int __arg0_[] = {
            __arg0, __arg1
        };
        String __arg1_[] = null;
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYCATALOG, __arg0_, __arg1_, "Failed to execute 'delByCatalog' on 'GenCtgCsmCategorySpecMap'.");
    }

    /**
     * Same pattern as delByCatalog, using the DELBYCATEGORYTREE statement with two ints in
     * argument order.
     */
    public static int delByCategoryTree(AustinContext ctx, int __arg0, int __arg1)
        throws AustinException
    {
        int __arg0_[] = {
            __arg0, __arg1
        };
        String __arg1_[] = null;
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYCATEGORYTREE, __arg0_, __arg1_, "Failed to execute 'delByCategoryTree' on 'GenCtgCsmCategorySpecMap'.");
    }

    /**
     * Binds four ints in argument order and returns the affected row count without checking it.
     */
    public static int delByIdVersion(AustinContext ctx, int __arg0, int __arg1, int __arg2, int __arg3)
        throws AustinException
    {
        int __arg0_[] = {
            __arg0, __arg1, __arg2, __arg3
        };
        String __arg1_[] = null;
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYIDVERSION, __arg0_, __arg1_, "Failed to execute 'delByIdVersion' on 'GenCtgCsmCategorySpecMap'.");
    }

    /**
     * Binds three ints in argument order and returns the affected row count without checking it.
     */
    public static int delByIdVersionGE(AustinContext ctx, int __arg0, int __arg1, int __arg2)
        throws AustinException
    {
        int __arg0_[] = {
            __arg0, __arg1, __arg2
        };
        String __arg1_[] = null;
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYIDVERSIONGE, __arg0_, __arg1_, "Failed to execute 'delByIdVersionGE' on 'GenCtgCsmCategorySpecMap'.");
    }

    /**
     * The select methods set the error message on the query object, not through newQuery, and then
     * run it with the shared processor. The cast holds because process builds its array from
     * arrayType.
     */
    public static GenCtgCsmCategorySpecMap[] getByCategory(AustinContext ctx, int __arg0, int __arg1, int __arg2, int __arg3)
        throws AustinException
    {
        int __arg0_[] = {
            __arg0, __arg1, __arg2, __arg3
        };
        String __arg1_[] = null;
        String errMsg = "Failed to execute 'getByCategory' on 'GenCtgCsmCategorySpecMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_GETBYCATEGORY, __arg0_, __arg1_);
        q.setErrMsg(errMsg);
        return (GenCtgCsmCategorySpecMap[])q.execute(inst());
    }

    /**
     * Same pattern as getByCategory with five ints bound in argument order.
     */
    public static GenCtgCsmCategorySpecMap[] getByCategoryCatalog(AustinContext ctx, int __arg0, int __arg1, int __arg2, int __arg3, int __arg4)
        throws AustinException
    {
        int __arg0_[] = {
            __arg0, __arg1, __arg2, __arg3, __arg4
        };
        String __arg1_[] = null;
        String errMsg = "Failed to execute 'getByCategoryCatalog' on 'GenCtgCsmCategorySpecMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_GETBYCATEGORYCATALOG, __arg0_, __arg1_);
        q.setErrMsg(errMsg);
        return (GenCtgCsmCategorySpecMap[])q.execute(inst());
    }

    /**
     * Same pattern as getByCategory with four ints bound in argument order.
     */
    public static GenCtgCsmCategorySpecMap[] getBySpec(AustinContext ctx, int __arg0, int __arg1, int __arg2, int __arg3)
        throws AustinException
    {
        int __arg0_[] = {
            __arg0, __arg1, __arg2, __arg3
        };
        String __arg1_[] = null;
        String errMsg = "Failed to execute 'getBySpec' on 'GenCtgCsmCategorySpecMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_GETBYSPEC, __arg0_, __arg1_);
        q.setErrMsg(errMsg);
        return (GenCtgCsmCategorySpecMap[])q.execute(inst());
    }

    /**
     * When keepArray is false, s must name an array class, and the element type is returned. A
     * missing class becomes NoClassDefFoundError, so a lookup failure surfaces as an error during
     * class initialisation.
     */
    static Class loadClass(String s, boolean keepArray)
    {
        try
        {
            Class tmpClass = Class.forName(s);
            if(!keepArray)
            {
                // For the descriptor "[Laustin.gendb.GenCtgCsmCategorySpecMapTable;", this returns
                // GenCtgCsmCategorySpecMapTable.class itself.
                return tmpClass.getComponentType();
            } else
            {
                return tmpClass;
            }
        }
        catch(ClassNotFoundException e)
        {
            String s1 = e.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    /**
     * Sets the type token that process passes to toArray.
     */
    private final void init()
    {
        arrayType = GenCtgCsmCategorySpecMap.EMPTY_ARRAY;
    }

    public GenCtgCsmCategorySpecMapTable()
    {
        init();
    }

    static 
    {
        // tableClassCache is null on first load, so the class is resolved through its array
        // descriptor, and its name becomes the logger name.
        Class tmpCls = tableClassCache;
        if(tmpCls == null)
        {
            tmpCls = tableClassCache = loadClass("[Laustin.gendb.GenCtgCsmCategorySpecMapTable;", false);
        }
        logger = Logger.getLogger(tmpCls.getName());
        // The instance is created before the metadata maps exist, which works because the
        // constructor only touches arrayType.
        instance = new GenCtgCsmCategorySpecMapTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        // Each column gets a fresh HashMap. tmp is reassigned rather than cleared, so the maps
        // already in tableColumns keep their entries.
        HashMap tmp = new HashMap();
        tmp.put("NAME", "csm_company_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "csm_cat_tree_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "csm_category_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "csm_spec_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "csm_filter_catalog_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "csm_version_id");
        tmp.put("TYPE", "number");
        // The version columns carry an explicit scale of 0, matching number(9, 0) in CREATE_STMT.
        tmp.put("LENGTH", "9, 0");
        tableColumns.add(tmp);
        tmp = new HashMap();
        tmp.put("NAME", "csm_next_version_id");
        tmp.put("TYPE", "number");
        tmp.put("LENGTH", "9, 0");
        tableColumns.add(tmp);
        tableInfo.put("DROP_STMT", "\n drop table tctg_csm_category_spec_map cascade constraints;");
        // The {0} token after the column list is not filled in here, and getCreateSql returns the
        // text with the token still present.
        tableInfo.put("CREATE_STMT", "\n create table tctg_csm_category_spec_map\n ( \n     csm_company_id                number(9),\n     csm_cat_tree_id               number(9),\n     csm_category_id               number(9),\n     csm_spec_id                   number(9),\n     csm_filter_catalog_id         number(9),\n     csm_version_id                number(9, 0),\n     csm_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
        // Drops the synonym csm and then recreates it so that it points at this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym csm;\n create synonym csm for tctg_csm_category_spec_map;\n \n ");
        ArrayList index_columns = null;
        HashMap index_info = null;
        // Each index follows the same steps: a new column list and info map, then registration in
        // indexes, indexList and indexInfo under one upper-case key. The DDL itself uses
        // lower-case names.
        index_columns = new ArrayList();
        index_info = new HashMap();
        index_columns.add("CSM_COMPANY_ID");
        indexes.put("ICTG_CSM_0", index_columns);
        indexList.add("ICTG_CSM_0");
        index_info.put("TYPE", "NON_UNIQUE_INDEX");
        index_info.put("DROP_STMT", "drop index ictg_csm_0;");
        index_info.put("CREATE_STMT", "create index ictg_csm_0 on tctg_csm_category_spec_map (\n         csm_company_id\n )\n {0};");
        indexInfo.put("ICTG_CSM_0", index_info);
        index_columns = new ArrayList();
        index_info = new HashMap();
        index_columns.add("CSM_SPEC_ID");
        // The column order here is the index key order and matches the column list in CREATE_STMT.
        index_columns.add("CSM_NEXT_VERSION_ID");
        index_columns.add("CSM_VERSION_ID");
        index_columns.add("CSM_COMPANY_ID");
        index_columns.add("CSM_CAT_TREE_ID");
        index_columns.add("CSM_FILTER_CATALOG_ID");
        indexes.put("ICTG_CSM_1", index_columns);
        indexList.add("ICTG_CSM_1");
        index_info.put("TYPE", "NON_UNIQUE_INDEX");
        index_info.put("DROP_STMT", "drop index ictg_csm_1;");
        index_info.put("CREATE_STMT", "create index ictg_csm_1 on tctg_csm_category_spec_map (\n         csm_spec_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_company_id,\n         csm_cat_tree_id,\n         csm_filter_catalog_id\n )\n {0};");
        indexInfo.put("ICTG_CSM_1", index_info);
        index_columns = new ArrayList();
        index_info = new HashMap();
        index_columns.add("CSM_FILTER_CATALOG_ID");
        index_columns.add("CSM_NEXT_VERSION_ID");
        index_columns.add("CSM_VERSION_ID");
        index_columns.add("CSM_COMPANY_ID");
        index_columns.add("CSM_SPEC_ID");
        indexes.put("ICTG_CSM_2", index_columns);
        indexList.add("ICTG_CSM_2");
        index_info.put("TYPE", "NON_UNIQUE_INDEX");
        index_info.put("DROP_STMT", "drop index ictg_csm_2;");
        index_info.put("CREATE_STMT", "create index ictg_csm_2 on tctg_csm_category_spec_map (\n         csm_filter_catalog_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_company_id,\n         csm_spec_id\n )\n {0};");
        indexInfo.put("ICTG_CSM_2", index_info);
        index_columns = new ArrayList();
        index_info = new HashMap();
        index_columns.add("CSM_CAT_TREE_ID");
        index_columns.add("CSM_NEXT_VERSION_ID");
        index_columns.add("CSM_VERSION_ID");
        index_columns.add("CSM_FILTER_CATALOG_ID");
        index_columns.add("CSM_COMPANY_ID");
        index_columns.add("CSM_SPEC_ID");
        indexes.put("ICTG_CSM_3", index_columns);
        indexList.add("ICTG_CSM_3");
        index_info.put("TYPE", "NON_UNIQUE_INDEX");
        index_info.put("DROP_STMT", "drop index ictg_csm_3;");
        index_info.put("CREATE_STMT", "create index ictg_csm_3 on tctg_csm_category_spec_map (\n         csm_cat_tree_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_filter_catalog_id,\n         csm_company_id,\n         csm_spec_id\n )\n {0};");
        indexInfo.put("ICTG_CSM_3", index_info);
        index_columns = new ArrayList();
        index_info = new HashMap();
        index_columns.add("CSM_CATEGORY_ID");
        index_columns.add("CSM_NEXT_VERSION_ID");
        index_columns.add("CSM_VERSION_ID");
        index_columns.add("CSM_FILTER_CATALOG_ID");
        index_columns.add("CSM_COMPANY_ID");
        index_columns.add("CSM_SPEC_ID");
        indexes.put("ICTG_CSM_4", index_columns);
        indexList.add("ICTG_CSM_4");
        index_info.put("TYPE", "NON_UNIQUE_INDEX");
        index_info.put("DROP_STMT", "drop index ictg_csm_4;");
        index_info.put("CREATE_STMT", "create index ictg_csm_4 on tctg_csm_category_spec_map (\n         csm_category_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_filter_catalog_id,\n         csm_company_id,\n         csm_spec_id\n )\n {0};");
        indexInfo.put("ICTG_CSM_4", index_info);
        index_columns = new ArrayList();
        index_info = new HashMap();
        index_columns.add("CSM_CATEGORY_ID");
        index_columns.add("CSM_VERSION_ID");
        index_columns.add("CSM_NEXT_VERSION_ID");
        index_columns.add("CSM_COMPANY_ID");
        indexes.put("ICTG_CSM_5", index_columns);
        indexList.add("ICTG_CSM_5");
        index_info.put("TYPE", "NON_UNIQUE_INDEX");
        index_info.put("DROP_STMT", "drop index ictg_csm_5;");
        index_info.put("CREATE_STMT", "create index ictg_csm_5 on tctg_csm_category_spec_map (\n         csm_category_id,\n         csm_version_id,\n         csm_next_version_id,\n         csm_company_id\n )\n {0};");
        indexInfo.put("ICTG_CSM_5", index_info);
        // These are the defaults that processRecord uses for NULL columns, set last after all the
        // metadata.
        COMPANY_ID_DEFAULT_VALUE = -1;
        CAT_TREE_ID_DEFAULT_VALUE = -1;
        CATEGORY_ID_DEFAULT_VALUE = -1;
        SPEC_ID_DEFAULT_VALUE = -1;
        FILTER_CATALOG_ID_DEFAULT_VALUE = -1;
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    }
}
