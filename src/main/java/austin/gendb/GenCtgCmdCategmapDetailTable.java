/*
 * Maps rows of the tctg_cmd_categmap_detail table to GenCtgCmdCategmapDetail objects and holds the
 * table's DDL and index metadata. Static read, insert and delete methods build int and String
 * parameter arrays and hand them, with a named statement from QueryXML, to the context's DB layer.
 * Reads pass the shared instance from inst() as the result-set processor, so process and
 * processRecord turn each row into an object, replacing SQL NULLs with the *_DEFAULT_VALUE fields.
 * A static initializer fills the static column, index and DDL collections once at class load, and
 * the instance getters return those same collections, so every caller shares them.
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

public class GenCtgCmdCategmapDetailTable 
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(austin.gendb.GenCtgCmdCategmapDetailTable.class.getName());

    public String getTableName() {
        return "tctg_cmd_categmap_detail";
    }

    /**
     * Index name (upper case) to an ArrayList of upper-case column names in index order, filled by
     * the static block.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order the static block adds them: ICTG_CMD_0, ICTG_CMD_1, then CMD_0_PK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in the table's column order.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level DDL text under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap indexInfo = new HashMap();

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
     * Returns null for a name that is not a key; keys are stored upper case, so "ictg_cmd_0" finds
     * nothing while "ICTG_CMD_0" gives "NON_UNIQUE_INDEX".
     */
    public String getIndexType(String indexName) {
        HashMap indexDetails = (HashMap)indexInfo.get(indexName);
        if(indexDetails != null)
            return (String)indexDetails.get("TYPE");

        return null;
    }


    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count, so CMD_0_PK (type PRIMARY_KEY), both
     * NON_UNIQUE_INDEX entries and unknown names (null type) all give false.
     */
    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        boolean isUnique = false;
        if("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            isUnique = true;

        return isUnique;
    }

    /**
     * Returns the shared static list, or null for an unknown index name.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if(tableInfo != null)
            return (String) tableInfo.get("DROP_STMT");

        return null;
    }

    /**
     * The returned text still holds the {0} placeholder after the closing parenthesis; nothing in
     * this class substitutes it.
     */
    public String getCreateSql() {
        if(tableInfo != null)
            return (String) tableInfo.get("CREATE_STMT");

        return null;
    }

    /**
     * Two statements in one string: drop the synonym cmd, then recreate it for this table.
     */
    public String getSynonymSql() {
        if(tableInfo != null)
            return (String) tableInfo.get("SYNONYM_STMT");

        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexDetails = (HashMap)indexInfo.get(indexName);
        if(indexDetails != null)
            return (String)indexDetails.get("DROP_STMT");

        return null;
    }

    /**
     * For the two plain indexes the text ends with a {0} placeholder; for CMD_0_PK it is an alter
     * table that adds the constraint.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexDetails = (HashMap)indexInfo.get(indexName);
        if(indexDetails != null)
            return (String)indexDetails.get("CREATE_STMT");

        return null;
    }



    /**
     * Shared processor for every read below; its only state is the typed empty array, so queries
     * do not interfere through it.
     */
    private static GenCtgCmdCategmapDetailTable _inst = new GenCtgCmdCategmapDetailTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Brackets the read loop with a perf-log iteration, converts each row with processRecord and
     * skips null records; an empty result set yields a zero-length array.
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        ArrayList records = new ArrayList();
        int recordCount = 0;
        ctx.getPerfLog().beginIteration(
                "AbstractRsProcessor::ReadingResultSet");
        while(rs.next()) {
            recordCount += 1;
            GenCtgCmdCategmapDetail record = processRecord(ctx, rs);
            if(record != null)
                records.add(record);
        }
        // Passing the zero-length GenCtgCmdCategmapDetail array makes the result's runtime type
        // GenCtgCmdCategmapDetail[], which is what lets the static readers cast the Object
        // returned by execute.
        Object results[] = records.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration(
                "AbstractRsProcessor::ReadingResultSet");
        return results;
    }

    /**
     * Reads columns by position 1 to 6 (company, categmap, detail, file attribute, isregexp,
     * expression), so any select list fed to this processor must use that order.
     */
    public GenCtgCmdCategmapDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        /* CMD_COMPANY_ID */
        int p_companyId;
        int p_companyId_lcl = 0;
        p_companyId_lcl = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is consulted only on 0: a NULL company id
        // becomes -1, a stored 0 stays 0.
        if (p_companyId_lcl == 0) {
            // wasNull reflects the most recent getter, so it has to run here, before the next
            // column is read.
            p_companyId = rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : p_companyId_lcl;
        }
        else {
            p_companyId = p_companyId_lcl;
        }

        /* CMD_CATEGMAP_ID */
        int p_categmapId;
        int p_categmapId_lcl = 0;
        p_categmapId_lcl = rs.getInt(2);
        if (p_categmapId_lcl == 0) {
            p_categmapId = rs.wasNull() ? CATEGMAP_ID_DEFAULT_VALUE : p_categmapId_lcl;
        }
        else {
            p_categmapId = p_categmapId_lcl;
        }

        /* CMD_DETAIL_ID */
        int p_detailId;
        int p_detailId_lcl = 0;
        p_detailId_lcl = rs.getInt(3);
        if (p_detailId_lcl == 0) {
            p_detailId = rs.wasNull() ? DETAIL_ID_DEFAULT_VALUE : p_detailId_lcl;
        }
        else {
            p_detailId = p_detailId_lcl;
        }

        /* CMD_FILE_ATTR */
        String p_fileAttr;
        String p_fileAttr_lcl = null;
        p_fileAttr_lcl = rs.getString(4);
        // getString already returns null for SQL NULL, so no wasNull check is needed; a NULL file
        // attribute becomes "".
        if (p_fileAttr_lcl == null) {
            p_fileAttr = FILE_ATTR_DEFAULT_VALUE;
        }
        else {
            p_fileAttr = p_fileAttr_lcl;
        }

        /* CMD_ISREGEXP */
        String p_isregexp;
        String p_isregexp_lcl = null;
        p_isregexp_lcl = rs.getString(5);
        if (p_isregexp_lcl == null) {
            p_isregexp = ISREGEXP_DEFAULT_VALUE;
        }
        else {
            p_isregexp = p_isregexp_lcl;
        }

        /* CMD_EXPRESSION */
        String p_expression;
        String p_expression_lcl = null;
        p_expression_lcl = rs.getString(6);
        if (p_expression_lcl == null) {
            p_expression = EXPRESSION_DEFAULT_VALUE;
        }
        else {
            p_expression = p_expression_lcl;
        }

        GenCtgCmdCategmapDetail singleRecord = new GenCtgCmdCategmapDetail(
            p_companyId,
            p_categmapId,
            p_detailId,
            p_fileAttr,
            p_isregexp,
            p_expression
        );
        return singleRecord;
    }


    /**
     * Sends the caller's SQL text to newQuery with no bound parameters; its columns must follow
     * processRecord's positional order.
     */
    public static GenCtgCmdCategmapDetail[] execDynQuery(AustinContext ctx, String sqlQuery) throws AustinException {
        IQuery query = ctx.getDBContext().newQuery(sqlQuery);

        return (GenCtgCmdCategmapDetail[]) query.execute(inst());
    }

    /**
     * Binds only companyId and categmapId as ints, with detailId left out unlike insertAll; a zero
     * row count is turned into an AustinException carrying errMsg.
     */
    public static int insert(
        AustinContext ctx,
        GenCtgCmdCategmapDetail p
    ) throws AustinException {

        String errMsg = "Failed to insert 'GenCtgCmdCategmapDetail' object.";

        int[] intParam = new int[ 2 ];
        intParam[ 0 ] = p.getCompanyId();
        intParam[ 1 ] = p.getCategmapId();
        String[] strParam = new String[ 3 ];
        strParam[ 0 ] = p.getFileAttr();
        strParam[ 1 ] = p.getIsregexp();
        strParam[ 2 ] = p.getExpression();

        int boundvars = 0;

        int rowChanges = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_INSERT,
                intParam, strParam, errMsg);

        if(rowChanges == 0)
            throw new AustinException(errMsg);

        return rowChanges;
    }

    /**
     * Same as insert but also binds detailId, so three ints and three strings reach the INSERTALL
     * statement.
     */
    public static int insertAll(
        AustinContext ctx,
        GenCtgCmdCategmapDetail p
    ) throws AustinException {

        String errMsg = "Failed to insert 'GenCtgCmdCategmapDetail' object using insertAll().";

        int[] intParam = new int[ 3 ];
        intParam[ 0 ] = p.getCompanyId();
        intParam[ 1 ] = p.getCategmapId();
        intParam[ 2 ] = p.getDetailId();
        String[] strParam = new String[ 3 ];
        strParam[ 0 ] = p.getFileAttr();
        strParam[ 1 ] = p.getIsregexp();
        strParam[ 2 ] = p.getExpression();

        int boundvars = 0;

        int rowChanges = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_INSERTALL,
                intParam, strParam, errMsg);

        if(rowChanges == 0)
            throw new AustinException(errMsg);

        return rowChanges;
    }

    /**
     * Int1DProcessor yields an int array; anything other than exactly one value, such as no row
     * (length 0), raises an AustinException.
     */
    public static int getSequence(AustinContext ctx) throws AustinException {
        String errMsg = "Failed to get sequence for 'GenCtgCmdCategmapDetail'";

        IQuery query = ctx.getDBContext().newQuery(
                        QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_GETSEQUENCE, null, null);
        query.setErrMsg(errMsg);

        int[] sequences = (int[]) query.execute(Int1DProcessor.inst());

        if(sequences.length != 1)
            throw new AustinException(errMsg);

        return sequences[ 0 ];
    }

    /**
     * Returns every row matching company and categmap; no match gives a zero-length array, not
     * null.
     */
    public static GenCtgCmdCategmapDetail[] getByMapId(
        AustinContext ctx,
        int pCompanyId,
        int pCategmapId
    ) throws AustinException {
        int[] intParam = new int[ 2 ];
        intParam[ 0 ] = pCompanyId;
        intParam[ 1 ] = pCategmapId;
        String[] strParam = null;

        String errMsg = "Failed to execute 'getByMapId' on 'GenCtgCmdCategmapDetail'.";
        IQuery query = ctx.getDBContext().newQuery(
                    QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_GETBYMAPID, intParam, strParam);
        query.setErrMsg(errMsg);

        return (GenCtgCmdCategmapDetail[]) query.execute(inst());
    }

    /**
     * Zero rows give null, one row gives that object, and more than one raises an AustinException.
     */
    public static GenCtgCmdCategmapDetail getByDetailId(
        AustinContext ctx,
        int pCompanyId,
        int pDetailId
    ) throws AustinException {
        int[] intParam = new int[ 2 ];
        intParam[ 0 ] = pCompanyId;
        intParam[ 1 ] = pDetailId;
        String[] strParam = null;

        String errMsg = "Failed to execute 'getByDetailId' on 'GenCtgCmdCategmapDetail'.";
        IQuery query = ctx.getDBContext().newQuery(
                    QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_GETBYDETAILID, intParam, strParam);
        query.setErrMsg(errMsg);

        GenCtgCmdCategmapDetail[] objects = (GenCtgCmdCategmapDetail[]) query.execute(inst());
        if(objects.length > 1) {
            throw new AustinException("Too many values returned by " +
                    "GenCtgCmdCategmapDetail.getByDetailId(...).");
        } else if(objects.length == 1) {
            return objects[ 0 ];
        }
        return null;
    }

    /**
     * Returns the affected row count; unlike the inserts, deleting zero rows is not treated as an
     * error.
     */
    public static int delByMapId(
        AustinContext ctx,
        int pCompanyId,
        int pCategmapId
    ) throws AustinException {
        int[] intParam = new int[ 2 ];
        intParam[ 0 ] = pCompanyId;
        intParam[ 1 ] = pCategmapId;
        String[] strParam = null;

        String errMsg = "Failed to execute 'delByMapId' on 'GenCtgCmdCategmapDetail'.";

        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_DELBYMAPID,
                intParam, strParam, errMsg);
    }

    /**
     * Same contract as delByMapId, keyed on company and detail id; zero rows deleted returns 0
     * without an exception.
     */
    public static int delByDetailId(
        AustinContext ctx,
        int pCompanyId,
        int pDetailId
    ) throws AustinException {
        int[] intParam = new int[ 2 ];
        intParam[ 0 ] = pCompanyId;
        intParam[ 1 ] = pDetailId;
        String[] strParam = null;

        String errMsg = "Failed to execute 'delByDetailId' on 'GenCtgCmdCategmapDetail'.";

        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_DELBYDETAILID,
                intParam, strParam, errMsg);
    }


    /**
     * Values processRecord substitutes for SQL NULLs; these are public and non-final, so changing
     * one alters every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CATEGMAP_ID_DEFAULT_VALUE = -1;
    public static int DETAIL_ID_DEFAULT_VALUE = -1;
    public static String FILE_ATTR_DEFAULT_VALUE = "";
    public static String ISREGEXP_DEFAULT_VALUE = "";
    public static String EXPRESSION_DEFAULT_VALUE = "";

    /**
     * Zero-length typed array handed to toArray in process.
     */
    private Object[] _arrayTypeObj;

    private final void initDefaults() {
        _arrayTypeObj = GenCtgCmdCategmapDetail.EMPTY_ARRAY;
    }

    public GenCtgCmdCategmapDetailTable() {
        initDefaults();
    }

