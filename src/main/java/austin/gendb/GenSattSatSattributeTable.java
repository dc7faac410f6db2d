/*
 * Maps the tsatt_sat_sattribute table to GenSattSatSattribute objects, with static data for its
 * four columns and the SQL to drop, create and alias it. Reads run dynamic SQL with the shared
 * instance from inst(), whose process loops over the result set and converts each row through
 * processRecord. The one write method, insert, sends one int and three String parameters to
 * executeUpdate. All metadata sits in public static collections that are filled once when the
 * class loads.
 */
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

/*
 * Table:	 tsatt_sat_sattribute
 */
public class GenSattSatSattributeTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(		GenSattSatSattributeTable.class.getName());
	/**
	 * The static block adds nothing to indexes, indexList or indexInfo, so index lookups find no
	 * entry unless other code fills them.
	 */
	public 	static HashMap indexes = new HashMap();
	public 	static ArrayList indexList = new ArrayList();
	/**
	 * Column maps are listed in the same order as result-set positions 1 to 4 read by
	 * processRecord: supplier id, name, value1, value2.
	 */
	public 	static ArrayList tableColumns = new ArrayList();
	public	static HashMap tableInfo = new HashMap();
	public	static HashMap indexInfo = new HashMap();

 	/**
 	 * Single processor passed to every query here; its constructor only sets the typed empty
 	 * array.
 	 */
 	private static GenSattSatSattributeTable _inst = new GenSattSatSattributeTable(); 

	static 
	{
		HashMap map;

		//	Column definitions.
		map = new HashMap();
		map.put("NAME", "sat_supplier_id");
		map.put("TYPE", "number");
		map.put("LENGTH", "9,0");
		tableColumns.add(map);

		map = new HashMap();
		map.put("NAME", "sat_name");
		map.put("TYPE", "varchar2");
		map.put("LENGTH", "100");
		tableColumns.add(map);

		map = new HashMap();
		map.put("NAME", "sat_value1");
		map.put("TYPE", "varchar2");
		map.put("LENGTH", "100");
		tableColumns.add(map);

		map = new HashMap();
		map.put("NAME", "sat_value2");
		map.put("TYPE", "varchar2");
		map.put("LENGTH", "100");
		tableColumns.add(map);


		//	Sql for the table.
		tableInfo.put("DROP_STMT", 
			"\n drop table tsatt_sat_sattribute cascade constraints;");
		// The stored text keeps a {0} placeholder between the closing parenthesis and the
		// semicolon, and getCreateSql returns it in that form.
		tableInfo.put("CREATE_STMT", 
			"\n create table tsatt_sat_sattribute\n"+
			" ( \n"+
			"     sat_supplier_id               number(9,0),\n"+
			"     sat_name                      varchar2(100),\n"+
			"     sat_value1                    varchar2(100),\n"+
			"     sat_value2                    varchar2(100)\n"+
			" ) {0}\n"+
			" ;\n ");
		// Drops the synonym sat and then recreates it for this table, and both statements are held
		// in one string.
		tableInfo.put("SYNONYM_STMT", 
			"\n drop synonym sat;\n"+
			" create synonym sat for tsatt_sat_sattribute;\n"+
			" \n ");
	}


