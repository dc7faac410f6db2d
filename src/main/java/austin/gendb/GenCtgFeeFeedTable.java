/*
 * Describes the tctg_fee_feed table to schema tooling and turns its rows into GenCtgFeeFeed
 * records. A static block fills shared lists and maps with column metadata, the column lists of
 * each index, and DDL text, and the IGenDBTable getters return these as live references. Static
 * query methods pass argument arrays and a named QueryXML statement to the DB context, and result
 * sets come back through the one shared instance. Its process method builds a GenCtgFeeFeed from
 * each row via processRecord. Write methods return affected row counts, and insert, insertAll and
 * update throw AustinException when no row changes.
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
 * Serves both as the result-set callback and as the table description; all metadata is static, so
 * every instance reports the same table.
 */
public class GenCtgFeeFeedTable implements IRsProcessor, IGenDBTable {
  private static Logger logger;

  /**
   * Maps an upper-case index name to an ArrayList of upper-case column names in key order; lookups
   * are case-sensitive.
   */
  public static HashMap indexes;
  /**
   * Index names in registration order: ICTG_FEE_0 through ICTG_FEE_4, then FEE_0_PK last.
   */
  public static ArrayList indexList;
  /**
   * One HashMap per column with NAME, TYPE and LENGTH string entries, kept in the same order as
   * the CREATE_STMT columns and the result-set positions read by processRecord.
   */
  public static ArrayList tableColumns;
  /**
   * Holds the table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
   */
  public static HashMap tableInfo;
  /**
   * Maps an upper-case index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT entries; the
   * getIndex*Sql and getIndexType lookups read from here.
   */
  public static HashMap indexInfo;
  /**
   * Single processor returned by inst() and handed to every query these static methods run.
   */
  private static GenCtgFeeFeedTable _inst;

