/*
 * Describes the tper_mdl_modules table in static collections and turns query rows into
 * GenPerMdlModules objects. The static block fills the column list, the single primary key's SQL
 * and column list, and the table's drop, create and synonym statements. The IGenDBTable getters
 * read these back. Queries from execDynQuery and getAll run with the shared instance from inst().
 * Its process method loops over the rows, maps each one through processRecord and returns a typed
 * array. insert binds one int and four strings and treats a zero update count as failure.
 */
package austin.gendb;

import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.error.AustinException;
import austin.logger.Logger;

/**
 * Table description and result set processor for the tper_mdl_modules table.
 **/
public class GenPerMdlModulesTable implements IRsProcessor, IGenDBTable {
    //
    // Class fields
    //
    private static Logger logger = Logger.getLogger( GenPerMdlModulesTable.class.getName() );
    /**
     * Maps each upper-case constraint name to the list of that index's column names. All five
     * collections are public static fields, and indexes, indexList and tableColumns are returned
     * by reference from the getters, so a change made by any caller is seen by every other.
     */
    public static java.util.HashMap indexes;
    public static java.util.ArrayList indexList;
    /**
     * Holds one map per column, in table order, each with NAME, TYPE and LENGTH keys; LENGTH is
     * empty for the two char_str columns.
     */
    public static java.util.ArrayList tableColumns;
    public static java.util.HashMap tableInfo;
    public static java.util.HashMap indexInfo;
    //
    // Static instance
    //
    private static GenPerMdlModulesTable _inst = new GenPerMdlModulesTable();
    //
    // Default values for attributes
    //
    public static int MODULE_ID_DEFAULT_VALUE;
    public static String MODULE_NAME_DEFAULT_VALUE;
    public static String WIDTH_DEFAULT_VALUE;
    public static String CUSTOMIZABLE_DEFAULT_VALUE;
    public static String CLASS_NAME_DEFAULT_VALUE;
    static {
        //
        // Initialize class fields
        //
        indexes = new java.util.HashMap();
        indexList = new java.util.ArrayList();
        tableColumns = new java.util.ArrayList();
        tableInfo = new java.util.HashMap();
        indexInfo = new java.util.HashMap();
        //
        // Initialize column info
        //
        java.util.HashMap tmpMap = null;
        // Each column gets a fresh map; reusing one map would leave every list entry pointing at
        // the last column's values.
        tmpMap = new java.util.HashMap();
        tmpMap.put( "NAME", "mdl_module_id" );
        tmpMap.put( "TYPE", "number" );
        tmpMap.put( "LENGTH", "9, 0" );
        tableColumns.add( tmpMap );        
        tmpMap = new java.util.HashMap();
        tmpMap.put( "NAME", "mdl_module_name" );
        tmpMap.put( "TYPE", "varchar2" );
        tmpMap.put( "LENGTH", "100" );
        tableColumns.add( tmpMap );        
        tmpMap = new java.util.HashMap();
        tmpMap.put( "NAME", "mdl_width" );
        tmpMap.put( "TYPE", "char_str" );
        tmpMap.put( "LENGTH", "" );
        tableColumns.add( tmpMap );        
        tmpMap = new java.util.HashMap();
        tmpMap.put( "NAME", "mdl_customizable" );
        tmpMap.put( "TYPE", "char_str" );
        tmpMap.put( "LENGTH", "" );
        tableColumns.add( tmpMap );        
        tmpMap = new java.util.HashMap();
        tmpMap.put( "NAME", "mdl_class_name" );
        tmpMap.put( "TYPE", "varchar2" );
        tmpMap.put( "LENGTH", "100" );
        tableColumns.add( tmpMap );        
        //
        // Initialize index info
        //
        tmpMap = new java.util.HashMap();
        tmpMap.put( "TYPE", "PRIMARY_KEY" );
        tmpMap.put( "DROP_STMT", "alter table tper_mdl_modules drop "  + "\n" + "    " +  " constraint mdl_0_pk;" );
        tmpMap.put( "CREATE_STMT", "alter table tper_mdl_modules add "  + "\n" + "    " +  " constraint mdl_0_pk"  + "\n" + "        " +  " primary key (mdl_module_id);" );
        // The key is upper case (MDL_0_PK) while the SQL names the constraint mdl_0_pk; HashMap
        // lookups are exact, so getIndexType("mdl_0_pk") returns null.
        indexInfo.put( "MDL_0_PK", tmpMap );
        //
        // Create TABLE SQL statement info
        //
        tableInfo.put( "DROP_STMT", "\n drop table tper_mdl_modules cascade constraints;" );
        // The create statement holds a literal {0} token after the closing parenthesis, and
        // getCreateSql returns it unchanged, so any substitution is left to the caller. The
        // primary key is declared inline here as well as in the separate index statements.
        tableInfo.put( "CREATE_STMT", "\n create table tper_mdl_modules" + "\n" + " ( " + "\n" + "    " +  " mdl_module_id                 number(9, 0)," + "\n" + "    " +  " mdl_module_name               varchar2(100)," + "\n" + "    " +  " mdl_width                     char," + "\n" + "    " +  " mdl_customizable              char," + "\n" + "    " +  " mdl_class_name                varchar2(100)," + "\n" + "    " +  " constraint mdl_0_pk"  + "\n" + "        " +  " primary key (mdl_module_id)" + "\n" + " ) {0}" + "\n ;\n " );
        // Drops the short synonym mdl before creating it again for tper_mdl_modules.
        tableInfo.put( "SYNONYM_STMT", "\n drop synonym mdl;\n create synonym mdl for tper_mdl_modules;\n \n " );
        //
        // Initialize indexes list
        //
        java.util.ArrayList tmpLst = new java.util.ArrayList();
        // Column names in index lists are upper case, unlike the lower-case names in tableColumns.
        tmpLst.add( "MDL_MODULE_ID" );
        indexes.put( "MDL_0_PK", tmpLst );
        indexList.add( "MDL_0_PK" );
        //
        // Initialize attribute values
        //
        MODULE_ID_DEFAULT_VALUE = -1;
        MODULE_NAME_DEFAULT_VALUE = "";
        WIDTH_DEFAULT_VALUE = "";
        CUSTOMIZABLE_DEFAULT_VALUE = "";
        CLASS_NAME_DEFAULT_VALUE = "";
    }
    //
    // IGenDBTable implementation
    //
    /**
     * Gets table name.
     * @return java.lang.String table name. 
     **/
    public java.lang.String getTableName() {
        return "tper_mdl_modules";
    }
    
