/*
 * Describes the tsec_log_useractivity table and maps its rows to GenSecLogUseractivity records. A
 * static block builds shared column and DDL data, and inst() supplies the row processor. Static
 * helpers run named or dynamic queries through the DB context and cast the results to
 * GenSecLogUseractivity[]. No index is registered, so indexes, indexList and indexInfo stay empty,
 * and every index getter finds nothing.
 */
package austin.gendb;

import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;

import java.sql.ResultSet;

public class GenSecLogUseractivityTable implements IRsProcessor, IGenDBTable
{
	/**
	 * Named after this class and assigned in the static block.
	 */
	private static austin.logger.Logger logger;
	public static java.util.HashMap indexes;
	public static java.util.ArrayList indexList;
	public static java.util.ArrayList tableColumns;
	public static java.util.HashMap tableInfo;
	public static java.util.HashMap indexInfo;
	/**
	 * Created before the static block runs; the constructor sets only _arrayTypeObj, so it does
	 * not depend on the maps built there.
	 */
	private static GenSecLogUseractivityTable _inst     = new GenSecLogUseractivityTable();

	// default values
	public static int      USER_ID_DEFAULT_VALUE     = -1;
	public static int      COMPANY_ID_DEFAULT_VALUE     = -1;
	public static int      PAGE_ID_DEFAULT_VALUE     = -1;
	public static java.util.Date   DATE_DEFAULT_VALUE     = null;

	static
	{
		// Resolves the array descriptor to its component type, which is this class, and caches it
		// in tableClass for the logger name.
		logger = austin.logger.Logger.getLogger( ((austin.gendb.GenSecLogUseractivityTable.tableClass==null) ? (austin.gendb.GenSecLogUseractivityTable.tableClass = classForName("[Laustin.gendb.GenSecLogUseractivityTable;", false)) : austin.gendb.GenSecLogUseractivityTable.tableClass).getName() );

		indexes         = new java.util.HashMap();
		indexList       = new java.util.ArrayList();
		tableColumns    = new java.util.ArrayList();
		tableInfo       = new java.util.HashMap();
		indexInfo       = new java.util.HashMap();

		{
			// Each column map carries NAME, TYPE and LENGTH, with LENGTH holding the size text as
			// written in the DDL; the maps are added in table order.
			java.util.HashMap column = new java.util.HashMap();

			column.put("NAME", "log_user_id");
			column.put("TYPE", "number");
			column.put("LENGTH", "9,0");

			tableColumns.add(column);
		}

		{
			java.util.HashMap column = new java.util.HashMap();

			column.put("NAME", "log_company_id");
			column.put("TYPE", "number");
			column.put("LENGTH", "9, 0");

			tableColumns.add(column);
		}

		{
			java.util.HashMap column = new java.util.HashMap();

			column.put("NAME", "log_page_id");
			column.put("TYPE", "number");
			column.put("LENGTH", "9, 0");

			tableColumns.add(column);
		}

		{
			java.util.HashMap column = new java.util.HashMap();

			column.put("NAME", "log_date");
			column.put("TYPE", "date");
			column.put("LENGTH", "");

			tableColumns.add(column);
		}

		// No key or index entries are added, and the CREATE statement has no constraint clause;
		// the {0} slot is left for the caller.
		tableInfo.put("DROP_STMT", "\n drop table tsec_log_useractivity cascade constraints;");
		tableInfo.put("CREATE_STMT", "\n create table tsec_log_useractivity\n ( \n     log_user_id                   number(9,0),\n     log_company_id                number(9, 0),\n     log_page_id                   number(9, 0),\n     log_date                      date\n ) {0}\n ;\n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym log;\n create synonym log for tsec_log_useractivity;\n \n ");

		// Repeats the field initializer values, so the defaults do not change.
		USER_ID_DEFAULT_VALUE    = -1;
		COMPANY_ID_DEFAULT_VALUE    = -1;
		PAGE_ID_DEFAULT_VALUE    = -1;
		DATE_DEFAULT_VALUE   = null;
	}