static {
    // Runs once at class load; the columns are added in the same order as the CREATE statement and
    // as processRecord reads them.
    HashMap companyIdColumn = new HashMap();
    companyIdColumn.put("NAME", "cmd_company_id");
    companyIdColumn.put("TYPE", "number");
    companyIdColumn.put("LENGTH", "9, 0");
    tableColumns.add(companyIdColumn);

    HashMap categmapIdColumn = new HashMap();
    categmapIdColumn.put("NAME", "cmd_categmap_id");
    categmapIdColumn.put("TYPE", "number");
    categmapIdColumn.put("LENGTH", "9, 0");
    tableColumns.add(categmapIdColumn);

    HashMap detailIdColumn = new HashMap();
    detailIdColumn.put("NAME", "cmd_detail_id");
    detailIdColumn.put("TYPE", "number");
    detailIdColumn.put("LENGTH", "9, 0");
    tableColumns.add(detailIdColumn);

    HashMap fileAttrColumn = new HashMap();
    fileAttrColumn.put("NAME", "cmd_file_attr");
    fileAttrColumn.put("TYPE", "varchar2");
    fileAttrColumn.put("LENGTH", "300");
    tableColumns.add(fileAttrColumn);

    HashMap isRegExpColumn = new HashMap();
    isRegExpColumn.put("NAME", "cmd_isRegExp");
    isRegExpColumn.put("TYPE", "varchar2");
    isRegExpColumn.put("LENGTH", "5");
    tableColumns.add(isRegExpColumn);

    HashMap expressionColumn = new HashMap();
    expressionColumn.put("NAME", "cmd_expression");
    expressionColumn.put("TYPE", "varchar2");
    expressionColumn.put("LENGTH", "300");
    tableColumns.add(expressionColumn);

    // PRIMARY_KEY
    HashMap pkInfo = new HashMap();
    pkInfo.put("TYPE", "PRIMARY_KEY");
    pkInfo.put( "DROP_STMT", 
    "alter table tctg_cmd_categmap_detail drop \n" +
    "     constraint cmd_0_pk;"
    );
    pkInfo.put( "CREATE_STMT", 
    "alter table tctg_cmd_categmap_detail add \n" +
    "     constraint cmd_0_pk\n" +
    "         primary key (cmd_detail_id);"
    );
    // Stored under the upper-case key CMD_0_PK, while the SQL uses the lower-case constraint name.
    indexInfo.put("CMD_0_PK", pkInfo);
    
    // TABLE_CREATE
    tableInfo.put("DROP_STMT", "\n"+
    " drop table tctg_cmd_categmap_detail cascade constraints;");
    // The primary key on cmd_detail_id is declared inline here as well as in the separate CMD_0_PK
    // constraint statements.
    tableInfo.put("CREATE_STMT", "\n"+
    " create table tctg_cmd_categmap_detail\n"+
    " ( \n"+
    "     cmd_company_id                number(9, 0),\n"+
    "     cmd_categmap_id               number(9, 0),\n"+
    "     cmd_detail_id                 number(9, 0),\n"+
    "     cmd_file_attr                 varchar2(300),\n"+
    "     cmd_isRegExp                  varchar2(5),\n"+
    "     cmd_expression                varchar2(300),\n"+
    "     constraint cmd_0_pk\n"+
    "         primary key (cmd_detail_id)\n"+
    " ) {0}\n"+
    " ;\n ");
    tableInfo.put("SYNONYM_STMT", "\n"+
    " drop synonym cmd;\n"+
    " create synonym cmd for tctg_cmd_categmap_detail;\n"+
    " \n ");

    // Index ICTG_CMD_0
    final ArrayList ind0Columns = new ArrayList();
    // Index on categmap then company, the same pair that getByMapId and delByMapId bind.
    HashMap ind0Info = new HashMap();
    ind0Info.put("TYPE", "NON_UNIQUE_INDEX");
    ind0Info.put( "DROP_STMT", 
    "drop index ictg_cmd_0;"
    );
    ind0Info.put( "CREATE_STMT", 
    "create index ictg_cmd_0 on tctg_cmd_categmap_detail (\n" +
    "         cmd_categmap_id,\n" +
    "         cmd_company_id\n" +
    " )\n" +
    " {0};"
    );
    indexInfo.put("ICTG_CMD_0", ind0Info);
    // Column names are recorded in upper case and in the same order as the CREATE statement.
    ind0Columns.add("CMD_CATEGMAP_ID");
    ind0Columns.add("CMD_COMPANY_ID");
    indexes.put("ICTG_CMD_0", ind0Columns);
    indexList.add("ICTG_CMD_0");
    
    // Index ICTG_CMD_1
    final ArrayList ind1Columns = new ArrayList();
    HashMap ind1Info = new HashMap();
    ind1Info.put("TYPE", "NON_UNIQUE_INDEX");
    ind1Info.put( "DROP_STMT", 
    "drop index ictg_cmd_1;"
    );
    ind1Info.put( "CREATE_STMT", 
    "create index ictg_cmd_1 on tctg_cmd_categmap_detail (\n" +
    "         cmd_detail_id,\n" +
    "         cmd_company_id\n" +
    " )\n" +
    " {0};"
    );
    indexInfo.put("ICTG_CMD_1", ind1Info);
    // Index on detail then company, the same pair that getByDetailId and delByDetailId bind.
    ind1Columns.add("CMD_DETAIL_ID");
    ind1Columns.add("CMD_COMPANY_ID");
    indexes.put("ICTG_CMD_1", ind1Columns);
    indexList.add("ICTG_CMD_1");
    
    // Primary key columns
    final ArrayList pkColumns = new ArrayList();
    // The primary key is added to indexes and indexList last, with its only column CMD_DETAIL_ID.
    pkColumns.add("CMD_DETAIL_ID");
    indexes.put("CMD_0_PK", pkColumns);
    indexList.add("CMD_0_PK");
    
}


}
