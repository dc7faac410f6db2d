/*
 * Maps the tsch_scp_params table to GenSchScpParams records. A static block fills shared maps
 * describing four columns, the table drop, create and synonym SQL, and one index, and the
 * IGenDBTable getters read them back. Query helpers bind int and string parameter arrays to
 * QueryXML statements and pass the shared inst() instance, which turns each result set into a
 * GenSchScpParams array through process and processRecord. insert and updParamValue raise on a
 * zero row count, while delByJobId returns the count as is.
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

public class GenSchScpParamsTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger;
    /**
     * Maps an upper-case index name, here only ISCH_SCP_0, to its ArrayList of column names;
     * lookups are case-sensitive.
     */
    static public HashMap indexes;
    /**
     * Holds the index names in definition order, which the HashMap does not keep.
     */
    static public ArrayList indexList;
    /**
     * Holds per-column HashMaps with NAME, TYPE and LENGTH, in the order processRecord reads the
     * columns.
     */
    static public ArrayList tableColumns;
    static public HashMap tableInfo;
    static public HashMap indexInfo;
	
    /**
     * Built before the static block runs, since static initializers run in textual order; the
     * constructor must not rely on the schema maps.
     */
    static private GenSchScpParamsTable _inst = new GenSchScpParamsTable();

	public String getTableName()
	{
		return "tsch_scp_params";
	}
	
	public ArrayList getColumns()
	{
		return tableColumns;
	}

	public HashMap getIndexes()
	{
		return indexes;
	}

	public ArrayList getIndexList()
	{
		return indexList;
	}

	/**
	 * Returns null for an unknown index name.
	 */
	public String getIndexType ( String indexName )
	{
		HashMap info = (HashMap)indexInfo.get(indexName);
		if ( info != null )
			return (String)info.get("TYPE");
		else
			return null;
	}

	/**
	 * @return true if index is unique index or a unique key 
	 *		false in all other cases (also if the index is unknown)
	 */
	public boolean isIndexUnique ( String indexName )
	{
		// The only index, ISCH_SCP_0, is NON_UNIQUE_INDEX, so this returns false for every name.
		String type = getIndexType(indexName);
		if ( "UNIQUE_INDEX".equals(type) || 
			 "UNIQUE_KEY".equals(type) )
			return true;

		return false;
	}

	public ArrayList getIndexColumns ( String indexName )
	{
		// Returns null for an unknown name; the list returned is the shared static one.
		return (ArrayList)getIndexes().get(indexName);
	}

	public String getDropSql()
	{
		if ( tableInfo != null )
			return (String)tableInfo.get("DROP_STMT");
		else
			return null;
	}

	public String getCreateSql()
	{
		if ( tableInfo != null )
			return (String)tableInfo.get("CREATE_STMT");
		else
			return null;
	}

	/**
	 * Returns two statements in one string: a drop of synonym scp, then its create for
	 * tsch_scp_params.
	 */
	public String getSynonymSql()
	{
		if ( tableInfo != null )
			return (String)tableInfo.get("SYNONYM_STMT");
		else
			return null;
	}

	public String getIndexDropSql ( String indexName )
	{
		HashMap info = (HashMap)indexInfo.get(indexName);
		if ( info != null )
			return (String)info.get("DROP_STMT");
		else
			return null;
	}

	public String getIndexCreateSql ( String indexName )
	{
		HashMap info = (HashMap)indexInfo.get(indexName);
		if ( info != null )
			return (String)info.get("CREATE_STMT");
		else
			return null;
	}
	
    /**
     * The shared processor instance that each read helper hands to query.execute.
     */
    public static IRsProcessor inst() 
    { 
		return _inst; 
	}
    
    /**
     * Process result set into Object array. 
     * <code>context.getPerfLog().beginIteration()</code> and <code>endIteration()</code>
     * are used inside of this function to log run time of this function in the performance log.
     */
    public Object process ( AustinContext context, ResultSet rs ) throws AustinException, SQLException
    {
        int iRow=0;
        ArrayList resList = new ArrayList();
        
        // Timing covers the row loop and the array conversion; an exception from processRecord
        // skips endIteration.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");        
        while ( rs.next() )
        {
            iRow++;
           	GenSchScpParams rec = 
			 processRecord(context,rs);
            if ( rec != null )
                resList.add ( rec );
        }
        
        // GenSchScpParams.EMPTY_ARRAY gives the result the runtime type GenSchScpParams[], which
        // the casts in execDynQuery and getByJobId rely on; with no rows that same shared empty
        // array comes back.
        Object [] resArray = resList.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        
        return resArray;
    }
    
    /**
     * Reads columns by position: job id, company id, name, value. getInt returns 0 for SQL NULL,
     * so wasNull picks the default: a NULL company id gives -1, while a stored 0 stays 0. NULL
     * strings become "", and the constructor then applies the 100 and 1000 length checks.
     */
    public GenSchScpParams processRecord ( AustinContext context, ResultSet rs ) throws AustinException, SQLException
    {
		int _tmpint;
		String _tmpstr;
	
		return
		  new GenSchScpParams (
			((_tmpint = rs.getInt(1)) == 0 && rs.wasNull()) ? JOB_ID_DEFAULT_VALUE : _tmpint,
			((_tmpint = rs.getInt(2)) == 0 && rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : _tmpint,
			((_tmpstr = rs.getString(3)) != null) ? _tmpstr : PARAM_NAME_DEFAULT_VALUE,
			((_tmpstr = rs.getString(4)) != null) ? _tmpstr : PARAM_VALUE_DEFAULT_VALUE);	
    }
    
	public static GenSchScpParams[] execDynQuery ( 
		AustinContext context, 
		String sqlString ) 
        	throws AustinException 
    {
		// Caller SQL must select the four columns in the order processRecord reads them.
		return (GenSchScpParams[])context.getDBContext().newQuery(sqlString).execute(GenSchScpParamsTable.inst());
    }

	
	/****************************************
	 *       sql statements           *
	 ****************************************/

	public static int insert ( 
			AustinContext context, 
			GenSchScpParams data )
		throws AustinException
    {	
		String errMsg =
			"Failed to insert 'GenSchScpParams' object.";
		// Ints and strings are bound from separate arrays, in the placeholder order of
		// GEN_SCH_SCP_PARAMS_INSERT.
		int [] aiParams = {
			data.getJobId(),
			data.getCompanyId() };
		
		String [] asParams = {
			data.getParamName(),
			data.getParamValue() };

		int iRetCode = context.getDBContext().executeUpdate ( 
			QueryXML.GEN_SCH_SCP_PARAMS_INSERT, aiParams, asParams, errMsg );
		
		// Zero rows inserted is raised as an AustinException, so a successful return is nonzero.
		if ( iRetCode == 0 )
		{
			throw new AustinException(errMsg);
		}
		else
		{
			return iRetCode;
		}
	}

	public static int delByJobId ( 
		AustinContext context, int jobId )
    	throws AustinException
	{
		int [] aiParams = { jobId };

		// Returns the affected row count; zero rows is returned, not raised.
		return context.getDBContext().executeUpdate ( 
			QueryXML.GEN_SCH_SCP_PARAMS_DELBYJOBID, aiParams, null,
			"Failed to execute 'delByJobId' on 'GenSchScpParams'." );
	}


	public static GenSchScpParams[] getByJobId ( 
        AustinContext context, int jobId ) 
    	throws AustinException
	{
		int [] aiParams = { jobId };

		String [] asParams = null;
	
		String errMsg =
			"Failed to execute 'getByJobId' on 'GenSchScpParams'.";
			
		IQuery query = context.getDBContext().newQuery(						
				QueryXML.GEN_SCH_SCP_PARAMS_GETBYJOBID, aiParams, asParams );
		query.setErrMsg(errMsg);
		
		return (GenSchScpParams[])query.execute(GenSchScpParamsTable.inst());
	}


	public static int updParamValue ( 
		AustinContext context, 
		GenSchScpParams data)
    	throws AustinException
	{
		int [] aiParams = { data.getJobId() };

		// The string order is value then name, the reverse of insert; it must follow the
		// placeholder order of GEN_SCH_SCP_PARAMS_UPDPARAMVALUE.
		String [] asParams = {
			data.getParamValue(),
			data.getParamName() };

		String errMsg =
			"Failed to execute 'updParamValue' on 'GenSchScpParams'.";

		int iRetCode = context.getDBContext().executeUpdate ( 
			QueryXML.GEN_SCH_SCP_PARAMS_UPDPARAMVALUE, aiParams, asParams, errMsg );
		
		// An update touching no rows raises, so an unmatched job id and name pair is reported as
		// an error rather than as a zero count.
		if ( iRetCode == 0 )
		{
			throw new AustinException(errMsg);
		}
		else
		{
			return iRetCode;
		}
	}


	/**
	 * processRecord uses these in place of SQL NULL; they are public and non-final, so changing
	 * them alters later reads.
	 */
	public static int JOB_ID_DEFAULT_VALUE = -1;
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static String PARAM_NAME_DEFAULT_VALUE = "";
	public static String PARAM_VALUE_DEFAULT_VALUE = "";

    /**
     * With aKeepArray false, the array descriptor "[Lx;" resolves to class x. A missing class
     * surfaces as NoClassDefFoundError.
     */
    static Class classForName(String aName, boolean aKeepArray)
    {
        Class res = null;
        try
        {
            res = Class.forName(aName);
            if (!aKeepArray) // component type from array key
                res = res.getComponentType();
        }
        catch(ClassNotFoundException ex)
        {
            String msg = ex.getMessage();
            // The failure is rethrown as an Error, which during the static block aborts class
            // initialization.
            throw new NoClassDefFoundError(msg);
        }
        return res;
    }
	
    /**
     * Object of this type is used as an argument for <code>toArray()</code> method.
     */
    private Object [] _arrayTypeObj;
    
    private final void initialize()
    {
        // Only the toArray template is set, from GenSchScpParams, so it does not depend on the
        // schema maps that are unset when _inst is built.
        _arrayTypeObj = GenSchScpParams.EMPTY_ARRAY;
    }
    
    public GenSchScpParamsTable()
    {
        this.initialize();
    }

    /**
     * Null at first, so the static block always resolves the class through classForName.
     */
    static Class classGenSchScpParamsTable;

    static
    {
        Class tmpClass = classGenSchScpParamsTable;
        if (tmpClass == null)
        {
            // The array descriptor resolves to its component, this class, whose name becomes the
            // logger name.
            tmpClass = classForName("[Laustin.gendb.GenSchScpParamsTable;",false);
            classGenSchScpParamsTable = tmpClass;
        }
        logger = Logger.getLogger(tmpClass.getName());
      	indexes = new HashMap();
      	indexList = new ArrayList();

     	tableColumns = new ArrayList();
      	tableInfo = new HashMap();
      	indexInfo = new HashMap();
	
      	HashMap _HashMap_tmp0;
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scp_job_id");
		_HashMap_tmp0.put("TYPE", "number");
		_HashMap_tmp0.put("LENGTH", "");
      	tableColumns.add(_HashMap_tmp0);
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scp_company_id");
		_HashMap_tmp0.put("TYPE", "number");
		_HashMap_tmp0.put("LENGTH", "");
      	tableColumns.add(_HashMap_tmp0);
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scp_param_name");
		_HashMap_tmp0.put("TYPE", "varchar2");
		_HashMap_tmp0.put("LENGTH", "100");
      	tableColumns.add(_HashMap_tmp0);
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scp_param_value");
		_HashMap_tmp0.put("TYPE", "varchar2");
		_HashMap_tmp0.put("LENGTH", "1000");
      	tableColumns.add(_HashMap_tmp0);
		
        tableInfo.put("DROP_STMT","\n drop table tsch_scp_params cascade constraints;");
        // CREATE_STMT holds a literal {0} after the column list; getCreateSql returns it
        // unchanged.
        tableInfo.put("CREATE_STMT","\n create table tsch_scp_params\n ( \n     scp_job_id                    number,\n     scp_company_id                number,\n     scp_param_name                varchar2(100),\n     scp_param_value               varchar2(1000)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT","\n drop synonym scp;\n create synonym scp for tsch_scp_params;\n \n ");
        
        ArrayList _ArrayList_tmp1;
        HashMap _HashMap_tmp2;
		
        // The index is registered under one key in indexes, indexList and indexInfo; leaving out
        // any one makes the matching getter return null.
        _ArrayList_tmp1 = new ArrayList();
        _HashMap_tmp2 = new HashMap();
        _ArrayList_tmp1.add("SCP_JOB_ID");
        indexes.put("ISCH_SCP_0", _ArrayList_tmp1 ); 
        indexList.add("ISCH_SCP_0");
        _HashMap_tmp2.put("TYPE", "NON_UNIQUE_INDEX");
        _HashMap_tmp2.put("DROP_STMT", "drop index isch_scp_0;");
        _HashMap_tmp2.put("CREATE_STMT", "create index isch_scp_0 on tsch_scp_params (\n         scp_job_id\n )\n {0};");
        indexInfo.put("ISCH_SCP_0",_HashMap_tmp2);	
        
    }
}
