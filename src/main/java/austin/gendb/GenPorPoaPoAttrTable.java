/*
 * Describes the TPOR_POA_PO_ATTR table to schema code and maps its rows to GenPorPoaPoAttr
 * objects. A static block fills shared column, index and DDL maps that the instance getters hand
 * out. The static query methods build separate int and String parameter arrays, run a QueryXML
 * statement through the context's DB context, and pass the result set to the shared instance. Its
 * process method turns each row into an object through processRecord and returns a typed array.
 * Insert and update treat zero affected rows as an error.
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

public class GenPorPoaPoAttrTable implements IRsProcessor, IGenDBTable {

	private static Logger logger;
	/**
	 * These static maps and lists are shared by every instance. The getters return these same
	 * references, so a caller that changes one changes it for all users.
	 */
	public static HashMap indexes;
	public static ArrayList indexList;
	public static ArrayList tableColumns;
	public static HashMap tableInfo;
	public static HashMap indexInfo;
	/**
	 * Static initializers run in text order, so this instance is built before the static blocks
	 * below fill the maps and set the logger. The constructor must therefore not depend on either.
	 */
	private static GenPorPoaPoAttrTable _inst = new GenPorPoaPoAttrTable();
	
	/**
	 * These values replace SQL NULL in processRecord: -1 for the int columns and an empty string
	 * for the text columns.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int PO_ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String VALUE_DEFAULT_VALUE = "";
	
	static {
		indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();
		tableInfo = new HashMap();
		indexInfo = new HashMap();

			// table: TPOR_POA_PO_ATTR
			HashMap idxColumn;

			// Each column is a map with NAME, TYPE and LENGTH entries. The list keeps the same
			// column order as CREATE_STMT.
			idxColumn = new HashMap();
			idxColumn.put("NAME", "poa_company_id");
			idxColumn.put("TYPE", "number");
			idxColumn.put("LENGTH", "9, 0");
			tableColumns.add(idxColumn);

			idxColumn = new HashMap();
			idxColumn.put("NAME", "poa_po_id");
			idxColumn.put("TYPE", "number");
			idxColumn.put("LENGTH", "9, 0");
			tableColumns.add(idxColumn);

			idxColumn = new HashMap();
			idxColumn.put("NAME", "poa_name");
			idxColumn.put("TYPE", "varchar2");
			idxColumn.put("LENGTH", "200");
			tableColumns.add(idxColumn);

			idxColumn = new HashMap();
			idxColumn.put("NAME", "poa_value");
			idxColumn.put("TYPE", "varchar2");
			idxColumn.put("LENGTH", "2000");
			tableColumns.add(idxColumn);

		// table info
		tableInfo.put("DROP_STMT", 
			"\n drop table tpor_poa_po_attr cascade constraints;");
			
		// The template ends with a {0} marker after the closing parenthesis, so it has to be
		// filled in before it can run as SQL.
		tableInfo.put("CREATE_STMT", 
			"\n create table tpor_poa_po_attr" +
			"\n ( \n" +
			"     poa_company_id                number(9, 0),\n" +
			"     poa_po_id                     number(9, 0),\n" +
			"     poa_name                      varchar2(200),\n" +
			"     poa_value                     varchar2(2000)\n" +
			" ) {0}\n" +
			" ;\n");

		tableInfo.put("SYNONYM_STMT", 
			"\n drop synonym poa;" +
			"\n create synonym poa for tpor_poa_po_attr;" +
			"\n ");

		ArrayList idx0Columns;
		HashMap idx0Info;

					// index IPOR_POA_0
			idx0Columns = new ArrayList();
			idx0Info = new HashMap();

			// The index leads with poa_po_id and then poa_name, which are the columns that
			// getByPoName filters on.
			idx0Columns.add("POA_PO_ID");
			idx0Columns.add("POA_NAME");
			idx0Columns.add("POA_COMPANY_ID");

			indexes.put("IPOR_POA_0", idx0Columns);
			// indexList records the declaration order, because iteration order over the indexes
			// HashMap is not defined.
			indexList.add("IPOR_POA_0");

			// isIndexUnique only accepts UNIQUE_INDEX or UNIQUE_KEY, so both indexes here report
			// false.
			idx0Info.put("TYPE", "NON_UNIQUE_INDEX");
			idx0Info.put("DROP_STMT", "drop index ipor_poa_0;");
			idx0Info.put("CREATE_STMT", 
				"create index ipor_poa_0 on tpor_poa_po_attr (\n" +
				"         poa_po_id,\n" +
				"         poa_name,\n" +
				"         poa_company_id\n" +
				" )\n" +
				" {0};");

			indexInfo.put("IPOR_POA_0", idx0Info);
					// index IPOR_POA_1
			idx0Columns = new ArrayList();
			idx0Info = new HashMap();

			idx0Columns.add("POA_COMPANY_ID");
			idx0Columns.add("POA_NAME");
			idx0Columns.add("POA_VALUE");

			indexes.put("IPOR_POA_1", idx0Columns);
			indexList.add("IPOR_POA_1");

			idx0Info.put("TYPE", "NON_UNIQUE_INDEX");
			idx0Info.put("DROP_STMT", "drop index ipor_poa_1;");
			idx0Info.put("CREATE_STMT", 
				"create index ipor_poa_1 on tpor_poa_po_attr (\n" +
				"         poa_company_id,\n" +
				"         poa_name,\n" +
				"         poa_value\n" +
				" )\n" +
				" {0};");

			indexInfo.put("IPOR_POA_1", idx0Info);
		
	}
	
	public String getTableName() {
		return "tpor_poa_po_attr";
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

    /**
     * Returns null for a name that has no entry in indexInfo.
     */
    public String getIndexType(String name) {
        HashMap index = (HashMap)indexInfo.get(name);
        if (index != null) {
            return (String)index.get("TYPE");
        } else {
            return null;
        }
    }
	
	public boolean isIndexUnique(String name) {
		String indexType = getIndexType(name);
		boolean unique = false;
	
		// The constant is on the left, so a null type from an unknown index name gives false
		// rather than an exception.
		if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType)) {
			unique = true;
		}
		return unique;
	}
	
	public ArrayList getIndexColumns(String name) {
		// Unlike the other index lookups, this one has no explicit check. An unknown name simply
		// yields the null from HashMap.get.
		return (ArrayList)getIndexes().get(name);
	}
	
	public String getDropSql() {
		if (tableInfo != null) {
			return (String)tableInfo.get("DROP_STMT");
		} else {
			return null;
		}
	}

	public String getCreateSql() {
		if (tableInfo != null) {
			return (String)tableInfo.get("CREATE_STMT");
		} else {
			return null;
		}
	}

	public String getSynonymSql() {
		if (tableInfo != null) {
			return (String)tableInfo.get("SYNONYM_STMT");
		} else {
			return null;
		}
	}
	
    public String getIndexDropSql(String name) {
        HashMap index = (HashMap)indexInfo.get(name);
        if (index != null) {
            return (String)index.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getIndexCreateSql(String name) {
        HashMap index = (HashMap)indexInfo.get(name);
        if (index != null) {
            return (String)index.get("CREATE_STMT");
        } else {
            return null;
        }
    }
	
	
	private static Class genPorPoaPoAttrTableClass;


	/**
	 * Returns the single shared processor. process keeps its row list in a local variable and only
	 * reads _arrayTypeObj, so one instance serves every query.
	 */
	public static IRsProcessor inst() {
		return _inst;
	}

	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		Object result;
		ArrayList arr = new ArrayList();
		int rowNum = 0;

		// An exception from rs.next or processRecord leaves the loop before endIteration runs.
		ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
		while(rs.next()) {
			rowNum++;
			GenPorPoaPoAttr member = processRecord(ctx,rs);
			
			if (member != null) {
				arr.add(member);
			}
		}
		// The zero-length typed template makes toArray allocate a GenPorPoaPoAttr[] of the right
		// size, for example length 3 for three rows. That lets callers cast the result to
		// GenPorPoaPoAttr[].
		result = (Object)arr.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
		return result;
	}

	public GenPorPoaPoAttr processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		int i1;
		String s1;
		// Columns are read by position, so the query must return company id, po id, name and value
		// in that order. getInt returns 0 for NULL, and wasNull tells the two apart: a NULL
		// company id becomes -1, while a stored 0 stays 0. A NULL string becomes "".
		return new GenPorPoaPoAttr(
			(((i1 = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : i1) : i1),
			(((i1 = rs.getInt(2)) == 0) ? (rs.wasNull() ? PO_ID_DEFAULT_VALUE : i1) : i1),
			(((s1 = rs.getString(3)) == null) ? NAME_DEFAULT_VALUE : s1),
			(((s1 = rs.getString(4)) == null) ? VALUE_DEFAULT_VALUE : s1));

	}

	public static GenPorPoaPoAttr[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		// The query text runs exactly as given, with no parameter arrays.
		return (GenPorPoaPoAttr[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	public static int insert(AustinContext ctx, GenPorPoaPoAttr obj) throws AustinException {
		String errMsg = "Failed to insert 'GenPorPoaPoAttr' object.";
		// Ints and strings travel in separate arrays. executeUpdate and the named statement decide
		// how they bind to placeholders.
		int[] i = new int[] {
			obj.getCompanyId(),
			obj.getPoId()
		};
		String[] s = new String[] {
			obj.getName(),
			obj.getValue()
		};
		int res = ctx.getDBContext().executeUpdate(QueryXML.GEN_POR_POA_PO_ATTR_INSERT, i, s, errMsg);
		// An insert that affects zero rows is reported as failure with the same message passed to
		// executeUpdate.
		if (res == 0) {
			throw new AustinException(errMsg);
		}
		return res;
	}

	public static int delByCompany(AustinContext ctx, int companyId) throws AustinException {
		int[] i = new int[] {
			companyId
		};
		// Returns the deleted row count. Zero is not treated as an error here, unlike in insert
		// and update.
		return ctx.getDBContext().executeUpdate(QueryXML.GEN_POR_POA_PO_ATTR_DELBYCOMPANY, i, null, "Failed to execute 'delByCompany' on 'GenPorPoaPoAttr'.");
	}

	public static int delByPo(AustinContext ctx, int poId) throws AustinException {
		int[] i = new int[] {
			poId
		};
		return ctx.getDBContext().executeUpdate(QueryXML.GEN_POR_POA_PO_ATTR_DELBYPO, i, null, "Failed to execute 'delByPo' on 'GenPorPoaPoAttr'.");
	}

	public static GenPorPoaPoAttr[] getByCompany(AustinContext ctx, int companyId) throws AustinException {
		GenPorPoaPoAttr[] result;
		int[] i = new int[] {
			companyId
		};
		String[] s = null;
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_POR_POA_PO_ATTR_GETBYCOMPANY, i, s);
		q.setErrMsg("Failed to execute 'getByCompany' on 'GenPorPoaPoAttr'.");
		result = (GenPorPoaPoAttr[])q.execute(inst());
		
		return result;
	}

	public static GenPorPoaPoAttr[] getByCompanyNameValue(AustinContext ctx, int companyId, String name, String value) throws AustinException {
		GenPorPoaPoAttr[] result;
		int[] i = new int[] {
			companyId
		};
		String[] s = new String[] {
			name,
			value
		};
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_POR_POA_PO_ATTR_GETBYCOMPANYNAMEVALUE, i, s);
		q.setErrMsg("Failed to execute 'getByCompanyNameValue' on 'GenPorPoaPoAttr'.");
		result = (GenPorPoaPoAttr[])q.execute(inst());
		
		return result;
	}

	public static GenPorPoaPoAttr[] getByPo(AustinContext ctx, int poId) throws AustinException {
		GenPorPoaPoAttr[] result;
		int[] i = new int[] {
			poId
		};
		String[] s = null;
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_POR_POA_PO_ATTR_GETBYPO, i, s);
		q.setErrMsg("Failed to execute 'getByPo' on 'GenPorPoaPoAttr'.");
		result = (GenPorPoaPoAttr[])q.execute(inst());
		
		return result;
	}

	public static GenPorPoaPoAttr getByPoName(AustinContext ctx, int poId, String name) throws AustinException {
		GenPorPoaPoAttr[] result;
		int[] i = new int[] {
			poId
		};
		String[] s = new String[] {
			name
		};
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_POR_POA_PO_ATTR_GETBYPONAME, i, s);
		q.setErrMsg("Failed to execute 'getByPoName' on 'GenPorPoaPoAttr'.");
		result = (GenPorPoaPoAttr[])q.execute(inst());
		
		
		// More than one row for a po id and name throws. The non-unique IPOR_POA_0 index does not
		// stop such duplicates. No rows returns null.
		if (result.length > 1) {
			throw new AustinException("Too many values returned by GenPorPoaPoAttr.getByPoName(...).");
		} else if (result.length == 1) {
			return result[0];
		} else {
			return null;
		}
	}

	/**
	 * Sets the value of the attribute named by the po id and the name. Zero affected rows throws
	 * AustinException.
	 */
	public static int update(AustinContext ctx, GenPorPoaPoAttr obj) throws AustinException {
		String errMsg = "Failed to execute 'update' on 'GenPorPoaPoAttr'.";
		int[] i = new int[] {
			obj.getPoId()
		};
		// Value comes before name in the string array. The update statement's placeholder order
		// decides which one is set and which is matched.
		String[] s = new String[] {
			obj.getValue(),
			obj.getName()
		};
		int res = ctx.getDBContext().executeUpdate(QueryXML.GEN_POR_POA_PO_ATTR_UPDATE, i, s, errMsg);
		if (res == 0) {
			throw new AustinException(errMsg);
		}
		return res;
	}

	/**
	 * When isThisClass is false, the component type of an array class is returned. For example,
	 * "[Laustin.gendb.GenPorPoaPoAttrTable;" gives GenPorPoaPoAttrTable itself. A missing class
	 * surfaces as NoClassDefFoundError.
	 */
	static Class classForName(String className, boolean isThisClass) {
		try {
			Class c = Class.forName(className);
			return isThisClass ? c : c.getComponentType();
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	private Object[] _arrayTypeObj;
	private void initFields() {
		// EMPTY_ARRAY serves only as the type template for toArray in process.
		_arrayTypeObj = (Object[])GenPorPoaPoAttr.EMPTY_ARRAY;
	}
	public GenPorPoaPoAttrTable() {
		initFields();
	}
	static {
		// The field is still null when this block runs, so the name lookup always happens. The
		// logger is then named after this class.
		Class c = genPorPoaPoAttrTableClass;
		if (c == null)
			c = classForName("[Laustin.gendb.GenPorPoaPoAttrTable;", false);
		genPorPoaPoAttrTableClass = c;
		logger = Logger.getLogger(genPorPoaPoAttrTableClass.getName());
	}
}
