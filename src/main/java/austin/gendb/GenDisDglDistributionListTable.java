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

/**
     This class is intended to assist GenDisDglDistributionList. It retrieves and interacts with the database, more concretely: with the table
     which maps distribution groups to distributions.  In addition it informs of how to create the table, its indexes and its synonym.
*/
public class GenDisDglDistributionListTable implements IRsProcessor, IGenDBTable {

	/**
	 * Shared by all instances; the static tables below describe one fixed table, so every instance
	 * reports the same metadata.
	 */
	private static Logger logger = Logger.getLogger(GenDisDglDistributionListTable.class.getName());

	/**
	 * Maps an upper-case index name to its ordered column list; indexList keeps the same names in
	 * declaration order, so both must be updated together.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	/**
	 @return the name of the table "tdis_dgl_distribution_list".
	*/
	public String getTableName() {
		return "tdis_dgl_distribution_list";
	}

	/**
	 @return columns list
	*/
	public ArrayList getColumns() {
		return tableColumns;
	}

	/**
	 @return indexes the indexes of table tdis_dgl_distribution_list
	*/
	public HashMap getIndexes() {
		return indexes;
	}

	/**
	 @return indexList the indexes of table tdis_dgl_distribution_list
	*/
	public ArrayList getIndexList() {
		return indexList;
	}

	/**
	 @params indexName.  The name of the index.
	 @return the type of index
	*/
	public String getIndexType(String indexName) {
		// Unknown index names yield null rather than an exception, and isIndexUnique then reports
		// false.
		HashMap theIndex = (HashMap) indexInfo.get(indexName);

		if (theIndex != null)
			return (String) theIndex.get("TYPE");
		else
			return null;
	}

	/**
	 @params indexName.  The name of the index.
	 @return boolean.  If the index is unique or not.
	*/
	public boolean isIndexUnique(String indexName) {
		String indexType = getIndexType(indexName);
		boolean ret = false;

		// Both unique indexes and unique keys count as unique; every index declared here is
		// NON_UNIQUE_INDEX, so this is always false for this table.
		if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
			ret = true;

		return ret;
	}

	/**
	 @params indexName.  The name of the index.
	 @return indexColumns the columns utilize in the index.
	*/
	public ArrayList getIndexColumns(String indexName) {
		// Looks up the indexes map, so the name must match the upper-case key exactly, for example
		// "IDIS_DGL_0"; any other case returns null.
		return (ArrayList) getIndexes().get(indexName);
	}

	/**
	 @return dropSql Statement for dropping this table.
	*/
	public String getDropSql() {
		String dropSql = null;

		if (tableInfo != null)
			dropSql = (String) tableInfo.get("DROP_STMT");

		return dropSql;
	}

	/**
	 @return createSql Statement for creating this table.
	*/
	public String getCreateSql() {
		String createSql = null;

		if (tableInfo != null)
			createSql = (String) tableInfo.get("CREATE_STMT");

		return createSql;
	}

	/**
	 @return Synonym for this table.
	*/
	public String getSynonymSql() {
		String synonymSql = null;

		if (tableInfo != null)
			synonymSql = (String) tableInfo.get("SYNONYM_STMT");

		return synonymSql;
	}

	/**
	 @params indexName.  The name of the index.
	 @return dropSql Statement for dropping this index.
	*/
	public String getIndexDropSql(String indexName) {
		HashMap theIndex = (HashMap) indexInfo.get(indexName);
		String indexDropSql = null;

		if (theIndex != null)
			indexDropSql = (String) theIndex.get("DROP_STMT");

		return indexDropSql;
	}

	/**
	 @params indexName.  The name of the index.
	 @return createSql Statement for creating this index.
	*/
	public String getIndexCreateSql(String indexName) {
		HashMap theIndex = (HashMap) indexInfo.get(indexName);
		String indexCreateSql = null;

		if (theIndex != null)
			indexCreateSql = (String) theIndex.get("CREATE_STMT");

		return indexCreateSql;
	}

	/*
	 * Columns constraints
	*/
	// m_companyId columns constraints
	static
	{
		HashMap companyIdColumn = new HashMap();
		companyIdColumn.put("NAME", "dgl_company_id");
		companyIdColumn.put("TYPE", "number");
		companyIdColumn.put("LENGTH", "9");

		tableColumns.add(companyIdColumn);
	}

	// m_distributionGroupId columns constraints
	static
	{
		HashMap distributionGroupIdColumn = new HashMap();
		distributionGroupIdColumn.put("NAME", "dgl_distribution_group_id");
		distributionGroupIdColumn.put("TYPE", "number");
		distributionGroupIdColumn.put("LENGTH", "9");

		tableColumns.add(distributionGroupIdColumn);
	}

	// m_distributionId columns constraints
	static
	{
		HashMap distributionIdColumn = new HashMap();
		distributionIdColumn.put("NAME", "dgl_distribution_id");
		distributionIdColumn.put("TYPE", "number");
		distributionIdColumn.put("LENGTH", "9");

		tableColumns.add(distributionIdColumn);
	}

