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

/**
 *  Direct access table object for table TEVT_ATB_ALERTS_TABLE.
 *
 */
@SuppressWarnings("all")
public class GenEvtAtbAlertsTableTable implements IRsProcessor,IGenDBTable{

  // startScope: private
  
  private static Logger _logger = Logger.getLogger(GenEvtAtbAlertsTableTable.class.getName());
  /**
   * These collections are public, static and shared by every instance. The getters return them
   * directly, so any change made by a caller affects all users of this table.
   */
  public static HashMap indexes = null;
  public static ArrayList indexList = null;
  public static ArrayList tableColumns = null;
  public static HashMap tableInfo = null;
  public static HashMap indexInfo = null;
  /**
   * The single shared processor returned by inst(). It is created before the static block runs,
   * which is safe because the constructor does not read the static maps.
   */
  private static GenEvtAtbAlertsTableTable _inst = new GenEvtAtbAlertsTableTable();

  private Object[] _arrayTypeObj; 

  // Default values for the class variables.
  public static int INSTANCE_ID_DEFAULT_VALUE;
  public static int DESC_ID_DEFAULT_VALUE;
  public static Date TIME_STAMP_DEFAULT_VALUE;
  public static String EVENT_NAME_DEFAULT_VALUE;
  public static String EVENT_GROUP_NAME_DEFAULT_VALUE;
  public static String LEVEL_DEFAULT_VALUE;
  public static String MESSAGE_DEFAULT_VALUE;
  public static String VALUES_DEFAULT_VALUE;
  public static int USER_ID_DEFAULT_VALUE;
  public static int CMP_ID_DEFAULT_VALUE;


