/*
 * Describes the table tctg_icm_item_category_map and maps its rows to GenCtgIcmItemCategoryMap
 * objects. Static initializers fill shared maps with column metadata, index column lists and DDL
 * text, and the instance getters only read those maps. Rows are turned into objects by process and
 * processRecord on one shared instance returned by inst(). The static insert, delete and query
 * helpers pass int parameters, in a fixed order, to named queries from QueryXML through the
 * context's DB context, and the query helpers hand inst() to execute so each row becomes an
 * object.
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
 * Generated Base Class for 'GenCtgIcmItemCategoryMapTable'
 */
public class GenCtgIcmItemCategoryMapTable implements IRsProcessor, IGenDBTable
{
    /**
     * Tables name.
     */
    public String getTableName()
    {
        // The same table name is hard-coded in every DROP_STMT and CREATE_STMT string below, so a
        // rename has to be made in all of them.
        return "tctg_icm_item_category_map";
    }


    /**
     * Columns in the table.
     */
    public ArrayList getColumns()
    {
        // Returns the static list itself rather than a copy, so a caller that modifies it changes
        // the column metadata for every later caller.
        return tableColumns;
    }


    /**
     * Names of indexes.
     */
    public HashMap getIndexes()
    {
        // Maps an upper-case index name to its list of column names; only the three ICTG_ICM_n
        // indexes are registered here, not the ICM_0_UK constraint.
        return indexes;
    }


    /**
     * Names of indexes.
     */
    public ArrayList getIndexList()
    {
        // Holds the index names in the order the static blocks add them: ICTG_ICM_0, then
        // ICTG_ICM_1, then ICTG_ICM_2.
        return indexList;
    }


    /**
     * Index type.
     */
    public String getIndexType(String indexName)
    {
        // Each indexInfo entry is a map with TYPE, DROP_STMT and CREATE_STMT keys; a name that is
        // not registered, including one in a different case, yields null.
        HashMap indexHash = (HashMap)indexInfo.get(indexName);
        if (indexHash != null)
        {
           return (String)indexHash.get("TYPE");
        }
        return null;
    }


    /**
     * Index is unique or not.
     */
    public boolean isIndexUnique(String indexName)
    {
        String indexType = getIndexType(indexName);
        boolean isUnique = false;
        // The constant is the receiver of equals, so a null type gives false without an exception.
        // For example, ICM_0_UK gives UNIQUE_KEY and so true, ICTG_ICM_1 gives NON_UNIQUE_INDEX
        // and so false, and an unknown name gives false.
        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
        {
            isUnique = true;
        }
        return isUnique;
    }


    /**
     * Columns in a particular index.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Looks only in indexes, so ICM_0_UK, which exists only in indexInfo, returns null here
        // even though isIndexUnique reports it as unique.
        return (ArrayList)getIndexes().get(indexName);
    }


    /**
     * SQL to drop this table.
     */
    public String getDropSql()
    {
        String dropSql = null;
        if (tableInfo != null)
        {
            // The result is null if tableInfo has been set to null or has no DROP_STMT entry.
            dropSql = (String)tableInfo.get("DROP_STMT");
        }
        return dropSql;
    }


    /**
     * SQL to create this table.
     */
    public String getCreateSql()
    {
        String createSql = null;
        if (tableInfo != null)
        {
            // The text is returned unformatted and still contains the {0} placeholder after the
            // closing parenthesis; nothing in this class substitutes it.
            createSql = (String)tableInfo.get("CREATE_STMT");
        }
        return createSql;
    }


    /**
     * SQL to create synonym for table.
     */
    public String getSynonymSql()
    {
        String synonymSql = null;
        if (tableInfo != null)
        {
            // This one string holds two statements: it drops the synonym icm and then creates it
            // again for this table.
            synonymSql = (String)tableInfo.get("SYNONYM_STMT");
        }
        return synonymSql;
    }


    /**
     * SQL to drop a particular index.
     */
    public String getIndexDropSql(String indexName)
    {
        String dropSql = null;
        HashMap indexHash = (HashMap)indexInfo.get(indexName);
        if (indexHash != null)
        {
            // Returns null for an unregistered name; for ICM_0_UK the text is an alter table drop
            // constraint rather than a drop index.
            dropSql = (String)indexHash.get("DROP_STMT");
        }
        return dropSql;
    }


