/*
 * Maps rows of tevt_qpr_queue_pointer (a dequeue id and a pointer) to GenEvtQprQueuePointer
 * objects and describes that table's columns and DDL. The class initializer builds a shared
 * processor instance and static metadata maps; it registers no index, so the index getters return
 * null or false for any key. Static helpers give the context's DB layer a query id and int
 * parameter arrays to insert, fetch, update or delete by dequeue id, and pass inst() as the row
 * processor. process() reads each row through processRecord() into a typed array.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenEvtQprQueuePointerTable implements IRsProcessor, IGenDBTable
{
    public String getTableName() { return "tevt_qpr_queue_pointer"; }
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    public String getIndexType(String idxPrefix) { 
        HashMap idxMap = (HashMap)indexInfo.get(idxPrefix); 
        if(idxMap != null)
        {
            return (String)idxMap.get("TYPE");
        }
        return null;
    }
    public boolean isIndexUnique(String idxPrefix) {
        String idxType = getIndexType(idxPrefix);
        return ( "UNIQUE_INDEX".equals(idxType) || "UNIQUE_KEY".equals(idxType) );
    }
    public ArrayList getIndexColumns(String idx) { return (ArrayList)getIndexes().get(idx); }
    public String getDropSql() { 
    	if(tableInfo!=null) return (String)tableInfo.get("DROP_STMT"); 
    	return null;
    }
    public String getCreateSql() { 
    	if(tableInfo!=null) return (String)tableInfo.get("CREATE_STMT"); 
    	return null;
    }
    public String getSynonymSql() { 
    	if(tableInfo!=null) return (String)tableInfo.get("SYNONYM_STMT");
    	return null;
     }
    public String getIndexDropSql(String idx) { 
        HashMap idxMap = (HashMap)indexInfo.get(idx); 
        if(idxMap != null)
        {
            return (String)idxMap.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String idx) { 
        HashMap idxMap = (HashMap)indexInfo.get(idx); 
        if(idxMap != null)
        {
            return (String)idxMap.get("CREATE_STMT");
        }
        return null;
    }
    public static IRsProcessor inst() { return _inst; }
    
    /**
     * Runs through every row of the result set and collects each built object; the typed empty
     * array makes toArray return a GenEvtQprQueuePointer[], and with no rows that empty array
     * itself is returned.
     */
    public Object process(AustinContext ctx, java.sql.ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList list = new ArrayList();
        int recordCount = 0;
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next())
        {
        	++recordCount;
            GenEvtQprQueuePointer e = processRecord(ctx, rs);
            if(e != null)
                list.add(e);
        }
        Object[] ret = list.toArray(arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ret;
    }

    public GenEvtQprQueuePointer processRecord(AustinContext ctx, java.sql.ResultSet rs)
        throws AustinException, SQLException
    {
        int var_DequeueId; 
        // getInt returns 0 for SQL NULL, so wasNull is checked only after a 0; NULL maps to -1
        // through the defaults, while a stored 0 is kept. Column 1 must be the dequeue id and
        // column 2 the pointer.
        if((var_DequeueId = rs.getInt(1)) == 0) if(rs.wasNull()) { var_DequeueId = DEQUEUE_ID_DEFAULT_VALUE; }
        int var_Pointer; 
        if((var_Pointer = rs.getInt(2)) == 0) if(rs.wasNull()) { var_Pointer = POINTER_DEFAULT_VALUE; }
        return new GenEvtQprQueuePointer(var_DequeueId, var_Pointer);
    }

    /**
     * Runs caller-supplied SQL text whose select list must match that column order.
     */
    public static GenEvtQprQueuePointer[] execDynQuery(AustinContext ctx, String dynQuery)	
		    throws AustinException {
    	IQuery q = ctx.getDBContext().newQuery(dynQuery);
       return (GenEvtQprQueuePointer[]) q.execute(inst());
    }
	public static int insert(AustinContext ctx,
            GenEvtQprQueuePointer  obj)
        throws AustinException
        {
            final String declOnErr = "Failed to insert 'GenEvtQprQueuePointer' object.";
            // Insert binds the dequeue id first and the pointer second; there are no string
            // parameters. Zero affected rows raise AustinException.
            final int[] intParams = new int[]{obj.getDequeueId(),obj.getPointer()};
			final String[] stringParams = null;
			
			int totalCount = 0;
            int count = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_QPR_QUEUE_POINTER_INSERT, intParams, stringParams, declOnErr);
            if( count == 0 )
            {
                throw new AustinException(declOnErr);
             }
			totalCount +=count;
            return totalCount;
        }
 /**
  * Expects at most one row per dequeue id: two or more rows raise AustinException, one row is
  * returned, and no row gives null, so callers must check for null.
  */
 public static GenEvtQprQueuePointer getById(AustinContext ctx, int par_dequeueId)
        throws AustinException
        {
            
			final int[] intParams = new int[]{par_dequeueId};
			final String[] stringParams = null;
			
   			final String declOnErr = "Failed to execute 'getById' on " +
                                     "'GenEvtQprQueuePointer'.";
			IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_QPR_QUEUE_POINTER_GETBYID,intParams,stringParams);
			query.setErrMsg(declOnErr);
			GenEvtQprQueuePointer[] arr = (GenEvtQprQueuePointer[]) query.execute(inst()); 
            if( arr.length > 1 )
            {
                throw new AustinException("Too many values returned by " +
                                     "GenEvtQprQueuePointer.getById(...).");
            }
            if( arr.length == 1 )
            {
                return arr[0]; 
            }
            return null; 
        }
 /**
  * Returns the number of deleted rows; zero is not an error here.
  */
 public static int delById(AustinContext ctx, int par_dequeueId)
        throws AustinException
        {
            final String declOnErr = "Failed to execute 'delById' on " +
                                     "'GenEvtQprQueuePointer'.";
            final int[] intParams = new int[]{par_dequeueId};
			final String[] stringParams = null;
			return ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_QPR_QUEUE_POINTER_DELBYID, intParams, stringParams, declOnErr);
        }
 public static int updById(AustinContext ctx,
          GenEvtQprQueuePointer obj)
        throws AustinException
        {
            // Update binds the pointer first and the dequeue id second, the reverse of insert's
            // order.
            final int[] intParams = new int[]{obj.getPointer(), 
											  obj.getDequeueId()};
			final String[] stringParams = null;
			
            final String declOnErr = "Failed to execute 'updById' on " +
                                     "'GenEvtQprQueuePointer'.";
		
			int totalCount = 0;
            int count = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_QPR_QUEUE_POINTER_UPDBYID, intParams, stringParams, declOnErr);
            // Zero affected rows mean no row had this dequeue id; that case raises AustinException
            // instead of inserting a row.
            if( count == 0 )
            {
                throw new AustinException(declOnErr);
             }
			totalCount +=count;
            return totalCount;
        }		
      					
    /**
     * With array false it resolves an array class from its JVM descriptor and returns its element
     * class; a missing class is rethrown as NoClassDefFoundError, which fails class
     * initialization.
     */
    static Class classForName(String className, boolean array)
    {
        try
        {
            Class objType = Class.forName(className);
            if (array == false)
            {
                objType = objType.getComponentType();
            }
            return objType;
        }
        catch (ClassNotFoundException e)
        {
            final String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }
	
    private static Logger logger;    
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;      
    private static GenEvtQprQueuePointerTable _inst;
    /**
     * Not final; changing them alters how later NULL columns are mapped.
     */
    public static int DEQUEUE_ID_DEFAULT_VALUE = -1;
    public static int POINTER_DEFAULT_VALUE = -1;
    static 
    {    
        logger = Logger.getLogger(classForName("[Laustin.gendb.GenEvtQprQueuePointerTable;", false).getName());
        
        {
            _inst = new GenEvtQprQueuePointerTable();
        }        
        //init indexes & columns arrays
        {
            indexes = new HashMap();
            indexList = new ArrayList();
            tableColumns = new ArrayList();
            tableInfo = new HashMap();
            indexInfo = new HashMap();
            
            //init tableColumns
            {
            HashMap attNAME_COL_0 = new HashMap();
            attNAME_COL_0.put("NAME","qpr_dequeue_id");
            attNAME_COL_0.put("TYPE","number");
            attNAME_COL_0.put("LENGTH","9, 0");
            tableColumns.add(attNAME_COL_0);
            }
            
            {
            HashMap attNAME_COL_1 = new HashMap();
            attNAME_COL_1.put("NAME","qpr_pointer");
            attNAME_COL_1.put("TYPE","number");
            // An empty LENGTH matches the unbounded number type in the create statement below.
            attNAME_COL_1.put("LENGTH","");
            tableColumns.add(attNAME_COL_1);
            }
            
            tableInfo.put("DROP_STMT","\n"+
                                      " drop table tevt_qpr_queue_pointer cascade constraints;");
                                      
            // The {0} after the column list is left as literal text for whoever executes it.
            tableInfo.put("CREATE_STMT","\n"+
                                      " create table tevt_qpr_queue_pointer\n"+
                                      " ( \n"+
                                      "     qpr_dequeue_id                number(9, 0),\n"+
                                      "     qpr_pointer                   number\n"+
                                      " ) {0}\n"+
                                      " ;\n"+
                                      " ");
                                      
            // One string with two statements: drop synonym qpr, then create it again for this
            // table.
            tableInfo.put("SYNONYM_STMT","\n"+
                                      " drop synonym qpr;\n"+
                                      " create synonym qpr for tevt_qpr_queue_pointer;\n"+
                                      " \n"+
                                      " ");

 
        }        
    }
    private final void initFields()
    {
        // Typed empty array passed to toArray so process() returns a GenEvtQprQueuePointer[].
        arrayTypeObj = GenEvtQprQueuePointer.EMPTY_ARRAY;
	
    }
	
    private Object[] arrayTypeObj;
       
    public GenEvtQprQueuePointerTable()
    {
        initFields();
    }
}