  static{
    indexes = new HashMap();
    indexList = new ArrayList();
    tableColumns = new ArrayList();
    tableInfo = new HashMap();
    indexInfo = new HashMap();

    HashMap instance_idcolumn = new HashMap();
    instance_idcolumn.put("NAME","atb_instance_id");
    instance_idcolumn.put("TYPE","number");
    instance_idcolumn.put("LENGTH","9, 0");
    tableColumns.add(instance_idcolumn);

    HashMap desc_idcolumn = new HashMap();
    desc_idcolumn.put("NAME","atb_desc_id");
    desc_idcolumn.put("TYPE","number");
    desc_idcolumn.put("LENGTH","");
    tableColumns.add(desc_idcolumn);

    HashMap time_stampcolumn = new HashMap();
    time_stampcolumn.put("NAME","atb_time_stamp");
    time_stampcolumn.put("TYPE","date");
    time_stampcolumn.put("LENGTH","");
    tableColumns.add(time_stampcolumn);

    HashMap event_namecolumn = new HashMap();
    event_namecolumn.put("NAME","atb_event_name");
    event_namecolumn.put("TYPE","varchar2");
    event_namecolumn.put("LENGTH","200");
    tableColumns.add(event_namecolumn);

    HashMap event_group_namecolumn = new HashMap();
    event_group_namecolumn.put("NAME","atb_event_group_name");
    event_group_namecolumn.put("TYPE","varchar2");
    event_group_namecolumn.put("LENGTH","25");
    tableColumns.add(event_group_namecolumn);

    HashMap levelcolumn = new HashMap();
    levelcolumn.put("NAME","atb_level");
    levelcolumn.put("TYPE","varchar2");
    levelcolumn.put("LENGTH","25");
    tableColumns.add(levelcolumn);

    HashMap messagecolumn = new HashMap();
    messagecolumn.put("NAME","atb_message");
    messagecolumn.put("TYPE","varchar2");
    messagecolumn.put("LENGTH","4000");
    tableColumns.add(messagecolumn);

    HashMap valuescolumn = new HashMap();
    valuescolumn.put("NAME","atb_values");
    valuescolumn.put("TYPE","varchar2");
    valuescolumn.put("LENGTH","200");
    tableColumns.add(valuescolumn);

    HashMap user_idcolumn = new HashMap();
    user_idcolumn.put("NAME","atb_user_id");
    user_idcolumn.put("TYPE","number");
    user_idcolumn.put("LENGTH","9, 0");
    tableColumns.add(user_idcolumn);

    HashMap cmp_idcolumn = new HashMap();
    cmp_idcolumn.put("NAME","atb_cmp_id");
    cmp_idcolumn.put("TYPE","number");
    cmp_idcolumn.put("LENGTH","9, 0");
    tableColumns.add(cmp_idcolumn);

    // The primary key has DDL in indexInfo, and its column list is added to indexes further down.
    // Its type is PRIMARY_KEY, which isIndexUnique does not count as unique.
    HashMap atb_0_pkindex = new HashMap();
    atb_0_pkindex.put("TYPE","PRIMARY_KEY");
    atb_0_pkindex.put("DROP_STMT","alter table tevt_atb_alerts_table drop \n     constraint atb_0_pk;");
    atb_0_pkindex.put("CREATE_STMT","alter table tevt_atb_alerts_table add \n     constraint atb_0_pk\n         primary key (atb_instance_id);");
    indexInfo.put("ATB_0_PK",atb_0_pkindex);
    tableInfo.put("DROP_STMT","\n drop table tevt_atb_alerts_table cascade constraints;");
    // The create text keeps a literal {0} after the closing parenthesis, and getCreateSql returns
    // it unchanged. The column types here must agree with the entries in tableColumns.
    tableInfo.put("CREATE_STMT","\n create table tevt_atb_alerts_table\n ( \n     atb_instance_id               number(9, 0),\n     atb_desc_id                   number,\n     atb_time_stamp                date,\n     atb_event_name                varchar2(200),\n     atb_event_group_name          varchar2(25),\n     atb_level                     varchar2(25),\n     atb_message                   varchar2(4000),\n     atb_values                    varchar2(200),\n     atb_user_id                   number(9, 0),\n     atb_cmp_id                    number(9, 0),\n     constraint atb_0_pk\n         primary key (atb_instance_id)\n ) {0}\n ;\n ");
    // Drops the synonym before recreating it. On a database where the synonym does not exist yet,
    // the drop statement fails.
    tableInfo.put("SYNONYM_STMT","\n drop synonym atb;\n create synonym atb for tevt_atb_alerts_table;\n \n ");

    ArrayList ievt_atb_0Columns = new ArrayList();
    HashMap ievt_atb_0index = new HashMap();
    ievt_atb_0Columns.add("ATB_USER_ID");
    ievt_atb_0Columns.add("ATB_CMP_ID");
    ievt_atb_0Columns.add("ATB_DESC_ID");
    indexes.put("IEVT_ATB_0",ievt_atb_0Columns);
    // indexList keeps insertion order: IEVT_ATB_0, IEVT_ATB_1, then ATB_0_PK. Keys are upper case,
    // so lookups by a lower-case name return null.
    indexList.add("IEVT_ATB_0");
    ievt_atb_0index.put("TYPE","NON_UNIQUE_INDEX");
    ievt_atb_0index.put("DROP_STMT","drop index ievt_atb_0;");
    // Index create text also carries a {0} slot after the column list.
    ievt_atb_0index.put("CREATE_STMT","create index ievt_atb_0 on tevt_atb_alerts_table (\n         atb_user_id,\n         atb_cmp_id,\n         atb_desc_id\n )\n {0};");
    indexInfo.put("IEVT_ATB_0",ievt_atb_0index);


    ArrayList ievt_atb_1Columns = new ArrayList();
    HashMap ievt_atb_1index = new HashMap();
    ievt_atb_1Columns.add("ATB_EVENT_NAME");
    ievt_atb_1Columns.add("ATB_USER_ID");
    ievt_atb_1Columns.add("ATB_CMP_ID");
    ievt_atb_1Columns.add("ATB_VALUES");
    indexes.put("IEVT_ATB_1",ievt_atb_1Columns);
    indexList.add("IEVT_ATB_1");
    ievt_atb_1index.put("TYPE","NON_UNIQUE_INDEX");
    ievt_atb_1index.put("DROP_STMT","drop index ievt_atb_1;");
    ievt_atb_1index.put("CREATE_STMT","create index ievt_atb_1 on tevt_atb_alerts_table (\n         atb_event_name,\n         atb_user_id,\n         atb_cmp_id,\n         atb_values\n )\n {0};");
    indexInfo.put("IEVT_ATB_1",ievt_atb_1index);


    ArrayList atb_0_pkColumns = new ArrayList();
    atb_0_pkColumns.add("ATB_INSTANCE_ID");
    indexes.put("ATB_0_PK",atb_0_pkColumns);
    // ATB_0_PK goes into indexes and indexList only here, after the two secondary indexes.
    indexList.add("ATB_0_PK");

    // Default values for the class variables.
    INSTANCE_ID_DEFAULT_VALUE = -1;
    DESC_ID_DEFAULT_VALUE = -1;
    TIME_STAMP_DEFAULT_VALUE = null;
    EVENT_NAME_DEFAULT_VALUE = "";
    EVENT_GROUP_NAME_DEFAULT_VALUE = "";
    LEVEL_DEFAULT_VALUE = "";
    MESSAGE_DEFAULT_VALUE = "";
    VALUES_DEFAULT_VALUE = "";
    USER_ID_DEFAULT_VALUE = -1;
    CMP_ID_DEFAULT_VALUE = -1;

}

