/*
 * Describes the tpfm_psi_profile_schedule_info table and maps its rows to
 * GenPfmPsiProfileScheduleInfo objects. The static block fills shared static collections with
 * column descriptions, DDL strings and per-index details, and the instance getters only read them
 * back. The singleton from inst() serves as the row processor. The query methods hand it to an
 * IQuery, whose execute calls process, which calls processRecord once per row. The insert and
 * delete methods skip the processor and run updates through the DB context with int and String
 * parameter arrays.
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

/**
 * JglTable class for GenPfmPsiProfileScheduleInfo.
 *
 */

public class GenPfmPsiProfileScheduleInfoTable implements IRsProcessor, IGenDBTable
{
    private static final Logger logger = Logger.getLogger( GenPfmPsiProfileScheduleInfoTable.class.getName() );

    /** Mapping of index names to associated columns 
     *  Index Name -> ArrayList ( all columns in index ) */
    public static HashMap  indexes             = new HashMap();
    /**
     * Keeps index names in insertion order (IPFM_PSI_0, then IPFM_PSI_1), which the HashMap
     * indexes does not preserve.
     */
    public static ArrayList indexList            = new ArrayList();

    /** List of table columns. */
    public static ArrayList tableColumns       = new ArrayList();

    /** DROP, CREATE and SYNONYM SQL statements 
     *  Key ( "DROP_STMT", "CREATE_STMT" , "SYNONYM_STMT") -> sql */
    public static HashMap  tableInfo           = new HashMap();

    /** Index INFO 
     *  Index Name -> HashMap ( "TYPE", "DROP_STMT", "CREATE_STMT". values = > strings )*/
    public static HashMap  indexInfo           = new HashMap();

    /**
     * Built during class initialization, before the static block below runs; the constructor only
     * sets _arrayTypeObj, so it needs none of the maps filled.
     */
    private static GenPfmPsiProfileScheduleInfoTable _inst = new GenPfmPsiProfileScheduleInfoTable();

    static {

        /** Column Information */

            HashMap x_psi_companyId = new HashMap();
            // Each column is a map with NAME, TYPE and LENGTH keys, added in table order; that
            // order matches the positions 1 to 4 that processRecord reads.
            x_psi_companyId.put("NAME",  "psi_company_id");
            x_psi_companyId.put("TYPE",  "number");
            x_psi_companyId.put("LENGTH","9, 0");
            tableColumns.add( x_psi_companyId );

            HashMap x_psi_profileId = new HashMap();
            x_psi_profileId.put("NAME",  "psi_profile_id");
            x_psi_profileId.put("TYPE",  "number");
            x_psi_profileId.put("LENGTH","9, 0");
            tableColumns.add( x_psi_profileId );

            HashMap x_psi_scheduleIndex = new HashMap();
            x_psi_scheduleIndex.put("NAME",  "psi_schedule_index");
            x_psi_scheduleIndex.put("TYPE",  "number");
            // An empty LENGTH pairs with the unsized number type in CREATE_STMT, where the other
            // number columns carry 9, 0.
            x_psi_scheduleIndex.put("LENGTH","");
            tableColumns.add( x_psi_scheduleIndex );

            HashMap x_psi_debugLogPath = new HashMap();
            x_psi_debugLogPath.put("NAME",  "psi_debug_log_path");
            x_psi_debugLogPath.put("TYPE",  "varchar2");
            x_psi_debugLogPath.put("LENGTH","256");
            tableColumns.add( x_psi_debugLogPath );

        /** Table Information */

            tableInfo.put("DROP_STMT", "\n drop table tpfm_psi_profile_schedule_info cascade constraints;" );
            // The literal {0} after the closing parenthesis is not filled here; whoever runs the
            // statement is expected to substitute it.
            tableInfo.put("CREATE_STMT",
              "\n create table tpfm_psi_profile_schedule_info\n ( \n" +
                  "     psi_company_id                number(9, 0),\n" +
                  "     psi_profile_id                number(9, 0),\n" +
                  "     psi_schedule_index            number,\n" +
                  "     psi_debug_log_path            varchar2(256)\n" +
                  " ) {0}\n ;\n "  );
            tableInfo.put("SYNONYM_STMT", "\n drop synonym psi;\n create synonym psi for tpfm_psi_profile_schedule_info;\n \n " );

        /** Index Information */

            ArrayList val;
            HashMap   map;

            // INDEX NUMBER 0 ( IPFM_PSI_0 )
            val = new ArrayList();
            map = new HashMap();

            // Index column names are stored upper-case, while the NAME entries in tableColumns are
            // lower-case, so matching them needs a case-insensitive compare.
            val.add( "PSI_PROFILE_ID" );

            indexes.put( "IPFM_PSI_0", val );
            indexList.add( "IPFM_PSI_0" );

            map.put( "TYPE", "NON_UNIQUE_INDEX" );
            map.put( "DROP_STMT", "drop index ipfm_psi_0;" );
            map.put( "CREATE_STMT", "create index ipfm_psi_0 on tpfm_psi_profile_schedule_info (\n" +
                                    "         psi_profile_id\n" +
                                    " )\n {0};" );
            indexInfo.put( "IPFM_PSI_0", map );

            // INDEX NUMBER 1 ( IPFM_PSI_1 )
            val = new ArrayList();
            map = new HashMap();

            val.add( "PSI_SCHEDULE_INDEX" );

            indexes.put( "IPFM_PSI_1", val );
            indexList.add( "IPFM_PSI_1" );

            map.put( "TYPE", "NON_UNIQUE_INDEX" );
            map.put( "DROP_STMT", "drop index ipfm_psi_1;" );
            map.put( "CREATE_STMT", "create index ipfm_psi_1 on tpfm_psi_profile_schedule_info (\n" +
                                    "         psi_schedule_index\n" +
                                    " )\n {0};" );
            indexInfo.put( "IPFM_PSI_1", map );

    }

