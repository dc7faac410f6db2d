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
import java.util.Date;
import java.util.HashMap;

/**
 * Table metadata and row mapper for twfl_csj_coll_area_step_job. The static methods run the
 * statements named in QueryXML and return GenWflCsjCollAreaStepJob rows.
 */
public class GenWflCsjCollAreaStepJobTable
   implements IRsProcessor , IGenDBTable
{
   private static Logger logger = Logger.getLogger( GenWflCsjCollAreaStepJobTable.class.getName() );
   
   // Columns and indexes for this table.
   public static HashMap indexes;
   /**
    * These collections are public, mutable and shared by every caller. They are filled once by the
    * static initializer at the bottom of the class.
    */
   public static ArrayList indexList;
   public static ArrayList tableColumns;
   public static HashMap tableInfo;
   public static HashMap indexInfo;
   
   // Singleton instance of the processor.
   private static GenWflCsjCollAreaStepJobTable _inst = new GenWflCsjCollAreaStepJobTable();
   
   
   /**
    * Get table name.
    */
   public String getTableName()
   {
      return "twfl_csj_coll_area_step_job";
   }
   
   /**
    * Get the list of columns.
    */
   public ArrayList getColumns()
   {
      return tableColumns;
   }
   
   /**
    * Get the table's indexes.
    */
   public HashMap getIndexes()
   {
      return indexes;
   }
   
   /**
    * Get the table's indexes as a list.
    */
   public ArrayList getIndexList()
   {
      return indexList;
   }
   
   /**
    * Get the type of the specified index in the table template.
    */
   public String getIndexType( String indexName )
   {
      String retVal = null;
      
      // Keys are the upper-case index names used in the static initializer, such as "IWFL_CSJ_0".
      // HashMap lookup is case-sensitive, so "iwfl_csj_0" returns null.
      HashMap info = ( HashMap ) indexInfo.get( indexName );
      if( info != null )
      {
         retVal = ( String ) info.get( "TYPE" );
      }
      
      return retVal;
   }
   
   /**
    * if index is unique, returns true, otherwise, false.
    */
   public boolean isIndexUnique( String indexName )
   {
      String idxType = getIndexType( indexName );
      
      boolean retVal = false;
      // A null or unknown type counts as not unique. The only index defined here, IWFL_CSJ_0, is
      // NON_UNIQUE_INDEX, so it yields false.
      if( "UNIQUE_INDEX".equals( idxType ) || "UNIQUE_KEY".equals( idxType ) )
      {
         retVal = true;
      }
      
      return retVal;
   }
   
   /**
    * Get the columns of the specified index in the table template.
    */
   public ArrayList getIndexColumns( String indexName )
   {
      HashMap idxes = getIndexes();
      // Returns null for an unknown index name; otherwise it returns the upper-case column list,
      // such as CSJ_CMP_ID, CSJ_SCHEDULE_ID.
      return ( ArrayList ) idxes.get( indexName );
   }
   
   /**
    * Get the table drop SQL statement.
    */
   public String getDropSql()
   {
      String retVal = null;
      
      if( tableInfo != null )
      {
         retVal = ( String ) tableInfo.get( "DROP_STMT" );
      }
      
      return retVal;
   }
   
   /**
    * Get the table create SQL statement.
    */
   public String getCreateSql()
   {
      String retVal = null;
      
      if( tableInfo != null )
      {
         // The statement ends with a {0} placeholder after the column list, which must be filled
         // in before the statement is executed.
         retVal = ( String ) tableInfo.get( "CREATE_STMT" );
      }
      
      return retVal;
   }
   
   /**
    * Get the table synonym SQL statement.
    */
   public String getSynonymSql()
   {
      String retVal = null;
      
      if( tableInfo != null )
      {
         retVal = ( String ) tableInfo.get( "SYNONYM_STMT" );
      }
      
      return retVal;
   }
   
   /**
    * Get the specified index drop SQL statement.
    */
   public String getIndexDropSql( String indexName )
   {
      String retVal = null;
      
      HashMap info = ( HashMap ) indexInfo.get( indexName );
      if( info != null )
      {
         retVal = ( String ) info.get( "DROP_STMT" );
      }
      
      return retVal;
   }
   
   /**
    * Get the specified index create SQL statement.
    */
   public String getIndexCreateSql( String indexName )
   {
      String retVal = null;
      
      HashMap info = ( HashMap ) indexInfo.get( indexName );
      if( info != null )
      {
         retVal = ( String ) info.get( "CREATE_STMT" );
      }
      
      return retVal;
   }
   
   
   /**
    * Use singelton to obtain instance of this object.
    */
   public static IRsProcessor inst()
   {
      return _inst;
   }
   
   /**
    * Implementation of GenWflCsjCollAreaStepJobTable.process(...) ; iterates over result set, returning
    * list of 'GenWflCsjCollAreaStepJob' objects. NOTE: Returns 'GenWflCsjCollAreaStepJob[]'.
    */
   public Object process( AustinContext context, ResultSet rs )
      throws AustinException , SQLException
   {
      ArrayList proced = new ArrayList();
      int processed = 0;
      
      context.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );
      
      for( ; rs.next(); processed++ )
      {
         GenWflCsjCollAreaStepJob toBeProcessed = processRecord( context , rs );
         // Rows for which processRecord returns null are dropped. An empty result set yields a
         // zero-length array, never null.
         if( toBeProcessed != null )
         {
            proced.add( toBeProcessed );
         }
      }
      
      // _arrayTypeObj is a typed empty array, so the result can be cast to 'GenWflCsjCollAreaStepJob[]'.
      Object[] procced = proced.toArray( _arrayTypeObj );
      
      context.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );
      
      return procced;
   }
   
   /**
    * Process result set record; instantiate 'GenWflCsjCollAreaStepJob' object.
    */
   public GenWflCsjCollAreaStepJob processRecord( AustinContext context, ResultSet rs )
      throws AustinException , SQLException
   {
      // Columns are read by position 1 to 9, so every query given to this processor must select
      // them in exactly this order: cmp, ca, entry, step path, job id, name, type, date, schedule.
      int dbCounter = 1;
      int cmpId = rs.getInt( dbCounter++ );
      // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value is 0. It must
      // be checked right after that read, before the next column. A NULL becomes -1, while a
      // stored 0 stays 0.
      cmpId = ( cmpId != 0 || !rs.wasNull() ) ? cmpId : CMP_ID_DEFAULT_VALUE;
      int caId = rs.getInt( dbCounter++ );
      caId = ( caId != 0 || !rs.wasNull() ) ? caId : CA_ID_DEFAULT_VALUE;
      int entryId = rs.getInt( dbCounter++ );
      entryId = ( entryId != 0 || !rs.wasNull() ) ? entryId : ENTRY_ID_DEFAULT_VALUE;
      int stepPathId = rs.getInt( dbCounter++ );
      stepPathId = ( stepPathId != 0 || !rs.wasNull() ) ? stepPathId : STEP_PATH_ID_DEFAULT_VALUE;
      int jobId = rs.getInt( dbCounter++ );
      jobId = ( jobId != 0 || !rs.wasNull() ) ? jobId : JOB_ID_DEFAULT_VALUE;
      String jobName = rs.getString( dbCounter++ );
      // A NULL string column becomes "" here, so the constructor receives a non-null name and
      // type.
      jobName = ( jobName != null ) ? jobName : JOB_NAME_DEFAULT_VALUE;
      String jobType = rs.getString( dbCounter++ );
      jobType = ( jobType != null ) ? jobType : JOB_TYPE_DEFAULT_VALUE;
      String _jobDate = rs.getString( dbCounter++ );
      // The date is read as text and converted by the context's date handling. A NULL column
      // yields a null jobDate.
      Date jobDate = ( _jobDate ==null ) ? JOB_DATE_DEFAULT_VALUE : context.getDateContext().dateFromDB( new StringBuffer().append( _jobDate ).toString() );
      int scheduleId = rs.getInt( dbCounter++ );
      scheduleId = ( scheduleId != 0 || !rs.wasNull() ) ? scheduleId : SCHEDULE_ID_DEFAULT_VALUE;
      
      return new GenWflCsjCollAreaStepJob( cmpId , caId , entryId , stepPathId , jobId , jobName , jobType , jobDate , scheduleId );
   }
   
   /**
    * Get By Dynamic Query.
    */
   public static GenWflCsjCollAreaStepJob[] execDynQuery( AustinContext context, String stmt )
      throws AustinException
   {
      IQuery query = context.getDBContext().newQuery( stmt );
      // stmt runs with no bound arguments. It must return the nine columns in processRecord's
      // order, or the cast to GenWflCsjCollAreaStepJob[] receives mis-mapped rows.
      return ( GenWflCsjCollAreaStepJob[]) query.execute( inst() );
      
   }
   
   /**
    * Field default values.
    */
   public static int CMP_ID_DEFAULT_VALUE = -1;
   /**
    * These are not final, so reassigning one changes what processRecord substitutes for NULL on
    * every later read. The -1 and "" values equal those set by the bean's initFields.
    */
   public static int CA_ID_DEFAULT_VALUE = -1;
   public static int ENTRY_ID_DEFAULT_VALUE = -1;
   public static int STEP_PATH_ID_DEFAULT_VALUE = -1;
   public static int JOB_ID_DEFAULT_VALUE = -1;
   public static String JOB_NAME_DEFAULT_VALUE = "";
   public static String JOB_TYPE_DEFAULT_VALUE = "";
   public static Date JOB_DATE_DEFAULT_VALUE = null;
   public static int SCHEDULE_ID_DEFAULT_VALUE = -1;

   /**
    * Insert object single as a database record.
    */
   public static int insert( AustinContext context , GenWflCsjCollAreaStepJob newObj )
      throws AustinException
   {
      String errMsg = "Failed to insert 'GenWflCsjCollAreaStepJob' object.";
      
      // Ints and strings are bound as two separate groups, not in column order. The insert
      // statement in QueryXML must expect exactly this order within each group.
      int[] intArgs =
      {
         newObj.getCmpId() // cmpId - int
         , newObj.getCaId() // caId - int
         , newObj.getEntryId() // entryId - int
         , newObj.getStepPathId() // stepPathId - int
         , newObj.getJobId() // jobId - int
         , newObj.getScheduleId() // scheduleId - int
      };
      String[] stringArgs =
      {
         newObj.getJobName() // jobName - String
         , newObj.getJobType() // jobType - String
         , context.getDateContext().formatJava4DBDateTime( newObj.getJobDate() ) // jobDate - Date
      };
      // jobDate is passed as text produced by formatJava4DBDateTime, alongside the two string
      // columns.
      int result = context.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_INSERT , intArgs , stringArgs , errMsg );
      // Zero affected rows is treated as a failure and reported with the same message as errMsg.
      if( result == 0 )
      {
         throw new AustinException( errMsg );
      }
      return result;
   }

   /**
    * getByCaId - Get rows by 'cmpId', 'caId'.
    */
   public static GenWflCsjCollAreaStepJob[] getByCaId( AustinContext context , int cmpId , int caId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , caId  // caId - int
      };
      String[] stringArgs = null;
      
      String errMsg = "Failed to execute 'getByCaId' on 'GenWflCsjCollAreaStepJob'.";
      IQuery query = context.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCAID , intArgs , stringArgs );
      query.setErrMsg( errMsg );
      return ( GenWflCsjCollAreaStepJob[]) query.execute( inst() );
      
   }
   
   /**
    * delByCaId - Delete rows by 'cmpId', 'caId'.
    */
   public static int delByCaId( AustinContext context , int cmpId , int caId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , caId  // caId - int
      };
      
      String errMsg = "Failed to execute 'delByCaId' on 'GenWflCsjCollAreaStepJob'.";
      // Returns the number of rows deleted. Unlike insert, zero is not an error here.
      return context.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCAID , intArgs , null , errMsg );
   }
   
   /**
    * getByScheduleId - Get rows by 'cmpId', 'scheduleId'.
    */
   public static GenWflCsjCollAreaStepJob[] getByScheduleId( AustinContext context , int cmpId , int scheduleId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , scheduleId  // scheduleId - int
      };
      String[] stringArgs = null;
      
      String errMsg = "Failed to execute 'getByScheduleId' on 'GenWflCsjCollAreaStepJob'.";
      IQuery query = context.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYSCHEDULEID , intArgs , stringArgs );
      query.setErrMsg( errMsg );
      return ( GenWflCsjCollAreaStepJob[]) query.execute( inst() );
      
   }
   
   /**
    * delByScheduleId - Delete rows by 'cmpId', 'scheduleId'.
    */
   public static int delByScheduleId( AustinContext context , int cmpId , int scheduleId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , scheduleId  // scheduleId - int
      };
      
      String errMsg = "Failed to execute 'delByScheduleId' on 'GenWflCsjCollAreaStepJob'.";
      return context.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYSCHEDULEID , intArgs , null , errMsg );
   }
   
   /**
    * getByCaEntryId - Get rows by 'cmpId', 'caId', 'entryId'.
    */
   public static GenWflCsjCollAreaStepJob[] getByCaEntryId( AustinContext context , int cmpId , int caId , int entryId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , caId  // caId - int
         , entryId  // entryId - int
      };
      String[] stringArgs = null;
      
      String errMsg = "Failed to execute 'getByCaEntryId' on 'GenWflCsjCollAreaStepJob'.";
      IQuery query = context.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCAENTRYID , intArgs , stringArgs );
      query.setErrMsg( errMsg );
      return ( GenWflCsjCollAreaStepJob[]) query.execute( inst() );
      
   }
   
   /**
    * delByCaEntryId - Delete rows by 'cmpId', 'caId', 'entryId'.
    */
   public static int delByCaEntryId( AustinContext context , int cmpId , int caId , int entryId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , caId  // caId - int
         , entryId  // entryId - int
      };
      
      String errMsg = "Failed to execute 'delByCaEntryId' on 'GenWflCsjCollAreaStepJob'.";
      return context.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCAENTRYID , intArgs , null , errMsg );
   }
   
   /**
    * getByCaStepPathId - Get rows by 'cmpId', 'caId', 'stepPathId'.
    */
   public static GenWflCsjCollAreaStepJob[] getByCaStepPathId( AustinContext context , int cmpId , int caId , int stepPathId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , caId  // caId - int
         , stepPathId  // stepPathId - int
      };
      String[] stringArgs = null;
      
      String errMsg = "Failed to execute 'getByCaStepPathId' on 'GenWflCsjCollAreaStepJob'.";
      IQuery query = context.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCASTEPPATHID , intArgs , stringArgs );
      query.setErrMsg( errMsg );
      return ( GenWflCsjCollAreaStepJob[]) query.execute( inst() );
      
   }
   
   /**
    * delByCaStepPathId - Delete rows by 'cmpId', 'caId', 'stepPathId'.
    */
   public static int delByCaStepPathId( AustinContext context , int cmpId , int caId , int stepPathId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , caId  // caId - int
         , stepPathId  // stepPathId - int
      };
      
      String errMsg = "Failed to execute 'delByCaStepPathId' on 'GenWflCsjCollAreaStepJob'.";
      return context.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCASTEPPATHID , intArgs , null , errMsg );
   }
   
   /**
    * getByCaStepPathIdEntryId - Get a single row; null if none, error if more than one.
    */
   public static GenWflCsjCollAreaStepJob getByCaStepPathIdEntryId( AustinContext context , int cmpId , int caId , int stepPathId , int entryId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , caId  // caId - int
         , stepPathId  // stepPathId - int
         , entryId  // entryId - int
      };
      String[] stringArgs = null;
      
      String errMsg = "Failed to execute 'getByCaStepPathIdEntryId' on 'GenWflCsjCollAreaStepJob'.";
      IQuery query = context.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCASTEPPATHIDENTRYID , intArgs , stringArgs );
      query.setErrMsg( errMsg );
      GenWflCsjCollAreaStepJob[] objs = ( GenWflCsjCollAreaStepJob[]) query.execute( inst() );
      // The only index declared for this table is non-unique, so more than one row can match these
      // four keys. That case is reported as an exception instead of returning either row.
      if( objs.length > 1 )
      {
         throw new AustinException( "Too many values returned by GenWflCsjCollAreaStepJob.getByCaStepPathIdEntryId(...)." );
      }
      else if ( objs.length == 1 )
      {
         return objs[0];
      }
      else
      {
         return null;
      }
   }

   /**
    * getByCaStepPathIdEntryIdForUpdate - Get a single row for update; null if none, error if more than one.
    */
   public static GenWflCsjCollAreaStepJob getByCaStepPathIdEntryIdForUpdate( AustinContext context , int cmpId , int caId , int stepPathId , int entryId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , caId  // caId - int
         , stepPathId  // stepPathId - int
         , entryId  // entryId - int
      };
      String[] stringArgs = null;
      
      String errMsg = "Failed to execute 'getByCaStepPathIdEntryIdForUpdate' on 'GenWflCsjCollAreaStepJob'.";
      // Same single-row contract as getByCaStepPathIdEntryId: null for none, an exception for more
      // than one. Only the QueryXML statement differs.
      IQuery query = context.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCASTEPPATHIDENTRYIDFORUPDATE , intArgs , stringArgs );
      query.setErrMsg( errMsg );
      GenWflCsjCollAreaStepJob[] objs = ( GenWflCsjCollAreaStepJob[]) query.execute( inst() );
      if( objs.length > 1 )
      {
         throw new AustinException( "Too many values returned by GenWflCsjCollAreaStepJob.getByCaStepPathIdEntryIdForUpdate(...)." );
      }
      else if ( objs.length == 1 )
      {
         return objs[0];
      }
      else
      {
         return null;
      }
   }

   /**
    * delByCaStepPathIdEntryId - Delete rows by 'cmpId', 'caId', 'stepPathId', 'entryId'.
    */
   public static int delByCaStepPathIdEntryId( AustinContext context , int cmpId , int caId , int stepPathId , int entryId )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs =
      {
         cmpId  // cmpId - int
         , caId  // caId - int
         , stepPathId  // stepPathId - int
         , entryId  // entryId - int
      };
      
      String errMsg = "Failed to execute 'delByCaStepPathIdEntryId' on 'GenWflCsjCollAreaStepJob'.";
      return context.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCASTEPPATHIDENTRYID , intArgs , null , errMsg );
   }
   
   /**
    * Get records by non-index GenWflCsjCollAreaStepJob.getByDate(...).
    */
   public static GenWflCsjCollAreaStepJob[] getByDate( AustinContext context , Date jobDate )
      throws AustinException
   {
      // Convert input as IN parameters for SQL statement.
      int[] intArgs = null;
      String[] stringArgs =
      {
         context.getDateContext().formatJava4DBDateTime( jobDate )
      };
      
      String errMsg = "Failed to execute 'getByDate' on 'GenWflCsjCollAreaStepJob'.";
      IQuery query = context.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYDATE , intArgs , stringArgs );
      query.setErrMsg( errMsg );
      return ( GenWflCsjCollAreaStepJob[]) query.execute( inst() );
      
   }
   
   // -----------------------------------------------------------------------
   // NON-STATIC INFRASTRUCTURE
   // -----------------------------------------------------------------------
   private Object[] _arrayTypeObj;
   
   /**
    * Template to create an array of this object type
    */
   private final void initFields()
   {
      // With an empty result, toArray returns this shared empty array itself. Otherwise it
      // allocates a new array of the same runtime type.
      _arrayTypeObj = GenWflCsjCollAreaStepJob.EMPTY_ARRAY;
   }
   
   /**
    * Constructor; initializes the array type template.
    */
   public GenWflCsjCollAreaStepJobTable()
   {
      // _inst is created during class initialization, before the *_DEFAULT_VALUE fields and the
      // static block below are assigned. This constructor must therefore not read any of those
      // statics.
      initFields();
   }
   
   // -----------------------------------------------------------------------
   // STATIC INITIALIZER
   // -----------------------------------------------------------------------
   static
   {
      indexes = new HashMap();
      indexList = new ArrayList();
      tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();
      
      //--------------------------- START 'tableColumns' HashMap initialization -----------------------------------------------
      // Table column info: {"NAME", "TYPE", "LENGTH"}
      // ---------------------------------------------------------------------------------------------------------------------
      HashMap tabCol1 = new HashMap();
      tabCol1.put( "NAME" , "csj_cmp_id" );
      tabCol1.put( "TYPE" , "number" );
      // "9,0" is precision and scale, as in number(9,0) in CREATE_STMT. Nine digits reach at most
      // 999,999,999, which fits in an int (max 2,147,483,647).
      tabCol1.put( "LENGTH" , "9,0" );
      tableColumns.add( tabCol1 );
      HashMap tabCol2 = new HashMap();
      tabCol2.put( "NAME" , "csj_ca_id" );
      tabCol2.put( "TYPE" , "number" );
      tabCol2.put( "LENGTH" , "9,0" );
      tableColumns.add( tabCol2 );
      HashMap tabCol3 = new HashMap();
      tabCol3.put( "NAME" , "csj_entry_id" );
      tabCol3.put( "TYPE" , "number" );
      tabCol3.put( "LENGTH" , "9,0" );
      tableColumns.add( tabCol3 );
      HashMap tabCol4 = new HashMap();
      tabCol4.put( "NAME" , "csj_step_path_id" );
      tabCol4.put( "TYPE" , "number" );
      tabCol4.put( "LENGTH" , "9,0" );
      tableColumns.add( tabCol4 );
      HashMap tabCol5 = new HashMap();
      tabCol5.put( "NAME" , "csj_job_id" );
      tabCol5.put( "TYPE" , "number" );
      tabCol5.put( "LENGTH" , "9,0" );
      tableColumns.add( tabCol5 );
      HashMap tabCol6 = new HashMap();
      tabCol6.put( "NAME" , "csj_job_name" );
      tabCol6.put( "TYPE" , "varchar2" );
      // Matches the 200 limit the bean applies in its constructor and setters.
      tabCol6.put( "LENGTH" , "200" );
      tableColumns.add( tabCol6 );
      HashMap tabCol7 = new HashMap();
      tabCol7.put( "NAME" , "csj_job_type" );
      tabCol7.put( "TYPE" , "varchar2" );
      tabCol7.put( "LENGTH" , "200" );
      tableColumns.add( tabCol7 );
      HashMap tabCol8 = new HashMap();
      tabCol8.put( "NAME" , "csj_job_date" );
      tabCol8.put( "TYPE" , "date" );
      // Date columns carry an empty length.
      tabCol8.put( "LENGTH" , "" );
      tableColumns.add( tabCol8 );
      HashMap tabCol9 = new HashMap();
      tabCol9.put( "NAME" , "csj_schedule_id" );
      tabCol9.put( "TYPE" , "number" );
      tabCol9.put( "LENGTH" , "9,0" );
      tableColumns.add( tabCol9 );
      //----------------------------- END 'tableColumns' HashMap initialization -----------------------------------------------
      
      
      //------------------------------- START 'tableInfo' HashMap inititialization --------------------------------------------
      // Table info: For create and drop.
      // -----------------------------------------------------------------------------------------------------------------------
      tableInfo.put( "DROP_STMT" , "\n drop table twfl_csj_coll_area_step_job cascade constraints;" );
      tableInfo.put( "CREATE_STMT" , "\n create table twfl_csj_coll_area_step_job\n ( \n     csj_cmp_id                    number(9,0),\n     csj_ca_id                     number(9,0),\n     csj_entry_id                  number(9,0),\n     csj_step_path_id              number(9,0),\n     csj_job_id                    number(9,0),\n     csj_job_name                  varchar2(200),\n     csj_job_type                  varchar2(200),\n     csj_job_date                  date,\n     csj_schedule_id               number(9,0)\n ) {0}\n ;\n " );
      tableInfo.put( "SYNONYM_STMT" , "\n drop synonym csj;\n create synonym csj for twfl_csj_coll_area_step_job;\n \n " );
      //-------------------------------- END 'tableInfo' HashMap inititialization --------------------------------------------
      
      
      //-------------------------------- START 'indexes' HashMap inititialization --------------------------------------------
      // Indexes on this table
      // -----------------------------------------------------------------------------------------------------------------------
      ArrayList listIds;
      HashMap indexInfo_0;
      
      listIds = new ArrayList();
      indexInfo_0 = new HashMap();
      // Column names are stored upper-case here, while the CREATE_STMT text uses lower case.
      listIds.add( "CSJ_CMP_ID" );
      listIds.add( "CSJ_SCHEDULE_ID" );
      // The same name keys indexes, indexList and indexInfo, so all three must stay in step when
      // an index is added or renamed.
      indexes.put( "IWFL_CSJ_0" , listIds );
      indexList.add( "IWFL_CSJ_0" );
      indexInfo_0.put( "TYPE" , "NON_UNIQUE_INDEX" );
      indexInfo_0.put( "DROP_STMT" , "drop index iwfl_csj_0;" );
      indexInfo_0.put( "CREATE_STMT" , "create index iwfl_csj_0 on twfl_csj_coll_area_step_job (\n         csj_cmp_id,\n         csj_schedule_id\n )\n {0};" );
      indexInfo.put( "IWFL_CSJ_0" , indexInfo_0 );
      //----------------------------------- END 'indexes' HashMap inititialization -------------------------------------------
   }
} // ********************************** END CLASS **********************************