  // endScope: private
  
  // Default constuctor
  public GenEvtAtbAlertsTableTable() {
    initFields();
  }




  


  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#getTableName()
   */
  public String getTableName() {
    return "tevt_atb_alerts_table";
  }

  


  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#getColumns()
   */
  public ArrayList getColumns() {
    return tableColumns;
  }

  


  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#getIndexes()
   */
  public HashMap getIndexes() {
    return indexes;
  }

  
  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#getIndexList()
   */
  public ArrayList getIndexList(){
  	return indexList;
  }



  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#getIndexType()
   */
  public String getIndexType(String indexName) {
    // Returns null for an index name not present in indexInfo.
    HashMap typeMap = (HashMap) indexInfo.get(indexName);
    if(typeMap != null){
      return (String)typeMap.get("TYPE");
    }
    else{
      return null;
    }
  }

  
  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#isIndexUnique()
   */
  public boolean isIndexUnique(String indexName){
    // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. PRIMARY_KEY, NON_UNIQUE_INDEX and unknown
    // names (null type) all give false.
    String indexType = getIndexType(indexName);
    return (("UNIQUE_INDEX".equals(indexType)==true
        || "UNIQUE_KEY".equals(indexType)==true)?true:false);
  }


  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#getIndexColumns()
   */
  public ArrayList getIndexColumns(String indexName){
    // Returns null for an unknown index name; the list returned is the shared static one.
    return (ArrayList) getIndexes().get(indexName);
  }


  


  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#getDropSql()
   */
  public String getDropSql() {
    // tableInfo is set in the static block and never cleared here, so in practice this branch
    // always returns the stored text.
    if(tableInfo != null){
      return (String)tableInfo.get("DROP_STMT");
    }
    else{
      return null;
    }
  }


  


  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#getCreateSql()
   */
  public String getCreateSql() {
    if(tableInfo != null){
      return (String)tableInfo.get("CREATE_STMT");
    }
    else{
      return null;
    }
  }



  

