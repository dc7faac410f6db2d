/*
 * Describes the tctg_rul_inheritance_rule table and reads and writes its rows. A static
 * initializer builds in-memory descriptions of its eight columns, its create, drop and synonym
 * SQL, and five non-unique indexes, and the schema getters read them back. One shared instance
 * acts as the row processor for the query methods. process walks a ResultSet and processRecord
 * turns each row into a GenCtgRulInheritanceRule, swapping SQL NULLs for the per-column defaults.
 * The static query, insert, update and delete methods bind int parameters in a fixed order to
 * named QueryXML statements. The write methods pass rul_accum in a separate string array.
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

/**
 * RsProcessor for tctg_rul_inheritance_rule table.
 */
public class GenCtgRulInheritanceRuleTable implements IRsProcessor, IGenDBTable {

    /**
     * Sets the array whose runtime type process hands to toArray. The casts to
     * GenCtgRulInheritanceRule[] in every query method depend on that element type.
     */
    private final void initArrayTypeObj() {
        _arrayTypeObj = GenCtgRulInheritanceRule.EMPTY_ARRAY;
    }
    
    /**
     * Each instance, including the shared one built during static initialization, needs
     * _arrayTypeObj set here before process can build its result array.
     */
    public GenCtgRulInheritanceRuleTable() {
        initArrayTypeObj();
    }

    /** Logging utility */
    private static Logger logger =
        Logger.getLogger(GenCtgRulInheritanceRuleTable.class.getName());


    /**************** Start Schema Stuff *****************/
    public String getTableName() {
        return "tctg_rul_inheritance_rule";
    }

    // ArrayList of HashMap items ;)
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Returns the shared static list itself, not a copy. Each element is a map with NAME, TYPE and
     * LENGTH keys, and list order matches the column positions that processRecord reads.
     */
    public ArrayList getColumns() { return tableColumns; }

    // HashMap of ArrayList items.
    public static HashMap indexes = new java.util.HashMap();
    /**
     * Maps each index name to its upper-case column names in key order. The map is shared by all
     * instances, so any change a caller makes is seen everywhere.
     */
    public HashMap getIndexes() { return indexes; }
    // Names of the indexes, in creation order.
    public static ArrayList indexList = new ArrayList();
    /**
     * A HashMap keeps no order, so this list is what preserves the sequence ICTG_RUL_0 through
     * ICTG_RUL_4 for callers that create or drop indexes in turn.
     */
    public ArrayList getIndexList() { return indexList; }
    // HashMap with table info, now size() == 3.
    public static HashMap tableInfo = new HashMap();
    // HashMap of HashMap items ;)
    public static HashMap indexInfo = new HashMap();

