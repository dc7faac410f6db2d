/*
 * Maps rows of the tsec_scu_user table to GenSecScuUser objects and back. Static finder, insert,
 * delete and update methods each build int and String parameter arrays and hand a named QueryXML
 * statement to the DBContext of the given AustinContext. Reads pass the shared _inst instance as
 * the result-set processor; its process loop calls processRecord once per row. A static
 * initializer fills shared metadata describing the columns, the primary and unique keys, and DDL
 * text, which the IGenDBTable getters return. Writes that change no rows throw AustinException,
 * except the two deletes, which just return the count.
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
 * The single instance _inst serves as the row processor for every query issued here, while the
 * metadata getters read static state, so any instance returns the same shared collections.
 */
public class GenSecScuUserTable implements IRsProcessor, IGenDBTable {

   private static Logger logger = Logger.getLogger(GenSecScuUserTable.class.getName());

   /**
    * Maps an upper-case index name to an ArrayList of upper-case column names; filled in the
    * static block and read through getIndexes and getIndexColumns.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Index names in the order they were added, primary key first, then the unique key.
    */
   public static java.util.ArrayList indexList = new java.util.ArrayList();
   /**
    * One HashMap per column with NAME, TYPE and LENGTH entries, added in the same order that
    * processRecord reads result-set positions 1 to 15.
    */
   public static java.util.ArrayList tableColumns = new java.util.ArrayList();
   /**
    * The static block replaces this with a map holding DROP_STMT, CREATE_STMT and SYNONYM_STMT
    * text for the table.
    */
   public static HashMap tableInfo = new HashMap();
   /**
    * The static block replaces this with a map from upper-case index name to a HashMap of TYPE,
    * DROP_STMT and CREATE_STMT; lookups are case-sensitive, so "scu_0_pk" finds nothing.
    */
   public static HashMap indexInfo = new HashMap();


   /**
    * Built during class initialization; its constructor sets _arrayTypeObj, which every finder
    * relies on when it casts the result of q.execute(_inst).
    */
   private static GenSecScuUserTable _inst = new GenSecScuUserTable();
   /**
    * processRecord substitutes these defaults when a column is SQL NULL: -1 for the four numeric
    * columns and an empty string for the text columns. They are non-final statics, so reassigning
    * one changes what every later read produces.
    */
   public static int USER_ID_DEFAULT_VALUE = -1;
   public static String ACTIVE_DEFAULT_VALUE = "";
   public static String USERNAME_DEFAULT_VALUE = "";
   public static String PASSWORD_DEFAULT_VALUE = "";
   public static String FIRST_NAME_DEFAULT_VALUE = "";
   public static String LAST_NAME_DEFAULT_VALUE = "";
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static String USER_PHONE_DEFAULT_VALUE = "";
   public static String USER_ADDRESS_DEFAULT_VALUE = "";
   public static String USER_EMAIL_DEFAULT_VALUE = "";
   public static String USER_TITLE_DEFAULT_VALUE = "";
   public static String USER_FAX_DEFAULT_VALUE = "";
   public static int LOG_FLAG_DEFAULT_VALUE = -1;
   public static String NOTIFY_EMAIL_DEFAULT_VALUE = "";
   public static int ORGANIZATION_ID_DEFAULT_VALUE = -1;

   /**
    * Template passed to ArrayList.toArray in process(); its runtime type decides the type of the
    * returned array.
    */
   private Object[] _arrayTypeObj;

   public String getTableName(){
      return "tsec_scu_user";
   }

   public java.util.ArrayList getColumns(){
      return tableColumns;
   }

   public HashMap getIndexes(){
      return indexes;
   }

   public java.util.ArrayList getIndexList(){
      return indexList;
   }

   /**
    * Looks the name up in indexInfo and returns its TYPE entry, or null when the name is unknown.
    */
   public String getIndexType( String indexName){
      String retVal = null;

      HashMap indexHash = (HashMap)indexInfo.get( indexName );
      if( indexHash != null ){
         retVal = (String)indexHash.get( "TYPE");
      }
      return retVal;
   }

