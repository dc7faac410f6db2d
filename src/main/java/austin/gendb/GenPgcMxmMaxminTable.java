/*
 * Maps rows of tpgc_mxm_maxmin to GenPgcMxmMaxmin objects and wraps the table's named QueryXML
 * statements in static insert, select, update and delete helpers keyed by company, user and
 * instance id. The static block records the four numeric columns and the drop, create and synonym
 * DDL returned by the IGenDBTable getters. Selects build an IQuery and run it with the shared
 * inst() processor. Its process method collects each row from processRecord into a typed array.
 * All parameters are ints, and every string parameter array in this class is null.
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

public class GenPgcMxmMaxminTable implements IRsProcessor, IGenDBTable
{
    static Class maxminTableClass;

    /**
     * Resolves this class through loadClass on its array descriptor, taking the component type,
     * and caches it in maxminTableClass so the logger is named after the class.
     */
    private static Logger logger = Logger.getLogger( ((GenPgcMxmMaxminTable.maxminTableClass == null) ? (GenPgcMxmMaxminTable.maxminTableClass = GenPgcMxmMaxminTable.loadClass("[Laustin.gendb.GenPgcMxmMaxminTable;", false)) : GenPgcMxmMaxminTable.maxminTableClass ).getName() );

    /**
     * The static block adds no entries to indexes or indexInfo, so the index getters return null,
     * or false for isIndexUnique, unless entries are put into these public maps.
     */
    public static HashMap           indexes                  = new HashMap();
    public static ArrayList         indexList                = new ArrayList();
    /**
     * Four maps with NAME, TYPE and LENGTH, ordered as the CREATE columns and as processRecord
     * reads positions 1 to 4.
     */
    public static ArrayList         tableColumns             = new ArrayList();
    public static HashMap           tableInfo                = new HashMap();
    public static HashMap           indexInfo                = new HashMap();
    
    /**
     * Created before the static block runs and before the default-value fields are assigned;
     * processRecord reads those defaults only when it is called.
     */
    private static GenPgcMxmMaxminTable _inst = new GenPgcMxmMaxminTable();

    static {
        HashMap h;

        h = new HashMap();
        h.put("NAME"                     , "mxm_company_id"       );
        h.put("TYPE"                     , "number"               );
        h.put("LENGTH"                   , "9, 0"                 );
        tableColumns.add(h);

        h = new HashMap();
        h.put("NAME"                     , "mxm_user_id"          );
        h.put("TYPE"                     , "number"               );
        h.put("LENGTH"                   , "9, 0"                 );
        tableColumns.add(h);

        h = new HashMap();
        h.put("NAME"                     , "mxm_instance_id"      );
        h.put("TYPE"                     , "number"               );
        h.put("LENGTH"                   , "9, 0"                 );
        tableColumns.add(h);

        h = new HashMap();
        h.put("NAME"                     , "mxm_maximized"        );
        h.put("TYPE"                     , "number"               );
        // mxm_maximized is declared number(1, 0), a single digit, unlike the nine-digit id
        // columns.
        h.put("LENGTH"                   , "1, 0"                 );
        tableColumns.add(h);

        tableInfo.put("DROP_STMT"    , "\n drop table tpgc_mxm_maxmin cascade constraints;");
        // The {0} after the column list stays in the text that getCreateSql returns.
        tableInfo.put("CREATE_STMT"  , "\n create table tpgc_mxm_maxmin\n ( \n     mxm_company_id                number(9, 0),\n     mxm_user_id                   number(9, 0),\n     mxm_instance_id               number(9, 0),\n     mxm_maximized                 number(1, 0)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT" , "\n drop synonym mxm;\n create synonym mxm for tpgc_mxm_maxmin;\n \n ");

    }

    /**
     * Each stands in for a SQL NULL column in processRecord; they are public and non-final, so a
     * change applies to every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static int INSTANCE_ID_DEFAULT_VALUE = -1;
    public static int MAXIMIZED_DEFAULT_VALUE = -1;

    public String getTableName()
        {
        return "tpgc_mxm_maxmin";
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

    public String getIndexType( String name )
        {
        String            result = null;
        HashMap           m = null;

        m = (HashMap)indexInfo.get(name);
        if( m != null )
            {
            result = (String) m.get("TYPE");
        }

        return result;
    }

    /**
     * True only for type UNIQUE_INDEX or UNIQUE_KEY; an unknown name gives a null type and so
     * false.
     */
    public boolean isIndexUnique( String name )
        {
        boolean     result = false;
        String      type;

        type = this.getIndexType(name);

        if( "UNIQUE_INDEX".equals(type) ||
        "UNIQUE_KEY".equals(type) )
            {
            result = true;
        }

        return result;
    }

    public ArrayList getIndexColumns( String name )
        {
        return (ArrayList)this.getIndexes().get(name);
    }

    public String getDropSql()
        {
        String      result = null;

        // tableInfo is public and non-final, so if it is replaced with null this check makes the
        // getter return null rather than throw.
        if( tableInfo != null )
            {
            result = (String)tableInfo.get("DROP_STMT");
        }

        return result;
    }

    public String getCreateSql()
        {
        String      result = null;

        if( tableInfo != null )
            {
            result = (String)tableInfo.get("CREATE_STMT");
        }

        return result;
    }

    public String getSynonymSql()
        {
        String      result = null;

        if( tableInfo != null )
            {
            result = (String)tableInfo.get("SYNONYM_STMT");
        }

        return result;
    }

    public String getIndexDropSql( String name )
        {
        String      result = null;
        HashMap     m = null;

        m = (HashMap)indexInfo.get(name);
        if( m != null )
            {
            result = (String)m.get("DROP_STMT");
        }

        return result;
    }

    public String getIndexCreateSql( String name )
        {
        String           result = null;
        HashMap          m      = null;

        m = (HashMap)indexInfo.get(name);
        if( m != null )
            {
            result = (String)m.get("CREATE_STMT");
        }

        return result;
    }

    /**
     * The one processor passed by every select helper here; it holds no per-call state in fields.
     */
    public static IRsProcessor inst()
        {
        return _inst;
    }


    