  /**
   * Values processRecord substitutes when a column is SQL NULL: -1 for numeric columns and "" for
   * text columns; they are assigned at the end of the static block and are not final, so
   * reassigning one changes how later reads map nulls.
   */
  public static int COMPANY_ID_DEFAULT_VALUE;
  public static int FEED_ID_DEFAULT_VALUE;
  public static String NAME_DEFAULT_VALUE;
  public static String FEED_TYPE_DEFAULT_VALUE;
  public static String FEED_SEMANTICS_DEFAULT_VALUE;
  public static int DATA_SOURCE_ID_DEFAULT_VALUE;
  public static int FILE_SPEC_ID_DEFAULT_VALUE;
  public static String SCRIPT_PATH_DEFAULT_VALUE;
  public static int CTG_ID_DEFAULT_VALUE;
  public static int SPEC_MAP_ID_DEFAULT_VALUE;
  public static int CTR_ID_DEFAULT_VALUE;
  public static String DOC_STORE_PATH_DEFAULT_VALUE;
  public static int FETCH_JOB_ID_DEFAULT_VALUE;
  public static int LOAD_JOB_ID_DEFAULT_VALUE;
  public static int REQUEST_ID_DEFAULT_VALUE;
  public static String CHARSET_NAME_DEFAULT_VALUE;
  public static String EXTRA_ATTRIBS_DEFAULT_VALUE;
  public static int OBJECT_GROUP_ID_DEFAULT_VALUE;
  /**
   * Passed to toArray in process; its runtime array type becomes the type of the returned array.
   */
  private Object[] _arrayTypeObj;
  /**
   * Cached Class object for this type, filled on first pass through the static block and used only
   * to name the logger.
   */
  static Class class$austin$gendb$GenCtgFeeFeedTable;
  static  {
    Class tmpClass = class$austin$gendb$GenCtgFeeFeedTable;
    if (tmpClass == null) {
      // Loading the array class by name with isArray false yields its component type, which is
      // this class itself.
      tmpClass = loadClass("[Laustin.gendb.GenCtgFeeFeedTable;", false);
      class$austin$gendb$GenCtgFeeFeedTable = tmpClass;
    }
    logger = Logger.getLogger(tmpClass.getName());
    // The shared instance is built before the metadata maps exist; this is fine because the
    // constructor only sets _arrayTypeObj.
    _inst = new GenCtgFeeFeedTable();



    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();



    // Each column entry stores its size as text, for example "9" for number(9) or "100" for
    // varchar2(100).
    HashMap fee_company_id = new HashMap();
    fee_company_id.put("NAME", "fee_company_id");
    fee_company_id.put("TYPE", "number");
    fee_company_id.put("LENGTH", "9");
    tableColumns.add(fee_company_id);

    HashMap fee_feed_id = new HashMap();
    fee_feed_id.put("NAME", "fee_feed_id");
    fee_feed_id.put("TYPE", "number");
    fee_feed_id.put("LENGTH", "9");
    tableColumns.add(fee_feed_id);

    HashMap fee_name = new HashMap();
    fee_name.put("NAME", "fee_name");
    fee_name.put("TYPE", "varchar2");
    fee_name.put("LENGTH", "100");
    tableColumns.add(fee_name);

    HashMap fee_feed_type = new HashMap();
    fee_feed_type.put("NAME", "fee_feed_type");
    fee_feed_type.put("TYPE", "varchar2");
    fee_feed_type.put("LENGTH", "30");
    tableColumns.add(fee_feed_type);

    HashMap fee_feed_semantics = new HashMap();
    fee_feed_semantics.put("NAME", "fee_feed_semantics");
    fee_feed_semantics.put("TYPE", "varchar2");
    fee_feed_semantics.put("LENGTH", "30");
    tableColumns.add(fee_feed_semantics);

    HashMap fee_data_source_id = new HashMap();
    fee_data_source_id.put("NAME", "fee_data_source_id");
    fee_data_source_id.put("TYPE", "number");
    fee_data_source_id.put("LENGTH", "9");
    tableColumns.add(fee_data_source_id);

    HashMap fee_file_spec_id = new HashMap();
    fee_file_spec_id.put("NAME", "fee_file_spec_id");
    fee_file_spec_id.put("TYPE", "number");
    fee_file_spec_id.put("LENGTH", "9");
    tableColumns.add(fee_file_spec_id);

    HashMap fee_script_path = new HashMap();
    fee_script_path.put("NAME", "fee_script_path");
    fee_script_path.put("TYPE", "varchar2");
    fee_script_path.put("LENGTH", "256");
    tableColumns.add(fee_script_path);

    HashMap fee_ctg_id = new HashMap();
    fee_ctg_id.put("NAME", "fee_ctg_id");
    fee_ctg_id.put("TYPE", "number");
    fee_ctg_id.put("LENGTH", "9");
    tableColumns.add(fee_ctg_id);

    HashMap fee_spec_map_id = new HashMap();
    fee_spec_map_id.put("NAME", "fee_spec_map_id");
    fee_spec_map_id.put("TYPE", "number");
    fee_spec_map_id.put("LENGTH", "9");
    tableColumns.add(fee_spec_map_id);

    HashMap fee_ctr_id = new HashMap();
    fee_ctr_id.put("NAME", "fee_ctr_id");
    fee_ctr_id.put("TYPE", "number");
    fee_ctr_id.put("LENGTH", "9");
    tableColumns.add(fee_ctr_id);

    HashMap fee_doc_store_path = new HashMap();
    fee_doc_store_path.put("NAME", "fee_doc_store_path");
    fee_doc_store_path.put("TYPE", "varchar2");
    fee_doc_store_path.put("LENGTH", "200");
    tableColumns.add(fee_doc_store_path);

    HashMap fee_fetch_job_id = new HashMap();
    fee_fetch_job_id.put("NAME", "fee_fetch_job_id");
    fee_fetch_job_id.put("TYPE", "number");
    fee_fetch_job_id.put("LENGTH", "9");
    tableColumns.add(fee_fetch_job_id);

    HashMap fee_load_job_id = new HashMap();
    fee_load_job_id.put("NAME", "fee_load_job_id");
    fee_load_job_id.put("TYPE", "number");
    fee_load_job_id.put("LENGTH", "9");
    tableColumns.add(fee_load_job_id);

    HashMap fee_request_id = new HashMap();
    fee_request_id.put("NAME", "fee_request_id");
    fee_request_id.put("TYPE", "number");
    fee_request_id.put("LENGTH", "9");
    tableColumns.add(fee_request_id);

    HashMap fee_charset_name = new HashMap();
    fee_charset_name.put("NAME", "fee_charset_name");
    fee_charset_name.put("TYPE", "varchar2");
    fee_charset_name.put("LENGTH", "200");
    tableColumns.add(fee_charset_name);

    HashMap fee_extra_attribs = new HashMap();
    fee_extra_attribs.put("NAME", "fee_extra_attribs");
    fee_extra_attribs.put("TYPE", "varchar2");
    fee_extra_attribs.put("LENGTH", "4000");
    tableColumns.add(fee_extra_attribs);

    HashMap fee_object_group_id = new HashMap();
    fee_object_group_id.put("NAME", "fee_object_group_id");
    fee_object_group_id.put("TYPE", "number");
    // Holds precision and scale as one string, matching number(9, 0) in the CREATE_STMT text.
    fee_object_group_id.put("LENGTH", "9, 0");
    tableColumns.add(fee_object_group_id);



    // The primary key gets its DDL and type entry here, but its column list is added to indexes
    // and indexList only further down.
    HashMap fee0_pk = new HashMap();
    fee0_pk.put("TYPE", "PRIMARY_KEY");
    fee0_pk.put("DROP_STMT", "alter table tctg_fee_feed drop \n     constraint fee_0_pk;");
    fee0_pk.put("CREATE_STMT", "alter table tctg_fee_feed add \n     constraint fee_0_pk\n         primary key (fee_name, fee_company_id);");
    indexInfo.put("FEE_0_PK", fee0_pk);


    tableInfo.put("DROP_STMT", "\n drop table tctg_fee_feed cascade constraints;");
    // The constraint fee_0_pk is declared inline, and a literal {0} slot sits after the closing
    // parenthesis, so the text needs that slot filled before it is valid SQL.
    tableInfo.put("CREATE_STMT", "\n create table tctg_fee_feed\n ( \n     fee_company_id                number(9),\n     fee_feed_id                   number(9),\n     fee_name                      varchar2(100),\n     fee_feed_type                 varchar2(30),\n     fee_feed_semantics            varchar2(30),\n     fee_data_source_id            number(9),\n     fee_file_spec_id              number(9),\n     fee_script_path               varchar2(256),\n     fee_ctg_id                    number(9),\n     fee_spec_map_id               number(9),\n     fee_ctr_id                    number(9),\n     fee_doc_store_path            varchar2(200),\n     fee_fetch_job_id              number(9),\n     fee_load_job_id               number(9),\n     fee_request_id                number(9),\n     fee_charset_name              varchar2(200),\n     fee_extra_attribs             varchar2(4000),\n     fee_object_group_id           number(9, 0),\n     constraint fee_0_pk\n         primary key (fee_name, fee_company_id)\n ) {0}\n ;\n ");
    // Drops the synonym before recreating it, so running this on a database without the synonym
    // leads with a failing drop.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym fee;\n create synonym fee for tctg_fee_feed;\n \n ");

    // Each secondary index follows the same pattern: column list into indexes, name into
    // indexList, and DDL plus type into indexInfo under the same upper-case key.
    ArrayList fee_0_ictg_fee_0_cols = new ArrayList();
    HashMap fee_0_ictg_fee_0_info = new HashMap();
    fee_0_ictg_fee_0_cols.add("FEE_FEED_ID");
    fee_0_ictg_fee_0_cols.add("FEE_COMPANY_ID");
    indexes.put("ICTG_FEE_0", fee_0_ictg_fee_0_cols);
    indexList.add("ICTG_FEE_0");
    fee_0_ictg_fee_0_info.put("TYPE", "NON_UNIQUE_INDEX");
    fee_0_ictg_fee_0_info.put("DROP_STMT", "drop index ictg_fee_0;");
    fee_0_ictg_fee_0_info.put("CREATE_STMT", "create index ictg_fee_0 on tctg_fee_feed (\n         fee_feed_id,\n         fee_company_id\n )\n {0};");
    indexInfo.put("ICTG_FEE_0", fee_0_ictg_fee_0_info);

    ArrayList fee_0_ictg_fee_1_cols = new ArrayList();
    HashMap fee_0_ictg_fee_1_info = new HashMap();
    fee_0_ictg_fee_1_cols.add("FEE_CTG_ID");
    fee_0_ictg_fee_1_cols.add("FEE_COMPANY_ID");
    indexes.put("ICTG_FEE_1", fee_0_ictg_fee_1_cols);
    indexList.add("ICTG_FEE_1");
    fee_0_ictg_fee_1_info.put("TYPE", "NON_UNIQUE_INDEX");
    fee_0_ictg_fee_1_info.put("DROP_STMT", "drop index ictg_fee_1;");
    fee_0_ictg_fee_1_info.put("CREATE_STMT", "create index ictg_fee_1 on tctg_fee_feed (\n         fee_ctg_id,\n         fee_company_id\n )\n {0};");
    indexInfo.put("ICTG_FEE_1", fee_0_ictg_fee_1_info);

    ArrayList fee_0_ictg_fee_2_cols = new ArrayList();
    HashMap fee_0_ictg_fee_2_info = new HashMap();
    fee_0_ictg_fee_2_cols.add("FEE_CTR_ID");
    fee_0_ictg_fee_2_cols.add("FEE_COMPANY_ID");
    indexes.put("ICTG_FEE_2", fee_0_ictg_fee_2_cols);
    indexList.add("ICTG_FEE_2");
    fee_0_ictg_fee_2_info.put("TYPE", "NON_UNIQUE_INDEX");
    fee_0_ictg_fee_2_info.put("DROP_STMT", "drop index ictg_fee_2;");
    fee_0_ictg_fee_2_info.put("CREATE_STMT", "create index ictg_fee_2 on tctg_fee_feed (\n         fee_ctr_id,\n         fee_company_id\n )\n {0};");
    indexInfo.put("ICTG_FEE_2", fee_0_ictg_fee_2_info);

    ArrayList fee_0_ictg_fee_3_cols = new ArrayList();
    HashMap fee_0_ictg_fee_3_info = new HashMap();
    fee_0_ictg_fee_3_cols.add("FEE_DATA_SOURCE_ID");
    fee_0_ictg_fee_3_cols.add("FEE_COMPANY_ID");
    indexes.put("ICTG_FEE_3", fee_0_ictg_fee_3_cols);
    indexList.add("ICTG_FEE_3");
    fee_0_ictg_fee_3_info.put("TYPE", "NON_UNIQUE_INDEX");
    fee_0_ictg_fee_3_info.put("DROP_STMT", "drop index ictg_fee_3;");
    fee_0_ictg_fee_3_info.put("CREATE_STMT", "create index ictg_fee_3 on tctg_fee_feed (\n         fee_data_source_id,\n         fee_company_id\n )\n {0};");
    indexInfo.put("ICTG_FEE_3", fee_0_ictg_fee_3_info);

    ArrayList fee_0_ictg_fee_4_cols = new ArrayList();
    HashMap fee_0_ictg_fee_4_info = new HashMap();
    // The only single-column index; it covers fee_company_id alone.
    fee_0_ictg_fee_4_cols.add("FEE_COMPANY_ID");
    indexes.put("ICTG_FEE_4", fee_0_ictg_fee_4_cols);
    indexList.add("ICTG_FEE_4");
    fee_0_ictg_fee_4_info.put("TYPE", "NON_UNIQUE_INDEX");
    fee_0_ictg_fee_4_info.put("DROP_STMT", "drop index ictg_fee_4;");
    fee_0_ictg_fee_4_info.put("CREATE_STMT", "create index ictg_fee_4 on tctg_fee_feed (\n         fee_company_id\n )\n {0};");
    indexInfo.put("ICTG_FEE_4", fee_0_ictg_fee_4_info);

    // Registers the primary key columns (FEE_NAME, FEE_COMPANY_ID) so getIndexColumns("FEE_0_PK")
    // answers like any other index, with the key placed last in indexList.
    ArrayList fee0pk_fee_0_pk_cols   = new ArrayList();
    fee0pk_fee_0_pk_cols.add("FEE_NAME");
    fee0pk_fee_0_pk_cols.add("FEE_COMPANY_ID");
    indexes.put("FEE_0_PK", fee0pk_fee_0_pk_cols);
    indexList.add("FEE_0_PK");


    
    // Numeric nulls become -1, which processRecord can tell apart from a stored 0 because it
    // checks wasNull.
    COMPANY_ID_DEFAULT_VALUE = -1;
    
    FEED_ID_DEFAULT_VALUE = -1;
    
    NAME_DEFAULT_VALUE = "";
    
    FEED_TYPE_DEFAULT_VALUE = "";
    
    FEED_SEMANTICS_DEFAULT_VALUE = "";
    
    DATA_SOURCE_ID_DEFAULT_VALUE = -1;
    
    FILE_SPEC_ID_DEFAULT_VALUE = -1;
    
    SCRIPT_PATH_DEFAULT_VALUE = "";
    
    CTG_ID_DEFAULT_VALUE = -1;
    
    SPEC_MAP_ID_DEFAULT_VALUE = -1;
    
    CTR_ID_DEFAULT_VALUE = -1;
    
    DOC_STORE_PATH_DEFAULT_VALUE = "";
    
    FETCH_JOB_ID_DEFAULT_VALUE = -1;
    
    LOAD_JOB_ID_DEFAULT_VALUE = -1;
    
    REQUEST_ID_DEFAULT_VALUE = -1;
    
    CHARSET_NAME_DEFAULT_VALUE = "";
    
    EXTRA_ATTRIBS_DEFAULT_VALUE = "";
    
    OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    }

