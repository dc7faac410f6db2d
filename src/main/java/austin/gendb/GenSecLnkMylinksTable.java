/*
 * Describes the tsec_lnk_mylinks table and maps its rows to GenSecLnkMylinks records. A static
 * block fills shared maps and lists for the columns, the index and the DDL statements, and the
 * IGenDBTable getters hand these out. The single instance returned by inst() serves as the
 * IRsProcessor that turns each result-set row into a record. The static query helpers get a query
 * from the DB context, run it with inst() and cast the result to GenSecLnkMylinks[]. Insert and
 * delete go through executeUpdate, with int and string arguments kept in separate positional
 * arrays.
 */
package austin.gendb;

import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;

import java.sql.ResultSet;

public class GenSecLnkMylinksTable implements IRsProcessor, IGenDBTable
{
	/**
	 * Named after this class and assigned in the static block below.
	 */
	private static austin.logger.Logger logger;
	public static java.util.HashMap indexes;
	public static java.util.ArrayList indexList;
	public static java.util.ArrayList tableColumns;
	public static java.util.HashMap tableInfo;
	public static java.util.HashMap indexInfo;
	/**
	 * Created while the static fields are being initialized, before the static block runs; this
	 * works because the constructor sets only the instance field _arrayTypeObj.
	 */
	private static GenSecLnkMylinksTable _inst     = new GenSecLnkMylinksTable();

	// default values
	public static int      COMPANY_ID_DEFAULT_VALUE      = -1;
	public static int      USER_ID_DEFAULT_VALUE         = -1;
	public static String   LINK_DEFAULT_VALUE            = "";
	public static java.util.Date   CREATION_DATE_DEFAULT_VALUE      = null;

	static
	{
		// Loads the array class named by the descriptor and takes its component type, which gives
		// this class itself. The result is cached in tableClass, which is declared further down
		// without an initializer, so the value assigned here is kept.
		logger = austin.logger.Logger.getLogger( ((austin.gendb.GenSecLnkMylinksTable.tableClass==null) ? (austin.gendb.GenSecLnkMylinksTable.tableClass = classForName("[Laustin.gendb.GenSecLnkMylinksTable;", false)) : austin.gendb.GenSecLnkMylinksTable.tableClass).getName() );

		indexes         = new java.util.HashMap();
		indexList       = new java.util.ArrayList();
		tableColumns    = new java.util.ArrayList();
		tableInfo       = new java.util.HashMap();
		indexInfo       = new java.util.HashMap();

		{
			// Each column is a map with NAME, TYPE and LENGTH keys, added to tableColumns in table
			// order; the date column has an empty LENGTH.
			java.util.HashMap column = new java.util.HashMap();

			column.put("NAME", "lnk_company_id");
			column.put("TYPE", "number");
			column.put("LENGTH", "9, 0");

			tableColumns.add(column);
		}

		{
			java.util.HashMap column = new java.util.HashMap();

			column.put("NAME", "lnk_user_id");
			column.put("TYPE", "number");
			column.put("LENGTH", "9, 0");

			tableColumns.add(column);
		}

		{
			java.util.HashMap column = new java.util.HashMap();

			column.put("NAME", "lnk_link");
			column.put("TYPE", "varchar2");
			column.put("LENGTH", "200");

			tableColumns.add(column);
		}

		{
			java.util.HashMap column = new java.util.HashMap();

			column.put("NAME", "lnk_creation_date");
			column.put("TYPE", "date");
			column.put("LENGTH", "");

			tableColumns.add(column);
		}

		java.util.HashMap index;

		// This primary key is the only index described. Its TYPE, PRIMARY_KEY, is not one that
		// isIndexUnique accepts, so that method returns false for LNK_0_PK.
		index = new java.util.HashMap();

		index.put("TYPE", "PRIMARY_KEY");
		index.put("DROP_STMT", "alter table tsec_lnk_mylinks drop \n     constraint lnk_0_pk;");
		index.put("CREATE_STMT", "alter table tsec_lnk_mylinks add \n     constraint lnk_0_pk\n         primary key (lnk_company_id, lnk_user_id, lnk_link);");
		indexInfo.put("LNK_0_PK",index);

		tableInfo.put("DROP_STMT", "\n drop table tsec_lnk_mylinks cascade constraints;");
		// The {0} slot after the column list is left unfilled here for the caller to substitute.
		tableInfo.put("CREATE_STMT", "\n create table tsec_lnk_mylinks\n ( \n     lnk_company_id                number(9, 0),\n     lnk_user_id                   number(9, 0),\n     lnk_link                      varchar2(200),\n     lnk_creation_date             date,\n     constraint lnk_0_pk\n         primary key (lnk_company_id, lnk_user_id, lnk_link)\n ) {0}\n ;\n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym lnk;\n create synonym lnk for tsec_lnk_mylinks;\n \n ");

		java.util.List columnList;

		columnList = new java.util.ArrayList();

		// The key LNK_0_PK in indexes and indexList matches the key in indexInfo, so
		// getIndexColumns and the index DDL getters agree for the same name.
		columnList.add("LNK_COMPANY_ID");
		columnList.add("LNK_USER_ID");
		columnList.add("LNK_LINK");

		indexes.put("LNK_0_PK", columnList);
		indexList.add("LNK_0_PK");

		// Repeats the field initializer values, so the defaults after class initialization are the
		// same either way.
		COMPANY_ID_DEFAULT_VALUE  = -1;
		USER_ID_DEFAULT_VALUE = -1;
		LINK_DEFAULT_VALUE   = "";
		CREATION_DATE_DEFAULT_VALUE   = null;
	}

	public String getTableName()
	{
		return "tsec_lnk_mylinks";
	}