  /* (non-Javadoc)
   * @see austin.db.IGenDBTable#getSynonymSql()
   */
  public String getSynonymSql(){
    if(tableInfo != null){
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    else{
      return null;
    }
  }
  



  public String getIndexDropSql(String indexName) {
    HashMap idxMap = (HashMap) indexInfo.get(indexName);
    if(idxMap != null){
      return (String)idxMap.get("DROP_STMT");
    }
    else{
      return null;
    }
  }

  


 

  public String getIndexCreateSql(String indexName) {
    HashMap idxMap = (HashMap) indexInfo.get(indexName);
    if(idxMap != null){
      return (String)idxMap.get("CREATE_STMT");
    }
    else{
      return null;
    }
  }

  

  /**
   * @return The shared result set processor for this table.
   */
  public static IRsProcessor inst(){
    return _inst;
  }

  /* (non-Javadoc)
   * @see austin.db.IRsProcessor#process(austin.context.AustinContext, java.sql.ResultSet)
   */
  public Object process(AustinContext context, ResultSet rs) 
                        throws AustinException, SQLException{
                          
    ArrayList list = new ArrayList();
    int rows = 0; 
    // The begin and end iteration calls must stay paired. An SQLException thrown while reading
    // rows skips endIteration.
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    
    while(rs.next()){
      
      rows++; 
      
      // processRecord never returns null here, so the null check keeps every row; a subclass
      // returning null would drop that row from the result.
      GenEvtAtbAlertsTable i = processRecord(context, rs);
      if(i != null){
        list.add(i);
      }
    } 
                          
    // Passing a typed empty array makes toArray return GenEvtAtbAlertsTable[] rather than
    // Object[]. The casts in execDynQuery, getById and the other finders depend on this. With no
    // rows the result is a zero-length typed array, not null.
    Object[] resultArray = list.toArray(_arrayTypeObj);

    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

    return resultArray;
  }

  /* (non-Javadoc)
   * @see austin.db.IRsProcessor#processRecord(austin.context.AustinContext, java.sql.ResultSet)
   */
  public GenEvtAtbAlertsTable processRecord(AustinContext context, ResultSet rs) 
                   throws AustinException,SQLException{
    GenEvtAtbAlertsTable s = null;

    // start process table columns.
    int instance_id_i = 0;
    instance_id_i = rs.getInt(1);
    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. NULL becomes
    // INSTANCE_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. wasNull must be called before the
    // next column is read.
    int instance_id = (instance_id_i!=0?instance_id_i:(rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE
                                                                    : instance_id_i));

    int desc_id_i = 0;
    desc_id_i = rs.getInt(2);
    int desc_id = (desc_id_i!=0?desc_id_i:(rs.wasNull() ? DESC_ID_DEFAULT_VALUE
                                                                    : desc_id_i));

    Date time_stamp;
    // The date is fetched as a string and parsed by the date context. A NULL column gives
    // TIME_STAMP_DEFAULT_VALUE, which is null, so callers must allow a null time stamp.
    String time_stamp_s = rs.getString(3);
    time_stamp = (time_stamp_s == null) ? TIME_STAMP_DEFAULT_VALUE
                     : context.getDateContext().dateFromDB(time_stamp_s + "");

    // NULL strings become the default empty string, so a stored NULL and a stored empty value
    // cannot be told apart after reading.
    String event_name = rs.getString(4);
    event_name = (event_name == null) ? EVENT_NAME_DEFAULT_VALUE
                     : event_name + "";

    String event_group_name = rs.getString(5);
    event_group_name = (event_group_name == null) ? EVENT_GROUP_NAME_DEFAULT_VALUE
                     : event_group_name + "";

    String level = rs.getString(6);
    level = (level == null) ? LEVEL_DEFAULT_VALUE
                     : level + "";

    String message = rs.getString(7);
    message = (message == null) ? MESSAGE_DEFAULT_VALUE
                     : message + "";

    String values = rs.getString(8);
    values = (values == null) ? VALUES_DEFAULT_VALUE
                     : values + "";

    int user_id_i = 0;
    user_id_i = rs.getInt(9);
    // Same NULL rule as the instance id: NULL gives -1 and a real 0 is kept.
    int user_id = (user_id_i!=0?user_id_i:(rs.wasNull() ? USER_ID_DEFAULT_VALUE
                                                                    : user_id_i));

    int cmp_id_i = 0;
    cmp_id_i = rs.getInt(10);
    int cmp_id = (cmp_id_i!=0?cmp_id_i:(rs.wasNull() ? CMP_ID_DEFAULT_VALUE
                                                                    : cmp_id_i));




    // start create object.
    s = new GenEvtAtbAlertsTable(instance_id,desc_id,time_stamp,event_name,event_group_name,level,message,values,user_id,cmp_id);
    return s;
  }


  



  

  /******************************************************************
   * Get data from DB.
   *****************************************************************/

  /**
   * Executes a dynamic query.
   * 
   * @param context AustinContext object
   * 
   * @param sql SQL statement to execute.
   * 
   * @return An array of the GenEvtAtbAlertsTable objects retrieved by the query.
   * 
   * @exception AustinException.
   * 
   * @see austin.context.AustinContext
   */
  public static GenEvtAtbAlertsTable[] execDynQuery(AustinContext context,String sql) 
                                           throws AustinException{
    // The sql text is run as given; its select list must match the column positions that
    // processRecord expects.
    IQuery q = context.getDBContext().newQuery(sql);
    return (GenEvtAtbAlertsTable[]) q.execute(GenEvtAtbAlertsTableTable.inst());
  }

  



  /**
   * Insert a GenEvtAtbAlertsTable object into the db.
   * 
   * @param context The application context.
   * 
   * @param entity The object to insert.           
   * 
   * @return An int status code, > 0 if insert was ok.
   * 
   * @exception Throws AustinException if an error occurs.
   * 
   * @see austin.context.AustinContext
   */
  public static int insert(AustinContext context,GenEvtAtbAlertsTable entity) throws AustinException{

    int rc = 0;
    String err = "Failed to insert 'GenEvtAtbAlertsTable' object.";

    // Prepare sql bind args.
    int[] intBindArgs = new int[3];
    String[] stringBindArgs = new String[6];
    int i = 0;

    

    
    intBindArgs[i++] = entity.getDescId();
    
    intBindArgs[i++] = entity.getUserId();
    
    intBindArgs[i++] = entity.getCmpId();
    
    int bindCnt = 0;
    // The time stamp is sent as formatted text. A null time stamp is passed through
    // formatJava4DBDateTime unchanged.
    stringBindArgs[bindCnt++] =  context.getDateContext()
               .formatJava4DBDateTime(entity.getTimeStamp());

    
    stringBindArgs[bindCnt++] =  entity.getEventName();

    
    stringBindArgs[bindCnt++] =  entity.getEventGroupName();

    
    stringBindArgs[bindCnt++] =  entity.getLevel();

    
    stringBindArgs[bindCnt++] =  entity.getMessage();

    
    stringBindArgs[bindCnt++] =  entity.getValues();

    

    
    // Call database
    rc = context.getDBContext().executeUpdate(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_INSERT
                               ,intBindArgs
                               ,stringBindArgs
                               ,err);
    // An update count of 0 is treated as failure and raised as an exception, so callers never
    // receive 0.
    if (rc == 0) {
      throw new AustinException(err);
    }

    return rc;
  }


  /**
   * Insert a GenEvtAtbAlertsTable object into the db.
   * 
   * @param context The application context.
   * 
   * @param entity The object to insert.           
   * 
   * @return An int status code, > 0 if insert was ok.
   * 
   * @exception Throws AustinException if an error occurs.
   * 
   * @see austin.context.AustinContext
   */
  public static int insertAll(AustinContext context,GenEvtAtbAlertsTable entity) throws AustinException{

    int rc = 0;
    String err = "Failed to insert 'GenEvtAtbAlertsTable' object using insertAll().";

    // Prepare sql bind args.
    int[] intBindArgs = new int[4];
    String[] stringBindArgs = new String[6];
    int i = 0;

    

    
    intBindArgs[i++] = entity.getInstanceId();
    
    intBindArgs[i++] = entity.getDescId();
    
    intBindArgs[i++] = entity.getUserId();
    
    intBindArgs[i++] = entity.getCmpId();
    
    int bindCnt = 0;
    stringBindArgs[bindCnt++] =  context.getDateContext()
               .formatJava4DBDateTime(entity.getTimeStamp());

    
    stringBindArgs[bindCnt++] =  entity.getEventName();

    
    stringBindArgs[bindCnt++] =  entity.getEventGroupName();

    
    stringBindArgs[bindCnt++] =  entity.getLevel();

    
    stringBindArgs[bindCnt++] =  entity.getMessage();

    
    stringBindArgs[bindCnt++] =  entity.getValues();

    

    
    // Call database
    rc = context.getDBContext().executeUpdate(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_INSERTALL
                               ,intBindArgs
                               ,stringBindArgs
                               ,err);
    if (rc == 0) {
      throw new AustinException(err);
    }

    return rc;
  }


  /**
   * Get sequence to use when inserting the next new object.  
   * 
   * @param context A AustinContext object.
   * 
   * @return The next sequence number.
   * 
   * @exception AustinException.
   * 
   * @see austin.context.AustinContext
   */
  public static int getSequence(AustinContext context) throws AustinException{
                                
     String err = "Failed to get sequence for 'GenEvtAtbAlertsTable'";

     IQuery q = context.getDBContext().newQuery(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_GETSEQUENCE, null, null);
     q.setErrMsg(err);
     
     // Exactly one value is expected. Zero or several rows both raise an exception carrying the
     // same message.
     int[] seqs = (int[])q.execute(Int1DProcessor.inst());
     if(seqs.length == 1){
     	 return seqs[0];
     }
     else{
       throw new AustinException(err);
     }
  } 


  /**
   * Deletes GenEvtAtbAlertsTable object rows by descId. 
   * 
   * @param context The context for this system.
   * 
   * @param descId INT function argument key used to find the object to delete.
   * 
   * @return The number of rows deleted.
   * 
   * @exception AustinException.
   * 
   * @see austin.context.AustinContext
   * 
   */
  public static int delByDescId(AustinContext context,int descId)
                  throws AustinException{

    int[] intBindArgs = new int[1];
    int i = 0;
    intBindArgs[i++] = descId;

    // Returns the row count as given, so 0 (nothing deleted) is not treated as an error here,
    // unlike insert.
    return context.getDBContext().executeUpdate(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_DELBYDESCID
                               ,intBindArgs
                               ,null
                               ,"Failed to execute 'delByDescId' on 'GenEvtAtbAlertsTable'.");
  }


  /**
   * Deletes an entity.
   * 
   * @param context The context this system runs in.
   *   
   * @param instanceId INT function argument key used to find the object to delete.
   * 
   * @return The result of the update.
   * 
   * @exception AustinException.        
   * 
   * @see austin.context.AustinContext
   */
  public static int delById(AustinContext context,int instanceId)
                  throws AustinException {

    int i = 0;
    int[] intBindArgs = new int[1];
    intBindArgs[i++] = instanceId;

    // Like delByDescId, a result of 0 rows is returned, not thrown.
    return context.getDBContext().executeUpdate(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_DELBYID
                               ,intBindArgs
                               ,null
                               ,"Failed to execute 'delById' on 'GenEvtAtbAlertsTable'.");
  }


  /**
   * Find an entity.
   * 
   * @param context The context this system runs in.
   *   
   * @param instanceId INT function argument key used to find the object.
   * 
   * @return The GenEvtAtbAlertsTable object found, or null if there is none.
   * 
   * @exception AustinException.
   *   
   * @see austin.context.AustinContext     
   */
  public static GenEvtAtbAlertsTable getById(AustinContext context,int instanceId) 
                                            throws AustinException{
    GenEvtAtbAlertsTable rc = null;
    int[] intBindArgs = new int[1];
    String[] stringBindArgs = null;
    int i = 0;
    intBindArgs[i++] = instanceId;

    String errMsg = "Failed to execute 'getById' on 'GenEvtAtbAlertsTable'.";

    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_GETBYID
                                             ,intBindArgs
                                             ,stringBindArgs);
    q.setErrMsg(errMsg);
    GenEvtAtbAlertsTable[] ra = (GenEvtAtbAlertsTable[])q.execute(GenEvtAtbAlertsTableTable.inst());

    // The primary key should yield at most one row; more than one is raised as an error, and none
    // returns null.
    if(ra.length > 1){
      throw new AustinException("Too many values returned by GenEvtAtbAlertsTable.getById(...).");  
    }
    else if(ra.length == 1){
      // We found the item.
      return ra[0];
    }

    return rc;
  }


