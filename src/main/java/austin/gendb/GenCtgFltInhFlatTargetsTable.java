/*
 * Describes the tctg_flt_inh_flat_targets table and reads and writes its rows. A static block
 * fills shared static collections with column descriptions, DDL text for the table, its synonym
 * and five indexes, and the getters only look entries up in them. The static finder and delete
 * methods build positional int and String parameter arrays and hand them, with a QueryXML key, to
 * the DB context. For reads they pass the singleton from inst() as the result-set processor. Its
 * process method sends every row through processRecord, which maps fourteen columns by position,
 * turns SQL NULL into the *_DEFAULT_VALUE fields, and returns the records as one array.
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
 * Serves both as the row-reading callback and as the table-metadata source. One shared instance
 * handles every static finder. process keeps its rows in a local list, so reusing that instance
 * across calls does not carry rows from one call into the next.
 */
public class GenCtgFltInhFlatTargetsTable implements IRsProcessor, IGenDBTable
{

    private static Logger logger = Logger.getLogger(GenCtgFltInhFlatTargetsTable.class.getName());
    //==========================================================================
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order the static block registers them, ICTG_FLT_0 through ICTG_FLT_4. The
     * indexes map gives no order, so code that needs a stable sequence should iterate this list
     * and use each name as the key into indexes and indexInfo.
     */
    public static ArrayList indexList = new ArrayList();

    public String getTableName()
    {
        return "tctg_flt_inh_flat_targets";
    }

