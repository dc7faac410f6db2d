/*
 * Maps the tsec_lot_login_times table. A static block describes its six columns and its drop,
 * create and synonym SQL, and getters expose that description. Static helpers run named queries
 * through the context's DB layer. Reads come back through one shared instance acting as the
 * result-set processor: process walks the rows, and processRecord turns each row into a
 * GenSecLotLoginTimes by column position. Writes bind int and string parameter arrays in a fixed
 * order and throw AustinException when no row is affected.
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
import java.util.Date;
import java.util.HashMap;

public class GenSecLotLoginTimesTable implements IRsProcessor, IGenDBTable {

  private static Logger logger = Logger.getLogger(austin.gendb.GenSecLotLoginTimesTable.class.getName());

  /**
   * store indexes with columns
   */
  public static HashMap indexes = null;

  /**
   * index list, used for indexes order
   */
  public static ArrayList indexList = null;

  /**
   * store list of all db tables columns it's used for quick access with column order
   */
  public static ArrayList tableColumns = null;

  /**
   * store table info (create, drop and synonym statments)
   */
  public static HashMap tableInfo = null;

  /**
   * store indexes info (create, drop statments and type)
   */
  public static HashMap indexInfo = null;

  /**
   * Shared instance built in the static block and handed out by inst() as the processor for every
   * query here; it keeps no per-query state in fields, since process and processRecord work only
   * with locals.
   */
  private static GenSecLotLoginTimesTable _inst;

  static {
    // Creating _inst here runs the instance initializer that sets _arrayTypeObj, so the shared
    // processor is ready before any query. The DEFAULT_VALUE fields are declared below this block,
    // so their initializers run after it; code added here that read them would see 0 or null.
    _inst = new GenSecLotLoginTimesTable();
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();
    HashMap column;
    // Each column is a map with NAME, TYPE and LENGTH keys, added to tableColumns in table order;
    // LENGTH is an empty string for the two date columns.
    column = new HashMap();
    column.put("NAME", "lot_session_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "lot_user_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9,0");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "lot_company_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "lot_login_time");
    column.put("TYPE", "date");
    column.put("LENGTH", "");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "lot_logout_time");
    column.put("TYPE", "date");
    column.put("LENGTH", "");
    tableColumns.add(column);
    column = new HashMap();
    column.put("NAME", "lot_logout_method");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "1");
    tableColumns.add(column);
    // The three statements are kept as raw text: CREATE_STMT carries a {0} placeholder after the
    // column list, and SYNONYM_STMT holds two statements that drop and then recreate the synonym
    // lot.
    tableInfo.put("DROP_STMT", "\n drop table tsec_lot_login_times cascade constraints;");
    tableInfo.put("CREATE_STMT", "\n create table tsec_lot_login_times\n ( \n     lot_session_id                number(9, 0),\n     lot_user_id                   number(9,0),\n     lot_company_id                number(9, 0),\n     lot_login_time                date,\n     lot_logout_time               date,\n     lot_logout_method             varchar2(1)\n ) {0}\n ;\n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym lot;\n create synonym lot for tsec_lot_login_times;\n \n ");

  }

  /**
   * Default value for field SessionId;
   */
  public static int SESSION_ID_DEFAULT_VALUE = -1;

  /**
   * Default value for field UserId;
   */
  public static int USER_ID_DEFAULT_VALUE = -1;

  /**
   * Default value for field CompanyId;
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;

  /**
   * Default value for field LoginTime;
   */
  public static Date LOGIN_TIME_DEFAULT_VALUE = null;

  /**
   * Default value for field LogoutTime;
   */
  public static Date LOGOUT_TIME_DEFAULT_VALUE = null;

  /**
   * Default value for field LogoutMethod;
   */
  public static String LOGOUT_METHOD_DEFAULT_VALUE = "";

  public GenSecLotLoginTimesTable() {}

  public String getTableName() {
    return "tsec_lot_login_times";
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
   * Looks up indexInfo by name. The static block adds no entries, so unless something else fills
   * the map, this returns null and isIndexUnique returns false.
   */
  public String getIndexType(String indexName) {
    HashMap index = (HashMap) indexInfo.get(indexName);
    String ret = null;
    if (index != null) {
      ret = (String) index.get("TYPE");
    }
    return ret;
  }

  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    boolean ret = false;
    // Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; a null type from an unknown
    // index gives false.
    if (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type))) {
      ret = true;
    }
    return ret;
  }

  public ArrayList getIndexColumns(String indexName) {
    // Returns null for an unknown name, since indexes starts empty.
    return (ArrayList) getIndexes().get(indexName);
  }

  public String getDropSql() {
    String ret = null;
    if (tableInfo != null) {
      ret = (String) tableInfo.get("DROP_STMT");
    }
    return ret;
  }

  public String getCreateSql() {
    String ret = null;
    if (tableInfo != null) {
      ret = (String) tableInfo.get("CREATE_STMT");
    }
    return ret;
  }

  public String getSynonymSql() {
    String ret = null;
    if (tableInfo != null) {
      ret = (String) tableInfo.get("SYNONYM_STMT");
    }
    return ret;
  }

  public String getIndexDropSql(String indexName) {
    HashMap index = (HashMap) indexInfo.get(indexName);
    String ret = null;
    if (index != null) {
      ret = (String) index.get("DROP_STMT");
    }
    return ret;
  }

  public String getIndexCreateSql(String indexName) {
    HashMap index = (HashMap) indexInfo.get(indexName);
    String ret = null;
    if (index != null) {
      ret = (String) index.get("CREATE_STMT");
    }
    return ret;
  }

  /**
   * Returns the shared instance typed as IRsProcessor, which the query helpers pass to
   * IQuery.execute.
   */
  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Processes resultSet as array of GenSecLotLoginTimes objects.
   *
   * @param context
   *          AustinContext
   * @param rs
   *          resultSet object
   * @throws AustinException
   * @throws SQLException
   * @return Object[] of GenSecLotLoginTimes objects.
   */
  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
    ArrayList result = new ArrayList();
    int count = 0;
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next()) {
      count++;
      GenSecLotLoginTimes dataObject = processRecord(context, rs);
      // Rows for which processRecord returns null would be skipped, but processRecord as written
      // always builds an object or throws, so every row is kept.
      if (dataObject != null) {
        result.add(dataObject);
      }
    }
    // Passing the empty GenSecLotLoginTimes array to toArray makes the returned array's runtime
    // type GenSecLotLoginTimes[], which lets callers cast the result to that type; with no rows it
    // is a zero-length array of that type.
    Object returnArray[] = result.toArray(_arrayTypeObj);
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return returnArray;
  }

  public GenSecLotLoginTimes processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
    // Columns are read by position 1 to 6, so any query using this processor must select session
    // id, user id, company id, login time, logout time and logout method in that order.
    int loc = 1;
    int sessionId;
    String stringValue;
    // JDBC getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a NULL
    // session id becomes -1, while a stored 0 stays 0.
    if ((sessionId = rs.getInt(loc++)) == 0) {
      if (rs.wasNull()) {
        sessionId = SESSION_ID_DEFAULT_VALUE;
      }
    }
    int userId;
    if ((userId = rs.getInt(loc++)) == 0) {
      if (rs.wasNull()) {
        userId = USER_ID_DEFAULT_VALUE;
      }
    }
    int companyId;
    if ((companyId = rs.getInt(loc++)) == 0) {
      if (rs.wasNull()) {
        companyId = COMPANY_ID_DEFAULT_VALUE;
      }
    }
    Date loginTime;
    // Dates are fetched as strings and parsed by the context's date helper; a NULL column gives
    // null instead of a parsed value.
    if ((stringValue = rs.getString(loc++)) == null) {
      loginTime = LOGIN_TIME_DEFAULT_VALUE;
    } else {
      loginTime = context.getDateContext().dateFromDB(stringValue + "");
    }
    Date logoutTime;
    if ((stringValue = rs.getString(loc++)) == null) {
      logoutTime = LOGOUT_TIME_DEFAULT_VALUE;
    } else {
      logoutTime = context.getDateContext().dateFromDB(stringValue + "");
    }
    String logoutMethod;
    // A NULL logout method becomes the empty string.
    if ((logoutMethod = rs.getString(loc++)) == null) {
      logoutMethod = LOGOUT_METHOD_DEFAULT_VALUE;
    }
    return new GenSecLotLoginTimes(sessionId, userId, companyId, loginTime, logoutTime, logoutMethod);
  }

  public static GenSecLotLoginTimes[] execDynQuery(AustinContext context, String dynQuery) throws AustinException {
    // Runs caller-supplied SQL text with this processor; the cast holds only if the execution
    // returns the processor's GenSecLotLoginTimes[] result.
    IQuery query = context.getDBContext().newQuery(dynQuery);
    return (GenSecLotLoginTimes[]) query.execute(inst());
  }

  /**
   * insert 'GenSecLotLoginTimes' object into database with parameters declared in xml query def insert.
   */
  public static int insert(AustinContext context, GenSecLotLoginTimes obj) throws AustinException {
    String errMsg = "Failed to insert 'GenSecLotLoginTimes' object.";
    // Session id is not bound here, unlike insertAll. The ints are user id then company id, and
    // the strings are the formatted login and logout times then the logout method.
    int[] intParams = {obj.getUserId(), obj.getCompanyId()};
    String[] strParams = {
      context.getDateContext().formatJava4DBDateTime(obj.getLoginTime()),
      context.getDateContext().formatJava4DBDateTime(obj.getLogoutTime()),
      obj.getLogoutMethod()
    };
    int numRows;
    // Zero affected rows is treated as failure and raised with the same message passed to
    // executeUpdate.
    if ((numRows = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_INSERT, intParams, strParams, errMsg)) == 0) {
      throw new AustinException(errMsg);
    }
    return numRows;
  }

  /**
   * insert 'GenSecLotLoginTimes' object into database with parameters declared in xml query def insertAll.
   */
  public static int insertAll(AustinContext context, GenSecLotLoginTimes obj) throws AustinException {
    String errMsg = "Failed to insert 'GenSecLotLoginTimes' object using insertAll().";
    // insertAll binds the session id as the first int, ahead of user id and company id, so the
    // object's session id must already be set.
    int[] intParams = {obj.getSessionId(), obj.getUserId(), obj.getCompanyId()};
    String[] strParams = {
      context.getDateContext().formatJava4DBDateTime(obj.getLoginTime()),
      context.getDateContext().formatJava4DBDateTime(obj.getLogoutTime()),
      obj.getLogoutMethod()
    };
    int numRows;
    if ((numRows = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_INSERTALL, intParams, strParams, errMsg)) == 0) {
      throw new AustinException(errMsg);
    }
    return numRows;
  }

  /**
   * get sequence for table 'GenSecLotLoginTimes' with parameters declared in xml query def getSequence.
   */
  public static int getSequence(AustinContext context) throws AustinException {
    String errMsg = "Failed to get sequence for 'GenSecLotLoginTimes'";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_GETSEQUENCE, null, null);
    query.setErrMsg(errMsg);
    int[] seq;
    // The query must yield exactly one int; both an empty result and several values throw.
    if ((seq = (int[]) query.execute(Int1DProcessor.inst())).length != 1) {
      throw new AustinException(errMsg);
    }
    return seq[0];
  }

  /**
   * execute query 'getByUserId' on table 'GenSecLotLoginTimes' with parameters declared in xml query def getByUserId.
   */
  public static GenSecLotLoginTimes[] getByUserId(AustinContext context, int userId) throws AustinException {
    // Only the user id is bound, and there are no string parameters.
    int[] intParams = {userId};
    String[] strParams = null;

    String errMsg = "Failed to execute 'getByUserId' on 'GenSecLotLoginTimes'.";
    IQuery query = context.getDBContext().newQuery(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_GETBYUSERID, intParams, strParams);
    query.setErrMsg(errMsg);
    return (GenSecLotLoginTimes[]) query.execute(inst());
  }

  /**
   * execute query 'updateLogout' on table 'GenSecLotLoginTimes' with parameters declared in xml query def updateLogout.
   */
  public static int updateLogout(AustinContext context, GenSecLotLoginTimes obj) throws AustinException {
    int[] intParams = {obj.getSessionId()};
    // The only int bound is the session id; the strings are the formatted logout time and the
    // logout method, and no other field of obj is read.
    String[] strParams = {context.getDateContext().formatJava4DBDateTime(obj.getLogoutTime()), obj.getLogoutMethod()};

    String errMsg = "Failed to execute 'updateLogout' on 'GenSecLotLoginTimes'.";
    int numRows;
    if ((numRows = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_UPDATELOGOUT, intParams, strParams, errMsg)) == 0) {
      throw new AustinException(errMsg);
    }
    return numRows;
  }

  /**
   * execute query 'updateLogoutMethod' on table 'GenSecLotLoginTimes' with parameters declared in xml query def updateLogoutMethod.
   */
  public static int updateLogoutMethod(AustinContext context, GenSecLotLoginTimes obj) throws AustinException {
    int[] intParams = {obj.getSessionId()};
    // Like updateLogout, but binds only the logout method and leaves the logout time out of the
    // parameters.
    String[] strParams = {obj.getLogoutMethod()};

    String errMsg = "Failed to execute 'updateLogoutMethod' on 'GenSecLotLoginTimes'.";
    int numRows;
    if ((numRows = context.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOT_LOGIN_TIMES_UPDATELOGOUTMETHOD, intParams, strParams, errMsg)) == 0) {
      throw new AustinException(errMsg);
    }
    return numRows;
  }

  /**
   * Typed empty array handed to toArray in process, set once per instance by the initializer
   * below.
   */
  private Object _arrayTypeObj[];

  {
    _arrayTypeObj = GenSecLotLoginTimes.EMPTY_ARRAY;
  }

}
