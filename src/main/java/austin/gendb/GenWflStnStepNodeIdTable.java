/*
 * Maps the twfl_stn_step_node_id table, which links a company id and step id to a node id and spec
 * id, to GenWflStnStepNodeId objects. A static block records the four numeric columns and the
 * drop, create and synonym SQL served by the IGenDBTable getters. Queries run through the shared
 * instance from inst(): process walks a result set and processRecord builds one object per row,
 * using -1 for NULL columns. Lookups and deletes work from either side of the link, by step or by
 * node and spec, each through a named query.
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

public class GenWflStnStepNodeIdTable implements IRsProcessor, IGenDBTable 
{
    private static Logger logger = Logger.getLogger(GenWflStnStepNodeIdTable.class.getName());
    
    /**
     * Index column lists keyed by index name, read by getIndexColumns; this class adds no entries,
     * so lookups yield null unless other code fills the map.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    /**
     * Per-index maps with TYPE, DROP_STMT and CREATE_STMT keys; it starts empty, so the index
     * getters return null and isIndexUnique returns false until entries exist.
     */
    public static HashMap indexInfo;
    
    /**
     * Created during static initialization, before the static block runs; its constructor touches
     * no static data, so that order does no harm.
     */
    private static GenWflStnStepNodeIdTable _inst = new GenWflStnStepNodeIdTable();
    
    // DEFAULT VALUES FOR EACH COLUMN
    public static int CMP_ID_DEFAULT_VALUE = -1;
    /**
     * Values processRecord substitutes for SQL NULL; they are public and non-final, so changing
     * one affects every later row read.
     */
    public static int STEP_ID_DEFAULT_VALUE = -1;
    public static int NODE_ID_DEFAULT_VALUE = -1;
    public static int SPEC_ID_DEFAULT_VALUE = -1;
     
    static {
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        
        // Each column is a NAME, TYPE and LENGTH map; list order matches the create statement and
        // the positions processRecord reads.
        HashMap stnCmpId = new HashMap();
        stnCmpId.put("NAME", "stn_cmp_id");
        stnCmpId.put("TYPE", "number");
        stnCmpId.put("LENGTH", "9,0");
        tableColumns.add(stnCmpId);
        
        HashMap stnStepId = new HashMap();
        stnStepId.put("NAME", "stn_step_id");
        stnStepId.put("TYPE", "number");
        stnStepId.put("LENGTH", "9,0");
        tableColumns.add(stnStepId);
        
        HashMap stnNodeId = new HashMap();
        stnNodeId.put("NAME", "stn_node_id");
        stnNodeId.put("TYPE", "number");
        stnNodeId.put("LENGTH", "9,0");
        tableColumns.add(stnNodeId);
        
        HashMap stnSpecId = new HashMap();
        stnSpecId.put("NAME", "stn_spec_id");
        stnSpecId.put("TYPE", "number");
        stnSpecId.put("LENGTH", "9,0");
        tableColumns.add(stnSpecId);
        
        
        tableInfo.put("DROP_STMT", 
			  "\n drop table twfl_stn_step_node_id cascade constraints;");
        // All four columns are number(9,0); the {0} after the column list is a placeholder this
        // class never fills.
        tableInfo.put("CREATE_STMT", 
			  "\n create table twfl_stn_step_node_id\n ( \n"+
			  "     stn_cmp_id                    number(9,0),\n"+
			  "     stn_step_id                   number(9,0),\n"+
			  "     stn_node_id                   number(9,0),\n"+
			  "     stn_spec_id                   number(9,0)\n"+
			  " ) {0}\n ;\n ");
        // Drops and recreates the short synonym stn pointing at this table.
        tableInfo.put("SYNONYM_STMT", 
			  "\n drop synonym stn;\n create synonym stn for twfl_stn_step_node_id;\n \n ");
        
        
    } // static {}
    
    public String getTableName() {
	return "twfl_stn_step_node_id";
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
	HashMap indexData = (HashMap) indexInfo.get(indexName);
	
	return indexData != null ? (String) indexData.get("TYPE") : null;
    }
    /**
     * Counts both UNIQUE_INDEX and UNIQUE_KEY as unique; an unknown name gives a null type and so
     * false.
     */
    public boolean isIndexUnique(String indexName) {
	String indexType = getIndexType(indexName);
	
	return ("UNIQUE_INDEX".equals(indexType) || 
                "UNIQUE_KEY".equals(indexType)) ? true : false ;
    }
    public ArrayList getIndexColumns(String indexName) {
	return (ArrayList) getIndexes().get(indexName);
    }
    
    public String getDropSql() {
	return tableInfo != null ? (String) tableInfo.get("DROP_STMT") : null;
    }
    
    public String getCreateSql() {
	return tableInfo != null ? (String) tableInfo.get("CREATE_STMT") : null;
    }
    
    public String getSynonymSql() {
	return tableInfo != null ? (String) tableInfo.get("SYNONYM_STMT") : null;
    }
    
    public String getIndexDropSql(String indexName) {
	HashMap indexData = (HashMap) indexInfo.get(indexName);
	
	return indexData != null ? (String) indexData.get("DROP_STMT") : null;
    }
    
    public String getIndexCreateSql(String indexName) {
	HashMap indexData = (HashMap) indexInfo.get(indexName);
	
	return indexData != null ? (String) indexData.get("CREATE_STMT") : null;
    }
    
    public static IRsProcessor inst() {
	return _inst;
    }
    
    /**
     * Reads every row through processRecord and keeps non-null results, so an empty result set
     * returns a zero-length array. The begin and end calls bracket the loop in the context's
     * performance log.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
	ArrayList      result = new ArrayList();
	GenWflStnStepNodeId    record = null;
	int            iterator = 0;
	
	context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
	
	while (rs.next()) {
	    iterator++;
	    record = processRecord(context, rs);
	    
	    if (record != null)
		result.add(record);
	}
	
	// Because the template is a GenWflStnStepNodeId[0], toArray returns a GenWflStnStepNodeId[],
	// which the casts in execDynQuery and the getters depend on.
	Object[] resultSet = result.toArray(_arrayTypeObj);
	
	context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

	return resultSet;
    }
    
    /**
     * Reads columns by position, so queries must select company id, step id, node id and spec id
     * in that order.
     */
    public GenWflStnStepNodeId processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
	int         inx = 1;
	GenWflStnStepNodeId  obj = null;
	
	int			p_cmpId;
	int			p_stepId;
	int			p_nodeId;
	int			p_specId;
	
	
	
	p_cmpId = rs.getInt(inx++);
	// getInt gives 0 for SQL NULL, so wasNull is consulted only on 0: a NULL company id becomes -1
	// while a stored 0 stays 0; the same rule applies to the other three columns.
	if (p_cmpId == 0)
	    p_cmpId = rs.wasNull() ? CMP_ID_DEFAULT_VALUE : p_cmpId;
	
	p_stepId = rs.getInt(inx++);
	if (p_stepId == 0)
	    p_stepId = rs.wasNull() ? STEP_ID_DEFAULT_VALUE : p_stepId;
	
	p_nodeId = rs.getInt(inx++);
	if (p_nodeId == 0)
	    p_nodeId = rs.wasNull() ? NODE_ID_DEFAULT_VALUE : p_nodeId;
	
	p_specId = rs.getInt(inx++);
	if (p_specId == 0)
	    p_specId = rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : p_specId;
	
	
	obj = new GenWflStnStepNodeId(p_cmpId,p_stepId,p_nodeId,p_specId);

	return obj;
    }
    
    /**
     * Runs caller-supplied SQL through the shared instance; its select list must follow
     * processRecord's column order.
     */
    public static GenWflStnStepNodeId[] execDynQuery(AustinContext context, String p_query) throws AustinException
    {
	GenWflStnStepNodeId[] result = null;
	
	result = (GenWflStnStepNodeId[]) 
	    context.getDBContext().newQuery(p_query).execute(inst());
	
	return result;
    }
    
    /**
     * All four ids go in the int array in column order; no string parameters are needed because
     * the table has no text column.
     */
    public static int insert(AustinContext context, GenWflStnStepNodeId p_obj) throws AustinException {
	int iResult = 0;
	String sErrMsg = "Failed to insert 'GenWflStnStepNodeId' object.";
	int regParamsInt[] = {
			p_obj.getCmpId(),
			p_obj.getStepId(),
			p_obj.getNodeId(),
			p_obj.getSpecId()
	};
	
	String regParamsStr[] = null;
	
	iResult = context.getDBContext().executeUpdate(
			QueryXML.GEN_WFL_STN_STEP_NODE_ID_INSERT,	// named query
			regParamsInt,						// int params
			regParamsStr,						// string params
			sErrMsg								// error msg in case of error
	);
	
	// A zero result from the insert is treated as failure and raised with the same message used
	// for other errors.
	if (iResult == 0)
	    throw new AustinException(sErrMsg);
	
	return iResult;
    }
    
    	/**
    	 * Finds all node and spec pairs linked to one step within one company; the error message
    	 * is attached to the query before it runs.
    	 */
    	public static GenWflStnStepNodeId[] getByStepId(AustinContext context, 
	int p_cmpId,
	int p_stepId
)
	throws AustinException {
	GenWflStnStepNodeId[] result = null;

	int regParamsInt[] = {
		p_cmpId,
		p_stepId
	};
	
	String sErrMsg = "Failed to execute 'getByStepId' on 'GenWflStnStepNodeId'.";
	
	IQuery query = context.getDBContext().newQuery(
		QueryXML.GEN_WFL_STN_STEP_NODE_ID_GETBYSTEPID,	// named query
		regParamsInt,							// int params
		null									// string params
	);
	query.setErrMsg(sErrMsg);
	
	result = (GenWflStnStepNodeId[]) query.execute(inst());
	
	return result;	
}	public static GenWflStnStepNodeId[] getByNodeIdSpecId(AustinContext context, 
	int p_cmpId,
	int p_nodeId,
	int p_specId
)
	throws AustinException {
	// Reverse lookup: finds the steps linked to a given node and spec within one company, passing
	// company id, node id and spec id in that order.
	GenWflStnStepNodeId[] result = null;

	int regParamsInt[] = {
		p_cmpId,
		p_nodeId,
		p_specId
	};
	
	String sErrMsg = "Failed to execute 'getByNodeIdSpecId' on 'GenWflStnStepNodeId'.";
	
	IQuery query = context.getDBContext().newQuery(
		QueryXML.GEN_WFL_STN_STEP_NODE_ID_GETBYNODEIDSPECID,	// named query
		regParamsInt,							// int params
		null									// string params
	);
	query.setErrMsg(sErrMsg);
	
	result = (GenWflStnStepNodeId[]) query.execute(inst());
	
	return result;	
}	public static int delByStepId(AustinContext context, 
	int p_cmpId,
	int p_stepId
)
	throws AustinException {
	// Removes the links of one step; a zero result is returned, not raised, so a step with no rows
	// is not an error.
	int iResult = 0;

	int regParamsInt[] = {
		p_cmpId,
		p_stepId
	};
	
	String sErrMsg = "Failed to execute 'delByStepId' on 'GenWflStnStepNodeId'.";
	
	iResult = context.getDBContext().executeUpdate(
		QueryXML.GEN_WFL_STN_STEP_NODE_ID_DELBYSTEPID,	// named query
		regParamsInt,						// int params
		null,								// string params
		sErrMsg								// error msg in case of error
	);
	return  iResult;	
}	public static int delByNodeIdSpecId(AustinContext context, 
	int p_cmpId,
	int p_nodeId,
	int p_specId
)
	throws AustinException {
	// Removes the links for one node and spec pair within a company; like delByStepId it returns
	// the result without checking for zero.
	int iResult = 0;

	int regParamsInt[] = {
		p_cmpId,
		p_nodeId,
		p_specId
	};
	
	String sErrMsg = "Failed to execute 'delByNodeIdSpecId' on 'GenWflStnStepNodeId'.";
	
	iResult = context.getDBContext().executeUpdate(
		QueryXML.GEN_WFL_STN_STEP_NODE_ID_DELBYNODEIDSPECID,	// named query
		regParamsInt,						// int params
		null,								// string params
		sErrMsg								// error msg in case of error
	);
	return  iResult;	
}	
//----------------------------------------------------------------------------------
    
    

	private Object[] _arrayTypeObj = GenWflStnStepNodeId.EMPTY_ARRAY;
	
 	private void initDefaults() {
	}

    public GenWflStnStepNodeIdTable()
    {
		initDefaults();
    }
}
