/*
 * Maps the tsch_scj_job table to GenSchScjJob records and holds its schema description. A static
 * block fills shared static maps with column descriptors, the drop, create and synonym SQL, and
 * the index definitions, and the IGenDBTable getters read them back. Static query helpers build an
 * IQuery or update from a QueryXML statement name plus int and string parameter arrays. The single
 * instance from inst() turns each result set into a GenSchScjJob array through process and
 * processRecord. The schema data and that instance are class-wide and shared by every caller.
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
import java.util.HashMap;

public class GenSchScjJobTable implements IRsProcessor, IGenDBTable
{
    /**
     * Set in the static block under the name of this class, which is resolved through
     * classForName.
     */
    private static Logger logger;
    /**
     * Maps an upper-case index name such as ISCH_SCJ_1 to an ArrayList of its column names in
     * index order; HashMap keys are case-sensitive, so lookups must use that exact spelling.
     */
    static public HashMap indexes;
    /**
     * Holds the index names in the order the static block defined them, giving callers a fixed
     * sequence that the HashMap does not.
     */
    static public ArrayList indexList;
    /**
     * Holds one HashMap per column with NAME, TYPE and LENGTH keys, in select-list order; LENGTH
     * is an empty string for the number and char columns.
     */
    static public ArrayList tableColumns;
    /**
     * Holds the table-level SQL text under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    static public HashMap tableInfo;
    /**
     * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT.
     */
    static public HashMap indexInfo;
	
    /**
     * This instance is created before the static block at the end of the class runs, because
     * static initializers run in textual order; the constructor therefore must not read the schema
     * maps, which are still null at that point.
     */
    static private GenSchScjJobTable _inst = new GenSchScjJobTable();

	public String getTableName()
	{
		return "tsch_scj_job";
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
	 * Returns null both for an unknown index name and for an index without a TYPE entry.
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
		// Both indexes defined in the static block are NON_UNIQUE_INDEX, so this yields false for
		// each of them.
		String type = getIndexType(indexName);
		if ( "UNIQUE_INDEX".equals(type) || 
			 "UNIQUE_KEY".equals(type) )
			return true;

		return false;
	}

	/**
	 * Returns null for a name not in indexes; the returned list is the shared static one, so
	 * changing it changes what every caller sees.
	 */
	public ArrayList getIndexColumns ( String indexName )
	{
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
	 * The synonym text holds two statements in one string: a drop of synonym scj followed by its
	 * create.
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
     * Hands out the one instance shared by all query helpers below; its only field, _arrayTypeObj,
     * is set once in the constructor.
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
        
        // The begin and end markers bracket both the row loop and the array conversion; if
        // processRecord throws, endIteration is not reached.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");        
        while ( rs.next() )
        {
            iRow++;
           	GenSchScjJob rec = 
			 processRecord(context,rs);
            // processRecord as written always returns a new object, so every row ends up in the
            // list.
            if ( rec != null )
                resList.add ( rec );
        }
        
        // Passing GenSchScjJob.EMPTY_ARRAY makes toArray return an array whose runtime type is
        // GenSchScjJob[], which is what lets callers cast the result to GenSchScjJob[]; with no
        // rows the same shared empty array is returned.
        Object [] resArray = resList.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        
        return resArray;
    }
    
    /**
     * Reads columns by position 1 to 6, so every query run through this processor must select job
     * id, description, user id, executable, company id and recurring, in that order. getInt gives
     * 0 for SQL NULL, so wasNull separates a stored 0 from NULL: a NULL job id becomes -1, while a
     * stored 0 stays 0. Null strings become "", and recurring keeps only its first character, or
     * (char)0 when NULL.
     */
    public GenSchScjJob processRecord ( AustinContext context, ResultSet rs ) throws AustinException, SQLException
    {
		int _tmpint;
		String _tmpstr;
	
		return
		  new GenSchScjJob (
			((_tmpint = rs.getInt(1)) == 0 && rs.wasNull()) ? JOB_ID_DEFAULT_VALUE : _tmpint,
			((_tmpstr = rs.getString(2)) != null) ? _tmpstr : DESCRIPTION_DEFAULT_VALUE,
			((_tmpint = rs.getInt(3)) == 0 && rs.wasNull()) ? USER_ID_DEFAULT_VALUE : _tmpint,
			((_tmpstr = rs.getString(4)) != null) ? _tmpstr : EXECUTABLE_DEFAULT_VALUE,
			((_tmpint = rs.getInt(5)) == 0 && rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : _tmpint,
			((_tmpstr = rs.getString(6)) != null) ? _tmpstr.charAt(0) : RECURRING_DEFAULT_VALUE);	
    }
    
	public static GenSchScjJob[] execDynQuery ( 
		AustinContext context, 
		String sqlString ) 
        	throws AustinException 
    {
		// Runs caller-supplied SQL text as is; its columns must follow the same six-column order
		// that processRecord reads.
		return (GenSchScjJob[])context.getDBContext().newQuery(sqlString).execute(GenSchScjJobTable.inst());
    }

	
	/****************************************
	 *       sql statements           *
	 ****************************************/

	public static int insert ( 
			AustinContext context, 
			GenSchScjJob data )
		throws AustinException
    {	
		// Unlike insertAll, insert sends no job id; both arrays must match the placeholder order
		// of the GEN_SCH_SCJ_JOB_INSERT statement.
		String errMsg =
			"Failed to insert 'GenSchScjJob' object.";
		int [] aiParams = {
			data.getUserId(),
			data.getCompanyId() };
		
		// Recurring is sent as a one-character string through String.valueOf, so the default
		// (char)0 becomes a string holding that single character.
		String [] asParams = {
			data.getDescription(),
			data.getExecutable(),
			String.valueOf(data.getRecurring()) };

		int iRetCode = context.getDBContext().executeUpdate ( 
			QueryXML.GEN_SCH_SCJ_JOB_INSERT, aiParams, asParams, errMsg );
		
		// A zero row count is raised with the same message, so a successful return is always
		// nonzero.
		if ( iRetCode == 0 )
		{
			throw new AustinException(errMsg);
		}
		else
		{
			return iRetCode;
		}
	}

    public static int insertAll ( 
		AustinContext context, 
		GenSchScjJob data ) 
    	throws AustinException
	{	
		String errMsg =
			"Failed to insert 'GenSchScjJob' object using insertAll().";
		// The job id goes first among the ints, ahead of the user and company ids, for
		// GEN_SCH_SCJ_JOB_INSERTALL.
		int [] aiParams = {
			data.getJobId(),
			data.getUserId(),
			data.getCompanyId() };
		
		String [] asParams = {
			data.getDescription(),
			data.getExecutable(),
			String.valueOf(data.getRecurring()) };

		int iRetCode = context.getDBContext().executeUpdate (
			QueryXML.GEN_SCH_SCJ_JOB_INSERTALL, aiParams, asParams, errMsg );
		
		if ( iRetCode == 0 )
		{
			throw new AustinException(errMsg);
		}
		else
		{
			return iRetCode;
		}
	}

	public static int getSequence( AustinContext context )
		throws AustinException
	{
		String errMsg =
			"Failed to get sequence for 'GenSchScjJob'";
			
		// The statement takes no parameters, and its int result is read through Int1DProcessor.
		IQuery query = context.getDBContext().newQuery (
				QueryXML.GEN_SCH_SCJ_JOB_GETSEQUENCE, null, null );
		query.setErrMsg(errMsg);
		
		int [] res =
			(int[])query.execute(Int1DProcessor.inst());
	
		// Exactly one value is required; an empty or multi-value result raises the same message.
		if ( res.length == 1 )
			return res[0];
		else
			throw new AustinException(errMsg);	
	}


	public static int delById ( 
		AustinContext context, int jobId )
    	throws AustinException
	{
		int [] aiParams = { jobId };

		// Returns the affected row count; unlike insert, zero rows is returned rather than raised.
		return context.getDBContext().executeUpdate ( 
			QueryXML.GEN_SCH_SCJ_JOB_DELBYID, aiParams, null,
			"Failed to execute 'delById' on 'GenSchScjJob'." );
	}


	public static GenSchScjJob getById ( 
        AustinContext context, int jobId ) 
    	throws AustinException
	{
		int [] aiParams = { jobId };

		String [] asParams = null;
	
		String errMsg =
			"Failed to execute 'getById' on 'GenSchScjJob'.";
			
		IQuery query = context.getDBContext().newQuery(						
				QueryXML.GEN_SCH_SCJ_JOB_GETBYID, aiParams, asParams );
		query.setErrMsg(errMsg);
		
		// The cast relies on process building a GenSchScjJob[] array.
		GenSchScjJob [] resArray = (GenSchScjJob [])query.execute(GenSchScjJobTable.inst());
        // Zero rows gives null, one row gives the record, and more raise an exception. The lookup
        // therefore expects at most one row per job id, yet ISCH_SCJ_0 on that column is declared
        // NON_UNIQUE_INDEX, so the table definition does not enforce this.
        if ( resArray.length > 1 )
        {
            throw new AustinException("Too many values returned by GenSchScjJob.getById(...).");
        }
        else if (resArray.length == 1)
        {
            return resArray[0];
        }
        else
            return null;
	}


	public static GenSchScjJob[] getByUserCmpId ( 
        AustinContext context, int userId, int companyId ) 
    	throws AustinException
	{
		// userId comes before companyId, and this must follow the placeholder order of
		// GEN_SCH_SCJ_JOB_GETBYUSERCMPID.
		int [] aiParams = { userId, companyId };

		String [] asParams = null;
	
		String errMsg =
			"Failed to execute 'getByUserCmpId' on 'GenSchScjJob'.";
			
		IQuery query = context.getDBContext().newQuery(						
				QueryXML.GEN_SCH_SCJ_JOB_GETBYUSERCMPID, aiParams, asParams );
		query.setErrMsg(errMsg);
		
		return (GenSchScjJob[])query.execute(GenSchScjJobTable.inst());
	}


	public static GenSchScjJob[] getByCmpId ( 
        AustinContext context, int companyId ) 
    	throws AustinException
	{
		int [] aiParams = { companyId };

		String [] asParams = null;
	
		String errMsg =
			"Failed to execute 'getByCmpId' on 'GenSchScjJob'.";
			
		IQuery query = context.getDBContext().newQuery(						
				QueryXML.GEN_SCH_SCJ_JOB_GETBYCMPID, aiParams, asParams );
		query.setErrMsg(errMsg);
		
		return (GenSchScjJob[])query.execute(GenSchScjJobTable.inst());
	}


	public static GenSchScjJob getByJobDescCmpId ( 
        AustinContext context, 
		int companyId, 
		String description ) 
    	throws AustinException
	{
		// The company id travels in the int array and the description in the string array; the two
		// arrays are bound separately.
		int [] aiParams = { companyId };

		String [] asParams = { description };

		String errMsg =
			"Failed to execute 'getByJobDescCmpId' on 'GenSchScjJob'.";
			
		IQuery query = context.getDBContext().newQuery(						
				QueryXML.GEN_SCH_SCJ_JOB_GETBYJOBDESCCMPID, aiParams, asParams );
		query.setErrMsg(errMsg);
		
		GenSchScjJob [] resArray = (GenSchScjJob [])query.execute(GenSchScjJobTable.inst());
        // As in getById: no row gives null, and more than one row raises.
        if ( resArray.length > 1 )
        {
            throw new AustinException("Too many values returned by GenSchScjJob.getByJobDescCmpId(...).");
        }
        else if (resArray.length == 1)
        {
            return resArray[0];
        }
        else
            return null;
	}

	/**
	 * processRecord substitutes these for SQL NULL; they are public and non-final, so a change
	 * affects every later read.
	 */
	public static int JOB_ID_DEFAULT_VALUE = -1;
	public static String DESCRIPTION_DEFAULT_VALUE = "";
	public static int USER_ID_DEFAULT_VALUE = -1;
	public static String EXECUTABLE_DEFAULT_VALUE = "";
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static char RECURRING_DEFAULT_VALUE = (char)0;

    /**
     * With aKeepArray false, the name is an array descriptor and the array's component type is
     * returned. "[Lx;" gives class x. A missing class is rethrown as NoClassDefFoundError.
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
            // The lookup failure is converted to an Error, so a failure here during the static
            // block aborts class initialization.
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
        // Only the toArray template is set here, and it comes from GenSchScjJob, so it does not
        // depend on this class's schema maps, which are still unset when _inst is built.
        _arrayTypeObj = GenSchScjJob.EMPTY_ARRAY;
    }
    
    public GenSchScjJobTable()
    {
        this.initialize();
    }

    /**
     * Starts as null, so the static block always takes the lookup branch during class
     * initialization.
     */
    static Class classGenSchScjJobTable;

    static
    {
        Class tmpClass = classGenSchScjJobTable;
        if (tmpClass == null)
        {
            tmpClass = classForName("[Laustin.gendb.GenSchScjJobTable;",false);
            classGenSchScjJobTable = tmpClass;
        }
        // The array descriptor resolves to this class itself, whose name becomes the logger name.
        logger = Logger.getLogger(tmpClass.getName());
      	indexes = new HashMap();
      	indexList = new ArrayList();

     	// Column descriptors are added in the same order that processRecord reads positions 1 to
     	// 6.
     	tableColumns = new ArrayList();
      	tableInfo = new HashMap();
      	indexInfo = new HashMap();
	
      	HashMap _HashMap_tmp0;
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scj_job_id");
		_HashMap_tmp0.put("TYPE", "number");
		_HashMap_tmp0.put("LENGTH", "");
      	tableColumns.add(_HashMap_tmp0);
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scj_description");
		_HashMap_tmp0.put("TYPE", "varchar2");
		_HashMap_tmp0.put("LENGTH", "1000");
      	tableColumns.add(_HashMap_tmp0);
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scj_user_id");
		_HashMap_tmp0.put("TYPE", "number");
		_HashMap_tmp0.put("LENGTH", "");
      	tableColumns.add(_HashMap_tmp0);
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scj_executable");
		_HashMap_tmp0.put("TYPE", "varchar2");
		_HashMap_tmp0.put("LENGTH", "100");
      	tableColumns.add(_HashMap_tmp0);
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scj_company_id");
		_HashMap_tmp0.put("TYPE", "number");
		_HashMap_tmp0.put("LENGTH", "");
      	tableColumns.add(_HashMap_tmp0);
		
      	_HashMap_tmp0 = new HashMap();
		_HashMap_tmp0.put("NAME", "scj_recurring");
		_HashMap_tmp0.put("TYPE", "char");
		_HashMap_tmp0.put("LENGTH", "");
      	tableColumns.add(_HashMap_tmp0);
		
        tableInfo.put("DROP_STMT","\n drop table tsch_scj_job cascade constraints;");
        // CREATE_STMT keeps a literal {0} after the closing parenthesis; getCreateSql returns it
        // unchanged.
        tableInfo.put("CREATE_STMT","\n create table tsch_scj_job\n ( \n     scj_job_id                    number,\n     scj_description               varchar2(1000),\n     scj_user_id                   number,\n     scj_executable                varchar2(100),\n     scj_company_id                number,\n     scj_recurring                 char\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT","\n drop synonym scj;\n create synonym scj for tsch_scj_job;\n \n ");
        
        ArrayList _ArrayList_tmp1;
        HashMap _HashMap_tmp2;
		
        // Each index fills three places under the same upper-case key: its column list in indexes,
        // its position in indexList, and its TYPE and SQL in indexInfo. An index added to only
        // some of them makes the getters that read the others return null.
        _ArrayList_tmp1 = new ArrayList();
        _HashMap_tmp2 = new HashMap();
        _ArrayList_tmp1.add("SCJ_JOB_ID");
        indexes.put("ISCH_SCJ_0", _ArrayList_tmp1 ); 
        indexList.add("ISCH_SCJ_0");
        _HashMap_tmp2.put("TYPE", "NON_UNIQUE_INDEX");
        _HashMap_tmp2.put("DROP_STMT", "drop index isch_scj_0;");
        _HashMap_tmp2.put("CREATE_STMT", "create index isch_scj_0 on tsch_scj_job (\n         scj_job_id\n )\n {0};");
        indexInfo.put("ISCH_SCJ_0",_HashMap_tmp2);	
        
        
        _ArrayList_tmp1 = new ArrayList();
        _HashMap_tmp2 = new HashMap();
        // This two-column index is on user id then company id, the same order as in its CREATE
        // text.
        _ArrayList_tmp1.add("SCJ_USER_ID");
        _ArrayList_tmp1.add("SCJ_COMPANY_ID");
        indexes.put("ISCH_SCJ_1", _ArrayList_tmp1 ); 
        indexList.add("ISCH_SCJ_1");
        _HashMap_tmp2.put("TYPE", "NON_UNIQUE_INDEX");
        _HashMap_tmp2.put("DROP_STMT", "drop index isch_scj_1;");
        _HashMap_tmp2.put("CREATE_STMT", "create index isch_scj_1 on tsch_scj_job (\n         scj_user_id,\n         scj_company_id\n )\n {0};");
        indexInfo.put("ISCH_SCJ_1",_HashMap_tmp2);	
        
    }
}
