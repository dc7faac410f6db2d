/*
 * Maps the tpgc_pfr_preferences table to GenPgcPfrPreferences objects and describes its layout. A
 * static block fills shared maps and lists with column metadata, the primary-key definition and
 * the drop, create and synonym SQL. The IGenDBTable getters hand these out by reference. Reads go
 * through IQuery.execute with the singleton from inst(): process walks the ResultSet,
 * processRecord turns each row into an object, and the list comes back as a typed array that the
 * static query methods cast to GenPgcPfrPreferences[]. Writes and deletes pass int parameters to
 * QueryXML statements via executeUpdate, and most of them treat zero affected rows as failure.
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

public class GenPgcPfrPreferencesTable implements IRsProcessor, IGenDBTable 
{

	//----------------------------------------------------------------
	// Attributes
	//----------------------------------------------------------------

	private static Logger logger;
	/**
	 * Maps an index name to the list of its column names, filled only by the static block;
	 * PFR_0_PK maps to [PFR_INSTANCE_ID].
	 */
	public static HashMap indexes = new HashMap();
	/**
	 * Names of all indexes on the table, here only PFR_0_PK.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order in which
	 * processRecord reads result columns 1 to 5.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Table-level SQL stored under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps an index name to a map holding its TYPE, DROP_STMT and CREATE_STMT.
	 */
	public static HashMap indexInfo = new HashMap();
	/**
	 * Created during class initialization after the collections above, because static initializers
	 * run in text order, but before the static block fills them; its constructor does not touch
	 * them.
	 */
	private static GenPgcPfrPreferencesTable _inst = new GenPgcPfrPreferencesTable();
	/**
	 * Values substituted for SQL NULL in processRecord; they read 0 until the static block sets
	 * them to -1.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE;
	public static int INSTANCE_ID_DEFAULT_VALUE;
	public static int PAGE_ID_DEFAULT_VALUE;
	public static int MODULE_ID_DEFAULT_VALUE;
	public static int ORDER_DEFAULT_VALUE;
	/**
	 * Zero-length typed array passed to toArray, so process returns a GenPgcPfrPreferences[]
	 * rather than an Object[].
	 */
	private Object[] _arrayTypeObj;

	//----------------------------------------------------------------
	// Constructor
	//----------------------------------------------------------------

	public GenPgcPfrPreferencesTable() 
	{

		initDefaults();

	}

	//----------------------------------------------------------------
	// IGenDBTable Implementation
	//----------------------------------------------------------------

	public String getTableName()
	{
		return "tpgc_pfr_preferences";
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
	 * Returns null for an unknown index name; for PFR_0_PK it gives PRIMARY_KEY.
	 */
	public String getIndexType( String key )
	{

		String type = null;
		HashMap map = ( HashMap )indexInfo.get( key );;

		if( map != null )
		{
			type = ( String )map.get( "TYPE" );
		}

		return type;

	}

	/**
	 * Only UNIQUE_INDEX and UNIQUE_KEY count, so PFR_0_PK, typed PRIMARY_KEY, yields false, as
	 * does an unknown name.
	 */
	public boolean isIndexUnique( String key )
	{

		boolean toReturn = false;
		String type = getIndexType( key );

		if( ( "UNIQUE_INDEX".equals( type )) ||
				( "UNIQUE_KEY".equals( type )) )
		{
			toReturn = true;
		}

		return toReturn;

	}

	public ArrayList getIndexColumns( String key )
	{
		// An unknown key gives null; the returned list is the shared static one, so changes to it
		// reach every caller.
		return ( ArrayList )getIndexes().get( key );
	}

	public String getDropSql()
	{

		String dropSql = null;

		if( tableInfo != null )
		{
			dropSql = ( String )tableInfo.get( "DROP_STMT" );
		}

		return dropSql;

	}

	public String getCreateSql()
	{

		String createSql = null;

		if( tableInfo != null )
		{
			// The returned text still holds a literal {0} after the closing parenthesis of the
			// column list.
			createSql = ( String )tableInfo.get( "CREATE_STMT" );
		}

		return createSql;

	}

	public String getSynonymSql()
	{

		String synonymSql = null;

		if( tableInfo != null )
		{
			synonymSql = ( String )tableInfo.get( "SYNONYM_STMT" );
		}

		return synonymSql;

	}

	public String getIndexDropSql( String key )
	{

		String indexDropSql = null;
		HashMap map = ( HashMap )indexInfo.get( key );;

		if( map != null )
		{
			indexDropSql = ( String )map.get( "DROP_STMT" );
		}

		return indexDropSql;

	}

	public String getIndexCreateSql( String key )
	{

		String indexCreateSql = null;
		HashMap map = ( HashMap )indexInfo.get( key );;

		if( map != null )
		{
			indexCreateSql = ( String )map.get( "CREATE_STMT" );
		}

		return indexCreateSql;

	}


	/**
	 * Returns the one instance built at class load, which all the query methods below pass to
	 * IQuery.execute.
	 */
	public static IRsProcessor inst()
	{
		return _inst;
	}


	public Object process( AustinContext ctx, ResultSet rs )
			throws AustinException, SQLException
	{

		ArrayList list = new ArrayList();
		int iterations = 0;

		// The begin and end calls bracket the read loop under the same label; an SQLException
		// thrown inside the loop skips endIteration.
		ctx.getPerfLog().beginIteration( 
				"AbstractRsProcessor::ReadingResultSet" );

		while( rs.next() )
		{

			iterations += 1;

			GenPgcPfrPreferences gobj;

			gobj = processRecord( ctx, rs );

			// Add the GenPgcPfrPreferences object to the list of
			// GenPgcPfrPreferences objects.

			if( gobj != null )
			{
				list.add( gobj );
			}

		}

		// With an empty result, ArrayList.toArray returns the shared EMPTY_ARRAY itself; with
		// three rows it allocates a new GenPgcPfrPreferences[3].
		Object[] d1GenPgcPfrPreferences = list.toArray( _arrayTypeObj );

		ctx.getPerfLog().endIteration( 
				"AbstractRsProcessor::ReadingResultSet" );

		return d1GenPgcPfrPreferences;

	}

	/**
	 * Reads the five columns by position 1 to 5, so any SELECT handed to this processor must list
	 * them as company, instance, page, module and order.
	 */
	public GenPgcPfrPreferences processRecord( AustinContext ctx, 
			ResultSet rs )
			throws AustinException, SQLException
	{

		int iPFR_COMPANY_ID;
		int iPFR_INSTANCE_ID;
		int iPFR_PAGE_ID;
		int iPFR_MODULE_ID;
		int iPFR_ORDER;

		iPFR_COMPANY_ID = rs.getInt( 1 );

		// getInt yields 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL
		// becomes -1, while a stored 0 stays 0.
		if( iPFR_COMPANY_ID == 0 )
		{
			if( rs.wasNull() == true ) 
			{
				iPFR_COMPANY_ID = COMPANY_ID_DEFAULT_VALUE;
			}
		}

		iPFR_INSTANCE_ID = rs.getInt( 2 );

		if( iPFR_INSTANCE_ID == 0 )
		{
			if( rs.wasNull() == true ) 
			{
				iPFR_INSTANCE_ID = INSTANCE_ID_DEFAULT_VALUE;
			}
		}

		iPFR_PAGE_ID = rs.getInt( 3 );

		if( iPFR_PAGE_ID == 0 )
		{
			if( rs.wasNull() == true ) 
			{
				iPFR_PAGE_ID = PAGE_ID_DEFAULT_VALUE;
			}
		}

		iPFR_MODULE_ID = rs.getInt( 4 );

		if( iPFR_MODULE_ID == 0 )
		{
			if( rs.wasNull() == true ) 
			{
				iPFR_MODULE_ID = MODULE_ID_DEFAULT_VALUE;
			}
		}

		iPFR_ORDER = rs.getInt( 5 );

		if( iPFR_ORDER == 0 )
		{
			if( rs.wasNull() == true ) 
			{
				iPFR_ORDER = ORDER_DEFAULT_VALUE;
			}
		}


		GenPgcPfrPreferences gobj = new GenPgcPfrPreferences(
				iPFR_COMPANY_ID,
				iPFR_INSTANCE_ID,
				iPFR_PAGE_ID,
				iPFR_MODULE_ID,
				iPFR_ORDER );

		return gobj;
	}


	//----------------------------------------------------------------
	// Statically Defined Query Methods
	//----------------------------------------------------------------


	public static GenPgcPfrPreferences[] execDynQuery( AustinContext ctx, String sql )
			throws AustinException
	{

		GenPgcPfrPreferences[] gobjs;

		// execute the query
		IQuery query = ctx.getDBContext().newQuery( sql );
		// The caller's SQL must return the five columns in processRecord's order; the cast works
		// because process builds its array from the typed EMPTY_ARRAY.
		gobjs = ( GenPgcPfrPreferences[] )query.execute( 
				GenPgcPfrPreferencesTable.inst() );

		return gobjs;

	}

	public static int insert( AustinContext ctx,
			GenPgcPfrPreferences obj )
					throws AustinException
	{

		String errMsg = "Failed to insert 'GenPgcPfrPreferences'" +
				" object.";

		// Binds company, page, module and order in that order; unlike insertAll, the instance id
		// is not passed.
		int[] intParams = { obj.getCompanyId(),
				obj.getPageId(),
				obj.getModuleId(),
				obj.getOrder() };
		String[] stringParams = null;

		int iRowsProcessed = ctx.getDBContext().executeUpdate(
				QueryXML.GEN_PGC_PFR_PREFERENCES_INSERT,
				intParams, stringParams, errMsg );

		// Zero rows counts as failure and is raised as an AustinException carrying errMsg.
		if( iRowsProcessed == 0 )
		{
			throw new AustinException( errMsg );
		}

		return iRowsProcessed;

	}

	public static int insertAll( AustinContext ctx,
			GenPgcPfrPreferences obj )
					throws AustinException
	{

		String errMsg = "Failed to insert 'GenPgcPfrPreferences'" +
				" object using insertAll().";

		// All five fields are bound in column order.
		int[] intParams = { obj.getCompanyId(),
				obj.getInstanceId(),
				obj.getPageId(),
				obj.getModuleId(),
				obj.getOrder() };
		String[] stringParams = null;

		int iRowsProcessed = ctx.getDBContext().executeUpdate(
				QueryXML.GEN_PGC_PFR_PREFERENCES_INSERTALL,
				intParams, stringParams, errMsg );

		if( iRowsProcessed == 0 )
		{
			throw new AustinException( errMsg );
		}

		return iRowsProcessed;

	}

	public static int getSequence( AustinContext ctx )
			throws AustinException
	{

		String errMsg = "Failed to get sequence" +
		" for 'GenPgcPfrPreferences'";


		IQuery query = ctx.getDBContext().newQuery( 
				QueryXML.GEN_PGC_PFR_PREFERENCES_GETSEQUENCE, null, null );
		query.setErrMsg( errMsg );
		// Any count other than exactly one value, including none, raises an AustinException with
		// errMsg.
		int[] results = ( int[] )query.execute( Int1DProcessor.inst() );


		if( results.length != 1 )
		{
			AustinException gdbe = 
					new AustinException( errMsg );
			throw gdbe;
		}

		return results[0];

	}

	public static GenPgcPfrPreferences[] getByPageId( AustinContext ctx,
			int COMPANY_ID, int PAGE_ID )
					throws AustinException
	{

		GenPgcPfrPreferences[] gobjs;

		// Company comes first, then page, in the order they are bound to the query.
		int[] parameters = { COMPANY_ID, PAGE_ID };

		String[] stringParams = null;

		String errMsg = "Failed to execute 'getByPageId'" +
				" on 'GenPgcPfrPreferences'.";

		// execute the query
		IQuery query = ctx.getDBContext().newQuery( 
				QueryXML.GEN_PGC_PFR_PREFERENCES_GETBYPAGEID, 
				parameters, stringParams );

		query.setErrMsg( errMsg );

		gobjs = ( GenPgcPfrPreferences[] )query.execute( 
				GenPgcPfrPreferencesTable.inst() );

		return gobjs;

	}

	public static int changeModuleInstanceOrder( AustinContext ctx,
			GenPgcPfrPreferences obj )
					throws AustinException
	{

		// Bound in the order: order, company id, instance id.
		int[] parameters = { obj.getOrder(),
				obj.getCompanyId(),
				obj.getInstanceId() };

		String[] stringParams = null;

		String errMsg = "Failed to execute 'changeModuleInstanceOrder'" +
				" on 'GenPgcPfrPreferences'.";

		int iRowsProcessed = ctx.getDBContext().executeUpdate(
				QueryXML.GEN_PGC_PFR_PREFERENCES_CHANGEMODULEINSTANCEORDER,
				parameters, stringParams, errMsg );

		// Zero updated rows raises errMsg as an AustinException.
		if( iRowsProcessed == 0 )
		{
			throw new AustinException( errMsg );
		}

		return iRowsProcessed;

	}

	public static int delById( AustinContext ctx,
			int COMPANY_ID, int INSTANCE_ID )
					throws AustinException
	{

		int[] parameters = { COMPANY_ID, INSTANCE_ID };

		int iRowsDeleted = ctx.getDBContext().executeUpdate(
				QueryXML.GEN_PGC_PFR_PREFERENCES_DELBYID,
				parameters, null, "Failed to execute 'delById'" +
						" on 'GenPgcPfrPreferences'." );


		// Unlike the other updates, zero deleted rows comes back as 0 rather than being raised.
		return iRowsDeleted;

	}

	//----------------------------------------------------------------
	// Class Method Definitions
	//----------------------------------------------------------------

	static Class classForName( String className, boolean asIs )
	{

		// With asIs false the name is read as an array class and its component type is returned,
		// so "[Laustin.gendb.GenPgcPfrPreferencesTable;" yields the GenPgcPfrPreferencesTable
		// class; a missing class becomes NoClassDefFoundError.
		Class c = null;

		try
		{
			c = Class.forName( className );
			if( !asIs )
			{
				c = c.getComponentType();
			}
		}
		catch( ClassNotFoundException e )
		{
			String exception = e.getMessage();
			throw new NoClassDefFoundError( exception );
		}

		return( c );

	}


	private final void initDefaults()
	{
		// The shared empty array serves only as the type template for toArray in process.
		_arrayTypeObj = GenPgcPfrPreferences.EMPTY_ARRAY;
	}


	//----------------------------------------------------------------
	// Static Initialization
	//----------------------------------------------------------------

	static Class genPgcPfrPreferencesTableClass;

	static {
		if( genPgcPfrPreferencesTableClass == null )
			genPgcPfrPreferencesTableClass = classForName( "[Laustin.gendb.GenPgcPfrPreferencesTable;", false );
		// The logger is named after the component class, austin.gendb.GenPgcPfrPreferencesTable.
		logger = Logger.getLogger( genPgcPfrPreferencesTableClass.getName() );

		{
			// Each column block adds a map and then fetches it back by position, so these blocks
			// must stay in this order with positions 0 to 4.
			tableColumns.add( new HashMap() );
			HashMap colMap = ( HashMap )tableColumns.get( 0 );
			colMap.put( "NAME", "pfr_company_id" );
			colMap.put( "TYPE", "number" );
			colMap.put( "LENGTH", "9, 0" );
		}
		{
			tableColumns.add( new HashMap() );
			HashMap colMap = ( HashMap )tableColumns.get( 1 );
			colMap.put( "NAME", "pfr_instance_id" );
			colMap.put( "TYPE", "number" );
			colMap.put( "LENGTH", "9, 0" );
		}
		{
			tableColumns.add( new HashMap() );
			HashMap colMap = ( HashMap )tableColumns.get( 2 );
			colMap.put( "NAME", "pfr_page_id" );
			colMap.put( "TYPE", "number" );
			colMap.put( "LENGTH", "9, 0" );
		}
		{
			tableColumns.add( new HashMap() );
			HashMap colMap = ( HashMap )tableColumns.get( 3 );
			colMap.put( "NAME", "pfr_module_id" );
			colMap.put( "TYPE", "number" );
			colMap.put( "LENGTH", "9, 0" );
		}
		{
			tableColumns.add( new HashMap() );
			HashMap colMap = ( HashMap )tableColumns.get( 4 );
			colMap.put( "NAME", "pfr_order" );
			colMap.put( "TYPE", "number" );
			colMap.put( "LENGTH", "9, 0" );
		}
		{
			HashMap indexDetails = new HashMap();
			indexInfo.put( "PFR_0_PK", indexDetails );
			indexDetails.put( "TYPE", "PRIMARY_KEY" );
			indexDetails.put( "DROP_STMT", "alter table tpgc_pfr_preferences drop \n     constraint pfr_0_pk;" );

			// The primary key covers pfr_instance_id alone, so each instance id can appear only
			// once, whatever the company.
			indexDetails.put( "CREATE_STMT", "alter table tpgc_pfr_preferences add \n     constraint pfr_0_pk\n         primary key (pfr_instance_id);");
		}


		tableInfo.put( "DROP_STMT", "\n drop table tpgc_pfr_preferences cascade constraints;" );
		tableInfo.put( "CREATE_STMT", "\n create table tpgc_pfr_preferences\n ( \n     pfr_company_id                number(9, 0),\n     pfr_instance_id               number(9, 0),\n     pfr_page_id                   number(9, 0),\n     pfr_module_id                 number(9, 0),\n     pfr_order                     number(9, 0),\n     constraint pfr_0_pk\n         primary key (pfr_instance_id)\n ) {0}\n ;\n " );


		tableInfo.put( "SYNONYM_STMT", "\n drop synonym pfr;\n create synonym pfr for tpgc_pfr_preferences;\n \n " );

		{
			// This local indexList hides the static field within this block only and holds the
			// key's column names.
			ArrayList indexList = new ArrayList();
			indexes.put( "PFR_0_PK", indexList );
			indexList.add( "PFR_INSTANCE_ID" );
		}



		{
			// Here indexList is the static field again, recording PFR_0_PK as the table's one
			// index.
			indexList.add( "PFR_0_PK" );
		}


		// NULL columns read by processRecord become -1, the same value GenPgcPfrPreferences uses
		// for unset fields.
		COMPANY_ID_DEFAULT_VALUE = -1;
		INSTANCE_ID_DEFAULT_VALUE = -1;
		PAGE_ID_DEFAULT_VALUE = -1;
		MODULE_ID_DEFAULT_VALUE = -1;
		ORDER_DEFAULT_VALUE = -1;
	}

}