  /**
   * Returns an array of entities.
   * 
   * @param context The context for this system.
   *   
   * @param descId INT function argument key used to find the objects to return.
   * 
   * @param userId INT function argument key used to find the objects to return.
   * 
   * @param cmpId INT function argument key used to find the objects to return.
   * 
   * @return An array of GenEvtAtbAlertsTable objects 
   * 
   * @exception AustinException.  
   * 
   * @see austin.context.AustinContext      
   */
  public static GenEvtAtbAlertsTable[] getByDescId(AustinContext context
                                                  ,int descId
                                                  ,int userId
                                                  ,int cmpId) 
                                        throws AustinException{

    int i = 0;
    int[] intBindArgs = new int[3];
    String[] stringBindArgs = null;

    // The order descId, userId, cmpId must match the placeholders of the query.
    intBindArgs[i++] = descId;
    intBindArgs[i++] = userId;
    intBindArgs[i++] = cmpId;
    
    String errMsg = "Failed to execute 'getByDescId' on 'GenEvtAtbAlertsTable'.";
     
    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_GETBYDESCID
                                             ,intBindArgs
                                             ,stringBindArgs);
    q.setErrMsg(errMsg);
          
    return (GenEvtAtbAlertsTable[])q.execute(GenEvtAtbAlertsTableTable.inst());

  }


    /**
   * Returns an array of entities.
   * 
   * @param context The context for this system.
   *   
   * @param name String function argument key used to find the objects to return.
   * 
   * @param cmpId INT function argument key used to find the objects to return.
   * 
   * @return An array of GenEvtAtbAlertsTable objects that have a given event
   * 
   * @exception AustinException.        
   * 
   * @see austin.context.AustinContext
   */
  public static GenEvtAtbAlertsTable[] getByEventCmp(AustinContext context
                                                   ,String name
                                                   ,int cmpId)
                                         throws AustinException{

    int i = 0;
    int[] intBindArgs = new int[1];
    String[] stringBindArgs = new String[1];

    // i is not incremented, so both the int and the string go to index 0 of their own arrays, each
    // of which holds a single value.
    intBindArgs[i] = cmpId;
    stringBindArgs[i] = name;

    String errMsg = "Failed to execute 'getByEventCmp' on 'GenEvtAtbAlertsTable'.";
     
    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_GETBYEVENTCMP
                                             ,intBindArgs
                                             ,stringBindArgs);
    q.setErrMsg(errMsg);
                    
    return (GenEvtAtbAlertsTable[])q.execute(inst());

  }

  


  /**
   * Returns an array of entities.
   * 
   *   
   * @param context The context for this system.
   *   
   * @param userId INT function argument key used to find the objects to return.
   * 
   * @param cmpId INT function argument key used to find the objects to return.         
   * 
   * @return An array of GenEvtAtbAlertsTable objects
   * 
   * @exception AustinException. 
   * 
   * @see austin.context.AustinContext      
   */
  public static GenEvtAtbAlertsTable[] getByUserCmp(AustinContext context
                                                   ,int userId
                                                   ,int cmpId)
                                         throws AustinException{

    int i = 0;
    int[] intBindArgs = new int[2];
    String[] stringBindArgs = null;

    intBindArgs[i++] = userId;
    intBindArgs[i++] = cmpId;

    String errMsg = "Failed to execute 'getByUserCmp' on 'GenEvtAtbAlertsTable'.";
     
    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_GETBYUSERCMP
                                             ,intBindArgs
                                             ,stringBindArgs);
    q.setErrMsg(errMsg);
                          
    return  (GenEvtAtbAlertsTable[])q.execute(inst());

  }

  /**
   * Returns an array of entities.
   * 
   * @param context The context for this system.
   *   
   * @param userId INT function argument key used to find the objects to return.
   * 
   * @param cmpId INT function argument key used to find the objects to return.  
   * 
   * @param name String function argument key used to find the objects to return.        
   * 
   * @return An array of GenEvtAtbAlertsTable objects that match the given user,
   * company and event name.
   * 
   * @exception AustinException.  
   * 
   * @see austin.context.AustinContext    
   */
  public static GenEvtAtbAlertsTable[] getByUserCmpEvent(AustinContext context
                                                       ,int userId
                                                       ,int cmpId
                                                       ,String name)
                                         throws AustinException{

    int i = 0;
    int[] intBindArgs = new int[2];
    String[] stringBindArgs = new String[1];

    intBindArgs[i++] = userId;
    // Only the first increment is kept; cmpId goes to slot 1 and the name to string slot 0.
    intBindArgs[i] = cmpId;
    stringBindArgs[0] = name;

    String errMsg = "Failed to execute 'getByUserCmpEvent' on 'GenEvtAtbAlertsTable'.";
     
    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_GETBYUSERCMPEVENT
                                             ,intBindArgs
                                             ,stringBindArgs);
    q.setErrMsg(errMsg);
                          
    return (GenEvtAtbAlertsTable[])q.execute(inst());

  }


  /**
   * Returns an array of entities.
   * 
   * @param context The context for this system.
   * 
   * @param userId INT function argument key used to find the objects to return.
   * 
   * @param cmpId INT function argument key used to find the objects to return.
   *
   * @param name String function argument key used to find the objects to return.        
   *
   * @param level String function argument key used to find the objects to return.         
   * 
   * @return An array of GenEvtAtbAlertsTable objects that match the given user,
   * company, name and level.
   * 
   * @exception AustinException.  
   * 
   * @see austin.context.AustinContext    
   */
  public static GenEvtAtbAlertsTable[] getByUserCmpGrpLvl(AustinContext context
                                                   ,int userId
                                                   ,int cmpId
                                                   ,String name
                                                   ,String level)
                                         throws AustinException{
    int i = 0;
    int[] intBindArgs = new int[2];
    String[] stringBindArgs = new String[2];

    intBindArgs[i++] = userId;
    intBindArgs[i++] = cmpId;
    // The counter is reset so the string arguments start at index 0 of their own array.
    i = 0;
    stringBindArgs[i++] = name;
    stringBindArgs[i++] = level;
    
    String errMsg = "Failed to execute 'getByUserCmpGrpLvl' on 'GenEvtAtbAlertsTable'.";

    IQuery q = context.getDBContext().newQuery(QueryXML.GEN_EVT_ATB_ALERTS_TABLE_GETBYUSERCMPGRPLVL
                                             ,intBindArgs
                                             ,stringBindArgs);
    q.setErrMsg(errMsg);
                          
    return (GenEvtAtbAlertsTable[])q.execute(inst());
  }


  private final void initFields() {
    // Shared zero-length array used only as the type template for toArray.
    _arrayTypeObj = GenEvtAtbAlertsTable.EMPTY_ARRAY;
  }
}
