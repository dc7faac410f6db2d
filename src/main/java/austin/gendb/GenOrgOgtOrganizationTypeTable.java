/*
 * Maps rows of the torg_ogt_organization_type table to GenOrgOgtOrganizationType objects and runs
 * the named queries and updates for that table through the context's DB layer. One shared instance
 * acts as the result-set processor: each query method passes it to IQuery.execute, which calls
 * process, which calls processRecord for every row and puts static default values in place of SQL
 * NULLs. Static initializers fill the column, index and DDL metadata that the IGenDBTable getters
 * return. These collections are public static, so every instance sees the same data.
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

public class GenOrgOgtOrganizationTypeTable implements IRsProcessor, IGenDBTable {
  private static Logger logger = Logger.getLogger(GenOrgOgtOrganizationTypeTable.class.getName());

  /**
   * Instance returned by inst() and handed to every query here; it is built during class
   * initialization, before the static blocks below run, and its constructor only needs
   * GenOrgOgtOrganizationType.EMPTY_ARRAY.
   */
  private static GenOrgOgtOrganizationTypeTable _inst = new GenOrgOgtOrganizationTypeTable();
  /**
   * Typed zero-length array given to toArray so that process returns a real
   * GenOrgOgtOrganizationType[], which the query methods can cast; it is set in init.
   */
  private Object[] _arrayTypeObj;

  /**
   * Index name mapped to its ordered column-name list, e.g. "OGT_0_UK" to [OGT_NAME,
   * OGT_COMPANY_ID].
   */
  public static HashMap indexes = new HashMap();

  public static ArrayList indexList = new ArrayList();

  /**
   * One map per column with the keys NAME, TYPE and LENGTH, in table column order.
   */
  public static ArrayList tableColumns = new ArrayList();

  /**
   * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts for the table.
   */
  public static HashMap tableInfo = new HashMap();

  /**
   * Per index name, a map with TYPE, DROP_STMT and CREATE_STMT; keys are upper case, so "ogt_0_uk"
   * finds nothing.
   */
  public static HashMap indexInfo = new HashMap();

  /**
   * Values processRecord uses when a column is SQL NULL; they are assigned in the last static
   * block.
   */
  public static int COMPANY_ID_DEFAULT_VALUE;
  public static int ORG_TYPE_ID_DEFAULT_VALUE;
  public static String NAME_DEFAULT_VALUE;
  public static String DESCRIPTION_DEFAULT_VALUE;
  public static int ORG_SPEC_ID_DEFAULT_VALUE;
  public static int PAGE_ID_DEFAULT_VALUE;
  public static String TYPE_ICON_DEFAULT_VALUE;

  public String getTableName() {
    return "torg_ogt_organization_type";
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
   * Returns null when the index name is not registered in indexInfo.
   */
  public String getIndexType(String indexName) {
    String indexType = null;
    HashMap tmpHm = (HashMap) indexInfo.get(indexName);
    if (tmpHm != null) {
      indexType = (String) tmpHm.get("TYPE");
    }
    return indexType;
  }

  /**
   * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; an unknown name gives a null type
   * and so false.
   */
  public boolean isIndexUnique(String indexName) {
    String indexType = getIndexType(indexName);
    boolean isUnique = false;
    if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
      isUnique = true;
    }
    return isUnique;
  }

  /**
   * Returns null for an index name that has no entry in indexes.
   */
  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList) getIndexes().get(indexName);
  }

  public String getDropSql() {
    String dropStmt = null;
    if (tableInfo != null) {
      dropStmt = (String) tableInfo.get("DROP_STMT");
    }
    return dropStmt;
  }

  /**
   * The stored text keeps a literal {0} placeholder after the closing column parenthesis, and it
   * is returned without formatting.
   */
  public String getCreateSql() {
    String createStmt = null;
    if (tableInfo != null) {
      createStmt = (String) tableInfo.get("CREATE_STMT");
    }
    return createStmt;
  }

  public String getSynonymSql() {
    String synonymStmt = null;
    if (tableInfo != null) {
      synonymStmt = (String) tableInfo.get("SYNONYM_STMT");
    }
    return synonymStmt;
  }

  public String getIndexDropSql(String indexName) {
    String dropStmt = null;
    HashMap tmpHm = (HashMap) indexInfo.get(indexName);
    if (tmpHm != null) {
      dropStmt = (String) tmpHm.get("DROP_STMT");
    }
    return dropStmt;
  }

  public String getIndexCreateSql(String indexName) {
    String createStmt = null;
    HashMap tmpHm = (HashMap) indexInfo.get(indexName);
    if (tmpHm != null) {
      createStmt = (String) tmpHm.get("CREATE_STMT");
    }
    return createStmt;
  }

  public static IRsProcessor inst() { return _inst; }


  /**
   * Reads every remaining row; rows for which processRecord returns null are left out. The
   * perf-log iteration wraps the whole read.
   */
  public Object process(AustinContext aContext, ResultSet rs)
    throws AustinException, SQLException {

    ArrayList arr = new ArrayList();
    GenOrgOgtOrganizationType i = null;
    int count = 0;
    aContext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next()) {
      count++;
      i = processRecord(aContext, rs);
      if (i != null) {
        arr.add(i);
      }
    }
    // With a zero-length typed array, toArray allocates a new array of exactly the row count, so
    // an empty result set gives a zero-length array rather than null.
    Object[] retValue = arr.toArray(_arrayTypeObj);
    aContext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return retValue;
  }

  public GenOrgOgtOrganizationType processRecord(AustinContext aContext, ResultSet rs)
    throws AustinException, SQLException {

    int companyId;
    int orgTypeId;
    String name;
    String description;
    int orgSpecId;
    int pageId;
    String typeIcon;

    // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull, which refers to the column
    // read last. Arguments run left to right, which keeps each wasNull right after its own getInt.
    // Example: a NULL page id reads as 0, wasNull is true, and the result is -1, while a stored 0
    // stays 0. Null strings become "". Columns 1 to 7 must come back in the order company id, org
    // type id, name, description, spec id, page id, icon.
    return new GenOrgOgtOrganizationType(
      ((companyId = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : companyId) : companyId,
      ((orgTypeId = rs.getInt(2)) == 0) ? (rs.wasNull() ? ORG_TYPE_ID_DEFAULT_VALUE : orgTypeId) : orgTypeId,
      (name = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : name,
      (description = rs.getString(4)) == null ? DESCRIPTION_DEFAULT_VALUE : description,
      ((orgSpecId = rs.getInt(5)) == 0) ? (rs.wasNull() ? ORG_SPEC_ID_DEFAULT_VALUE : orgSpecId) : orgSpecId,
      ((pageId = rs.getInt(6)) == 0) ? (rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : pageId) : pageId,
      (typeIcon = rs.getString(7)) == null ? TYPE_ICON_DEFAULT_VALUE : typeIcon);
  }


  // ==========================  dynamic query methods
  public static GenOrgOgtOrganizationType[] execDynQuery(AustinContext aContext, String aSql)
    throws AustinException {
    // Runs caller-built SQL text as given; its select list must match the seven-column order
    // processRecord reads.
    IQuery q = aContext.getDBContext().newQuery(aSql);
    return (GenOrgOgtOrganizationType[]) q.execute(GenOrgOgtOrganizationTypeTable.inst());
  }

  // ==========================  insert methods
  public static int insert(AustinContext aContext, GenOrgOgtOrganizationType aValue)
    throws AustinException {
    int returnCode = 0;
    String errMsg = "Failed to insert 'GenOrgOgtOrganizationType' object.";
    // Unlike insertAll, this passes no org type id. The int and string arrays bind in this order
    // to the placeholders of the named statement, so reordering them shifts values into the wrong
    // columns.
    int[] paramValues = { aValue.getCompanyId(), aValue.getOrgSpecId(), aValue.getPageId() };
    String[] paramStrValues = { aValue.getName(), aValue.getDescription(), aValue.getTypeIcon() };
    returnCode = aContext.getDBContext().executeUpdate(QueryXML.GEN_ORG_OGT_ORGANIZATION_TYPE_INSERT, paramValues, paramStrValues, errMsg);
    // An update that touches no row is turned into an AustinException carrying errMsg.
    if (returnCode == 0) {
      throw new AustinException(errMsg);
    }
    return returnCode;
  }

  public static int insertAll(AustinContext aContext, GenOrgOgtOrganizationType aValue)
    throws AustinException {
    int returnCode = 0;
    String errMsg = "Failed to insert 'GenOrgOgtOrganizationType' object using insertAll().";
    // Same as insert but binds the caller's org type id as the second int.
    int[] paramValues = { aValue.getCompanyId(), aValue.getOrgTypeId(), aValue.getOrgSpecId(), aValue.getPageId() };
    String[] paramStrValues = { aValue.getName(), aValue.getDescription(), aValue.getTypeIcon() };
    returnCode = aContext.getDBContext().executeUpdate(QueryXML.GEN_ORG_OGT_ORGANIZATION_TYPE_INSERTALL, paramValues, paramStrValues, errMsg);
    if (returnCode == 0) {
      throw new AustinException(errMsg);
    }
    return returnCode;
  }

  // ==========================  sequence method
  public static int getSequence(AustinContext aContext)
    throws AustinException {
    String errMsg = "Failed to get sequence for 'GenOrgOgtOrganizationType'";
    // Takes no parameters; Int1DProcessor collects the result into an int array.
    IQuery q = aContext.getDBContext().newQuery(QueryXML.GEN_ORG_OGT_ORGANIZATION_TYPE_GETSEQUENCE, null, null);
    q.setErrMsg(errMsg);
    int[] returnValues = (int[]) q.execute(Int1DProcessor.inst());
    // Exactly one value must come back; zero or several rows throw with the same message.
    if (returnValues.length != 1) {
      throw new AustinException(errMsg);
    }
    return returnValues[0];
  }

  // ==========================  getByPageId method
  public static GenOrgOgtOrganizationType[] getByPageId(AustinContext aContext,
             int aCompanyId, int aPageId)
    throws AustinException {
    // Returns every row matching the company and page ids, possibly as an empty array.
    int[] paramValues = { aCompanyId, aPageId };
    String[] paramStrValues = null;
    String errMsg = "Failed to execute 'getByPageId' on 'GenOrgOgtOrganizationType'.";
    IQuery q = aContext.getDBContext().newQuery(QueryXML.GEN_ORG_OGT_ORGANIZATION_TYPE_GETBYPAGEID, paramValues, paramStrValues);
    q.setErrMsg(errMsg);
    return (GenOrgOgtOrganizationType[]) q.execute(GenOrgOgtOrganizationTypeTable.inst());
  }

  // ==========================  getOgts method
  public static GenOrgOgtOrganizationType[] getOgts(AustinContext aContext, int aCompanyId)
    throws AustinException {
    int[] paramValues = { aCompanyId };
    String[] paramStrValues = null;
    String errMsg = "Failed to execute 'getOgts' on 'GenOrgOgtOrganizationType'.";
    IQuery q = aContext.getDBContext().newQuery(QueryXML.GEN_ORG_OGT_ORGANIZATION_TYPE_GETOGTS, paramValues, paramStrValues);
    q.setErrMsg(errMsg);
    return (GenOrgOgtOrganizationType[]) q.execute(GenOrgOgtOrganizationTypeTable.inst());
  }

  // ==========================  deleteById method
  public static int deleteById(AustinContext aContext, int aCompanyId, int aOgtId)
    throws AustinException {
    int[] paramValues = { aCompanyId, aOgtId };
    // The affected-row count is returned unchecked, so deleting nothing returns 0 instead of
    // throwing.
    return aContext.getDBContext().executeUpdate(QueryXML.GEN_ORG_OGT_ORGANIZATION_TYPE_DELETEBYID, paramValues, null, "Failed to execute 'deleteById' on 'GenOrgOgtOrganizationType'.");
  }

  // ==========================  getByOgtId method
  public static GenOrgOgtOrganizationType getByOgtId(AustinContext aContext,
             int aCompanyId, int aOgtId)
    throws AustinException {
    int[] paramValues = { aCompanyId, aOgtId };
    String[] paramStrValues = null;
    String errMsg = "Failed to execute 'getByOgtId' on 'GenOrgOgtOrganizationType'.";
    IQuery q = aContext.getDBContext().newQuery(QueryXML.GEN_ORG_OGT_ORGANIZATION_TYPE_GETBYOGTID, paramValues, paramStrValues);
    q.setErrMsg(errMsg);
    GenOrgOgtOrganizationType[] returnValues = (GenOrgOgtOrganizationType[]) q.execute(GenOrgOgtOrganizationTypeTable.inst());
    // More than one row throws; no row gives null, so callers must check for null.
    if (returnValues.length > 1) {
      throw new AustinException("Too many values returned by " + "GenOrgOgtOrganizationType.getByOgtId(...)" + ".");
    }
    if (returnValues.length == 1) {
      return returnValues[0];
    }
    return null;
  }

  // ==========================  getByName method
  public static GenOrgOgtOrganizationType getByName(AustinContext aContext,
             int aCompanyId, String aName)
    throws AustinException {
    // The company id binds as an int and the name as a string; the unique key on (ogt_name,
    // ogt_company_id) allows at most one matching row.
    int[] paramValues = { aCompanyId };
    String[] paramStrValues = { aName };
    String errMsg = "Failed to execute 'getByName' on 'GenOrgOgtOrganizationType'.";
    IQuery q = aContext.getDBContext().newQuery(QueryXML.GEN_ORG_OGT_ORGANIZATION_TYPE_GETBYNAME, paramValues, paramStrValues);
    q.setErrMsg(errMsg);
    GenOrgOgtOrganizationType[] returnValues = (GenOrgOgtOrganizationType[]) q.execute(GenOrgOgtOrganizationTypeTable.inst());
    if (returnValues.length > 1) {
      throw new AustinException("Too many values returned by " + "GenOrgOgtOrganizationType.getByName(...)" + ".");
    }
    if (returnValues.length == 1) {
      return returnValues[0];
    }
    return null;
  }

  // ==========================  updateByName method
  public static int updateByName(AustinContext aContext, GenOrgOgtOrganizationType aValue)
    throws AustinException {
    int returnCode = 0;
    // Name and company id, the unique-key columns, come last in their arrays; the order must match
    // the statement's placeholders.
    int[] paramValues = { aValue.getOrgTypeId(), aValue.getOrgSpecId(), aValue.getPageId(), aValue.getCompanyId() };
    String[] paramStrValues = { aValue.getDescription(), aValue.getTypeIcon(), aValue.getName() };
    String errMsg = "Failed to execute 'updateByName' on 'GenOrgOgtOrganizationType'.";
    returnCode = aContext.getDBContext().executeUpdate(QueryXML.GEN_ORG_OGT_ORGANIZATION_TYPE_UPDATEBYNAME, paramValues, paramStrValues, errMsg);
    // Zero updated rows, such as for a name not found for that company, throws instead of
    // returning 0.
    if (returnCode == 0) {
      throw new AustinException(errMsg);
    }
    return returnCode;
  }


  private final void init() {
    _arrayTypeObj = GenOrgOgtOrganizationType.EMPTY_ARRAY;
  }

  public GenOrgOgtOrganizationTypeTable() {
    init();
  }

  static {
    // One temp map is reused; each one is added to its collection before temp is pointed at a new
    // map.
    HashMap temp = null;

    // start with columns
    //
    temp = new HashMap();
    temp.put("NAME", "ogt_company_id");
    temp.put("TYPE", "number");
    // LENGTH holds precision and scale, "9, 0", for number columns and the maximum size for
    // varchar2 columns.
    temp.put("LENGTH", "9, 0");
    tableColumns.add(temp);

    temp = new HashMap();
    temp.put("NAME", "ogt_org_type_id");
    temp.put("TYPE", "number");
    temp.put("LENGTH", "9, 0");
    tableColumns.add(temp);

    temp = new HashMap();
    temp.put("NAME", "ogt_name");
    temp.put("TYPE", "varchar2");
    temp.put("LENGTH", "100");
    tableColumns.add(temp);

    temp = new HashMap();
    temp.put("NAME", "ogt_description");
    temp.put("TYPE", "varchar2");
    temp.put("LENGTH", "500");
    tableColumns.add(temp);

    temp = new HashMap();
    temp.put("NAME", "ogt_org_spec_id");
    temp.put("TYPE", "number");
    temp.put("LENGTH", "9, 0");
    tableColumns.add(temp);

    temp = new HashMap();
    temp.put("NAME", "ogt_page_id");
    temp.put("TYPE", "number");
    temp.put("LENGTH", "9, 0");
    tableColumns.add(temp);

    temp = new HashMap();
    temp.put("NAME", "ogt_type_icon");
    temp.put("TYPE", "varchar2");
    temp.put("LENGTH", "500");
    tableColumns.add(temp);

    // now indexes
    //
    temp = new HashMap();
    // The unique key is added and dropped as a table constraint through alter table statements,
    // not as a separate index.
    temp.put("TYPE", "UNIQUE_KEY");
    temp.put("DROP_STMT", "alter table torg_ogt_organization_type drop \n     constraint ogt_0_uk;");
    temp.put("CREATE_STMT", "alter table torg_ogt_organization_type add \n     constraint ogt_0_uk\n         unique (ogt_name, ogt_company_id);");
    indexInfo.put("OGT_0_UK", temp);

    // now table info
    //
    tableInfo.put("DROP_STMT", "\n drop table torg_ogt_organization_type cascade constraints;");
    // The inline constraint here repeats the OGT_0_UK key, so the create statement alone already
    // builds it.
    tableInfo.put("CREATE_STMT", "\n create table torg_ogt_organization_type\n ( \n     ogt_company_id                number(9, 0),\n     ogt_org_type_id               number(9, 0),\n     ogt_name                      varchar2(100),\n     ogt_description               varchar2(500),\n     ogt_org_spec_id               number(9, 0),\n     ogt_page_id                   number(9, 0),\n     ogt_type_icon                 varchar2(500),\n     constraint ogt_0_uk\n         unique (ogt_name, ogt_company_id)\n ) {0}\n ;\n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym ogt;\n create synonym ogt for torg_ogt_organization_type;\n \n ");

    // now the indexes as a list
    //
    ArrayList tempList = null;
    // Index columns are listed in upper case, while tableColumns names are in lower case.
    tempList = new ArrayList();
    tempList.add("OGT_NAME");
    tempList.add("OGT_COMPANY_ID");
    indexes.put("OGT_0_UK", tempList);

    // now index order
    //
    indexList.add("OGT_0_UK");

  }

  static {
    // Numeric defaults are -1 and string defaults are "", so a NULL column reads as -1 or "" and
    // never as Java null.
    COMPANY_ID_DEFAULT_VALUE = -1;
    ORG_TYPE_ID_DEFAULT_VALUE = -1;
    NAME_DEFAULT_VALUE = "";
    DESCRIPTION_DEFAULT_VALUE = "";
    ORG_SPEC_ID_DEFAULT_VALUE = -1;
    PAGE_ID_DEFAULT_VALUE = -1;
    TYPE_ICON_DEFAULT_VALUE = "";

  }
}