    public GenPfmPsiProfileScheduleInfoTable() {
        initFields();
    }

    public String getTableName() {
        return "tpfm_psi_profile_schedule_info";
    }
    public ArrayList getColumns() {
        return tableColumns;
    }
    public HashMap getIndexes() {
        return indexes;
    }
    public ArrayList getIndexList() {
        return indexList;
    }
    /**
     * Returns null for an index name that is not in indexInfo.
     */
    public String getIndexType(String indexName) {

        HashMap map = (HashMap) indexInfo.get( indexName );
        if( map != null ) {
            return (String) map.get( "TYPE" );
        }
        return null;
    }
    /**
     * Both indexes here are NON_UNIQUE_INDEX, so this is false for every name; an unknown name
     * gives a null type, which equals neither constant.
     */
    public boolean isIndexUnique( String indexName ) {

        String type = getIndexType( indexName );
        boolean ret = false;

        if( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ) ) {
            ret = true;
        }
        
        return ret;
    }
    /**
     * Returns the stored static list itself, so changing it changes what every caller sees.
     */
    public ArrayList getIndexColumns( String indexName ) {
        return (ArrayList) getIndexes().get(indexName);
    }
    /**
     * Returns the statement string as stored, including its leading newline and trailing
     * semicolon.
     */
    public String getDropSql() {
        if( tableInfo != null ) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql() {
        if( tableInfo != null ) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql() {
        if( tableInfo != null ) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql( String indexName ) {

        HashMap map = (HashMap) indexInfo.get( indexName );
        if( map != null ) {
            return (String) map.get( "DROP_STMT" );
        }
        return null;
    }
    public String getIndexCreateSql( String indexName ) {

        HashMap map = (HashMap) indexInfo.get( indexName );
        if( map != null ) {
            return (String) map.get( "CREATE_STMT" );
        }
        return null;
    }

    /**
     * Get singleton instance of this processor.
     *
     */
    public static IRsProcessor inst() {
        // Each query reuses this one instance; process keeps its per-call data in locals.
        return _inst;
    }

    /**
     * Process a ResultSet into an array of GenPfmPsiProfileScheduleInfo.
     *
     * @param jgc the JGL context.
     * @param rs  the ResultSet.
     *
     * @return an array of GenPfmPsiProfileScheduleInfo objects.
     *
     * @exception AustinException if an error occurs.
     */
    public Object process( AustinContext jgc, ResultSet rs ) throws AustinException, SQLException
    {
        ArrayList objList = new ArrayList();
        int      iterCt  = 0;

        // Pairs with endIteration below; if rs.next or processRecord throws, the end call is
        // skipped.
        jgc.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );

        while ( rs.next() )
        {
            iterCt++;
            GenPfmPsiProfileScheduleInfo obj = processRecord( jgc, rs );
            // processRecord as written never returns null, so this check only matters if it is
            // overridden.
            if( obj != null ) {
                objList.add( obj );
            }
        }

        // The zero-length typed array makes toArray return a GenPfmPsiProfileScheduleInfo[], which
        // lets execDynQuery and getByScheduleIndex cast the result; a plain Object[] would fail
        // that cast.
        Object[] arr = objList.toArray( _arrayTypeObj );

        jgc.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );

        return arr;
    }

    /**
     * Process a single row of a ResultSet.
     *
     * @param jgc the JGL context.
     * @param rs  the ResultSet.
     */
    public GenPfmPsiProfileScheduleInfo processRecord( AustinContext jgc, ResultSet rs ) throws AustinException, SQLException
    {
        /* processRecord helper variables */
        int _x_0;
        int _x_1;
        int _x_2;
        String _x_3;

        // getInt returns 0 for SQL NULL, so wasNull is called only when the value is 0. A stored 0
        // stays 0, NULL becomes -1, and 7 passes without calling wasNull. getString returns null
        // for NULL, so that column is tested directly and gets "", and the constructor then cuts
        // it to 256 characters.
        GenPfmPsiProfileScheduleInfo obj = new GenPfmPsiProfileScheduleInfo(

            ( ( ( _x_0 = rs.getInt(1) ) == 0 ) ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : _x_0 ) : _x_0 ),

            ( ( ( _x_1 = rs.getInt(2) ) == 0 ) ? ( rs.wasNull() ? PROFILE_ID_DEFAULT_VALUE : _x_1 ) : _x_1 ),

            ( ( ( _x_2 = rs.getInt(3) ) == 0 ) ? ( rs.wasNull() ? SCHEDULE_INDEX_DEFAULT_VALUE : _x_2 ) : _x_2 ),

            ( ( ( _x_3 = rs.getString(4) ) == null ) ? DEBUG_LOG_PATH_DEFAULT_VALUE : _x_3 )
        );
        return  obj;
    }

    ////////////////////////////////////////////////////////
    //
    // Global query methods.
    //
    ////////////////////////////////////////////////////////

    /**
     * Execute any query which returns rows of
     * GenPfmPsiProfileScheduleInfo as its result set
     *
     * @param jgc  the JGL context
     * @param sql  sql query which returns rows of GenPfmPsiProfileScheduleInfo
     *
     * @return an array of GenPfmPsiProfileScheduleInfo objects.
     */
    public static GenPfmPsiProfileScheduleInfo[] execDynQuery( AustinContext jgc, String sql ) throws AustinException
    {
        // The SQL text is passed on unchanged, and it must select the four columns in
        // processRecord's order.
        IQuery query = jgc.getDBContext().newQuery(sql);
        return (GenPfmPsiProfileScheduleInfo[]) query.execute(inst());
    }

    /////////////////////////////////////////////////////////////////////
    //
    // Insert method.
    //
    /////////////////////////////////////////////////////////////////////

    /**
     * Insert a single GenPfmPsiProfileScheduleInfo object
     *
     * @return Number of rows inserted.
     */
    public static int insert( AustinContext jgc, GenPfmPsiProfileScheduleInfo obj ) throws AustinException
    {
        int rowsInserted = 0;

        // execute query and return number of rows inserted.
        {
            String errMsg = "Failed to insert 'GenPfmPsiProfileScheduleInfo' object.";
            // The parameter order must match the placeholders in the INSERT query definition. The
            // debug log path travels in the String array named dateParam, even though it is not a
            // date.
            int[]    intParam = new int[] {
                obj.getCompanyId(), obj.getProfileId(), obj.getScheduleIndex() };
            String[] dateParam = new String[] {
                obj.getDebugLogPath() };

            rowsInserted = jgc.getDBContext().executeUpdate(QueryXML.GEN_PFM_PSI_PROFILE_SCHEDULE_INFO_INSERT, intParam, dateParam, errMsg);
            // An insert that affects zero rows is raised as an error, carrying the same message
            // given to executeUpdate.
            if( rowsInserted == 0 ) {
                throw new AustinException( errMsg );
            }
        }
        return rowsInserted;
    }

    /////////////////////////////////////////////////////////////////////
    //
    // Table methods.
    //
    /////////////////////////////////////////////////////////////////////

    /** Default values used for columns that are NULL in the database */

    public static int    COMPANY_ID_DEFAULT_VALUE                  = -1;

    /**
     * These defaults are public and non-final, so reassigning them changes what processRecord
     * returns for NULL columns on every later read.
     */
    public static int    PROFILE_ID_DEFAULT_VALUE                  = -1;

    public static int    SCHEDULE_INDEX_DEFAULT_VALUE              = -1;

    public static String DEBUG_LOG_PATH_DEFAULT_VALUE              = "";

    /////////////////////////////////////////////////////////////////////
    //
    // Table Index Query methods.
    //
    /////////////////////////////////////////////////////////////////////

    /**
     * Get value of GenPfmPsiProfileScheduleInfo by a given schedule index
     *
     * @return the matching GenPfmPsiProfileScheduleInfo object, or null if none is found.
     */
    public static GenPfmPsiProfileScheduleInfo getByScheduleIndex( AustinContext jgc, int companyId,
        int scheduleIndex ) throws AustinException
    {
        // Binds companyId first and then scheduleIndex, so the query definition must use them in
        // that order.
        int[]    intParam  = new int[] { companyId, scheduleIndex };
        String[] dateParam = null;
        String errMsg = "Failed to execute 'getByScheduleIndex' on 'GenPfmPsiProfileScheduleInfo'.";
        IQuery query = jgc.getDBContext().newQuery( QueryXML.GEN_PFM_PSI_PROFILE_SCHEDULE_INFO_GETBYSCHEDULEINDEX, intParam, dateParam );
        query.setErrMsg( errMsg );
        GenPfmPsiProfileScheduleInfo[] objs = (GenPfmPsiProfileScheduleInfo[]) query.execute(inst());

        // Callers get null when no row matches, the object for exactly one row, and an exception
        // for two or more rows.
        if(objs.length > 1) {
            throw new AustinException("Too many values returned by GenPfmPsiProfileScheduleInfo.getByScheduleIndex(...).");
        }else if(objs.length == 1) {
            return objs[0];
        }
        //not found
        return null;
    }

    /**
     * Delete all GenPfmPsiProfileScheduleInfo objects with a given schedule index
     *
     * @return Number of rows deleted.
     */
    public static int delByScheduleIndex( AustinContext jgc, int companyId, int scheduleIndex )
        throws AustinException
    {
        // Unlike insert, a delete that matches nothing returns 0 without raising.
        int rowsDeleted = 0;

        // execute query and return number of rows deleted.
        {
            int[]   intParam  = new int[] { companyId, scheduleIndex };

            rowsDeleted = jgc.getDBContext().executeUpdate( QueryXML.GEN_PFM_PSI_PROFILE_SCHEDULE_INFO_DELBYSCHEDULEINDEX, intParam, null, "Failed to execute 'delByScheduleIndex' on 'GenPfmPsiProfileScheduleInfo'." );
        }
        return rowsDeleted;
    }

    /** Empty array object of type processed by this processor */
    private Object[] _arrayTypeObj;

    /**
     * Called from the constructor so that process always has a typed array for toArray.
     */
    private void initFields() {
        _arrayTypeObj = GenPfmPsiProfileScheduleInfo.EMPTY_ARRAY;
    }
}
