/*
 * Maps rows of the tpgc_mod_module table to GenPgcModModule objects and wraps the table's named
 * QueryXML statements in static insert, select, sequence and delete helpers. The static block
 * records the six columns and the drop, create and synonym DDL, which the IGenDBTable getters hand
 * back. Select helpers build an IQuery from int and string parameter arrays and run it with the
 * shared inst() object as IRsProcessor. Its process method walks the ResultSet, and processRecord
 * turns each row into an object by column position. Update helpers call executeUpdate, and the two
 * inserts treat a count of zero as failure.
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

public class GenPgcModModuleTable implements IRsProcessor, IGenDBTable
{
    /**
     * Cached Class for this table type, filled on first use by the logger initializer below.
     */
    static Class moduleTableClass;

    /**
     * Class.forName on the array descriptor yields the GenPgcModModuleTable array class, and
     * passing false makes loadClass return its component type, so the logger is named after this
     * class; the cache field is assigned only while it is still null.
     */
    private static Logger logger = Logger.getLogger( ((GenPgcModModuleTable.moduleTableClass == null) ? (GenPgcModModuleTable.moduleTableClass = GenPgcModModuleTable.loadClass("[Laustin.gendb.GenPgcModModuleTable;", false)) : GenPgcModModuleTable.moduleTableClass ).getName() );

    /**
     * Index column lists keyed by index name, read through getIndexes and getIndexColumns; the
     * static block puts no entries here.
     */
    public static HashMap           indexes                  = new HashMap();
    public static ArrayList         indexList                = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the CREATE
     * statement and as processRecord reads positions 1 to 6.
     */
    public static ArrayList         tableColumns             = new ArrayList();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT text returned by getDropSql, getCreateSql
     * and getSynonymSql.
     */
    public static HashMap           tableInfo                = new HashMap();
    /**
     * Per-index maps keyed by index name whose TYPE, DROP_STMT and CREATE_STMT entries feed the
     * index getters; a name with no entry makes them return null.
     */
    public static HashMap           indexInfo                = new HashMap();
    
    /**
     * Static initializers run in text order, so this instance is built before the static block
     * fills tableColumns and before the default-value fields below are assigned; processRecord
     * reads those defaults each time it is called, not at construction.
     */
    private static GenPgcModModuleTable _inst = new GenPgcModModuleTable();

    static {
        HashMap h;

        h = new HashMap();
        h.put("NAME"                     , "mod_company_id"       );
        h.put("TYPE"                     , "number"               );
        h.put("LENGTH"                   , "9, 0"                 );
        tableColumns.add(h);

        h = new HashMap();
        h.put("NAME"                     , "mod_module_id"        );
        h.put("TYPE"                     , "number"               );
        h.put("LENGTH"                   , "9, 0"                 );
        tableColumns.add(h);

        h = new HashMap();
        h.put("NAME"                     , "mod_module_name"      );
        h.put("TYPE"                     , "varchar2"             );
        h.put("LENGTH"                   , "100"                  );
        tableColumns.add(h);

        h = new HashMap();
        h.put("NAME"                     , "mod_width"            );
        // The char_str columns carry an empty LENGTH, and the CREATE statement declares them as
        // plain char.
        h.put("TYPE"                     , "char_str"             );
        h.put("LENGTH"                   , ""                     );
        tableColumns.add(h);

        h = new HashMap();
        h.put("NAME"                     , "mod_customizable"     );
        h.put("TYPE"                     , "char_str"             );
        h.put("LENGTH"                   , ""                     );
        tableColumns.add(h);

        h = new HashMap();
        h.put("NAME"                     , "mod_class_name"       );
        h.put("TYPE"                     , "varchar2"             );
        h.put("LENGTH"                   , "100"                  );
        tableColumns.add(h);

        tableInfo.put("DROP_STMT"    , "\n drop table tpgc_mod_module cascade constraints;");
        // The {0} after the closing parenthesis stays in the text, and getCreateSql returns it
        // unchanged.
        tableInfo.put("CREATE_STMT"  , "\n create table tpgc_mod_module\n ( \n     mod_company_id                number(9, 0),\n     mod_module_id                 number(9, 0),\n     mod_module_name               varchar2(100),\n     mod_width                     char,\n     mod_customizable              char,\n     mod_class_name                varchar2(100)\n ) {0}\n ;\n ");
        // Drops and recreates the short synonym mod for the table, so this one string holds two
        // statements.
        tableInfo.put("SYNONYM_STMT" , "\n drop synonym mod;\n create synonym mod for tpgc_mod_module;\n \n ");

    }

    /**
     * Substituted by processRecord when a column is SQL NULL; being public and non-final, a change
     * here affects every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int MODULE_ID_DEFAULT_VALUE = -1;
    public static String MODULE_NAME_DEFAULT_VALUE = "";
    public static String WIDTH_DEFAULT_VALUE = "";
    public static String CUSTOMIZABLE_DEFAULT_VALUE = "";
    public static String CLASS_NAME_DEFAULT_VALUE = "";

    public String getTableName()
        {
        return "tpgc_mod_module";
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
     * Returns null both for an unknown index name and for an entry without TYPE.
     */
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
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; comparing from the literal side
     * means a null type gives false rather than an exception.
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

    /**
     * Goes through getIndexes, so it returns null for any name missing from indexes.
     */
    public ArrayList getIndexColumns( String name )
        {
        return (ArrayList)this.getIndexes().get(name);
    }

    public String getDropSql()
        {
        String      result = null;

        // tableInfo is public and non-final, so it can be replaced with null; this check then
        // makes the getter return null.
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

    /**
     * Looks up the per-index map in indexInfo and returns null when the name is absent.
     */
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
     * Every query helper here passes this one shared instance; it keeps no per-call state in
     * fields, since process and processRecord work only on locals and the fixed _arrayTypeObj.
     */
    public static IRsProcessor inst()
        {
        return _inst;
    }


    
/**
 * Reads every remaining row of rs, converts each with processRecord and returns the rows as a
 * GenPgcModModule[] array, which is what lets the query helpers cast the Object result; the perf
 * log iteration brackets the whole read.
 */
public Object process(AustinContext ctx, ResultSet rs) throws AustinException,
 SQLException
 {
ArrayList temp_records = new ArrayList();
int current_record = 0;
Object record = null;

ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

// Each rs.next() moves to the next row, so processRecord reads the current row before the loop
// advances.
while( rs.next() )
 {
 current_record++;

record = this.processRecord( ctx, rs );
if( record != null )
 {
 temp_records.add(record);
 }
 }

// Passing the zero-length GenPgcModModule array makes toArray allocate an array of that runtime
// type sized to the list; with no rows the list fits the empty array, so that shared empty array
// itself is returned. A plain toArray() would give Object[] and the callers' casts would throw
// ClassCastException.
record = temp_records.toArray(_arrayTypeObj);
temp_records = null;

ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

 return record;
 }

/**
 * Builds one object from the current row, reading columns strictly by position: 1 company id, 2
 * module id, 3 name, 4 width, 5 customizable, 6 class name. Any query whose results come through
 * here must select them in that order.
 */
public GenPgcModModule processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {

    GenPgcModModule     result = null;
    int              i = 1;

    

    /* local variables for each of the columns. */
    int                 companyId = 0;
    int                 moduleId = 0;
    String              moduleName = null;
    String              width = null;
    String              customizable = null;
    String              className = null;


    companyId = rs.getInt(i); /* increment i. */
    i++;
    // getInt gives 0 for SQL NULL, so wasNull is consulted only when 0 comes back, and it must run
    // before the next column read. Example: a NULL company id reads as 0, wasNull is true, and the
    // stored value becomes -1; a real 0 stays 0.
    if( companyId == 0 )
        {
        if( rs.wasNull() )
            {
            companyId = COMPANY_ID_DEFAULT_VALUE;
        }
    }

    moduleId = rs.getInt(i); /* increment i. */
    i++;
    if( moduleId == 0 )
        {
        if( rs.wasNull() )
            {
            moduleId = MODULE_ID_DEFAULT_VALUE;
        }
    }

    moduleName = rs.getString(i); /* increment i. */
    i++;
    // getString returns null for SQL NULL, which is replaced by the default empty string, so the
    // object never holds null text from the database.
    if( moduleName == null )
        {
        moduleName = MODULE_NAME_DEFAULT_VALUE;
    }

    width = rs.getString(i); /* increment i. */
    i++;
    if( width == null )
        {
        width = WIDTH_DEFAULT_VALUE;
    }

    customizable = rs.getString(i); /* increment i. */
    i++;
    if( customizable == null )
        {
        customizable = CUSTOMIZABLE_DEFAULT_VALUE;
    }

    className = rs.getString(i); /* increment i. */
    i++;
    if( className == null )
        {
        className = CLASS_NAME_DEFAULT_VALUE;
    }

    /* Construct the object */
    result =  new GenPgcModModule(companyId, moduleId, moduleName, width, customizable, className   );

    
    return result;
    }




    /**
     * Runs caller-supplied SQL and maps each row by position through processRecord, so the select
     * list must follow the six-column order.
     */
    public static GenPgcModModule[] execDynQuery( AustinContext ctx, String sql
        ) throws AustinException
        {
        return (GenPgcModModule[])ctx.getDBContext().newQuery(sql).execute(GenPgcModModuleTable.inst());
    }



/**
 * Inserts one row and returns the update count; a count of 0 is turned into an AustinException
 * carrying msg.
 */
public static int insert( AustinContext ctx, GenPgcModModule inst ) throws AustinException
    {
    // update method.

    String 		msg = "Failed to insert 'GenPgcModModule' object.";
    int 		result;

       // Only the company id goes in the int parameters; the module id from inst is not passed
       // here, whereas insertAll passes both.
       int[] pmCol_Int = new int[] {
        inst.getCompanyId()
        };


        // String parameters follow the column order: name, width, customizable, class name.
        String[] pmCol_Str = new String[] {
        inst.getModuleName()
        ,inst.getWidth()
        ,inst.getCustomizable()
        ,inst.getClassName()
        };

    result = ctx.getDBContext().
        executeUpdate( QueryXML.GEN_PGC_MOD_MODULE_INSERT,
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
 * Same as insert except that the module id from inst is passed as the second int parameter, so the
 * caller supplies it.
 */
public static int insertAll( AustinContext ctx, GenPgcModModule inst ) throws AustinException
    {
    // update method.

    String 		msg = "Failed to insert 'GenPgcModModule' object using insertAll().";
    int 		result;

       int[] pmCol_Int = new int[] {
        inst.getCompanyId()
        ,inst.getModuleId()
        };


        String[] pmCol_Str = new String[] {
        inst.getModuleName()
        ,inst.getWidth()
        ,inst.getCustomizable()
        ,inst.getClassName()
        };

    result = ctx.getDBContext().
        executeUpdate( QueryXML.GEN_PGC_MOD_MODULE_INSERTALL,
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
 * Runs the sequence statement with no parameters and reads int values through Int1DProcessor;
 * anything other than exactly one returned value raises AustinException with msg.
 */
public static int getSequence( AustinContext ctx ) throws AustinException
    {
    // select method.

    String 		msg = "Failed to get sequence for 'GenPgcModModule'";
    IQuery 		q;
    int[] 		result;





    q = ctx.getDBContext().newQuery( QueryXML.GEN_PGC_MOD_MODULE_GETSEQUENCE,
                                      null,
                                      null
                                   );

    q.setErrMsg(msg);

    result = (int[]) q.execute(Int1DProcessor.inst());
    
    if( result.length != 1 )
        {
        throw new AustinException(msg);
    }


    return result[ 0 ];
}






/**
 * Returns every module row for the company; no rows yields a zero-length array, not null.
 */
public static GenPgcModModule[] getAll( AustinContext ctx, int companyId ) throws AustinException
    {
    // select method.

    String 		msg = "Failed to execute 'getAll' on 'GenPgcModModule'.";
    IQuery 		q;
    GenPgcModModule[] 	result;

       int[] pmCol_Int = new int[] {
        companyId
        };


        String[] pmCol_Str = null;

    q = ctx.getDBContext().newQuery( QueryXML.GEN_PGC_MOD_MODULE_GETALL,
                                      pmCol_Int,
                                      pmCol_Str
                                   );

    q.setErrMsg(msg);

    result = (GenPgcModModule[]) q.execute(GenPgcModModuleTable.inst());
    
    


    return result;
}






/**
 * Looks up by company and module id: no row returns null, one row returns that object, and two or
 * more throw AustinException.
 */
public static GenPgcModModule getByModuleId( AustinContext ctx, int companyId, int moduleId ) throws AustinException
    {
    // select method.

    String 		msg = "Failed to execute 'getByModuleId' on 'GenPgcModModule'.";
    IQuery 		q;
    GenPgcModModule[] 	result;

       int[] pmCol_Int = new int[] {
        companyId,
        moduleId
        };


        String[] pmCol_Str = null;

    q = ctx.getDBContext().newQuery( QueryXML.GEN_PGC_MOD_MODULE_GETBYMODULEID,
                                      pmCol_Int,
                                      pmCol_Str
                                   );

    q.setErrMsg(msg);

    result = (GenPgcModModule[]) q.execute(GenPgcModModuleTable.inst());
    
    if( result.length > 1 )
        {
        throw new AustinException("Too many values returned by GenPgcModModule.getByModuleId(...).");
    }



return result.length == 1 ? result[0] : null;

}




/**
 * Same pattern as getByModuleId, with className as the single string parameter after the company
 * id.
 */
public static GenPgcModModule getByClassName( AustinContext ctx, int companyId, String className ) throws AustinException
    {
    // select method.

    String 		msg = "Failed to execute 'getByClassName' on 'GenPgcModModule'.";
    IQuery 		q;
    GenPgcModModule[] 	result;

       int[] pmCol_Int = new int[] {
        companyId
        };


        String[] pmCol_Str = new String[] {
        className
        };

    q = ctx.getDBContext().newQuery( QueryXML.GEN_PGC_MOD_MODULE_GETBYCLASSNAME,
                                      pmCol_Int,
                                      pmCol_Str
                                   );

    q.setErrMsg(msg);

    result = (GenPgcModModule[]) q.execute(GenPgcModModuleTable.inst());
    
    if( result.length > 1 )
        {
        throw new AustinException("Too many values returned by GenPgcModModule.getByClassName(...).");
    }



return result.length == 1 ? result[0] : null;

}




/**
 * Returns the delete count without checking it, so 0 is returned rather than thrown, unlike
 * insert.
 */
public static int deleteByModuleId( AustinContext ctx, int companyId, int moduleId ) throws AustinException
    {
    // delete method.

    String 		msg = "Failed to execute 'deleteByModuleId' on 'GenPgcModModule'.";
    int 		result;

       int[] pmCol_Int = new int[] {
        companyId,
        moduleId
        };


        String[] pmCol_Str = null;

    result = ctx.getDBContext().
        executeUpdate( QueryXML.GEN_PGC_MOD_MODULE_DELETEBYMODULEID,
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

            // A name like [Lpkg.Type; names an array class; with asArrayClass false its component
            // type, the class itself, is returned. A missing class becomes NoClassDefFoundError,
            // an unchecked error, so callers need no catch.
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
 * Sets the typed empty array that process hands to toArray; the constructor calls this, so every
 * instance, _inst included, has it before any read.
 */
private final void initFields()
    {
    _arrayTypeObj = GenPgcModModule.EMPTY_ARRAY;
}


public GenPgcModModuleTable()
    {
    initFields();
}
}
