/*
 * Maps the trpt_rpi_report_instance table: static data lists its six columns and the SQL to drop,
 * create and alias it, and static methods turn rows into GenRptRpiReportInstance objects and send
 * objects back as parameters. Reads run a named or dynamic query with the shared instance from
 * inst(), whose process walks the result set and hands each row to processRecord. Writes and
 * deletes pass int and String parameter arrays to executeUpdate. All metadata sits in public
 * static maps and lists, filled once when the class loads and shared by every instance.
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

/*
 * Table:	 trpt_rpi_report_instance
 */
public class GenRptRpiReportInstanceTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(		GenRptRpiReportInstanceTable.class.getName());
	/**
	 * The static block below adds nothing to indexes, indexList or indexInfo, so lookups through
	 * them find no entry unless other code fills them.
	 */
	public 	static HashMap indexes = new HashMap();
	public 	static ArrayList indexList = new ArrayList();
	/**
	 * One map per column with keys NAME, TYPE and LENGTH, listed in the same order as the
	 * result-set positions 1 to 6 that processRecord reads.
	 */
	public 	static ArrayList tableColumns = new ArrayList();
	public	static HashMap tableInfo = new HashMap();
	public	static HashMap indexInfo = new HashMap();

 	/**
 	 * Single processor handed to every query in this class; its constructor only sets the typed
 	 * empty array, so it keeps no per-query state.
 	 */
 	private static GenRptRpiReportInstanceTable _inst = new GenRptRpiReportInstanceTable(); 

	static 
	{
		HashMap map;

		//	Column definitions.
		map = new HashMap();
		map.put("NAME", "rpi_company_id");
		map.put("TYPE", "number");
		map.put("LENGTH", "9, 0");
		tableColumns.add(map);

		map = new HashMap();
		map.put("NAME", "rpi_report_instance_id");
		map.put("TYPE", "number");
		map.put("LENGTH", "9, 0");
		tableColumns.add(map);

		map = new HashMap();
		map.put("NAME", "rpi_type");
		map.put("TYPE", "varchar2");
		map.put("LENGTH", "80");
		tableColumns.add(map);

		map = new HashMap();
		map.put("NAME", "rpi_name");
		map.put("TYPE", "varchar2");
		map.put("LENGTH", "80");
		tableColumns.add(map);

		map = new HashMap();
		map.put("NAME", "rpi_destination_id");
		map.put("TYPE", "number");
		map.put("LENGTH", "9, 0");
		tableColumns.add(map);

		map = new HashMap();
		map.put("NAME", "rpi_job_id");
		map.put("TYPE", "number");
		map.put("LENGTH", "9, 0");
		tableColumns.add(map);


		//	Sql for the table.
		tableInfo.put("DROP_STMT", 
			"\n drop table trpt_rpi_report_instance cascade constraints;");
		// The stored text keeps a {0} placeholder between the closing parenthesis and the
		// semicolon, and getCreateSql returns it in that form.
		tableInfo.put("CREATE_STMT", 
			"\n create table trpt_rpi_report_instance\n"+
			" ( \n"+
			"     rpi_company_id                number(9, 0),\n"+
			"     rpi_report_instance_id        number(9, 0),\n"+
			"     rpi_type                      varchar2(80),\n"+
			"     rpi_name                      varchar2(80),\n"+
			"     rpi_destination_id            number(9, 0),\n"+
			"     rpi_job_id                    number(9, 0)\n"+
			" ) {0}\n"+
			" ;\n ");
		// Drops the synonym rpi and then recreates it for the table, and both statements are held
		// together in one string.
		tableInfo.put("SYNONYM_STMT", 
			"\n drop synonym rpi;\n"+
			" create synonym rpi for trpt_rpi_report_instance;\n"+
			" \n ");
	}