    /**
     * Gets columns info.
     * @return java.util.ArrayList columns. 
     **/
    public java.util.ArrayList getColumns() {
        return tableColumns;
    }
    
    /**
     * Gets table indexes.
     * @return java.util.HashMap indexes. 
     **/
    public java.util.HashMap getIndexes() {
        return indexes;
    }
    
    /**
     * Gets index names.
     * @return java.util.ArrayList index names. 
     **/
    public java.util.ArrayList getIndexList() {
        return indexList;
    }
    
    /**
     * Gets index type.
     * @return java.lang.String index type. 
     **/
    public String getIndexType(String index) {
        // An unknown or differently cased index name finds no map and yields null rather than an
        // exception.
        java.util.HashMap tmpMap = (java.util.HashMap) indexInfo.get( index );
        if (tmpMap != null) {
            return (String) tmpMap.get( "TYPE" );
        }
        return null;
    }
    
    /**
     * Checks if a given index is unique.
     * @return boolean <b>true</b> if unique index. 
     **/
    public boolean isIndexUnique(String index) {
        String type = getIndexType( index );
        boolean ret = false;
        // Only UNIQUE_INDEX and UNIQUE_KEY count. The one index here is PRIMARY_KEY, so
        // isIndexUnique("MDL_0_PK") returns false, as does any name getIndexType does not know.
        if ("UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type )) {
            ret = true;
        }
        return ret;
    }
    
    /**
     * Gets columns of a given index.
     * @return java.util.ArrayList columns. 
     **/
    public java.util.ArrayList getIndexColumns(String index) {
        // An unknown name returns null, since the map lookup misses and casting null is allowed.
        return (java.util.ArrayList) getIndexes().get( index );
    }
    
    /**
     * Gets DROP TABLE statement.
     * @return java.lang.String statement. 
     **/
    public java.lang.String getDropSql() {
        // tableInfo is a non-final public field, so it is checked before use; a null map makes all
        // three SQL getters return null.
        if (tableInfo != null) {
            return (String) tableInfo.get( "DROP_STMT" );
        }
        return null;
    }
    
    /**
     * Gets CREATE TABLE statement.
     * @return java.lang.String statement. 
     **/
    public java.lang.String getCreateSql() {
        if (tableInfo != null) {
            return (String) tableInfo.get( "CREATE_STMT" );
        }
        return null;
    }
    
    /**
     * Gets CREATE SYNONYM statement.
     * @return java.lang.String statement. 
     **/
    public java.lang.String getSynonymSql() {
        if (tableInfo != null) {
            return (String) tableInfo.get( "SYNONYM_STMT" );
        }
        return null;
    }
    
    /**
     * Gets DROP INDEX statement.
     * @return java.lang.String statement. 
     **/
    public String getIndexDropSql(String index) {
        java.util.HashMap tmpMap = (java.util.HashMap) indexInfo.get( index );
        if (tmpMap != null) {
            return (String) tmpMap.get( "DROP_STMT" );
        }
        return null;
    }
    
