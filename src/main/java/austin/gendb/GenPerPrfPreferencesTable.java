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
 * Table Def:
<BR>tper_prf_preferences
<BR><b> Columns: </b>
<br>prf_company_id [number(9, 0)]
<br>prf_instance_id [number(9, 0)]
<br>prf_page_id [number(9, 0)]
<br>prf_module_id [number(9, 0)]
<br>prf_order [number(9, 0)]
<br>prf_minimized [number(1, 0)]
<BR><b> Indexes: </b>
<br>PRF_0_PK [PRF_INSTANCE_ID]
 *
 */
public class GenPerPrfPreferencesTable implements IRsProcessor, IGenDBTable
{
	private static final Logger logger = Logger.getLogger(GenPerPrfPreferencesTable.class.getName());

	/** HashMap of indexes --> ArrayList of column names.  */
	public static HashMap indexes;
	/** ArrayList of indexes in sorted order. */
	public static ArrayList indexList;
	/** ArrayList of HashMaps containing column information.  */
	public static ArrayList tableColumns;
	/** HashMap of table statements (DROP_STMT, CREATE_STMT, SYNONYM_STMT). */
	public static HashMap tableInfo; 
	/** HashMap of indexes --> HashMap of index info (TYPE, DROP_STMT, CREATE_STMT). */
	public static HashMap indexInfo; 

	// static init
	static
	{
		// get HashMap of indexes and column names.
		indexes = new HashMap();
		// indexList is kept apart from the indexes map because a HashMap has no order; entries
		// here give the order callers walk the indexes in.
		indexList = new ArrayList();
		// get ArrayList of column names.
		tableColumns = new ArrayList();
		// HashMap of indexes and corresponding info (type, DROP_STMT, CREATE_STMT).
		indexInfo = new HashMap();
		HashMap indexData = null;

		// get columns
		HashMap column = new HashMap();
		column.put("NAME", "prf_company_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "prf_instance_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "prf_page_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "prf_module_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "prf_order");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "prf_minimized");
		column.put("TYPE", "number");
		column.put("LENGTH", "1, 0");
		tableColumns.add(column);
		/**
		 * Index PRF_0_PK.
		 */
		indexData = new HashMap();
		// isIndexUnique answers false for PRIMARY_KEY, since only UNIQUE_INDEX and UNIQUE_KEY
		// count there, so this primary key is never reported as unique.
		indexData.put("TYPE", "PRIMARY_KEY");
		indexData.put("DROP_STMT", 
				"alter table tper_prf_preferences drop \n     constraint prf_0_pk;");
		indexData.put("CREATE_STMT", 
				"alter table tper_prf_preferences add \n     constraint prf_0_pk\n         primary key (prf_instance_id);");
		indexInfo.put("PRF_0_PK", indexData);


		tableInfo = new HashMap();
		tableInfo.put("DROP_STMT", 
			"\n drop table tper_prf_preferences cascade constraints;"); 
		// The {0} placeholder is left in the text for a caller to fill, so this string is not
		// runnable SQL as returned.
		tableInfo.put("CREATE_STMT",
			"\n create table tper_prf_preferences\n ( \n     prf_company_id                number(9, 0),\n     prf_instance_id               number(9, 0),\n     prf_page_id                   number(9, 0),\n     prf_module_id                 number(9, 0),\n     prf_order                     number(9, 0),\n     prf_minimized                 number(1, 0),\n     constraint prf_0_pk\n         primary key (prf_instance_id)\n ) {0}\n ;\n "); 
		// The synonym text drops the synonym before creating it, so the drop fails when no synonym
		// exists yet.
		tableInfo.put("SYNONYM_STMT",
			"\n drop synonym prf;\n create synonym prf for tper_prf_preferences;\n \n "); 


