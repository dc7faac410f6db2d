/*
 * Maps rows of the tqmg_oqu_out_queue table to GenQmgOquOutQueue objects and back, and holds the
 * table's schema metadata: columns, primary key, and DDL text. The static query and update methods
 * fill int and String parameter arrays and hand them to the context's DBContext under named
 * QueryXML statements. Selects pass the shared singleton from inst() as result-set processor,
 * which turns each row into an object through processRecord. The static block fills the public
 * metadata maps that the IGenDBTable getters read.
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

/*
 * Table definition and data access for 'tqmg_oqu_out_queue'
 */
public class GenQmgOquOutQueueTable implements IRsProcessor, IGenDBTable
{

   public String getTableName() { return "tqmg_oqu_out_queue"; }

   public ArrayList getColumns() { return tableColumns; }

   public HashMap getIndexes() { return indexes; }

   public ArrayList getIndexList() { return indexList; }

   /**
    * Returns null when the name is not a key of indexInfo or its entry has no TYPE.
    */
   public String getIndexType( String indexName )
   {
      String indexType = null;
      HashMap info = (HashMap)indexInfo.get( indexName );
      if (info != null) { indexType = (String)info.get( "TYPE" ); }
      return indexType;
   }

   /**
    * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; any other type, or an unknown
    * index (null type), gives false.
    */
   public boolean isIndexUnique( String indexName )
   {
      boolean isUnique = false;
      String indexType = getIndexType( indexName );
      if ("UNIQUE_INDEX".equals( indexType ) ||
          "UNIQUE_KEY".equals( indexType )) { isUnique = true; }
      return isUnique;
   }

   /**
    * Gives the upper-case column names registered in indexes, for example ["OQU_OUT_ID"] for
    * "OQU_0_PK", or null for an unknown name.
    */
   public ArrayList getIndexColumns( String indexName )
   { return (ArrayList)getIndexes().get( indexName ); }

   public String getDropSql()
   {
      if (tableInfo != null) { return (String)tableInfo.get( "DROP_STMT" ); }
      return null;
   }

   public String getCreateSql()
   {
      if (tableInfo != null) { return (String)tableInfo.get( "CREATE_STMT" ); }
      return null;
   }

   public String getSynonymSql()
   {
      if (tableInfo != null) { return (String)tableInfo.get( "SYNONYM_STMT" ); }
      return null;
   }

   public String getIndexDropSql( String indexName )
   {
      HashMap info = (HashMap)indexInfo.get( indexName );
      if (info != null) { return (String)info.get( "DROP_STMT" ); }
      return null;
   }

   public String getIndexCreateSql( String indexName )
   {
      HashMap info = (HashMap)indexInfo.get( indexName );
      if (info != null) { return (String)info.get( "CREATE_STMT" ); }
      return null;
   }

   /**
    * One shared instance serves every query; it keeps no per-call state, since process builds a
    * fresh list each time.
    */
   public static IRsProcessor inst() 
   { return _inst; }

   /**
    * Each row goes through processRecord, and null results are skipped. Passing _arrayTypeObj to
    * toArray gives the result that array's runtime type, which is what lets callers cast it to
    * GenQmgOquOutQueue[]. An empty result set yields an empty array, not null.
    */
   public Object process( AustinContext ctx, ResultSet rs ) 
      throws AustinException, SQLException
   {
      ArrayList list = new ArrayList();
      GenQmgOquOutQueue obj = null;
      int x = 0;
      ctx.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );

