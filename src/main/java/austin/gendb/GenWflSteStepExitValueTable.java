/*
 * Maps the twfl_ste_step_exit_value table, whose rows pair a company id and step id with an exit
 * value string, to GenWflSteStepExitValue objects. A static block describes the three columns and
 * stores the drop, create and synonym SQL that the IGenDBTable getters return. Reads go through
 * the shared instance from inst(): execDynQuery or getByStepId run a query, then process turns
 * each row into an object via processRecord and returns a typed array. insert and delByStepId
 * write through named queries on the context's DB connection.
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

public class GenWflSteStepExitValueTable implements IRsProcessor, IGenDBTable 
{
    private static Logger logger = Logger.getLogger(GenWflSteStepExitValueTable.class.getName());
    
    /**
     * Index column lists keyed by index name, read by getIndexColumns; this class adds no entries,
     * so that lookup yields null for any name unless other code fills the map.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns;
    /**
     * Keys DROP_STMT, CREATE_STMT and SYNONYM_STMT hold the DDL returned by getDropSql,
     * getCreateSql and getSynonymSql.
     */
    public static HashMap tableInfo;
    /**
     * Per-index maps with TYPE, DROP_STMT and CREATE_STMT keys; it starts empty here, so
     * getIndexType and the index SQL getters return null and isIndexUnique returns false until
     * entries exist.
     */
    public static HashMap indexInfo;
    
    /**
     * Single processor passed to every query this class executes; its only instance field is the
     * empty array used as a type template, so calls leave no state in it.
     */
    private static GenWflSteStepExitValueTable _inst = new GenWflSteStepExitValueTable();
    
    static {
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        
        // Each column is a map of NAME, TYPE and LENGTH; the list order matches the create
        // statement and the positions processRecord reads.
        HashMap tstCmpId = new HashMap();
        tstCmpId.put("NAME", "ste_cmp_id");
        tstCmpId.put("TYPE", "number");
        tstCmpId.put("LENGTH", "9,0");
        tableColumns.add(tstCmpId);
        
        HashMap tstStepId = new HashMap();
        tstStepId.put("NAME", "ste_step_id");
        tstStepId.put("TYPE", "number");
        tstStepId.put("LENGTH", "9,0");
        tableColumns.add(tstStepId);
        
        HashMap steExitValue = new HashMap();
        steExitValue.put("NAME", "ste_exit_value");
        steExitValue.put("TYPE", "varchar2");
        steExitValue.put("LENGTH", "200");
        tableColumns.add(steExitValue);
        
        
        tableInfo.put("DROP_STMT", 
			  "\n drop table twfl_ste_step_exit_value cascade constraints;");
        // The {0} after the column list is a placeholder that this class never fills.
        tableInfo.put("CREATE_STMT", 
			  "\n create table twfl_ste_step_exit_value\n ( \n"+
			  "     ste_cmp_id                    number(9,0),\n"+
			  "     ste_step_id                   number(9,0),\n"+
			  "     ste_exit_value                varchar2(200)\n"+
			  " ) {0}\n ;\n ");
        // Drops and recreates the short synonym ste pointing at this table.
        tableInfo.put("SYNONYM_STMT", 
			  "\n drop synonym ste;\n create synonym ste for twfl_ste_step_exit_value;\n \n ");
        
        
    } // static {}
    
    public String getTableName() {
	return "twfl_ste_step_exit_value";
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
     * Counts both UNIQUE_INDEX and UNIQUE_KEY as unique; an unknown index name gives a null type
     * and so false.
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
     * Walks the cursor to its end, hands each row to processRecord and keeps non-null results, so
     * an empty result set yields a zero-length array, not null. The begin and end calls bracket
     * the read loop in the context's performance log.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
	ArrayList      result = new ArrayList();
	GenWflSteStepExitValue    record = null;
	int            iterator = 0;
	
	context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
	
	while (rs.next()) {
	    iterator++;
	    record = processRecord(context, rs);
	    
	    if (record != null)
		result.add(record);
	}
	
	// toArray with a zero-length template allocates a new array of the template's runtime type,
	// which lets callers cast the Object result back to GenWflSteStepExitValue[].
	Object[] resultSet = result.toArray(_arrayTypeObj);
	
	context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

	return resultSet;
    }
    
    /**
     * Reads columns by position, so the query must select company id, step id and exit value in
     * that order.
     */
    public GenWflSteStepExitValue processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
	int         inx = 1;
	GenWflSteStepExitValue  obj = null;
	
	int			p_cmpId;
	int			p_stepId;
	String		p_exitValue;
	
	
	
	p_cmpId = rs.getInt(inx++);
	// getInt returns 0 for SQL NULL, so wasNull is checked only on 0 to tell a stored 0 from NULL:
	// NULL becomes -1 from CMP_ID_DEFAULT_VALUE while a real 0 stays 0.
	if (p_cmpId == 0)
	    p_cmpId = rs.wasNull() ? CMP_ID_DEFAULT_VALUE : p_cmpId;
	
	p_stepId = rs.getInt(inx++);
	if (p_stepId == 0)
	    p_stepId = rs.wasNull() ? STEP_ID_DEFAULT_VALUE : p_stepId;
	
	p_exitValue = rs.getString(inx++);
	// A NULL exit value becomes the empty string from EXIT_VALUE_DEFAULT_VALUE, so objects built
	// here never carry a null exit value.
	if (p_exitValue == null)
	    p_exitValue = EXIT_VALUE_DEFAULT_VALUE;
	
	
	obj = new GenWflSteStepExitValue(p_cmpId,p_stepId,p_exitValue);

	return obj;
    }
    
    /**
     * Runs caller-supplied SQL and maps its rows through the shared instance; the text must return
     * the three columns in processRecord's order.
     */
    public static GenWflSteStepExitValue[] execDynQuery(AustinContext context, String p_query) throws AustinException
    {
	GenWflSteStepExitValue[] result = null;
	
	result = (GenWflSteStepExitValue[]) 
	    context.getDBContext().newQuery(p_query).execute(inst());
	
	return result;
    }
    
    /**
     * Company id and step id go in the int array and the exit value in the string array of the
     * named insert query. A zero result is treated as failure and raised with the same message
     * passed down for other errors.
     */
    public static int insert(AustinContext context, GenWflSteStepExitValue p_obj) throws AustinException {
	int iResult = 0;
	String sErrMsg = "Failed to insert 'GenWflSteStepExitValue' object.";
	int regParamsInt[] = {
			p_obj.getCmpId(),
			p_obj.getStepId()
	};
	
	String regParamsStr[] = {
			p_obj.getExitValue()
	};
	
	iResult = context.getDBContext().executeUpdate(
			QueryXML.GEN_WFL_STE_STEP_EXIT_VALUE_INSERT,	// named query
			regParamsInt,						// int params
			regParamsStr,						// string params
			sErrMsg								// error msg in case of error
	);
	
	if (iResult == 0)
	    throw new AustinException(sErrMsg);
	
	return iResult;
    }
    
    	/**
    	 * Returns every exit value row for one step within one company; the error message is set
    	 * on the query before it executes.
    	 */
    	public static GenWflSteStepExitValue[] getByStepId(AustinContext context, 
	int p_cmpId,
	int p_stepId
)
	throws AustinException {
	GenWflSteStepExitValue[] result = null;

	int regParamsInt[] = {
		p_cmpId,
		p_stepId
	};
	
	String sErrMsg = "Failed to execute 'getByStepId' on 'GenWflSteStepExitValue'.";
	
	IQuery query = context.getDBContext().newQuery(
		QueryXML.GEN_WFL_STE_STEP_EXIT_VALUE_GETBYSTEPID,	// named query
		regParamsInt,							// int params
		null									// string params
	);
	query.setErrMsg(sErrMsg);
	
	result = (GenWflSteStepExitValue[]) query.execute(inst());
	
	return result;	
}	public static int delByStepId(AustinContext context, 
	int p_cmpId,
	int p_stepId
)
	throws AustinException {
	// Unlike insert, a zero result is returned rather than raised, so deleting for a step with no
	// exit value rows is not an error.
	int iResult = 0;

	int regParamsInt[] = {
		p_cmpId,
		p_stepId
	};
	
	String sErrMsg = "Failed to execute 'delByStepId' on 'GenWflSteStepExitValue'.";
	
	iResult = context.getDBContext().executeUpdate(
		QueryXML.GEN_WFL_STE_STEP_EXIT_VALUE_DELBYSTEPID,	// named query
		regParamsInt,						// int params
		null,								// string params
		sErrMsg								// error msg in case of error
	);
	return  iResult;	
}	
//----------------------------------------------------------------------------------
    
    // DEFAULT VALUES FOR EACH COLUMN
    public static int CMP_ID_DEFAULT_VALUE = -1;
    /**
     * Substituted by processRecord for SQL NULL; these are public and non-final, so changing one
     * alters how every later row read maps NULLs.
     */
    public static int STEP_ID_DEFAULT_VALUE = -1;
    public static String EXIT_VALUE_DEFAULT_VALUE = "";
	

	/**
	 * Zero-length template that fixes the element type of the array built in process.
	 */
	private Object[] _arrayTypeObj = GenWflSteStepExitValue.EMPTY_ARRAY;
	
 	private void initDefaults() {
	}

    public GenWflSteStepExitValueTable()
    {
		initDefaults();
    }
}
