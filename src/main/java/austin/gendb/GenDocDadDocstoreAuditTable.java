/*
 * Describes the tdoc_dad_docstore_audit table and turns its rows into GenDocDadDocstoreAudit
 * objects. Two static initialisers fill shared maps with the column list, the DDL text and one
 * index, and the IGenDBTable getters hand these maps back as they are. Reads go through one shared
 * instance that acts as the IRsProcessor: execDynQuery and getByDocPath build a query, and the
 * query passes its result set to process, which calls processRecord once per row. insert works in
 * the other direction: it flattens an object into int and string parameter arrays for a named
 * insert statement and fails when no row is written.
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
import java.util.Date;
import java.util.HashMap;

public class GenDocDadDocstoreAuditTable
                                       implements IRsProcessor, IGenDBTable
{		
	// LOGGER
	//
	private static Logger logger;  
	
	// IGenDBTable implementation
	//	
	public static HashMap indexes;  
	/**
	 * indexList keeps index names in declaration order, indexes maps each name to its column list,
	 * and indexInfo maps each name to a map holding TYPE, DROP_STMT and CREATE_STMT. All of these
	 * are public, static and mutable, so every instance sees any change to them.
	 */
	public static ArrayList indexList;  
	public static ArrayList tableColumns;  
	public static HashMap tableInfo;  
	public static HashMap indexInfo;  
	
	// INSTANCE
	//
	private static GenDocDadDocstoreAuditTable _inst;
	
	// DEFAULTS
	//
	public static int CMP_ID_DEFAULT_VALUE;  
	/**
	 * These defaults, together with CMP_ID_DEFAULT_VALUE, are what processRecord puts into an
	 * object when a column is SQL NULL. The static block sets the three ids to -1, the two strings
	 * to empty and the date to null.
	 */
	public static int USER_ID_DEFAULT_VALUE;  
	public static int ORG_ID_DEFAULT_VALUE;  
	public static String DOC_PATH_DEFAULT_VALUE;  
	public static String TYPE_DEFAULT_VALUE;  
	public static Date DATE_DEFAULT_VALUE;  
	
	// TRANSFORMATION OBJ
	//
	private Object[] _arrayTypeObj;

    // Resolves this class through its array type; the result is cached.
    //
    static Class cachedClass;
    /**
     * Static initialisers run in textual order, so this block sets the logger before the metadata
     * block below runs. cachedClass is still null at this point, so loadClass always runs. Asking
     * for the array type with isArray false returns its component type, which is this class, and
     * the class name keys the logger.
     */
    static
    {
        Class cc = cachedClass;
        if (cc == null)
        {
            cc = loadClass("[Laustin.gendb.GenDocDadDocstoreAuditTable;", false);
            cachedClass = cc;
        }
        logger = Logger.getLogger(cc.getName());
    }

    static 
    {
        // _inst is built before the maps exist, which works because its constructor only sets the
        // empty-array template.
        _inst = new GenDocDadDocstoreAuditTable();
		indexes = new HashMap();  
		indexList = new ArrayList();  
		tableColumns = new ArrayList();  
		tableInfo = new HashMap();  
		indexInfo = new HashMap();  
		
		
		// Table column declaration
		{
			HashMap tableColumn;  
			
			// Each column is a map of NAME, TYPE and LENGTH. Columns are added in the same order
			// that CREATE_STMT lists them and that processRecord reads result columns 1 to 6.
			tableColumn = new HashMap();  
			tableColumn.put("NAME", "dad_cmp_id");  
			tableColumn.put("TYPE", "number");  
			tableColumn.put("LENGTH", "9, 0");  
			tableColumns.add(tableColumn);  
			
			tableColumn = new HashMap();  
			tableColumn.put("NAME", "dad_user_id");  
			tableColumn.put("TYPE", "number");  
			tableColumn.put("LENGTH", "9, 0");  
			tableColumns.add(tableColumn);  
			
			tableColumn = new HashMap();  
			tableColumn.put("NAME", "dad_org_id");  
			tableColumn.put("TYPE", "number");  
			tableColumn.put("LENGTH", "9, 0");  
			tableColumns.add(tableColumn);  
			
			tableColumn = new HashMap();  
			tableColumn.put("NAME", "dad_doc_path");  
			tableColumn.put("TYPE", "varchar2");  
			tableColumn.put("LENGTH", "3000");  
			tableColumns.add(tableColumn);  
			
			tableColumn = new HashMap();  
			tableColumn.put("NAME", "dad_type");  
			tableColumn.put("TYPE", "varchar2");  
			tableColumn.put("LENGTH", "128");  
			tableColumns.add(tableColumn);  
			
			tableColumn = new HashMap();  
			tableColumn.put("NAME", "dad_date");  
			tableColumn.put("TYPE", "date");  
			// A date column has no size, so LENGTH holds an empty string rather than being absent.
			tableColumn.put("LENGTH", "");  
			tableColumns.add(tableColumn);  
			
		}  		
		
		// Table info
		{
			tableInfo.put("DROP_STMT", "\n drop table tdoc_dad_docstore_audit cascade constraints;");  
			// getCreateSql returns this text unchanged, so any filling of the {0} slot after the
			// column list happens outside this class.
			tableInfo.put("CREATE_STMT", "\n create table tdoc_dad_docstore_audit\n ( \n     dad_cmp_id                    number(9, 0),\n     dad_user_id                   number(9, 0),\n     dad_org_id                    number(9, 0),\n     dad_doc_path                  varchar2(3000),\n     dad_type                      varchar2(128),\n     dad_date                      date\n ) {0}\n ;\n "); 
			tableInfo.put("SYNONYM_STMT", "\n drop synonym dad;\n create synonym dad for tdoc_dad_docstore_audit;\n \n ");  
		}		
		
		// Indexes
		{
			ArrayList idxColumns;  
			HashMap indexInfoMap;  
			
			idxColumns = new ArrayList();  
			indexInfoMap = new HashMap();  

			// Index column names are upper case, while the column maps use lower case. The order
			// here, doc path then company id, matches the column order in the index CREATE_STMT.
			idxColumns.add("DAD_DOC_PATH");  
			idxColumns.add("DAD_CMP_ID");  
		
			indexes.put("IDOC_DAD_0", idxColumns);  
			indexList.add("IDOC_DAD_0");  
			// NON_UNIQUE_INDEX makes isIndexUnique return false for IDOC_DAD_0.
			indexInfoMap.put("TYPE", "NON_UNIQUE_INDEX");  
			indexInfoMap.put("DROP_STMT", "drop index idoc_dad_0;");  
			indexInfoMap.put("CREATE_STMT", "create index idoc_dad_0 on tdoc_dad_docstore_audit (\n         dad_doc_path,\n         dad_cmp_id\n )\n {0};");  
			indexInfo.put("IDOC_DAD_0", indexInfoMap);  
		}		
		
		// Defaults
		{
			CMP_ID_DEFAULT_VALUE = -1;  
			USER_ID_DEFAULT_VALUE = -1;  
			ORG_ID_DEFAULT_VALUE = -1;  
			DOC_PATH_DEFAULT_VALUE = "";
			TYPE_DEFAULT_VALUE = "";
			DATE_DEFAULT_VALUE = null;
		}		
	}  

	/**
	 * The basic constructor.
	 */
	public GenDocDadDocstoreAuditTable()
    {
        init();
    }

    /**
     * Perform initializations common to all constructors.
     *
     */
    private final void init()
	{		
        // The zero-length typed array makes list.toArray in process return a
        // GenDocDadDocstoreAudit[] rather than an Object[]. That is what lets execDynQuery and
        // getByDocPath cast the query result.
        _arrayTypeObj = GenDocDadDocstoreAudit.EMPTY_ARRAY;
    } 

	//
	// IGenDBTable
	//     =====================================

	public String getTableName() { return "tdoc_dad_docstore_audit"; }
	public ArrayList getColumns() { return tableColumns; }
	public HashMap getIndexes() { return indexes; }
	public ArrayList getIndexList() { return indexList; }
	public String getIndexType(String idxName) 
	{ 
		// An index name that is not registered gives null here, so the method returns null.
		HashMap indexInfoMap = (HashMap) indexInfo.get(idxName);
		if (indexInfoMap != null)
		{
			return (String) indexInfoMap.get("TYPE");
		}
		return null;
	}
	/**
	 * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. A null type from an unknown name gives
	 * false, and so does this table's only index, NON_UNIQUE_INDEX.
	 */
	public boolean isIndexUnique(String idxName) 
	{ 
		boolean ret = false;
		String type = getIndexType(idxName);
		if (type != null)
			if ("UNIQUE_INDEX".equals(type) ||
				"UNIQUE_KEY".equals(type))
				ret = true;
			
		return ret;
	}
	
	public ArrayList getIndexColumns(String idxName) 
	{ 
		// Returns the stored list itself, or null for a name that is not in indexes.
		return (ArrayList) getIndexes().get(idxName);
	}
	public String getDropSql() 
	{ 
		// The static block sets tableInfo, so this check only matters if the public field is later
		// set to null; in that case these three getters return null.
		if (tableInfo != null)
		{
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}
	public String getCreateSql() 
	{ 
		if (tableInfo != null)
		{
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}
	public String getSynonymSql() 
	{
		if (tableInfo != null)
		{
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}
	public String getIndexDropSql(String idxName) 
	{ 
		HashMap indexInfoMap = (HashMap) indexInfo.get(idxName);
		if (indexInfoMap != null)
		{
			return (String) indexInfoMap.get("DROP_STMT");
		}
		return null;
	}
	public String getIndexCreateSql(String idxName) 
	{ 
		HashMap indexInfoMap = (HashMap) indexInfo.get(idxName);
		if (indexInfoMap != null)
		{
			return (String) indexInfoMap.get("CREATE_STMT");
		}
		return null;
	}
	 
	//
	// Static helper methods.
	//     =====================================

	public static IRsProcessor inst()
	{
	
		// One shared processor serves every query. process keeps its row list in a local variable,
		// so concurrent calls do not share row state.
		return _inst;
	}
	
	//
	// Interface IRsProcessor
	//	
	public Object process(	AustinContext austinCtx,
							ResultSet rs) 
		throws 
			AustinException,
			SQLException
	{
		ArrayList list;  
		int itemCount = 0;  
		GenDocDadDocstoreAudit item;  
		
		itemCount = 0;  
		
		list = new ArrayList();  

		austinCtx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
	
		// Rows are converted in result-set order, and a null from processRecord would be skipped.
		// An empty result set gives a zero-length array.
		while (rs.next()) 
		{
			itemCount++;  
			item = processRecord(austinCtx, rs);
			if (item != null)
			{
				list.add(item);
			}
		}
		Object[] ret = list.toArray(_arrayTypeObj);
		austinCtx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
		return ret;
		
		} // process(...)
		
	/**
	 * Reads columns by position, so the query must select cmp id, user id, org id, doc path, type
	 * and date in that order.
	 */
	public GenDocDadDocstoreAudit processRecord(	
				AustinContext austinCtx,
				ResultSet rs) 
		throws
			AustinException,
			SQLException
	{
		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0,
		// immediately after the read it refers to. A NULL cmp id becomes -1, a stored 0 stays 0
		// and 57 stays 57. Null strings become the empty default. A non-null date text is parsed
		// by the date context, and a NULL date gives a null Date.
		int tmpInt;
		String tmpString;
		
		
		// Create our object.
		GenDocDadDocstoreAudit ret = 
			new GenDocDadDocstoreAudit(
				(tmpInt = rs.getInt(1)) == 0 
					? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : tmpInt 
					: tmpInt,
				(tmpInt = rs.getInt(2)) == 0 
					? rs.wasNull() ? USER_ID_DEFAULT_VALUE : tmpInt 
					: tmpInt,
				(tmpInt = rs.getInt(3)) == 0 
					? rs.wasNull() ? ORG_ID_DEFAULT_VALUE : tmpInt 
					: tmpInt,
				(tmpString = rs.getString(4)) == null 
					? DOC_PATH_DEFAULT_VALUE 
					: tmpString,
				(tmpString = rs.getString(5)) == null 
					? TYPE_DEFAULT_VALUE 
					: tmpString,
				(tmpString = rs.getString(6)) == null 
					? DATE_DEFAULT_VALUE 
					: austinCtx.getDateContext().dateFromDB(tmpString + "")
					);  
		return ret;
	
	} // processRecord(...)

	public static GenDocDadDocstoreAudit[] execDynQuery(	
		AustinContext austinCtx,
		String qid) 
		throws
			AustinException								
	{
		
		// The cast holds because process builds its array from the GenDocDadDocstoreAudit
		// template. The query named by qid must return columns in processRecord's order.
		GenDocDadDocstoreAudit[] ret =  
			(GenDocDadDocstoreAudit[]) 
						austinCtx.getDBContext().newQuery(qid).execute(inst());
						
		return ret;
	}

	public static int insert(	
		AustinContext austinCtx,
		GenDocDadDocstoreAudit itmObj) 
		throws AustinException	
	{

		int[] paramInts = null;
		String[] paramStrings = null;
		int error = 0;	
		int insertCount = 0;  
		String errMsg = "Failed to insert 'GenDocDadDocstoreAudit' object.";
		
		// Ints are passed as cmp id, user id and org id. Strings are passed as doc path, type and
		// the date formatted for the database. Both arrays go to executeUpdate together with the
		// statement id.
		paramInts =  
			new int[] {
					itmObj.getCmpId(),  
					itmObj.getUserId(),  
					itmObj.getOrgId()  
				};  
		
		paramStrings =  
			new String[] {
					itmObj.getDocPath(),  
					itmObj.getType(),  
					austinCtx.getDateContext().formatJava4DBDateTime(itmObj.getDate())  
				};  
				
		insertCount =  
			austinCtx.getDBContext().executeUpdate(
				QueryXML.GEN_DOC_DAD_DOCSTORE_AUDIT_INSERT, paramInts, paramStrings, errMsg);
		
		// A row count of zero becomes an AustinException carrying the same message that was passed
		// to executeUpdate; any other count is returned.
		if (insertCount == 0)
		{
			throw new AustinException(errMsg);
		}
		
		return insertCount; 
	}  // insert(ctx, itmObj)		

	public static GenDocDadDocstoreAudit[] getByDocPath(	
		AustinContext austinCtx,
        int cmpIdIn, 
        String docPathIn
		) 
		throws
			AustinException								
	{
	
		IQuery q;
		int[] paramInts = null;
		String[] paramStrings = null;
		GenDocDadDocstoreAudit[] ret =   null;  
		String errMsg = "Failed to execute 'getByDocPath' on 'GenDocDadDocstoreAudit'.";

		// The company id goes in the int array and the doc path in the string array. The result
		// can be an empty array when no row matches.
		paramInts = new int[] { 
			cmpIdIn   
			}; 
			
		paramStrings = new String[] { 
			docPathIn   
			}; 
			
		q =  
			austinCtx.getDBContext().newQuery(
				QueryXML.GEN_DOC_DAD_DOCSTORE_AUDIT_GETBYDOCPATH, paramInts, paramStrings);
				
		q.setErrMsg(errMsg);
		ret = (GenDocDadDocstoreAudit[]) q.execute(inst());
		return ret;
	} // getByDocPath(...)		

	/**
	 * Class.forName loads className, and with isArray false the component type is returned
	 * instead. An array descriptor therefore yields its element class, while a plain class name
	 * would yield null. A class that cannot be found becomes a NoClassDefFoundError, which aborts
	 * the static initialiser that called this method.
	 */
	static Class loadClass(String className, boolean isArray)
    {
        Class ret = null;

        try
        {
            ret = Class.forName(className);

            if (!isArray)
                ret = ret.getComponentType();
        }
        catch (ClassNotFoundException e)
        {
            String errMsg = e.getMessage();
            throw new NoClassDefFoundError(errMsg);
        }
        return ret;
    } // loadClass(String)


} // GenDocDadDocstoreAuditTable