	/**
	 * Returns the shared static list itself, so a change made by one caller is seen by every other
	 * user of this class.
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
	 * Returns null for any name that is not in indexInfo.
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
	 * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. A null type from an unknown name gives
	 * false, because equals is called on the literal.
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
	 * Returns null for unknown names; the cast holds because each stored column list is an
	 * ArrayList.
	 */
	public java.util.ArrayList getIndexColumns(String pIndexName)
	{
		return (java.util.ArrayList)getIndexes().get(pIndexName);
	}

	/**
	 * tableInfo is always set by the static block, so these getters return the stored DDL strings.
	 */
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
	 * Reads the per-index statement from indexInfo and returns null for an unknown name.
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
	 * Reads every row through processRecord and keeps the non-null records, with the perf-log
	 * iteration wrapped around the loop. Passing the empty GenSecLnkMylinks array to toArray makes
	 * the returned array's runtime type GenSecLnkMylinks[], so callers can cast the result to that
	 * type.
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
				GenSecLnkMylinks res = processRecord(context, rs);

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
	 * Reads columns by position, 1 to 4, so the query must select company id, user id, link and
	 * creation date in that order.
	 */
	public GenSecLnkMylinks processRecord(
		austin.context.AustinContext context,
		ResultSet rs
	)
		throws austin.error.AustinException,
		java.sql.SQLException
	{
		int companyId;
		int userId;
		String link;
		java.util.Date creationDate;

		{
			int columnValue = rs.getInt(1);
			// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A
			// NULL gives the default -1, a stored 0 stays 0, and 42 stays 42.
			companyId  = ((columnValue == 0) ? ((rs.wasNull()) ? (COMPANY_ID_DEFAULT_VALUE    ) : columnValue) : columnValue);
		}

		{
			int columnValue = rs.getInt(2);
			userId  = ((columnValue == 0) ? ((rs.wasNull()) ? (USER_ID_DEFAULT_VALUE       ) : columnValue) : columnValue);
		}

		{
			String columnValue = rs.getString(3);
			link  = ((columnValue == null) ? (LINK_DEFAULT_VALUE          ) : columnValue);
		}

		{
			String columnValue = rs.getString(4);
			// The date is read as a string and parsed by the date context; a NULL gives the null
			// default without parsing.
			creationDate  = ((columnValue == null) ? (CREATION_DATE_DEFAULT_VALUE) : context.getDateContext().dateFromDB(""+columnValue));
		}

		return new GenSecLnkMylinks(companyId, userId, link, creationDate);
	}

	/**
	 * Runs the caller's SQL text as given, with no bound arguments, and maps its rows through
	 * inst().
	 */
	public static GenSecLnkMylinks[] execDynQuery(austin.context.AustinContext context, String query)
		throws austin.error.AustinException
	{
		austin.db.IQuery theQuery = context.getDBContext().newQuery(query);
		
		return (GenSecLnkMylinks[])theQuery.execute(inst());
	}

	/**
	 * The ints and strings go in separate arrays in the order listed, and the creation date is
	 * first formatted to DB text. An update count of zero raises AustinException with the same
	 * message, so a normal return is always non-zero.
	 */
	public static int insert(
		austin.context.AustinContext context,
		GenSecLnkMylinks rec
	)
		throws austin.error.AustinException
	{
		String _errMsg = "Failed to insert 'GenSecLnkMylinks' object.";

		int[]    args  = {
			rec.getCompanyId(),
			rec.getUserId(),
		};

		String[] stringArgs  = {
			rec.getLink(),
			context.getDateContext().formatJava4DBDateTime(rec.getCreationDate()),
		};

		int res=0;

		res =
			context.getDBContext().executeUpdate(
					austin.db.QueryXML.GEN_SEC_LNK_MYLINKS_INSERT, args, stringArgs, _errMsg
				);

		if (res == 0)
		{
			throw new austin.error.AustinException(_errMsg);
		}

		return res;
	}

	/**
	 * Selects by company id and user id with no string arguments; the error message is attached to
	 * the query before it runs.
	 */
	public static GenSecLnkMylinks[] getByUser(
		austin.context.AustinContext context,
		int companyId, int userId
	)
		throws austin.error.AustinException
	{
		int[]    args  = { companyId, userId, };
		String[] stringArgs  = null;

		String errMsg = "Failed to execute 'getByUser' on 'GenSecLnkMylinks'.";

		IQuery theQuery =
			context.getDBContext().newQuery(
				austin.db.QueryXML.GEN_SEC_LNK_MYLINKS_GETBYUSER, args, stringArgs
			);

		theQuery.setErrMsg(errMsg);

		return (GenSecLnkMylinks[])theQuery.execute(inst());
	}

	/**
	 * Returns the update count without checking it, so a delete that matches no row returns 0
	 * instead of throwing.
	 */
	public static int delByUserLink(
		austin.context.AustinContext context,
		int companyId, int userId, String link
	)
		throws austin.error.AustinException
	{
		int[]    args  = { companyId, userId, };
		String[] stringArgs  = { link, };

		String errMsg = "Failed to execute 'delByUserLink' on 'GenSecLnkMylinks'.";

		int cnt = 0;

		cnt = context.getDBContext().executeUpdate(
			austin.db.QueryXML.GEN_SEC_LNK_MYLINKS_DELBYUSERLINK, args, stringArgs, errMsg
		);

		return cnt;
	}

	static Class tableClass;

	/**
	 * When forceToReturnArrayClass is false, the component type is returned. A missing class
	 * becomes NoClassDefFoundError, which is an Error, so it passes out of static initialization.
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
		_arrayTypeObj  = GenSecLnkMylinks.EMPTY_ARRAY;
	}

	public GenSecLnkMylinksTable()
	{
		init();
	}
}
