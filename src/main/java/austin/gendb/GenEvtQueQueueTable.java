/*
 * Maps rows of the tevt_que_queue table to GenEvtQueQueue objects and runs that table's insert,
 * lookup, sequence and delete queries. A static block fills the column list and the drop, create
 * and synonym SQL. It also builds the one shared instance that inst() returns. Query methods pass
 * that instance to IQuery.execute, which hands the ResultSet to process(). process() calls
 * processRecord() once per row and returns a typed GenEvtQueQueue array. Write methods bind int
 * and string parameter arrays, in a fixed order, to named QueryXML statements through the DB
 * context.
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
import java.util.Date;
import java.util.HashMap;

public class GenEvtQueQueueTable implements IRsProcessor, IGenDBTable {
	private static Logger logger;
	/**
	 * Column lists keyed by index name; nothing is added in the static block, so as built here
	 * getIndexColumns returns null for every name.
	 */
	public static HashMap indexes;
	public static ArrayList indexList;
	public static ArrayList tableColumns;
	public static HashMap tableInfo;
	/**
	 * Per-index maps holding TYPE, DROP_STMT and CREATE_STMT; left empty here, so the index
	 * lookups return null and isIndexUnique returns false.
	 */
	public static HashMap indexInfo;
	private static GenEvtQueQueueTable _inst;
	/**
	 * Substitutes used by processRecord when a column is SQL NULL; they are public and not final,
	 * so any change affects every later read.
	 */
	public static int ID_DEFAULT_VALUE = -1;
	public static int USER_ID_DEFAULT_VALUE = -1;
	public static int CMP_ID_DEFAULT_VALUE = -1;
	public static String EVENT_NAME_DEFAULT_VALUE = "";
	public static Date TIME_STAMP_DEFAULT_VALUE = null;
	public static String MESSAGE_DEFAULT_VALUE = "";
	public static String PARAMS_DEFAULT_VALUE = "";
	private Object _arrayTypeObj[];
	static Class class$austin$gendb$GenEvtQueQueueTable;

	static {
		// The class object is found by loading the array class name with keepArray false, so
		// load$class returns its component type, GenEvtQueQueueTable itself.
		Class tableClass = class$austin$gendb$GenEvtQueQueueTable;
		if (tableClass == null) {
			tableClass = load$class("[Laustin.gendb.GenEvtQueQueueTable;", false);
			class$austin$gendb$GenEvtQueQueueTable = tableClass;
		}
		logger = Logger.getLogger(tableClass.getName());
		// The shared instance is built before the maps below exist; its constructor only sets
		// _arrayTypeObj, so the order is harmless.
		_inst = new GenEvtQueQueueTable();
		indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();
		tableInfo = new HashMap();
		indexInfo = new HashMap();
		// Each column is a map with NAME, TYPE and LENGTH keys; LENGTH is empty for types written
		// without a size in CREATE_STMT.
		HashMap column = new HashMap();
		column.put("NAME", "que_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "");
		tableColumns.add(column);
		HashMap column1 = new HashMap();
		column1.put("NAME", "que_user_id");
		column1.put("TYPE", "number");
		column1.put("LENGTH", "9, 0");
		tableColumns.add(column1);
		HashMap column2 = new HashMap();
		column2.put("NAME", "que_cmp_id");
		column2.put("TYPE", "number");
		column2.put("LENGTH", "9, 0");
		tableColumns.add(column2);
		HashMap column3 = new HashMap();
		column3.put("NAME", "que_event_name");
		column3.put("TYPE", "varchar2");
		column3.put("LENGTH", "200");
		tableColumns.add(column3);
		HashMap column4 = new HashMap();
		column4.put("NAME", "que_time_stamp");
		column4.put("TYPE", "date");
		column4.put("LENGTH", "");
		tableColumns.add(column4);
		HashMap column5 = new HashMap();
		column5.put("NAME", "que_message");
		column5.put("TYPE", "varchar2");
		column5.put("LENGTH", "4000");
		tableColumns.add(column5);
		HashMap column6 = new HashMap();
		column6.put("NAME", "que_params");
		column6.put("TYPE", "varchar2");
		column6.put("LENGTH", "4000");
		tableColumns.add(column6);
		tableInfo.put("DROP_STMT", "\n drop table tevt_que_queue cascade constraints;");
		// The {0} after the column list is left unsubstituted here; getCreateSql returns the text
		// with the placeholder intact.
		tableInfo.put("CREATE_STMT", "\n create table tevt_que_queue\n ( \n     que_id                        number,\n     que_user_id                   number(9, 0),\n     que_cmp_id                    number(9, 0),\n     que_event_name                varchar2(200),\n     que_time_stamp                date,\n     que_message                   varchar2(4000),\n     que_params                    varchar2(4000)\n ) {0}\n ;\n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym que;\n create synonym que for tevt_que_queue;\n \n ");
	}

	public String getTableName() {
		return "tevt_que_queue";
	}

	public ArrayList getColumns() {
		return tableColumns;
	}

	public HashMap getIndexes() {
		return indexes;
	}

	public ArrayList getIndexList() {
		return indexList;
	}

	public String getIndexType(String indexName) {
		HashMap indexValues = (HashMap) indexInfo.get(indexName);
		if (indexValues != null) {
			return (String) indexValues.get("TYPE");
		} else {
			return null;
		}
	}

	public boolean isIndexUnique(String indexName) {
		String indexType = getIndexType(indexName);
		boolean isUnique = false;
		// Only the two type strings UNIQUE_INDEX and UNIQUE_KEY count as unique; a missing index
		// yields a null type and so false.
		if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
			isUnique = true;
		}
		return isUnique;
	}

	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql() {
		if (tableInfo != null) {
			return (String) tableInfo.get("DROP_STMT");
		} else {
			return null;
		}
	}

	public String getCreateSql() {
		if (tableInfo != null) {
			return (String) tableInfo.get("CREATE_STMT");
		} else {
			return null;
		}
	}

	public String getSynonymSql() {
		if (tableInfo != null) {
			return (String) tableInfo.get("SYNONYM_STMT");
		} else {
			return null;
		}
	}

	public String getIndexDropSql(String indexName) {
		HashMap indexValues = (HashMap) indexInfo.get(indexName);
		if (indexValues != null) {
			return (String) indexValues.get("DROP_STMT");
		} else {
			return null;
		}
	}

	public String getIndexCreateSql(String indexName) {
		HashMap indexValues = (HashMap) indexInfo.get(indexName);
		if (indexValues != null) {
			return (String) indexValues.get("CREATE_STMT");
		} else {
			return null;
		}
	}

	public static IRsProcessor inst() {
		return _inst;
	}

	public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
		ArrayList genEvtQueQueues = new ArrayList();
		int count = 0;
		// The perf-log iteration is opened before the first rs.next() and closed only after the
		// array is built.
		context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
		do {
			if (!rs.next()) {
				break;
			}
			count++;
			GenEvtQueQueue genEvtQueQueue = processRecord(context, rs);
			if (genEvtQueQueue != null) {
				genEvtQueQueues.add(genEvtQueQueue);
			}
		} while (true);
		// Passing the empty GenEvtQueQueue array makes toArray return a GenEvtQueQueue[] at
		// runtime, which is what lets execDynQuery and getById cast the result.
		Object r[] = genEvtQueQueues.toArray(_arrayTypeObj);
		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
		return r;
	}

	/**
	 * Reads columns by position 1 to 7, so the SELECT behind any query using inst() must list id,
	 * user id, cmp id, event name, time stamp, message and params in that order.
	 */
	public GenEvtQueQueue processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
		int tmpId = 0;
		int tmpUserId = 0;
		int tmpCmpId = 0;
		String tmpEventName = null;
		String tmpTimeStamp = null;
		String tmpMessage = null;
		String tmpParams = null;
		// getInt returns 0 for SQL NULL, so wasNull() is checked only on 0 to tell the two apart.
		// A NULL user id becomes -1, but a stored 0 stays 0. NULL strings become "". A NULL time
		// stamp becomes null; otherwise the string is parsed by the date context's dateFromDB.
		GenEvtQueQueue genEvtQueQueue =
				new GenEvtQueQueue(
						(tmpId = rs.getInt(1)) != 0
								? tmpId
								: (rs.wasNull() ? ID_DEFAULT_VALUE : tmpId),
						(tmpUserId = rs.getInt(2)) != 0
								? tmpUserId
								: (rs.wasNull() ? USER_ID_DEFAULT_VALUE : tmpUserId),
						(tmpCmpId = rs.getInt(3)) != 0
								? tmpCmpId
								: (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : tmpCmpId),
						(tmpEventName = rs.getString(4)) != null
								? tmpEventName
								: EVENT_NAME_DEFAULT_VALUE,
						(tmpTimeStamp = rs.getString(5)) != null ? 
								context.getDateContext().dateFromDB((new StringBuffer()).append(tmpTimeStamp).toString()) : TIME_STAMP_DEFAULT_VALUE,
						(tmpMessage = rs.getString(6)) != null ? tmpMessage : MESSAGE_DEFAULT_VALUE,
						(tmpParams = rs.getString(7)) != null ? tmpParams : PARAMS_DEFAULT_VALUE);
		return genEvtQueQueue;
	}

	/**
	 * Runs caller-supplied SQL text as given; its columns must follow the positional layout that
	 * processRecord expects.
	 */
	public static GenEvtQueQueue[] execDynQuery(AustinContext context, String sqlText)
			throws AustinException {
		IQuery query = context.getDBContext().newQuery(sqlText);
		GenEvtQueQueue o[] = (GenEvtQueQueue[]) query.execute(inst());
		return o;
	}

	public static int insert(AustinContext context, GenEvtQueQueue genEvtQueQueueObj)
			throws AustinException {
		String errMsg = "Failed to insert 'GenEvtQueQueue' object.";
		int r = 0;
		// The id is not bound here, only user id then cmp id, so the INSERT statement must obtain
		// que_id by its own means; insertAll binds it instead.
		int intParam[] = new int[2];
		intParam[0] = genEvtQueQueueObj.getUserId();
		intParam[1] = genEvtQueQueueObj.getCmpId();
		String stringParam1 = genEvtQueQueueObj.getEventName();
		String stringParam2 =
				context.getDateContext().formatJava4DBDateTime(genEvtQueQueueObj.getTimeStamp());
		String stringParam3 = genEvtQueQueueObj.getMessage();
		String stringParam4 = genEvtQueQueueObj.getParams();
		// Order must match the statement's string placeholders: event name, formatted time stamp,
		// message, params.
		String stringParam[] =
				{
						stringParam1, stringParam2, stringParam3, stringParam4
				};
		r = context.getDBContext().executeUpdate(QueryXML.GEN_EVT_QUE_QUEUE_INSERT, intParam, stringParam, errMsg);
		// Zero affected rows is treated as failure and raised with the same message passed to
		// executeUpdate.
		if (r == 0) {
			throw new AustinException(errMsg);
		} else {
			return r;
		}
	}

	public static int insertAll(AustinContext context, GenEvtQueQueue genEvtQueQueueObj)
			throws AustinException {
		String errMsg = "Failed to insert 'GenEvtQueQueue' object using insertAll().";
		int r = 0;
		// Same as insert, but the id comes first in the int array, ahead of user id and cmp id.
		int intParam[] = new int[3];
		intParam[0] = genEvtQueQueueObj.getId();
		intParam[1] = genEvtQueQueueObj.getUserId();
		intParam[2] = genEvtQueQueueObj.getCmpId();
		String stringParam1 = genEvtQueQueueObj.getEventName();
		String stringParam2 =
				context.getDateContext().formatJava4DBDateTime(genEvtQueQueueObj.getTimeStamp());
		String stringParam3 = genEvtQueQueueObj.getMessage();
		String stringParam4 = genEvtQueQueueObj.getParams();
		String stringParam[] =
				{
						stringParam1, stringParam2, stringParam3, stringParam4
				};
		r = context.getDBContext().executeUpdate(QueryXML.GEN_EVT_QUE_QUEUE_INSERTALL, intParam, stringParam, errMsg);
		if (r == 0) {
			throw new AustinException(errMsg);
		} else {
			return r;
		}
	}

	public static int getSequence(AustinContext context) throws AustinException {
		String errMsg = "Failed to get sequence for 'GenEvtQueQueue'";
		IQuery query = context.getDBContext().newQuery(QueryXML.GEN_EVT_QUE_QUEUE_GETSEQUENCE, null, null);
		query.setErrMsg(errMsg);
		int intResult[] = (int[]) query.execute(Int1DProcessor.inst());
		// The sequence query must yield exactly one integer; zero or several values both raise the
		// error.
		if (intResult.length != 1) {
			throw new AustinException(errMsg);
		} else {
			return intResult[0];
		}
	}

	public static GenEvtQueQueue getById(AustinContext context, int id) throws AustinException {
		int intParam[] = new int[1];
		intParam[0] = id;
		String stringParam[] = null;
		String errMsg = "Failed to execute 'getById' on 'GenEvtQueQueue'.";
		IQuery query = context.getDBContext().newQuery(QueryXML.GEN_EVT_QUE_QUEUE_GETBYID, intParam, stringParam);
		query.setErrMsg(errMsg);
		GenEvtQueQueue o[] = (GenEvtQueQueue[]) query.execute(inst());
		// More than one row for an id is an error, and no row returns null rather than throwing.
		if (o.length > 1) {
			throw new AustinException("Too many values returned by GenEvtQueQueue.getById(...).");
		}
		if (o.length == 1) {
			return o[0];
		} else {
			return null;
		}
	}

	public static int delById(AustinContext context, int id) throws AustinException {
		int r = 0;
		int intParam[] = new int[1];
		intParam[0] = id;
		// Returns the affected-row count as is; unlike insert, deleting nothing is not an error.
		r = context.getDBContext().executeUpdate(QueryXML.GEN_EVT_QUE_QUEUE_DELBYID, intParam, null, "Failed to execute 'delById' on 'GenEvtQueQueue'.");
		return r;
	}

	// Loads a class by name; unless keepArray is set, the array component type is returned.
	static Class load$class(String className, boolean keepArray) {
		Class loadClass;
		try {
			loadClass = Class.forName(className);
			if (!keepArray) {
				loadClass = loadClass.getComponentType();
			}
		} catch (ClassNotFoundException x) {
			// A failed lookup surfaces as NoClassDefFoundError, an Error, so during static
			// initialization it prevents the class from loading at all.
			throw new NoClassDefFoundError(x.getMessage());
		}
		return loadClass;
	}

	private final void initFields() {
		_arrayTypeObj = GenEvtQueQueue.EMPTY_ARRAY;
	}

	public GenEvtQueQueueTable() {
		initFields();
	}

}
