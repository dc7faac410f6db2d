/*
 * Maps rows of the tctg_seq_sequence table to GenCtgSeqSequence objects and back, and holds the
 * table's DDL and index metadata in static maps. The static query methods (insert, getAll,
 * getByName, the two update methods, delByObjectIdType, execDynQuery) build int and string
 * argument arrays, hand them to the context's DB layer, and pass the shared instance from inst()
 * as the row processor. process walks the ResultSet and calls processRecord once per row, which
 * substitutes the *_DEFAULT_VALUE constants for SQL NULLs. The schema maps are filled once in the
 * static block and read by the IGenDBTable getters.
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

public class GenCtgSeqSequenceTable implements IRsProcessor, IGenDBTable {
	/**
	 * Cached result of loadClass, filled the first time the logger initializer runs so the lookup
	 * is not repeated.
	 */
	static Class sequenceTableClass;

	/**
	 * loadClass is given the JVM array-class name with keepArray false, so it returns the
	 * component type, and the logger is named after GenCtgSeqSequenceTable.
	 */
	private static Logger logger = Logger.getLogger(((sequenceTableClass != null) ? sequenceTableClass : (sequenceTableClass = loadClass("[Laustin.gendb.GenCtgSeqSequenceTable;", false))).getName());

	/**
	 * Typed empty array handed to toArray so that process returns a real GenCtgSeqSequence[] and
	 * callers' casts succeed.
	 */
	private Object[] _arrayTypeObj;

	public String getTableName() { return "tctg_seq_sequence"; }

	public ArrayList getColumns() { return tableColumns; }
	public HashMap getIndexes() { return indexes; }
	public ArrayList getIndexList() { return indexList; }

	/**
	 * Yields null when the index name is not a key of indexInfo or its attributes carry no TYPE
	 * entry.
	 */
	public String getIndexType(String indexName) {
		String indexType = null;
		HashMap indexAttrs = (HashMap) this.indexInfo.get(indexName);
		if (indexAttrs != null) {
			indexType = (String) indexAttrs.get("TYPE");
		}
		return indexType;
	}

	/**
	 * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique, so for the indexes defined below
	 * both give false: SEQ_0_PK has type PRIMARY_KEY and ICTG_SEQ_0 has type NON_UNIQUE_INDEX.
	 */
	public boolean isIndexUnique(String indexName) {
		String indexType = getIndexType(indexName);
		boolean isUnique = false;
		if ("UNIQUE_INDEX".equals(indexType)) {
			isUnique = true;
		} else if ("UNIQUE_KEY".equals(indexType)) {
			isUnique = true;
		}
		return isUnique;
	}

	/**
	 * Returns the upper-case column names in key order, for example SEQ_NAME then SEQ_COMPANY_ID
	 * for ICTG_SEQ_0, or null for an unknown name.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) this.getIndexes().get(indexName);
	}

	public String getDropSql() {
		String sql = null;
		if (tableInfo != null) {
			sql = (String) tableInfo.get("DROP_STMT");
		}
		return sql;
	}

	/**
	 * The statement carries a {0} placeholder before its closing semicolon, which is left unfilled
	 * here.
	 */
	public String getCreateSql() {
		String sql = null;
		if (tableInfo != null) {
			sql = (String) tableInfo.get("CREATE_STMT");
		}
		return sql;
	}

	public String getSynonymSql() {
		String sql = null;
		if (tableInfo != null) {
			sql = (String) tableInfo.get("SYNONYM_STMT");
		}
		return sql;
	}

	public String getIndexDropSql(String indexName) {
		String sql = null;
		HashMap indexAttrs = (HashMap) this.indexInfo.get(indexName);
		if (indexAttrs != null) {
			sql = (String) indexAttrs.get("DROP_STMT");
		}
		return sql;
	}

	public String getIndexCreateSql(String indexName) {
		String sql = null;
		HashMap indexAttrs = (HashMap) this.indexInfo.get(indexName);
		if (indexAttrs != null) {
			sql = (String) indexAttrs.get("CREATE_STMT");
		}
		return sql;
	}

	/**
	 * Stateless apart from the array type, so one shared processor serves every query.
	 */
	public static IRsProcessor inst() { return _inst; }

	/**
	 * Each row is mapped by processRecord, and only non-null records are kept; an empty ResultSet
	 * yields a zero-length GenCtgSeqSequence[].
	 */
	public Object process(AustinContext context, ResultSet rs)
			throws AustinException, SQLException {
		ArrayList records = new ArrayList();
		int recordCount = 0;
		context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
		while (rs.next()) {
			recordCount++;
			GenCtgSeqSequence record = this.processRecord(context, rs);
			if (record != null) {
				records.add(record);
			}
		}
		Object[] recordArray = records.toArray(_arrayTypeObj);
		context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
		return recordArray;
	}

	/**
	 * Columns are read by position 1 to 6, so the query's select list must be in the order company
	 * id, object id, object type, name, increment, value.
	 */
	public GenCtgSeqSequence processRecord(AustinContext context, ResultSet rs)
			throws AustinException, SQLException {
		GenCtgSeqSequence record = null;
			int column1 = rs.getInt(1);
			// getInt returns 0 for SQL NULL, so wasNull separates a stored 0 (kept as 0) from NULL
			// (becomes COMPANY_ID_DEFAULT_VALUE, -1).
			if(column1 == 0) { column1 = rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : column1; }
			int column2 = rs.getInt(2);
			if(column2 == 0) { column2 = rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : column2; }
			String column3 = rs.getString(3);
			column3 = (column3 != null) ? column3 : OBJECT_TYPE_DEFAULT_VALUE;
			String column4 = rs.getString(4);
			column4 = (column4 != null) ? column4 : NAME_DEFAULT_VALUE;
			long column5 = 0;
			String column5Str = rs.getString(5);
			// The number(38,0) column is read as a string and parsed as a long; NULL becomes -1,
			// and text outside the long range makes Long.parseLong throw NumberFormatException.
			column5 = (column5Str != null) ? Long.parseLong(new StringBuffer().append(column5Str).toString()) : INCREMENT_DEFAULT_VALUE;
			long column6 = 0;
			String column6Str = rs.getString(6);
			column6 = (column6Str != null) ? Long.parseLong(new StringBuffer().append(column6Str).toString()) : VALUE_DEFAULT_VALUE;
		record = new GenCtgSeqSequence(column1, column2, column3, column4, column5, column6);
		return record;
	}

	/**
	 * Runs a named query with no bound arguments and maps the rows through the shared processor.
	 */
	public static GenCtgSeqSequence[] execDynQuery(AustinContext context, String queryName) throws AustinException {
		IQuery query = context.getDBContext().newQuery(queryName);
		return (GenCtgSeqSequence[]) query.execute(inst());
	}

	/**
	 * Both ids go in the int array and the other four fields go in the string array. A
	 * Long.MIN_VALUE increment or value is sent as null, and otherwise as its decimal text.
	 */
	public static int insert(AustinContext context, GenCtgSeqSequence obj) throws AustinException {
		int queryName = QueryXML.GEN_CTG_SEQ_SEQUENCE_INSERT;
		String errMsg = "Failed to insert 'GenCtgSeqSequence' object.";
		// number int
		int [] intArgs = new int[] {
			obj.getCompanyId(),			obj.getObjectId()
		};
		// Others varchar
		String [] strArgs = new String[] {
			obj.getObjectType(),			obj.getName(),
			(obj.getIncrement() == java.lang.Long.MIN_VALUE) ? null : new StringBuffer().append(obj.getIncrement()).toString(),
			(obj.getValue() == java.lang.Long.MIN_VALUE) ? null : new StringBuffer().append(obj.getValue()).toString()
		};

		int retVal = context.getDBContext().executeUpdate(queryName, intArgs, strArgs, errMsg);
		// A zero row count is turned into an AustinException carrying the same message, so a
		// normal return always reports at least one row written.
		if (retVal == 0) {
			throw new AustinException(errMsg);
		}
		return retVal;
	}

	public static GenCtgSeqSequence[] getAll(AustinContext context, int companyId) throws AustinException {
		int queryName = QueryXML.GEN_CTG_SEQ_SEQUENCE_GETALL;
		String errMsg = "Failed to execute 'getAll' on 'GenCtgSeqSequence'.";

		int[] intValues = new int[] {
			companyId
		};
		String[] stringValues = null;

		IQuery query = context.getDBContext().newQuery(queryName, intValues, stringValues);
		query.setErrMsg(errMsg);
		return (GenCtgSeqSequence[]) query.execute(inst());
	}

	/**
	 * Zero rows yield null and one row yields that record. More than one row throws, so callers
	 * get either a single match or an error.
	 */
	public static GenCtgSeqSequence getByNameObjectIdType(AustinContext context, int companyId, String objectType, int objectId, String name) throws AustinException {
		int queryName = QueryXML.GEN_CTG_SEQ_SEQUENCE_GETBYNAMEOBJECTIDTYPE;
		String errMsg = "Failed to execute 'getByNameObjectIdType' on 'GenCtgSeqSequence'.";

		int[] intValues = new int[] {
			companyId, objectId
		};
		String[] stringValues = new String[] {
			objectType, name
		};

		IQuery query = context.getDBContext().newQuery(queryName, intValues, stringValues);
		query.setErrMsg(errMsg);
		GenCtgSeqSequence[] objs =  (GenCtgSeqSequence[]) query.execute(inst());
		if (objs.length > 1) {
			throw new AustinException("Too many values returned by GenCtgSeqSequence.getByNameObjectIdType(...).");
		} else if (objs.length == 1) {
			return objs[0];
		} else {
			return null;
		}
	}

	/**
	 * Looks up by company and name only; the same zero, one or many rule applies as in
	 * getByNameObjectIdType.
	 */
	public static GenCtgSeqSequence getByName(AustinContext context, int companyId, String name) throws AustinException {
		int queryName = QueryXML.GEN_CTG_SEQ_SEQUENCE_GETBYNAME;
		String errMsg = "Failed to execute 'getByName' on 'GenCtgSeqSequence'.";

		int[] intValues = new int[] {
			companyId
		};
		String[] stringValues = new String[] {
			name
		};

		IQuery query = context.getDBContext().newQuery(queryName, intValues, stringValues);
		query.setErrMsg(errMsg);
		GenCtgSeqSequence[] objs =  (GenCtgSeqSequence[]) query.execute(inst());
		if (objs.length > 1) {
			throw new AustinException("Too many values returned by GenCtgSeqSequence.getByName(...).");
		} else if (objs.length == 1) {
			return objs[0];
		} else {
			return null;
		}
	}

	/**
	 * Only the value is written, matched on company, object id, type and name; the value goes
	 * first in the string array, ahead of the type and name. A zero row count throws.
	 */
	public static int updValueByNameIdType(AustinContext context, GenCtgSeqSequence obj) throws AustinException {
		int queryName = QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE;
		String errMsg = "Failed to execute 'updValueByNameIdType' on 'GenCtgSeqSequence'.";
		// number int
		int [] intArgs = new int[] {
			obj.getCompanyId(),			obj.getObjectId()
		};
		// Others varchar
		String [] strArgs = new String[] {
			(obj.getValue() == java.lang.Long.MIN_VALUE) ? null : new StringBuffer().append(obj.getValue()).toString(),
			obj.getObjectType(),			obj.getName()
		};

		int retVal = context.getDBContext().executeUpdate(queryName, intArgs, strArgs, errMsg);
		if (retVal == 0) {
			throw new AustinException(errMsg);
		}
		return retVal;
	}

	/**
	 * Same matching and zero-row rule as updValueByNameIdType, but it writes the increment.
	 */
	public static int updIncrementByNameIdType(AustinContext context, GenCtgSeqSequence obj) throws AustinException {
		int queryName = QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDINCREMENTBYNAMEIDTYPE;
		String errMsg = "Failed to execute 'updIncrementByNameIdType' on 'GenCtgSeqSequence'.";
		// number int
		int [] intArgs = new int[] {
			obj.getCompanyId(),			obj.getObjectId()
		};
		// Others varchar
		String [] strArgs = new String[] {
			(obj.getIncrement() == java.lang.Long.MIN_VALUE) ? null : new StringBuffer().append(obj.getIncrement()).toString(),
			obj.getObjectType(),			obj.getName()
		};

		int retVal = context.getDBContext().executeUpdate(queryName, intArgs, strArgs, errMsg);
		if (retVal == 0) {
			throw new AustinException(errMsg);
		}
		return retVal;
	}

	/**
	 * Unlike the update methods, a delete that matches no rows returns 0 instead of throwing.
	 */
	public static int delByObjectIdType(AustinContext context, int companyId, int objectId, String objectType) throws AustinException {
		int queryName = QueryXML.GEN_CTG_SEQ_SEQUENCE_DELBYOBJECTIDTYPE;

		String errMsg = "Failed to execute 'delByObjectIdType' on 'GenCtgSeqSequence'.";

		// number int
		int[] intValues = new int[] {
			companyId, objectId
		};
		// Others varchar
		String[] stringValues = new String[] {
			objectType
		};

		return context.getDBContext().executeUpdate(queryName, intValues, stringValues, errMsg);
	}

	/**
	 * Created before the schema maps and default constants below are set; the constructor touches
	 * neither.
	 */
	private final static GenCtgSeqSequenceTable _inst = new GenCtgSeqSequenceTable();

	/**
	 * These initial collections are replaced by fresh ones inside the static block that follows.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	static {
		// Each column entry is its own HashMap holding NAME, TYPE and LENGTH, added to
		// tableColumns in table order.
		HashMap attrs = null; ArrayList indexColumns = null;
		GenCtgSeqSequenceTable.tableColumns = new ArrayList();

		// column: seq_company_id
		attrs = new HashMap();
		attrs.put("NAME", "seq_company_id");
		attrs.put("TYPE", "number");
		attrs.put("LENGTH", "9, 0");
	GenCtgSeqSequenceTable.tableColumns.add(attrs);

		// column: seq_object_id
		attrs = new HashMap();
		attrs.put("NAME", "seq_object_id");
		attrs.put("TYPE", "number");
		attrs.put("LENGTH", "9, 0");
	GenCtgSeqSequenceTable.tableColumns.add(attrs);

		// column: seq_object_type
		attrs = new HashMap();
		attrs.put("NAME", "seq_object_type");
		attrs.put("TYPE", "varchar2");
		attrs.put("LENGTH", "100");
	GenCtgSeqSequenceTable.tableColumns.add(attrs);

		// column: seq_name
		attrs = new HashMap();
		attrs.put("NAME", "seq_name");
		attrs.put("TYPE", "varchar2");
		attrs.put("LENGTH", "1000");
	GenCtgSeqSequenceTable.tableColumns.add(attrs);

		// column: seq_increment
		attrs = new HashMap();
		attrs.put("NAME", "seq_increment");
		attrs.put("TYPE", "number");
		attrs.put("LENGTH", "38, 0");
	GenCtgSeqSequenceTable.tableColumns.add(attrs);

		// column: seq_value
		attrs = new HashMap();
		attrs.put("NAME", "seq_value");
		attrs.put("TYPE", "number");
		attrs.put("LENGTH", "38, 0");
	GenCtgSeqSequenceTable.tableColumns.add(attrs);


		GenCtgSeqSequenceTable.indexes = new HashMap();

		// indexList keeps ICTG_SEQ_0 ahead of SEQ_0_PK, while the order in which both are added to
		// indexes and indexInfo differs.
		GenCtgSeqSequenceTable.indexList = new ArrayList();
		GenCtgSeqSequenceTable.indexList.add("ICTG_SEQ_0");
		GenCtgSeqSequenceTable.indexList.add("SEQ_0_PK");
		GenCtgSeqSequenceTable.indexInfo = new HashMap();

		// index: SEQ_0_PK
		{
			// Key columns are listed in the same order as the primary key clause in CREATE_STMT.
			indexColumns = new ArrayList();
			indexColumns.add("SEQ_OBJECT_ID");
			indexColumns.add("SEQ_OBJECT_TYPE");
			indexColumns.add("SEQ_NAME");
			GenCtgSeqSequenceTable.indexes.put("SEQ_0_PK", indexColumns);

			attrs = new HashMap();
			attrs.put("TYPE", "PRIMARY_KEY");
			attrs.put("DROP_STMT", "alter table " + "tctg_seq_sequence" + " drop \n     constraint seq_0_pk;");
			attrs.put("CREATE_STMT", "alter table " + "tctg_seq_sequence" + " add \n     constraint seq_0_pk\n         primary key (seq_object_id, seq_object_type, seq_name);");
			GenCtgSeqSequenceTable.indexInfo.put("SEQ_0_PK", attrs);
		}

		GenCtgSeqSequenceTable.tableInfo = new HashMap();
			// cascade constraints drops dependent foreign keys together with the table.
			GenCtgSeqSequenceTable.tableInfo.put("DROP_STMT", "\n drop table " + "tctg_seq_sequence" + " cascade constraints;");
			GenCtgSeqSequenceTable.tableInfo.put("CREATE_STMT", "\n create table tctg_seq_sequence\n ( \n     seq_company_id                number(9, 0),\n     seq_object_id                 number(9, 0),\n     seq_object_type               varchar2(100),\n     seq_name                      varchar2(1000),\n     seq_increment                 number(38, 0),\n     seq_value                     number(38, 0),\n     constraint seq_0_pk\n         primary key (seq_object_id, seq_object_type, seq_name)\n ) {0}\n ;\n ");
			GenCtgSeqSequenceTable.tableInfo.put("SYNONYM_STMT", "\n drop synonym seq;\n create synonym seq for tctg_seq_sequence;\n \n ");
		// The non-unique index on (seq_name, seq_company_id) reuses the indexColumns and attrs
		// locals, so each gets a new instance before it is filled.
		indexColumns = new ArrayList();
		attrs = new HashMap();
		indexColumns.add("SEQ_NAME");
		indexColumns.add("SEQ_COMPANY_ID");
		GenCtgSeqSequenceTable.indexes.put("ICTG_SEQ_0", indexColumns);
			attrs.put("TYPE", "NON_UNIQUE_INDEX");
			attrs.put("DROP_STMT", "drop index " + "ictg_seq_0" + ";");
			attrs.put("CREATE_STMT", "create index " + "ictg_seq_0" + " on " + "tctg_seq_sequence" + " (\n         seq_name,\n         seq_company_id\n )\n {0};");
		GenCtgSeqSequenceTable.indexInfo.put("ICTG_SEQ_0", attrs);
	}

	/**
	 * These values replace SQL NULLs in processRecord. They are public and not final, so
	 * reassigning one changes what later reads return.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int OBJECT_ID_DEFAULT_VALUE = -1;
	public static String OBJECT_TYPE_DEFAULT_VALUE = "";
	public static String NAME_DEFAULT_VALUE = "";
	public static long INCREMENT_DEFAULT_VALUE = -1;
	public static long VALUE_DEFAULT_VALUE = -1;

	public GenCtgSeqSequenceTable() {
		init();
	}

	private final void init() {
		this._arrayTypeObj = GenCtgSeqSequence.EMPTY_ARRAY;
	}

	/**
	 * With keepArray false it returns the component type of an array class name, or null if the
	 * name is not an array; a missing class becomes NoClassDefFoundError with the same message.
	 */
	static Class loadClass(String className, boolean keepArray)
		{
		try
			{
			Class loadedClass = Class.forName(className);
			return keepArray ? loadedClass :
				loadedClass.getComponentType();
			}
		catch (ClassNotFoundException ex)
			{
			String msg = ex.getMessage();
			throw new NoClassDefFoundError(msg);
			}
		}
}