    /**
     * Returns the shared static list itself, not a copy, so anything a caller adds or removes is
     * seen by every later caller. Each entry is a map with NAME, TYPE and LENGTH keys.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    /**
     * Maps each index name to its upper-case column names in key order. The same live map is
     * returned on every call.
     */
    public HashMap getIndexes()
    {
        return indexes;
    }

    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Looks the name up in indexInfo, which holds each index's type and DDL, not in indexes. An
     * unregistered name gives null rather than an exception, and each of the five indexes defined
     * here gives NON_UNIQUE_INDEX.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexMap = (HashMap)indexInfo.get(indexName);
        return ((indexMap != null) ? (String)indexMap.get("TYPE") : null);
    }

    /**
     * Both unique type strings count as unique. For an unknown name getIndexType returns null, and
     * equals(null) is false, so the answer is false. Every index registered here is
     * NON_UNIQUE_INDEX, so this returns false for all of them.
     */
    public boolean isIndexUnique(String indexName)
    {
        String indexType = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType);
    }

    /**
     * Reads from indexes rather than indexInfo, so names come back in upper case. For example,
     * ICTG_FLT_3 gives FLT_RULE_ID, FLT_NEXT_VERSION_ID, FLT_VERSION_ID, and an unknown name
     * yields null.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     * Returns the text exactly as stored in tableInfo, including its leading newline and trailing
     * semicolon.
     */
    public String getDropSql()
    {
        return tableInfo != null ? (String)tableInfo.get("DROP_STMT") : null;
    }

    /**
     * The stored statement ends with a {0} slot after the column list that nothing in this class
     * fills, so the returned text is a template to be formatted before it is run.
     */
    public String getCreateSql()
    {
        return tableInfo != null ? (String)tableInfo.get("CREATE_STMT") : null;
    }

    /**
     * The string holds two statements, dropping and then creating the synonym flt, so whatever
     * runs it must handle more than one statement.
     */
    public String getSynonymSql()
    {
        return tableInfo != null ? (String)tableInfo.get("SYNONYM_STMT") : null;
    }

    /**
     * Returns null for a name not present in indexInfo.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexMap = (HashMap)indexInfo.get(indexName);
        return (indexMap != null) ? (String)indexMap.get("DROP_STMT") : null;
    }

    /**
     * Like the table statement, each stored index statement ends with an unfilled {0} slot.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexMap = (HashMap)indexInfo.get(indexName);
        return (indexMap != null) ? (String)indexMap.get("CREATE_STMT") : null;
    }

    //==========================================================================

    private static GenCtgFltInhFlatTargetsTable _inst = new GenCtgFltInhFlatTargetsTable();
    /**
     * Returns the instance created during class initialization; its declared type is IRsProcessor,
     * so a caller needing processRecord must cast.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    private Object[] _arrayTypeObj;
    /**
     * toArray in process copies into an array of this field's runtime type, and that is what lets
     * the finders cast the result to GenCtgFltInhFlatTargets[].
     */
    private final void initArrayTypeObj()
    {
        _arrayTypeObj = GenCtgFltInhFlatTargets.EMPTY_ARRAY;
    }

    /**
     * _inst is built while static fields are still being initialized in text order, before
     * tableColumns, tableInfo and indexInfo are assigned. The constructor must therefore not read
     * those collections, or it would see null.
     */
    public GenCtgFltInhFlatTargetsTable()
    {
        initArrayTypeObj();
    }

    //==========================================================================

    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * These -1 values and the empty string replace SQL NULL in processRecord. They are non-final
     * statics read on every row, so changing one changes how later reads map NULL. A stored zero
     * stays 0, so it remains distinct from -1.
     */
    public static int RULE_ID_DEFAULT_VALUE = -1;
    public static int SRC_CTG_ID_DEFAULT_VALUE = -1;
    public static int SRC_CTR_ID_DEFAULT_VALUE = -1;
    public static int NODE_ID_DEFAULT_VALUE = -1;
    public static int DST_CTG_ID_DEFAULT_VALUE = -1;
    public static int DST_CTR_ID_DEFAULT_VALUE = -1;
    public static int DST_CTR_CTG_ID_DEFAULT_VALUE = -1;
    public static int ORDER_DEFAULT_VALUE = -1;
    public static int DEPTH_DEFAULT_VALUE = -1;
    public static int PARENT_ORDER_DEFAULT_VALUE = -1;
    public static String ACCUM_DEFAULT_VALUE = "";
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    /**
     * Column descriptions in table order. This order must match the CREATE_STMT column list and
     * the positions processRecord reads, and the three must change together.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Maps DROP_STMT, CREATE_STMT and SYNONYM_STMT to raw DDL text.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each index name to its own map with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap indexInfo = new HashMap();
    /**
     * Runs once when the class is initialized, after the field initializers above it. Nothing here
     * is derived from anything else, so each column and each index key is written twice: once as
     * map entries and once inside DDL text.
     */
    static
    {
        HashMap columnMap = null;

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_company_id");
        columnMap.put("TYPE", "number");
        // LENGTH holds precision and scale as one text value, in the same form it takes in the
        // DDL, number(9, 0).
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_rule_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_src_ctg_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_src_ctr_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_node_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_dst_ctg_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_dst_ctr_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_dst_ctr_ctg_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_order");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_depth");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_parent_order");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_accum");
        // The only text column. Its TYPE is char_str with an empty LENGTH while the DDL declares
        // it char, and processRecord reads it with getString instead of getInt.
        columnMap.put("TYPE", "char_str");
        columnMap.put("LENGTH", "");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_version_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);

        columnMap = new HashMap();
        columnMap.put("NAME", "flt_next_version_id");
        columnMap.put("TYPE", "number");
        columnMap.put("LENGTH", "9, 0");
        tableColumns.add(columnMap);


        tableInfo.put("DROP_STMT", "\n drop table tctg_flt_inh_flat_targets cascade constraints;");
        tableInfo.put("CREATE_STMT",
                      "\n " +
                      "create table tctg_flt_inh_flat_targets\n"+
                      " ( \n"+
                      "     flt_company_id                number(9, 0),\n"+
                      "     flt_rule_id                   number(9, 0),\n"+
                      "     flt_src_ctg_id                number(9, 0),\n"+
                      "     flt_src_ctr_id                number(9, 0),\n"+
                      "     flt_node_id                   number(9, 0),\n"+
                      "     flt_dst_ctg_id                number(9, 0),\n"+
                      "     flt_dst_ctr_id                number(9, 0),\n"+
                      "     flt_dst_ctr_ctg_id            number(9, 0),\n"+
                      "     flt_order                     number(9, 0),\n"+
                      "     flt_depth                     number(9, 0),\n"+
                      "     flt_parent_order              number(9, 0),\n"+
                      "     flt_accum                     char,\n"+
                      "     flt_version_id                number(9, 0),\n"+
                      "     flt_next_version_id           number(9, 0)\n"+
                      " ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT",
                      "\n drop synonym flt;\n"+
                      " create synonym flt for tctg_flt_inh_flat_targets;\n \n ");


        // Both variables are reassigned to a fresh list and map before each index is filled.
        // Without that, every index name would point at the same objects and end up with the last
        // index's columns and statements.
        ArrayList indexCols = null;
        HashMap indexMap = null;
        indexCols = new ArrayList();
        indexMap = new HashMap();

        // These upper-case names must list the same columns in the same order as the lower-case
        // CREATE_STMT below, because getIndexColumns and getIndexCreateSql read the two
        // separately.
        indexCols.add("FLT_SRC_CTG_ID");
            indexCols.add("FLT_DST_CTG_ID");
            indexCols.add("FLT_NEXT_VERSION_ID");
            indexCols.add("FLT_VERSION_ID");
            indexCols.add("FLT_NODE_ID");
            indexCols.add("FLT_ORDER");
            indexCols.add("FLT_PARENT_ORDER");
            indexCols.add("FLT_ACCUM");
        // Each index is recorded in three places: indexes for its columns, indexList for its
        // position and indexInfo for its type and DDL. Adding or removing an index means updating
        // all three.
        indexes.put("ICTG_FLT_0", indexCols);
        indexList.add("ICTG_FLT_0");
        indexMap.put("TYPE", "NON_UNIQUE_INDEX");
        indexMap.put("DROP_STMT", "drop index ictg_flt_0;");
        indexMap.put("CREATE_STMT",
                     "create index ictg_flt_0 on tctg_flt_inh_flat_targets (\n"+
                     "         flt_src_ctg_id,\n"+
                     "         flt_dst_ctg_id,\n"+
                     "         flt_next_version_id,\n"+
                     "         flt_version_id,\n"+
                     "         flt_node_id,\n"+
                     "         flt_order,\n"+
                     "         flt_parent_order,\n"+
                     "         flt_accum\n"+
                     " )\n {0};");
        indexInfo.put("ICTG_FLT_0", indexMap);
        indexCols = new ArrayList();
        indexMap = new HashMap();

        // Same key as ICTG_FLT_0 except that the second column is FLT_DST_CTR_ID instead of
        // FLT_DST_CTG_ID.
        indexCols.add("FLT_SRC_CTG_ID");
            indexCols.add("FLT_DST_CTR_ID");
            indexCols.add("FLT_NEXT_VERSION_ID");
            indexCols.add("FLT_VERSION_ID");
            indexCols.add("FLT_NODE_ID");
            indexCols.add("FLT_ORDER");
            indexCols.add("FLT_PARENT_ORDER");
            indexCols.add("FLT_ACCUM");
        indexes.put("ICTG_FLT_1", indexCols);
        indexList.add("ICTG_FLT_1");
        indexMap.put("TYPE", "NON_UNIQUE_INDEX");
        indexMap.put("DROP_STMT", "drop index ictg_flt_1;");
        indexMap.put("CREATE_STMT",
                     "create index ictg_flt_1 on tctg_flt_inh_flat_targets (\n"+
                     "         flt_src_ctg_id,\n"+
                     "         flt_dst_ctr_id,\n"+
                     "         flt_next_version_id,\n"+
                     "         flt_version_id,\n"+
                     "         flt_node_id,\n"+
                     "         flt_order,\n"+
                     "         flt_parent_order,\n"+
                     "         flt_accum\n"+
                     " )\n {0};");
        indexInfo.put("ICTG_FLT_1", indexMap);
        indexCols = new ArrayList();
        indexMap = new HashMap();

        // A shorter key: source catalog, destination ctr and dst_ctr_ctg, then the version pair,
        // with no node, order or accum columns.
        indexCols.add("FLT_SRC_CTG_ID");
            indexCols.add("FLT_DST_CTR_ID");
            indexCols.add("FLT_DST_CTR_CTG_ID");
            indexCols.add("FLT_NEXT_VERSION_ID");
            indexCols.add("FLT_VERSION_ID");
        indexes.put("ICTG_FLT_2", indexCols);
        indexList.add("ICTG_FLT_2");
        indexMap.put("TYPE", "NON_UNIQUE_INDEX");
        indexMap.put("DROP_STMT", "drop index ictg_flt_2;");
        indexMap.put("CREATE_STMT",
                     "create index ictg_flt_2 on tctg_flt_inh_flat_targets (\n"+
                     "         flt_src_ctg_id,\n"+
                     "         flt_dst_ctr_id,\n"+
                     "         flt_dst_ctr_ctg_id,\n"+
                     "         flt_next_version_id,\n"+
                     "         flt_version_id\n"+
                     " )\n {0};");
        indexInfo.put("ICTG_FLT_2", indexMap);
        indexCols = new ArrayList();
        indexMap = new HashMap();

        // Leads with the rule id, followed only by the next-version and version columns.
        indexCols.add("FLT_RULE_ID");
            indexCols.add("FLT_NEXT_VERSION_ID");
            indexCols.add("FLT_VERSION_ID");
        indexes.put("ICTG_FLT_3", indexCols);
        indexList.add("ICTG_FLT_3");
        indexMap.put("TYPE", "NON_UNIQUE_INDEX");
        indexMap.put("DROP_STMT", "drop index ictg_flt_3;");
        indexMap.put("CREATE_STMT",
                     "create index ictg_flt_3 on tctg_flt_inh_flat_targets (\n"+
                     "         flt_rule_id,\n"+
                     "         flt_next_version_id,\n"+
                     "         flt_version_id\n"+
                     " )\n {0};");
        indexInfo.put("ICTG_FLT_3", indexMap);
        indexCols = new ArrayList();
        indexMap = new HashMap();

        // The only index containing FLT_COMPANY_ID, placed last after the node and the version
        // pair.
        indexCols.add("FLT_NODE_ID");
            indexCols.add("FLT_NEXT_VERSION_ID");
            indexCols.add("FLT_VERSION_ID");
            indexCols.add("FLT_COMPANY_ID");
        indexes.put("ICTG_FLT_4", indexCols);
        indexList.add("ICTG_FLT_4");
        indexMap.put("TYPE", "NON_UNIQUE_INDEX");
        indexMap.put("DROP_STMT", "drop index ictg_flt_4;");
        indexMap.put("CREATE_STMT",
                     "create index ictg_flt_4 on tctg_flt_inh_flat_targets (\n"+
                     "         flt_node_id,\n"+
                     "         flt_next_version_id,\n"+
                     "         flt_version_id,\n"+
                     "         flt_company_id\n"+
                     " )\n {0};");
        indexInfo.put("ICTG_FLT_4", indexMap);
    }

    //==========================================================================

    public Object process(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        // Builds one record per row until rs.next() returns false and skips any null from
        // processRecord. The result is typed Object to fit the processor contract, and the finders
        // cast it back to GenCtgFltInhFlatTargets[].
        Object obj = null;
        ArrayList records = new ArrayList();

        int i = 0;
        // The iteration opens before the first rs.next() and closes after the array is built, so
        // its timing covers reading and converting every row.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            obj = processRecord(context, rs);
            if ( obj != null ) records.add(obj);
        }
        // Passing a typed array makes toArray return an array of that runtime type, sized to the
        // number of records kept. A plain Object[] here would make the callers' casts throw
        // ClassCastException.
        obj = records.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return obj;
    }

    public GenCtgFltInhFlatTargets processRecord(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        // Columns are read strictly by position, 1 to 14, through the pre-incremented colIndex.
        // Every query given this processor must select columns in tableColumns order; a reordered
        // select list whose types still match would fill the wrong fields silently.
        int colIndex = 0;
        int iVal;
        // Example: a stored 42 passes through without calling wasNull, a stored 0 stays 0, and
        // NULL becomes -1. flt_accum, the twelfth column, uses getString, which gives null for
        // NULL, so the null check alone maps it to the empty string.
        String sVal;

        /* rs.getInt returns zero if the column contains NULL, then we can check with
           rs.wasNull if the returned value is really null */

        return new GenCtgFltInhFlatTargets(
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? RULE_ID_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? SRC_CTG_ID_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? SRC_CTR_ID_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? DST_CTG_ID_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? DST_CTR_ID_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? DST_CTR_CTG_ID_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? DEPTH_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? PARENT_ORDER_DEFAULT_VALUE : iVal) : iVal),
            ((sVal = rs.getString(++colIndex)) == null ? ACCUM_DEFAULT_VALUE : sVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : iVal) : iVal),
            ((iVal = rs.getInt(++colIndex)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : iVal) : iVal)
        );
    }

    //==========================================================================

    static public GenCtgFltInhFlatTargets[] execDynQuery( AustinContext context, String q )
        throws AustinException
    {
        // Runs the caller's SQL text instead of a QueryXML entry. Its select list must return the
        // fourteen columns in table order for processRecord to map them.
        return (GenCtgFltInhFlatTargets[])(context.getDBContext().newQuery(q)).execute(GenCtgFltInhFlatTargetsTable.inst());
    }

    //==========================================================================

    static public int insert( AustinContext context, GenCtgFltInhFlatTargets genCtgFltInhFlatTargets )
        throws AustinException
    {
        // The same message goes to executeUpdate and to the exception thrown when nothing is
        // inserted.
        String errMsg = "Failed to insert 'GenCtgFltInhFlatTargets' object.";
        // Thirteen ints in table column order with flt_accum left out, because it goes separately
        // in sParams. How the two arrays bind to placeholders depends on the query named by the
        // QueryXML key, so that query's placeholder order must match these arrays.
        int[] iParams = { 
            genCtgFltInhFlatTargets.getCompanyId(), 
            genCtgFltInhFlatTargets.getRuleId(), 
            genCtgFltInhFlatTargets.getSrcCtgId(), 
            genCtgFltInhFlatTargets.getSrcCtrId(), 
            genCtgFltInhFlatTargets.getNodeId(), 
            genCtgFltInhFlatTargets.getDstCtgId(), 
            genCtgFltInhFlatTargets.getDstCtrId(), 
            genCtgFltInhFlatTargets.getDstCtrCtgId(), 
            genCtgFltInhFlatTargets.getOrder(),            
            genCtgFltInhFlatTargets.getDepth(), 
            genCtgFltInhFlatTargets.getParentOrder(), 
            genCtgFltInhFlatTargets.getVersionId(), 
            genCtgFltInhFlatTargets.getNextVersionId() };
        String[] sParams = { 
            genCtgFltInhFlatTargets.getAccum() };

        int rowsInserted = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_INSERT, iParams, sParams, errMsg);
        // An insert affecting zero rows counts as failure, unlike the delete methods, which return
        // zero as a normal count.
        if (rowsInserted == 0)
        {
            throw new AustinException(errMsg);
        }
        return rowsInserted;
    }


    //==========================================================================

    static public GenCtgFltInhFlatTargets[] getByCompanyId( AustinContext context, int companyId, int nextVersionId, int versionId )
        throws AustinException
    {
        // Parameters are positional: companyId, nextVersionId, then versionId must line up with
        // the placeholders of the named query. The message is attached to the query object before
        // execute runs.
        String errMsg                 = "Failed to execute 'getByCompanyId' on 'GenCtgFltInhFlatTargets'.";
        int[] iParams                 = { companyId, nextVersionId, versionId };
        String[] sParams              = null;
        IQuery q                      = context.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYCOMPANYID, iParams, sParams);
                q.setErrMsg(errMsg);
        return (GenCtgFltInhFlatTargets[])(q).execute(GenCtgFltInhFlatTargetsTable.inst());
    }

    /**
     * Same pattern as getByCompanyId, with ruleId bound second, between companyId and the version
     * pair.
     */
    static public GenCtgFltInhFlatTargets[] getByRuleId( AustinContext context, int companyId, int ruleId, int nextVersionId, int versionId )
        throws AustinException
    {
        String errMsg                 = "Failed to execute 'getByRuleId' on 'GenCtgFltInhFlatTargets'.";
        int[] iParams                 = { companyId, ruleId, nextVersionId, versionId };
        String[] sParams              = null;
        IQuery q                      = context.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYRULEID, iParams, sParams);
                q.setErrMsg(errMsg);
        return (GenCtgFltInhFlatTargets[])(q).execute(GenCtgFltInhFlatTargetsTable.inst());
    }

    /**
     * Binds ruleId, then dstCtgId, then the version pair, in that order, to the named query.
     */
    static public GenCtgFltInhFlatTargets[] getByRuleIdByDstCtrCtgId( AustinContext context, int ruleId, int dstCtgId, int nextVersionId, int versionId )
        throws AustinException
    {
        String errMsg                 = "Failed to execute 'getByRuleIdByDstCtrCtgId' on 'GenCtgFltInhFlatTargets'.";
        int[] iParams                 = { ruleId, dstCtgId, nextVersionId, versionId };
        String[] sParams              = null;
        IQuery q                      = context.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYRULEIDBYDSTCTRCTGID, iParams, sParams);
                q.setErrMsg(errMsg);
        return (GenCtgFltInhFlatTargets[])(q).execute(GenCtgFltInhFlatTargetsTable.inst());
    }

    /**
     * Five values in order: ruleId, srcCtgId, srcCtrId, nextVersionId, versionId.
     */
    static public GenCtgFltInhFlatTargets[] getBySrcObjectId( AustinContext context, int ruleId, int srcCtgId, int srcCtrId, int nextVersionId, int versionId )
        throws AustinException
    {
        String errMsg                 = "Failed to execute 'getBySrcObjectId' on 'GenCtgFltInhFlatTargets'.";
        int[] iParams                 = { ruleId, srcCtgId, srcCtrId, nextVersionId, versionId };
        String[] sParams              = null;
        IQuery q                      = context.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYSRCOBJECTID, iParams, sParams);
                q.setErrMsg(errMsg);
        return (GenCtgFltInhFlatTargets[])(q).execute(GenCtgFltInhFlatTargetsTable.inst());
    }

    /**
     * Same binding as getBySrcObjectId with nodeId inserted between srcCtrId and the version pair.
     */
    static public GenCtgFltInhFlatTargets[] getBySrcObjectIdNodeId( AustinContext context, int ruleId, int srcCtgId, int srcCtrId, int nodeId, int nextVersionId, int versionId )
        throws AustinException
    {
        String errMsg                 = "Failed to execute 'getBySrcObjectIdNodeId' on 'GenCtgFltInhFlatTargets'.";
        int[] iParams                 = { ruleId, srcCtgId, srcCtrId, nodeId, nextVersionId, versionId };
        String[] sParams              = null;
        IQuery q                      = context.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYSRCOBJECTIDNODEID, iParams, sParams);
                q.setErrMsg(errMsg);
        return (GenCtgFltInhFlatTargets[])(q).execute(GenCtgFltInhFlatTargetsTable.inst());
    }

    /**
     * Differs from getBySrcObjectId only in the third value, dstCtrCtgId, and in the query key.
     */
    static public GenCtgFltInhFlatTargets[] getByDstObjectId( AustinContext context, int ruleId, int srcCtgId, int dstCtrCtgId, int nextVersionId, int versionId )
        throws AustinException
    {
        String errMsg                 = "Failed to execute 'getByDstObjectId' on 'GenCtgFltInhFlatTargets'.";
        int[] iParams                 = { ruleId, srcCtgId, dstCtrCtgId, nextVersionId, versionId };
        String[] sParams              = null;
        IQuery q                      = context.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYDSTOBJECTID, iParams, sParams);
                q.setErrMsg(errMsg);
        return (GenCtgFltInhFlatTargets[])(q).execute(GenCtgFltInhFlatTargetsTable.inst());
    }

    /**
     * Binds only four values, with no versionId, so the named query must expect exactly ruleId,
     * srcCtgId, dstCtrId and nextVersionId.
     */
    static public GenCtgFltInhFlatTargets[] getByDstCatalogId( AustinContext context, int ruleId, int srcCtgId, int dstCtrId, int nextVersionId )
        throws AustinException
    {
        String errMsg                 = "Failed to execute 'getByDstCatalogId' on 'GenCtgFltInhFlatTargets'.";
        int[] iParams                 = { ruleId, srcCtgId, dstCtrId, nextVersionId };
        String[] sParams              = null;
        IQuery q                      = context.getDBContext().newQuery(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_GETBYDSTCATALOGID, iParams, sParams);
                q.setErrMsg(errMsg);
        return (GenCtgFltInhFlatTargets[])(q).execute(GenCtgFltInhFlatTargetsTable.inst());
    }


    //==========================================================================

    static public int delBySrcObjectId( AustinContext context, int ruleId, int srcCtgId, int srcCtrId, int nextVersionId, int versionId )
        throws AustinException
    {
        // Returns the count from executeUpdate unchanged, and zero rows deleted is not treated as
        // an error. The message string is handed to executeUpdate for its own use.
        int[] iParams                 = { ruleId, srcCtgId, srcCtrId, nextVersionId, versionId };
        String[] sParams              = null;

        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_DELBYSRCOBJECTID, iParams, sParams,
                                                    "Failed to execute 'delBySrcObjectId' on 'GenCtgFltInhFlatTargets'.");
    }

    /**
     * Same binding order as getByDstObjectId, so the same five values select the rows this
     * removes.
     */
    static public int delByDstObjectId( AustinContext context, int ruleId, int srcCtgId, int dstCtrCtgId, int nextVersionId, int versionId )
        throws AustinException
    {
        int[] iParams                 = { ruleId, srcCtgId, dstCtrCtgId, nextVersionId, versionId };
        String[] sParams              = null;

        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_DELBYDSTOBJECTID, iParams, sParams,
                                                    "Failed to execute 'delByDstObjectId' on 'GenCtgFltInhFlatTargets'.");
    }

    /**
     * Binds companyId before ruleId, matching getByRuleId's order.
     */
    static public int delByRuleId( AustinContext context, int companyId, int ruleId, int nextVersionId, int versionId )
        throws AustinException
    {
        int[] iParams                 = { companyId, ruleId, nextVersionId, versionId };
        String[] sParams              = null;

        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_DELBYRULEID, iParams, sParams,
                                                    "Failed to execute 'delByRuleId' on 'GenCtgFltInhFlatTargets'.");
    }

    /**
     * Removes every row matching the company and the version pair. Like the other deletes, it
     * reports zero matches as a count rather than an error.
     */
    static public int delAllByCompanyIdVersionId( AustinContext context, int companyId, int nextVersionId, int versionId )
        throws AustinException
    {
        int[] iParams                 = { companyId, nextVersionId, versionId };
        String[] sParams              = null;

        return context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FLT_INH_FLAT_TARGETS_DELALLBYCOMPANYIDVERSIONID, iParams, sParams,
                                                    "Failed to execute 'delAllByCompanyIdVersionId' on 'GenCtgFltInhFlatTargets'.");
    }

    //==========================================================================
}
