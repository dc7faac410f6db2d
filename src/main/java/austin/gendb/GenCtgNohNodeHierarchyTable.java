/*
 * Maps rows of the tctg_noh_node_hierarchy table to GenCtgNohNodeHierarchy objects and keeps the
 * table's schema as static metadata. Finder methods build an int parameter array and run a named
 * QueryXML statement through the context's DB context. They pass the shared instance from inst()
 * as the row processor, so process walks the ResultSet and processRecord turns each row into an
 * object. Insert and delete methods call executeUpdate instead. The first static block fills the
 * column, table and index maps that the instance getters read, and a later static block names the
 * logger.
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

/** Wrapper class for table: TCTG_NOH_NODE_HIERARCHY. */
public class GenCtgNohNodeHierarchyTable implements IRsProcessor,IGenDBTable
{
	/**
	 * Assigned only in the last static block, so it is still null while the earlier static
	 * initialisers run.
	 */
	private static Logger logger;
	/**
	 * Maps each index name, in upper case, to its ordered list of upper-case column names; filled
	 * once by the static block and shared by all instances.
	 */
	public static HashMap indexes = null;
	/**
	 * Index names in the order they are defined, ICTG_NOH_0 through ICTG_NOH_3.
	 */
	public static ArrayList indexList = null;
	/**
	 * One HashMap per column with NAME, TYPE and LENGTH keys, in the same order that processRecord
	 * reads the columns by position.
	 */
	public static ArrayList tableColumns = null;
	/**
	 * Holds the table DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
	 */
	public static HashMap tableInfo = null;
	/**
	 * Maps each index name to its own map with the keys TYPE, DROP_STMT and CREATE_STMT.
	 */
	public static HashMap indexInfo = null;
	/**
	 * Built during class initialisation, before the static block fills the maps; the constructor
	 * sets only the instance field _arrayTypeObj, so it does not need the maps yet.
	 */
	private static GenCtgNohNodeHierarchyTable _inst = new GenCtgNohNodeHierarchyTable();
	public String getTableName()
	{
		return "tctg_noh_node_hierarchy";
	}
	public ArrayList getColumns()
	{
		return(tableColumns);
	}
	public HashMap getIndexes()
	{
		return(indexes);
	}
	public ArrayList getIndexList()
	{
		return(indexList);
	}
	/**
	 * Returns null when the name is not a key of indexInfo. Keys are upper-case, so 'ictg_noh_0'
	 * gives null while 'ICTG_NOH_0' gives NON_UNIQUE_INDEX.
	 */
	public String getIndexType(String pIndexName)
	{
		String indexType = null;

		HashMap tmpIndexInfo = (HashMap) indexInfo.get (pIndexName);
		if (tmpIndexInfo != null) {
			indexType = (String) tmpIndexInfo.get ("TYPE");
		}
		return(indexType);
	}
	/**
	 * Only UNIQUE_INDEX or UNIQUE_KEY count as unique, and an unknown name yields a null type and
	 * therefore false. All four indexes defined here are NON_UNIQUE_INDEX, so each of them returns
	 * false.
	 */
	public boolean isIndexUnique(String pIndexName)
	{
		boolean hasUnique = false;
		String indexType = getIndexType (pIndexName);
		if ("UNIQUE_INDEX".equals (indexType) || "UNIQUE_KEY".equals (indexType)) {
			hasUnique = true;
		}
		return(hasUnique);
	}
	public ArrayList getIndexColumns(String pIndexName)
	{
		// Returns null for an index name that is not in indexes.
		ArrayList indexColumns = (ArrayList) getIndexes().	get(pIndexName);
		return(indexColumns);
	}
	/**
	 * The three table DDL getters read tableInfo, which the static block fills, so after class
	 * initialisation they return the stored text rather than null.
	 */
	public String getDropSql()
	{
		String dropSql = null;

		if (tableInfo != null) {
			dropSql = (String) tableInfo.get ("DROP_STMT");
		}
		return(dropSql);
	}
	public String getCreateSql()
	{
		String createSql = null;

		if (tableInfo != null) {
			createSql = (String) tableInfo.get ("CREATE_STMT");
		}
		return(createSql);
	}
	public String getSynonymSql() 
	{
		String synonymSql = null;

		if (tableInfo != null) {
			synonymSql = (String) tableInfo.get ("SYNONYM_STMT");
		}
		return(synonymSql);
	}
	public String getIndexDropSql(String pIndexName) 
	{
		String indexDropSql = null;

		HashMap tmpIndexInfo = (HashMap) indexInfo.get (pIndexName);
		if (tmpIndexInfo != null) {
			indexDropSql = (String) tmpIndexInfo.get ("DROP_STMT");
		}
		return(indexDropSql);
	}
	public String getIndexCreateSql(String pIndexName) 
	{
		String indexCreateSql = null;

		HashMap tmpIndexInfo = (HashMap) indexInfo.get (pIndexName);
		if (tmpIndexInfo != null) {
			indexCreateSql = (String) tmpIndexInfo.get ("CREATE_STMT");
		}
		return(indexCreateSql);
	}
	/**
	 * The shared processor passed to every execute call in this class; process keeps its rows in
	 * locals, so concurrent queries do not mix results through it.
	 */
	public static IRsProcessor inst()
	{
		return(_inst);
	}
	/**
	 * Advances the cursor until next() is false, maps each row through processRecord and returns
	 * the collected rows as an array. An empty result set gives a zero-length array.
	 */
	public Object process(AustinContext pContext,ResultSet pResultSet)
		throws AustinException,SQLException
	{
		ArrayList tmpResults = new ArrayList();
		int count = 0;

		// The begin and end calls bracket only the row-reading loop in the context's performance
		// log.
		pContext.getPerfLog ().beginIteration ("AbstractRsProcessor::ReadingResultSet");
		while (pResultSet.next ()) {
			count++;
			GenCtgNohNodeHierarchy singleResult = processRecord (pContext,pResultSet);
			// A null from processRecord leaves that row out of the returned array.
			if (singleResult != null) {
				tmpResults.add (singleResult);
			}
		}
		// toArray with a typed array returns an array of that array's runtime type. The casts to
		// GenCtgNohNodeHierarchy[] in the query methods rely on this.
		Object returnedResults = tmpResults.toArray (_arrayTypeObj);
		pContext.getPerfLog ().endIteration ("AbstractRsProcessor::ReadingResultSet");
		return(returnedResults);
	}
	/**
	 * Reads columns by position 1 to 7. The query's select list must therefore be company, spec,
	 * parent node, child node, order, version and next version, in that order.
	 */
	public GenCtgNohNodeHierarchy processRecord(AustinContext pContext,ResultSet pResultSet)
		throws AustinException,SQLException
	{
		// SQL NULL columns are mapped to the column's default value
		int companyId = pResultSet.getInt (1);
		// getInt returns 0 for SQL NULL, so wasNull tells a stored 0 apart from NULL. A stored 0
		// stays 0, while a NULL company id becomes COMPANY_ID_DEFAULT_VALUE, which is -1.
		if (companyId == 0 && pResultSet.wasNull ()) companyId = COMPANY_ID_DEFAULT_VALUE;
		int specId = pResultSet.getInt (2);
		if (specId == 0 && pResultSet.wasNull ()) specId = SPEC_ID_DEFAULT_VALUE;
		int parentNodeId = pResultSet.getInt (3);
		if (parentNodeId == 0 && pResultSet.wasNull ()) parentNodeId = PARENT_NODE_ID_DEFAULT_VALUE;
		int childNodeId = pResultSet.getInt (4);
		if (childNodeId == 0 && pResultSet.wasNull ()) childNodeId = CHILD_NODE_ID_DEFAULT_VALUE;
		int order = pResultSet.getInt (5);
		if (order == 0 && pResultSet.wasNull ()) order = ORDER_DEFAULT_VALUE;
		int versionId = pResultSet.getInt (6);
		if (versionId == 0 && pResultSet.wasNull ()) versionId = VERSION_ID_DEFAULT_VALUE;
		int nextVersionId = pResultSet.getInt (7);
		if (nextVersionId == 0 && pResultSet.wasNull ()) nextVersionId = NEXT_VERSION_ID_DEFAULT_VALUE;
		GenCtgNohNodeHierarchy returnedResult = new GenCtgNohNodeHierarchy (
						companyId,
						specId,
						parentNodeId,
						childNodeId,
						order,
						versionId,
						nextVersionId
		);
		return(returnedResult);
	}
	/**
	 * Runs caller-supplied query text rather than a named statement, with no bind parameters. Its
	 * rows must carry the seven columns in the positional order that processRecord expects.
	 */
	public static GenCtgNohNodeHierarchy[] execDynQuery(AustinContext pContext,String pQuery)
		throws AustinException
	{
		GenCtgNohNodeHierarchy[] result = (GenCtgNohNodeHierarchy[]) pContext.getDBContext ().newQuery (pQuery).execute (GenCtgNohNodeHierarchyTable.inst ());
		return(result);
	}
	public static int insert(AustinContext pContext,GenCtgNohNodeHierarchy pNohNodeHierarchy)
		throws AustinException
	{
		String wMessage = "Failed to insert 'GenCtgNohNodeHierarchy' object.";

		// The seven values are bound in column order, company id first and next version id last.
		int[] iParams = new int[7];
		iParams [0] = pNohNodeHierarchy.getCompanyId ();
		iParams [1] = pNohNodeHierarchy.getSpecId ();
		iParams [2] = pNohNodeHierarchy.getParentNodeId ();
		iParams [3] = pNohNodeHierarchy.getChildNodeId ();
		iParams [4] = pNohNodeHierarchy.getOrder ();
		iParams [5] = pNohNodeHierarchy.getVersionId ();
		iParams [6] = pNohNodeHierarchy.getNextVersionId ();
		// All columns are integers, so no text parameters are passed.
		String[] tParams = null;
		int modRecCount = 0;
		modRecCount = pContext.getDBContext ().executeUpdate (QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_INSERT,iParams,tParams,wMessage);
		// Zero modified rows counts as a failure here and raises the same message. The delete
		// methods instead return a count of 0 without throwing.
		if (modRecCount == 0) throw new AustinException (wMessage);
		return(modRecCount);
	}
	/**
	 * Deletes with only company and spec as parameters and returns the number of rows removed,
	 * which may be 0.
	 */
	public static int delBySpec(AustinContext pContext,int pCompanyId,int pSpecId)
		throws AustinException
	{
		int[] iParams = new int[2];
		iParams [0] = pCompanyId;
		iParams [1] = pSpecId;
		int modRecCount = 0;
		modRecCount = pContext.getDBContext ().executeUpdate (QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYSPEC,iParams,null,"Failed to execute 'delBySpec' on 'GenCtgNohNodeHierarchy'.");
		return(modRecCount);
	}
	/**
	 * The four parameters are bound as company, spec, version and next version, in the array order
	 * handed to the named statement.
	 */
	public static int delBySpecVersion(AustinContext pContext,int pCompanyId,int pSpecId,int pVersionId,int pNextVersionId)
		throws AustinException
	{
		int[] iParams = new int[4];
		iParams [0] = pCompanyId;
		iParams [1] = pSpecId;
		iParams [2] = pVersionId;
		iParams [3] = pNextVersionId;
		int modRecCount = 0;
		modRecCount = pContext.getDBContext ().executeUpdate (QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYSPECVERSION,iParams,null,"Failed to execute 'delBySpecVersion' on 'GenCtgNohNodeHierarchy'.");
		return(modRecCount);
	}
	/**
	 * Same shape as delBySpecVersion, with the parent node id in the second slot.
	 */
	public static int delByParentNodeVersion(AustinContext pContext,int pCompanyId,int pParentNodeId,int pVersionId,int pNextVersionId)
		throws AustinException
	{
		int[] iParams = new int[4];
		iParams [0] = pCompanyId;
		iParams [1] = pParentNodeId;
		iParams [2] = pVersionId;
		iParams [3] = pNextVersionId;
		int modRecCount = 0;
		modRecCount = pContext.getDBContext ().executeUpdate (QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYPARENTNODEVERSION,iParams,null,"Failed to execute 'delByParentNodeVersion' on 'GenCtgNohNodeHierarchy'.");
		return(modRecCount);
	}
	/**
	 * Same shape as delBySpecVersion, with the child node id in the second slot.
	 */
	public static int delByChildNodeVersion(AustinContext pContext,int pCompanyId,int pChildNodeId,int pVersionId,int pNextVersionId)
		throws AustinException
	{
		int[] iParams = new int[4];
		iParams [0] = pCompanyId;
		iParams [1] = pChildNodeId;
		iParams [2] = pVersionId;
		iParams [3] = pNextVersionId;
		int modRecCount = 0;
		modRecCount = pContext.getDBContext ().executeUpdate (QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYCHILDNODEVERSION,iParams,null,"Failed to execute 'delByChildNodeVersion' on 'GenCtgNohNodeHierarchy'.");
		return(modRecCount);
	}
	public static GenCtgNohNodeHierarchy[] getByParentNodeVersion(AustinContext pContext,int pCompanyId,int pParentNodeId,int pVersionId,int pNextVersionId)
		throws AustinException
	{
		int[] iParams = new int[4];
		iParams [0] = pCompanyId;
		iParams [1] = pParentNodeId;
		iParams [2] = pVersionId;
		iParams [3] = pNextVersionId;
		String[] tParams = null;
		String wMessage = "Failed to execute 'getByParentNodeVersion' on 'GenCtgNohNodeHierarchy'.";
		// The error message is attached to the query before execute, so a failure reports the
		// method name.
		IQuery tQuery = pContext.getDBContext ().newQuery (QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_GETBYPARENTNODEVERSION,iParams,tParams);
		tQuery.setErrMsg (wMessage);
		// The cast holds because process builds its array from _arrayTypeObj. No matching rows
		// gives an empty array rather than null.
		GenCtgNohNodeHierarchy[] result = (GenCtgNohNodeHierarchy[]) tQuery.execute (GenCtgNohNodeHierarchyTable.inst ());
		return(result);
	}
	/**
	 * Mirrors getByParentNodeVersion, with the child node id as the second parameter.
	 */
	public static GenCtgNohNodeHierarchy[] getByChildNodeVersion(AustinContext pContext,int pCompanyId,int pChildNodeId,int pVersionId,int pNextVersionId)
		throws AustinException
	{
		int[] iParams = new int[4];
		iParams [0] = pCompanyId;
		iParams [1] = pChildNodeId;
		iParams [2] = pVersionId;
		iParams [3] = pNextVersionId;
		String[] tParams = null;
		String wMessage = "Failed to execute 'getByChildNodeVersion' on 'GenCtgNohNodeHierarchy'.";
		IQuery tQuery = pContext.getDBContext ().newQuery (QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_GETBYCHILDNODEVERSION,iParams,tParams);
		tQuery.setErrMsg (wMessage);
		GenCtgNohNodeHierarchy[] result = (GenCtgNohNodeHierarchy[]) tQuery.execute (GenCtgNohNodeHierarchyTable.inst ());
		return(result);
	}
	/**
	 * Mirrors getByParentNodeVersion, with the spec id as the second parameter.
	 */
	public static GenCtgNohNodeHierarchy[] getBySpecVersion(AustinContext pContext,int pCompanyId,int pSpecId,int pVersionId,int pNextVersionId)
		throws AustinException
	{
		int[] iParams = new int[4];
		iParams [0] = pCompanyId;
		iParams [1] = pSpecId;
		iParams [2] = pVersionId;
		iParams [3] = pNextVersionId;
		String[] tParams = null;
		String wMessage = "Failed to execute 'getBySpecVersion' on 'GenCtgNohNodeHierarchy'.";
		IQuery tQuery = pContext.getDBContext ().newQuery (QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_GETBYSPECVERSION,iParams,tParams);
		tQuery.setErrMsg (wMessage);
		GenCtgNohNodeHierarchy[] result = (GenCtgNohNodeHierarchy[]) tQuery.execute (GenCtgNohNodeHierarchyTable.inst ());
		return(result);
	}
	/**
	 * Runs once at class load and fills the static maps that the instance getters read. Each
	 * column and index gets its own new map, because the lists and maps store references to them.
	 */
	static 
	{
		indexes = new HashMap ();
		indexList = new ArrayList ();
		tableColumns = new ArrayList ();
		tableInfo = new HashMap ();
		indexInfo = new HashMap ();
		HashMap tColumnInfo = new HashMap ();
		tColumnInfo.put ("NAME","noh_company_id");
		tColumnInfo.put ("TYPE","number");
		tColumnInfo.put ("LENGTH","9, 0");
		tableColumns.add (tColumnInfo);
		tColumnInfo = new HashMap ();
		tColumnInfo.put ("NAME","noh_spec_id");
		tColumnInfo.put ("TYPE","number");
		tColumnInfo.put ("LENGTH","9, 0");
		tableColumns.add (tColumnInfo);
		tColumnInfo = new HashMap ();
		tColumnInfo.put ("NAME","noh_parent_node_id");
		tColumnInfo.put ("TYPE","number");
		tColumnInfo.put ("LENGTH","9, 0");
		tableColumns.add (tColumnInfo);
		tColumnInfo = new HashMap ();
		tColumnInfo.put ("NAME","noh_child_node_id");
		tColumnInfo.put ("TYPE","number");
		tColumnInfo.put ("LENGTH","9, 0");
		tableColumns.add (tColumnInfo);
		tColumnInfo = new HashMap ();
		tColumnInfo.put ("NAME","noh_order");
		tColumnInfo.put ("TYPE","number");
		tColumnInfo.put ("LENGTH","9, 0");
		tableColumns.add (tColumnInfo);
		tColumnInfo = new HashMap ();
		tColumnInfo.put ("NAME","noh_version_id");
		tColumnInfo.put ("TYPE","number");
		tColumnInfo.put ("LENGTH","9, 0");
		tableColumns.add (tColumnInfo);
		tColumnInfo = new HashMap ();
		tColumnInfo.put ("NAME","noh_next_version_id");
		tColumnInfo.put ("TYPE","number");
		tColumnInfo.put ("LENGTH","9, 0");
		tableColumns.add (tColumnInfo);
		tableInfo.put ("DROP_STMT","\n drop table tctg_noh_node_hierarchy cascade constraints;");
		// The {0} after the column list is left as a slot in the statement text for the caller to
		// fill; the index create statements carry the same slot.
		tableInfo.put ("CREATE_STMT","\n create table tctg_noh_node_hierarchy\n ( \n     noh_company_id                number(9, 0),\n     noh_spec_id                   number(9, 0),\n     noh_parent_node_id            number(9, 0),\n     noh_child_node_id             number(9, 0),\n     noh_order                     number(9, 0),\n     noh_version_id                number(9, 0),\n     noh_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
		// Drops the short synonym noh first and then recreates it pointing at the table.
		tableInfo.put ("SYNONYM_STMT","\n drop synonym noh;\n create synonym noh for tctg_noh_node_hierarchy;\n \n ");
		ArrayList iColumns = new ArrayList ();
		HashMap iInfo = new HashMap ();
		iColumns.add ("NOH_SPEC_ID");
		iColumns.add ("NOH_NEXT_VERSION_ID");
		iColumns.add ("NOH_VERSION_ID");
		iColumns.add ("NOH_COMPANY_ID");
		iColumns.add ("NOH_CHILD_NODE_ID");
		// The list order matches the column order in the CREATE_STMT below, and the key is the
		// upper-case name that the index getters look up.
		indexes.put ("ICTG_NOH_0",iColumns);
		indexList.add ("ICTG_NOH_0");
		iInfo.put ("TYPE","NON_UNIQUE_INDEX");
		iInfo.put ("DROP_STMT","drop index ictg_noh_0;");
		iInfo.put ("CREATE_STMT","create index ictg_noh_0 on tctg_noh_node_hierarchy (\n         noh_spec_id,\n         noh_next_version_id,\n         noh_version_id,\n         noh_company_id,\n         noh_child_node_id\n )\n {0};");
		indexInfo.put ("ICTG_NOH_0",iInfo);
		// A fresh list and map for each index. Reusing the earlier ones would change the entries
		// already stored under ICTG_NOH_0.
		iColumns = new ArrayList ();
		iInfo = new HashMap ();
		iColumns.add ("NOH_CHILD_NODE_ID");
		iColumns.add ("NOH_NEXT_VERSION_ID");
		iColumns.add ("NOH_VERSION_ID");
		iColumns.add ("NOH_SPEC_ID");
		iColumns.add ("NOH_COMPANY_ID");
		indexes.put ("ICTG_NOH_1",iColumns);
		indexList.add ("ICTG_NOH_1");
		iInfo.put ("TYPE","NON_UNIQUE_INDEX");
		iInfo.put ("DROP_STMT","drop index ictg_noh_1;");
		iInfo.put ("CREATE_STMT","create index ictg_noh_1 on tctg_noh_node_hierarchy (\n         noh_child_node_id,\n         noh_next_version_id,\n         noh_version_id,\n         noh_spec_id,\n         noh_company_id\n )\n {0};");
		indexInfo.put ("ICTG_NOH_1",iInfo);
		iColumns = new ArrayList ();
		iInfo = new HashMap ();
		iColumns.add ("NOH_PARENT_NODE_ID");
		iColumns.add ("NOH_NEXT_VERSION_ID");
		iColumns.add ("NOH_VERSION_ID");
		iColumns.add ("NOH_SPEC_ID");
		iColumns.add ("NOH_COMPANY_ID");
		indexes.put ("ICTG_NOH_2",iColumns);
		indexList.add ("ICTG_NOH_2");
		iInfo.put ("TYPE","NON_UNIQUE_INDEX");
		iInfo.put ("DROP_STMT","drop index ictg_noh_2;");
		iInfo.put ("CREATE_STMT","create index ictg_noh_2 on tctg_noh_node_hierarchy (\n         noh_parent_node_id,\n         noh_next_version_id,\n         noh_version_id,\n         noh_spec_id,\n         noh_company_id\n )\n {0};");
		indexInfo.put ("ICTG_NOH_2",iInfo);
		// ICTG_NOH_3 is the only index with six columns, since it holds both child and parent node
		// ids.
		iColumns = new ArrayList ();
		iInfo = new HashMap ();
		iColumns.add ("NOH_CHILD_NODE_ID");
		iColumns.add ("NOH_PARENT_NODE_ID");
		iColumns.add ("NOH_NEXT_VERSION_ID");
		iColumns.add ("NOH_VERSION_ID");
		iColumns.add ("NOH_SPEC_ID");
		iColumns.add ("NOH_COMPANY_ID");
		indexes.put ("ICTG_NOH_3",iColumns);
		indexList.add ("ICTG_NOH_3");
		iInfo.put ("TYPE","NON_UNIQUE_INDEX");
		iInfo.put ("DROP_STMT","drop index ictg_noh_3;");
		iInfo.put ("CREATE_STMT","create index ictg_noh_3 on tctg_noh_node_hierarchy (\n         noh_child_node_id,\n         noh_parent_node_id,\n         noh_next_version_id,\n         noh_version_id,\n         noh_spec_id,\n         noh_company_id\n )\n {0};");
		indexInfo.put ("ICTG_NOH_3",iInfo);
	}
	/**
	 * Values that processRecord substitutes for SQL NULL columns. They are read on each call, so
	 * assigning one changes how later NULLs are mapped.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int SPEC_ID_DEFAULT_VALUE = -1;
	public static int PARENT_NODE_ID_DEFAULT_VALUE = -1;
	public static int CHILD_NODE_ID_DEFAULT_VALUE = -1;
	public static int ORDER_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
	/**
	 * Typed empty array given to toArray in process; set by initDefaults in the constructor.
	 */
	private Object[] _arrayTypeObj = null;
	private final void initDefaults()
	{
		_arrayTypeObj = GenCtgNohNodeHierarchy.EMPTY_ARRAY;
	}
	/**
	 * The constructor runs initDefaults so that _arrayTypeObj is set before process can be called.
	 */
	public GenCtgNohNodeHierarchyTable()
	{
		super();
		initDefaults();
	}
	/**
	 * Caches the class that the logger is named after; null until the last static block fills it.
	 */
	static Class tableClass;

	// Loads the named class; unless keepArray is set, returns its array component type instead.
	static Class class$(String name,boolean keepArray)
	{
		try {
			Class clazz = Class.forName (name);
			if (keepArray == false) {
				clazz = clazz.getComponentType ();
			}
			return(clazz);
		} catch (java.lang.ClassNotFoundException exc) {
			String msg = exc.getMessage ();
			// A missing class is rethrown as NoClassDefFoundError with the same message, so
			// callers do not have to catch a checked exception.
			throw new NoClassDefFoundError (msg);
		}
	}
	/**
	 * Runs after the static block above. The array class name is passed with keepArray false, so
	 * the component type, this table class, is used to name the logger.
	 */
	static
	{
		Class omc_clazz = tableClass;
		// tableClass is null on first use, so the lookup runs and its result is cached.
		if (null == omc_clazz) {
			omc_clazz = class$("[Laustin.gendb.GenCtgNohNodeHierarchyTable;",false);
			tableClass = omc_clazz;
		}
		logger = Logger.getLogger (omc_clazz.getName ());
	}
}
