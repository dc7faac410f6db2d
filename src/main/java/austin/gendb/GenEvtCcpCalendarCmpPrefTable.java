/*
 * Maps rows of the tevt_ccp_calendar_cmp_pref table (a company id and an event name) to
 * GenEvtCcpCalendarCmpPref objects, and exposes that table's schema for DDL tooling. The class
 * initializer creates one shared instance and fills static maps with the column descriptions, the
 * drop, create and synonym statements, and one non-unique index; the IGenDBTable getters only read
 * these maps. The static query helpers give the context's DB layer a query id plus parallel int
 * and string parameter arrays, and pass inst() as the row processor. process() walks a result set
 * and turns each row into an object through processRecord().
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

public class GenEvtCcpCalendarCmpPrefTable implements IRsProcessor, IGenDBTable
{
    public String getTableName() { return "tevt_ccp_calendar_cmp_pref"; }
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    /**
     * Looks the index up in indexInfo by its key (for example "IEVT_CCP_0" gives
     * "NON_UNIQUE_INDEX") and returns null for an unknown key.
     */
    public String getIndexType(String idxPrefix) { 
        HashMap idxMap = (HashMap)indexInfo.get(idxPrefix); 
        if(idxMap != null)
        {
            return (String)idxMap.get("TYPE");
        }
        return null;
    }
    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; an unknown key yields a null
     * type, and the literal-first equals then gives false, so IEVT_CCP_0 and unknown keys both
     * return false.
     */
    public boolean isIndexUnique(String idxPrefix) {
        String idxType = getIndexType(idxPrefix);
        boolean unique = ( "UNIQUE_INDEX".equals(idxType) || "UNIQUE_KEY".equals(idxType) );
        return unique;
    }
    /**
     * Returns the upper-case column names in index order, or null for a key not in indexes.
     */
    public ArrayList getIndexColumns(String idx) { return (ArrayList)getIndexes().get(idx); }
    public String getDropSql() { 
    	if(tableInfo!=null) return (String)tableInfo.get("DROP_STMT"); 
    	return null;
    }
    /**
     * The returned text still holds the literal {0} placeholder after the column list; nothing
     * here substitutes it.
     */
    public String getCreateSql() { 
    	if(tableInfo!=null) return (String)tableInfo.get("CREATE_STMT"); 
    	return null;
    }
    /**
     * One string holding two statements: drop synonym ccp, then create it again for this table.
     */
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
    /**
     * Shared processor created in the class initializer; its only instance state is arrayTypeObj,
     * so one instance serves every query.
     */
    public static IRsProcessor inst() { return _inst; }
    
    public Object process(AustinContext ctx, java.sql.ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList list = new ArrayList();
        int recordCount = 0;
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next())
        {
        	++recordCount;
            GenEvtCcpCalendarCmpPref e = processRecord(ctx, rs);
            // processRecord in this class always builds an object, so every row is kept.
            if(e != null)
                list.add(e);
        }
        // Passing the typed empty array makes toArray return a GenEvtCcpCalendarCmpPref[], which
        // lets callers cast the Object result; with no rows the empty array itself is returned,
        // since it already fits zero elements.
        Object[] ret = list.toArray(arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ret;
    }

    public GenEvtCcpCalendarCmpPref processRecord(AustinContext ctx, java.sql.ResultSet rs)
        throws AustinException, SQLException
    {
        int var_CompanyId; 
        // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 was read: NULL becomes
        // COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0.
        if((var_CompanyId = rs.getInt(1)) == 0) if(rs.wasNull()) { var_CompanyId = COMPANY_ID_DEFAULT_VALUE; }
        // Columns are read by position, so every query fed to this processor must select company
        // id first and event name second; a NULL name becomes "".
        String var_EventName; if((var_EventName = rs.getString(2)) == null) { var_EventName = EVENT_NAME_DEFAULT_VALUE; }
        return new GenEvtCcpCalendarCmpPref(var_CompanyId, var_EventName);
    }

    /**
     * Runs caller-supplied SQL text; its select list must follow the column order processRecord
     * expects.
     */
    public static GenEvtCcpCalendarCmpPref[] execDynQuery(AustinContext ctx, String dynQuery)	
		    throws AustinException {
    	IQuery q = ctx.getDBContext().newQuery(dynQuery);
       return (GenEvtCcpCalendarCmpPref[]) q.execute(inst());
    }
    public static int insert(AustinContext ctx,
            GenEvtCcpCalendarCmpPref  model)
        throws AustinException
        {
            // The company id is the only int parameter and the event name the only string
            // parameter. Zero affected rows raise AustinException with this message; otherwise the
            // row count is returned.
            final String declOnErr = "Failed to insert 'GenEvtCcpCalendarCmpPref' object.";
            final int[] intParams = new int[]{model.getCompanyId()};
			final String[] stringParams = new String[]{model.getEventName()};
			int totalCount = 0;			
            int count = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_INSERT, intParams, stringParams, declOnErr);
            if( count == 0 )
            {
                throw new AustinException(declOnErr);
             }
			totalCount +=count;
            return totalCount;
        }
		
 /**
  * Returns the number of deleted rows; unlike insert, zero rows is not treated as an error.
  */
 public static int delByCompanyId(AustinContext ctx, int par_companyId)
        throws AustinException
        {
            final String declOnErr = "Failed to execute 'delByCompanyId' on " +
                                     "'GenEvtCcpCalendarCmpPref'.";
            final int[] intParams = new int[]{par_companyId};
			final String[] stringParams = null;
			return ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_DELBYCOMPANYID, intParams, stringParams, declOnErr);
        }