    /**
     * SQL to create a particular index.
     */
    public String getIndexCreateSql(String indexName)
    {
        String createSql = null;
        HashMap indexHash = (HashMap)indexInfo.get(indexName);
        if (indexHash != null)
        {
            // For the ICTG_ICM_n indexes the returned text ends with the {0} placeholder,
            // unformatted; for ICM_0_UK it is an alter table add constraint with no placeholder.
            createSql = (String)indexHash.get("CREATE_STMT");
        }
        return createSql;
    }


    private final void init()
    {
        // toArray returns an array whose runtime type matches this argument, and the casts to
        // GenCtgIcmItemCategoryMap[] in the query helpers depend on that.
        _arrayTypeObj = GenCtgIcmItemCategoryMap.EMPTY_ARRAY;
    }


    private Object[] _arrayTypeObj;


    public GenCtgIcmItemCategoryMapTable()
    {
        init();
    }


    private static Logger logger = Logger.getLogger(GenCtgIcmItemCategoryMapTable.class.getName());


    /**
     * The one instance returned by inst(); process keeps all per-call data in locals and the
     * instance holds only the fixed type array, so the helpers can reuse it for every query.
     */
    private static GenCtgIcmItemCategoryMapTable _inst = new GenCtgIcmItemCategoryMapTable();


