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

public class GenCtgFrtFlatRuleTargetsTable implements IRsProcessor, IGenDBTable {
  private static Logger logger = null;

  /** A map that holds the indexes */
  public static HashMap indexes = null;

  /** A list that holds all the indexes */
  public static ArrayList indexList = null;

  /** A list of columns */
  public static ArrayList tableColumns = null;

  /** Contains table information  */
  public static HashMap tableInfo = null;

  /** Contains index information  */
  public static HashMap indexInfo = null;

  /**
   * The shared instance is created before the static block runs, but its constructor touches only
   * the instance field _arrayTypeObj, so it does not depend on the static maps being filled yet.
   */
  private static GenCtgFrtFlatRuleTargetsTable _inst = new GenCtgFrtFlatRuleTargetsTable();

  static {
    logger = Logger.getLogger(GenCtgFrtFlatRuleTargetsTable.class.getName());

    // Initialize the indexes map
    indexes = new HashMap();

    // Initialize the indexList
    indexList = new ArrayList();

    // Initialize table columns
    tableColumns = new ArrayList();

    // Initialize table information map
    tableInfo = new HashMap();

    // Initialize index information map
    indexInfo = new HashMap();

    HashMap colInfo = null;

    // add info for column FRT_SRC_CTG_ID to the tableColumns
    colInfo = new HashMap();
    colInfo.put("NAME", "frt_src_ctg_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    // add info for column FRT_SRC_CTR_ID to the tableColumns
    colInfo = new HashMap();
    colInfo.put("NAME", "frt_src_ctr_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    // add info for column FRT_DST_CTG_ID to the tableColumns
    colInfo = new HashMap();
    colInfo.put("NAME", "frt_dst_ctg_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    // add info for column FRT_DST_CTR_ID to the tableColumns
    colInfo = new HashMap();
    colInfo.put("NAME", "frt_dst_ctr_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    // add info for column FRT_DST_CTR_CTG_ID to the tableColumns
    colInfo = new HashMap();
    colInfo.put("NAME", "frt_dst_ctr_ctg_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    // add info for column FRT_ORDER to the tableColumns
    colInfo = new HashMap();
    colInfo.put("NAME", "frt_order");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    // add info for column FRT_PARENT_ORDER to the tableColumns
    colInfo = new HashMap();
    colInfo.put("NAME", "frt_parent_order");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    // add info for column FRT_VERSION_ID to the tableColumns
    colInfo = new HashMap();
    colInfo.put("NAME", "frt_version_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    // add info for column FRT_NEXT_VERSION_ID to the tableColumns
    colInfo = new HashMap();
    colInfo.put("NAME", "frt_next_version_id");
    colInfo.put("TYPE", "number");
    colInfo.put("LENGTH", "9, 0");
    tableColumns.add(colInfo);

    // set the table info
    tableInfo.put("DROP_STMT", "\n drop table tctg_frt_flat_rule_targets cascade constraints;");
    // The {0} placeholder is left in the text for the caller to fill, for example with a storage
    // clause, before the statement is run.
    tableInfo.put("CREATE_STMT", "\n create table tctg_frt_flat_rule_targets" + 
      "\n (" + 
      " \n     frt_src_ctg_id                number(9, 0)," + 
      "\n     frt_src_ctr_id                number(9, 0)," + 
      "\n     frt_dst_ctg_id                number(9, 0)," + 
      "\n     frt_dst_ctr_id                number(9, 0)," + 
      "\n     frt_dst_ctr_ctg_id            number(9, 0)," + 
      "\n     frt_order                     number(9, 0)," + 
      "\n     frt_parent_order              number(9, 0)," + 
      "\n     frt_version_id                number(9, 0)," + 
      "\n     frt_next_version_id           number(9, 0)" + 
      "\n ) {0}" + 
      "\n ;" + 
      "\n ");
    // The synonym script drops before it creates, so it expects frt to exist already or the drop
    // to be allowed to fail.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym frt;" + 
      "\n create synonym frt for tctg_frt_flat_rule_targets;" + 
      "\n " + 
      "\n ");


    ArrayList index_columns = null;
    HashMap idxInfo = null;

    // add info for index ictg_frt_0

    // add the column to the index
    index_columns = new ArrayList();
    idxInfo = new HashMap();
    index_columns.add("FRT_SRC_CTG_ID");
    index_columns.add("FRT_SRC_CTR_ID");
    index_columns.add("FRT_DST_CTG_ID");
    index_columns.add("FRT_DST_CTR_ID");
    index_columns.add("FRT_DST_CTR_CTG_ID");
    index_columns.add("FRT_ORDER");
    index_columns.add("FRT_PARENT_ORDER");
    // The index lists FRT_NEXT_VERSION_ID before FRT_VERSION_ID, the reverse of the table's column
    // order; this list must match the order in CREATE_STMT below.
    index_columns.add("FRT_NEXT_VERSION_ID");
    index_columns.add("FRT_VERSION_ID");
    indexes.put("ICTG_FRT_0", index_columns);
    indexList.add("ICTG_FRT_0");
    idxInfo.put("TYPE", "NON_UNIQUE_INDEX");
    idxInfo.put("DROP_STMT", "drop index ictg_frt_0;");
    // The trailing {0} is a placeholder in the same way as in the table's CREATE_STMT.
    idxInfo.put("CREATE_STMT", "create index ictg_frt_0 on tctg_frt_flat_rule_targets (" + 
      "\n         frt_src_ctg_id," + 
      "\n         frt_src_ctr_id," + 
      "\n         frt_dst_ctg_id," + 
      "\n         frt_dst_ctr_id," + 
      "\n         frt_dst_ctr_ctg_id," + 
      "\n         frt_order," + 
      "\n         frt_parent_order," + 
      "\n         frt_next_version_id," + 
      "\n         frt_version_id" + 
      "\n )" + 
      "\n {0};");
    indexInfo.put("ICTG_FRT_0", idxInfo);
  }

  public String getTableName() {
    return "tctg_frt_flat_rule_targets";
  }

  public ArrayList getColumns() {
    return tableColumns;
  }

  /** @return All indexes related to this table */
  public HashMap getIndexes() {
    return indexes;
  }

  /** @return The list of indexes related to this table */
  public ArrayList getIndexList() {
    return indexList;
  }

  /** @return The type of the index */
  public String getIndexType(String iName) {
    HashMap idxInfo = (HashMap)indexInfo.get(iName);
    if(idxInfo != null) {
      return (String)idxInfo.get("TYPE");
    }
    else {
      return null;
    }
  }

  /** This is to check if index with name 'iName' is unique. */
  public boolean isIndexUnique(String iName) {
    boolean retVal = false;

    String indexType = getIndexType(iName);

    // Both UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown index name has a null type and
    // gives false.
    if("UNIQUE_INDEX".equals(indexType) || 
      "UNIQUE_KEY".equals(indexType)) {
      retVal = true;
    }

    return retVal;
  }

  /** @return The list of columns of index with name 'iName' */
  public ArrayList getIndexColumns(String iName) {
    // Returns null for an index name that is not registered.
    return (ArrayList)getIndexes().get(iName);
  }

  /** @return The SQL to drop the table */
  public String getDropSql() {
    if(tableInfo != null) {
      return (String)tableInfo.get("DROP_STMT");
    }
    else {
      return null;
    }
  }

  /** @return The SQL to create the table */
  public String getCreateSql() {
    if(tableInfo != null) {
      return (String)tableInfo.get("CREATE_STMT");
    }
    else {
      return null;
    }
  }

  /** @return The SQL to make Synonym */
  public String getSynonymSql() {
    if(tableInfo != null) {
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    else {
      return null;
    }
  }

  /** @return The SQL to drop the index corresponding to 'indexName' */
  public String getIndexDropSql(String indexName) {
    HashMap idxInfo = (HashMap)indexInfo.get(indexName);
    if(idxInfo != null) {
      return (String)idxInfo.get("DROP_STMT");
    }
    else {
      return null;
    }
  }

  /** @return The SQL to create the index corresponding to 'indexName' */
  public String getIndexCreateSql(String indexName) {
    HashMap idxInfo = (HashMap)indexInfo.get(indexName);
    if(idxInfo != null) {
      return (String)idxInfo.get("CREATE_STMT");
    }
    else {
      return null;
    }
  }

  public static IRsProcessor inst() {
    return _inst;
  }

  /** Iterates over all records in the result set and builds an 
    * array of domain objects, which will be returned by this query 
    * object 
    */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    ArrayList retList = new ArrayList();
    int cnt = 0;
    Object[] finalArray = null;

    // endIteration is skipped if reading a row throws, so the iteration begun here is then left
    // open.
    ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while(rs.next()) {
      // cnt counts every row read, including rows for which processRecord gives null, which are
      // left out of the result.
      cnt++;
      GenCtgFrtFlatRuleTargets obj = processRecord(ctx, rs);
      
      if(obj != null) {
        retList.add(obj);
      }
    }
    
    // The typed empty array makes toArray return a GenCtgFrtFlatRuleTargets[], so callers such as
    // execDynQuery can cast the result; with a plain Object[] that cast would fail at run time. No
    // rows give a zero-length array, never null.
    finalArray = retList.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return finalArray;
  }

  /** Builds a domain object from the current record of the result set;
    * SQL NULL columns get their default values
    */
  public GenCtgFrtFlatRuleTargets processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    GenCtgFrtFlatRuleTargets obj = null;
    int val;
    
    // Each column is read with getInt, which returns 0 for SQL NULL, so wasNull is checked only
    // when the value is 0 to tell a real 0 from NULL. A NULL becomes the column's default of -1,
    // while a stored 0 stays 0. Arguments follow column order 1 to 9, so the query's select list
    // must keep this order.
    obj = new GenCtgFrtFlatRuleTargets(
    
      
      ((val = rs.getInt(1)) == 0 ? ((rs.wasNull() == true) ? SRC_CTG_ID_DEFAULT_VALUE : val)  : val),
      
      ((val = rs.getInt(2)) == 0 ? ((rs.wasNull() == true) ? SRC_CTR_ID_DEFAULT_VALUE : val)  : val),
      
      ((val = rs.getInt(3)) == 0 ? ((rs.wasNull() == true) ? DST_CTG_ID_DEFAULT_VALUE : val)  : val),
      
      ((val = rs.getInt(4)) == 0 ? ((rs.wasNull() == true) ? DST_CTR_ID_DEFAULT_VALUE : val)  : val),
      
      ((val = rs.getInt(5)) == 0 ? ((rs.wasNull() == true) ? DST_CTR_CTG_ID_DEFAULT_VALUE : val)  : val),
      
      ((val = rs.getInt(6)) == 0 ? ((rs.wasNull() == true) ? ORDER_DEFAULT_VALUE : val)  : val),
      
      ((val = rs.getInt(7)) == 0 ? ((rs.wasNull() == true) ? PARENT_ORDER_DEFAULT_VALUE : val)  : val),
      
      ((val = rs.getInt(8)) == 0 ? ((rs.wasNull() == true) ? VERSION_ID_DEFAULT_VALUE : val)  : val),
      
      ((val = rs.getInt(9)) == 0 ? ((rs.wasNull() == true) ? NEXT_VERSION_ID_DEFAULT_VALUE : val)  : val)
    
      );

    return obj;
  }

  /** executes the dynamic query 'sqlStr' on the database and returns
    * the array of objects of class 'GenCtgFrtFlatRuleTargets'
    */
  public static GenCtgFrtFlatRuleTargets[] execDynQuery(AustinContext ctx, String sqlStr) throws AustinException {
    // The cast holds only because process builds its array from the typed empty array.
    return (GenCtgFrtFlatRuleTargets[])ctx.getDBContext().newQuery(sqlStr).execute(inst());
  }

  public static int insert(AustinContext ctx, GenCtgFrtFlatRuleTargets obj) throws AustinException {
    // The parameter order must match the placeholders of the GEN_CTG_FRT_FLAT_RULE_TARGETS_INSERT
    // statement.
    int[] params = { 
      obj.getSrcCtgId(), 
      obj.getSrcCtrId(), 
      obj.getDstCtgId(), 
      obj.getDstCtrId(), 
      obj.getDstCtrCtgId(), 
      obj.getOrder(), 
      obj.getParentOrder(), 
      obj.getVersionId(), 
      obj.getNextVersionId() 
    };
    String[] StringParams = null;
    String errMsg = "Failed to insert 'GenCtgFrtFlatRuleTargets' object.";
    int retVal = 0;

    retVal = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FRT_FLAT_RULE_TARGETS_INSERT, params, StringParams, errMsg);
    // An update count of 0 means no row was written and is turned into an exception, so any return
    // value is at least 1.
    if(retVal == 0) {
      throw new AustinException(errMsg);
    }

    return retVal;
  }

  public static GenCtgFrtFlatRuleTargets[] getBySrcObjectId(AustinContext ctx, int src_ctg_id, 
    int src_ctr_id, int order, int version_id)
    throws AustinException {
    // The parameter order must match the placeholders of
    // GEN_CTG_FRT_FLAT_RULE_TARGETS_GETBYSRCOBJECTID.
    int[] params = { src_ctg_id, src_ctr_id, order, version_id };
    String[] StringParams = null;
    String errMsg = "Failed to execute 'getBySrcObjectId' on 'GenCtgFrtFlatRuleTargets'.";
    IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FRT_FLAT_RULE_TARGETS_GETBYSRCOBJECTID, params, StringParams);
    query.setErrMsg(errMsg);

    return (GenCtgFrtFlatRuleTargets[])query.execute(inst());
  }


  /**
   * -1 stands for SQL NULL when rows are read. These fields are public and not final, so changing
   * one changes how every later row is read.
   */
  public static int SRC_CTG_ID_DEFAULT_VALUE = -1;
  public static int SRC_CTR_ID_DEFAULT_VALUE = -1;
  public static int DST_CTG_ID_DEFAULT_VALUE = -1;
  public static int DST_CTR_ID_DEFAULT_VALUE = -1;
  public static int DST_CTR_CTG_ID_DEFAULT_VALUE = -1;
  public static int ORDER_DEFAULT_VALUE = -1;
  public static int PARENT_ORDER_DEFAULT_VALUE = -1;
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

  private Object[] _arrayTypeObj;

/** Sets the typed empty array used to build query results */
  private final void initFields() {
    _arrayTypeObj = GenCtgFrtFlatRuleTargets.EMPTY_ARRAY;
  }

  public GenCtgFrtFlatRuleTargetsTable() {
    initFields();
  }
}
