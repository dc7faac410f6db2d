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
import java.util.HashMap;

/**
 * Table descriptor and result-set reader for tctg_dsd_data_source_details. The column, index and
 * statement maps are static and filled once in the static block, so every instance shares the same
 * metadata.
 */
public class GenCtgDsdDataSourceDetailsTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenCtgDsdDataSourceDetailsTable.class.getName());
	
	public static HashMap indexes = new HashMap();
	
	public static ArrayList indexList = new ArrayList();
	
	public static ArrayList tableColumns = new ArrayList();
	
	public static HashMap tableInfo = new HashMap();
	
	public static HashMap indexInfo = new HashMap();
	 
	/**
	 * Created during static initialization, before the static block below runs. Its constructor
	 * only reads GenCtgDsdDataSourceDetails.EMPTY_ARRAY, so it does not depend on the maps or
	 * default values set later.
	 */
	private static GenCtgDsdDataSourceDetailsTable _inst = new GenCtgDsdDataSourceDetailsTable();

	static 
	{
		HashMap column1 = new HashMap();
		column1.put("NAME","dsd_datasource_id");column1.put("TYPE","number");column1.put("LENGTH","9");
		tableColumns.add(column1);
	
		HashMap column2 = new HashMap();
		column2.put("NAME","dsd_company_id");column2.put("TYPE","number");column2.put("LENGTH","9");
		tableColumns.add(column2);
	
		HashMap column3 = new HashMap();
		column3.put("NAME","dsd_name");column3.put("TYPE","varchar2");column3.put("LENGTH","50");
		tableColumns.add(column3);
	
		HashMap column4 = new HashMap();
		column4.put("NAME","dsd_value");column4.put("TYPE","varchar2");column4.put("LENGTH","2000");
		tableColumns.add(column4);
	
		tableInfo.put("DROP_STMT","\n drop table tctg_dsd_data_source_details cascade constraints;");
		// The {0} placeholder after the closing parenthesis is left for a caller to fill with a
		// storage clause. The caller must substitute it before the statement is executed.
		tableInfo.put("CREATE_STMT","\n create table tctg_dsd_data_source_details\n ( \n     dsd_datasource_id             number(9),\n     dsd_company_id                number(9),\n     dsd_name                      varchar2(50),\n     dsd_value                     varchar2(2000)\n ) {0}\n ;\n ");
		// The synonym script drops before it creates, so the first run fails on the drop when no
		// synonym dsd exists yet.
		tableInfo.put("SYNONYM_STMT","\n drop synonym dsd;\n create synonym dsd for tctg_dsd_data_source_details;\n \n ");
	
		// The column order of the index is datasource, name, company. That order serves
		// getByDatasource and getByNameDatasource, which filter on the leading columns.
		ArrayList indexColumn1 = new ArrayList();
		HashMap indexColumnInfo1 = new HashMap();
		indexColumn1.add("DSD_DATASOURCE_ID");
		indexColumn1.add("DSD_NAME");
		indexColumn1.add("DSD_COMPANY_ID");
		indexes.put("ICTG_DSD_0",indexColumn1);
		// indexList keeps insertion order because the HashMap does not. Any index added to indexes
		// must also be added here, or getIndexList will not report it.
		indexList.add("ICTG_DSD_0");
		indexColumnInfo1.put("TYPE","NON_UNIQUE_INDEX");
		indexColumnInfo1.put("DROP_STMT","drop index ictg_dsd_0;");
		indexColumnInfo1.put("CREATE_STMT","create index ictg_dsd_0 on tctg_dsd_data_source_details (\n         dsd_datasource_id,\n         dsd_name,\n         dsd_company_id\n )\n {0};");
		indexInfo.put("ICTG_DSD_0",indexColumnInfo1);
	
		// These defaults are assigned here, after the field declarations further down, because
		// static initializers run in source order. They stand in for SQL NULL in processRecord.
		DATASOURCE_ID_DEFAULT_VALUE = -1;
		COMPANY_ID_DEFAULT_VALUE = -1;
		NAME_DEFAULT_VALUE = "";
		VALUE_DEFAULT_VALUE = "";
	}

	/**
	  * Typed empty array used by process() to build the result array.
	  */
	private Object[] _arrayTypeObj;
	
	/**
	 * Returns the full table name. 
	 * @return	String The full table name.
   */
	public String getTableName() {return "tctg_dsd_data_source_details";} 

	/**
	 * Returns table column list. 
	 * @return	ArrayList Array of HashMaps. Each hashmap contains keys:
	 * "NAME", "TYPE", "LENGTH" identifying respectively the column
	 * name, type and length.
	 */
	public ArrayList getColumns() {return tableColumns;}

	/**
	 * Returns the list of all our indexes.
	 * @return	HashMap Our indexes.
	 */
	public HashMap getIndexes() {return indexes;}

	/**
	 * Returns the name (keys of indexes hashmap) of all our indexes.
	 * This impl ensures that entries come in same order as index 
	 * init in the static initializer.
	 * @return	ArrayList Our indexes in same order as added to hashmap.
	 */
	public ArrayList getIndexList() {return indexList;}

	/** 
	 * Provides the <code>IndexType</code> associated with given index.
	 * @param 	name	The name of index queried.
	 * @return 	String 	The type of index identified by given name. <code>null</code> 
	 * is index with such specific name cannot be found.
	 * Valid values are "UNIQUE_INDEX", "NON_UNIQUE_INDEX", "UNIQUE_KEY".
	 */
	public String getIndexType (String name) 
	{
		HashMap indexColumnInfo = (HashMap) indexInfo.get(name);
		// A null result means the name is unknown. Index names are stored uppercase, so a
		// lowercase name such as "ictg_dsd_0" returns null.
		if (indexColumnInfo != null) {return (String) indexColumnInfo.get("TYPE");}
		else {return null;}
	}

	/**
	 * Tells if an index is <code>UNIQUE</code> or not.
	 * In dataBaseDefs <code>UNIQUE_INDEX</code> and <code>UNIQUE_KEY</code> 
	 * are considered to be <code>UNIQUE</code>.
	 * @param 	name		The name of index queried.
	 * @return 	boolean 	<code>true</code> if identified index is <code>UNIQUE</code>.
	 * <code>false</code> otherwise.
	 */
	public boolean isIndexUnique (String name)
	{
		// A null type from an unknown name gives false, because the equals checks are written
		// constant-first.
		String type = getIndexType(name);
		return 
			"UNIQUE_INDEX".equals(type) ||
			"UNIQUE_KEY".equals(type);
	}

	/**
	 * Gives the list of columns attached to an index. Values
	 * returned are the column names. list order is logical columns
	 * order in index definition.
	 * @param 	name	The name of index queried.
	 * @return 	ArrayList 	An array of column names.. <code>null</code> 
	 * is index with such specific name cannot be found.
	 */
	public ArrayList getIndexColumns(String name)
	{
		return (ArrayList) getIndexes().get(name);
	}

	/**
	 * Return table drop SQL statement.
	 * @return String Table drop SQL statement (null if not found).
	 */
	public String getDropSql()
	{
		String returned = null;
		if (tableInfo != null)
		{
			returned = (String) tableInfo.get("DROP_STMT");
		}	
		return returned;
	}

	/**
	 * Return table create SQL statement.
	 * @return String Table create SQL statement (null if not found).
	 */
	public String getCreateSql()
	{
		String returned = null;
		if (tableInfo != null)
		{
			returned = (String) tableInfo.get("CREATE_STMT");
		}	
		return returned;
	}
	
	/**
	 * Return table synonym SQL statement.
	 * @return String Table synonym SQL statement (null if not found).
	 */
	public String getSynonymSql()
	{
		String returned = null;
		if (tableInfo != null)
		{
			returned = (String) tableInfo.get("SYNONYM_STMT");
		}	
		return returned;
	}

	/**
	 * Return index drop SQL statement for given index.
	 * @return String index drop SQL statement (null if not found).
	 */
	public String getIndexDropSql(String index)
	{
		String returned = null;

		HashMap indexColumnInfo = (HashMap) indexInfo.get(index);
		if (indexColumnInfo != null)
		{
			returned = (String) indexColumnInfo.get("DROP_STMT");
		}	
		return returned;
	}

	/**
	 * Return index creation SQL statement for given index.
	 * @return String index creation SQL statement (null if not found).
	 */
	public String getIndexCreateSql(String index)
	{
		String returned = null;
		
		HashMap indexColumnInfo = (HashMap) indexInfo.get(index);
		if (indexColumnInfo != null)
		{
			returned = (String) indexColumnInfo.get("CREATE_STMT");
		}	
		return returned;
	}
	
	/**
	 * Returns the shared IRsProcessor instance for this table.
	 * @return IRsProcessor instance.
	 */
	public	static IRsProcessor inst() { return (IRsProcessor) _inst; }

	/**
	 * Table result set engine. To be used to read table objects from result 
	 * set. Used by GenCtgDsdDataSourceDetails object.
	 * @param 	context An austin context instance.
	 * @param 	rs	Populated JDBC result set.
	 * @throws 	AustinException if problem processing result list.
	 * @throws 	SQLException if problem reading result set.
	 * @return	GenCtgDsdDataSourceDetails Array of retrieved objects.
	 */
	public Object process(AustinContext context, ResultSet rs) throws	AustinException, SQLException
	{
		ArrayList objects = new ArrayList();
		int rsIter = 0;

		context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
		
		// Every row is kept, since processRecord never returns null here. rsIter counts rows but
		// is not read afterwards.
		while (rs.next())
		{
			rsIter++;
			GenCtgDsdDataSourceDetails object = processRecord(context, rs);
			if (object != null) 
			{
				objects.add(object);
			}			
		}
		
		// Passing the typed empty array makes toArray return GenCtgDsdDataSourceDetails[]. The
		// callers cast the result to that array type, so a plain Object[] would fail the cast with
		// a ClassCastException.
		Object[] arrayObj = objects.toArray(_arrayTypeObj);
		
		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

		return arrayObj;
   	}

	/**
	 * Maps one row by column position: 1 datasource id, 2 company id, 3 name, 4 value. The select
	 * behind each query must return columns in this order.
	 */
	public GenCtgDsdDataSourceDetails processRecord (AustinContext context, ResultSet rs) throws AustinException, SQLException
	{
		// Each column is read once; SQL NULLs map to the default values
		int datasourceId = rs.getInt(1);
		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A stored
		// 0 stays 0, while a NULL becomes -1.
		if ((datasourceId == 0) && rs.wasNull()) datasourceId = DATASOURCE_ID_DEFAULT_VALUE;
		int companyId = rs.getInt(2);
		if ((companyId == 0) && rs.wasNull()) companyId = COMPANY_ID_DEFAULT_VALUE;
		String name = rs.getString(3);
		if (name == null) name = NAME_DEFAULT_VALUE;
		String value = rs.getString(4);
		if (value == null) value = VALUE_DEFAULT_VALUE;
		return new GenCtgDsdDataSourceDetails(datasourceId, companyId, name, value);
	}
	
	/**
	 * Executes given dynamic query without param.
	 * @param context An austin context instance.
	 * @param query string instance.
	 * @throws AustinException if problem processing result list.
	 * @return GenCtgDsdDataSourceDetails[]
	 */
	public static GenCtgDsdDataSourceDetails[] execDynQuery(AustinContext context, String query) throws AustinException
	{
		return (GenCtgDsdDataSourceDetails[]) context.getDBContext().newQuery(query).execute(inst());
	}
	
	/**
	 * Operation corresponding to dataBaseDefs operation.
	 * Should be called in a query. Throws an error if no
	 * update is done.
	 * @param context An austin context instance.
	 * @param inputObj a GenCtgDsdDataSourceDetails instance.
	 * @throws AustinException if problem executing insert.
	 * @return int the update count.
	 */
	public static int insert(AustinContext context, GenCtgDsdDataSourceDetails inputObj) throws AustinException
	{
		String errLog;
		int returned = 0;
		
		errLog = "Failed to insert 'GenCtgDsdDataSourceDetails' object.";
		
		// Ints and strings are passed in separate arrays. Their positions must match the parameter
		// order of the INSERT query: datasource id, company id, then name, value.
		int[] intParamArray = {inputObj.getDatasourceId(),inputObj.getCompanyId()};
		String[] strParamArray = {inputObj.getName(),inputObj.getValue()};
		
		returned = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_INSERT, intParamArray, strParamArray, errLog);
		
		// An insert that touches no row is treated as an error, not as a count of 0.
		if (returned == 0)
		{
			throw new AustinException(errLog);
		}
		return returned;
	}
	
	/**
	 * Operation corresponding to dataBaseDefs operation.
	 * Should be called in a query.
	 * @param context An austin context instance.
	 * @param dataSource Integer The primary key of searched datasource.
	 * @throws AustinException if problem executing delByDatasource.
	 * @return int the update count.
	 */
	public static int delByDatasource(AustinContext context, int dataSource) throws AustinException
	{
		String errLog;
		int returned = 0;

		errLog = "Failed to execute 'delByDatasource' on 'GenCtgDsdDataSourceDetails'.";
		
		int[] intParamArray = {dataSource};
		// A null string array means the query takes no string parameters.
		String[] strParamArray = null;
		
		returned = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_DELBYDATASOURCE, intParamArray, strParamArray, errLog);
		
		return returned;
	}
	
	/**
	 * Operation corresponding to dataBaseDefs operation.
	 * Should be called in a query. Throws an error if more
	 * than one record is found.
	 * @param context An austin context instance.
	 * @param dataSource Integer The primary key of searched datasource.
	 * @param name String The primary key of searched name.
	 * @throws AustinException if problem executing getByNameDatasource.
	 * @return GenCtgDsdDataSourceDetails. <code>null</code> if object not found.
	 */
	public static GenCtgDsdDataSourceDetails getByNameDatasource(AustinContext context, int dataSource, String name) throws AustinException
	{
		String errLog;
		GenCtgDsdDataSourceDetails[] returned;

		errLog = "Failed to execute 'getByNameDatasource' on 'GenCtgDsdDataSourceDetails'.";

		int[] intParamArray = {dataSource};
		String[] strParamArray = {name};		
		
		IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_GETBYNAMEDATASOURCE, intParamArray, strParamArray);
		query.setErrMsg(errLog);

 		returned = (GenCtgDsdDataSourceDetails[]) query.execute(inst());
		
		// More than one row for a datasource and name raises an error, since the non-unique index
		// does not prevent duplicates. No row returns null.
		if (returned.length > 1)
		{
			throw new AustinException("Too many values returned by GenCtgDsdDataSourceDetails.getByNameDatasource(...).");
		}
		else
		{
			if (returned.length == 1)
			{
				return returned[0];
			}
		 }	 
		return null;
	}
	
	/**
	 * Operation corresponding to dataBaseDefs operation.
	 * Should be called in a query.
	 * @param context An austin context instance.
	 * @param dataSource Integer The primary key of searched datasource.
	 * @throws AustinException if problem executing getByDatasource.
	 * @return GenCtgDsdDataSourceDetails[]
	 */
	public static GenCtgDsdDataSourceDetails[] getByDatasource(AustinContext context, int dataSource) throws AustinException
	{
		String errLog;
		GenCtgDsdDataSourceDetails[] returned;

		errLog = "Failed to execute 'getByDatasource' on 'GenCtgDsdDataSourceDetails'.";

		int[] intParamArray = {dataSource};
		String[] strParamArray = null;		
		
		IQuery query = context.getDBContext().newQuery(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_GETBYDATASOURCE, intParamArray, strParamArray);
		query.setErrMsg(errLog);

 		returned = (GenCtgDsdDataSourceDetails[]) query.execute(inst());
		
		return returned;
	}
	
	/**
	 * Operation corresponding to dataBaseDefs operation.
	 * Should be called in a query. Throws an error if no
	 * update is done.
	 * @param context An austin context instance.
	 * @param inputObj a GenCtgDsdDataSourceDetails instance.
	 * @throws AustinException if problem executing update.
	 * @return int the update count.
	 */
	public static int update(AustinContext context, GenCtgDsdDataSourceDetails inputObj) throws AustinException
	{
		String errLog;
		int returned = 0;
		
		errLog = "Failed to execute 'update' on 'GenCtgDsdDataSourceDetails'.";
		
		// Only the datasource id and name select the row, so company id is not part of the match.
		// The strings go value first, then name, which must match the UPDATE parameter order.
		int[] intParamArray = {inputObj.getDatasourceId()};
		String[] strParamArray = {inputObj.getValue(),inputObj.getName()};
		
		returned = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_UPDATE, intParamArray, strParamArray, errLog);
		
		// Zero updated rows raises an error, so updating a missing datasource and name pair fails.
		if (returned == 0)
		{
			throw new AustinException(errLog);
		}
		return returned;
	}
	
	// Default value for DatasourceId
	public static int DATASOURCE_ID_DEFAULT_VALUE;
	
	// Default value for CompanyId
	public static int COMPANY_ID_DEFAULT_VALUE;
	
	// Default value for Name
	public static String NAME_DEFAULT_VALUE;
	
	// Default value for Value
	public static String VALUE_DEFAULT_VALUE;

	/**
	 * Sets the array type used by process so results come back as GenCtgDsdDataSourceDetails[].
	 */
	private final void initFields() 
	{
		this._arrayTypeObj = GenCtgDsdDataSourceDetails.EMPTY_ARRAY;
	}

	public GenCtgDsdDataSourceDetailsTable() 
	{
		this.initFields();
	}

}