    /**
     * Return an instance of this class. This instance is
     * only used for processing SQL results.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }


    /**
     * Process the SQL result set by creating an array of 'GenCtgIcmItemCategoryMap' objects.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList al = new ArrayList();
        Object[] result = null;
        GenCtgIcmItemCategoryMap genCtgIcmItemCategoryMap = null;
        int i = 0;

        // The begin and end calls use the same label and enclose the whole row loop, so the timing
        // covers reading every row and building every object.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            genCtgIcmItemCategoryMap = processRecord(context, rs);
            // Rows for which processRecord yields null are skipped, so the array can be shorter
            // than the number of rows read.
            if (genCtgIcmItemCategoryMap != null)
            {
                al.add(genCtgIcmItemCategoryMap);
            }
        }
        // With no rows this gives a zero-length typed array rather than null, which getByAll
        // relies on when it checks objs.length.
        result = al.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }


    /**
     * Process one record of the SQL result set by creating a 'GenCtgIcmItemCategoryMap' object.
     */
    public GenCtgIcmItemCategoryMap processRecord(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        int companyId;
        int catalogId;
        int itemId;
        int catTreeId;
        int categoryId;
        int versionId;
        int nextVersionId;
        // Columns are read by position 1 to 7 in constructor order (company, catalog, item, cat
        // tree, category, version, next version), so the select list of any query using this
        // processor must follow that order. getInt returns 0 for SQL NULL, so wasNull is checked
        // only when the value is 0, and it is checked right after that column's getInt. For
        // example, NULL becomes 0 and then the default -1, a stored 0 stays 0, and 42 is kept
        // without calling wasNull.
        GenCtgIcmItemCategoryMap resultObj = new GenCtgIcmItemCategoryMap
        (
            ((companyId = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : companyId) : companyId),
            ((catalogId = rs.getInt(2)) == 0 ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : catalogId) : catalogId),
            ((itemId = rs.getInt(3)) == 0 ? (rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : itemId) : itemId),
            ((catTreeId = rs.getInt(4)) == 0 ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : catTreeId) : catTreeId),
            ((categoryId = rs.getInt(5)) == 0 ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : categoryId) : categoryId),
            ((versionId = rs.getInt(6)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : versionId) : versionId),
            ((nextVersionId = rs.getInt(7)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : nextVersionId) : nextVersionId)
        );
        return resultObj;
    }



    /**
     *  Table column information.
     */
    public static ArrayList tableColumns = new ArrayList();


    /**
     * Adds one metadata map per column, in the same order as the CREATE_STMT columns and the
     * positions read in processRecord. Company and catalog use length 9 and the other columns use
     * 9, 0, matching the precision in the DDL.
     */
    static
    {
        HashMap icmCompanyId = new HashMap();
        icmCompanyId.put("NAME", "icm_company_id");
        icmCompanyId.put("TYPE", "number");
        icmCompanyId.put("LENGTH", "9");
        tableColumns.add(icmCompanyId);


        HashMap icmCatalogId = new HashMap();
        icmCatalogId.put("NAME", "icm_catalog_id");
        icmCatalogId.put("TYPE", "number");
        icmCatalogId.put("LENGTH", "9");
        tableColumns.add(icmCatalogId);


        HashMap icmItemId = new HashMap();
        icmItemId.put("NAME", "icm_item_id");
        icmItemId.put("TYPE", "number");
        icmItemId.put("LENGTH", "9, 0");
        tableColumns.add(icmItemId);


        HashMap icmCatTreeId = new HashMap();
        icmCatTreeId.put("NAME", "icm_cat_tree_id");
        icmCatTreeId.put("TYPE", "number");
        icmCatTreeId.put("LENGTH", "9, 0");
        tableColumns.add(icmCatTreeId);


        HashMap icmCategoryId = new HashMap();
        icmCategoryId.put("NAME", "icm_category_id");
        icmCategoryId.put("TYPE", "number");
        icmCategoryId.put("LENGTH", "9, 0");
        tableColumns.add(icmCategoryId);


        HashMap icmVersionId = new HashMap();
        icmVersionId.put("NAME", "icm_version_id");
        icmVersionId.put("TYPE", "number");
        icmVersionId.put("LENGTH", "9, 0");
        tableColumns.add(icmVersionId);


        HashMap icmNextVersionId = new HashMap();
        icmNextVersionId.put("NAME", "icm_next_version_id");
        icmNextVersionId.put("TYPE", "number");
        icmNextVersionId.put("LENGTH", "9, 0");
        tableColumns.add(icmNextVersionId);
    }


    /**
     *  Index information.
     */
    public static HashMap indexes = new HashMap();


    /**
     * Lists index names in registration order; ICM_0_UK is never added, so code that walks this
     * list does not see the unique constraint.
     */
    public static ArrayList indexList = new ArrayList();


    /**
     * Holds the table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT; those
     * three keys are the only ones the getters read.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Keyed by upper-case name, and unlike indexes it holds the unique constraint as well as the
     * three plain indexes.
     */
    public static HashMap indexInfo = new HashMap();


    static
    {
        // The unique key is a table constraint on cat tree, item, category and next version. It is
        // registered only in indexInfo, so its type and DDL are available but getIndexColumns and
        // indexList do not cover it.
        HashMap icmUk = new HashMap();
        icmUk.put("TYPE", "UNIQUE_KEY");
        icmUk.put("DROP_STMT", "alter table tctg_icm_item_category_map drop \n     constraint icm_0_uk;");
        icmUk.put("CREATE_STMT", "alter table tctg_icm_item_category_map add \n     constraint icm_0_uk\n         unique (icm_cat_tree_id, icm_item_id, icm_category_id, icm_next_version_id);");
        indexInfo.put("ICM_0_UK", icmUk);
    }


    static
    {
        tableInfo.put("DROP_STMT", "\n drop table tctg_icm_item_category_map cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table tctg_icm_item_category_map\n ( \n     icm_company_id                number(9),\n     icm_catalog_id                number(9),\n     icm_item_id                   number(9, 0),\n     icm_cat_tree_id               number(9, 0),\n     icm_category_id               number(9, 0),\n     icm_version_id                number(9, 0),\n     icm_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym icm;\n create synonym icm for tctg_icm_item_category_map;\n \n ");
    }


    static
    {
        // The column list follows the order of the create index statement below, which leads with
        // item id.
        ArrayList ictg_icm_0Cols = new ArrayList();
        HashMap ictg_icm_0Info = new HashMap();


        ictg_icm_0Cols.add("ICM_ITEM_ID");
        ictg_icm_0Cols.add("ICM_CATEGORY_ID");
        ictg_icm_0Cols.add("ICM_NEXT_VERSION_ID");
        ictg_icm_0Cols.add("ICM_VERSION_ID");
        ictg_icm_0Cols.add("ICM_CAT_TREE_ID");
        ictg_icm_0Cols.add("ICM_CATALOG_ID");
        indexes.put("ICTG_ICM_0", ictg_icm_0Cols);
        indexList.add("ICTG_ICM_0");
        ictg_icm_0Info.put("TYPE", "NON_UNIQUE_INDEX");
        ictg_icm_0Info.put("DROP_STMT", "drop index ictg_icm_0;");
        ictg_icm_0Info.put("CREATE_STMT", "create index ictg_icm_0 on tctg_icm_item_category_map (\n         icm_item_id,\n         icm_category_id,\n         icm_next_version_id,\n         icm_version_id,\n         icm_cat_tree_id,\n         icm_catalog_id\n )\n {0};");
        indexInfo.put("ICTG_ICM_0", ictg_icm_0Info);
    }


    static
    {
        // Same columns as ICTG_ICM_0 but leading with category id, so lookups that start from a
        // category can use this index.
        ArrayList ictg_icm_1Cols = new ArrayList();
        HashMap ictg_icm_1Info = new HashMap();


        ictg_icm_1Cols.add("ICM_CATEGORY_ID");
        ictg_icm_1Cols.add("ICM_NEXT_VERSION_ID");
        ictg_icm_1Cols.add("ICM_VERSION_ID");
        ictg_icm_1Cols.add("ICM_CAT_TREE_ID");
        ictg_icm_1Cols.add("ICM_CATALOG_ID");
        ictg_icm_1Cols.add("ICM_ITEM_ID");
        indexes.put("ICTG_ICM_1", ictg_icm_1Cols);
        indexList.add("ICTG_ICM_1");
        ictg_icm_1Info.put("TYPE", "NON_UNIQUE_INDEX");
        ictg_icm_1Info.put("DROP_STMT", "drop index ictg_icm_1;");
        ictg_icm_1Info.put("CREATE_STMT", "create index ictg_icm_1 on tctg_icm_item_category_map (\n         icm_category_id,\n         icm_next_version_id,\n         icm_version_id,\n         icm_cat_tree_id,\n         icm_catalog_id,\n         icm_item_id\n )\n {0};");
        indexInfo.put("ICTG_ICM_1", ictg_icm_1Info);
    }


    static
    {
        // Same columns again, this time leading with catalog id and then cat tree id.
        ArrayList ictg_icm_2Cols = new ArrayList();
        HashMap ictg_icm_2Info = new HashMap();


        ictg_icm_2Cols.add("ICM_CATALOG_ID");
        ictg_icm_2Cols.add("ICM_CAT_TREE_ID");
        ictg_icm_2Cols.add("ICM_CATEGORY_ID");
        ictg_icm_2Cols.add("ICM_NEXT_VERSION_ID");
        ictg_icm_2Cols.add("ICM_VERSION_ID");
        ictg_icm_2Cols.add("ICM_ITEM_ID");
        indexes.put("ICTG_ICM_2", ictg_icm_2Cols);
        indexList.add("ICTG_ICM_2");
        ictg_icm_2Info.put("TYPE", "NON_UNIQUE_INDEX");
        ictg_icm_2Info.put("DROP_STMT", "drop index ictg_icm_2;");
        ictg_icm_2Info.put("CREATE_STMT", "create index ictg_icm_2 on tctg_icm_item_category_map (\n         icm_catalog_id,\n         icm_cat_tree_id,\n         icm_category_id,\n         icm_next_version_id,\n         icm_version_id,\n         icm_item_id\n )\n {0};");
        indexInfo.put("ICTG_ICM_2", ictg_icm_2Info);
    }


    /**
     * processRecord substitutes these values for SQL NULL. They are public, static and not final,
     * so changing one alters how every later row is mapped.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CATALOG_ID_DEFAULT_VALUE = -1;
    public static int ITEM_ID_DEFAULT_VALUE = -1;
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int CATEGORY_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;


    /**
     * Runs the caller's SQL text unchanged; its select list must produce the seven columns in
     * processRecord's order, or the values land in the wrong fields.
     */
    public static GenCtgIcmItemCategoryMap[] execDynQuery(AustinContext context, String query)
        throws AustinException
    {
        return (GenCtgIcmItemCategoryMap[])context.getDBContext().newQuery(query).execute(GenCtgIcmItemCategoryMapTable.inst());
    }


    /**
     * Insert into table. An exception is thrown is insertion fails.
     */
    public static int insert(AustinContext context, GenCtgIcmItemCategoryMap genCtgIcmItemCategoryMap)
        throws AustinException
    {
        String errorMessage = "Failed to insert 'GenCtgIcmItemCategoryMap' object.";
        // Supplies all seven values in column order, company through next version, and the insert
        // takes no string parameters.
        int[] longVars = 
        {
            genCtgIcmItemCategoryMap.getCompanyId(),
            genCtgIcmItemCategoryMap.getCatalogId(),
            genCtgIcmItemCategoryMap.getItemId(),
            genCtgIcmItemCategoryMap.getCatTreeId(),
            genCtgIcmItemCategoryMap.getCategoryId(),
            genCtgIcmItemCategoryMap.getVersionId(),
            genCtgIcmItemCategoryMap.getNextVersionId()
        };
        String[] stringVars = null;
        int rowsAffected = 0;

        rowsAffected = context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_INSERT,
            longVars,
            stringVars,
            errorMessage);
        // A zero row count is turned into an AustinException with the same message; otherwise the
        // count reported by executeUpdate is returned.
        if (rowsAffected == 0)
        {
            throw new AustinException(errorMessage);
        }

        return rowsAffected;
    }


    /**
     * Execute query 'delByCatalogId' on table GEN_CTG_ICM_ITEM_CATEGORY_MAP.
     */
    public static int delByCatalogId(AustinContext context, int companyId, int catalogId)
        throws AustinException
    {
        // Unlike insert, the delete helpers do not check the count, so deleting nothing returns 0
        // and raises no error.
        int[] longVars = 
        { companyId, catalogId };
        String[] stringVars = null;

        int rowsAffected = context.getDBContext().executeUpdate(
               QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYCATALOGID,
               longVars,
               stringVars,
               "Failed to execute 'delByCatalogId' on 'GenCtgIcmItemCategoryMap'.");
        return rowsAffected;
    }


    /**
     * Execute query 'delByItemVersion' on table GEN_CTG_ICM_ITEM_CATEGORY_MAP.
     */
    public static int delByItemVersion(AustinContext context, int companyId, int itemId, int versionId, int nextVersionId)
        throws AustinException
    {
        int[] longVars = 
        { companyId, itemId, versionId, nextVersionId };
        String[] stringVars = null;

        int rowsAffected = context.getDBContext().executeUpdate(
               QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYITEMVERSION,
               longVars,
               stringVars,
               "Failed to execute 'delByItemVersion' on 'GenCtgIcmItemCategoryMap'.");
        return rowsAffected;
    }


    /**
     * Execute query 'delByItemId' on table GEN_CTG_ICM_ITEM_CATEGORY_MAP.
     */
    public static int delByItemId(AustinContext context, int catalogId, int itemId)
        throws AustinException
    {
        // This delete takes catalog and item in that order and has no company parameter.
        int[] longVars = 
        { catalogId, itemId };
        String[] stringVars = null;

        int rowsAffected = context.getDBContext().executeUpdate(
               QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYITEMID,
               longVars,
               stringVars,
               "Failed to execute 'delByItemId' on 'GenCtgIcmItemCategoryMap'.");
        return rowsAffected;
    }


    /**
     * Execute query 'delByCatTreeId' on table GEN_CTG_ICM_ITEM_CATEGORY_MAP.
     */
    public static int delByCatTreeId(AustinContext context, int catalogId, int catTreeId)
        throws AustinException
    {
        int[] longVars = 
        { catalogId, catTreeId };
        String[] stringVars = null;

        int rowsAffected = context.getDBContext().executeUpdate(
               QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYCATTREEID,
               longVars,
               stringVars,
               "Failed to execute 'delByCatTreeId' on 'GenCtgIcmItemCategoryMap'.");
        return rowsAffected;
    }


    /**
     * Execute query 'delByCategoryTreeCatalogVersion' on table GEN_CTG_ICM_ITEM_CATEGORY_MAP.
     */
    public static int delByCategoryTreeCatalogVersion(AustinContext context, int catTreeId, int catalogId, int categoryId, int versionId, int nextVersionId)
        throws AustinException
    {
        // The order is cat tree first, then catalog, category, version and next version, which
        // differs from the method name.
        int[] longVars = 
        { catTreeId, catalogId, categoryId, versionId, nextVersionId };
        String[] stringVars = null;

        int rowsAffected = context.getDBContext().executeUpdate(
               QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYCATEGORYTREECATALOGVERSION,
               longVars,
               stringVars,
               "Failed to execute 'delByCategoryTreeCatalogVersion' on 'GenCtgIcmItemCategoryMap'.");
        return rowsAffected;
    }


    /**
     * Execute query 'getByItemVersion' on table GEN_CTG_ICM_ITEM_CATEGORY_MAP.
     */
    public static GenCtgIcmItemCategoryMap[] getByItemVersion(AustinContext context, int companyId, int itemId, int versionId, int nextVersionId)
        throws AustinException
    {
        // Each get helper builds the named query, attaches its error message and executes it with
        // the shared processor, so the result is the typed array built by process and may be
        // empty.
        int[] longVars = { companyId, itemId, versionId, nextVersionId };
        String[] stringVars = null;
        String errorMessage = "Failed to execute 'getByItemVersion' on 'GenCtgIcmItemCategoryMap'.";
        IQuery query = context.getDBContext().newQuery(
                QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYITEMVERSION,
                longVars,
                stringVars);
        query.setErrMsg(errorMessage);
        return (GenCtgIcmItemCategoryMap[])query.execute(GenCtgIcmItemCategoryMapTable.inst());
    }


    /**
     * Execute query 'getByCatalogCategoryVersion' on table GEN_CTG_ICM_ITEM_CATEGORY_MAP.
     */
    public static GenCtgIcmItemCategoryMap[] getByCatalogCategoryVersion(AustinContext context, int catalogId, int catTreeId, int categoryId, int versionId, int nextVersionId)
        throws AustinException
    {
        // The values go in the order catalog, cat tree, category, version, next version.
        int[] longVars = { catalogId, catTreeId, categoryId, versionId, nextVersionId };
        String[] stringVars = null;
        String errorMessage = "Failed to execute 'getByCatalogCategoryVersion' on 'GenCtgIcmItemCategoryMap'.";
        IQuery query = context.getDBContext().newQuery(
                QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYCATALOGCATEGORYVERSION,
                longVars,
                stringVars);
        query.setErrMsg(errorMessage);
        return (GenCtgIcmItemCategoryMap[])query.execute(GenCtgIcmItemCategoryMapTable.inst());
    }


    /**
     * Execute query 'getByCategoryVersion' on table GEN_CTG_ICM_ITEM_CATEGORY_MAP.
     */
    public static GenCtgIcmItemCategoryMap[] getByCategoryVersion(AustinContext context, int catTreeId, int categoryId, int versionId, int nextVersionId)
        throws AustinException
    {
        // Same as getByCatalogCategoryVersion but without a catalog value.
        int[] longVars = { catTreeId, categoryId, versionId, nextVersionId };
        String[] stringVars = null;
        String errorMessage = "Failed to execute 'getByCategoryVersion' on 'GenCtgIcmItemCategoryMap'.";
        IQuery query = context.getDBContext().newQuery(
                QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYCATEGORYVERSION,
                longVars,
                stringVars);
        query.setErrMsg(errorMessage);
        return (GenCtgIcmItemCategoryMap[])query.execute(GenCtgIcmItemCategoryMapTable.inst());
    }


    /**
     * Returns the single matching record, or null if there is none.
     */
    public static GenCtgIcmItemCategoryMap getByAll(AustinContext context, int catalogId, int itemId, int catTreeId, int categoryId, int versionId)
        throws AustinException
    {
        // Five values in the order catalog, item, cat tree, category, version; neither company nor
        // next version is passed.
        int[] longVars = { catalogId, itemId, catTreeId, categoryId, versionId };
        String[] stringVars = null;
        String errorMessage = "Failed to execute 'getByAll' on 'GenCtgIcmItemCategoryMap'.";

        IQuery query = context.getDBContext().newQuery(
                QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYALL,
                longVars,
                stringVars);
        query.setErrMsg(errorMessage);
        GenCtgIcmItemCategoryMap[] objs = (GenCtgIcmItemCategoryMap[])query.execute(
                GenCtgIcmItemCategoryMapTable.inst());
        // Two or more rows raise an exception, one row returns that object and zero rows return
        // null, so callers have to handle a null result.
        if (objs.length > 1)
        {
            throw new AustinException("Too many values returned by " +
                                   "GenCtgIcmItemCategoryMap.getByAll(...).");
        }
        if (objs.length == 1)
        {
            return objs[0];
        }
        return null;
    }

}