  public String getTableName() {
    return "tctg_fee_feed";
  }

  /**
   * Returns the shared static list itself, so a caller that modifies it changes the metadata seen
   * by every other caller.
   */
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
   * Returns null for an unknown name or a name in the wrong case; for example "ICTG_FEE_1" gives
   * "NON_UNIQUE_INDEX", while "ictg_fee_1" gives null.
   */
  public String getIndexType(String index) {
    String lookup = null;
    HashMap indexData = (HashMap)indexInfo.get(index);
    if (indexData != null)
      lookup = (String)indexData.get("TYPE");
    return lookup;
  }

  /**
   * True only for the types UNIQUE_INDEX or UNIQUE_KEY; every index defined here is
   * NON_UNIQUE_INDEX or PRIMARY_KEY, so each of them yields false, and so does an unknown name.
   */
  public boolean isIndexUnique(String index) {
    String indexType = getIndexType(index);
    boolean lookup = false;
    if (("UNIQUE_INDEX".equals(indexType)) ||
        ("UNIQUE_KEY".equals(indexType)))
      lookup = true;
    return lookup;
  }

  /**
   * Returns null for a name that is not a key of indexes.
   */
  public ArrayList getIndexColumns(String index) {
    return (ArrayList)getIndexes().get(index);
  }

