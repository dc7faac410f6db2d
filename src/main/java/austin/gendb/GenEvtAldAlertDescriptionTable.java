/*
 * Maps rows of the tevt_ald_alert_description table to GenEvtAldAlertDescription objects and runs
 * the table's named statements. The static helpers build a query or update through the context's
 * DB context and pass the shared instance from inst() to execute. That instance's process reads
 * each row through processRecord and returns a typed array. A static initializer fills the column
 * list, the index maps and the DDL text that the IGenDBTable getters return. It also sets the
 * defaults that processRecord uses in place of SQL NULL. All of this state is static, so every
 * instance and caller sees the same objects.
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
 * Serves as both the row processor and the table description; an instance holds only the
 * array-type token, and everything else is static.
 */
public class GenEvtAldAlertDescriptionTable
  implements IRsProcessor, IGenDBTable
{
  private static Logger logger;
  /**
   * Maps each upper-case index name to its ordered list of upper-case column names; HashMap keys
   * are case-sensitive, so lookups must use the same case.
   */
  public static HashMap indexes;
  /**
   * Holds index names in registration order: IEVT_ALD_0, IEVT_ALD_1, then ALD_0_PK.
   */
  public static ArrayList indexList;
  /**
   * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order as the positions
   * processRecord reads, 1 to 7.
   */
  public static ArrayList tableColumns;
  public static HashMap tableInfo;
  /**
   * Maps an index name to its TYPE, DROP_STMT and CREATE_STMT; ALD_0_PK is stored with type
   * PRIMARY_KEY and the two IEVT indexes with NON_UNIQUE_INDEX.
   */
  public static HashMap indexInfo;
  /**
   * Built once in the static initializer and reused by every query, since its only instance state
   * is _arrayTypeObj.
   */
  private static GenEvtAldAlertDescriptionTable _inst;
  /**
   * processRecord uses these defaults when the matching column is SQL NULL; the static initializer
   * sets them at its end, -1 for ints and the empty string for text.
   */
  public static int ARL_DESC_ID_DEFAULT_VALUE;
  public static String ENABLED_DEFAULT_VALUE;
  public static int USER_ID_DEFAULT_VALUE;
  public static int CMP_ID_DEFAULT_VALUE;
  public static String EVENT_NAME_DEFAULT_VALUE;
  public static String CONDITION_DEFAULT_VALUE;
  public static String ALERT_DESCRIPTION_DEFAULT_VALUE;
  /**
   * Zero-length typed array handed to toArray, so that process returns a
   * GenEvtAldAlertDescription[] rather than an Object[]; the casts in the query helpers depend on
   * this.
   */
  private Object[] _arrayTypeObj;
  /**
   * Caches the class resolved in the static initializer, which calls loadClass only while this is
   * null.
   */
  static Class cachedClass;
  
  public String getTableName()
  {
    return "tevt_ald_alert_description";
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
   * Returns the TYPE string stored in indexInfo, or null for a name with no entry there; for
   * example IEVT_ALD_0 gives NON_UNIQUE_INDEX.
   */
  public String getIndexType(String indexName)
  {
    HashMap info = (HashMap)indexInfo.get(indexName);
    if (info != null) {
      return (String)info.get("TYPE");
    }
    return null;
  }
  
  /**
   * Returns true only for UNIQUE_INDEX or UNIQUE_KEY; a null type gives false because equals is
   * called on the constant.
   */
  public boolean isIndexUnique(String indexName)
  {
    String indexType = getIndexType(indexName);
    boolean unique = false;
    if (("UNIQUE_INDEX".equals(indexType)) || ("UNIQUE_KEY".equals(indexType))) {
      unique = true;
    }
    return unique;
  }
  
  /**
   * Returns the list held in the static map itself, so a caller that changes it changes it for
   * everyone; an unknown name gives null.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList)getIndexes().get(indexName);
  }
  
  public String getDropSql()
  {
    if (tableInfo != null) {
      return (String)tableInfo.get("DROP_STMT");
    }
    return null;
  }
  
  /**
   * The stored CREATE_STMT keeps a {0} placeholder after the closing parenthesis and is returned
   * as stored, placeholder included.
   */
  public String getCreateSql()
  {
    if (tableInfo != null) {
      return (String)tableInfo.get("CREATE_STMT");
    }
    return null;
  }
  
  /**
   * The synonym text holds two statements separated by semicolons: a drop of synonym ald, then its
   * create.
   */
  public String getSynonymSql()
  {
    if (tableInfo != null) {
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }
  
  /**
   * Uses the same indexInfo lookup as getIndexType and returns null for unknown names; the
   * ALD_0_PK texts are alter table statements on the constraint.
   */
  public String getIndexDropSql(String indexName)
  {
    HashMap info = (HashMap)indexInfo.get(indexName);
    if (info != null) {
      return (String)info.get("DROP_STMT");
    }
    return null;
  }
  
  public String getIndexCreateSql(String indexName)
  {
    HashMap info = (HashMap)indexInfo.get(indexName);
    if (info != null) {
      return (String)info.get("CREATE_STMT");
    }
    return null;
  }
  
  /**
   * Returns the shared processor that every query helper below passes to execute.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }
  
  /**
   * Reads the result set forward, builds one object per row and returns them as a typed array; an
   * empty result gives a zero-length array.
   */
  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    ArrayList list = new ArrayList();
    int rsCount = 0;
    // The begin and end calls bracket the row loop in the context's performance log under one
    // label.
    ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next())
    {
      rsCount++;
      GenEvtAldAlertDescription obj = processRecord(ctx, rs);
      if (obj != null) {
        list.add(obj);
      }
    }
    // Because the given array has length zero, toArray allocates a new GenEvtAldAlertDescription[]
    // of the list's size, so 3 rows give an array of length 3. Callers rely on that runtime type
    // when they cast.
    Object[] array = list.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return array;
  }
  
  /**
   * Reads columns 1 to 7 by position, so every statement run with this processor must select them
   * in this order: id, enabled, user id, cmp id, event name, condition, alert description.
   */
  public GenEvtAldAlertDescription processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    GenEvtAldAlertDescription obj = null;
    int tmpArlDescId = rs.getInt(1);
    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0; a NULL id
    // becomes -1, while a stored 0 stays 0.
    int arlDescId = tmpArlDescId == 0 ? rs.wasNull() ? ARL_DESC_ID_DEFAULT_VALUE : tmpArlDescId : tmpArlDescId;
    String tmpEnabled = rs.getString(2);
    // getString returns null for SQL NULL, which is then replaced by the empty-string default.
    String enabled = tmpEnabled == null ? ENABLED_DEFAULT_VALUE : tmpEnabled;
    int tmpUserId = rs.getInt(3);
    int userId = tmpUserId == 0 ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : tmpUserId : tmpUserId;
    int tmpCmpId = rs.getInt(4);
    int cmpId = tmpCmpId == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : tmpCmpId : tmpCmpId;
    String tmpEventName = rs.getString(5);
    String eventName = tmpEventName == null ? EVENT_NAME_DEFAULT_VALUE : tmpEventName;
    String tmpCondition = rs.getString(6);
    String condition = tmpCondition == null ? CONDITION_DEFAULT_VALUE : tmpCondition;
    String tmpAlertDescription = rs.getString(7);
    String alertDescription = tmpAlertDescription == null ? ALERT_DESCRIPTION_DEFAULT_VALUE : tmpAlertDescription;
    obj = new GenEvtAldAlertDescription(arlDescId, enabled, userId, cmpId, eventName, condition, alertDescription);
    return obj;
  }
  
  /**
   * Runs caller-supplied SQL through the shared processor; the cast holds because process returns
   * a typed array.
   */
  public static GenEvtAldAlertDescription[] execDynQuery(AustinContext ctx, String sql)
    throws AustinException
  {
    return (GenEvtAldAlertDescription[])ctx.getDBContext().newQuery(sql).execute(inst());
  }
  
  /**
   * Passes user id and cmp id as ints and the four strings as a separate array, leaving out the
   * arl desc id, unlike insertAll. Zero affected rows becomes an AustinException carrying the same
   * message.
   */
  public static int insert(AustinContext ctx, GenEvtAldAlertDescription value)
    throws AustinException
  {
    String errMsg = "Failed to insert 'GenEvtAldAlertDescription' object.";
    int[] intInVal = { value.getUserId(), value.getCmpId() };
    String[] strInVal = { value.getEnabled(), value.getEventName(), value.getCondition(), value.getAlertDescription() };
    

    int rows = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_INSERT, intInVal, strInVal, errMsg);
    if (rows == 0) {
      throw new AustinException(errMsg);
    }
    return rows;
  }
  
  /**
   * Same as insert, except that the arl desc id is passed first among the ints.
   */
  public static int insertAll(AustinContext ctx, GenEvtAldAlertDescription value)
    throws AustinException
  {
    String errMsg = "Failed to insert 'GenEvtAldAlertDescription' object using insertAll().";
    int[] intInVal = { value.getArlDescId(), value.getUserId(), value.getCmpId() };
    String[] strInVal = { value.getEnabled(), value.getEventName(), value.getCondition(), value.getAlertDescription() };
    

    int rows = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_INSERTALL, intInVal, strInVal, errMsg);
    if (rows == 0) {
      throw new AustinException(errMsg);
    }
    return rows;
  }
  
  /**
   * Runs the sequence statement with no parameters and expects exactly one int back; zero values
   * or several values throw with the same message.
   */
  public static int getSequence(AustinContext ctx)
    throws AustinException
  {
    String errMsg = "Failed to get sequence for 'GenEvtAldAlertDescription'";
    IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETSEQUENCE, null, null);
    query.setErrMsg(errMsg);
    int[] ids = (int[])query.execute(Int1DProcessor.inst());
    if (ids.length != 1) {
      throw new AustinException(errMsg);
    }
    return ids[0];
  }
  
  /**
   * Writes only the enabled flag of the row whose id matches the value's id; if no row matches, it
   * throws.
   */
  public static int updateEnabled(AustinContext ctx, GenEvtAldAlertDescription value)
    throws AustinException
  {
    int[] intInVal = { value.getArlDescId() };
    String[] strInVal = { value.getEnabled() };
    String errMsg = "Failed to execute 'updateEnabled' on 'GenEvtAldAlertDescription'.";
    int rows = 0;
    rows = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_UPDATEENABLED, intInVal, strInVal, errMsg);
    if (rows == 0) {
      throw new AustinException(errMsg);
    }
    return rows;
  }
  
  /**
   * Unlike the other updates, returns the affected count without checking it, so deleting a
   * missing id yields 0 and no exception.
   */
  public static int delById(AustinContext ctx, int arlDescId)
    throws AustinException
  {
    int[] intInVal = { arlDescId };
    String errMsg = "Failed to execute 'delById' on 'GenEvtAldAlertDescription'.";
    return ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_DELBYID, intInVal, null, errMsg);
  }
  
  /**
   * Returns the single matching row, or null when none matches, and throws when more than one
   * comes back.
   */
  public static GenEvtAldAlertDescription getById(AustinContext ctx, int arlDescId)
    throws AustinException
  {
    int[] intInVal = { arlDescId };
    String[] strInVal = null;
    String errMsg = "Failed to execute 'getById' on 'GenEvtAldAlertDescription'.";
    IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETBYID, intInVal, strInVal);
    query.setErrMsg(errMsg);
    GenEvtAldAlertDescription[] ret = (GenEvtAldAlertDescription[])query.execute(inst());
    if (ret.length > 1) {
      throw new AustinException("Too many values returned by GenEvtAldAlertDescription.getById(...).");
    }
    if (ret.length == 1) {
      return ret[0];
    }
    return null;
  }
  
  /**
   * Returns every row for the user and cmp pair; when nothing matches it returns a zero-length
   * array, not null.
   */
  public static GenEvtAldAlertDescription[] getByUserCmp(AustinContext ctx, int userId, int cmpId)
    throws AustinException
  {
    int[] intInVal = { userId, cmpId };
    String[] strInVal = null;
    String errMsg = "Failed to execute 'getByUserCmp' on 'GenEvtAldAlertDescription'.";
    IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETBYUSERCMP, intInVal, strInVal);
    query.setErrMsg(errMsg);
    return (GenEvtAldAlertDescription[])query.execute(inst());
  }
  
  /**
   * Passes the user id as the only int, and enabled then event name as the strings; the result may
   * be an empty array.
   */
  public static GenEvtAldAlertDescription[] getByEventType(AustinContext ctx, int userId, String enabled, String eventName)
    throws AustinException
  {
    int[] intInVal = { userId };
    String[] strInVal = { enabled, eventName };
    String errMsg = "Failed to execute 'getByEventType' on 'GenEvtAldAlertDescription'.";
    IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETBYEVENTTYPE, intInVal, strInVal);
    query.setErrMsg(errMsg);
    return (GenEvtAldAlertDescription[])query.execute(inst());
  }
  
  // Loads the named class; for an array class name, returns its component type unless keepArray is set
  static Class loadClass(String name, boolean keepArray)
  {
    try
    {
      Class cl = Class.forName(name);
      if (!keepArray) {
        return cl.getComponentType();
      }
      return cl;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  /**
   * Gives each instance the zero-length typed array that process hands to toArray.
   */
  private final void initFields()
  {
    this._arrayTypeObj = GenEvtAldAlertDescription.EMPTY_ARRAY;
  }
  
  public GenEvtAldAlertDescriptionTable()
  {
    initFields();
  }
  
  /**
   * Runs once when the class loads. It resolves the class for the logger and creates the
   * singleton, then fills the column, index and DDL metadata, and sets the defaults last.
   */
  static
  {
    Class clazz = cachedClass;
    if (clazz == null)
    {
      // An array class name is passed with keepArray false, so loadClass returns its component type,
      // this table class; the logger is named after it.
      clazz = loadClass("[Laustin.gendb.GenEvtAldAlertDescriptionTable;", false);
      cachedClass = clazz;
    }
    logger = Logger.getLogger(clazz.getName());
    
    _inst = new GenEvtAldAlertDescriptionTable();
    

    indexes = new HashMap();
    
    indexList = new ArrayList();
    
    tableColumns = new ArrayList();
    
    tableInfo = new HashMap();
    
    indexInfo = new HashMap();
    
    // LENGTH is text: empty for the id column, "9, 0" for precision and scale, or a single size
    // such as "1".
    HashMap column0 = new HashMap();
    column0.put("NAME", "ald_arl_desc_id");
    column0.put("TYPE", "number");
    column0.put("LENGTH", "");
    tableColumns.add(column0);
    
    HashMap column1 = new HashMap();
    column1.put("NAME", "ald_enabled");
    column1.put("TYPE", "char_str");
    column1.put("LENGTH", "1");
    tableColumns.add(column1);
    
    HashMap column2 = new HashMap();
    column2.put("NAME", "ald_user_id");
    column2.put("TYPE", "number");
    column2.put("LENGTH", "9, 0");
    tableColumns.add(column2);
    
    HashMap column3 = new HashMap();
    column3.put("NAME", "ald_cmp_id");
    column3.put("TYPE", "number");
    column3.put("LENGTH", "9, 0");
    tableColumns.add(column3);
    
    HashMap column4 = new HashMap();
    column4.put("NAME", "ald_event_name");
    column4.put("TYPE", "varchar2");
    column4.put("LENGTH", "100");
    tableColumns.add(column4);
    
    HashMap column5 = new HashMap();
    column5.put("NAME", "ald_condition");
    column5.put("TYPE", "varchar2");
    column5.put("LENGTH", "1000");
    tableColumns.add(column5);
    
    HashMap column6 = new HashMap();
    column6.put("NAME", "ald_alert_description");
    column6.put("TYPE", "varchar2");
    column6.put("LENGTH", "1000");
    tableColumns.add(column6);
    
    // At this point the primary key goes only into indexInfo; its column list is added to indexes
    // and indexList further down, under the same name ALD_0_PK.
    HashMap indexField0 = new HashMap();
    indexField0.put("TYPE", "PRIMARY_KEY");
    indexField0.put("DROP_STMT", "alter table tevt_ald_alert_description drop \n     constraint ald_0_pk;");
    indexField0.put("CREATE_STMT", "alter table tevt_ald_alert_description add \n     constraint ald_0_pk\n         primary key (ald_arl_desc_id);");
    indexInfo.put("ALD_0_PK", indexField0);
    

    tableInfo.put("DROP_STMT", "\n drop table tevt_ald_alert_description cascade constraints;");
    
    tableInfo.put("CREATE_STMT", "\n create table tevt_ald_alert_description\n ( \n     ald_arl_desc_id               number,\n     ald_enabled                   char(1),\n     ald_user_id                   number(9, 0),\n     ald_cmp_id                    number(9, 0),\n     ald_event_name                varchar2(100),\n     ald_condition                 varchar2(1000),\n     ald_alert_description         varchar2(1000),\n     constraint ald_0_pk\n         primary key (ald_arl_desc_id)\n ) {0}\n ;\n ");
    
    tableInfo.put("SYNONYM_STMT", "\n drop synonym ald;\n create synonym ald for tevt_ald_alert_description;\n \n ");
    
    // Each IEVT index is registered in three places under one upper-case name: its columns in
    // indexes, its place in indexList, and its TYPE and SQL in indexInfo.
    ArrayList index0Columns = new ArrayList();
    HashMap index0Info = new HashMap();
    index0Columns.add("ALD_ARL_DESC_ID");
    index0Columns.add("ALD_USER_ID");
    index0Columns.add("ALD_CMP_ID");
    indexes.put("IEVT_ALD_0", index0Columns);
    indexList.add("IEVT_ALD_0");
    index0Info.put("TYPE", "NON_UNIQUE_INDEX");
    index0Info.put("DROP_STMT", "drop index ievt_ald_0;");
    index0Info.put("CREATE_STMT", "create index ievt_ald_0 on tevt_ald_alert_description (\n         ald_arl_desc_id,\n         ald_user_id,\n         ald_cmp_id\n )\n {0};");
    
    indexInfo.put("IEVT_ALD_0", index0Info);
    
    ArrayList index1Columns = new ArrayList();
    HashMap index1Info = new HashMap();
    index1Columns.add("ALD_EVENT_NAME");
    index1Columns.add("ALD_ENABLED");
    index1Columns.add("ALD_CMP_ID");
    indexes.put("IEVT_ALD_1", index1Columns);
    indexList.add("IEVT_ALD_1");
    index1Info.put("TYPE", "NON_UNIQUE_INDEX");
    index1Info.put("DROP_STMT", "drop index ievt_ald_1;");
    index1Info.put("CREATE_STMT", "create index ievt_ald_1 on tevt_ald_alert_description (\n         ald_event_name,\n         ald_enabled,\n         ald_cmp_id\n )\n {0};");
    
    indexInfo.put("IEVT_ALD_1", index1Info);
    
    ArrayList index2Columns = new ArrayList();
    index2Columns.add("ALD_ARL_DESC_ID");
    indexes.put("ALD_0_PK", index2Columns);
    indexList.add("ALD_0_PK");
    
    // processRecord reads these defaults only when rows are processed, which can happen only after
    // this initializer has finished.
    ARL_DESC_ID_DEFAULT_VALUE = -1;ENABLED_DEFAULT_VALUE = "";USER_ID_DEFAULT_VALUE = -1;CMP_ID_DEFAULT_VALUE = -1;EVENT_NAME_DEFAULT_VALUE = "";CONDITION_DEFAULT_VALUE = "";ALERT_DESCRIPTION_DEFAULT_VALUE = "";
  }
}