	/*
	 * Table constraints
	*/
	static
	{
		tableInfo.put("DROP_STMT",
			"\n drop table tdis_dgl_distribution_list cascade constraints;"
		);

		// The {0} placeholder is left for the caller to fill with storage clauses before
		// execution; the column order here must match the column indexes read in processRecord.
		tableInfo.put(
			"CREATE_STMT",
			"\n create table tdis_dgl_distribution_list\n ( \n     dgl_company_id                number(9),\n     dgl_distribution_group_id     number(9),\n     dgl_distribution_id           number(9)\n ) {0}\n ;\n "
		);

		// Drops the synonym before recreating it, so the first step can fail when no synonym
		// exists yet.
		tableInfo.put(
			"SYNONYM_STMT",
			"\n drop synonym dgl;\n create synonym dgl for tdis_dgl_distribution_list;\n \n "
		);

	}

	/*
	 * Index constraints
	*/
	private static GenDisDglDistributionListTable _inst;
	/**
	 * Built before the index blocks run; static initializers execute in source order, and the
	 * constructor only touches instance fields, so this ordering is harmless.
	 */
	static
	{
		_inst = new GenDisDglDistributionListTable();
	}
	// idis_dgl_0 index constraints
	static
	{
		ArrayList idisDgl0Columns = new ArrayList();
		HashMap idisDgl0Info = new HashMap();
		// Column order matters for the index: group id leads, so lookups by group (as in
		// getByGroupId) can use it, with company id second.
		idisDgl0Columns.add("DGL_DISTRIBUTION_GROUP_ID");
		idisDgl0Columns.add("DGL_COMPANY_ID");
		indexes.put("IDIS_DGL_0", idisDgl0Columns);
		indexList.add("IDIS_DGL_0");

		idisDgl0Info.put("TYPE", "NON_UNIQUE_INDEX");

		idisDgl0Info.put(
			"DROP_STMT",
			"drop index idis_dgl_0;"
		);

		idisDgl0Info.put(
			"CREATE_STMT",
			"create index idis_dgl_0 on tdis_dgl_distribution_list (\n         dgl_distribution_group_id,\n         dgl_company_id\n )\n {0};"
		);

		indexInfo.put("IDIS_DGL_0", idisDgl0Info);

	}

	// idis_dgl_1 index constraints
	static
	{
		ArrayList idisDgl1Columns = new ArrayList();
		HashMap idisDgl1Info = new HashMap();
		// Distribution id leads here, serving lookups and deletes by distribution within a
		// company.
		idisDgl1Columns.add("DGL_DISTRIBUTION_ID");
		idisDgl1Columns.add("DGL_COMPANY_ID");
		indexes.put("IDIS_DGL_1", idisDgl1Columns);
		indexList.add("IDIS_DGL_1");

		idisDgl1Info.put("TYPE", "NON_UNIQUE_INDEX");

		idisDgl1Info.put(
			"DROP_STMT",
			"drop index idis_dgl_1;"
		);

		idisDgl1Info.put(
			"CREATE_STMT",
			"create index idis_dgl_1 on tdis_dgl_distribution_list (\n         dgl_distribution_id,\n         dgl_company_id\n )\n {0};"
		);

		indexInfo.put("IDIS_DGL_1", idisDgl1Info);

	}

	/*
	 * Specific table constraints used for parsing.
	*/
	public static int COMPANY_ID_DEFAULT_VALUE;

	static
	{
		// -1 marks a SQL NULL read from the column, so callers can tell a NULL from a stored 0.
		COMPANY_ID_DEFAULT_VALUE = -1;
	}
	public static int DISTRIBUTION_GROUP_ID_DEFAULT_VALUE;

	static
	{
		DISTRIBUTION_GROUP_ID_DEFAULT_VALUE = -1;
	}
	public static int DISTRIBUTION_ID_DEFAULT_VALUE;

	static
	{
		DISTRIBUTION_ID_DEFAULT_VALUE = -1;
	}

	/**
	 @return instance
	*/
	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 Processes all rows of the ResultSet.
	 @params ctx, AustinContext.
	 @params rs, ResultSet 
	 @returns Array of Objects containing the class storage for each row in the ResultSet
	*/
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		int noElements = 0;
		ArrayList al = new ArrayList();
		Object retData[] = null;

		// beginIteration and endIteration share a label; an SQLException from rs.next() skips
		// endIteration and leaves the iteration open.
		ctx.getPerfLog().beginIteration(
			"AbstractRsProcessor::ReadingResultSet");

		while (rs.next())
		{
			// Counts every row read, including rows processRecord turns into null, which are left
			// out of the returned array.
			noElements++;
			Object obj = processRecord(ctx, rs);

			if (obj != null)
				al.add(obj);
		}

		// The typed empty array makes toArray return GenDisDglDistributionList[], which the
		// callers' casts depend on; an Object[] would fail those casts.
		retData = al.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration(
			"AbstractRsProcessor::ReadingResultSet"); 