/**
 * Collects processRecord results for all remaining rows and returns them as GenPgcMxmMaxmin[] so
 * callers can cast the Object result.
 */
public Object process(AustinContext ctx, ResultSet rs) throws AustinException,
 SQLException
 {
ArrayList temp_records = new ArrayList();
int current_record = 0;
Object record = null;

ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

while( rs.next() )
 {
 current_record++;

record = this.processRecord( ctx, rs );
if( record != null )
 {
 temp_records.add(record);
 }
 }

// The typed empty array makes toArray return GenPgcMxmMaxmin[]; with no rows that same shared
// empty array comes back.
record = temp_records.toArray(_arrayTypeObj);
temp_records = null;

ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

 return record;
 }

/**
 * Reads the current row by position: 1 company, 2 user, 3 instance, 4 maximized, so any query fed
 * through here must select columns in that order.
 */
public GenPgcMxmMaxmin processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {

    GenPgcMxmMaxmin     result = null;
    int              i = 1;

    

    /* local variables for each of the columns. */
    int                 companyId = 0;
    int                 userId = 0;
    int                 instanceId = 0;
    int                 maximized = 0;


    companyId = rs.getInt(i); /* increment i. */
    i++;
    // getInt maps SQL NULL to 0, so wasNull is checked only after a 0 and before the next read.
    // Example: a NULL user id reads as 0, wasNull is true, and it becomes -1; a stored 0 stays 0.
    if( companyId == 0 )
        {
        if( rs.wasNull() )
            {
            companyId = COMPANY_ID_DEFAULT_VALUE;
        }
    }

    userId = rs.getInt(i); /* increment i. */
    i++;
    if( userId == 0 )
        {
        if( rs.wasNull() )
            {
            userId = USER_ID_DEFAULT_VALUE;
        }
    }

    instanceId = rs.getInt(i); /* increment i. */
    i++;
    if( instanceId == 0 )
        {
        if( rs.wasNull() )
            {
            instanceId = INSTANCE_ID_DEFAULT_VALUE;
        }
    }

    maximized = rs.getInt(i); /* increment i. */
    i++;
    // For maximized this keeps NULL apart from a stored 0: NULL becomes -1, while a real 0 stays
    // 0.
    if( maximized == 0 )
        {
        if( rs.wasNull() )
            {
            maximized = MAXIMIZED_DEFAULT_VALUE;
        }
    }

    /* Construct the object */
    result =  new GenPgcMxmMaxmin(companyId, userId, instanceId, maximized   );

    
    return result;
    }




    /**
     * Runs caller-given SQL and maps rows by position, so its select list must follow the
     * four-column order.
     */
    public static GenPgcMxmMaxmin[] execDynQuery( AustinContext ctx, String sql
        ) throws AustinException
        {
        return (GenPgcMxmMaxmin[])ctx.getDBContext().newQuery(sql).execute(GenPgcMxmMaxminTable.inst());
    }