		ArrayList indexColumns = null;
	  // index 1
		indexColumns = new ArrayList();
		// Index column names are upper case while tableColumns holds them in lower case, so any
		// match between the two must ignore case.
		indexColumns.add("PRF_INSTANCE_ID");
		indexes.put("PRF_0_PK", indexColumns);
		indexList.add("PRF_0_PK");
	 
	}

	public String getTableName()
	{
		return "tper_prf_preferences";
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
	 * @return String, Type of index (e.g. INDEX, PRIMARY_KEY, UNIQUE_INDEX).
	 */
	public String getIndexType(String indexName)
	{
		String returnValue = null;
		HashMap indexData = (HashMap) indexInfo.get(indexName);
		if (indexData != null)
		{
			returnValue = (String) indexData.get("TYPE");
		}
		return returnValue;
	}

	/**
	 * @return boolean, true if unique index.
	 */
	public boolean isIndexUnique(String indexName)
	{
		boolean returnValue = false;
		String indexType = getIndexType(indexName);
		if ("UNIQUE_INDEX".equals(indexType) || 
		    "UNIQUE_KEY".equals(indexType))
		{
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * @return ArrayList of column names for the given index name.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList) getIndexes().get(indexName);
	}


	public String getDropSql()
	{
		String returnValue = null;
		if (tableInfo != null)
		{
			returnValue = (String) tableInfo.get("DROP_STMT");
		}
		return returnValue;
	}

	public String getCreateSql()
	{
		String returnValue = null;
		if (tableInfo != null)
		{
			returnValue = (String) tableInfo.get("CREATE_STMT");
		}
		return returnValue;
	}

	public String getSynonymSql()
	{
		String returnValue = null;
		if (tableInfo != null)
		{
			returnValue = (String) tableInfo.get("SYNONYM_STMT");
		}
		return returnValue;
	}

	public String getIndexDropSql(String indexName)
	{
		String returnValue = null;
		HashMap indexData = (HashMap) indexInfo.get(indexName);
		if (indexData != null)
		{
			returnValue = (String) indexData.get("DROP_STMT");
		}
		return returnValue;
	}

	public String getIndexCreateSql(String indexName)
	{
		String returnValue = null;
		HashMap indexData = (HashMap) indexInfo.get(indexName);
		if (indexData != null)
		{
			returnValue = (String) indexData.get("CREATE_STMT");
		}
		return returnValue;
	}

	/**
	 * This instance is created after the static block above has run, and it is shared by every
	 * caller of inst(), so it must hold no state per query.
	 */
	private static GenPerPrfPreferencesTable _inst = new GenPerPrfPreferencesTable();

	/**
	 * A singleton instance of this class.
	 */
	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Process the result set and return an array of objects of type
	 * GenPerPrfPreferences.
	 * @throws AustinException if unable to process the result set.
	 * @throws SQLException if unable to process the result set.
	 * @see GenPerPrfPreferences
	 */
	public Object process( AustinContext context, ResultSet rs )
											throws AustinException, SQLException
	{
 		ArrayList vals = new ArrayList();
		GenPerPrfPreferences val;
		context.getPerfLog().beginIteration(
				"AbstractRsProcessor::ReadingResultSet");
			int len = 0;
			// The len counter is only counted up and never read, so the returned array is sized by
			// the rows kept, not by the rows read.
			while( rs.next() )
			{
				len++;
				val = processRecord( context, rs );
				if( val != null )
				{
					vals.add( val );
				}
			}

		// Passing the typed empty array makes toArray return a GenPerPrfPreferences[], which is
		// what allows the cast in execDynQuery; with no rows the result is that empty array
		// itself.
		Object[] newArray = vals.toArray( _arrayTypeObj );

		// endIteration is skipped when rs.next or processRecord throws, so the begin and end calls
		// pair up only on success.
		context.getPerfLog().endIteration(
				"AbstractRsProcessor::ReadingResultSet");

		return newArray;
	}

	/**
	 * A default value for companyId.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	/**
	 * A default value for instanceId.
	 */
	public static int INSTANCE_ID_DEFAULT_VALUE = -1;
	/**
	 * A default value for pageId.
	 */
	public static int PAGE_ID_DEFAULT_VALUE = -1;
	/**
	 * A default value for moduleId.
	 */
	public static int MODULE_ID_DEFAULT_VALUE = -1;
	/**
	 * A default value for order.
	 */
	public static int ORDER_DEFAULT_VALUE = -1;
	/**
	 * A default value for minimized.
	 */
	public static int MINIMIZED_DEFAULT_VALUE = -1;


/**
 * Process a ResultSet object into one new object of type GenPerPrfPreferences.
 * @param context context of the request
 * @param rs the ResultSet to process
 * @return the created GenPerPrfPreferences object
 */
public GenPerPrfPreferences processRecord( AustinContext context, ResultSet rs )
						throws AustinException, SQLException
	{
		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, and NULL
		// becomes the -1 default. For example, a NULL prf_order gives -1 while a stored 0 stays 0.
		// This relies on the select listing the columns in table order, 1 to 6.
		int rst;
		GenPerPrfPreferences val =
							new GenPerPrfPreferences(
					(rst = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : rst) : rst  ,	 
					(rst = rs.getInt(2)) == 0 ? (rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE : rst) : rst  ,	 
					(rst = rs.getInt(3)) == 0 ? (rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : rst) : rst  ,	 
					(rst = rs.getInt(4)) == 0 ? (rs.wasNull() ? MODULE_ID_DEFAULT_VALUE : rst) : rst  ,	 
					(rst = rs.getInt(5)) == 0 ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : rst) : rst  ,	 
					(rst = rs.getInt(6)) == 0 ? (rs.wasNull() ? MINIMIZED_DEFAULT_VALUE : rst) : rst  ) ;	 
		return val;
	}

        /**
         * Execute a dynamic query returning GenPerPrfPreferences objects.
         * @param context context of the request
         * @param fullQuery the actual SQL query
         * @return resulting objects from the query
         * @throws AustinException if unable to execute query
         */
        public static GenPerPrfPreferences[] execDynQuery(
                AustinContext context, String fullQuery )
                throws AustinException
        {
                // fullQuery is run as given, and the cast holds only if its columns follow the
                // table column order that processRecord reads.
                IQuery query = context.getDBContext().newQuery(fullQuery);
                return (GenPerPrfPreferences[]) query.execute( inst() );
        }

	/**
	 * Execute insert on GenPerPrfPreferences.
	 * @param context context of request.
	 * @param val the object to insert
	 * @return integer number of affected rows.
	 * @throws AustinException if unable to execute query
	 */
	public static int insert(AustinContext context,
	                            GenPerPrfPreferences val ) throws AustinException
	{
                // insert leaves instanceId out and passes five values, so the INSERT query must
                // supply the key value itself.
                final String ERROR_MSG = "Failed to insert 'GenPerPrfPreferences' object.";
		// set-up parameters: -----------------------------------------------
		int[] iParams = new int[5];
			iParams[0] = val.getCompanyId();
			iParams[1] = val.getPageId();
			iParams[2] = val.getModuleId();
			iParams[3] = val.getOrder();
			iParams[4] = val.getMinimized();
		String[] sParams = null;
		java.sql.Timestamp[] tsParams = null;

		//--------------------------------------------------------------------
		int numInserted =
				context.getDBContext().executeUpdate(
						QueryXML.GEN_PER_PRF_PREFERENCES_INSERT,
						iParams, sParams, ERROR_MSG);
		// A zero row count is turned into an exception here, so a caller never sees a return of 0.
		if( numInserted == 0 )
		{
			throw new AustinException(ERROR_MSG);
		}
		return numInserted;
	}

	/**
	 * Execute insertAll on GenPerPrfPreferences.
	 * @param context context of request.
	 * @param val the object to insert
	 * @return integer number of affected rows.
	 * @throws AustinException if unable to execute query
	 */
	public static int insertAll(AustinContext context,
	                            GenPerPrfPreferences val ) throws AustinException
	{
                final String ERROR_MSG = "Failed to insert 'GenPerPrfPreferences' object using insertAll().";
		// set-up parameters: -----------------------------------------------
		int[] iParams = new int[6];
			iParams[0] = val.getCompanyId();
			iParams[1] = val.getInstanceId();
			iParams[2] = val.getPageId();
			iParams[3] = val.getModuleId();
			iParams[4] = val.getOrder();
			iParams[5] = val.getMinimized();
		String[] sParams = null;
		java.sql.Timestamp[] tsParams = null;

		//--------------------------------------------------------------------
		int numInserted =
				context.getDBContext().executeUpdate(
						QueryXML.GEN_PER_PRF_PREFERENCES_INSERTALL,
						iParams, sParams, ERROR_MSG);
		if( numInserted == 0 )
		{
			throw new AustinException(ERROR_MSG);
		}
		return numInserted;
	}

	/**
	 * Get next sequence number for GenPerPrfPreferences.
	 * @param context context of request.  
	 * @return integer new sequence value.
	 * @throws AustinException if unable to get sequence.
	 */
	public static int getSequence( AustinContext context )
								throws AustinException
	{
                final String ERROR_MSG = "Failed to get sequence for 'GenPerPrfPreferences'";
		IQuery query = context.getDBContext().newQuery(
							QueryXML.GEN_PER_PRF_PREFERENCES_GETSEQUENCE, 
							null, null );
		query.setErrMsg( ERROR_MSG );
		// The query must return exactly one value; an empty result or more than one value throws.
		int[] ret =  (int[]) query.execute(Int1DProcessor.inst());
		// should only be 1 value.
		if( ret.length != 1)
		{
			throw new AustinException( ERROR_MSG );
		// otherwise return value.
		} else
		{
			return ret[0];
		}
	}

	/**
	 * Execute changeModuleInstanceOrder on GenPerPrfPreferences.
	 * @param context context of request.  
	 * @return integer number rows affected.
	 * @throws AustinException if unable to execute query
	 */
	public static int changeModuleInstanceOrder(AustinContext context,
	                            GenPerPrfPreferences val ) throws AustinException
	{
		// set-up parameters: -----------------------------------------------
		int[] iParams = new int[3];
			// The order value comes first, then companyId and instanceId, which suggests a SET
			// value followed by WHERE keys; the query text must bind them in this order.
			iParams[0] = val.getOrder();
			iParams[1] = val.getCompanyId();
			iParams[2] = val.getInstanceId();
		String[] sParams = null;
		java.sql.Timestamp[] tsParams = null;

		//--------------------------------------------------------------------
		String ERROR_MSG = "Failed to execute 'changeModuleInstanceOrder' on 'GenPerPrfPreferences'.";
		int numUpdated =
				context.getDBContext().executeUpdate(
						QueryXML.GEN_PER_PRF_PREFERENCES_CHANGEMODULEINSTANCEORDER,
						iParams, sParams, ERROR_MSG);
		// An update that matches no row throws, so an unknown companyId and instanceId pair is an
		// error rather than a no-op.
		if( numUpdated == 0 )
		{
			throw new AustinException(ERROR_MSG);
		}
		return numUpdated;
	}

	/**
	 * Execute updateMinimizedMaximized on GenPerPrfPreferences.
	 * @param context context of request.  
	 * @return integer number rows affected.
	 * @throws AustinException if unable to execute query
	 */
	public static int updateMinimizedMaximized(AustinContext context,
	                            GenPerPrfPreferences val ) throws AustinException
	{
		// set-up parameters: -----------------------------------------------
		int[] iParams = new int[3];
			// The minimized value is bound first, ahead of the companyId and instanceId keys.
			iParams[0] = val.getMinimized();
			iParams[1] = val.getCompanyId();
			iParams[2] = val.getInstanceId();
		String[] sParams = null;
		java.sql.Timestamp[] tsParams = null;

		//--------------------------------------------------------------------
		String ERROR_MSG = "Failed to execute 'updateMinimizedMaximized' on 'GenPerPrfPreferences'.";
		int numUpdated =
				context.getDBContext().executeUpdate(
						QueryXML.GEN_PER_PRF_PREFERENCES_UPDATEMINIMIZEDMAXIMIZED,
						iParams, sParams, ERROR_MSG);
		if( numUpdated == 0 )
		{
			throw new AustinException(ERROR_MSG);
		}
		return numUpdated;
	}

	/**
	 * Execute delById on GenPerPrfPreferences.
	 * @param context context of request.  
	 * @return integer number rows deleted.
	 * @throws AustinException if unable to execute query
	 */
	public static int delById(AustinContext context, int companyId, int instanceId ) throws AustinException
	{
		// set-up parameters: -----------------------------------------------
		int[] iParams = new int[2];
			iParams[0] = companyId;
			iParams[1] = instanceId;
		//--------------------------------------------------------------------
		String ERROR_MSG = "Failed to execute 'delById' on 'GenPerPrfPreferences'.";
		// Unlike insert and the update methods, a delete that matches no row returns 0 instead of
		// throwing.
		return context.getDBContext().executeUpdate(
					QueryXML.GEN_PER_PRF_PREFERENCES_DELBYID, iParams, null, ERROR_MSG);
	}


	
private Object[] _arrayTypeObj;
private final void initFields()
{
	// The array type comes from the value class, so process returns typed arrays rather than
	// Object[].
	_arrayTypeObj = GenPerPrfPreferences.EMPTY_ARRAY;
}
public GenPerPrfPreferencesTable() { initFields(); }


/**
 * class$ looks a class up by name, and when keepArray is false it returns the component type, so
 * an array class name yields its element class. Any lookup failure surfaces as
 * NoClassDefFoundError.
 */
static Class class$(String name, boolean keepArray) {
        try {
            Class c = Class.forName(name);
            if (!keepArray) c = c.getComponentType();
            return c;
        }
        catch (java.lang.ClassNotFoundException e) {
            String m = e.getMessage();
            throw new NoClassDefFoundError(m);
        }
    }


}