		return retData;
	}

	/**
	 Processes Each ResultSet Record
	 @params ctx, AustinContext.
	 @params rs, ResultSet 
	 @returns Object containing the class storage for each row in the ResultSet
	*/
	public GenDisDglDistributionList processRecord(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0; a NULL
		// becomes -1 while a real 0 stays 0.
		int obCompanyId = rs.getInt(1);
		int nbCompanyId = (obCompanyId == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : obCompanyId) : obCompanyId);
		int obDistributionGroupId = rs.getInt(2);
		int nbDistributionGroupId = (obDistributionGroupId == 0 ? (rs.wasNull() ? DISTRIBUTION_GROUP_ID_DEFAULT_VALUE : obDistributionGroupId) : obDistributionGroupId);
		int obDistributionId = rs.getInt(3);
		int nbDistributionId = (obDistributionId == 0 ? (rs.wasNull() ? DISTRIBUTION_ID_DEFAULT_VALUE : obDistributionId) : obDistributionId);

		GenDisDglDistributionList genDisDglDistributionListObj =
			new GenDisDglDistributionList(
				nbCompanyId,
				nbDistributionGroupId,
				nbDistributionId
			);

		return genDisDglDistributionListObj;
	}

	/**
	 Executes a dynamic SQL query.
	 @params ctx, AustinContext.
	 @params sqlQuery, String 
	 @returns GenDisDglDistributionList[]
	*/
	public static GenDisDglDistributionList[] execDynQuery(AustinContext ctx, String sqlQuery)
		throws AustinException 
	{
			// The query text is run as given, and its select list must return company, group and
			// distribution id as columns 1 to 3.
			return (GenDisDglDistributionList[]) ctx.getDBContext().newQuery(sqlQuery).execute(inst());
	}
	/**
	 Inserts a new 'GenDisDglDistributionList' into the DB.
	 @params ctx, AustinContext.
	 @params obj, GenDisDglDistributionList.
	 @return rows inserted, int.
	*/
	public static int insert(AustinContext ctx, GenDisDglDistributionList obj)
		throws AustinException 
	{ 
		String errMsg = "Failed to insert 'GenDisDglDistributionList' object.";
		int rows = 0;
		// Parameter order company, group, distribution must match the placeholders of the insert
		// statement.
		int intParams[] = { obj.getCompanyId(), obj.getDistributionGroupId(), obj.getDistributionId() };
		String strParams[] = null;

		rows = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_INSERT,
			intParams, strParams, errMsg);

		// Zero inserted rows is treated as a failure, so a successful return is always at least 1.
		if (rows == 0)
			throw new AustinException(errMsg);

		return rows;
	}

	/**
	 * Deletes every entry of the company and returns the row count; zero rows is not an error
	 * here, unlike insert.
	 */
	public static int delByCompany(AustinContext ctx, int companyId)
		throws AustinException 
	{
		int intParams[] = { companyId };

		return ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_DELBYCOMPANY,
			intParams, null,
			"Failed to execute 'delByCompany' on 'GenDisDglDistributionList'."
		); 
	}
	public static int delByGroupId(AustinContext ctx, int companyId, int groupId)
		throws AustinException 
	{
		// Company id comes first, matching the placeholder order in the delete statement.
		int intParams[] = { companyId, groupId };

		return ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_DELBYGROUPID,
			intParams, null,
			"Failed to execute 'delByGroupId' on 'GenDisDglDistributionList'."
		); 
	}
	public static int delByDistributionId(AustinContext ctx, int companyId, int distributionId)
		throws AustinException 
	{
		int intParams[] = { companyId, distributionId };

		return ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_DELBYDISTRIBUTIONID,
			intParams, null,
			"Failed to execute 'delByDistributionId' on 'GenDisDglDistributionList'."
		); 
	}

	/**
	 Finds all distribution list entries of a group, and returns them.
	 @params ctx, AustinContext.
	 @params companyId, int
	 @params groupId, int
	 @returns GenDisDglDistributionList[]
	*/
	public static GenDisDglDistributionList[] getByGroupId(AustinContext ctx, int companyId, int groupId)
		throws AustinException
	{
		String errMsg = "Failed to execute 'getByGroupId' on 'GenDisDglDistributionList'.";
		int intParams[] = { companyId, groupId };
		String strParams[] = null;
		IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_GETBYGROUPID, intParams, strParams);
		query.setErrMsg(errMsg);

		return (GenDisDglDistributionList[]) query.execute(inst());
	}

	// Typed empty array used by process() to build the result array.
	private Object _arrayTypeObj[];

	/*
	 * Initialize All the member fields
	*/
	private final void initFields() {
		// Filled by the constructor so process() always has a typed array to pass to toArray.
		_arrayTypeObj = GenDisDglDistributionList.EMPTY_ARRAY;
	}

	public GenDisDglDistributionListTable() {
		// Initialize members
		initFields();
	}
}