    static {
        // Columns are added in table order, and that order must stay in step with the CREATE_STMT
        // text and with the column indexes 1 to 8 in processRecord. Reordering here alone would
        // break the mapping.
        HashMap companyIdColumn = new HashMap();
        companyIdColumn.put("NAME", "rul_company_id");
        companyIdColumn.put("TYPE", "number");
        companyIdColumn.put("LENGTH", "9, 0");
        tableColumns.add(companyIdColumn);
        HashMap idColumn = new HashMap();
        idColumn.put("NAME", "rul_id");
        idColumn.put("TYPE", "number");
        idColumn.put("LENGTH", "9, 0");
        tableColumns.add(idColumn);
        HashMap srcCtgIdColumn = new HashMap();
        srcCtgIdColumn.put("NAME", "rul_src_ctg_id");
        srcCtgIdColumn.put("TYPE", "number");
        srcCtgIdColumn.put("LENGTH", "9, 0");
        tableColumns.add(srcCtgIdColumn);
        HashMap srcCtrIdColumn = new HashMap();
        srcCtrIdColumn.put("NAME", "rul_src_ctr_id");
        srcCtrIdColumn.put("TYPE", "number");
        srcCtrIdColumn.put("LENGTH", "9, 0");
        tableColumns.add(srcCtrIdColumn);
        HashMap nodeIdColumn = new HashMap();
        nodeIdColumn.put("NAME", "rul_node_id");
        nodeIdColumn.put("TYPE", "number");
        nodeIdColumn.put("LENGTH", "9, 0");
        tableColumns.add(nodeIdColumn);
        HashMap accumColumn = new HashMap();
        accumColumn.put("NAME", "rul_accum");
        accumColumn.put("TYPE", "char_str");
        accumColumn.put("LENGTH", "");
        tableColumns.add(accumColumn);
        HashMap versionIdColumn = new HashMap();
        versionIdColumn.put("NAME", "rul_version_id");
        versionIdColumn.put("TYPE", "number");
        versionIdColumn.put("LENGTH", "9, 0");
        tableColumns.add(versionIdColumn);
        HashMap nextVersionIdColumn = new HashMap();
        nextVersionIdColumn.put("NAME", "rul_next_version_id");
        nextVersionIdColumn.put("TYPE", "number");
        nextVersionIdColumn.put("LENGTH", "9, 0");
        tableColumns.add(nextVersionIdColumn);

        tableInfo.put("DROP_STMT", "\n drop table tctg_rul_inheritance_rule cascade constraints;");
        // The trailing {0} in the create text is a slot for text substituted elsewhere before the
        // statement runs. The index create statements carry the same slot.
        tableInfo.put("CREATE_STMT",
            "\n create table tctg_rul_inheritance_rule\n ( \n     rul_company_id                number(9, 0),\n     rul_id                        number(9, 0),\n     rul_src_ctg_id                number(9, 0),\n     rul_src_ctr_id                number(9, 0),\n     rul_node_id                   number(9, 0),\n     rul_accum                     char,\n     rul_version_id                number(9, 0),\n     rul_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
        // Drops and then recreates the synonym rul, so running it needs the drop to be tolerated
        // when no synonym exists yet.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym rul;\n create synonym rul for tctg_rul_inheritance_rule;\n \n ");

        // Each index is registered in three places under the same key: its column list in indexes,
        // its name in indexList, and its TYPE, DROP_STMT and CREATE_STMT in indexInfo. Adding an
        // index means updating all three.
        ArrayList index0Columns = new ArrayList();
        HashMap index0Info = new HashMap();
        index0Columns.add("RUL_NODE_ID");
        index0Columns.add("RUL_SRC_CTG_ID");
        index0Columns.add("RUL_SRC_CTR_ID");
        index0Columns.add("RUL_NEXT_VERSION_ID");
        index0Columns.add("RUL_VERSION_ID");
        indexes.put("ICTG_RUL_0", index0Columns);
        indexList.add("ICTG_RUL_0");
        index0Info.put("TYPE", "NON_UNIQUE_INDEX");
        index0Info.put("DROP_STMT", "drop index ictg_rul_0;");
        index0Info.put("CREATE_STMT",
            "create index ictg_rul_0 on tctg_rul_inheritance_rule (\n         rul_node_id,\n         rul_src_ctg_id,\n         rul_src_ctr_id,\n         rul_next_version_id,\n         rul_version_id\n )\n {0};");
        indexInfo.put("ICTG_RUL_0", index0Info);

        ArrayList index1Columns = new ArrayList();
        HashMap index1Info = new HashMap();
        index1Columns.add("RUL_ID");
        index1Columns.add("RUL_NEXT_VERSION_ID");
        index1Columns.add("RUL_VERSION_ID");
        index1Columns.add("RUL_NODE_ID");
        indexes.put("ICTG_RUL_1", index1Columns);
        indexList.add("ICTG_RUL_1");
        index1Info.put("TYPE", "NON_UNIQUE_INDEX");
        index1Info.put("DROP_STMT", "drop index ictg_rul_1;");
        index1Info.put("CREATE_STMT",
            "create index ictg_rul_1 on tctg_rul_inheritance_rule (\n         rul_id,\n         rul_next_version_id,\n         rul_version_id,\n         rul_node_id\n )\n {0};");
        indexInfo.put("ICTG_RUL_1", index1Info);

        ArrayList index2Columns = new ArrayList();
        HashMap index2Info = new HashMap();
        index2Columns.add("RUL_NODE_ID");
        index2Columns.add("RUL_NEXT_VERSION_ID");
        index2Columns.add("RUL_VERSION_ID");
        index2Columns.add("RUL_ID");
        indexes.put("ICTG_RUL_2", index2Columns);
        indexList.add("ICTG_RUL_2");
        index2Info.put("TYPE", "NON_UNIQUE_INDEX");
        index2Info.put("DROP_STMT", "drop index ictg_rul_2;");
        index2Info.put("CREATE_STMT",
            "create index ictg_rul_2 on tctg_rul_inheritance_rule (\n         rul_node_id,\n         rul_next_version_id,\n         rul_version_id,\n         rul_id\n )\n {0};");
        indexInfo.put("ICTG_RUL_2", index2Info);

        // Unlike the other four, this index has only two columns, company id and next version id.
        ArrayList index3Columns = new ArrayList();
        HashMap index3Info = new HashMap();
        index3Columns.add("RUL_COMPANY_ID");
        index3Columns.add("RUL_NEXT_VERSION_ID");
        indexes.put("ICTG_RUL_3", index3Columns);
        indexList.add("ICTG_RUL_3");
        index3Info.put("TYPE", "NON_UNIQUE_INDEX");
        index3Info.put("DROP_STMT", "drop index ictg_rul_3;");
        index3Info.put("CREATE_STMT",
            "create index ictg_rul_3 on tctg_rul_inheritance_rule (\n         rul_company_id,\n         rul_next_version_id\n )\n {0};");
        indexInfo.put("ICTG_RUL_3", index3Info);

        ArrayList index4Columns = new ArrayList();
        HashMap index4Info = new HashMap();
        index4Columns.add("RUL_ID");
        index4Columns.add("RUL_NEXT_VERSION_ID");
        index4Columns.add("RUL_VERSION_ID");
        indexes.put("ICTG_RUL_4", index4Columns);
        indexList.add("ICTG_RUL_4");
        index4Info.put("TYPE", "NON_UNIQUE_INDEX");
        index4Info.put("DROP_STMT", "drop index ictg_rul_4;");
        index4Info.put("CREATE_STMT",
            "create index ictg_rul_4 on tctg_rul_inheritance_rule (\n         rul_id,\n         rul_next_version_id,\n         rul_version_id\n )\n {0};");
        indexInfo.put("ICTG_RUL_4", index4Info);
    }
    
    /**
     * Looks the index up in indexInfo and returns its TYPE entry. An unknown index name gives null
     * rather than an exception.
     */
    public String getIndexType(String indexName) {
        HashMap map = (HashMap) indexInfo.get(indexName);
        return map != null ? (String) map.get("TYPE") : null;
    }
    
    /**
     * Counts only UNIQUE_INDEX and UNIQUE_KEY as unique. Every index defined here is
     * NON_UNIQUE_INDEX, so each returns false, and so does an unknown name, whose null type
     * matches neither constant.
     */
    public boolean isIndexUnique(String indexName) {
    	String type = getIndexType(indexName);
    	return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * Returns the stored list itself, with upper-case column names, or null when the name is not
     * registered.
     */
    public ArrayList getIndexColumns(String indexName) {
    	return (ArrayList) getIndexes().get(indexName);
    }
        
    /**
     * tableInfo is filled once in the static block, so these three getters return the same strings
     * on every call.
     */
    public String getDropSql() {
        return tableInfo != null 
            ? (String) tableInfo.get("DROP_STMT")
            : null;
    }
    public String getCreateSql() {
        return tableInfo != null 
            ? (String) tableInfo.get("CREATE_STMT")
            : null;
    }
    public String getSynonymSql() {
        return tableInfo != null 
            ? (String) tableInfo.get("SYNONYM_STMT")
            : null;
    }
    public String getIndexDropSql(String indexName) {
        HashMap map = (HashMap) indexInfo.get(indexName);
        return map != null ? (String) map.get("DROP_STMT") : null;
    }
    /**
     * Returns null for an unknown index name, just as getIndexDropSql and getIndexType do.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap map = (HashMap) indexInfo.get(indexName);
        return map != null ? (String) map.get("CREATE_STMT") : null;
    }
    /**************** End Schema Stuff *****************/
    
    
    // Default value for each field if value from db is null.
    public static int COMPANY_ID_DEFAULT_VALUE = -1; // 9, 0
    /**
     * These values replace SQL NULLs in processRecord. They are public and not final, so changing
     * one alters how every later read maps NULLs, for all callers.
     */
    public static int ID_DEFAULT_VALUE = -1; // 9, 0
    public static int SRC_CTG_ID_DEFAULT_VALUE = -1; // 9, 0
    public static int SRC_CTR_ID_DEFAULT_VALUE = -1; // 9, 0
    public static int NODE_ID_DEFAULT_VALUE = -1; // 9, 0
    public static String ACCUM_DEFAULT_VALUE = ""; // char
    public static int VERSION_ID_DEFAULT_VALUE = -1; // 9, 0
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1; // 9, 0

    /**
     * Set only through initArrayTypeObj in the constructor.
     */
    private Object [] _arrayTypeObj;
    // Shared processor instance.
    private static GenCtgRulInheritanceRuleTable _inst = new GenCtgRulInheritanceRuleTable();

    /**
     * Static fields initialize in textual order, so _inst is built after the schema maps and
     * default values above are already filled.
     */
    public static IRsProcessor inst() { return _inst; }
    /**
     * Reads the whole ResultSet forward and turns each row into an object through processRecord.
     * The reading is bracketed by perf-log begin and end calls under one iteration name. An empty
     * result set gives a zero-length typed array, not null.
     */
    public Object process(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        int cnt=0;
        ArrayList arrayList = new ArrayList();

        context.getPerfLog().beginIteration(
            "AbstractRsProcessor::ReadingResultSet");

        while(rs.next()) {
            cnt++;
            GenCtgRulInheritanceRule row = processRecord(context, rs);
            if (row != null)
                arrayList.add(row);
        }

        // toArray uses the runtime type of _arrayTypeObj, so the result can be cast to
        // GenCtgRulInheritanceRule[] by callers. A plain toArray() would yield Object[] and make
        // those casts fail.
        Object [] typedArray = arrayList.toArray(_arrayTypeObj);

        context.getPerfLog().endIteration(
            "AbstractRsProcessor::ReadingResultSet");

        return typedArray;
    }
    
    
    
    /**
     * Reads columns by position, 1 to 8, so the select list of any query using this processor must
     * follow the tableColumns order. Each value goes into the matching constructor argument.
     */
    public GenCtgRulInheritanceRule processRecord(AustinContext context, ResultSet rs) 
        throws AustinException, SQLException
    {
        int c$1 = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, right
        // after that column's read. For example, a NULL rul_company_id reads as 0, wasNull is
        // true, and the value becomes -1, while a real stored 0 stays 0.
        c$1 = c$1 == 0 && rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : c$1;
        int c$2 = rs.getInt(2);
        c$2 = c$2 == 0 && rs.wasNull() ? ID_DEFAULT_VALUE : c$2;
        int c$3 = rs.getInt(3);
        c$3 = c$3 == 0 && rs.wasNull() ? SRC_CTG_ID_DEFAULT_VALUE : c$3;
        int c$4 = rs.getInt(4);
        c$4 = c$4 == 0 && rs.wasNull() ? SRC_CTR_ID_DEFAULT_VALUE : c$4;
        int c$5 = rs.getInt(5);
        c$5 = c$5 == 0 && rs.wasNull() ? NODE_ID_DEFAULT_VALUE : c$5;
        // getString already returns null for SQL NULL, so no wasNull check is needed. A null
        // rul_accum becomes ACCUM_DEFAULT_VALUE.
        String c$6 = rs.getString(6);
        c$6 = c$6 == null ? ACCUM_DEFAULT_VALUE : c$6;
        int c$7 = rs.getInt(7);
        c$7 = c$7 == 0 && rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : c$7;
        int c$8 = rs.getInt(8);
        c$8 = c$8 == 0 && rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : c$8;
        return new GenCtgRulInheritanceRule(c$1,c$2,c$3,c$4,c$5,c$6,c$7,c$8);
    }
        

    /**
     * Runs the caller's SQL as given, with no parameters, and maps the rows with the shared
     * processor. The same column-order rule as processRecord applies to that SQL.
     */
    public static GenCtgRulInheritanceRule[] execDynQuery(AustinContext context, String sql)
        throws AustinException
    {
        // Standard dynamic query feature.
        IQuery q = context.getDBContext().newQuery(sql);
        return (GenCtgRulInheritanceRule[]) q.execute(inst());
    }

    /**
     * Leaves rul_id out of the parameters, unlike insertAll, which passes it second. Writing zero
     * rows counts as failure and throws with errMsg; otherwise the update count from executeUpdate
     * is returned.
     */
    public static int insert(AustinContext context, GenCtgRulInheritanceRule o)
        throws AustinException
    {
        String errMsg = "Failed to insert \'GenCtgRulInheritanceRule\' object.";
        // The order must match the placeholders of the INSERT statement: company, source catalog
        // id, source ctr id, node, version, next version.
        int [] params = new int [] {
                o.getCompanyId(),
                o.getSrcCtgId(),
                o.getSrcCtrId(),
                o.getNodeId(),
                o.getVersionId(),
                o.getNextVersionId(),
                };

        // rul_accum travels in the separate string array rather than the int array. A null value
        // from getAccum is passed through as is.
        String [] clobs = new String [] {
                o.getAccum(),
                };

        int updCnt = 0;
        updCnt = context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_INSERT,
            params,
            clobs,
            errMsg);

        if (updCnt == 0)
            throw new AustinException(errMsg);

        return updCnt;
    }

    /**
     * Same as insert, but rul_id is bound in second position, so the caller supplies the id. A
     * zero count also throws here.
     */
    public static int insertAll(AustinContext context, GenCtgRulInheritanceRule o)
        throws AustinException
    {
        String errMsg = "Failed to insert \'GenCtgRulInheritanceRule\' object using insertAll().";
        int [] params = new int [] {
                o.getCompanyId(),
                o.getId(),
                o.getSrcCtgId(),
                o.getSrcCtrId(),
                o.getNodeId(),
                o.getVersionId(),
                o.getNextVersionId(),
                };

        String [] clobs = new String [] {
                o.getAccum(),
                };

        int updCnt = 0;
        updCnt = context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_INSERTALL,
            params,
            clobs,
            errMsg);

        if (updCnt == 0)
            throw new AustinException(errMsg);

        return updCnt;
    }

