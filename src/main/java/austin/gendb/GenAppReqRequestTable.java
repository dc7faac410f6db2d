/*
 * Maps rows of the tapp_req_request table to GenAppReqRequest objects and back, and holds the
 * table's column list, DDL text and index lookups as static data. The named-query methods bind int
 * and String parameter arrays in a fixed order, run them through the AustinContext database
 * context, and use the shared instance from inst() to turn each result set into a GenAppReqRequest
 * array. Reads rely on column position: processRecord takes the eleven columns in table order and
 * puts per-column defaults in place of SQL NULL. Static fields are set in textual order during
 * class loading, so the singleton and the metadata exist before any static method runs.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

   /*================================================================================================================
   Main purpose of this base class is to provide static functionality to work with table 'TAPP_REQ_REQUEST' and it's
   associated objects.  One may use apropriate static method of this class instead of calling static methods of apropriate
   QueryProcessor class directly.

   Table description (Oracle dialect):

        create table tapp_req_request
        (
            req_id                          number(9, 0),
            req_cmp_id                      number(9),
            req_requester_id                number(9, 0),
            req_approver_id                 number(9, 0),
            req_request_date                date,
            req_response_date               date,
            req_request_txt                 varchar2(4000),
            req_response_txt                varchar2(4000),
            req_status                      char,
            req_type                        varchar2(100),
            req_params                      varchar2(1000)
        )
        ;
        
        create synonym req for tapp_req_request;
   ------------------------------------------------------------------------------------------------------------------*/
   public class GenAppReqRequestTable  implements austin.db.IRsProcessor, austin.db.IGenDBTable {

           /**
            * Caches the Class object whose name labels the logger; the logger initializer fills it
            * on first use through classForName, passing a one-dimensional array descriptor with
            * isArray false so that the element class itself comes back.
            */
           static Class tableClass;

           //  Logger instance
           private static Logger logger = Logger.getLogger(((tableClass != null) ? tableClass : (tableClass = classForName("[Laustin.gendb.GenAppReqRequestTable;",false))).getName());

           //--------------------------------------------------------------------------------------
           //   associated table meta data
           public static HashMap  indexes        = new HashMap();
           public static ArrayList indexList     = new ArrayList();
           /**
            * Holds one map per column, each with NAME, TYPE and LENGTH keys, in the same order as
            * the table definition and as the positional reads in processRecord.
            */
           public static ArrayList tableColumns  = new ArrayList();
           /**
            * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; getDropSql, getCreateSql and
            * getSynonymSql read these keys.
            */
           public static HashMap  tableInfo      = new HashMap();
           /**
            * Maps an index name to a nested map; getIndexType reads its TYPE key, and
            * getIndexDropSql and getIndexCreateSql read its DROP_STMT and CREATE_STMT keys.
            */
           public static HashMap  indexInfo      = new HashMap();

           /**
            * Created while the class initializes; its constructor only reads
            * GenAppReqRequest.EMPTY_ARRAY, and the metadata getters read the static collections on
            * each call, so building it before the static blocks below run does no harm.
            */
           private static GenAppReqRequestTable _inst = new GenAppReqRequestTable();


           static {

               // associated table columns info
               HashMap columnInfo;

               //-------------------------------------------------------
               columnInfo = new HashMap();
               // Each column block builds a new map rather than reusing the previous one, because
               // the list keeps a reference to every map it is given. LENGTH keeps precision and
               // scale as text, such as "9, 0".
               columnInfo.put("NAME", "req_id");
               columnInfo.put("TYPE", "number");
               columnInfo.put("LENGTH", "9, 0");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_cmp_id");
               columnInfo.put("TYPE", "number");
               columnInfo.put("LENGTH", "9");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_requester_id");
               columnInfo.put("TYPE", "number");
               columnInfo.put("LENGTH", "9, 0");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_approver_id");
               columnInfo.put("TYPE", "number");
               columnInfo.put("LENGTH", "9, 0");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_request_date");
               columnInfo.put("TYPE", "date");
               // Date columns have no length, so LENGTH is an empty string rather than a missing
               // key.
               columnInfo.put("LENGTH", "");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_response_date");
               columnInfo.put("TYPE", "date");
               columnInfo.put("LENGTH", "");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_request_txt");
               columnInfo.put("TYPE", "varchar2");
               columnInfo.put("LENGTH", "4000");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_response_txt");
               columnInfo.put("TYPE", "varchar2");
               columnInfo.put("LENGTH", "4000");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_status");
               // The TYPE recorded here is "char_str", while the DDL text declares the column as
               // plain char.
               columnInfo.put("TYPE", "char_str");
               columnInfo.put("LENGTH", "");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_type");
               columnInfo.put("TYPE", "varchar2");
               columnInfo.put("LENGTH", "100");
               tableColumns.add(columnInfo);

               //-------------------------------------------------------
               columnInfo = new HashMap();
               columnInfo.put("NAME", "req_params");
               columnInfo.put("TYPE", "varchar2");
               columnInfo.put("LENGTH", "1000");
               tableColumns.add(columnInfo);
           }

           //------------------------------------------------------------
           // associated table info
           static {

               // sql commands for dynamic table creation
               tableInfo.put( "DROP_STMT", "\n drop table tapp_req_request cascade constraints;" );
               // The statement text ends with a {0} placeholder after the closing parenthesis, so
               // that token must be substituted before the string is valid SQL.
               tableInfo.put( "CREATE_STMT", "\n create table tapp_req_request\n ( \n     req_id                        number(9, 0),\n     req_cmp_id                    number(9),\n     req_requester_id              number(9, 0),\n     req_approver_id               number(9, 0),\n     req_request_date              date,\n     req_response_date             date,\n     req_request_txt               varchar2(4000),\n     req_response_txt              varchar2(4000),\n     req_status                    char,\n     req_type                      varchar2(100),\n     req_params                    varchar2(1000)\n ) {0}\n ;\n " );
               // Drops the req synonym before creating it, so running the script again replaces
               // the synonym instead of hitting an existing name.
               tableInfo.put( "SYNONYM_STMT", "\n drop synonym req;\n create synonym req for tapp_req_request;\n \n " );
           }

           /**
            * Defines default value behavior for retrieval operations.
            *
            */
           // ID column
           public static int    ID_DEFAULT_VALUE                = -1;
           // CMP_ID column
           public static int    CMP_ID_DEFAULT_VALUE            = -1;
           // REQUESTER_ID column
           public static int    REQUESTER_ID_DEFAULT_VALUE      = -1;
           // APPROVER_ID column
           public static int    APPROVER_ID_DEFAULT_VALUE       = -1;
           // REQUEST_DATE column
           public static Date   REQUEST_DATE_DEFAULT_VALUE      = null;
           // RESPONSE_DATE column
           public static Date   RESPONSE_DATE_DEFAULT_VALUE     = null;
           // REQUEST_TXT column
           public static String REQUEST_TXT_DEFAULT_VALUE       = "";
           // RESPONSE_TXT column
           public static String RESPONSE_TXT_DEFAULT_VALUE      = "";
           // STATUS column
           public static String STATUS_DEFAULT_VALUE            = "";
           // TYPE column
           public static String TYPE_DEFAULT_VALUE              = "";
           // PARAMS column
           public static String PARAMS_DEFAULT_VALUE            = "";

           /**
            * @return tableName associated with GenAppReqRequest objects
            */
           public String getTableName (){
                  // Returns the physical table name, not the req synonym created by the synonym
                  // script.
                  return "tapp_req_request";
           }


           // -------------------------------------------------------------
           // table metadata methods
           public ArrayList getColumns(){ return tableColumns; }
           public HashMap getIndexes(){ return indexes; }
           public ArrayList getIndexList(){ return indexList; }
           /**
            * Performs a two-level lookup: the index name selects a nested map in indexInfo, and
            * that map's TYPE entry is the result. Null comes back when the name is unknown or the
            * entry has no TYPE.
            */
           public String getIndexType(String idxName){

               String result = null;
               HashMap indexInfoMap = (HashMap)indexInfo.get(idxName);

               if ( indexInfoMap != null )
                    result = (String)indexInfoMap.get("TYPE");

                return result;
           }

           /**
            * Treats an index as unique only when its type is UNIQUE_INDEX or UNIQUE_KEY. An
            * unknown name gives a null type, and equals on null is false, so the result is false
            * rather than an exception.
            */
           public boolean isIndexUnique(String idxName){

                boolean result = false;
                String idxType = getIndexType(idxName);

                if ( "UNIQUE_INDEX".equals(idxType) || "UNIQUE_KEY".equals(idxType) )
                     result = true;

                return result;
           }

           /**
            * Reads from the indexes map through getIndexes; an unknown name yields null, and a
            * stored value that is not an ArrayList would fail the cast.
            */
           public ArrayList getIndexColumns(String idxName){
                  return (ArrayList)(getIndexes().get(idxName));
           }

           public String getDropSql(){
                  // Returns null when the DROP_STMT key is absent as well as when the map is null.
                  return (tableInfo != null) ? (String)tableInfo.get("DROP_STMT") : null;
           }

           public String getCreateSql(){
                  return (tableInfo != null) ? (String)tableInfo.get("CREATE_STMT") : null;
           }

           public String getSynonymSql(){
                  return (tableInfo != null) ? (String)tableInfo.get("SYNONYM_STMT") : null;
           }

           public String getIndexDropSql(String idxName){

               String result = null;
               // Uses the same two-level lookup as getIndexType, but reads the DROP_STMT entry of
               // the nested map.
               HashMap indexInfoMap = (HashMap)indexInfo.get(idxName);

               if ( indexInfoMap != null )
                    result = (String)indexInfoMap.get("DROP_STMT");

                return result;
           }

           public String getIndexCreateSql(String idxName){

               String result = null;
               // Uses the same two-level lookup as getIndexType, but reads the CREATE_STMT entry
               // of the nested map.
               HashMap indexInfoMap = (HashMap)indexInfo.get(idxName);

               if ( indexInfoMap != null )
                    result = (String)indexInfoMap.get("CREATE_STMT");

                return result;
           }
           // -------------------------------------------------------------

           public static IRsProcessor inst(){
                  // Every query method in this class passes this one instance as the result-set
                  // processor. process and processRecord keep per-row data in locals, and the only
                  // instance field is the array template set by the constructor.
                  return _inst;
           }

           /**
            * Converts each row with processRecord and collects the non-null results. For three
            * rows the result is a three-element array in result-set order; an empty result set
            * gives an empty array.
            */
           public Object process(AustinContext context, ResultSet rs ) throws AustinException, SQLException {

                  ArrayList list = new ArrayList();
                  int counter = 0;
                  GenAppReqRequest obj = null;
                  // Opens a performance-log iteration under a fixed label; the matching
                  // endIteration below uses the same label so the two calls pair up.
                  context.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );

                  while ( rs.next() ) {
                      counter++;
                      obj = processRecord(context, rs);
                      if (obj != null) list.add(obj);
                  }

                  // toArray takes the runtime type of _arrayTypeObj, and that runtime type is what
                  // allows callers to cast the returned Object to GenAppReqRequest[].
                  Object[] result = list.toArray(_arrayTypeObj);

                  context.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );

                  return result;
           }

           /**
            * Reads the columns strictly by position, 1 to 11, so every SELECT handed to this
            * processor must list the columns in table order. Each value is read once and then
            * swapped for its column default when it was NULL.
            */
           public GenAppReqRequest processRecord(AustinContext context, ResultSet rs ) throws AustinException, SQLException {

                  int    idx = 0;
                  int     id = rs.getInt(++idx);
                          // getInt returns 0 for SQL NULL, so wasNull is consulted only when the
                          // value is 0. A NULL req_id becomes ID_DEFAULT_VALUE (-1), a stored 0
                          // stays 0, and a stored 42 skips the wasNull check entirely.
                          id = (id == 0) ? ((rs.wasNull()) ? ID_DEFAULT_VALUE : id) : id;
                  int     cmpId = rs.getInt(++idx);
                          cmpId = (cmpId == 0) ? ((rs.wasNull()) ? CMP_ID_DEFAULT_VALUE : cmpId) : cmpId;
                  int     requesterId = rs.getInt(++idx);
                          requesterId = (requesterId == 0) ? ((rs.wasNull()) ? REQUESTER_ID_DEFAULT_VALUE : requesterId) : requesterId;
                  int     approverId = rs.getInt(++idx);
                          approverId = (approverId == 0) ? ((rs.wasNull()) ? APPROVER_ID_DEFAULT_VALUE : approverId) : approverId;
                  String  requestDateStr = rs.getString(++idx);
                  // Dates are fetched as strings and parsed by the context's date handling; a NULL
                  // column gives REQUEST_DATE_DEFAULT_VALUE, which is null, so the object's date
                  // can be null.
                  Date    requestDate = (requestDateStr == null) ? REQUEST_DATE_DEFAULT_VALUE : context.getDateContext().dateFromDB(new StringBuffer().append(requestDateStr).toString());
                  String  responseDateStr = rs.getString(++idx);
                  Date    responseDate = (responseDateStr == null) ? RESPONSE_DATE_DEFAULT_VALUE : context.getDateContext().dateFromDB(new StringBuffer().append(responseDateStr).toString());
                  String  requestTxt = rs.getString(++idx);
                          // NULL text columns become the empty-string defaults, so the text fields
                          // built here are not null unless a default is changed to null.
                          requestTxt = (requestTxt == null) ? REQUEST_TXT_DEFAULT_VALUE : requestTxt;
                  String  responseTxt = rs.getString(++idx);
                          responseTxt = (responseTxt == null) ? RESPONSE_TXT_DEFAULT_VALUE : responseTxt;
                  String  status = rs.getString(++idx);
                          status = (status == null) ? STATUS_DEFAULT_VALUE : status;
                  String  type = rs.getString(++idx);
                          type = (type == null) ? TYPE_DEFAULT_VALUE : type;
                  String  params = rs.getString(++idx);
                          params = (params == null) ? PARAMS_DEFAULT_VALUE : params;

                  // The constructor arguments follow the same order as the column reads above, so
                  // adding a column means changing both this list and the reads.
                  return new GenAppReqRequest(
                     id,
                     cmpId,
                     requesterId,
                     approverId,
                     requestDate,
                     responseDate,
                     requestTxt,
                     responseTxt,
                     status,
                     type,
                     params
                  );

           }

           public static GenAppReqRequest[] execDynQuery (AustinContext ctxt, String query) throws AustinException {
                  // Runs caller-supplied SQL text as is; the select list must produce the eleven
                  // columns in table order, because processRecord reads them by position.
                  return (GenAppReqRequest[])ctxt.getDBContext().newQuery(query).execute(inst());
           }

           /**
            * Sends every field except id. The int and String arrays bind to the placeholders of
            * the INSERT query in array order, so their order has to match that query. Zero
            * affected rows is turned into an AustinException that carries errMsg.
            */
           public static int insert (AustinContext ctxt, GenAppReqRequest object) throws AustinException {

                  // error message
                  String errMsg = "Failed to insert 'GenAppReqRequest' object.";

                  // param sets
                  int[] intParams = {
                       object.getCmpId(),
                       object.getRequesterId(),
                       object.getApproverId()
                  };
                  // Both dates are turned into database date-time text through the context's date
                  // formatting before binding, just as reads parse them back with dateFromDB.
                  String[] strParams = {
                       ctxt.getDateContext().formatJava4DBDateTime(object.getRequestDate()),
                       ctxt.getDateContext().formatJava4DBDateTime(object.getResponseDate()),
                       object.getRequestTxt(),
                       object.getResponseTxt(),
                       object.getStatus(),
                       object.getType(),
                       object.getParams()
                  };

                  //------------------------------

                  // executing query
                  int affectedRows = ctxt.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_INSERT, intParams, strParams, errMsg);

                  // action checking...
                  if ( affectedRows == 0 )
                       throw new AustinException(errMsg);

                  // return number of affected rows
                  return affectedRows;
           }

           /**
            * Differs from insert only in binding the object's id first among the int parameters,
            * so the caller decides the key value, for example one taken from getSequence.
            */
           public static int insertAll (AustinContext ctxt, GenAppReqRequest object) throws AustinException {

                  // error message
                  String errMsg = "Failed to insert 'GenAppReqRequest' object using insertAll().";

                  // param sets
                  int[] intParams = {
                       object.getId(),
                       object.getCmpId(),
                       object.getRequesterId(),
                       object.getApproverId()
                  };
                  String[] strParams = {
                       ctxt.getDateContext().formatJava4DBDateTime(object.getRequestDate()),
                       ctxt.getDateContext().formatJava4DBDateTime(object.getResponseDate()),
                       object.getRequestTxt(),
                       object.getResponseTxt(),
                       object.getStatus(),
                       object.getType(),
                       object.getParams()
                  };

                  //------------------------------

                  // executing query
                  int affectedRows = ctxt.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_INSERTALL, intParams, strParams, errMsg);

                  // action checking...
                  if ( affectedRows == 0 )
                       throw new AustinException(errMsg);

                  // return number of affected rows
                  return affectedRows;
           }

           /**
            * Runs a query with no parameters and reads the result as an int array through
            * Int1DProcessor; any row count other than exactly one, including zero, raises
            * AustinException.
            */
           public static int getSequence (austin.context.AustinContext ctxt) throws austin.error.AustinException {

                  // error message
                  String errMsg = "Failed to get sequence for 'GenAppReqRequest'";

                  // param sets
                  int[] intParams = null;
                  String[] strParams = null;
                  //------------------------------

                  // executing query
                  austin.db.IQuery query = ctxt.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETSEQUENCE, intParams, strParams);
                  query.setErrMsg(errMsg);
                  // The cast to int[] depends on Int1DProcessor producing an int array; the
                  // query's errMsg is attached before execution.
                  int[] retObjects = (int[])query.execute(austin.db.Int1DProcessor.inst());

                  // action checking...
                  if ( retObjects.length != 1 )
                       throw new AustinException(errMsg);

                  // return processed value
                  return retObjects[ 0 ];
           }

           /**
            * Returns the single matching request, or null when none exists; two or more rows raise
            * AustinException rather than picking one. For example, 0 rows gives null and 2 rows
            * throw.
            */
           public static GenAppReqRequest getByCmp(AustinContext ctxt, int cmpId) throws AustinException {

                  // param sets
                  int[] intParams = {
                       cmpId
                  };
                  String[] strParams = null;

                  // error message
                  String errMsg = "Failed to execute 'getByCmp' on 'GenAppReqRequest'.";

                  //------------------------------

                  // executing query
                  austin.db.IQuery query = ctxt.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYCMP, intParams, strParams);
                  query.setErrMsg(errMsg);
                  GenAppReqRequest[] retObjects = (GenAppReqRequest[])query.execute(GenAppReqRequestTable.inst());

                  // action checking...
                  if ( retObjects.length > 1 )
                       throw new AustinException("Too many values returned by GenAppReqRequest.getByCmp(...).");

                  return (retObjects.length == 1)? retObjects[0]: null;
           }

           /**
            * Binds id first and cmpId second; those positions must match the GETBYID query. As
            * with getByCmp, zero rows give null and more than one row throws.
            */
           public static GenAppReqRequest getById(AustinContext ctxt, int id, int cmpId) throws AustinException {

                  // param sets
                  int[] intParams = {
                       id, cmpId
                  };
                  String[] strParams = null;

                  // error message
                  String errMsg = "Failed to execute 'getById' on 'GenAppReqRequest'.";

                  //------------------------------

                  // executing query
                  austin.db.IQuery query = ctxt.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYID, intParams, strParams);
                  query.setErrMsg(errMsg);
                  GenAppReqRequest[] retObjects = (GenAppReqRequest[])query.execute(GenAppReqRequestTable.inst());

                  // action checking...
                  if ( retObjects.length > 1 )
                       throw new AustinException("Too many values returned by GenAppReqRequest.getById(...).");

                  return (retObjects.length == 1)? retObjects[0]: null;
           }

           /**
            * Returns every matching row as an array, which is empty rather than null when nothing
            * matches, because process always builds an array.
            */
           public static GenAppReqRequest[] getByApprover(AustinContext ctxt, int approverId, int cmpId) throws AustinException {

                  // param sets
                  int[] intParams = {
                       approverId, cmpId
                  };
                  String[] strParams = null;

                  // error message
                  String errMsg = "Failed to execute 'getByApprover' on 'GenAppReqRequest'.";

                  //------------------------------

                  // executing query
                  austin.db.IQuery query = ctxt.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYAPPROVER, intParams, strParams);
                  query.setErrMsg(errMsg);
                  return (GenAppReqRequest[])query.execute(GenAppReqRequestTable.inst());
           }

           /**
            * Binds requesterId before cmpId, in the same shape as getByApprover but against the
            * requester query.
            */
           public static GenAppReqRequest[] getByRequester(AustinContext ctxt, int requesterId, int cmpId) throws AustinException {

                  // param sets
                  int[] intParams = {
                       requesterId, cmpId
                  };
                  String[] strParams = null;

                  // error message
                  String errMsg = "Failed to execute 'getByRequester' on 'GenAppReqRequest'.";

                  //------------------------------

                  // executing query
                  austin.db.IQuery query = ctxt.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYREQUESTER, intParams, strParams);
                  query.setErrMsg(errMsg);
                  return (GenAppReqRequest[])query.execute(GenAppReqRequestTable.inst());
           }

           /**
            * Writes only requester id, status, request text, request date and params; approver,
            * response date, response text and type are not sent, so changes to them on the object
            * are not stored by this call. Zero affected rows throws.
            */
           public static int updateInfo (AustinContext ctxt, GenAppReqRequest object) throws AustinException {

                  // error message
                  String errMsg = "Failed to execute 'updateInfo' on 'GenAppReqRequest'.";

                  // param sets
                  int[] intParams = {
                       object.getRequesterId(),
                       object.getCmpId(),
                       object.getId()
                  };
                  String[] strParams = {
                       object.getStatus(),
                       object.getRequestTxt(),
                       ctxt.getDateContext().formatJava4DBDateTime(object.getRequestDate()),
                       object.getParams()
                  };

                  //------------------------------

                  // executing query
                  int affectedRows = ctxt.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_UPDATEINFO, intParams, strParams, errMsg);

                  // action checking...
                  if ( affectedRows == 0 )
                       throw new AustinException(errMsg);

                  // return number of affected rows
                  return affectedRows;
           }

           /**
            * Sends every field, with id and cmpId among the int parameters after requester and
            * approver; zero affected rows raises AustinException carrying errMsg.
            */
           public static int updateAll (AustinContext ctxt, GenAppReqRequest object) throws AustinException {

                  // error message
                  String errMsg = "Failed to execute 'updateAll' on 'GenAppReqRequest'.";

                  // param sets
                  int[] intParams = {
                       object.getRequesterId(),
                       object.getApproverId(),
                       object.getId(),
                       object.getCmpId()
                  };
                  String[] strParams = {
                       ctxt.getDateContext().formatJava4DBDateTime(object.getRequestDate()),
                       ctxt.getDateContext().formatJava4DBDateTime(object.getResponseDate()),
                       object.getRequestTxt(),
                       object.getResponseTxt(),
                       object.getStatus(),
                       object.getType(),
                       object.getParams()
                  };

                  //------------------------------

                  // executing query
                  int affectedRows = ctxt.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_UPDATEALL, intParams, strParams, errMsg);

                  // action checking...
                  if ( affectedRows == 0 )
                       throw new AustinException(errMsg);

                  // return number of affected rows
                  return affectedRows;
           }

           /** Array instance associated with base object */
           private Object[] _arrayTypeObj;

           /**
            * Sets the typed empty array that process hands to toArray, so it must run before any
            * call to process; the constructor calls it.
            */
           private final void initFields(){
                  // array instance initialization
                  _arrayTypeObj = GenAppReqRequest.EMPTY_ARRAY;
           }

           // loads the named class; unless isArray is set, returns its component type
           static Class classForName (String className, boolean isArray) {
               // Loads the class by name; with isArray false it returns the component type, which
               // is null for a name that is not an array descriptor.
               try {
                    Class cl = Class.forName (className);
                    return isArray ? cl : cl.getComponentType();
               } catch (ClassNotFoundException ex) {
                    String msg = ex.getMessage();
                    throw new NoClassDefFoundError (msg);
               }
           }

           /** Constructor. */
           public GenAppReqRequestTable(){
                  // Only prepares the array template; all table metadata is static and does not
                  // depend on the instance.
                  initFields();
           }
   }