	public String getTableName()
	{
		return "tsec_log_useractivity";
	}

	/**
	 * Returns the shared static list itself, so a caller's changes are visible everywhere.
	 */
	public java.util.ArrayList getColumns()
	{
		return tableColumns;
	}

	public java.util.HashMap getIndexes()
	{
		return indexes;
	}

	public java.util.ArrayList getIndexList()
	{
		return indexList;
	}

	/**
	 * indexInfo is never filled in this class, so every name gives null.
	 */
	public String getIndexType(String pIndexName)
	{
		java.util.HashMap indexDescr = (java.util.HashMap)indexInfo.get(pIndexName);

		if (indexDescr != null)
			return (String)indexDescr.get("TYPE");
		else
			return null;
	}

	/**
	 * Because getIndexType always returns null here, this always returns false.
	 */
	public boolean isIndexUnique(String pIndexName)
	{
		String indexType = getIndexType(pIndexName);

		boolean result =
			"UNIQUE_INDEX".equals(indexType)
			||
			"UNIQUE_KEY".equals(indexType);

		return result;
	}

	/**
	 * Always returns null, since indexes is empty.
	 */
	public java.util.ArrayList getIndexColumns(String pIndexName)
	{
		return (java.util.ArrayList)getIndexes().get(pIndexName);
	}

	public String getDropSql()
	{
		return (tableInfo!=null)?(String)tableInfo.get("DROP_STMT"):null;
	}

	public String getCreateSql()
	{
		return (tableInfo!=null)?(String)tableInfo.get("CREATE_STMT"):null;
	}

	public String getSynonymSql()
	{
		return (tableInfo!=null)?(String)tableInfo.get("SYNONYM_STMT"):null;
	}

	/**
	 * Both index DDL getters return null for any name, since indexInfo is empty.
	 */
	public String getIndexDropSql(String pIndexName)
	{
		java.util.HashMap indexDescr = (java.util.HashMap)indexInfo.get(pIndexName);

		return (indexDescr != null) ? (String)indexDescr.get("DROP_STMT") : null;
	}

	public String getIndexCreateSql(String pIndexName)
	{
		java.util.HashMap indexDescr = (java.util.HashMap)indexInfo.get(pIndexName);

		return (indexDescr != null) ? (String)indexDescr.get("CREATE_STMT") : null;
	}

	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Collects the non-null result of processRecord for each row inside the perf-log iteration.
	 * The typed empty template makes the result a GenSecLogUseractivity[], so callers can cast it.
	 */
	public Object process(
		austin.context.AustinContext context,
		ResultSet rs
	)
		throws austin.error.AustinException,
		java.sql.SQLException
	{
		java.util.List arrResult = new java.util.ArrayList();

		int count = 0;

		context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

		while (rs.next())
		{
			count++;

			{
				GenSecLogUseractivity res = processRecord(context, rs);

				if (res != null)
				{
					arrResult.add(res);
				}
			}
		}

		Object[] returnObj = arrResult.toArray(_arrayTypeObj);

		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

		return returnObj;
	}

	/**
	 * Reads by position, so the query must select user id, company id, page id and date in that
	 * order.
	 */
	public GenSecLogUseractivity processRecord(
		austin.context.AustinContext context,
		ResultSet rs
	)
		throws austin.error.AustinException,
		java.sql.SQLException
	{
		int userId;
		int companyId;
		int pageId;
		java.util.Date date;

		{
			int columnValue = rs.getInt(1);

			// A 0 from getInt is checked with wasNull: a NULL user id gives -1, while a stored 0
			// stays 0.
			userId  = ((columnValue == 0) ? ((rs.wasNull()) ? (USER_ID_DEFAULT_VALUE) : columnValue) : columnValue);
		}

		{
			int columnValue = rs.getInt(2);

			companyId  = ((columnValue == 0) ? ((rs.wasNull()) ? (COMPANY_ID_DEFAULT_VALUE) : columnValue) : columnValue);
		}

		{
			int columnValue = rs.getInt(3);

			pageId  = ((columnValue == 0) ? ((rs.wasNull()) ? (PAGE_ID_DEFAULT_VALUE) : columnValue) : columnValue);
		}

		{
			String columnValue = rs.getString(4);

			// A NULL date gives the null default; otherwise the string is parsed by the date
			// context.
			date  = ((columnValue == null) ? (DATE_DEFAULT_VALUE) : context.getDateContext().dateFromDB(""+columnValue));
		}

		return new GenSecLogUseractivity(userId, companyId, pageId, date);
	}