    /**
     * Expects the sequence query to yield exactly one int. Zero values or more than one value
     * throw with the same message that was set on the query.
     */
    public static int getSequence(AustinContext context)
        throws AustinException
    {
        String errMsg = "Failed to get sequence for 'GenCtgRulInheritanceRule'";
        IQuery query = context.getDBContext().newQuery(
            QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETSEQUENCE,null,null);
        query.setErrMsg(errMsg);
        int[] result = (int[]) query.execute(Int1DProcessor.inst());

        if (result.length != 1)
            throw new AustinException(errMsg);

        return result[0];
    }

    /**
     * Despite the method name, it binds company id, rul id and source catalog id, in that order,
     * and may return several rows or a zero-length array.
     */
    public static GenCtgRulInheritanceRule[] getByCompanyId(AustinContext context, int rulCompanyId1, int rulId2, int rulSrcCtgId3)
        throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulId2,
                rulSrcCtgId3,
        };
        String [] softValues = null;
        String errMsg = "Failed to execute 'getByCompanyId' on 'GenCtgRulInheritanceRule'.";

        IQuery query = context.getDBContext().newQuery( 
                QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYCOMPANYID,
                params,
                softValues);

        query.setErrMsg(errMsg);
        return (GenCtgRulInheritanceRule[]) query.execute(inst());
    }
    
    /**
     * Binds company, source catalog id, source ctr id and node in that order and returns every
     * matching row.
     */
    public static GenCtgRulInheritanceRule[] getByNodeId(AustinContext context, int rulCompanyId1, int rulSrcCtgId2, int rulSrcCtrId3, int rulNodeId4)
        throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulSrcCtgId2,
                rulSrcCtrId3,
                rulNodeId4,
        };
        String [] softValues = null;
        String errMsg = "Failed to execute 'getByNodeId' on 'GenCtgRulInheritanceRule'.";

        IQuery query = context.getDBContext().newQuery( 
                QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYNODEID,
                params,
                softValues);

        query.setErrMsg(errMsg);
        return (GenCtgRulInheritanceRule[]) query.execute(inst());
    }
    
    /**
     * Binds company, id, next version id and version id. It returns null when no row matches and
     * throws if more than one does, so a caller can rely on at most one match.
     */
    public static GenCtgRulInheritanceRule getById(AustinContext context, int rulCompanyId1, int rulId2, int rulNextVersionId8, int rulVersionId9)
        throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulId2,
                rulNextVersionId8,
                rulVersionId9,
        };
        String [] softValues = null;
        String errMsg = "Failed to execute 'getById' on 'GenCtgRulInheritanceRule'.";

        IQuery query = context.getDBContext().newQuery( 
                QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYID,
                params,
                softValues);

        query.setErrMsg(errMsg);
        GenCtgRulInheritanceRule array[] = (GenCtgRulInheritanceRule[]) query.execute(inst());
        if (array.length > 1)
            throw new AustinException("Too many values returned by GenCtgRulInheritanceRule.getById(...).");
        return array.length == 1 ? array[0] : null; // Its ok.
    }
    
    /**
     * Same first four keys as getByNodeId plus the version id, and it returns all matches as an
     * array.
     */
    public static GenCtgRulInheritanceRule[] getBySrcObjectId(AustinContext context, int rulCompanyId1, int rulSrcCtgId2, int rulSrcCtrId3, int rulNodeId4, int rulVersionId9)
        throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulSrcCtgId2,
                rulSrcCtrId3,
                rulNodeId4,
                rulVersionId9,
        };
        String [] softValues = null;
        String errMsg = "Failed to execute 'getBySrcObjectId' on 'GenCtgRulInheritanceRule'.";

        IQuery query = context.getDBContext().newQuery( 
                QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYSRCOBJECTID,
                params,
                softValues);

        query.setErrMsg(errMsg);
        return (GenCtgRulInheritanceRule[]) query.execute(inst());
    }
    
    /**
     * Binds exactly the same five parameters as getBySrcObjectId, but returns a single row: null
     * for no match, and an exception for more than one.
     */
    public static GenCtgRulInheritanceRule getBySrcCategoryTreeIdNodeId(AustinContext context, int rulCompanyId1, int rulSrcCtgId2, int rulSrcCtrId3, int rulNodeId4, int rulVersionId9)
        throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulSrcCtgId2,
                rulSrcCtrId3,
                rulNodeId4,
                rulVersionId9,
        };
        String [] softValues = null;
        String errMsg = "Failed to execute 'getBySrcCategoryTreeIdNodeId' on 'GenCtgRulInheritanceRule'.";

        IQuery query = context.getDBContext().newQuery( 
                QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYSRCCATEGORYTREEIDNODEID,
                params,
                softValues);

        query.setErrMsg(errMsg);
        GenCtgRulInheritanceRule array[] = (GenCtgRulInheritanceRule[]) query.execute(inst());
        if (array.length > 1)
            throw new AustinException("Too many values returned by GenCtgRulInheritanceRule.getBySrcCategoryTreeIdNodeId(...).");
        return array.length == 1 ? array[0] : null; // Its ok.
    }
    
    /**
     * Same five parameters and the same zero, one or many handling as
     * getBySrcCategoryTreeIdNodeId, but with its own named statement.
     */
    public static GenCtgRulInheritanceRule getBySrcCatalogIdNodeId(AustinContext context, int rulCompanyId1, int rulSrcCtgId2, int rulSrcCtrId3, int rulNodeId4, int rulVersionId9)
        throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulSrcCtgId2,
                rulSrcCtrId3,
                rulNodeId4,
                rulVersionId9,
        };
        String [] softValues = null;
        String errMsg = "Failed to execute 'getBySrcCatalogIdNodeId' on 'GenCtgRulInheritanceRule'.";

        IQuery query = context.getDBContext().newQuery( 
                QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYSRCCATALOGIDNODEID,
                params,
                softValues);

        query.setErrMsg(errMsg);
        GenCtgRulInheritanceRule array[] = (GenCtgRulInheritanceRule[]) query.execute(inst());
        if (array.length > 1)
            throw new AustinException("Too many values returned by GenCtgRulInheritanceRule.getBySrcCatalogIdNodeId(...).");
        return array.length == 1 ? array[0] : null; // Its ok.
    }
    
    /**
     * Adds rulNvi8 as a sixth parameter after the version id. The zero, one or many handling
     * matches getById.
     */
    public static GenCtgRulInheritanceRule getBySrcObjectIdNodeId(AustinContext context, int rulCompanyId1, int rulSrcCtgId2, int rulSrcCtrId3, int rulNodeId4, int rulVersionId9, int rulNvi8)
        throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulSrcCtgId2,
                rulSrcCtrId3,
                rulNodeId4,
                rulVersionId9,
                rulNvi8,
        };
        String [] softValues = null;
        String errMsg = "Failed to execute 'getBySrcObjectIdNodeId' on 'GenCtgRulInheritanceRule'.";

        IQuery query = context.getDBContext().newQuery( 
                QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYSRCOBJECTIDNODEID,
                params,
                softValues);

        query.setErrMsg(errMsg);
        GenCtgRulInheritanceRule array[] = (GenCtgRulInheritanceRule[]) query.execute(inst());
        if (array.length > 1)
            throw new AustinException("Too many values returned by GenCtgRulInheritanceRule.getBySrcObjectIdNodeId(...).");
        return array.length == 1 ? array[0] : null; // Its ok.
    }
    
    /**
     * Binds the same six fields in the same order as insert, without rul_id, and passes rul_accum
     * as a string. Zero rows updated throws, so the caller learns when nothing matched.
     */
    public static int updBySrcObjectIdNodeId(AustinContext context, GenCtgRulInheritanceRule o)
        throws AustinException
    {
        int [] params = new int [] {
                o.getCompanyId(),
                o.getSrcCtgId(),
                o.getSrcCtrId(),
                o.getNodeId(),
                o.getVersionId(),
                o.getNextVersionId(),
                };

        String [] clobs = new String [] {
                o.getAccum(),
                };

        String errMsg = "Failed to execute 'updBySrcObjectIdNodeId' on 'GenCtgRulInheritanceRule'.";

        int updCnt = 0;
        updCnt = context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_UPDBYSRCOBJECTIDNODEID,
            params,
            clobs,
            errMsg);
        if (updCnt == 0)
            throw new AustinException(errMsg);

        return updCnt;
    }
    
    /**
     * Unlike insert and update, a delete that removes nothing returns 0 instead of throwing. The
     * caller must check the count if a missing row matters. No string array is passed.
     */
    public static int delBySrcObjectIdNodeId(AustinContext context, int rulCompanyId1, int rulSrcCtgId2, int rulSrcCtrId3, int rulNodeId4, int rulVersionId9, int rulNvi8)
       throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulSrcCtgId2,
                rulSrcCtrId3,
                rulNodeId4,
                rulVersionId9,
                rulNvi8,
        };
        return context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_DELBYSRCOBJECTIDNODEID,
            params,
            null,
            "Failed to execute 'delBySrcObjectIdNodeId' on 'GenCtgRulInheritanceRule'.");
    }
    
    /**
     * Binds the same keys as delBySrcObjectIdNodeId without rulNvi8 and returns the count, which
     * may be 0.
     */
    public static int delBySrcObjectId(AustinContext context, int rulCompanyId1, int rulSrcCtgId2, int rulSrcCtrId3, int rulNodeId4, int rulVersionId9)
       throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulSrcCtgId2,
                rulSrcCtrId3,
                rulNodeId4,
                rulVersionId9,
        };
        return context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_DELBYSRCOBJECTID,
            params,
            null,
            "Failed to execute 'delBySrcObjectId' on 'GenCtgRulInheritanceRule'.");
    }
    
    /**
     * Uses the same four keys, in the same order, as getById. It returns the number of rows
     * removed, which may be 0.
     */
    public static int delById(AustinContext context, int rulCompanyId1, int rulId2, int rulNextVersionId8, int rulVersionId9)
       throws AustinException
    {
        int [] params = new int [] {
                rulCompanyId1,
                rulId2,
                rulNextVersionId8,
                rulVersionId9,
        };
        return context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_DELBYID,
            params,
            null,
            "Failed to execute 'delById' on 'GenCtgRulInheritanceRule'.");
    }
}
