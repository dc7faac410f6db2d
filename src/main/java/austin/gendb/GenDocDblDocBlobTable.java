/*
 * Describes the tdoc_dbl_doc_blob table and turns its rows into GenDocDblDocBlob objects. Static
 * maps hold the columns, the DDL and one index, and a single shared instance processes result
 * sets. The static helpers run named statements through the database context: getSequence fetches
 * a single int, insert and insertAll write rows from int parameters only, getById and
 * getByIdForUpdate return at most one object, and delById returns the number of rows deleted. The
 * blob column only reaches Java through reads, as an Oracle BLOB handle that GenDocDblDocBlob then
 * streams.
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

import oracle.sql.BLOB;

public class GenDocDblDocBlobTable
                                       implements IRsProcessor, IGenDBTable
{		
	// LOGGER
	//
	private static Logger logger;  
	
	// IGenDBTable implementation
	//	
	public static HashMap indexes;  
	/**
	 * indexList keeps index names in order, while indexes and indexInfo map each name to its
	 * columns and to its TYPE and SQL text. All of these are public static state shared by every
	 * instance.
	 */
	public static ArrayList indexList;  
	public static ArrayList tableColumns;  
	public static HashMap tableInfo;  
	public static HashMap indexInfo;  
	
	// INSTANCE
	//
	private static GenDocDblDocBlobTable _inst;
	
	// DEFAULTS
	//
	public static int CMP_ID_DEFAULT_VALUE;  
	/**
	 * Together with CMP_ID_DEFAULT_VALUE, these are what processRecord uses for SQL NULL: -1 for
	 * the two ids and null for the blob.
	 */
	public static int DOC_ID_DEFAULT_VALUE;  
	public static BLOB BLOB_DEFAULT_VALUE;  
	
	// TRANSFORMATION OBJ
	//
	private Object[] _arrayTypeObj;

    // Resolves this class through its array type; the result is cached.
    //
    static Class cachedClass;
    /**
     * This block runs before the metadata block because static initialisers run in textual order.
     * cachedClass is still null here, so loadClass always runs, and with isArray false it turns
     * the array descriptor into this class, whose name keys the logger.
     */
    static
    {
        Class cc = cachedClass;
        if (cc == null)
        {
            cc = loadClass("[Laustin.gendb.GenDocDblDocBlobTable;", false);
            cachedClass = cc;
        }
        logger = Logger.getLogger(cc.getName());
    }

    static 
    {
        // Safe to create before the maps, because the constructor only sets the typed empty array.
        _inst = new GenDocDblDocBlobTable();
		indexes = new HashMap();  
		indexList = new ArrayList();  
		tableColumns = new ArrayList();  
		tableInfo = new HashMap();  
		indexInfo = new HashMap();  
		
		
		// Table column declaration
		{
			HashMap tableColumn;  
			
			// The columns are declared in the order processRecord reads them: cmp id, doc id,
			// blob.
			tableColumn = new HashMap();  
			tableColumn.put("NAME", "dbl_cmp_id");  
			tableColumn.put("TYPE", "number");  
			tableColumn.put("LENGTH", "9, 0");  
			tableColumns.add(tableColumn);  
			
			tableColumn = new HashMap();  
			tableColumn.put("NAME", "dbl_doc_id");  
			tableColumn.put("TYPE", "number");  
			tableColumn.put("LENGTH", "9, 0");  
			tableColumns.add(tableColumn);  
			
			tableColumn = new HashMap();  
			tableColumn.put("NAME", "dbl_blob");  
			tableColumn.put("TYPE", "blob");  
			// A blob column has no size, so LENGTH is an empty string.
			tableColumn.put("LENGTH", "");  
			tableColumns.add(tableColumn);  
			
		}  		
		
		// Table info
		{
			tableInfo.put("DROP_STMT", "\n drop table tdoc_dbl_doc_blob cascade constraints;");  
			// getCreateSql returns this text unchanged, with the {0} slot after the column list
			// still in place.
			tableInfo.put("CREATE_STMT", "\n create table tdoc_dbl_doc_blob\n ( \n     dbl_cmp_id                    number(9, 0),\n     dbl_doc_id                    number(9, 0),\n     dbl_blob                      blob\n ) {0}\n ;\n "); 
			tableInfo.put("SYNONYM_STMT", "\n drop synonym dbl;\n create synonym dbl for tdoc_dbl_doc_blob;\n \n ");  
		}		
		
		// Indexes
		{
			ArrayList idxColumns;  
			HashMap indexInfoMap;  
			
			idxColumns = new ArrayList();  
			indexInfoMap = new HashMap();  

			// The index leads with the doc id and then the company id, matching its CREATE_STMT.
			idxColumns.add("DBL_DOC_ID");  
			idxColumns.add("DBL_CMP_ID");  
		
			indexes.put("IDOC_DBL_0", idxColumns);  
			indexList.add("IDOC_DBL_0");  
			// NON_UNIQUE_INDEX makes isIndexUnique return false for IDOC_DBL_0.
			indexInfoMap.put("TYPE", "NON_UNIQUE_INDEX");  
			indexInfoMap.put("DROP_STMT", "drop index idoc_dbl_0;");  
			indexInfoMap.put("CREATE_STMT", "create index idoc_dbl_0 on tdoc_dbl_doc_blob (\n         dbl_doc_id,\n         dbl_cmp_id\n )\n {0};");  
			indexInfo.put("IDOC_DBL_0", indexInfoMap);  
		}		
		
		// Defaults
		{
			CMP_ID_DEFAULT_VALUE = -1;  
			DOC_ID_DEFAULT_VALUE = -1;  
			BLOB_DEFAULT_VALUE = null;  
		}		
	}  

	/**
	 * The basic constructor.
	 */
	public GenDocDblDocBlobTable()
    {
        init();
    }

    /**
     * Perform initializations common to all constructors.
     *
     */
    private final void init()
	{		
        // The typed template makes process return a GenDocDblDocBlob[], which execDynQuery,
        // getById and getByIdForUpdate rely on when they cast.
        _arrayTypeObj = GenDocDblDocBlob.EMPTY_ARRAY;
    } 

	//
	// IGenDBTable
	//     =====================================

	public String getTableName() { return "tdoc_dbl_doc_blob"; }
	public ArrayList getColumns() { return tableColumns; }
	public HashMap getIndexes() { return indexes; }
	public ArrayList getIndexList() { return indexList; }
	public String getIndexType(String idxName) 
	{ 
		HashMap indexInfoMap = (HashMap) indexInfo.get(idxName);
		if (indexInfoMap != null)
		{
			return (String) indexInfoMap.get("TYPE");
		}
		return null;
	}
	/**
	 * True only for UNIQUE_INDEX or UNIQUE_KEY; an unknown name, whose type is null, gives false.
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
		return (ArrayList) getIndexes().get(idxName);
	}
	public String getDropSql() 
	{ 
		// These three getters return null only if the public tableInfo field has been cleared
		// after the static block ran.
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
	
		// The same processor serves every query. Its per-call row list is local, so calls do not
		// share state.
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
		GenDocDblDocBlob item;  
		
		itemCount = 0;  
		
		list = new ArrayList();  

		austinCtx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
	
		// One object is built per row, in order, and an empty result set gives a zero-length
		// array.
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
	 * Columns are read by position, so a query fed to this processor must select cmp id, doc id
	 * and blob in that order.
	 */
	public GenDocDblDocBlob processRecord(	
				AustinContext austinCtx,
				ResultSet rs) 
		throws
			AustinException,
			SQLException
	{
		// getInt returns 0 for SQL NULL, so wasNull separates the two cases right after each read.
		// A NULL doc id becomes -1, while a stored 0 stays 0. A NULL blob column gives the null
		// default, which leaves the object unable to stream.
		int tmpInt;
		BLOB tmpBlob;
		
		
		// Create our object.
		GenDocDblDocBlob ret = 
			new GenDocDblDocBlob(
				(tmpInt = rs.getInt(1)) == 0 
					? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : tmpInt 
					: tmpInt,
				(tmpInt = rs.getInt(2)) == 0 
					? rs.wasNull() ? DOC_ID_DEFAULT_VALUE : tmpInt 
					: tmpInt,
				(tmpBlob = BLOB.getBLOB(rs, 3)) == null 
					? BLOB_DEFAULT_VALUE 
					: tmpBlob
					);  
		return ret;
	
	} // processRecord(...)

	public static GenDocDblDocBlob[] execDynQuery(	
		AustinContext austinCtx,
		String qid) 
		throws
			AustinException								
	{
		
		// The query named by qid must return the three columns in processRecord's order for the
		// rows to map correctly.
		GenDocDblDocBlob[] ret =  
			(GenDocDblDocBlob[]) 
						austinCtx.getDBContext().newQuery(qid).execute(inst());
						
		return ret;
	}

	public static int insert(	
		AustinContext austinCtx,
		GenDocDblDocBlob itmObj) 
		throws AustinException	
	{

		int[] paramInts = null;
		String[] paramStrings = null;
		int error = 0;	
		int insertCount = 0;  
		String errMsg = "Failed to insert 'GenDocDblDocBlob' object.";
		
		// Only the company id is sent. There are no string parameters and no blob, so the doc id
		// and blob contents are not part of this call.
		paramInts =  
			new int[] {
					itmObj.getCmpId()  
				};  
		
		insertCount =  
			austinCtx.getDBContext().executeUpdate(
				QueryXML.GEN_DOC_DBL_DOC_BLOB_INSERT, paramInts, paramStrings, errMsg);
		
		if (insertCount == 0)
		{
			throw new AustinException(errMsg);
		}
		
		return insertCount; 
	}  // insert(ctx, itmObj)		

	public static int insertAll(	
		AustinContext austinCtx,
		GenDocDblDocBlob itmObj) 
		throws AustinException	
	{

		int[] paramInts = null;
		String[] paramStrings = null;
		int error = 0;	
		int insertCount = 0;  
		String errMsg = "Failed to insert 'GenDocDblDocBlob' object using insertAll().";
		
		// Sends cmp id then doc id, still without any blob data; a zero row count below raises an
		// AustinException.
		paramInts =  
			new int[] {
					itmObj.getCmpId(),  
					itmObj.getDocId()  
				};  
		
		insertCount =  
			austinCtx.getDBContext().executeUpdate(
				QueryXML.GEN_DOC_DBL_DOC_BLOB_INSERTALL, paramInts, paramStrings, errMsg);
		
		if (insertCount == 0)
		{
			throw new AustinException(errMsg);
		}
		
		return insertCount; 
	}  // insertAll(ctx, itmObj)		

	public static int getSequence(	
		AustinContext austinCtx		
	) 
		throws
			AustinException
	{
	
		IQuery q;
		int[] paramInts = null;
		String[] paramStrings = null;
		int[] ret =   null;  
		String errMsg = "Failed to get sequence for 'GenDocDblDocBlob'";

		q =  
			austinCtx.getDBContext().newQuery(
				QueryXML.GEN_DOC_DBL_DOC_BLOB_GETSEQUENCE, paramInts, paramStrings);
		q.setErrMsg(errMsg);
		// Int1DProcessor gives back an int[]. Any length other than exactly one, such as when no
		// row is returned, is reported with errMsg.
		ret = (int[]) q.execute(Int1DProcessor.inst());
		
		if (ret.length != 1)
		{
			throw new AustinException(errMsg);
		}
		
		return ret[0];
		
	} // getSequence
		
	public static GenDocDblDocBlob getByIdForUpdate(	
		AustinContext austinCtx,
        int cmpIdIn, 
        int docIdIn
		) 
		throws
			AustinException								
	{
	
		IQuery q;
		int[] paramInts = null;
		String[] paramStrings = null;
		GenDocDblDocBlob[] ret =   null;  
		String errMsg = "Failed to execute 'getByIdForUpdate' on 'GenDocDblDocBlob'.";

		paramInts = new int[] { 
			cmpIdIn,  
			docIdIn  
			}; 
			
		q =  
			austinCtx.getDBContext().newQuery(
				QueryXML.GEN_DOC_DBL_DOC_BLOB_GETBYIDFORUPDATE, paramInts, paramStrings);

		q.setErrMsg(errMsg);
		ret = (GenDocDblDocBlob[]) q.execute(inst());
		
		// More than one row throws, exactly one row is returned as an object, and no rows gives
		// null rather than an exception.
		if (ret.length > 1)
		{
			throw new AustinException("Too many values returned by " +
				"GenDocDblDocBlob.getByIdForUpdate(...).");  
		}
		else if (ret.length == 1)
		{
			return ret[0];
		}
		else
		{
			return null;
		}
	} // getByIdForUpdate(...)		

	public static GenDocDblDocBlob getById(	
		AustinContext austinCtx,
        int cmpIdIn, 
        int docIdIn
		) 
		throws
			AustinException								
	{
	
		IQuery q;
		int[] paramInts = null;
		String[] paramStrings = null;
		GenDocDblDocBlob[] ret =   null;  
		String errMsg = "Failed to execute 'getById' on 'GenDocDblDocBlob'.";

		paramInts = new int[] { 
			cmpIdIn,  
			docIdIn  
			}; 
			
		q =  
			austinCtx.getDBContext().newQuery(
				QueryXML.GEN_DOC_DBL_DOC_BLOB_GETBYID, paramInts, paramStrings);

		q.setErrMsg(errMsg);
		// Same outcome rules as getByIdForUpdate: more than one row throws, one row is returned,
		// and none gives null.
		ret = (GenDocDblDocBlob[]) q.execute(inst());
		
		if (ret.length > 1)
		{
			throw new AustinException("Too many values returned by " +
				"GenDocDblDocBlob.getById(...).");  
		}
		else if (ret.length == 1)
		{
			return ret[0];
		}
		else
		{
			return null;
		}
	} // getById(...)		
		
	public static int delById(	
		AustinContext austinCtx,
        int cmpIdIn, 
        int docIdIn
		) 
		throws
			AustinException								
	{
	
		int[] paramInts = null;
		String[] paramStrings = null;
		int ret = 0;  
		String errMsg = "Failed to execute 'delById' on 'GenDocDblDocBlob'.";

		paramInts = new int[] { 
			cmpIdIn,  
			docIdIn  
			}; 
			
			ret =  
				austinCtx.getDBContext().executeUpdate(
					QueryXML.GEN_DOC_DBL_DOC_BLOB_DELBYID, paramInts, paramStrings,
					errMsg);

                              // Unlike insert, a count of 0 is returned as it is instead of
                              // raising an exception, so callers must check it to tell that
                              // nothing was deleted.
                              return ret;
	} // delById(ctx,...)		
		

	/**
	 * Loads className with Class.forName. When isArray is false it returns the component type, so
	 * an array descriptor yields its element class. A class that cannot be found is rethrown as
	 * NoClassDefFoundError, which fails the static initialiser that called this method.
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


} // GenDocDblDocBlobTable
