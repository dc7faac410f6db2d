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
<BR>tpfm_pfi_perf_index
<BR><b> Columns: </b>
<br>pfi_index [number]
<br>pfi_info [varchar2(100)]
 *
 */
public class GenPfmPfiPerfIndexTable implements IRsProcessor, IGenDBTable
{
	private static final Logger logger = Logger.getLogger(GenPfmPfiPerfIndexTable.class.getName());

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
		indexList = new ArrayList();
		// get ArrayList of column names.
		tableColumns = new ArrayList();
		// HashMap of indexes and corresponding info (type, DROP_STMT, CREATE_STMT).
		indexInfo = new HashMap();

		// get columns
		HashMap column = new HashMap();
		column.put("NAME", "pfi_index");
		column.put("TYPE", "number");
		// pfi_index is declared as number with no precision, so LENGTH is the empty string.
		column.put("LENGTH", "");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "pfi_info");
		column.put("TYPE", "varchar2");
		column.put("LENGTH", "100");
		tableColumns.add(column);


		tableInfo = new HashMap();
		tableInfo.put("DROP_STMT", 
			"\n drop table tpfm_pfi_perf_index cascade constraints;"); 
		// This table declares no key or index, so indexInfo stays empty and every index lookup
		// returns null.
		tableInfo.put("CREATE_STMT",
			"\n create table tpfm_pfi_perf_index\n ( \n     pfi_index                     number,\n     pfi_info                      varchar2(100)\n ) {0}\n ;\n "); 
		tableInfo.put("SYNONYM_STMT",
			"\n drop synonym pfi;\n create synonym pfi for tpfm_pfi_perf_index;\n \n "); 
	}

	public String getTableName()
	{
		return "tpfm_pfi_perf_index";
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

	private static GenPfmPfiPerfIndexTable _inst = new GenPfmPfiPerfIndexTable();

	/**
	 * A singleton instance of this class.
	 */
	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Process the result set and return an array of objects of type
	 * GenPfmPfiPerfIndex.
	 * @throws AustinException if unable to process the result set.
	 * @throws SQLException if unable to process the result set.
	 * @see GenPfmPfiPerfIndex
	 */
	public Object process( AustinContext context, ResultSet rs )
											throws AustinException, SQLException
	{
 		ArrayList vals = new ArrayList();
		GenPfmPfiPerfIndex val;
		context.getPerfLog().beginIteration(
				"AbstractRsProcessor::ReadingResultSet");
			int len = 0;
			// Every row is kept, because processRecord never returns null.
			while( rs.next() )
			{
				len++;
				val = processRecord( context, rs );
				if( val != null )
				{
					vals.add( val );
				}
			}

		// With no rows the shared EMPTY_ARRAY itself is returned.
		Object[] newArray = vals.toArray( _arrayTypeObj );

		context.getPerfLog().endIteration(
				"AbstractRsProcessor::ReadingResultSet");

		return newArray;
	}

	/**
	 * A default value for index.
	 */
	public static int INDEX_DEFAULT_VALUE = -1;
	/**
	 * A default value for info.
	 */
	public static String INFO_DEFAULT_VALUE = "";


/**
 * Process a ResultSet object into one new object of type GenPfmPfiPerfIndex.
 * @param context context of the request
 * @param rs the ResultSet to process
 * @return the created GenPfmPfiPerfIndex object
 */
public GenPfmPfiPerfIndex processRecord( AustinContext context, ResultSet rs )
						throws AustinException, SQLException
	{
		int rst;
		String rstr;
		GenPfmPfiPerfIndex val =
							new GenPfmPfiPerfIndex(
					(rst = rs.getInt(1)) == 0 ? (rs.wasNull() ? INDEX_DEFAULT_VALUE : rst) : rst  ,	 
					(rstr = rs.getString(2)) == null ? INFO_DEFAULT_VALUE : rstr  ) ;	 
		return val;
	}

        /**
         * Execute a dynamic query returning GenPfmPfiPerfIndex objects.
         * @param context context of the request
         * @param fullQuery the actual SQL query
         * @return resulting objects from the query
         * @throws AustinException if unable to execute query
         */
        public static GenPfmPfiPerfIndex[] execDynQuery(
                AustinContext context, String fullQuery )
                throws AustinException
        {
                IQuery query = context.getDBContext().newQuery(fullQuery);
                return (GenPfmPfiPerfIndex[]) query.execute( inst() );
        }

	/**
	 * Execute insert on GenPfmPfiPerfIndex.
	 * @param context context of request.
	 * @param val the object to insert
	 * @return integer number of affected rows.
	 * @throws AustinException if unable to execute query
	 */
	public static int insert(AustinContext context,
	                            GenPfmPfiPerfIndex val ) throws AustinException
	{
                final String ERROR_MSG = "Failed to insert 'GenPfmPfiPerfIndex' object.";
		// set-up parameters: -----------------------------------------------
		int[] iParams = null;
		// insert binds only info, so the INSERT query must supply pfi_index itself, for example
		// from the sequence.
		String[] sParams = new String[1];
			sParams[0] = val.getInfo();
		java.sql.Timestamp[] tsParams = null;

		//--------------------------------------------------------------------
		int numInserted =
				context.getDBContext().executeUpdate(
						QueryXML.GEN_PFM_PFI_PERF_INDEX_INSERT,
						iParams, sParams, ERROR_MSG);
		if( numInserted == 0 )
		{
			throw new AustinException(ERROR_MSG);
		}
		return numInserted;
	}

	/**
	 * Execute insertAll on GenPfmPfiPerfIndex.
	 * @param context context of request.
	 * @param val the object to insert
	 * @return integer number of affected rows.
	 * @throws AustinException if unable to execute query
	 */
	public static int insertAll(AustinContext context,
	                            GenPfmPfiPerfIndex val ) throws AustinException
	{
                final String ERROR_MSG = "Failed to insert 'GenPfmPfiPerfIndex' object using insertAll().";
		// set-up parameters: -----------------------------------------------
		int[] iParams = new int[1];
			iParams[0] = val.getIndex();
		String[] sParams = new String[1];
			sParams[0] = val.getInfo();
		java.sql.Timestamp[] tsParams = null;

		//--------------------------------------------------------------------
		int numInserted =
				context.getDBContext().executeUpdate(
						QueryXML.GEN_PFM_PFI_PERF_INDEX_INSERTALL,
						iParams, sParams, ERROR_MSG);
		if( numInserted == 0 )
		{
			throw new AustinException(ERROR_MSG);
		}
		return numInserted;
	}

	/**
	 * Get next sequence number for GenPfmPfiPerfIndex.
	 * @param context context of request.  
	 * @return integer new sequence value.
	 * @throws AustinException if unable to get sequence.
	 */
	public static int getSequence( AustinContext context )
								throws AustinException
	{
                final String ERROR_MSG = "Failed to get sequence for 'GenPfmPfiPerfIndex'";
		IQuery query = context.getDBContext().newQuery(
							QueryXML.GEN_PFM_PFI_PERF_INDEX_GETSEQUENCE, 
							null, null );
		query.setErrMsg( ERROR_MSG );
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
	 * Execute getAll on GenPfmPfiPerfIndex.
	 * @param context context of request.
	 * @return array of GenPfmPfiPerfIndex objects in the DB.
	 * @throws AustinException if unable to execute query
	 */
	public static GenPfmPfiPerfIndex[] getAll(AustinContext context )
								throws AustinException
	{
		int[] iParams  = null;
		String[] sParams  = null;
		String ERROR_MSG = "Failed to execute 'getAll' on 'GenPfmPfiPerfIndex'.";

		IQuery query = context.getDBContext().newQuery(
						QueryXML.GEN_PFM_PFI_PERF_INDEX_GETALL, 
						iParams, sParams);
		query.setErrMsg(ERROR_MSG);
		return (GenPfmPfiPerfIndex[]) 
				query.execute(inst());
	}


	
private Object[] _arrayTypeObj;
private final void initFields()
{
	_arrayTypeObj = GenPfmPfiPerfIndex.EMPTY_ARRAY;
}
public GenPfmPfiPerfIndexTable() { initFields(); }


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
