/*
 * Describes the tusg_usg_usage_event table and converts its rows to and from GenUsgUsgUsageEvent
 * objects. The static block loads shared static structures with five column definitions, the drop,
 * create and synonym SQL, and the values that replace SQL NULL; the instance getters read them.
 * The instance from inst() is the row processor: a query calls process, which reads each row via
 * processRecord into a typed array. execDynQuery, getByCompany and getById all run their queries
 * that way, while insert binds a record's fields to a predefined statement.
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
import java.util.Date;
import java.util.HashMap;

public class GenUsgUsgUsageEventTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenUsgUsgUsageEventTable.class.getName());

	public String getTableName() { return "tusg_usg_usage_event"; }

	public static HashMap indexes = new HashMap();
	public ArrayList getColumns() { return tableColumns; }
	public HashMap getIndexes() { return indexes; }
	public static ArrayList indexList = new ArrayList();
	public ArrayList getIndexList() { return indexList; }

	/**
	 * Looks up the per-index map in indexInfo and returns its TYPE entry, or null when no map is
	 * stored under indexName.
	 */
	public String getIndexType(String indexName)
	{
		String type = null;
		HashMap indexNameInfo = (HashMap)indexInfo.get(indexName);
		if (indexNameInfo != null) type = (String)indexNameInfo.get("TYPE");
		return type;
	}

	/**
	 * A null type from an unknown index name matches neither string, so the result is false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		boolean isUnique = false;
		if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
		{ isUnique = true; }
		return isUnique;
	}

	public ArrayList getIndexColumns(String indexName)
	{
		// Returns the column list stored in indexes under indexName, or null if none is stored.
		return (ArrayList)getIndexes().get(indexName);
	}

	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	/**
	 * indexInfo maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT entries; the
	 * static block below adds none.
	 */
	public static HashMap indexInfo = new HashMap();

	public String getDropSql() { return tableInfo != null ? (String)tableInfo.get("DROP_STMT") : null; }
	public String getCreateSql() { return tableInfo != null ? (String)tableInfo.get("CREATE_STMT") : null; }
	public String getSynonymSql() { return tableInfo != null ? (String)tableInfo.get("SYNONYM_STMT") : null; }
	public String getIndexDropSql(String indexName)
	{
		String sql = null;
		HashMap indexNameInfo = (HashMap)indexInfo.get(indexName);
		if (indexNameInfo != null) sql = (String)indexNameInfo.get("DROP_STMT");
		return sql;
	}
	public String getIndexCreateSql(String indexName)
	{
		String sql = null;
		HashMap indexNameInfo = (HashMap)indexInfo.get(indexName);
		if (indexNameInfo != null) sql = (String)indexNameInfo.get("CREATE_STMT");
		return sql;
	}

	/**
	 * Built before the static block, which works because the constructor only reads
	 * GenUsgUsgUsageEvent.EMPTY_ARRAY.
	 */
	private static GenUsgUsgUsageEventTable _inst = new GenUsgUsgUsageEventTable();

	// registers the fields of the table

	static
	{
		// add columns

		{
			// Columns are registered as NAME, TYPE and LENGTH maps in table order; the varchar2
			// lengths 100 and 2000 match the limits the record's constructor applies to event name
			// and description.
			HashMap columnInfo = new HashMap();
			columnInfo.put("NAME", "usg_company_id");
			columnInfo.put("TYPE", "number");
			columnInfo.put("LENGTH", "9, 0");
			tableColumns.add(columnInfo);
		}

		{
			HashMap columnInfo = new HashMap();
			columnInfo.put("NAME", "usg_event_name");
			columnInfo.put("TYPE", "varchar2");
			columnInfo.put("LENGTH", "100");
			tableColumns.add(columnInfo);
		}

		{
			HashMap columnInfo = new HashMap();
			columnInfo.put("NAME", "usg_timestamp");
			columnInfo.put("TYPE", "date");
			columnInfo.put("LENGTH", "");
			tableColumns.add(columnInfo);
		}

		{
			HashMap columnInfo = new HashMap();
			columnInfo.put("NAME", "usg_user_id");
			columnInfo.put("TYPE", "number");
			columnInfo.put("LENGTH", "9, 0");
			tableColumns.add(columnInfo);
		}

		{
			HashMap columnInfo = new HashMap();
			columnInfo.put("NAME", "usg_description");
			columnInfo.put("TYPE", "varchar2");
			columnInfo.put("LENGTH", "2000");
			tableColumns.add(columnInfo);
		}

		// add table statements

		tableInfo.put("DROP_STMT", "\n drop table tusg_usg_usage_event cascade constraints;");

		// The column list repeats tableColumns; the {0} placeholder sits after the closing
		// parenthesis of the column list.
		tableInfo.put("CREATE_STMT", "\n create table tusg_usg_usage_event\n ( \n     usg_company_id                number(9, 0),\n     usg_event_name                varchar2(100),\n     usg_timestamp                 date,\n     usg_user_id                   number(9, 0),\n     usg_description               varchar2(2000)\n ) {0}\n ;\n ");

		// Holds two statements: drop the synonym usg, then recreate it for this table.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym usg;\n create synonym usg for tusg_usg_usage_event;\n \n ");

		// default values used for NULL columns

		COMPANY_ID_DEFAULT_VALUE = -1;
		EVENT_NAME_DEFAULT_VALUE = "";
		TIMESTAMP_DEFAULT_VALUE = (Date)null;
		USER_ID_DEFAULT_VALUE = -1;
		// These run before the declarations at the bottom are reached; those declarations have no
		// initializer, so the values set here stay, whereas adding one there would overwrite them.
		DESCRIPTION_DEFAULT_VALUE = "";
	}

	public static IRsProcessor inst() { return _inst; }

	/**
	 * Builds the result from every remaining row of rs, each converted by processRecord, inside a
	 * perf-log iteration.
	 */
	public Object process(AustinContext context, ResultSet rs)
				throws AustinException, SQLException
	{
		ArrayList recs = new ArrayList();
		int recIdx = 0;
		context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
		while (rs.next())
		{
			recIdx++;
			GenUsgUsgUsageEvent rec = processRecord(context, rs);
			if (rec != null)
			{
				recs.add(rec);
			}
		}
		// toArray with the zero-length typed array yields a GenUsgUsgUsageEvent array, which is
		// what lets the query methods cast the result; with no rows the shared EMPTY_ARRAY itself
		// is returned.
		Object[] objs = recs.toArray(_arrayTypeObj);
		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
		return objs;
	}

	private Object[] _arrayTypeObj;
	private final void initFields() { _arrayTypeObj = GenUsgUsgUsageEvent.EMPTY_ARRAY; }
	public GenUsgUsgUsageEventTable() { initFields(); }

	public GenUsgUsgUsageEvent processRecord(AustinContext context, ResultSet rs)
				throws AustinException, SQLException
	{
		// Columns are read by position 1 to 5 in constructor-argument order, so the selecting
		// query must list company id, event name, timestamp, user id and description in that
		// order.
		int rsIdx = 1;
		int companyId;
		String eventName;
		String timestamp;
		int userId;
		String description;
		// getInt gives 0 for SQL NULL, so wasNull, checked straight after each getInt, tells the
		// two apart: a NULL user id becomes -1, a stored 0 stays 0. The timestamp is read as a
		// string and converted by dateFromDB, with NULL giving a null Date.
		return new GenUsgUsgUsageEvent((companyId=rs.getInt(rsIdx++)) == 0 ? (rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:companyId):companyId
				, ((eventName=rs.getString(rsIdx++))==null?EVENT_NAME_DEFAULT_VALUE:eventName)
				, ((timestamp=rs.getString(rsIdx++))==null?TIMESTAMP_DEFAULT_VALUE:context.getDateContext().dateFromDB(new StringBuffer().append(timestamp).toString()))
				, (userId=rs.getInt(rsIdx++)) == 0 ? (rs.wasNull()?USER_ID_DEFAULT_VALUE:userId):userId
				, ((description=rs.getString(rsIdx++))==null?DESCRIPTION_DEFAULT_VALUE:description));
	}

	public static GenUsgUsgUsageEvent[] execDynQuery(AustinContext context, String query)
		throws AustinException
	{
		// Runs the given query text with this class as row processor and casts the typed array
		// that process returns.
		return (GenUsgUsgUsageEvent[])(context.getDBContext().newQuery(query).execute(GenUsgUsgUsageEventTable.inst()));
	}

	// insert method

	public static int insert(AustinContext context, GenUsgUsgUsageEvent rec)
		throws AustinException
	{
		String errMsg = "Failed to insert 'GenUsgUsgUsageEvent' object.";
		// Ints and strings go in separate arrays: company id then user id, and event name, the
		// formatJava4DBDateTime text of the timestamp, then description.
		int[] paramsInt = { rec.getCompanyId()
			, rec.getUserId()
		};
		String[] paramsStr = { rec.getEventName()
			, context.getDateContext().formatJava4DBDateTime(rec.getTimestamp())
			, rec.getDescription()
		};
		int nrRows = context.getDBContext()
			.executeUpdate(QueryXML.GEN_USG_USG_USAGE_EVENT_INSERT, paramsInt, paramsStr, errMsg);
		// An insert that changes no row is reported as an AustinException with the same message.
		if (nrRows == 0)
			throw new AustinException(errMsg);
		return nrRows;
	}

	// getby lookup methods

	/**
	* Runs the 'getByCompany' query.
	*
	* @param context AustinContext to use
	* @throws austin.error.AustinException Will be thrown for unexpected exceptions.
	**/
	public static GenUsgUsgUsageEvent[] getByCompany(AustinContext context, int companyId)
       	throws austin.error.AustinException 
   	{
		// companyId is the only bound parameter and there are no string parameters; when no row
		// matches, the caller gets the empty array rather than null.
		int[] paramsInt = { companyId };
		String[] paramsStr = null;
		String errMsg = "Failed to execute 'getByCompany' on 'GenUsgUsgUsageEvent'.";
		IQuery query = context.getDBContext().newQuery(QueryXML.GEN_USG_USG_USAGE_EVENT_GETBYCOMPANY, paramsInt, paramsStr);
		query.setErrMsg(errMsg);
		return (GenUsgUsgUsageEvent[])query.execute(inst());
	}

	/**
	* Runs the 'getById' query; returns null when no row matches.
	*
	* @param context AustinContext to use
	* @throws austin.error.AustinException Will be thrown for unexpected exceptions.
	**/
	public static GenUsgUsgUsageEvent getById(AustinContext context, int companyId, int eventId)
       	throws austin.error.AustinException 
   	{
		// companyId and eventId are bound in that order as int parameters.
		int[] paramsInt = { companyId, eventId };
		String[] paramsStr = null;
		String errMsg = "Failed to execute 'getById' on 'GenUsgUsgUsageEvent'.";
		IQuery query = context.getDBContext().newQuery(QueryXML.GEN_USG_USG_USAGE_EVENT_GETBYID, paramsInt, paramsStr);
		query.setErrMsg(errMsg);
		GenUsgUsgUsageEvent[] result = (GenUsgUsgUsageEvent[])query.execute(inst());
		// At most one row is accepted: for example two rows matching (7, 3) raise an
		// AustinException, one row is returned as the record, and none gives null.
		if (result.length > 1)
		{
			throw new AustinException("Too many values returned by GenUsgUsgUsageEvent.getById(...).");
		}
		if (result.length == 1)
			return result[0];
		return null;
	}

	static Class loadClass(String s, boolean flag)
    {
        try
        {
            // With flag true returns the named class, otherwise its component type, which is null
            // for a non-array class; a ClassNotFoundException becomes a NoClassDefFoundError,
            // which is unchecked.
            Class c = Class.forName(s);
            if (flag)
                return c;
            else
                return c.getComponentType();
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

	// static fields

	// field COMPANY_ID_DEFAULT_VALUE
	public static int COMPANY_ID_DEFAULT_VALUE;

	// field EVENT_NAME_DEFAULT_VALUE
	public static String EVENT_NAME_DEFAULT_VALUE;

	// field TIMESTAMP_DEFAULT_VALUE
	public static Date TIMESTAMP_DEFAULT_VALUE;

	// field USER_ID_DEFAULT_VALUE
	public static int USER_ID_DEFAULT_VALUE;

	// field DESCRIPTION_DEFAULT_VALUE
	public static String DESCRIPTION_DEFAULT_VALUE;
}
