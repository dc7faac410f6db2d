/*
 * Describes the tpfm_ppr_profile table and converts its rows to and from GenPfmPprProfile objects.
 * A static block fills shared maps with column metadata, drop, create and synonym DDL, and two
 * non-unique indexes, which the IGenDBTable getters hand out by reference. Reading goes from
 * execDynQuery to query execution with the shared instance, then to process, which loops over the
 * result set and calls processRecord for each row, mapping SQL NULL to the -1 or "" defaults.
 * Writing goes through insert, which splits an object into an int array and a String array for the
 * named INSERT statement and treats a zero row count as failure.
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
import java.util.HashMap;

public class GenPfmPprProfileTable implements IRsProcessor, IGenDBTable {

	private static Logger logger = Logger.getLogger(GenPfmPprProfileTable.class.getName());

	/**
	 * Maps each index name, stored in upper case, to its ordered column names. Lookups are
	 * case-sensitive, so "IPFM_PPR_0" finds the list and "ipfm_ppr_0" gives null.
	 */
	public static HashMap indexes = null;

	/**
	 * Index names in the order they were defined, so callers can walk the indexes in a fixed
	 * order, which the HashMap's iteration order does not guarantee.
	 */
	public static ArrayList indexList = null;

	/**
	 * One map per column with NAME, TYPE and LENGTH keys, added in the same order as the
	 * positional reads in processRecord.
	 */
	public static ArrayList tableColumns = null;

	public static HashMap tableInfo = null;

	/**
	 * Maps each index name to a map holding TYPE, DROP_STMT and CREATE_STMT for that index.
	 */
	public static HashMap indexInfo = null;

	/**
	 * Created before the static block below runs. This causes no problem because the instance
	 * keeps no copies and reads the static maps only when its methods are called.
	 */
	private static GenPfmPprProfileTable _inst = new GenPfmPprProfileTable();

	static {
		indexes = new HashMap();
		indexList = new ArrayList();
		tableColumns = new ArrayList();
		tableInfo = new HashMap();
		indexInfo = new HashMap();

		HashMap column = null;
		HashMap info = null;
		ArrayList indexColumns = null;

		// company_id
		column = new HashMap();
			column.put("NAME", "ppr_company_id");
			column.put("TYPE", "number");
			column.put("LENGTH", "9, 0");
		tableColumns.add(column);

		// profile_id
		column = new HashMap();
			column.put("NAME", "ppr_profile_id");
			column.put("TYPE", "number");
			column.put("LENGTH", "9, 0");
		tableColumns.add(column);

		// index
		column = new HashMap();
			column.put("NAME", "ppr_index");
			column.put("TYPE", "number");
			column.put("LENGTH", "13, 0");
		tableColumns.add(column);

		// start_time
		column = new HashMap();
			column.put("NAME", "ppr_start_time");
			column.put("TYPE", "number");
			column.put("LENGTH", "13, 0");
		tableColumns.add(column);

		// depth
		column = new HashMap();
			column.put("NAME", "ppr_depth");
			column.put("TYPE", "number");
			column.put("LENGTH", "9, 0");
		tableColumns.add(column);

		// name
		column = new HashMap();
			column.put("NAME", "ppr_name");
			column.put("TYPE", "varchar2");
			column.put("LENGTH", "128");
		tableColumns.add(column);

		// elapsed_time
		column = new HashMap();
			column.put("NAME", "ppr_elapsed_time");
			column.put("TYPE", "number");
			column.put("LENGTH", "9, 0");
		tableColumns.add(column);

		// count_iterations
		column = new HashMap();
			column.put("NAME", "ppr_count_iterations");
			column.put("TYPE", "number");
			column.put("LENGTH", "9");
		tableColumns.add(column);

		// avg_per_iteration
		column = new HashMap();
			column.put("NAME", "ppr_avg_per_iteration");
			column.put("TYPE", "number");
			column.put("LENGTH", "9");
		tableColumns.add(column);

		// min_per_iteration
		column = new HashMap();
			column.put("NAME", "ppr_min_per_iteration");
			column.put("TYPE", "number");
			column.put("LENGTH", "9");
		tableColumns.add(column);

		// max_per_iteration
		column = new HashMap();
			column.put("NAME", "ppr_max_per_iteration");
			column.put("TYPE", "number");
			column.put("LENGTH", "9");
		tableColumns.add(column);

		tableInfo.put("DROP_STMT", new StringBuffer()
			.append("\n")
			.append(" drop table tpfm_ppr_profile cascade constraints;")
			.toString());
		// The create statement keeps a literal {0} after the closing parenthesis, and getCreateSql
		// returns it unformatted, so filling it in is up to the caller. The index create
		// statements below carry the same placeholder.
		tableInfo.put("CREATE_STMT", new StringBuffer()
			.append("\n")
			.append(" create table tpfm_ppr_profile\n")
			.append(" ( \n")
			.append("     ppr_company_id                number(9, 0),\n")
			.append("     ppr_profile_id                number(9, 0),\n")
			.append("     ppr_index                     number(13, 0),\n")
			.append("     ppr_start_time                number(13, 0),\n")
			.append("     ppr_depth                     number(9, 0),\n")
			.append("     ppr_name                      varchar2(128),\n")
			.append("     ppr_elapsed_time              number(9, 0),\n")
			.append("     ppr_count_iterations          number(9),\n")
			.append("     ppr_avg_per_iteration         number(9),\n")
			.append("     ppr_min_per_iteration         number(9),\n")
			.append("     ppr_max_per_iteration         number(9)\n")
			.append(" ) {0}\n")
			.append(" ;\n")
			.append(" ")
			.toString());
		// One string holding two statements that drop and then recreate the short synonym ppr for
		// the table.
		tableInfo.put("SYNONYM_STMT", new StringBuffer()
			.append("\n")
			.append(" drop synonym ppr;\n")
			.append(" create synonym ppr for tpfm_ppr_profile;\n")
			.append(" \n")
			.append(" ")
			.toString());
		indexColumns = new ArrayList();
		info = new HashMap();
		indexColumns.add("PPR_NAME");
		indexColumns.add("PPR_PROFILE_ID");
		indexColumns.add("PPR_DEPTH");
		indexes.put("IPFM_PPR_0", indexColumns);
		indexList.add("IPFM_PPR_0");
		info.put("TYPE", "NON_UNIQUE_INDEX");
		info.put("DROP_STMT", new StringBuffer()
			.append("drop index ipfm_ppr_0;")
			.toString());
		info.put("CREATE_STMT", new StringBuffer()
			.append("create index ipfm_ppr_0 on tpfm_ppr_profile (\n")
			.append("         ppr_name,\n")
			.append("         ppr_profile_id,\n")
			.append("         ppr_depth\n")
			.append(" )\n")
			.append(" {0};")
			.toString());
		indexInfo.put("IPFM_PPR_0", info);
		indexColumns = new ArrayList();
		info = new HashMap();
		indexColumns.add("PPR_PROFILE_ID");
		indexColumns.add("PPR_INDEX");
		indexColumns.add("PPR_DEPTH");
		indexes.put("IPFM_PPR_1", indexColumns);
		indexList.add("IPFM_PPR_1");
		info.put("TYPE", "NON_UNIQUE_INDEX");
		info.put("DROP_STMT", new StringBuffer()
			.append("drop index ipfm_ppr_1;")
			.toString());
		info.put("CREATE_STMT", new StringBuffer()
			.append("create index ipfm_ppr_1 on tpfm_ppr_profile (\n")
			.append("         ppr_profile_id,\n")
			.append("         ppr_index,\n")
			.append("         ppr_depth\n")
			.append(" )\n")
			.append(" {0};")
			.toString());
		indexInfo.put("IPFM_PPR_1", info);
	}

	public String getTableName() {
		return "tpfm_ppr_profile";
	}

	/**
	 * These getters return the shared static collections themselves, so any change a caller makes
	 * is seen by every other user of this class.
	 */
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
		HashMap info = (HashMap) indexInfo.get(indexName);
		if(info != null) {
			return (String) info.get("TYPE");
		}
		return null;
	}

	/**
	 * Both indexes defined above are NON_UNIQUE_INDEX, and an unknown name yields a null type, so
	 * with this metadata the method returns false for every name.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * Reads through getIndexes() rather than the field, so it uses whatever map that getter
	 * supplies.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql() {
		if(tableInfo != null) {
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}

	public String getCreateSql() {
		if(tableInfo != null) {
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}

	public String getSynonymSql() {
		if(tableInfo != null) {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}

	public String getIndexDropSql(String indexName) {
		HashMap info = (HashMap) indexInfo.get(indexName);
		if(info != null) {
			return (String) info.get("DROP_STMT");
		}
		return null;
	}

	public String getIndexCreateSql(String indexName) {
		HashMap info = (HashMap) indexInfo.get(indexName);
		if(info != null) {
			return (String) info.get("CREATE_STMT");
		}
		return null;
	}

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Values substituted for SQL NULL in processRecord. They are public and not final, so
	 * reassigning one changes how every later read treats NULL in that column.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE            = -1;
	public static int PROFILE_ID_DEFAULT_VALUE            = -1;
	public static long INDEX_DEFAULT_VALUE                =-1;
	public static long START_TIME_DEFAULT_VALUE           =-1;
	public static int DEPTH_DEFAULT_VALUE                 = -1;
	public static String NAME_DEFAULT_VALUE               = "";
	public static int ELAPSED_TIME_DEFAULT_VALUE          = -1;
	public static int COUNT_ITERATIONS_DEFAULT_VALUE      = -1;
	public static int AVG_PER_ITERATION_DEFAULT_VALUE     = -1;
	public static int MIN_PER_ITERATION_DEFAULT_VALUE     = -1;
	public static int MAX_PER_ITERATION_DEFAULT_VALUE     = -1;

	/**
	 * Typed empty array for toArray, so process returns a GenPfmPprProfile[] that execDynQuery can
	 * cast.
	 */
	private Object[] _arrayTypeObj = GenPfmPprProfile.EMPTY_ARRAY;

	/**
	 * Wraps the whole read loop in one perf-log begin and end pair and collects every non-null
	 * record in result-set order. An empty result set yields an empty GenPfmPprProfile[], not
	 * null.
	 */
	public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
		ArrayList arrayList = new ArrayList();
		int iteration = 0;
		context.getPerfLog().beginIteration(
			"AbstractRsProcessor::ReadingResultSet");
		while(rs.next()) {
			iteration++;
			GenPfmPprProfile obj = processRecord(context, rs);
			if(obj != null) {
				arrayList.add(obj);
			}
		}
		Object result = arrayList.toArray(_arrayTypeObj);
		context.getPerfLog().endIteration(
			"AbstractRsProcessor::ReadingResultSet");
		return result;
	}

	/**
	 * Reads columns 1 to 11 by position, so the query's select list must follow the tableColumns
	 * order. Java evaluates constructor arguments left to right, which keeps the reads in
	 * ascending order and puts each wasNull call right after its own getInt. wasNull only reports
	 * on the most recent read, which is why each value is assigned inline inside the argument.
	 */
	public GenPfmPprProfile processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
		// each column is read exactly once
		int companyId;
		int profileId;
		// The index and start time columns are read as text and parsed with Long.parseLong,
		// because a number(13, 0) value such as 1234567890123 does not fit in an int. A NULL
		// becomes -1, and text that Long.parseLong rejects raises NumberFormatException.
		String indexText;
		String startTimeText;
		int depth;
		// A NULL name becomes the empty string before the constructor applies its own string
		// checks.
		String name;
		int elapsedTime;
		int countIterations;
		int avgPerIteration;
		int minPerIteration;
		int maxPerIteration;
		// getInt returns 0 for NULL, so wasNull is consulted only when the value is 0. A NULL
		// company id becomes -1, while a stored 0 stays 0, and the same rule applies to every int
		// column.
		GenPfmPprProfile record = new GenPfmPprProfile(
			// 1
			 ((companyId = rs.getInt(1)) == 0
				? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : companyId
				: companyId
			)

			// 2
			,((profileId = rs.getInt(2)) == 0
				? rs.wasNull() ? PROFILE_ID_DEFAULT_VALUE : profileId
				: profileId
			)

			// 3
			,(indexText = rs.getString(3)) == null? INDEX_DEFAULT_VALUE : Long.parseLong(new StringBuffer().append(indexText).toString())

			// 4
			,(startTimeText = rs.getString(4)) == null? START_TIME_DEFAULT_VALUE : Long.parseLong(new StringBuffer().append(startTimeText).toString())

			// 5
			,((depth = rs.getInt(5)) == 0
				? rs.wasNull() ? DEPTH_DEFAULT_VALUE : depth
				: depth
			)

			// 6
			,(name = rs.getString(6)) == null? NAME_DEFAULT_VALUE : name

			// 7
			,((elapsedTime = rs.getInt(7)) == 0
				? rs.wasNull() ? ELAPSED_TIME_DEFAULT_VALUE : elapsedTime
				: elapsedTime
			)

			// 8
			,((countIterations = rs.getInt(8)) == 0
				? rs.wasNull() ? COUNT_ITERATIONS_DEFAULT_VALUE : countIterations
				: countIterations
			)

			// 9
			,((avgPerIteration = rs.getInt(9)) == 0
				? rs.wasNull() ? AVG_PER_ITERATION_DEFAULT_VALUE : avgPerIteration
				: avgPerIteration
			)

			// 10
			,((minPerIteration = rs.getInt(10)) == 0
				? rs.wasNull() ? MIN_PER_ITERATION_DEFAULT_VALUE : minPerIteration
				: minPerIteration
			)

			// 11
			,((maxPerIteration = rs.getInt(11)) == 0
				? rs.wasNull() ? MAX_PER_ITERATION_DEFAULT_VALUE : maxPerIteration
				: maxPerIteration
			)

		);
		return record;
	}

	/**
	 * Runs arbitrary SQL through the shared processor instance. The cast holds because process
	 * builds its array from _arrayTypeObj, and the select list must supply the eleven columns in
	 * table order.
	 */
	public static GenPfmPprProfile[] execDynQuery(AustinContext context, String sql) throws AustinException {
		return (GenPfmPprProfile[]) context.getDBContext().newQuery(sql).execute(
			GenPfmPprProfileTable.inst()
			);
	}

	/**
	 * @return number of inserted records
	 */
	public static int insert(AustinContext context, GenPfmPprProfile object) throws AustinException {
		String errMsg = "Failed to insert 'GenPfmPprProfile' object.";
		// Int values in this order: company, profile, depth, elapsed time, then count, average,
		// minimum and maximum per iteration. Index and start time travel separately as strings.
		int[] ia = new int [] {
			object.getCompanyId()
			,object.getProfileId()
			,object.getDepth()
			,object.getElapsedTime()
			,object.getCountIterations()
			,object.getAvgPerIteration()
			,object.getMinPerIteration()
			,object.getMaxPerIteration()
		};
		// Long.MIN_VALUE is sent as null for index and start time, while the -1 default goes out
		// as the text "-1". For example, an index of 42 is sent as "42".
		String[] sa = new String [] {
			(object.getIndex() == Long.MIN_VALUE
				? null
				: new StringBuffer().append(object.getIndex()).toString()
			)
			,(object.getStartTime() == Long.MIN_VALUE
				? null
				: new StringBuffer().append(object.getStartTime()).toString()
			)
			,(object.getName())
		};
		int insertedRowsCount = 0;
		insertedRowsCount = context.getDBContext().executeUpdate(QueryXML
			.GEN_PFM_PPR_PROFILE_INSERT, ia, sa, errMsg);
		// A zero row count is turned into an AustinException with the same message, so a normal
		// return always carries a non-zero count.
		if(insertedRowsCount == 0) { throw new AustinException(errMsg); }
		return insertedRowsCount;
	}

}