//------------------------------------------------------------------------------
	//	Helpful methods for meta data.
	public String getTableName()	{	return "tsatt_sat_sattribute";	} 

	public ArrayList getColumns()	{	return tableColumns;	}

	public HashMap getIndexes()	{	return indexes;	}

	public ArrayList getIndexList()	{	return indexList;	}

	public String getIndexType(String indexName)
	{
		HashMap map = (HashMap) indexInfo.get(indexName);
		if (null != map) {
			return (String) map.get("TYPE");
		}
		return null;
	}

	/**
	 * True only for the types UNIQUE_INDEX or UNIQUE_KEY. An index unknown to indexInfo has a null
	 * type and yields false.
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
	 * Converts every remaining row through processRecord and keeps non-null results. Passing the
	 * empty GenSattSatSattribute array to toArray returns an array of that element type, so
	 * execDynQuery's cast holds. No rows gives a zero-length array.
	 */
	public Object process(AustinContext ctx, ResultSet rs) 
		throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			GenSattSatSattribute obj = processRecord(ctx, rs);
			if (null != obj) results.add(obj);
		}
		Object[] objArray = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

		return objArray;
	}
	/**
	 * Reads by position, so the query must select supplier id, name, value1 and value2 in that
	 * order.
	 */
	public GenSattSatSattribute processRecord(AustinContext ctx, ResultSet rs) 
		throws AustinException, SQLException
	{
		int i;
		String str;
		// A NULL supplier id reads as 0 with wasNull true and becomes -1; a stored 0 has wasNull
		// false and stays 0.
		int iSatSupplierId = ((i = rs.getInt(1)) == 0 && rs.wasNull()) ?
			GenSattSatSattributeTable.SUPPLIER_ID_DEFAULT_VALUE : i;
		// getString gives null for SQL NULL, which is replaced by the empty string; the same holds
		// for both value columns.
		String strSatName = ((str = rs.getString(2)) == null) ?
			GenSattSatSattributeTable.NAME_DEFAULT_VALUE : str;
		String strSatValue1 = ((str = rs.getString(3)) == null) ?
			GenSattSatSattributeTable.VALUE1_DEFAULT_VALUE : str;
		String strSatValue2 = ((str = rs.getString(4)) == null) ?
			GenSattSatSattributeTable.VALUE2_DEFAULT_VALUE : str;
		return new GenSattSatSattribute(iSatSupplierId, strSatName, strSatValue1, strSatValue2);
	}

	/**
	 * Runs caller-supplied SQL as given; its select list must match the column order in
	 * processRecord.
	 */
	public static GenSattSatSattribute[] execDynQuery(AustinContext ctx, String sql) 
		throws AustinException
	{
		IQuery qry = ctx.getDBContext().newQuery(sql);
		return( (GenSattSatSattribute[]) qry.execute(inst()) );
	}


	/**
	 * The only int parameter is the supplier id, and the strings are name, value1 and value2, in
	 * that order. A row count of 0 becomes an AustinException, so this method never returns 0.
	 */
	public static int insert(AustinContext ctx,
		GenSattSatSattribute obj) 
		throws AustinException
	{
		String msg = "Failed to insert 'GenSattSatSattribute' object.";
		int[] intParms = new int[1];
		intParms[0] = obj.getSupplierId();
		String[] strParms = new String[3];
		strParms[0] = obj.getName();
		strParms[1] = obj.getValue1();
		strParms[2] = obj.getValue2();
		int iUpdateResult = ctx.getDBContext().executeUpdate( austin.db.QueryXML.GEN_SATT_SAT_SATTRIBUTE_INSERT, intParms, strParms, msg );
		if (0 == iUpdateResult) throw new AustinException(msg);
		return( iUpdateResult );
	}







//------------------------------------------------------------------------------
	//	Helpful constants.

	public static int SUPPLIER_ID_DEFAULT_VALUE	= -1;
	/**
	 * These values stand in for SQL NULLs in processRecord. They are not final, so changing one
	 * changes later reads.
	 */
	public static String NAME_DEFAULT_VALUE	= "";
	public static String VALUE1_DEFAULT_VALUE	= "";
	public static String VALUE2_DEFAULT_VALUE	= "";


//------------------------------------------------------------------------------
//	End helpful constants.

	//	For array of objects.
	private Object[] _arrayTypeObj;

	/**
	 * Sets the typed empty array that process passes to toArray; the constructor calls this before
	 * the instance is used for any query.
	 */
	private final void initFields()
	{
		_arrayTypeObj = GenSattSatSattribute.EMPTY_ARRAY;
	}

	public	GenSattSatSattributeTable()	{	initFields();	}


}