//------------------------------------------------------------------------------
	//	Helpful methods for meta data.
	public String getTableName()	{	return "trpt_rpi_report_instance";	} 

	public ArrayList getColumns()	{	return tableColumns;	}

	public HashMap getIndexes()	{	return indexes;	}

	public ArrayList getIndexList()	{	return indexList;	}

	/**
	 * Returns the TYPE entry from the index's info map; a name with no entry in indexInfo gives
	 * null.
	 */
	public String getIndexType(String indexName)
	{
		HashMap map = (HashMap) indexInfo.get(indexName);
		if (null != map) {
			return (String) map.get("TYPE");
		}
		return null;
	}

	/**
	 * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique. Calling equals on the literals
	 * lets a null type, such as for an unknown index, yield false instead of throwing.
	 */
	public boolean isIndexUnique(String indexName)
	{
		boolean result = false;
		String type = getIndexType(indexName);
		if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns the column list stored under the index name in indexes, or null when there is none.
	 */
	public ArrayList getIndexColumns(String indexName)	{	return (ArrayList) getIndexes().get(indexName);	}

	public String getDropSql() 
	{
		if (null != tableInfo) return (String) tableInfo.get("DROP_STMT");
		return null;
	}

	public String getCreateSql() 
	{
		if (null != tableInfo) return (String) tableInfo.get("CREATE_STMT");
		return null;
	}

	public String getSynonymSql() 
	{
		if (null != tableInfo) return (String) tableInfo.get("SYNONYM_STMT");
		return null;
	}

	/**
	 * Returns the index's DROP_STMT entry, or null when the name has no entry in indexInfo;
	 * getIndexCreateSql follows the same pattern for CREATE_STMT.
	 */
	public String getIndexDropSql(String indexName) 
	{
		HashMap map = (HashMap) indexInfo.get(indexName);
		if (null != map) {
			return (String) map.get("DROP_STMT");
		} else {
			return null;
		}
	}

	public String getIndexCreateSql(String indexName) 
	{
		HashMap map = (HashMap) indexInfo.get(indexName);
		if (null != map) {
			return (String) map.get("CREATE_STMT");
		} else {
			return null;
		}
	}

//------------------------------------------------------------------------------
	//	Helpful methods for getting access to this object.
	static public IRsProcessor inst()	{	return _inst;	}

	/**
	 * Builds one object per remaining row through processRecord and skips null results. Passing
	 * the empty GenRptRpiReportInstance array to toArray makes ArrayList return a new array of
	 * that element type, which is what lets callers cast the result to GenRptRpiReportInstance[].
	 * A result with no rows gives a zero-length array, not null.
	 */
	public Object process(AustinContext ctx, ResultSet rs) 
		throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			GenRptRpiReportInstance obj = processRecord(ctx, rs);
			if (null != obj) results.add(obj);
		}
		Object[] objArray = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

		return objArray;
	}
	/**
	 * Reads columns by position, so any query given to this processor must select company id,
	 * report instance id, type, name, destination id and job id in that order. SQL NULLs are
	 * replaced by the class default constants.
	 */
	public GenRptRpiReportInstance processRecord(AustinContext ctx, ResultSet rs) 
		throws AustinException, SQLException
	{
		int i;
		String str;
		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 to tell a
		// stored 0 from NULL: a NULL company id becomes -1, while a stored 0 stays 0.
		int iRpiCompanyId = ((i = rs.getInt(1)) == 0 && rs.wasNull()) ?
			GenRptRpiReportInstanceTable.COMPANY_ID_DEFAULT_VALUE : i;
		int iRpiReportInstanceId = ((i = rs.getInt(2)) == 0 && rs.wasNull()) ?
			GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE : i;
		// getString already returns null for SQL NULL, so no wasNull call is needed here, and a
		// NULL type becomes the empty string.
		String strRpiType = ((str = rs.getString(3)) == null) ?
			GenRptRpiReportInstanceTable.TYPE_DEFAULT_VALUE : str;
		String strRpiName = ((str = rs.getString(4)) == null) ?
			GenRptRpiReportInstanceTable.NAME_DEFAULT_VALUE : str;
		int iRpiDestinationId = ((i = rs.getInt(5)) == 0 && rs.wasNull()) ?
			GenRptRpiReportInstanceTable.DESTINATION_ID_DEFAULT_VALUE : i;
		int iRpiJobId = ((i = rs.getInt(6)) == 0 && rs.wasNull()) ?
			GenRptRpiReportInstanceTable.JOB_ID_DEFAULT_VALUE : i;
		return new GenRptRpiReportInstance(iRpiCompanyId, iRpiReportInstanceId, strRpiType, strRpiName, iRpiDestinationId, iRpiJobId);
	}

	/**
	 * Runs caller-supplied SQL text as given; its select list must follow the column order that
	 * processRecord expects.
	 */
	public static GenRptRpiReportInstance[] execDynQuery(AustinContext ctx, String sql) 
		throws AustinException
	{
		IQuery qry = ctx.getDBContext().newQuery(sql);
		return( (GenRptRpiReportInstance[]) qry.execute(inst()) );
	}


	/**
	 * Leaves out the report instance id: the int parameters are the company, destination and job
	 * ids and the strings are type and name, in that fixed order. A row count of 0 is turned into
	 * an AustinException, so this method never returns 0.
	 */
	public static int insert(AustinContext ctx,
		GenRptRpiReportInstance obj) 
		throws AustinException
	{
		String msg = "Failed to insert 'GenRptRpiReportInstance' object.";
		int[] intParms = new int[3];
		intParms[0] = obj.getCompanyId();
		intParms[1] = obj.getDestinationId();
		intParms[2] = obj.getJobId();
		String[] strParms = new String[2];
		strParms[0] = obj.getType();
		strParms[1] = obj.getName();
		int iUpdateResult = ctx.getDBContext().executeUpdate( austin.db.QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_INSERT, intParms, strParms, msg );
		if (0 == iUpdateResult) throw new AustinException(msg);
		return( iUpdateResult );
	}

	/**
	 * Same as insert but also passes the report instance id, giving four int parameters: company,
	 * report instance, destination and job ids.
	 */
	public static int insertAll(AustinContext ctx,
		GenRptRpiReportInstance obj) 
		throws AustinException
	{
		String msg = "Failed to insert 'GenRptRpiReportInstance' object using insertAll().";
		int[] intParms = new int[4];
		intParms[0] = obj.getCompanyId();
		intParms[1] = obj.getReportInstanceId();
		intParms[2] = obj.getDestinationId();
		intParms[3] = obj.getJobId();
		String[] strParms = new String[2];
		strParms[0] = obj.getType();
		strParms[1] = obj.getName();
		int iUpdateResult = ctx.getDBContext().executeUpdate( austin.db.QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_INSERTALL, intParms, strParms, msg );
		if (0 == iUpdateResult) throw new AustinException(msg);
		return( iUpdateResult );
	}

	/**
	 * Runs the parameterless sequence query through Int1DProcessor, which yields an int array. Any
	 * result other than exactly one value throws, so both an empty result and several rows fail.
	 */
	public static int getSequence(AustinContext ctx) 
		throws AustinException
	{
		String msg = "Failed to get sequence for 'GenRptRpiReportInstance'";
		int sql = QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETSEQUENCE;
		IQuery qry = ctx.getDBContext().newQuery(sql, null, null);
		qry.setErrMsg(msg);
		int[] iReportInstanceId = (int[]) qry.execute(austin.db.Int1DProcessor.inst());
		if( iReportInstanceId.length != 1 ) throw new AustinException(msg);
		return iReportInstanceId[0];
	}

	/**
	 * Looks up by the pair of company id and report instance id. No row gives null, one row gives
	 * that object, and two or more rows throw.
	 */
	public static GenRptRpiReportInstance getById(AustinContext ctx, 
		int iCompanyId, int iReportInstanceId) 
		throws AustinException
	{
 		int[] intParms = {  iCompanyId, iReportInstanceId  };
		String[] strParms = null;
		String msg = "Failed to execute 'getById' on 'GenRptRpiReportInstance'.";
		IQuery qry = ctx.getDBContext().newQuery(QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETBYID, intParms, strParms);
		qry.setErrMsg(msg);
		GenRptRpiReportInstance obj;
		GenRptRpiReportInstance[] obs = (GenRptRpiReportInstance[])qry.execute(_inst);
		if( obs.length > 1 ) throw new AustinException("Too many values returned by GenRptRpiReportInstance.getById(...).");
		obj = (obs.length == 1) ? obs[0] : null;
		return obj;
	}

	/**
	 * Returns the affected row count as it is; unlike insert, deleting zero rows is not treated as
	 * an error.
	 */
	public static int delById(AustinContext ctx, 
		int iCompanyId, int iReportInstanceId) 
		throws AustinException
	{
 		int[] intParms = {  iCompanyId, iReportInstanceId  };
		String msg = "Failed to execute 'delById' on 'GenRptRpiReportInstance'.";
		return( ctx.getDBContext().executeUpdate( austin.db.QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_DELBYID, intParms, null, msg ) );
	}

	/**
	 * Returns every row for the company, as a zero-length array when the company has none.
	 */
	public static GenRptRpiReportInstance[] getByCompany(AustinContext ctx, 
		int iCompanyId) 
		throws AustinException
	{
 		int[] intParms = {  iCompanyId  };
		String[] strParms = null;
		String msg = "Failed to execute 'getByCompany' on 'GenRptRpiReportInstance'.";
		IQuery qry = ctx.getDBContext().newQuery(QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETBYCOMPANY, intParms, strParms);
		qry.setErrMsg(msg);
		return( (GenRptRpiReportInstance[]) qry.execute(_inst) );
	}

	/**
	 * Matches on company id plus name. As with getById, no match gives null and more than one
	 * matching row throws.
	 */
	public static GenRptRpiReportInstance getByName(AustinContext ctx, 
		int iCompanyId, String strName) 
		throws AustinException
	{
 		int[] intParms = {  iCompanyId  };
		String[] strParms = {  strName  };
		String msg = "Failed to execute 'getByName' on 'GenRptRpiReportInstance'.";
		IQuery qry = ctx.getDBContext().newQuery(QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETBYNAME, intParms, strParms);
		qry.setErrMsg(msg);
		GenRptRpiReportInstance obj;
		GenRptRpiReportInstance[] obs = (GenRptRpiReportInstance[])qry.execute(_inst);
		if( obs.length > 1 ) throw new AustinException("Too many values returned by GenRptRpiReportInstance.getByName(...).");
		obj = (obs.length == 1) ? obs[0] : null;
		return obj;
	}



//------------------------------------------------------------------------------
	//	Helpful constants.

	public static int COMPANY_ID_DEFAULT_VALUE	= -1;
	/**
	 * These values stand in for SQL NULLs in processRecord. They are not final, so changing one
	 * changes how later reads map NULLs.
	 */
	public static int REPORT_INSTANCE_ID_DEFAULT_VALUE	= -1;
	public static String TYPE_DEFAULT_VALUE	= "";
	public static String NAME_DEFAULT_VALUE	= "";
	public static int DESTINATION_ID_DEFAULT_VALUE	= -1;
	public static int JOB_ID_DEFAULT_VALUE	= -1;


//------------------------------------------------------------------------------
//	End helpful constants.

	//	For array of objects.
	private Object[] _arrayTypeObj;

	/**
	 * Sets the typed empty array that process passes to toArray; the constructor calls this so it
	 * is in place before any query runs.
	 */
	private final void initFields()
	{
		_arrayTypeObj = GenRptRpiReportInstance.EMPTY_ARRAY;
	}

	public	GenRptRpiReportInstanceTable()	{	initFields();	}


}
