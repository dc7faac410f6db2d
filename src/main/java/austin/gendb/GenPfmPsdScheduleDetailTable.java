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
 * JglTable class for GenPfmPsdScheduleDetail.
 *
 */

public class GenPfmPsdScheduleDetailTable implements IRsProcessor, IGenDBTable
{
    private static final Logger logger = Logger.getLogger( GenPfmPsdScheduleDetailTable.class.getName() );

    /** Mapping of index names to associated columns 
     *  Index Name -> ArrayList ( all columns in index ) */
    public static HashMap  indexes             = new HashMap();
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
     * The singleton is created after the static fields above and before the static block. Its
     * constructor only sets _arrayTypeObj, so it does not depend on the metadata filled in below.
     */
    private static GenPfmPsdScheduleDetailTable _inst = new GenPfmPsdScheduleDetailTable();

    static {

        /** Column Information */

            HashMap x_psd_companyId = new HashMap();
            // Column metadata is appended in declaration order, so getColumns() lists them in the
            // same order as the CREATE_STMT columns and the result set positions that
            // processRecord reads (1 to 4).
            x_psd_companyId.put("NAME",  "psd_company_id");
            x_psd_companyId.put("TYPE",  "number");
            x_psd_companyId.put("LENGTH","9, 0");
            tableColumns.add( x_psd_companyId );

            HashMap x_psd_scheduleIndex = new HashMap();
            x_psd_scheduleIndex.put("NAME",  "psd_schedule_index");
            x_psd_scheduleIndex.put("TYPE",  "number");
            // The empty LENGTH matches the unsized "number" column in CREATE_STMT, unlike the
            // other columns, which are number(9, 0).
            x_psd_scheduleIndex.put("LENGTH","");
            tableColumns.add( x_psd_scheduleIndex );

            HashMap x_psd_percentCom = new HashMap();
            x_psd_percentCom.put("NAME",  "psd_percent_complete");
            x_psd_percentCom.put("TYPE",  "number");
            x_psd_percentCom.put("LENGTH","9, 0");
            tableColumns.add( x_psd_percentCom );

            HashMap x_psd_elapsedTime = new HashMap();
            x_psd_elapsedTime.put("NAME",  "psd_elapsed_time");
            x_psd_elapsedTime.put("TYPE",  "number");
            x_psd_elapsedTime.put("LENGTH","9, 0");
            tableColumns.add( x_psd_elapsedTime );

        /** Table Information */

            tableInfo.put("DROP_STMT", "\n drop table tpfm_psd_schedule_detail cascade constraints;" );
            // The "{0}" placeholder is left in the statement for the caller to fill in before
            // running it. The column list here must stay in step with tableColumns.
            tableInfo.put("CREATE_STMT",
              "\n create table tpfm_psd_schedule_detail\n ( \n" +
                  "     psd_company_id                number(9, 0),\n" +
                  "     psd_schedule_index            number,\n" +
                  "     psd_percent_complete          number(9, 0),\n" +
                  "     psd_elapsed_time              number(9, 0)\n" +
                  " ) {0}\n ;\n "  );
            // The synonym script drops "psd" before recreating it, so it runs as two statements,
            // and the drop fails if the synonym does not exist yet.
            tableInfo.put("SYNONYM_STMT", "\n drop synonym psd;\n create synonym psd for tpfm_psd_schedule_detail;\n \n " );

        /** Index Information */

            ArrayList val;
            HashMap   map;

            // INDEX NUMBER 0 ( IPFM_PSD_0 )
            val = new ArrayList();
            map = new HashMap();

            // Index column names are upper case, while the column NAME entries in tableColumns are
            // lower case, so comparing the two needs a case-insensitive match.
            val.add( "PSD_SCHEDULE_INDEX" );

            indexes.put( "IPFM_PSD_0", val );
            indexList.add( "IPFM_PSD_0" );

            // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
            map.put( "TYPE", "NON_UNIQUE_INDEX" );
            map.put( "DROP_STMT", "drop index ipfm_psd_0;" );
            // The trailing "{0}" is a placeholder for the caller to substitute, just as in the
            // table CREATE_STMT.
            map.put( "CREATE_STMT", "create index ipfm_psd_0 on tpfm_psd_schedule_detail (\n" +
                                    "         psd_schedule_index\n" +
                                    " )\n {0};" );
            indexInfo.put( "IPFM_PSD_0", map );

    }

    public GenPfmPsdScheduleDetailTable() {
        initFields();
    }