    /**
     * Gets CREATE INDEX statement.
     * @return java.lang.String statement. 
     **/
    public String getIndexCreateSql(String index) {
        java.util.HashMap tmpMap = (java.util.HashMap) indexInfo.get( index );
        if (tmpMap != null) {
            return (String) tmpMap.get( "CREATE_STMT" );
        }
        return null;
    }
    //
    // Instance methods
    //
    public static IRsProcessor inst() {
        // Returns the one instance built during class initialization. That instance is created
        // before the static block runs, which works because its constructor touches only
        // _arrayTypeObj.
        return _inst ;
    }
    /**
     * Processes ResultSet.
     * @return Object Array of GenPerMdlModules. 
     **/
    public Object process(austin.context.AustinContext ac, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        java.util.ArrayList list = new java.util.ArrayList();
        GenPerMdlModules out = null;
        int cnt = 0;
        // The perf-log iteration begins before the first rs.next() and ends only on normal
        // completion; an SQLException thrown inside the loop skips endIteration.
        ac.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );
        while (rs.next()) {
            cnt++;
            // processRecord always builds an object, so each row becomes one array element.
            if ((out = processRecord( ac, rs )) != null) {
                list.add( out );
            }
        }
        // Passing a zero-length GenPerMdlModules array makes toArray return a GenPerMdlModules[]
        // sized to the list, which is what lets execDynQuery and getAll cast the result. No rows
        // give an empty array, not null.
        Object[] toRet = list.toArray( _arrayTypeObj );
        ac.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );
        return toRet;
    }
    
    /**
     * Gets Object form ResultSet.
     * @return GenPerMdlModules. 
     **/
    public GenPerMdlModules processRecord(austin.context.AustinContext ac, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        int tmp1;
        String tmp2;
        String tmp3;
        String tmp4;
        String tmp5;
        // Columns are read by position, so the select list must give id, name, width, customizable
        // and class name in that order. getInt reports NULL as 0, so only a 0 triggers the wasNull
        // check: NULL becomes -1, while a stored 0 stays 0. String columns test for null directly,
        // so NULL becomes "".
        GenPerMdlModules toRet = new GenPerMdlModules(
            ((tmp1 = rs.getInt( 1 )) != 0)? tmp1 : rs.wasNull()? MODULE_ID_DEFAULT_VALUE :tmp1,
            ((tmp2 = rs.getString( 2 )) != null)? tmp2 : MODULE_NAME_DEFAULT_VALUE,
            ((tmp3 = rs.getString( 3 )) != null)? tmp3 : WIDTH_DEFAULT_VALUE,
            ((tmp4 = rs.getString( 4 )) != null)? tmp4 : CUSTOMIZABLE_DEFAULT_VALUE,
            ((tmp5 = rs.getString( 5 )) != null)? tmp5 : CLASS_NAME_DEFAULT_VALUE
        );
        return toRet;
    }
    
    public static GenPerMdlModules[] execDynQuery(austin.context.AustinContext ac, java.lang.String sql) throws AustinException {
        // The caller's SQL runs as given, with no bind arrays; its rows go through process, so its
        // column order must match processRecord.
        return (GenPerMdlModules[]) ac.getDBContext().newQuery( sql ).execute( GenPerMdlModulesTable.inst() );
    }

    public static int insert(austin.context.AustinContext ac, GenPerMdlModules obj) throws AustinException {
        int nRet = 0;
        String errMsg = "Failed to insert 'GenPerMdlModules' object.";
        // Ints and strings go in separate arrays, each in the order of the object's fields.
        int iParams[] = { 
            obj.getModuleId() 
        };
        String sParams[] = { 
            obj.getModuleName(), 
            obj.getWidth(), 
            obj.getCustomizable(), 
            obj.getClassName() 
        };
        // A zero update count is raised as AustinException, with the same message that was passed
        // to executeUpdate.
        if ((nRet = ac.getDBContext().executeUpdate( austin.db.QueryXML.GEN_PER_MDL_MODULES_INSERT, iParams, sParams, errMsg )) == 0) {
            throw new AustinException( errMsg );
        }
        return nRet;
    }

    public static GenPerMdlModules[] getAll(austin.context.AustinContext ac) throws AustinException {

        // No parameters expected.
        int[] intParams = null;
        String[] stringParams = null;

        String errMsg = "Failed to execute 'getAll' on 'GenPerMdlModules'.";
        IQuery query = ac.getDBContext().newQuery( austin.db.QueryXML.GEN_PER_MDL_MODULES_GETALL, intParams, stringParams );
        query.setErrMsg(errMsg);
        return (GenPerMdlModules[]) query.execute( GenPerMdlModulesTable.inst() );
    }

    // -------------------------
    // Helper methods section 
    // -------------------------

    static Class thisClass;

    static Class loadClass(String className, boolean keepArray) {
        try {
            Class tempClass = Class.forName(className);
            // When keepArray is false, the class found is replaced by its component type, which
            // is null unless className names an array class.
            if (! keepArray)
                tempClass = tempClass.getComponentType(); 
            return tempClass;
        } catch (ClassNotFoundException D) {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError
            // carrying the same message, so callers need no throws clause.
            String missingClassName = D.getMessage(); 
            throw new NoClassDefFoundError(missingClassName); 
        }
    }

    // -------------------------------

    private Object [] _arrayTypeObj; 

    private final void initDefaults () {
        // With no rows, toArray in process returns this shared EMPTY_ARRAY itself; with rows it
        // allocates a new array.
        _arrayTypeObj = GenPerMdlModules.EMPTY_ARRAY; 
    }

    public GenPerMdlModulesTable () {
        initDefaults();
    }
}