/**
 * Takes the company id as the int parameter and the event name as the string parameter, the same
 * split as insert.
 */
public static int delByEventName(AustinContext ctx, int par_companyId,String par_eventName)
        throws AustinException
        {
            final String declOnErr = "Failed to execute 'delByEventName' on " +
                                     "'GenEvtCcpCalendarCmpPref'.";
            final int[] intParams = new int[]{par_companyId};
			final String[] stringParams = new String[]{par_eventName};
			return ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_DELBYEVENTNAME, intParams, stringParams, declOnErr);
        }		
/**
 * Returns every matching row as an array, which is empty when the company has none.
 */
public static GenEvtCcpCalendarCmpPref[] getByCompanyId(AustinContext ctx, int par_companyId)
		 throws AustinException
		 {
    		 final int[] intParams = new int[]{par_companyId};
			 final String[] stringParams = null;
			 final int sql = QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_GETBYCOMPANYID;
			 final String declOnErr = "Failed to execute 'getByCompanyId' on 'GenEvtCcpCalendarCmpPref'.";
			 IQuery query = ctx.getDBContext().newQuery(sql,intParams,stringParams);
			 query.setErrMsg(declOnErr);
			 
			 return (GenEvtCcpCalendarCmpPref[]) query.execute(inst());

		 }		
    /**
     * With array false, the name must describe an array class in JVM form and the element class is
     * returned, e.g. "[Laustin.gendb.GenEvtCcpCalendarCmpPrefTable;" gives
     * GenEvtCcpCalendarCmpPrefTable; a non-array name would give null. A missing class is rethrown
     * as NoClassDefFoundError, which makes class initialization fail.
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
    private static GenEvtCcpCalendarCmpPrefTable _inst;
    /**
     * Not final, so reassigning these changes how later NULL columns are mapped by processRecord.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static String EVENT_NAME_DEFAULT_VALUE = "";
    static 
    {    
        // Names the logger after this class itself, resolved through the array descriptor.
        logger = Logger.getLogger(classForName("[Laustin.gendb.GenEvtCcpCalendarCmpPrefTable;", false).getName());
        
        {
            _inst = new GenEvtCcpCalendarCmpPrefTable();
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
            // Each column is a map with NAME, TYPE and LENGTH; LENGTH holds the precision and
            // scale text, here "9, 0".
            HashMap attNAME_COL_0 = new HashMap();
            attNAME_COL_0.put("NAME","ccp_company_id");
            attNAME_COL_0.put("TYPE","number");
            attNAME_COL_0.put("LENGTH","9, 0");
            tableColumns.add(attNAME_COL_0);
            }
            
            {
            HashMap attNAME_COL_1 = new HashMap();
            attNAME_COL_1.put("NAME","ccp_event_name");
            attNAME_COL_1.put("TYPE","varchar2");
            attNAME_COL_1.put("LENGTH","200");
            tableColumns.add(attNAME_COL_1);
            }
            
            tableInfo.put("DROP_STMT","\n"+
                                      " drop table tevt_ccp_calendar_cmp_pref cascade constraints;");
                                      
            tableInfo.put("CREATE_STMT","\n"+
                                      " create table tevt_ccp_calendar_cmp_pref\n"+
                                      " ( \n"+
                                      "     ccp_company_id                number(9, 0),\n"+
                                      "     ccp_event_name                varchar2(200)\n"+
                                      " ) {0}\n"+
                                      " ;\n"+
                                      " ");
                                      
            tableInfo.put("SYNONYM_STMT","\n"+
                                      " drop synonym ccp;\n"+
                                      " create synonym ccp for tevt_ccp_calendar_cmp_pref;\n"+
                                      " \n"+
                                      " ");

            //index for ccp_company_id,ccp_event_name - type: Non Unique
            {
                // The key IEVT_CCP_0 ties three structures together: indexes holds its columns,
                // indexList its order, and indexInfo its type and DDL, so a new index must be
                // added to all three.
                ArrayList IEVT_CCP_0ccp_company_id_ccp_event_name = new ArrayList();
                HashMap IEVT_CCP_0ccp_company_id_ccp_event_name_Info = new HashMap();
                IEVT_CCP_0ccp_company_id_ccp_event_name.add("CCP_COMPANY_ID");
                IEVT_CCP_0ccp_company_id_ccp_event_name.add("CCP_EVENT_NAME");
                indexes.put("IEVT_CCP_0",IEVT_CCP_0ccp_company_id_ccp_event_name);
                indexList.add("IEVT_CCP_0");
                IEVT_CCP_0ccp_company_id_ccp_event_name_Info.put("TYPE","NON_UNIQUE_INDEX");
                IEVT_CCP_0ccp_company_id_ccp_event_name_Info.put("DROP_STMT","drop index ievt_ccp_0;");
                IEVT_CCP_0ccp_company_id_ccp_event_name_Info.put("CREATE_STMT","create index ievt_ccp_0 on tevt_ccp_calendar_cmp_pref (\n"+
                                      "         ccp_company_id,\n"+
                                      "         ccp_event_name\n"+
                                      " )\n"+
                                      " {0};");
                indexInfo.put("IEVT_CCP_0",IEVT_CCP_0ccp_company_id_ccp_event_name_Info);
            }

        }        
    }
    private final void initFields()
    {
        arrayTypeObj = GenEvtCcpCalendarCmpPref.EMPTY_ARRAY;
	
    }
	
    /**
     * Typed empty array that process() hands to toArray so the result has the model's array type.
     */
    private Object[] arrayTypeObj;
       
    public GenEvtCcpCalendarCmpPrefTable()
    {
        initFields();
    }
}