  /**
   * Each table-level SQL getter returns the stored text, or null if the key is absent.
   */
  public String getDropSql() {
    String lookup = null;
    if (tableInfo != null)
      lookup = (String)tableInfo.get("DROP_STMT");
    return lookup;
  }

  public String getCreateSql() {
    String lookup = null;
    if (tableInfo != null)
      lookup = (String)tableInfo.get("CREATE_STMT");
    return lookup;
  }

  public String getSynonymSql() {
    String lookup = null;
    if (tableInfo != null)
      lookup = (String)tableInfo.get("SYNONYM_STMT");
    return lookup;
  }

  /**
   * Like getIndexType, the index SQL getters return null for any name not present in indexInfo.
   */
  public String getIndexDropSql(String index) {
    String lookup = null;
    HashMap indexData = (HashMap)indexInfo.get(index);
    if (indexData != null)
      lookup = (String)indexData.get("DROP_STMT");
    return lookup;
  }

  public String getIndexCreateSql(String index) {
    String lookup = null;
    HashMap indexData = (HashMap)indexInfo.get(index);
    if (indexData != null)
      lookup = (String)indexData.get("CREATE_STMT");
    return lookup;
  }

  /**
   * Typed as IRsProcessor so it can be passed straight to IQuery.execute.
   */
  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Reads every remaining row through processRecord and collects the non-null records into an
   * array; an empty result set yields an empty array.
   */
  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
    ArrayList results = new ArrayList();
    int row = 0;
    // The iteration timing brackets the whole read loop and the array conversion.
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next())
    {
      row++;
      GenCtgFeeFeed record = processRecord(context, rs);
      if (record != null)
        results.add(record);
    }
    // Callers cast the result to GenCtgFeeFeed[], which succeeds only if _arrayTypeObj has that
    // array type or a subtype.
    Object[] finalResult = results.toArray(_arrayTypeObj);
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return finalResult;
  }

  /**
   * Reads columns by position 1 to 18, so any query whose rows reach this method must select the
   * columns in the order of tableColumns.
   */
  public GenCtgFeeFeed processRecord(AustinContext context, ResultSet rs)
    throws AustinException, SQLException
  {
    // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value is 0: a NULL
    // fee_company_id becomes -1, while a stored 0 stays 0.
    int fee_company_id = rs.getInt(1);
    if (fee_company_id == 0) if (rs.wasNull()) fee_company_id = COMPANY_ID_DEFAULT_VALUE; 
    int fee_feed_id = rs.getInt(2);
    if (fee_feed_id == 0) if (rs.wasNull()) fee_feed_id = FEED_ID_DEFAULT_VALUE; 
    // getString returns null for SQL NULL, so text columns need no wasNull check.
    String fee_name = rs.getString(3);
    if (fee_name == null) fee_name = NAME_DEFAULT_VALUE; 
    String fee_feed_type = rs.getString(4);
    if (fee_feed_type == null) fee_feed_type = FEED_TYPE_DEFAULT_VALUE; 
    String fee_feed_semantics = rs.getString(5);
    if (fee_feed_semantics == null) fee_feed_semantics = FEED_SEMANTICS_DEFAULT_VALUE; 
    int fee_data_source_id = rs.getInt(6);
    if (fee_data_source_id == 0) if (rs.wasNull()) fee_data_source_id = DATA_SOURCE_ID_DEFAULT_VALUE; 
    int fee_file_spec_id = rs.getInt(7);
    if (fee_file_spec_id == 0) if (rs.wasNull()) fee_file_spec_id = FILE_SPEC_ID_DEFAULT_VALUE; 
    String fee_script_path = rs.getString(8);
    if (fee_script_path == null) fee_script_path = SCRIPT_PATH_DEFAULT_VALUE; 
    int fee_ctg_id = rs.getInt(9);
    if (fee_ctg_id == 0) if (rs.wasNull()) fee_ctg_id = CTG_ID_DEFAULT_VALUE; 
    int fee_spec_map_id = rs.getInt(10);
    if (fee_spec_map_id == 0) if (rs.wasNull()) fee_spec_map_id = SPEC_MAP_ID_DEFAULT_VALUE; 
    int fee_ctr_id = rs.getInt(11);
    if (fee_ctr_id == 0) if (rs.wasNull()) fee_ctr_id = CTR_ID_DEFAULT_VALUE; 
    String fee_doc_store_path = rs.getString(12);
    if (fee_doc_store_path == null) fee_doc_store_path = DOC_STORE_PATH_DEFAULT_VALUE; 
    int fee_fetch_job_id = rs.getInt(13);
    if (fee_fetch_job_id == 0) if (rs.wasNull()) fee_fetch_job_id = FETCH_JOB_ID_DEFAULT_VALUE; 
    int fee_load_job_id = rs.getInt(14);
    if (fee_load_job_id == 0) if (rs.wasNull()) fee_load_job_id = LOAD_JOB_ID_DEFAULT_VALUE; 
    int fee_request_id = rs.getInt(15);
    if (fee_request_id == 0) if (rs.wasNull()) fee_request_id = REQUEST_ID_DEFAULT_VALUE; 
    String fee_charset_name = rs.getString(16);
    if (fee_charset_name == null) fee_charset_name = CHARSET_NAME_DEFAULT_VALUE; 
    String fee_extra_attribs = rs.getString(17);
    if (fee_extra_attribs == null) fee_extra_attribs = EXTRA_ATTRIBS_DEFAULT_VALUE; 
    int fee_object_group_id = rs.getInt(18);
    if (fee_object_group_id == 0) if (rs.wasNull()) fee_object_group_id = OBJECT_GROUP_ID_DEFAULT_VALUE; 

    // Constructor arguments follow the same column order as the reads above.
    return new GenCtgFeeFeed(fee_company_id, fee_feed_id, fee_name, fee_feed_type, fee_feed_semantics, fee_data_source_id, fee_file_spec_id, fee_script_path, fee_ctg_id, fee_spec_map_id, fee_ctr_id, fee_doc_store_path, fee_fetch_job_id, fee_load_job_id, fee_request_id, fee_charset_name, fee_extra_attribs, fee_object_group_id);
  }

  /**
   * Runs a caller-built SQL string; its select list must match the positional layout processRecord
   * expects.
   */
  public static GenCtgFeeFeed[] execDynQuery(AustinContext context, String qry) throws AustinException
  {
    IQuery query = context.getDBContext().newQuery(qry);
    return (GenCtgFeeFeed[])query.execute(inst());
  }

  public static int insert(AustinContext context, GenCtgFeeFeed genCtgFeeFeed) throws AustinException {
    // Omits the feed id, unlike insertAll, so the INSERT statement is left to supply it; ints and
    // strings go in two separate arrays, each in a fixed order that must match the statement's
    // placeholders.
    int[] argsInt = { genCtgFeeFeed.getCompanyId(), genCtgFeeFeed.getDataSourceId(), genCtgFeeFeed.getFileSpecId(), genCtgFeeFeed.getCtgId(), genCtgFeeFeed.getSpecMapId(), genCtgFeeFeed.getCtrId(), genCtgFeeFeed.getFetchJobId(), genCtgFeeFeed.getLoadJobId(), genCtgFeeFeed.getRequestId(), genCtgFeeFeed.getObjectGroupId() };
    String[] argsString = { genCtgFeeFeed.getName(), genCtgFeeFeed.getFeedType(), genCtgFeeFeed.getFeedSemantics(), genCtgFeeFeed.getScriptPath(), genCtgFeeFeed.getDocStorePath(), genCtgFeeFeed.getCharsetName(), genCtgFeeFeed.getExtraAttribs() };
    int rowCount = 0;
    String errMsg = "Failed to insert 'GenCtgFeeFeed' object.";
    rowCount = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_INSERT, argsInt, argsString, errMsg);

    // A zero row count is treated as failure and raised with the same message given to
    // executeUpdate.
    if (rowCount == 0) {
      throw new AustinException(errMsg);
    }
    return rowCount;
  }

  public static int insertAll(AustinContext context, GenCtgFeeFeed genCtgFeeFeed) throws AustinException {
    // Same as insert but binds the feed id second among the ints, giving eleven int arguments
    // instead of ten.
    int[] argsInt = { genCtgFeeFeed.getCompanyId(), genCtgFeeFeed.getFeedId(), genCtgFeeFeed.getDataSourceId(), genCtgFeeFeed.getFileSpecId(), genCtgFeeFeed.getCtgId(), genCtgFeeFeed.getSpecMapId(), genCtgFeeFeed.getCtrId(), genCtgFeeFeed.getFetchJobId(), genCtgFeeFeed.getLoadJobId(), genCtgFeeFeed.getRequestId(), genCtgFeeFeed.getObjectGroupId() };
    String[] argsString = { genCtgFeeFeed.getName(), genCtgFeeFeed.getFeedType(), genCtgFeeFeed.getFeedSemantics(), genCtgFeeFeed.getScriptPath(), genCtgFeeFeed.getDocStorePath(), genCtgFeeFeed.getCharsetName(), genCtgFeeFeed.getExtraAttribs() };
    int rowCount = 0;
    String errMsg = "Failed to insert 'GenCtgFeeFeed' object using insertAll().";
    rowCount = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_INSERTALL, argsInt, argsString, errMsg);

    if (rowCount == 0) {
      throw new AustinException(errMsg);
    }
    return rowCount;
  }

  /**
   * Runs the sequence statement with no arguments and expects exactly one int back.
   */
  public static int getSequence(AustinContext context) throws AustinException {
    String errMsg = "Failed to get sequence for 'GenCtgFeeFeed'";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETSEQUENCE, null, null);

    query.setErrMsg(errMsg);
    int[] result = (int[])query.execute(Int1DProcessor.inst());
    // An empty result and a result with more than one value both raise AustinException.
    if (result.length != 1) {
      throw new AustinException(errMsg);
    }
    return result[0];
  }

  /**
   * Delete methods return the affected row count as is; zero rows is not an error here, unlike
   * insert and update.
   */
  public static int delByCompany(AustinContext context, int companyId) throws AustinException {
    int row = 0;
    int[] argsInt = { companyId };
    String errMsg = "Failed to execute 'delByCompany' on 'GenCtgFeeFeed'.";
    row = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_DELBYCOMPANY, argsInt, null, errMsg);
    return row;
  }

  public static int delById(AustinContext context, int feedId) throws AustinException {
    int row = 0;
    int[] argsInt = { feedId };
    String errMsg = "Failed to execute 'delById' on 'GenCtgFeeFeed'.";
    row = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_DELBYID, argsInt, null, errMsg);
    return row;
  }

  /**
   * Binds company id, ctg id and spec map id in that order.
   */
  public static int delByCtgIdCatTreeId(AustinContext context, int companyId, int ctgId, int spec_map_id) throws AustinException {
    int row = 0;
    int[] argsInt = { companyId, ctgId, spec_map_id };
    String errMsg = "Failed to execute 'delByCtgIdCatTreeId' on 'GenCtgFeeFeed'.";
    row = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_DELBYCTGIDCATTREEID, argsInt, null, errMsg);
    return row;
  }

  /**
   * List lookups return an empty array, not null, when nothing matches.
   */
  public static GenCtgFeeFeed[] getByCompany(AustinContext context, int companyId) throws AustinException {
    int[] argsInt = { companyId };
    String[] argsString = null;
    String errMsg = "Failed to execute 'getByCompany' on 'GenCtgFeeFeed'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYCOMPANY, argsInt, argsString);

    query.setErrMsg(errMsg);
    return (GenCtgFeeFeed[])query.execute(inst());
  }

  public static GenCtgFeeFeed[] getByCatalogId(AustinContext context, int companyId, int ctgId) throws AustinException {
    int[] argsInt = { companyId, ctgId };
    String[] argsString = null;
    String errMsg = "Failed to execute 'getByCatalogId' on 'GenCtgFeeFeed'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYCATALOGID, argsInt, argsString);

    query.setErrMsg(errMsg);
    return (GenCtgFeeFeed[])query.execute(inst());
  }

  public static GenCtgFeeFeed[] getByCategoryTreeId(AustinContext context, int companyId, int spec_map_id) throws AustinException {
    int[] argsInt = { companyId, spec_map_id };
    String[] argsString = null;
    String errMsg = "Failed to execute 'getByCategoryTreeId' on 'GenCtgFeeFeed'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYCATEGORYTREEID, argsInt, argsString);

    query.setErrMsg(errMsg);
    return (GenCtgFeeFeed[])query.execute(inst());
  }

  /**
   * Returns null when no row matches and throws when more than one does, so a single match is the
   * only case that yields a record.
   */
  public static GenCtgFeeFeed getById(AustinContext context, int feedId) throws AustinException {
    int[] argsInt = { feedId };
    String[] argsString = null;
    String errMsg = "Failed to execute 'getById' on 'GenCtgFeeFeed'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYID, argsInt, argsString);

    query.setErrMsg(errMsg);
    GenCtgFeeFeed[] results = (GenCtgFeeFeed[])query.execute(inst());
    if (results.length > 1) {
      throw new AustinException("Too many values returned by GenCtgFeeFeed.getById(...).");
    }

    return results.length == 1 ? results[0] : null;
  }

  /**
   * Binds the company id as the only int and the name as the only string; the null and too-many
   * rules match getById.
   */
  public static GenCtgFeeFeed getByName(AustinContext context, int companyId, String name) throws AustinException {
    int[] argsInt = { companyId };
    String[] argsString = { name };
    String errMsg = "Failed to execute 'getByName' on 'GenCtgFeeFeed'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYNAME, argsInt, argsString);

    query.setErrMsg(errMsg);
    GenCtgFeeFeed[] results = (GenCtgFeeFeed[])query.execute(inst());
    if (results.length > 1) {
      throw new AustinException("Too many values returned by GenCtgFeeFeed.getByName(...).");
    }

    return results.length == 1 ? results[0] : null;
  }

  /**
   * Binds company id then data source id.
   */
  public static GenCtgFeeFeed[] getByDataSrcId(AustinContext context, int companyId, int dataSourceId) throws AustinException {
    int[] argsInt = { companyId, dataSourceId };
    String[] argsString = null;
    String errMsg = "Failed to execute 'getByDataSrcId' on 'GenCtgFeeFeed'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYDATASRCID, argsInt, argsString);

    query.setErrMsg(errMsg);
    return (GenCtgFeeFeed[])query.execute(inst());
  }

  public static int update(AustinContext context, GenCtgFeeFeed genCtgFeeFeed) throws AustinException {
    int rowCount = 0;
    // Binds the ten value ints in insert's order and appends the feed id last, giving eleven ints;
    // the string array is identical to insert's.
    int[] argsInt = { genCtgFeeFeed.getCompanyId(), genCtgFeeFeed.getDataSourceId(), genCtgFeeFeed.getFileSpecId(), genCtgFeeFeed.getCtgId(), genCtgFeeFeed.getSpecMapId(), genCtgFeeFeed.getCtrId(), genCtgFeeFeed.getFetchJobId(), genCtgFeeFeed.getLoadJobId(), genCtgFeeFeed.getRequestId(), genCtgFeeFeed.getObjectGroupId(), genCtgFeeFeed.getFeedId() };
    String[] argsString = { genCtgFeeFeed.getName(), genCtgFeeFeed.getFeedType(), genCtgFeeFeed.getFeedSemantics(), genCtgFeeFeed.getScriptPath(), genCtgFeeFeed.getDocStorePath(), genCtgFeeFeed.getCharsetName(), genCtgFeeFeed.getExtraAttribs() };
    String errMsg = "Failed to execute 'update' on 'GenCtgFeeFeed'.";
    rowCount = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_UPDATE, argsInt, argsString, errMsg);

    // An update that matches no row raises AustinException instead of returning 0.
    if (rowCount == 0) {
      throw new AustinException(errMsg);
    }
    return rowCount;
  }

  // Loads the named class; unless isArray is set, returns the component type of the loaded array class.
  static Class loadClass(String className, boolean isArray) {
    try {
      Class result = Class.forName(className);
      return isArray ? result : result.getComponentType();
    } catch (ClassNotFoundException e) {
      String msg = e.getMessage();
    throw new NoClassDefFoundError(msg);
   }
  }

  /**
   * Sets the array template used by process; it runs from the constructor, so _inst has it set
   * before any query runs.
   */
  private final void initFields()
  {
    this._arrayTypeObj = GenCtgFeeFeed.EMPTY_ARRAY;
  }

  public GenCtgFeeFeedTable()
  {
    initFields();
  }
}