      while (rs.next())
      {
         x++;
         obj = processRecord( ctx, rs );
         if (obj != null) { list.add( obj ); }
      }
      Object[] outList = list.toArray( _arrayTypeObj );
      ctx.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );
      return outList;
   }

   /**
    * Columns are read by position 1 to 9, so the statement's select list must follow the column
    * order in the static block and the constructor's parameter order. getInt returns 0 for SQL
    * NULL, so wasNull is checked only when the value is 0. A NULL retry count becomes -1, while a
    * stored 0 stays 0. NULL strings become "", and NULL dates stay null; other dates are parsed by
    * dateFromDB.
    */
   public GenQmgOquOutQueue processRecord( AustinContext ctx, ResultSet rs )
      throws AustinException, SQLException
   {
      int ind = 1; 
      int ival = 0; 
      String sval = null; 
      return new GenQmgOquOutQueue(
         (((ival = rs.getInt(ind++)) == 0) && (rs.wasNull()) ? OUT_ID_DEFAULT_VALUE : ival ),
         (((ival = rs.getInt(ind++)) == 0) && (rs.wasNull()) ? CMP_ID_DEFAULT_VALUE : ival ),
         (((ival = rs.getInt(ind++)) == 0) && (rs.wasNull()) ? Q_ID_DEFAULT_VALUE : ival ),
         ((sval = rs.getString(ind++)) == null ? DOC_PATH_DEFAULT_VALUE : sval ),
         ((sval = rs.getString(ind++)) == null ? IN_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB( sval+"" )),
         ((sval = rs.getString(ind++)) == null ? OUT_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB( sval+"" )),
         ((sval = rs.getString(ind++)) == null ? STATUS_DEFAULT_VALUE : sval ),
         (((ival = rs.getInt(ind++)) == 0) && (rs.wasNull()) ? RETRY_COUNT_DEFAULT_VALUE : ival ),
         (((ival = rs.getInt(ind++)) == 0) && (rs.wasNull()) ? RETRY_TIME_DEFAULT_VALUE : ival ) 
      );
   }

   /**
    * qryName names a query known to the DBContext. Its select list must match the positional
    * layout processRecord expects, or the cast and column reads fail.
    */
   public static GenQmgOquOutQueue[] execDynQuery( AustinContext ctx, String qryName )
      throws AustinException
   {
      IQuery q = ctx.getDBContext().newQuery( qryName );
      return (GenQmgOquOutQueue[])q.execute( inst() );
   }

	/**
	 * Unlike insertAll, the out id is not bound; only cmp id, q id, retry count and retry time go
	 * in as ints. The array order must match the placeholders of the INSERT statement.
	 */
	public static int insert( AustinContext ctx, GenQmgOquOutQueue obj )
		throws AustinException
	{
		String errMsg = "Failed to insert 'GenQmgOquOutQueue' object.";
		int[] iparam = {
            obj.getCmpId(),
            obj.getQId(),
            obj.getRetryCount(),
            obj.getRetryTime() };

		// Dates are turned into DB text by formatJava4DBDateTime before binding.
		String[] sparam = {
            obj.getDocPath(),
            ctx.getDateContext().formatJava4DBDateTime( obj.getInTime() ),
            ctx.getDateContext().formatJava4DBDateTime( obj.getOutTime() ),
            obj.getStatus() };


		int rc = ctx.getDBContext().executeUpdate(
           QueryXML.GEN_QMG_OQU_OUT_QUEUE_INSERT,
               iparam, sparam, errMsg );

      // A zero row count is treated as failure and raised with the same message passed to
      // executeUpdate.
      if (rc == 0) { throw new AustinException( errMsg ); }
      return rc;
	}

	/**
	 * Same as insert but binds the object's out id first, so the caller supplies the key, for
	 * example one taken from getSequence.
	 */
	public static int insertAll( AustinContext ctx, GenQmgOquOutQueue obj )
		throws AustinException
	{
		String errMsg = "Failed to insert 'GenQmgOquOutQueue' object using insertAll().";
		int[] iparam = {
            obj.getOutId(),
            obj.getCmpId(),
            obj.getQId(),
            obj.getRetryCount(),
            obj.getRetryTime() };

		String[] sparam = {
            obj.getDocPath(),
            ctx.getDateContext().formatJava4DBDateTime( obj.getInTime() ),
            ctx.getDateContext().formatJava4DBDateTime( obj.getOutTime() ),
            obj.getStatus() };


		int rc = ctx.getDBContext().executeUpdate(
           QueryXML.GEN_QMG_OQU_OUT_QUEUE_INSERTALL,
               iparam, sparam, errMsg );

      if (rc == 0) { throw new AustinException( errMsg ); }
      return rc;
	}

	/**
	 * The query must give exactly one integer. Zero or several rows throw instead of returning a
	 * value.
	 */
	public static int getSequence( AustinContext ctx )
		throws AustinException
	{
		String errMsg = "Failed to get sequence for 'GenQmgOquOutQueue'";
		IQuery qry = 
			ctx.getDBContext().newQuery(
				QueryXML.GEN_QMG_OQU_OUT_QUEUE_GETSEQUENCE, null, null );
		qry.setErrMsg( errMsg );
		int[] result = (int[])qry.execute( Int1DProcessor.inst() );
		if (result.length != 1) 
			{ throw new AustinException( errMsg ); }
		return result[0];
	}


	// findBy: cmp_id

	public static GenQmgOquOutQueue[] getByCompany( AustinContext ctx,
			  int cmpId )
         throws AustinException
   {
		// Only ints are bound here; sparam stays null because the query has no string parameters.
		int[] iparam = {
			cmpId				};
		String[] sparam = null;
    	
		String errMsg = "Failed to execute 'getByCompany' on 'GenQmgOquOutQueue'.";
		IQuery qry = 
			ctx.getDBContext().newQuery(
				QueryXML.GEN_QMG_OQU_OUT_QUEUE_GETBYCOMPANY,
				iparam, sparam );

		qry.setErrMsg( errMsg );
		return (GenQmgOquOutQueue[])qry.execute( inst() );
   }

	// findBy: cmp_id, q_id

	public static GenQmgOquOutQueue[] getByQId( AustinContext ctx,
			  int cmpId
			, int qId )
         throws AustinException
   {
		int[] iparam = {
			cmpId				, qId				};
		String[] sparam = null;
    	
		String errMsg = "Failed to execute 'getByQId' on 'GenQmgOquOutQueue'.";
		IQuery qry = 
			ctx.getDBContext().newQuery(
				QueryXML.GEN_QMG_OQU_OUT_QUEUE_GETBYQID,
				iparam, sparam );

		qry.setErrMsg( errMsg );
		return (GenQmgOquOutQueue[])qry.execute( inst() );
   }

	// findBy: cmp_id, status

	public static GenQmgOquOutQueue getByStatus( AustinContext ctx,
			  int cmpId
			, String status )
         throws AustinException
   {
		int[] iparam = {
			cmpId				};
		String[] sparam = {
			status				};
    	
		String errMsg = "Failed to execute 'getByStatus' on 'GenQmgOquOutQueue'.";
		IQuery qry = 
			ctx.getDBContext().newQuery(
				QueryXML.GEN_QMG_OQU_OUT_QUEUE_GETBYSTATUS,
				iparam, sparam );

		qry.setErrMsg( errMsg );
		GenQmgOquOutQueue[] list = 
         (GenQmgOquOutQueue[])qry.execute( inst() );
	  	if (list.length > 1) 
      {
         throw new AustinException(
            "Too many values returned by GenQmgOquOutQueue.getByStatus(...)." );
      }
	  	if (list.length == 1) { return list[0]; }
	  	return null;
   }

	// updateBy: cmp_id, q_id

	public static int updByStatus( AustinContext ctx,
			GenQmgOquOutQueue obj )
         throws AustinException
   {
		int[] iparam = {
			obj.getCmpId(), obj.getQId()		};
		String[] sparam = {
			obj.getStatus()			};

    	
		String errMsg = 
			"Failed to execute 'updByStatus' on 'GenQmgOquOutQueue'.";
		int rc = ctx.getDBContext().executeUpdate(
				QueryXML.GEN_QMG_OQU_OUT_QUEUE_UPDBYSTATUS,
				iparam, sparam, errMsg );

		if (rc == 0) { throw new AustinException( errMsg ); }
		return rc;
   }



   /**
    * Loads a class by name; unless Array is set, returns its component type.
    */
   static Class classForName( String classname, boolean Array )
   {
      try
      {
         Class forName = Class.forName( classname );
         if (!Array) { return forName.getComponentType();} 
         else { return forName;}
      }
      catch (ClassNotFoundException _e)
      {
         String msg = _e.getMessage();
         throw new NoClassDefFoundError( msg );
      }
   }


   /**
    * Public static metadata is filled once by the static block below and shared by every instance.
    * It is keyed by index name, or by DROP_STMT, CREATE_STMT and SYNONYM_STMT in tableInfo.
    */
   public static HashMap indexes = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();
   private static GenQmgOquOutQueueTable _inst = 
      new GenQmgOquOutQueueTable();

   static Class genQmgOquOutQueueTableClass;
   /**
    * The array-class name "[L...GenQmgOquOutQueueTable;" has this class as its component type, so
    * the logger is named after this class. The conditional caches that Class in
    * genQmgOquOutQueueTableClass.
    */
   private static Logger logger =
      Logger.getLogger( genQmgOquOutQueueTableClass != null ? genQmgOquOutQueueTableClass.getName() : 
      (genQmgOquOutQueueTableClass = classForName("[Laustin.gendb.GenQmgOquOutQueueTable;", false)).getName()
      );

   /**
    * Column entries are added in the same order processRecord reads them. Each entry's LENGTH is
    * the DDL size text, empty when the column has none.
    */
   static
   {
      HashMap colinfo;
      HashMap info1;
      ArrayList tempList;
      colinfo = new HashMap();
      colinfo.put( "NAME", "oqu_out_id" );
      colinfo.put( "TYPE", "number" );
      colinfo.put( "LENGTH", "" );
      tableColumns.add( colinfo );

      colinfo = new HashMap();
      colinfo.put( "NAME", "oqu_cmp_id" );
      colinfo.put( "TYPE", "number" );
      colinfo.put( "LENGTH", "9, 0" );
      tableColumns.add( colinfo );

      colinfo = new HashMap();
      colinfo.put( "NAME", "oqu_q_id" );
      colinfo.put( "TYPE", "number" );
      colinfo.put( "LENGTH", "" );
      tableColumns.add( colinfo );

      colinfo = new HashMap();
      colinfo.put( "NAME", "oqu_doc_path" );
      colinfo.put( "TYPE", "varchar2" );
      colinfo.put( "LENGTH", "4000" );
      tableColumns.add( colinfo );

      colinfo = new HashMap();
      colinfo.put( "NAME", "oqu_in_time" );
      colinfo.put( "TYPE", "date" );
      colinfo.put( "LENGTH", "" );
      tableColumns.add( colinfo );

      colinfo = new HashMap();
      colinfo.put( "NAME", "oqu_out_time" );
      colinfo.put( "TYPE", "date" );
      colinfo.put( "LENGTH", "" );
      tableColumns.add( colinfo );

      colinfo = new HashMap();
      colinfo.put( "NAME", "oqu_status" );
      colinfo.put( "TYPE", "varchar2" );
      colinfo.put( "LENGTH", "1000" );
      tableColumns.add( colinfo );

      colinfo = new HashMap();
      colinfo.put( "NAME", "oqu_retry_count" );
      colinfo.put( "TYPE", "number" );
      colinfo.put( "LENGTH", "" );
      tableColumns.add( colinfo );

      colinfo = new HashMap();
      colinfo.put( "NAME", "oqu_retry_time" );
      colinfo.put( "TYPE", "number" );
      colinfo.put( "LENGTH", "" );
      tableColumns.add( colinfo );

      // Index: OQU_0_PK

      info1 = new HashMap();
      // Only this primary-key entry is registered. Its type PRIMARY_KEY is not one of the values
      // isIndexUnique accepts.
      info1.put( "TYPE", "PRIMARY_KEY" );
      info1.put( "DROP_STMT", "alter table tqmg_oqu_out_queue drop \n     constraint oqu_0_pk;" );
      info1.put( "CREATE_STMT", "alter table tqmg_oqu_out_queue add \n     constraint oqu_0_pk\n         primary key (oqu_out_id);" );
      indexInfo.put( "OQU_0_PK", info1 );


      tableInfo.put( "DROP_STMT", "\n drop table tqmg_oqu_out_queue cascade constraints;" );
      // The statement keeps a {0} placeholder after the closing parenthesis, so callers must fill
      // it before running the text.
      tableInfo.put( "CREATE_STMT", "\n create table tqmg_oqu_out_queue\n ( \n     oqu_out_id                    number,\n     oqu_cmp_id                    number(9, 0),\n     oqu_q_id                      number,\n     oqu_doc_path                  varchar2(4000),\n     oqu_in_time                   date,\n     oqu_out_time                  date,\n     oqu_status                    varchar2(1000),\n     oqu_retry_count               number,\n     oqu_retry_time                number,\n     constraint oqu_0_pk\n         primary key (oqu_out_id)\n ) {0}\n ;\n " );
      tableInfo.put( "SYNONYM_STMT", "\n drop synonym oqu;\n create synonym oqu for tqmg_oqu_out_queue;\n \n " );

      // Index column names are kept upper-case, unlike the lower-case NAME values in tableColumns.
      tempList = new ArrayList();
      tempList.add( "OQU_OUT_ID" );
      indexes.put( "OQU_0_PK", tempList );

      indexList.add( "OQU_0_PK" );

   }

   /**
    * These defaults replace SQL NULLs in processRecord: -1 for numbers, "" for text, null for
    * dates. They are public and non-final, so changing them changes how later rows are mapped.
    */
   public static int OUT_ID_DEFAULT_VALUE = -1;
   public static int CMP_ID_DEFAULT_VALUE = -1;
   public static int Q_ID_DEFAULT_VALUE = -1;
   public static String DOC_PATH_DEFAULT_VALUE = "";
   public static Date IN_TIME_DEFAULT_VALUE = null;
   public static Date OUT_TIME_DEFAULT_VALUE = null;
   public static String STATUS_DEFAULT_VALUE = "";
   public static int RETRY_COUNT_DEFAULT_VALUE = -1;
   public static int RETRY_TIME_DEFAULT_VALUE = -1;

   /**
    * The typed empty array given to toArray in process; initFields sets it on construction.
    */
   private Object[] _arrayTypeObj;
   private final void initFields()
   {
      _arrayTypeObj = GenQmgOquOutQueue.EMPTY_ARRAY;
   }
	public GenQmgOquOutQueueTable() 
   { super();
      initFields();
   }
}