/**
 * All four fields go in as ints in column order; an update count of 0 raises AustinException with
 * msg.
 */
public static int insert( AustinContext ctx, GenPgcMxmMaxmin inst ) throws AustinException
    {
    // update method.

    String 		msg = "Failed to insert 'GenPgcMxmMaxmin' object.";
    int 		result;

       int[] pmCol_Int = new int[] {
        inst.getCompanyId()
        ,inst.getUserId()
        ,inst.getInstanceId()
        ,inst.getMaximized()
        };


        String[] pmCol_Str = null;

    result = ctx.getDBContext().
        executeUpdate( QueryXML.GEN_PGC_MXM_MAXMIN_INSERT,
                       pmCol_Int,
                       pmCol_Str,
                       msg
                     );
    
    if( result == 0 )
        {
        throw new AustinException(msg);
    }



return result;
}




/**
 * Looks up by company, user and instance: null for no row, the object for one row, AustinException
 * for more than one.
 */
public static GenPgcMxmMaxmin getByUserInstance( AustinContext ctx, int companyId, int userId, int instanceId ) throws AustinException
    {
    // select method.

    String 		msg = "Failed to execute 'getByUserInstance' on 'GenPgcMxmMaxmin'.";
    IQuery 		q;
    GenPgcMxmMaxmin[] 	result;

       int[] pmCol_Int = new int[] {
        companyId,
        userId,
        instanceId
        };


        String[] pmCol_Str = null;

    q = ctx.getDBContext().newQuery( QueryXML.GEN_PGC_MXM_MAXMIN_GETBYUSERINSTANCE,
                                      pmCol_Int,
                                      pmCol_Str
                                   );

    q.setErrMsg(msg);

    result = (GenPgcMxmMaxmin[]) q.execute(GenPgcMxmMaxminTable.inst());
    
    if( result.length > 1 )
        {
        throw new AustinException("Too many values returned by GenPgcMxmMaxmin.getByUserInstance(...).");
    }



return result.length == 1 ? result[0] : null;

}




/**
 * Returns all rows for a user in the company; no rows gives a zero-length array.
 */
public static GenPgcMxmMaxmin[] getByUserId( AustinContext ctx, int companyId, int userId ) throws AustinException
    {
    // select method.

    String 		msg = "Failed to execute 'getByUserId' on 'GenPgcMxmMaxmin'.";
    IQuery 		q;
    GenPgcMxmMaxmin[] 	result;

       int[] pmCol_Int = new int[] {
        companyId,
        userId
        };


        String[] pmCol_Str = null;

    q = ctx.getDBContext().newQuery( QueryXML.GEN_PGC_MXM_MAXMIN_GETBYUSERID,
                                      pmCol_Int,
                                      pmCol_Str
                                   );

    q.setErrMsg(msg);

    result = (GenPgcMxmMaxmin[]) q.execute(GenPgcMxmMaxminTable.inst());
    
    


    return result;
}