   /**
    * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. For example, SCU_1_UK has type UNIQUE_KEY
    * and gives true, while SCU_0_PK has type PRIMARY_KEY and gives false, as does any unknown
    * name, whose type is null.
    */
   public boolean isIndexUnique( String indexName)
   {
      String idxType = getIndexType( indexName);
      boolean retVal = false;
      if( "UNIQUE_INDEX".equals( idxType ) || "UNIQUE_KEY".equals( idxType ) ){
         retVal = true;
      }
      return retVal;
   }

   /**
    * Returns the shared list itself, or null for a name not in indexes.
    */
   public java.util.ArrayList getIndexColumns( String indexName ){
      return (java.util.ArrayList)getIndexes().get( indexName );
   }

   /**
    * Returns null if tableInfo is null or has no DROP_STMT entry.
    */
   public String getDropSql(){

      String retVal = null;
      if( tableInfo != null ){
         retVal = (String)tableInfo.get( "DROP_STMT" );
      }
      return retVal;
   }

   /**
    * The stored text keeps a literal {0} after the closing parenthesis, and this getter returns it
    * without substituting anything.
    */
   public String getCreateSql(){

      String retVal = null;
      if( tableInfo != null ){
         retVal = (String)tableInfo.get( "CREATE_STMT" );
      }
      return retVal;
   }

   public String getSynonymSql(){

      String retVal = null;
      if( tableInfo != null ){
         retVal = (String)tableInfo.get( "SYNONYM_STMT" );
      }
      return retVal;
   }

   /**
    * Returns null when the index name is unknown or its map has no DROP_STMT.
    */
   public String getIndexDropSql( String indexName ){
      String retVal = null;

      HashMap indexHash = (HashMap)indexInfo.get( indexName );
      if( indexHash != null ){
         retVal = (String)indexHash.get( "DROP_STMT");
      }
      return retVal;
   }

   /**
    * Returns null when the index name is unknown or its map has no CREATE_STMT.
    */
   public String getIndexCreateSql( String indexName ){
      String retVal = null;

      HashMap indexHash = (HashMap)indexInfo.get( indexName );
      if( indexHash != null ){
         retVal = (String)indexHash.get( "CREATE_STMT");
      }
      return retVal;
   }


   /**
    * Returned as IRsProcessor so callers can hand it straight to IQuery.execute.
    */
   public static IRsProcessor inst(){
      return _inst;
   }

   /**
    * Advances the cursor to the end, turns each row into a GenSecScuUser, and keeps non-null
    * results in read order. The perf log brackets the whole read under one iteration name. Zero
    * rows yield an empty array, never null.
    */
   public Object process( AustinContext austinContext, ResultSet rs )
               throws AustinException, SQLException
   {
      java.util.ArrayList retVal = new java.util.ArrayList();
      int recordCount = 0;
      austinContext.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );
      while( rs.next() ){
         recordCount++;
         GenSecScuUser record = processRecord( austinContext, rs );
         if( record != null ){
            retVal.add( record );
         }
      }
      // toArray takes the array type from _arrayTypeObj, so the result can be cast to
      // GenSecScuUser[] by the static finders.
      Object[] retArray = retVal.toArray( _arrayTypeObj );

