/*
 * Describes the tucp_ucp_usage_detail table and maps its rows to GenUcpUcpUsageDetail objects. A
 * static block fills shared static lists and maps with the four column definitions, the drop,
 * create and synonym SQL, and the values that replace SQL NULL; the instance getters read those
 * shared structures. The instance from inst() is handed to a query as its row processor, and
 * insert binds a record's fields to a predefined statement.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IRsProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenUcpUcpUsageDetailTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenUcpUcpUsageDetailTable.class.getName());

	public String getTableName() { return "tucp_ucp_usage_detail"; }

	public static HashMap indexes = new HashMap();
	public ArrayList getColumns() { return tableColumns; }
	public HashMap getIndexes() { return indexes; }
	public static ArrayList indexList = new ArrayList();
	public ArrayList getIndexList() { return indexList; }

	/**
	 * Returns the TYPE entry of the map kept in indexInfo under indexName, or null when nothing is
	 * stored for that name; isIndexUnique treats only UNIQUE_INDEX and UNIQUE_KEY as unique, so an
	 * unknown name gives false.
	 */
	public String getIndexType(String indexName)
	{
		String type = null;
		HashMap indexNameInfo = (HashMap)indexInfo.get(indexName);
		if (indexNameInfo != null) type = (String)indexNameInfo.get("TYPE");
		return type;
	}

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
		return (ArrayList)getIndexes().get(indexName);
	}

	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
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
	 * Created before the static block runs, which works because the constructor only reads
	 * GenUcpUcpUsageDetail.EMPTY_ARRAY and needs none of the column data.
	 */
	private static GenUcpUcpUsageDetailTable _inst = new GenUcpUcpUsageDetailTable();

	// registers the fields of the table

	static
	{
		// add columns

		{
			// Each column is a map of NAME, TYPE and LENGTH strings added in table order; a number
			// length holds precision and scale, a date length is empty.
			HashMap columnInfo = new HashMap();
			columnInfo.put("NAME", "ucp_company_id");
			columnInfo.put("TYPE", "number");
			columnInfo.put("LENGTH", "9, 0");
			tableColumns.add(columnInfo);
		}

		{
			HashMap columnInfo = new HashMap();
			columnInfo.put("NAME", "ucp_usage_name");
			columnInfo.put("TYPE", "varchar2");
			columnInfo.put("LENGTH", "100");
			tableColumns.add(columnInfo);
		}

		{
			HashMap columnInfo = new HashMap();
			columnInfo.put("NAME", "ucp_usage_time");
			columnInfo.put("TYPE", "date");
			columnInfo.put("LENGTH", "");
			tableColumns.add(columnInfo);
		}

		{
			HashMap columnInfo = new HashMap();
			columnInfo.put("NAME", "ucp_usage_count");
			columnInfo.put("TYPE", "number");
			columnInfo.put("LENGTH", "9, 0");
			tableColumns.add(columnInfo);
		}

		// add table statements

		tableInfo.put("DROP_STMT", "\n drop table tucp_ucp_usage_detail cascade constraints;");

		tableInfo.put("CREATE_STMT", "\n create table tucp_ucp_usage_detail\n ( \n     ucp_company_id                number(9, 0),\n     ucp_usage_name                varchar2(100),\n     ucp_usage_time                date,\n     ucp_usage_count               number(9, 0)\n ) {0}\n ;\n ");

		tableInfo.put("SYNONYM_STMT", "\n drop synonym ucp;\n create synonym ucp for tucp_ucp_usage_detail;\n \n ");

		// default values used for NULL columns

		COMPANY_ID_DEFAULT_VALUE = -1;
		// These assignments run before the declarations at the end of the class are reached; as
		// those declarations carry no initializer the values set here stay, and giving them one
		// would overwrite these defaults.
		USAGE_NAME_DEFAULT_VALUE = "";
		USAGE_TIME_DEFAULT_VALUE = (Date)null;
		USAGE_COUNT_DEFAULT_VALUE = -1;
	}

	public static IRsProcessor inst() { return _inst; }

	/**
	 * Reads every remaining row of rs through processRecord, inside a perf-log iteration.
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
			GenUcpUcpUsageDetail rec = processRecord(context, rs);
			if (rec != null)
			{
				recs.add(rec);
			}
		}
		// Passing the zero-length typed array makes toArray return a GenUcpUcpUsageDetail array,
		// so callers can cast the Object result; with no rows the shared empty array itself comes
		// back.
		Object[] objs = recs.toArray(_arrayTypeObj);
		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
		return objs;
	}

	private Object[] _arrayTypeObj;
	private final void initFields() { _arrayTypeObj = GenUcpUcpUsageDetail.EMPTY_ARRAY; }
	public GenUcpUcpUsageDetailTable() { initFields(); }

	public GenUcpUcpUsageDetail processRecord(AustinContext context, ResultSet rs)
				throws AustinException, SQLException
	{
		// Columns are read by position 1 to 4, so the query must select company id, usage name,
		// usage time and usage count in that order; Java evaluates the arguments left to right,
		// which keeps rsIdx++ in step.
		int rsIdx = 1;
		int ucpCompanyId;
		String ucpUsageName;
		String ucpUsageTime;
		int ucpUsageCount;
		// getInt returns 0 for SQL NULL, so wasNull is checked right after the read: a NULL
		// company id gives -1 while a stored 0 stays 0. The time is read as a string and passed to
		// dateFromDB, with NULL giving a null Date.
		return new GenUcpUcpUsageDetail(((ucpCompanyId=rs.getInt(rsIdx++))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:ucpCompanyId):ucpCompanyId)
				, ((ucpUsageName=rs.getString(rsIdx++))==null?USAGE_NAME_DEFAULT_VALUE:ucpUsageName)
				, ((ucpUsageTime=rs.getString(rsIdx++))==null?USAGE_TIME_DEFAULT_VALUE:context.getDateContext().dateFromDB(new StringBuffer().append(ucpUsageTime).toString()))
				, ((ucpUsageCount=rs.getInt(rsIdx++))==0?(rs.wasNull()?USAGE_COUNT_DEFAULT_VALUE:ucpUsageCount):ucpUsageCount)
				);
	}

	public static GenUcpUcpUsageDetail[] execDynQuery(AustinContext context, String query)
		throws AustinException
	{
		return (GenUcpUcpUsageDetail[])(context.getDBContext().newQuery(query).execute(GenUcpUcpUsageDetailTable.inst()));
	}

	// insert method

	public static int insert(AustinContext context, GenUcpUcpUsageDetail rec)
		throws AustinException
	{
		String errMsg = "Failed to insert 'GenUcpUcpUsageDetail' object.";
		// Fields are split by type: company id and count in the int array, the name and the
		// formatJava4DBDateTime text of the time in the string array, each in the order handed to
		// executeUpdate.
		int[] paramsInt = { rec.getCompanyId()
			, rec.getUsageCount()
		};
		String[] paramsStr = { rec.getUsageName()
			, context.getDateContext().formatJava4DBDateTime(rec.getUsageTime())
		};
		int nrRows = context.getDBContext()
			.executeUpdate(QueryXML.GEN_UCP_UCP_USAGE_DETAIL_INSERT, paramsInt, paramsStr, errMsg);
		// An insert that changes no row is raised as an AustinException with the same message.
		if (nrRows == 0)
			throw new AustinException(errMsg);
		return nrRows;
	}

	static Class loadClass(String s, boolean flag)
    {
        try
        {
            // With flag true returns the named class; with false returns its component type, which
            // is null when the class is not an array. A ClassNotFoundException is rethrown as an
            // Error, so callers need not declare it.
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

	// field USAGE_NAME_DEFAULT_VALUE
	public static String USAGE_NAME_DEFAULT_VALUE;

	// field USAGE_TIME_DEFAULT_VALUE
	public static Date USAGE_TIME_DEFAULT_VALUE;

	// field USAGE_COUNT_DEFAULT_VALUE
	public static int USAGE_COUNT_DEFAULT_VALUE;
}