	/**
	 * Runs the caller's SQL text unchanged and maps its rows with inst().
	 */
	public static GenSecLogUseractivity[] execDynQuery(austin.context.AustinContext context, String query)
		throws austin.error.AustinException
	{
		austin.db.IQuery theQuery = context.getDBContext().newQuery(query);
		
		return (GenSecLogUseractivity[])theQuery.execute(inst());
	}

	/**
	 * Passes the three ints and then the formatted date string to the named insert. An update
	 * count of zero throws AustinException, so a normal return is non-zero.
	 */
	public static int insert(
		austin.context.AustinContext context,
		GenSecLogUseractivity rec
	)
		throws austin.error.AustinException
	{
		String _errMsg = "Failed to insert 'GenSecLogUseractivity' object.";

		int[]    args  = {
			rec.getUserId(),
			rec.getCompanyId(),
			rec.getPageId(),
		};

		String[] stringArgs  = {
			context.getDateContext().formatJava4DBDateTime(rec.getDate()),
		};

		int res=0;

		res =
			context.getDBContext().executeUpdate(
					austin.db.QueryXML.GEN_SEC_LOG_USERACTIVITY_INSERT, args, stringArgs, _errMsg
				);

		if (res == 0)
		{
			throw new austin.error.AustinException(_errMsg);
		}

		return res;
	}

	/**
	 * Selects by user id alone, with no string arguments, and attaches the error message before
	 * execution.
	 */
	public static GenSecLogUseractivity[] getByUser(
		austin.context.AustinContext context,
		int userId
	)
		throws austin.error.AustinException
	{
		int[]    args  = { userId, };
		String[] stringArgs  = null;

		String errMsg = "Failed to execute 'getByUser' on 'GenSecLogUseractivity'.";

		IQuery theQuery =
			context.getDBContext().newQuery(
				austin.db.QueryXML.GEN_SEC_LOG_USERACTIVITY_GETBYUSER, args, stringArgs
			);

		theQuery.setErrMsg(errMsg);

		return (GenSecLogUseractivity[])theQuery.execute(inst());
	}

	/**
	 * Passes null for the string arguments and returns the update count without checking it, so 0
	 * means no rows were deleted.
	 */
	public static int delByUser(
		austin.context.AustinContext context,
		int userId
	)
		throws austin.error.AustinException
	{
		int[]    args  = { userId, };

		String errMsg = "Failed to execute 'delByUser' on 'GenSecLogUseractivity'.";

		int cnt = 0;

		cnt = context.getDBContext().executeUpdate(
			austin.db.QueryXML.GEN_SEC_LOG_USERACTIVITY_DELBYUSER, args, null, errMsg
		);

		return cnt;
	}

	static Class tableClass;

	/**
	 * Returns the element class when forceToReturnArrayClass is false. A ClassNotFoundException is
	 * rethrown as NoClassDefFoundError.
	 */
	static Class classForName(String pClassName, boolean forceToReturnArrayClass)
	{
		try
		{
			Class clazz = Class.forName(pClassName);

			if (!forceToReturnArrayClass)
			{
				clazz = clazz.getComponentType();
			}

			return clazz;
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * An empty array of the record type, used only as the toArray template in process.
	 */
	private Object[] _arrayTypeObj;

	private void init()
	{
		_arrayTypeObj  = GenSecLogUseractivity.EMPTY_ARRAY;
	}

	public GenSecLogUseractivityTable()
	{
		init();
	}
}