      austinContext.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );
      return retArray;
   }

   /**
    * Reads the current row only and does not move the cursor; process() is responsible for calling
    * rs.next() first.
    */
   public GenSecScuUser processRecord( AustinContext austinContext, ResultSet rs )
               throws AustinException, SQLException
   {
         // Each raw value is held in a local so the conditional can test it without reading the
         // column twice. For numeric columns getInt returns 0 for SQL NULL, so wasNull is
         // consulted only when the value is 0. A NULL company id becomes -1, while a stored 0
         // stays 0. Columns are read by position, so the query must return them in tableColumns
         // order.
         int userId;
         String active;
         String username;
         String password;
         String firstName;
         String lastName;
         int companyId;
         String userPhone;
         String userAddress;
         String userEmail;
         String userTitle;
         String userFax;
         int logFlag;
         String notifyEmail;
         int organizationId;
         // each column is read once, in order; SQL NULL falls back to the matching default value
         GenSecScuUser obj = new GenSecScuUser(
            ( (userId = rs.getInt(1)) == 0 ? ( rs.wasNull() ? USER_ID_DEFAULT_VALUE : userId ) : userId),
            ( (active = rs.getString(2)) == null ? ACTIVE_DEFAULT_VALUE : active),
            ( (username = rs.getString(3)) == null ? USERNAME_DEFAULT_VALUE : username),
            ( (password = rs.getString(4)) == null ? PASSWORD_DEFAULT_VALUE : password),
            ( (firstName = rs.getString(5)) == null ? FIRST_NAME_DEFAULT_VALUE : firstName),
            ( (lastName = rs.getString(6)) == null ? LAST_NAME_DEFAULT_VALUE : lastName),
            ( (companyId = rs.getInt(7)) == 0 ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : companyId ) : companyId),
            ( (userPhone = rs.getString(8)) == null ? USER_PHONE_DEFAULT_VALUE : userPhone),
            ( (userAddress = rs.getString(9)) == null ? USER_ADDRESS_DEFAULT_VALUE : userAddress),
            ( (userEmail = rs.getString(10)) == null ? USER_EMAIL_DEFAULT_VALUE : userEmail),
            ( (userTitle = rs.getString(11)) == null ? USER_TITLE_DEFAULT_VALUE : userTitle),
            ( (userFax = rs.getString(12)) == null ? USER_FAX_DEFAULT_VALUE : userFax),
            ( (logFlag = rs.getInt(13)) == 0 ? ( rs.wasNull() ? LOG_FLAG_DEFAULT_VALUE : logFlag ) : logFlag),
            ( (notifyEmail = rs.getString(14)) == null ? NOTIFY_EMAIL_DEFAULT_VALUE : notifyEmail),
            ( (organizationId = rs.getInt(15)) == 0 ? ( rs.wasNull() ? ORGANIZATION_ID_DEFAULT_VALUE : organizationId ) : organizationId)
         );
      return obj;
   }

   /**
    * Runs a query built from the caller-supplied qualifier through the row processor. Unlike the
    * named finders, it sets no error message on the query.
    */
   public static GenSecScuUser[] execDynQuery( AustinContext austinContext, String qualifier )
                     throws AustinException
   {
      IQuery q = austinContext.getDBContext().newQuery(qualifier);
      return (GenSecScuUser[])q.execute( _inst );
   }

   /**
    * Binds every column except the user id; insertAll is the variant that also sends it.
    */
   public static int insert( AustinContext austinContext, GenSecScuUser ins )
               throws AustinException
   {
      String errMsg = "Failed to insert 'GenSecScuUser' object.";
      int updCount = 0;
      // Integer and String values travel in separate arrays, and executeUpdate decides how they
      // map onto the statement's parameters, so reordering either array changes which value lands
      // where.
      int[] intParams = new int[]{
         ins.getCompanyId(),
         ins.getLogFlag(),
         ins.getOrganizationId()
      };
      String[] strParams = new String[]{
         ins.getActive(),
         ins.getUsername(),
         ins.getPassword(),
         ins.getFirstName(),
         ins.getLastName(),
         ins.getUserPhone(),
         ins.getUserAddress(),
         ins.getUserEmail(),
         ins.getUserTitle(),
         ins.getUserFax(),
         ins.getNotifyEmail()
      };
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_INSERT, intParams,
                                    strParams, errMsg );
      // A statement that reports zero affected rows is treated as a failed insert and raised with
      // the same message.
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }

   /**
    * Same as insert, but the user id leads the int array, so the caller supplies the key, for
    * example one obtained from getSequence.
    */
   public static int insertAll( AustinContext austinContext, GenSecScuUser ins )
               throws AustinException
   {
      String errMsg = "Failed to insert 'GenSecScuUser' object using insertAll().";
      int updCount = 0;
      int[] intParams = new int[]{
         ins.getUserId(),
         ins.getCompanyId(),
         ins.getLogFlag(),
         ins.getOrganizationId()
      };
      String[] strParams = new String[]{
         ins.getActive(),
         ins.getUsername(),
         ins.getPassword(),
         ins.getFirstName(),
         ins.getLastName(),
         ins.getUserPhone(),
         ins.getUserAddress(),
         ins.getUserEmail(),
         ins.getUserTitle(),
         ins.getUserFax(),
         ins.getNotifyEmail()
      };
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_INSERTALL, intParams,
                                    strParams, errMsg );
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }

   /**
    * Runs the sequence statement with no parameters and reads a single int column through
    * Int1DProcessor.
    */
   public static int getSequence( AustinContext austinContext )
               throws AustinException
   {
      String errMsg = "Failed to get sequence for 'GenSecScuUser'";
      IQuery q = austinContext.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETSEQUENCE, null, null);
      q.setErrMsg( errMsg );
      int[] retVal = (int[])q.execute( Int1DProcessor.inst() );
      // Exactly one value is accepted: an empty result or two rows both throw with errMsg.
      if( retVal.length != 1){
         throw new AustinException( errMsg );
      }
      return retVal[0];
   }


   /**
    * Returns the affected row count as is; a missing user id yields 0 rather than an exception.
    */
   public static int delById( AustinContext austinContext, int userId )
               throws AustinException
   {
      String errMsg = "Failed to execute 'delById' on 'GenSecScuUser'.";
      int updCount = 0;
      int[] intParams = new int[]{
         userId
      };
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_DELBYID, intParams,
                                    null, errMsg );
      return updCount;
   }


   /**
    * Deletes only when both the id and the company id match; as with delById, 0 rows is returned,
    * not raised.
    */
   public static int delByIdCompany( AustinContext austinContext, int userId,
                  int companyId )
               throws AustinException
   {
      String errMsg = "Failed to execute 'delByIdCompany' on 'GenSecScuUser'.";
      int updCount = 0;
      int[] intParams = new int[]{
         userId, companyId
      };
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_DELBYIDCOMPANY, intParams,
                                    null, errMsg );
      return updCount;
   }


   /**
    * Passes null for both parameter arrays because the statement takes no parameters; an empty
    * table yields an empty array.
    */
   public static GenSecScuUser[] getAll( AustinContext austinContext )
               throws AustinException
   {
      String errMsg = "Failed to execute 'getAll' on 'GenSecScuUser'.";
      int[]intParams = null;
      String[]strParams = null;
      IQuery q = austinContext.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETALL, intParams, strParams);
      q.setErrMsg( errMsg );
      return (GenSecScuUser[])q.execute( _inst );
   }


   /**
    * Filters by company id; the ordering implied by the name comes from the named statement.
    */
   public static GenSecScuUser[] getByCompanyOrderedLastName( AustinContext austinContext,
                  int companyId )
               throws AustinException
   {
      String errMsg = "Failed to execute 'getByCompanyOrderedLastName' on 'GenSecScuUser'.";
      int[]intParams = new int[]{
         companyId
      };
      String[]strParams = null;
      IQuery q = austinContext.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYCOMPANYORDEREDLASTNAME, intParams, strParams);
      q.setErrMsg( errMsg );
      return (GenSecScuUser[])q.execute( _inst );
   }


   /**
    * Same shape as getByCompanyOrderedLastName, but uses a different named statement.
    */
   public static GenSecScuUser[] getByCompanyOrderedUsername( AustinContext austinContext,
                  int companyId )
               throws AustinException
   {
      String errMsg = "Failed to execute 'getByCompanyOrderedUsername' on 'GenSecScuUser'.";
      int[]intParams = new int[]{
         companyId
      };
      String[]strParams = null;
      IQuery q = austinContext.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYCOMPANYORDEREDUSERNAME, intParams, strParams);
      q.setErrMsg( errMsg );
      return (GenSecScuUser[])q.execute( _inst );
   }


   /**
    * Returns null when no row matches, the single record when one does, and throws when more than
    * one comes back.
    */
   public static GenSecScuUser getById( AustinContext austinContext, int userId )
               throws AustinException
   {
      String errMsg = "Failed to execute 'getById' on 'GenSecScuUser'.";
      int[]intParams = new int[]{
         userId
      };
      String[]strParams = null;
      IQuery q = austinContext.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYID, intParams, strParams);
      q.setErrMsg( errMsg );
      GenSecScuUser[] retVal = (GenSecScuUser[])q.execute( _inst );
      // More than one row for one id is reported as an error rather than picking one.
      if( retVal.length > 1){
         throw new AustinException( "Too many values returned by GenSecScuUser.getById(...)." );
      }else if(retVal.length == 1){
         return retVal[0];
      }else{
         return null;
      }
   }


   /**
    * The username travels in the String array with no int parameters. It returns null for no match
    * and throws on more than one row.
    */
   public static GenSecScuUser getByUsername( AustinContext austinContext, String username )
               throws AustinException
   {
      String errMsg = "Failed to execute 'getByUsername' on 'GenSecScuUser'.";
      int[]intParams = null;
      String[]strParams = new String[]{
         username
      };
      IQuery q = austinContext.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYUSERNAME, intParams, strParams);
      q.setErrMsg( errMsg );
      GenSecScuUser[] retVal = (GenSecScuUser[])q.execute( _inst );
      if( retVal.length > 1){
         throw new AustinException( "Too many values returned by GenSecScuUser.getByUsername(...)." );
      }else if(retVal.length == 1){
         return retVal[0];
      }else{
         return null;
      }
   }


   /**
    * The username and company id pair are the columns of the unique key SCU_1_UK. The lookup gives
    * null, one record, or an exception for more than one row.
    */
   public static GenSecScuUser getByUserCompany( AustinContext austinContext, String username,
                  int companyId )
               throws AustinException
   {
      String errMsg = "Failed to execute 'getByUserCompany' on 'GenSecScuUser'.";
      int[]intParams = new int[]{
         companyId
      };
      String[]strParams = new String[]{
         username
      };
      IQuery q = austinContext.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYUSERCOMPANY, intParams, strParams);
      q.setErrMsg( errMsg );
      GenSecScuUser[] retVal = (GenSecScuUser[])q.execute( _inst );
      if( retVal.length > 1){
         throw new AustinException( "Too many values returned by GenSecScuUser.getByUserCompany(...)." );
      }else if(retVal.length == 1){
         return retVal[0];
      }else{
         return null;
      }
   }


   /**
    * Returns every user with the organization id, possibly an empty array.
    */
   public static GenSecScuUser[] getByOrganizationId( AustinContext austinContext,
                  int organizationId )
               throws AustinException
   {
      String errMsg = "Failed to execute 'getByOrganizationId' on 'GenSecScuUser'.";
      int[]intParams = new int[]{
         organizationId
      };
      String[]strParams = null;
      IQuery q = austinContext.getDBContext().newQuery(QueryXML.GEN_SEC_SCU_USER_GETBYORGANIZATIONID, intParams, strParams);
      q.setErrMsg( errMsg );
      return (GenSecScuUser[])q.execute( _inst );
   }


   /**
    * Only the user id and password of modifier are sent; other fields are ignored. It throws if no
    * row was updated, for example for an unknown id.
    */
   public static int resetPasswd( AustinContext austinContext, GenSecScuUser modifier )
               throws AustinException
   {
      String errMsg = "Failed to execute 'resetPasswd' on 'GenSecScuUser'.";
      int updCount = 0;
      int[] intParams = new int[]{
         modifier.getUserId()
      };
      String[] strParams = new String[]{
         modifier.getPassword()
      };
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_RESETPASSWD, intParams,
                                    strParams, errMsg );
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }


   /**
    * Sends the log flag before the user id. It throws when no row matched.
    */
   public static int setActivityLogging( AustinContext austinContext, GenSecScuUser modifier )
               throws AustinException
   {
      String errMsg = "Failed to execute 'setActivityLogging' on 'GenSecScuUser'.";
      int updCount = 0;
      // The flag comes first and the id second; swapping them would bind each value to the other's
      // parameter.
      int[] intParams = new int[]{
         modifier.getLogFlag(),
         modifier.getUserId()
      };
      String[] strParams = null;
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_SETACTIVITYLOGGING, intParams,
                                    strParams, errMsg );
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }


   /**
    * Sends only the log flag, so every row in the table is targeted. An empty table gives 0
    * updated rows and therefore an exception.
    */
   public static int setActivityLoggingForAll( AustinContext austinContext,
                  GenSecScuUser modifier )
               throws AustinException
   {
      String errMsg = "Failed to execute 'setActivityLoggingForAll' on 'GenSecScuUser'.";
      int updCount = 0;
      int[] intParams = new int[]{
         modifier.getLogFlag()
      };
      String[] strParams = null;
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_SETACTIVITYLOGGINGFORALL, intParams,
                                    strParams, errMsg );
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }


   /**
    * Sends the log flag then the company id of modifier. It throws when the company has no users.
    */
   public static int setActivityLoggingForCompany( AustinContext austinContext,
                  GenSecScuUser modifier )
               throws AustinException
   {
      String errMsg = "Failed to execute 'setActivityLoggingForCompany' on 'GenSecScuUser'.";
      int updCount = 0;
      int[] intParams = new int[]{
         modifier.getLogFlag(),
         modifier.getCompanyId()
      };
      String[] strParams = null;
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_SETACTIVITYLOGGINGFORCOMPANY, intParams,
                                    strParams, errMsg );
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }


   /**
    * Same parameters as resetPasswd but runs a different named statement. It throws when no row
    * was updated.
    */
   public static int updPasswd( AustinContext austinContext, GenSecScuUser modifier )
               throws AustinException
   {
      String errMsg = "Failed to execute 'updPasswd' on 'GenSecScuUser'.";
      int updCount = 0;
      int[] intParams = new int[]{
         modifier.getUserId()
      };
      String[] strParams = new String[]{
         modifier.getPassword()
      };
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_UPDPASSWD, intParams,
                                    strParams, errMsg );
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }


   /**
    * Sends the user id and the active value only. It throws when the id matches no row.
    */
   public static int updActive( AustinContext austinContext, GenSecScuUser modifier )
               throws AustinException
   {
      String errMsg = "Failed to execute 'updActive' on 'GenSecScuUser'.";
      int updCount = 0;
      int[] intParams = new int[]{
         modifier.getUserId()
      };
      String[] strParams = new String[]{
         modifier.getActive()
      };
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_UPDACTIVE, intParams,
                                    strParams, errMsg );
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }


   /**
    * Sends the user id and notify email only. It throws when no row was updated.
    */
   public static int updNotifyEmail( AustinContext austinContext, GenSecScuUser modifier )
               throws AustinException
   {
      String errMsg = "Failed to execute 'updNotifyEmail' on 'GenSecScuUser'.";
      int updCount = 0;
      int[] intParams = new int[]{
         modifier.getUserId()
      };
      String[] strParams = new String[]{
         modifier.getNotifyEmail()
      };
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_UPDNOTIFYEMAIL, intParams,
                                    strParams, errMsg );
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }


   /**
    * Rewrites the name, username, title, email, address, phone, fax and organization id. Active,
    * password, company id, log flag and notify email are left to their own methods. It throws when
    * no row was updated.
    */
   public static int updUsrProfile( AustinContext austinContext, GenSecScuUser modifier )
               throws AustinException
   {
      String errMsg = "Failed to execute 'updUsrProfile' on 'GenSecScuUser'.";
      int updCount = 0;
      int[] intParams = new int[]{
         modifier.getOrganizationId(),
         modifier.getUserId()
      };
      String[] strParams = new String[]{
         modifier.getLastName(),
         modifier.getFirstName(),
         modifier.getUsername(),
         modifier.getUserTitle(),
         modifier.getUserEmail(),
         modifier.getUserAddress(),
         modifier.getUserPhone(),
         modifier.getUserFax()
      };
      updCount = austinContext.getDBContext().executeUpdate( QueryXML.GEN_SEC_SCU_USER_UPDUSRPROFILE, intParams,
                                    strParams, errMsg );
      if( updCount == 0 ){
         throw new AustinException( errMsg );
      }
      return updCount;
   }


   static {

       {
         {
   	    // Column metadata is added in the exact order of the result-set positions read by
   	    // processRecord, so an inserted or moved entry here must be matched there.
   	    HashMap column_1 = new HashMap();
	    column_1.put("NAME", "scu_user_id");
	    column_1.put("TYPE", "number");
	    column_1.put("LENGTH", "9, 0");
	    tableColumns.add( column_1 );
	    HashMap column_2 = new HashMap();
	    column_2.put("NAME", "scu_active");
	    column_2.put("TYPE", "char_str");
	    column_2.put("LENGTH", "");
	    tableColumns.add( column_2 );
	    HashMap column_3 = new HashMap();
	    column_3.put("NAME", "scu_username");
	    column_3.put("TYPE", "varchar2");
	    column_3.put("LENGTH", "20");
	    tableColumns.add( column_3 );
	    HashMap column_4 = new HashMap();
	    column_4.put("NAME", "scu_password");
	    column_4.put("TYPE", "varchar2");
	    column_4.put("LENGTH", "32");
	    tableColumns.add( column_4 );
	    HashMap column_5 = new HashMap();
	    column_5.put("NAME", "scu_first_name");
	    column_5.put("TYPE", "varchar2");
	    column_5.put("LENGTH", "100");
	    tableColumns.add( column_5 );
	    HashMap column_6 = new HashMap();
	    column_6.put("NAME", "scu_last_name");
	    column_6.put("TYPE", "varchar2");
	    column_6.put("LENGTH", "100");
	    tableColumns.add( column_6 );
	    HashMap column_7 = new HashMap();
	    column_7.put("NAME", "scu_company_id");
	    column_7.put("TYPE", "number");
	    column_7.put("LENGTH", "9, 0");
	    tableColumns.add( column_7 );
	    HashMap column_8 = new HashMap();
	    column_8.put("NAME", "scu_user_phone");
	    column_8.put("TYPE", "varchar2");
	    column_8.put("LENGTH", "20");
	    tableColumns.add( column_8 );
	    HashMap column_9 = new HashMap();
	    column_9.put("NAME", "scu_user_address");
	    column_9.put("TYPE", "varchar2");
	    column_9.put("LENGTH", "200");
	    tableColumns.add( column_9 );
	    HashMap column_10 = new HashMap();
	    column_10.put("NAME", "scu_user_email");
	    column_10.put("TYPE", "varchar2");
	    column_10.put("LENGTH", "40");
	    tableColumns.add( column_10 );
	    HashMap column_11 = new HashMap();
	    column_11.put("NAME", "scu_user_title");
	    column_11.put("TYPE", "varchar2");
	    column_11.put("LENGTH", "40");
	    tableColumns.add( column_11 );
	    HashMap column_12 = new HashMap();
	    column_12.put("NAME", "scu_user_fax");
	    column_12.put("TYPE", "varchar2");
	    column_12.put("LENGTH", "20");
	    tableColumns.add( column_12 );
	    HashMap column_13 = new HashMap();
	    column_13.put("NAME", "scu_log_flag");
	    column_13.put("TYPE", "number");
	    column_13.put("LENGTH", "9,0");
	    tableColumns.add( column_13 );
	    HashMap column_14 = new HashMap();
	    column_14.put("NAME", "scu_notify_email");
	    column_14.put("TYPE", "varchar2");
	    column_14.put("LENGTH", "40");
	    tableColumns.add( column_14 );
	    HashMap column_15 = new HashMap();
	    column_15.put("NAME", "scu_organization_id");
	    column_15.put("TYPE", "number");
	    column_15.put("LENGTH", "9,0");
	    tableColumns.add( column_15 );

         }
         //INDEX HASHMAP
         indexInfo = new HashMap();
         {
            // Keys are upper-case names, while the DDL inside uses lower-case constraint names.
            // The TYPE values feed getIndexType and isIndexUnique.
            HashMap idxMap_0 = new HashMap();
	    idxMap_0.put( "TYPE", "PRIMARY_KEY");
	    idxMap_0.put( "DROP_STMT", "alter table tsec_scu_user drop \n    "+
			 " constraint scu_0_pk;");
	    idxMap_0.put( "CREATE_STMT", "alter table tsec_scu_user add \n    "+
			 " constraint scu_0_pk\n        "+
			 " primary key (scu_user_id);"); 
	    indexInfo.put( "SCU_0_PK", idxMap_0 );
	    HashMap idxMap_1 = new HashMap();
	    idxMap_1.put( "TYPE", "UNIQUE_KEY");
	    idxMap_1.put( "DROP_STMT", "alter table tsec_scu_user drop \n    "+
			 " constraint scu_1_uk;");
	    idxMap_1.put( "CREATE_STMT", "alter table tsec_scu_user add \n    "+
			 " constraint scu_1_uk\n        "+
			 " unique (scu_username, scu_company_id);"); 
	    indexInfo.put( "SCU_1_UK", idxMap_1 );
         }
         // TABLE HASHMAP
         {
	    HashMap tableMap = new HashMap();
	    // The table-level DDL is stored as plain strings and returned unchanged by getDropSql and
	    // getCreateSql.
	    tableMap.put("DROP_STMT", "\n"+
			" drop table tsec_scu_user cascade constraints;" );
	    tableMap.put("CREATE_STMT", "\n"+
			" create table tsec_scu_user\n"+
			" ( \n"+
			"    "+
			" scu_user_id                   number(9, 0),\n "+
			"   "+
			" scu_active                    char,\n    "+
			" scu_username                  varchar2(20),\n "+
			"   "+
			" scu_password                  varchar2(32),\n  "+
			"  "+
			" scu_first_name                varchar2(100),\n"+
			"    "+
			" scu_last_name                 varchar2(100),\n"+
			"    "+
			" scu_company_id                number(9, 0),\n "+
			"   "+
			" scu_user_phone                varchar2(20),\n "+
			"   "+
			" scu_user_address              varchar2(200),\n"+
			"    "+
			" scu_user_email                varchar2(40),\n "+
			"   "+
			" scu_user_title                varchar2(40),\n "+
			"   "+
			" scu_user_fax                  varchar2(20),\n "+
			"   "+
			" scu_log_flag                  number(9,0),\n  "+
			"  "+
			" scu_notify_email              varchar2(40),\n "+
			"   "+
			" scu_organization_id           number(9,0),\n  "+
			"  "+
			" constraint scu_0_pk\n"+
			"        "+
			" primary key (scu_user_id),\n"+
			"    "+
			" constraint scu_1_uk\n"+
			"        "+
			" unique (scu_username, scu_company_id)\n"+
			" ) {0}\n"+
			" ;\n "+
			"" );
	    // One string holds both a drop and a create of the synonym, separated by semicolons and
	    // newlines.
	    tableMap.put("SYNONYM_STMT", "\n"+
			" drop synonym scu;\n"+
			" create synonym scu for tsec_scu_user;\n"+
			" \n "+
			"" );
         // Replaces the map created at field initialization; getDropSql, getCreateSql and
         // getSynonymSql read this one.
         tableInfo = tableMap;
         } // END TABLE HASHMAP
         {
	  // Fills indexes and indexList with the same two keys used in indexInfo, so a name from
	  // getIndexList works with every index getter.
	  ArrayList columnList = new ArrayList();
	    columnList.add("SCU_USER_ID");
	    indexes.put("SCU_0_PK", columnList);
	    indexList.add("SCU_0_PK");
	  ArrayList columnList1 = new ArrayList();
	    columnList1.add("SCU_USERNAME");
	    columnList1.add("SCU_COMPANY_ID");
	    indexes.put("SCU_1_UK", columnList1);
	    indexList.add("SCU_1_UK");
         } // END INDEX LIST

      }

   }

   // typed template so process() returns a GenSecScuUser[]
   private final void initArrayTypeObj() {
      // Runs from the constructor, so every instance, including _inst, has the template set before
      // process() can run.
      _arrayTypeObj = GenSecScuUser.EMPTY_ARRAY;
   }

   /**
    * Public no-argument constructor; any instance built here also gets the typed template but
    * shares all static metadata.
    */
   public GenSecScuUserTable() {
        initArrayTypeObj();

   }


} // END CLASS
