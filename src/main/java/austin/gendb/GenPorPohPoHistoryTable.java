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
import java.util.Date;
import java.util.HashMap;

//-------------------------------------------------------------------------------
// 
//  GenPorPohPoHistoryTable class
//
//  This class provides access to the DB table 'TPOR_POH_PO_HISTORY'.
//
//-------------------------------------------------------------------------------
public class GenPorPohPoHistoryTable 
	implements IRsProcessor, IGenDBTable
{


//---- private  static   variable(s) ------------------------------------------

    private static Logger logger = Logger.getLogger(
        GenPorPohPoHistoryTable.class.getName());


//---- public   static   variable(s) ------------------------------------------

    public static HashMap	 indexes = new HashMap();
    public static ArrayList  	 indexList = new ArrayList();
    public static ArrayList	 tableColumns = new ArrayList();
    public static HashMap   	 tableInfo = new HashMap();
    public static HashMap   	 indexInfo = new HashMap();
	/**
	 * Declared after the static collections and before the static block. The constructor does not
	 * touch them, so creating it early is harmless.
	 */
	private static GenPorPohPoHistoryTable _inst = new GenPorPohPoHistoryTable();

    /**
     * These defaults are public and non-final, so any code can change what NULL columns map to for
     * every later read.
     */
    public  static  int     SUP_COMPANY_ID_DEFAULT_VALUE = -1;
    public  static  int     PO_ID_DEFAULT_VALUE = -1;
    public  static  Date    DATE_DEFAULT_VALUE = null;
    public  static  int     USER_ID_DEFAULT_VALUE = -1;
    public  static  String  COMMENT_DEFAULT_VALUE = "";
    public  static  String  INTERNAL_DEFAULT_VALUE = "";

    //---- private instance variable(s) ---------------------------------------

    private Object[] arrayTypeObj = GenPorPohPoHistory.EMPTY_ARRAY;

	// Column, table and index definitions
	static {
		HashMap tHashMap = null;
		ArrayList tArrayList = null;

		tHashMap = new HashMap();
		tHashMap.put("NAME", "poh_sup_company_id");
		tHashMap.put("TYPE", "number");
		// The "9, 0" precision and scale values are kept as text in the same form as the DDL.
		tHashMap.put("LENGTH", "9, 0");
		tableColumns.add(tHashMap);

		tHashMap = new HashMap();
		tHashMap.put("NAME", "poh_po_id");
		tHashMap.put("TYPE", "number");
		tHashMap.put("LENGTH", "9, 0");
		tableColumns.add(tHashMap);

		tHashMap = new HashMap();
		tHashMap.put("NAME", "poh_date");
		tHashMap.put("TYPE", "date");
		tHashMap.put("LENGTH", "");
		tableColumns.add(tHashMap);

		tHashMap = new HashMap();
		tHashMap.put("NAME", "poh_user_id");
		tHashMap.put("TYPE", "number");
		tHashMap.put("LENGTH", "9, 0");
		tableColumns.add(tHashMap);

		tHashMap = new HashMap();
		tHashMap.put("NAME", "poh_comment");
		tHashMap.put("TYPE", "varchar2");
		tHashMap.put("LENGTH", "2000");
		tableColumns.add(tHashMap);

		tHashMap = new HashMap();
		tHashMap.put("NAME", "poh_internal");
		tHashMap.put("TYPE", "char_str");
		tHashMap.put("LENGTH", "");
		tableColumns.add(tHashMap);

		// The SQL texts are static, so every caller shares them. The {0} in the create statements
		// appears to be a placeholder for a storage clause filled in by the caller.
		tableInfo.put("DROP_STMT", "\n drop table tpor_poh_po_history cascade constraints;");
		tableInfo.put("CREATE_STMT", "\n"
			+" create table tpor_poh_po_history\n"
			+" ( \n"
			+"     poh_sup_company_id            number(9, 0),\n"
			+"     poh_po_id                     number(9, 0),\n"
			+"     poh_date                      date,\n"
			+"     poh_user_id                   number(9, 0),\n"
			+"     poh_comment                   varchar2(2000),\n"
			+"     poh_internal                  char\n"
			+" ) {0}\n"
			+" ;\n"
			+" ");
		// The drop is run before the create, so recreating the synonym starts by removing the
		// existing one.
		tableInfo.put("SYNONYM_STMT","\n"
			+" drop synonym poh;\n"
			+" create synonym poh for tpor_poh_po_history;\n"  
			+" \n ");

		// Column order here is po_id, then sup_company_id, the same as the CREATE_STMT below.
		// getIndexColumns returns this list, and names here are upper case.
		tArrayList = new ArrayList();
		tHashMap = new HashMap();
		tArrayList.add("POH_PO_ID");
		tArrayList.add("POH_SUP_COMPANY_ID");
		indexes.put("IPOR_POH_0", tArrayList);
		indexList.add("IPOR_POH_0");

		tHashMap.put("TYPE", "NON_UNIQUE_INDEX");
		tHashMap.put("DROP_STMT", "drop index ipor_poh_0;");
		tHashMap.put("CREATE_STMT", ""
				+"create index ipor_poh_0 on tpor_poh_po_history (\n"
				+"         poh_po_id,\n"
				+"         poh_sup_company_id\n"
				+" )\n {0};");
		indexInfo.put("IPOR_POH_0", tHashMap);
	}

//---- public   instance method(s) --------------------------------------------
	/**
	 *	Returns the name of the corresponding DB table.
	 */
    public String getTableName()
    {
        return "tpor_poh_po_history";
    }
	/**
	 *	Returns the 'ArrayList' containing the definitions of the columns' of the DB table.
	 */
    public ArrayList getColumns()
    {
        return tableColumns;
    }
	/**
	 *	Returns the 'HashMap' containing the definitions of the index of the DB table.
	 */
    public HashMap getIndexes()
    {
        return indexes;
    }
	/**
	 *	Returns the 'ArrayList' containing the names of the indexes of the DB table.
	 */
    public ArrayList getIndexList()
    {
        return indexList;
    }
	/**
	 *	Returns the type of the specified index (i.e "NON_UNIQUE_INDEX",
	 *
	 *	"UNIQUE_INDEX","UNIQUE_KEY").
	 *
	 *
	 *
	 *	@param  pIndexName  name of the index
	 */
    public String getIndexType(String pIndexName)
    {
    	// An unknown index name returns null, and isIndexUnique then reports false.
    	HashMap tHashMap = (HashMap)indexInfo.get(pIndexName);
		if(tHashMap != null)
		{
			return (String)tHashMap.get("TYPE");
		}
        return null;
    }
	/**
	 *	Returns true if the index is a unique index or a unique key; false otherwise.
	 *
	 *
	 *
	 *	@param  pIndexName  name of the index
	 */
    public boolean isIndexUnique(String pIndexName)
    {
    	String tIndexType = getIndexType(pIndexName);
		boolean tIsUnique = false;
		if("UNIQUE_INDEX".equals(tIndexType) || "UNIQUE_KEY".equals(tIndexType))
		{
			tIsUnique = true;
		}
        return tIsUnique;
    }
	/**
	 *	Returns the 'ArrayList' containing the names of the columns
	 *
	 *	that constitute the specified index.
	 *
	 *
	 *
	 *	@param  pIndexName  name of the index
	 */
    public ArrayList getIndexColumns(String pIndexName)
    {
        // Goes through getIndexes, so a subclass override would change the result; an unknown name
        // returns null.
        return (ArrayList)this.getIndexes().get(pIndexName);
    }
	/**
	 *	Returns the DDL to drop this table.
	 */
	public String getDropSql()
	{
		// tableInfo is assigned once when the class loads, so this check never fails.
		if(tableInfo != null)
		{
			return (String)tableInfo.get("DROP_STMT");
		}
		return null;
	}
	/**
	 *	Returns the DDL to create this table.
	 */
	public String getCreateSql()
	{
		if(tableInfo != null)
		{
			return (String)tableInfo.get("CREATE_STMT");
		}
		return null;
	}
	/**
	 *	Returns the DDL to create the synonym
	 *
	 *	for this table.
	 */
	public String getSynonymSql()
	{
		if(tableInfo != null)
		{
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}
	/**
	 *	Returns the DDL to drop the specified index.
	 *
	 *
	 *
	 *	@param  pIndexName  name of the index
	 */
	public String getIndexDropSql(String pIndexName)
	{
		HashMap tHashMap = (HashMap)indexInfo.get(pIndexName);
		if(tHashMap != null)
		{
			return (String)tHashMap.get("DROP_STMT");
		}
		return null;
	}
	/**
	 *	Returns the DDL to create the specified index.
	 *
	 *
	 *
	 *	@param  pIndexName  name of the index
	 */
	public String getIndexCreateSql(String pIndexName)
	{
		HashMap tHashMap = (HashMap)indexInfo.get(pIndexName);
		if(tHashMap != null)
		{
			return (String)tHashMap.get("CREATE_STMT");
		}
		return null;
	}
	/**
	 *	Returns the single instance of this class.
	 */
	public static IRsProcessor inst()
	{
		// Returns the instance typed as IRsProcessor, so callers only see process().
		return _inst;
	}
	/**
	 *	Reads all records of the resultset and
	 *
	 *	returns the corresponding objects as an array.
	 *
	 *
	 *
	 *	@param  pAustinContext  the current 'AustinContext' object
	 *
	 *	@param  pRS  the resultSet to extract values from
	 */
	public Object process(AustinContext pAustinContext, ResultSet pRS) throws AustinException, SQLException
	{
        ArrayList tAL = new ArrayList();
        int tCount = 0;
        GenPorPohPoHistory tObject = null;
        Object[] tReturnArray = null;
 		// The perf-log label has to match the one in endIteration. An exception thrown while
 		// reading leaves the iteration open, because there is no finally block.
 		pAustinContext.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(pRS.next())
	        {
                // tCount is incremented for each row but never read; rows for which processRecord
                // returns null are left out of the result.
                tCount++;
                tObject = processRecord(pAustinContext, pRS);
                if(tObject != null)
                    {
                        tAL.add(tObject);
                    }
	        }
		// Passing the empty typed array makes toArray build an array of the element type, so the
		// result can be cast to GenPorPohPoHistory[] in execDynQuery and getById. An empty result
		// set yields an empty array, not null.
		tReturnArray = tAL.toArray(arrayTypeObj);
 		pAustinContext.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return tReturnArray;
	}
	/**
	 *	Process the current record of the resultset and
	 *
	 *	populate the corresponding object.
	 *
	 *
	 *
	 *	@param  pAustinContext  the current 'AustinContext' object
	 *
	 *	@param  pRS  the resultSet to extract values from
	 */
	public GenPorPohPoHistory processRecord(AustinContext pAustinContext, ResultSet pRS) throws AustinException, SQLException
	{
		int tDefaultInt = 0;
		int tSupCompanyId = 0;
		int tPoId = 0;
		String tDate = "";
		int tUserId = 0;
		String tComment = "";
		String tInternal = "";
    	// getInt returns 0 for SQL NULL, so wasNull is consulted only when 0 comes back; a real
    	// NULL maps to -1 while a stored 0 stays 0. String columns map NULL to their defaults, and
    	// a NULL date stays null.
    	return new GenPorPohPoHistory(
			((tSupCompanyId = pRS.getInt(1))==tDefaultInt && pRS.wasNull()? SUP_COMPANY_ID_DEFAULT_VALUE : tSupCompanyId),
			((tPoId = pRS.getInt(2))==tDefaultInt && pRS.wasNull()? PO_ID_DEFAULT_VALUE : tPoId),
			((tDate = pRS.getString(3))==null? DATE_DEFAULT_VALUE :  pAustinContext.getDateContext().dateFromDB("" + tDate)),
			((tUserId = pRS.getInt(4))==tDefaultInt && pRS.wasNull()? USER_ID_DEFAULT_VALUE : tUserId),
			((tComment = pRS.getString(5))==null? COMMENT_DEFAULT_VALUE : tComment),
			((tInternal = pRS.getString(6))==null? INTERNAL_DEFAULT_VALUE : tInternal)
		);
	}
	/**
	 *	Executes the dynamic query and returns
	 *
	 *	an array of objects.
	 *
	 *
	 *
	 *	@param  pAustinContext  the current 'AustinContext' object
	 *
	 *	@param  pSQL  the command to execute
	 */
	public static GenPorPohPoHistory[] execDynQuery(AustinContext pAustinContext, String pSQL) throws AustinException
	{
		// The SQL text runs as given; results are built with the shared singleton, which keeps no
		// per-query state.
		return (GenPorPohPoHistory[])pAustinContext.getDBContext().newQuery(pSQL).execute(_inst);
	}
	/**
	 *	Inserts the object passed in as a parameter into the database.
	 *
	 *
	 *
	 *	@param  pAustinContext  the current 'AustinContext' object
	 *	@param  pInput  The data in an object format that shall be inserted into the table.
	 */
	public static int insert(AustinContext pAustinContext, GenPorPohPoHistory pInput) throws AustinException
	{
		String tErrMsg = "Failed to insert 'GenPorPohPoHistory' object.";
		int[] tInts = { 
			pInput.getSupCompanyId(),
			pInput.getPoId(),
			pInput.getUserId()
		};
		String[] tStrings = { 
			pAustinContext.getDateContext().formatJava4DBDateTime(pInput.getDate()),
			pInput.getComment(),
			pInput.getInternal()
		};

		// Only a return of 0 is treated as failure. The int and String arrays are passed as
		// separate parameter groups, so their order has to match the placeholders in the insert
		// query.
		int tResult = pAustinContext.getDBContext().executeUpdate(QueryXML.GEN_POR_POH_PO_HISTORY_INSERT, tInts, tStrings, tErrMsg);
		if (tResult== 0)
		{
			throw new AustinException(tErrMsg);
		}
		return tResult;
	}
	/**
	 *	Returns the objects corresponding to the specified
	 *
	 *	ID values.
	 *
	 *
	 *
	 *	@param  pAustinContext  the current 'AustinContext' object
	 *
	 *	@param  pSupCompanyId  ID value for the 'GenPorPohPoHistory' to query on
	 *
	 *	@param  pPoId  ID value for the 'GenPorPohPoHistory' to query on
	 */
	public static GenPorPohPoHistory[] getById(AustinContext pAustinContext, 
		int pSupCompanyId, 
		int pPoId
	) throws AustinException
	{
		// The order must match the GETBYID query's parameters: supplier company first, then PO.
		int[] tIntParams = {pSupCompanyId, pPoId};
		String[] tStringParams = null;

		String tErrMsg = "Failed to execute 'getById' on 'GenPorPohPoHistory'.";
		IQuery tQuery = pAustinContext.getDBContext().newQuery(QueryXML.GEN_POR_POH_PO_HISTORY_GETBYID, tIntParams, tStringParams);
		tQuery.setErrMsg(tErrMsg);
		return (GenPorPohPoHistory[])tQuery.execute(_inst);
	}

}