    public String getTableName() {
        return "tpfm_psd_schedule_detail";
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
    public String getIndexType(String indexName) {

        // Returns null for an unknown index name, and isIndexUnique then treats that index as
        // non-unique.
        HashMap map = (HashMap) indexInfo.get( indexName );
        if( map != null ) {
            return (String) map.get( "TYPE" );
        }
        return null;
    }
    public boolean isIndexUnique( String indexName ) {

        String type = getIndexType( indexName );
        boolean ret = false;

        // Only these two type strings count as unique. Any other value, including null, gives
        // false.
        if( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ) ) {
            ret = true;
        }
        
        return ret;
    }
    public ArrayList getIndexColumns( String indexName ) {
        // Returns null for an index name that is not in the indexes map.
        return (ArrayList) getIndexes().get(indexName);
    }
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
        return _inst;
    }

    /**
     * Process a ResultSet into an array of GenPfmPsdScheduleDetail.
     *
     * @param jgc the JGL context.
     * @param rs  the ResultSet.
     *
     * @return an array of GenPfmPsdScheduleDetail objects.
     *
     * @exception AustinException if an error occurs.
     */
    public Object process( AustinContext jgc, ResultSet rs ) throws AustinException, SQLException
    {
        ArrayList objList = new ArrayList();
        int      iterCt  = 0;

        // beginIteration and endIteration are not in a try/finally, so an SQLException thrown by
        // next() or processRecord skips endIteration.
        jgc.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );

        while ( rs.next() )
        {
            // iterCt is counted but never read after the loop.
            iterCt++;
            GenPfmPsdScheduleDetail obj = processRecord( jgc, rs );
            if( obj != null ) {
                objList.add( obj );
            }
        }

        // Passing the typed empty array makes toArray return a GenPfmPsdScheduleDetail[], which
        // execDynQuery relies on when it casts the result. With no rows, the result is that same
        // empty array.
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
    public GenPfmPsdScheduleDetail processRecord( AustinContext jgc, ResultSet rs ) throws AustinException, SQLException
    {
        /* processRecord helper variables */
        int _x_0;
        int _x_1;
        int _x_2;
        int _x_3;

        GenPfmPsdScheduleDetail obj = new GenPfmPsdScheduleDetail(

            ( ( ( _x_0 = rs.getInt(1) ) == 0 ) ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : _x_0 ) : _x_0 ),

            ( ( ( _x_1 = rs.getInt(2) ) == 0 ) ? ( rs.wasNull() ? SCHEDULE_INDEX_DEFAULT_VALUE : _x_1 ) : _x_1 ),

            ( ( ( _x_2 = rs.getInt(3) ) == 0 ) ? ( rs.wasNull() ? PERCENT_COMPLETE_DEFAULT_VALUE : _x_2 ) : _x_2 ),

            ( ( ( _x_3 = rs.getInt(4) ) == 0 ) ? ( rs.wasNull() ? ELAPSED_TIME_DEFAULT_VALUE : _x_3 ) : _x_3 )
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
     * GenPfmPsdScheduleDetail as its result set
     *
     * @param jgc  the JGL context
     * @param sql  sql query which returns rows of GenPfmPsdScheduleDetail
     *
     * @return an array of GenPfmPsdScheduleDetail objects.
     */
    public static GenPfmPsdScheduleDetail[] execDynQuery( AustinContext jgc, String sql ) throws AustinException
    {
        IQuery query = jgc.getDBContext().newQuery(sql);
        return (GenPfmPsdScheduleDetail[]) query.execute(inst());
    }

    /////////////////////////////////////////////////////////////////////
    //
    // Insert method.
    //
    /////////////////////////////////////////////////////////////////////

    /**
     * Insert a single GenPfmPsdScheduleDetail object
     *
     * @return Number of rows inserted.
     */
    public static int insert( AustinContext jgc, GenPfmPsdScheduleDetail obj ) throws AustinException
    {
        int rowsInserted = 0;

        // execute query and return number of rows inserted.
        {
            String errMsg = "Failed to insert 'GenPfmPsdScheduleDetail' object.";
            // The parameter order must match the placeholder order in the INSERT query: company
            // id, schedule index, percent complete, elapsed time.
            int[]    intParam = new int[] {
                obj.getCompanyId(), obj.getScheduleIndex(), obj.getPercentComplete(), obj.getElapsedTime() };
            String[] dateParam = null;

            rowsInserted = jgc.getDBContext().executeUpdate(QueryXML.GEN_PFM_PSD_SCHEDULE_DETAIL_INSERT, intParam, dateParam, errMsg);
            // A zero row count is raised as an error, so a successful return is always non-zero.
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
     * These defaults are public and not final, so reassigning one changes how every later row read
     * treats NULL.
     */
    public static int    SCHEDULE_INDEX_DEFAULT_VALUE              = -1;

    public static int    PERCENT_COMPLETE_DEFAULT_VALUE            = -1;

    public static int    ELAPSED_TIME_DEFAULT_VALUE                = -1;

    /////////////////////////////////////////////////////////////////////
    //
    // Table Index Query methods.
    //
    /////////////////////////////////////////////////////////////////////

    /**
     * Delete all GenPfmPsdScheduleDetail objects with a given schedule index
     *
     * @return Number of rows deleted.
     */
    public static int delByScheduleIndex( AustinContext jgc, int companyId, int scheduleIndex )
        throws AustinException
    {
        int rowsDeleted = 0;

        // execute query and return number of rows deleted.
        {
            // The company id comes before the schedule index and must match the order of the
            // delete query's parameters. A count of zero is returned without an error.
            int[]   intParam  = new int[] { companyId, scheduleIndex };

            rowsDeleted = jgc.getDBContext().executeUpdate( QueryXML.GEN_PFM_PSD_SCHEDULE_DETAIL_DELBYSCHEDULEINDEX, intParam, null, "Failed to execute 'delByScheduleIndex' on 'GenPfmPsdScheduleDetail'." );
        }
        return rowsDeleted;
    }

    /** Empty array object of type processed by this processor */
    private Object[] _arrayTypeObj;

    private void initFields() {
        // Runs from the constructor, so _arrayTypeObj is set before process() can be called on the
        // instance.
        _arrayTypeObj = GenPfmPsdScheduleDetail.EMPTY_ARRAY;
    }
}