/**
 * Sets the maximized value for the row given by company, user and instance id; an update count of
 * 0 raises AustinException.
 */
public static int updateMaximized( AustinContext ctx, GenPgcMxmMaxmin inst ) throws AustinException
    {
    // update method.

    String 		msg = "Failed to execute 'updateMaximized' on 'GenPgcMxmMaxmin'.";
    int 		result;

       // The new maximized value comes first and the three ids after, an order different from
       // insert; the statement receives values in this order, so they must match its parameters.
       int[] pmCol_Int = new int[] {
        inst.getMaximized()
        ,inst.getCompanyId()
        ,inst.getUserId()
        ,inst.getInstanceId()
        };


        String[] pmCol_Str = null;

    result = ctx.getDBContext().
        executeUpdate( QueryXML.GEN_PGC_MXM_MAXMIN_UPDATEMAXIMIZED,
                       pmCol_Int,
                       pmCol_Str,
                       msg
                     );
    
    if( result == 0 )
        {
        throw new AustinException(msg);
    }



return result;
}




/**
 * Returns the delete count unchecked; 0 is returned, not thrown, unlike insert and
 * updateMaximized.
 */
public static int delByUserId( AustinContext ctx, int companyId, int userId ) throws AustinException
    {
    // delete method.

    String 		msg = "Failed to execute 'delByUserId' on 'GenPgcMxmMaxmin'.";
    int 		result;

       int[] pmCol_Int = new int[] {
        companyId,
        userId
        };


        String[] pmCol_Str = null;

    result = ctx.getDBContext().
        executeUpdate( QueryXML.GEN_PGC_MXM_MAXMIN_DELBYUSERID,
                       pmCol_Int,
                       pmCol_Str,
                       msg
                     );
    


return result;
}




/**
 * Same as delByUserId but narrowed to one instance id; the count is again returned unchecked.
 */
public static int delByUserInstance( AustinContext ctx, int companyId, int userId, int instanceId ) throws AustinException
    {
    // delete method.

    String 		msg = "Failed to execute 'delByUserInstance' on 'GenPgcMxmMaxmin'.";
    int 		result;

       int[] pmCol_Int = new int[] {
        companyId,
        userId,
        instanceId
        };


        String[] pmCol_Str = null;

    result = ctx.getDBContext().
        executeUpdate( QueryXML.GEN_PGC_MXM_MAXMIN_DELBYUSERINSTANCE,
                       pmCol_Int,
                       pmCol_Str,
                       msg
                     );
    


return result;
}




// Support methods.
static Class loadClass( String arrayClassName, boolean asArrayClass )
        {
        Class loadedClass = null;

        try {

            // Class.forName on the array descriptor, then getComponentType when asArrayClass is
            // false; ClassNotFoundException is rethrown as NoClassDefFoundError.
            loadedClass = Class.forName(arrayClassName);

            if( asArrayClass == false )
                {
                loadedClass = loadedClass.getComponentType();
            }
        }
        catch( ClassNotFoundException cnf )
            {
            throw new NoClassDefFoundError( cnf.getMessage() );
        }

        return loadedClass;
    }

/* The array type object. */

private Object[] _arrayTypeObj = null;

/**
 * Gives each instance, _inst included, the typed empty array that process passes to toArray; the
 * constructor calls this before the instance is used.
 */
private final void initFields()
    {
    _arrayTypeObj = GenPgcMxmMaxmin.EMPTY_ARRAY;
}


public GenPgcMxmMaxminTable()
    {
    initFields();
}
}
