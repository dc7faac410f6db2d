/*
 * Maps the tper_lft_leftnav table to GenPerLftLeftnav beans and carries its schema as static
 * metadata. Reads hand the result set to the shared instance from inst(). In that instance,
 * process walks the rows and processRecord turns each one, by column position, into a bean,
 * substituting the DEFAULT_VALUE constants for SQL NULLs. Writes bind an int array and a string
 * array to named QueryXML statements through executeUpdate, and every write except delByWindowId
 * raises AustinException when no row is affected. The static block fills the column, index and DDL
 * maps that the IGenDBTable getters return.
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

public class GenPerLftLeftnavTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger( GenPerLftLeftnavTable.class.getName() );
    /**
     * Single shared instance returned by inst() and passed as the row processor to the queries in
     * this class; process keeps its working state in locals, so the one instance is reused across
     * calls.
     */
    private static GenPerLftLeftnavTable _inst = new GenPerLftLeftnavTable();

    /* Table Information structures */

    /** tableColumns contains List of all the columns in the table. */
    public static ArrayList tableColumns;

    /** tableInfo contains Map with table level information. */
    public static HashMap tableInfo;

    /** indexInfo contains Map with information for each index. */
    public static HashMap indexInfo;

    /** List of Indexes for the table. */
    public static HashMap indexes;

    /** List containing the list of index names in order. */
    public static ArrayList indexList;

    public String getTableName( ) {
        return "tper_lft_leftnav";
    }

    public ArrayList getColumns( ) {
        return tableColumns;
    }

    public HashMap getIndexes( ) {
        return indexes;
    }

    public ArrayList getIndexList( ) {
        return indexList;
    }

    /**
     * The name must match an indexInfo key exactly, in upper case as in LFT_1_UK; an unknown name
     * returns null.
     */
    public String getIndexType( String indexName ) {
        String indexType = null;
        HashMap index = ( HashMap )indexInfo.get( indexName );
        if ( index != null ) {
            indexType = ( String )index.get( "TYPE" );
        }
        return indexType;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. So LFT_1_UK and LFT_2_UK give true, while
     * the primary key LFT_0_PK (typed PRIMARY_KEY), IPER_LFT_0 and any unknown name give false.
     */
    public boolean isIndexUnique( String indexName ) {
        String indexType = getIndexType( indexName );
        boolean retval = false;
        if ( ( "UNIQUE_INDEX" ).equals( indexType ) || ( "UNIQUE_KEY" ).equals( indexType ) ) {
            retval = true;
        }
        return retval;
    }

    /**
     * Returns the upper-case column names stored under the index in the static block, or null for
     * a name not in indexes.
     */
    public ArrayList getIndexColumns( String indexName ) {
        return (ArrayList)getIndexes().get( indexName );
    }

    public String getDropSql( ) {
        String sql = null;
        if ( tableInfo != null ) {
            sql = (String)tableInfo.get( "DROP_STMT" );
        }
        return sql;
    }

    /**
     * The create statement holds a {0} placeholder after its closing parenthesis, which has to be
     * substituted before the text can run as SQL.
     */
    public String getCreateSql( ) {
        String sql = null;
        if ( tableInfo != null ) {
            sql = (String)tableInfo.get( "CREATE_STMT" );
        }
        return sql;
    }

    /**
     * The synonym text holds two statements: a drop of synonym lft followed by its create.
     */
    public String getSynonymSql( ) {
        String sql = null;
        if ( tableInfo != null ) {
            sql = (String)tableInfo.get( "SYNONYM_STMT" );
        }
        return sql;
    }

    public String getIndexDropSql( String indexName ) {
        String sql = null;
        HashMap index = ( HashMap )indexInfo.get( indexName );
        if ( index != null ) {
            sql = (String)index.get( "DROP_STMT" );
        }
        return sql;
    }

    /**
     * The create statement for IPER_LFT_0 also ends with a {0} placeholder.
     */
    public String getIndexCreateSql( String indexName ) {
        String sql = null;
        HashMap index = ( HashMap )indexInfo.get( indexName );
        if ( index != null ) {
            sql = (String) index.get( "CREATE_STMT" );
        }
        return sql;
    }

    public static IRsProcessor inst(){
        return _inst;
    }

    /**
     * Reads each row through processRecord and collects the beans. Passing _arrayTypeObj, a
     * zero-length GenPerLftLeftnav[], to toArray makes the result a GenPerLftLeftnav[], which is
     * what lets callers cast the returned Object to that array type. An empty result set gives an
     * empty array, not null.
     */
    public Object process( AustinContext context, ResultSet resultSet ) throws AustinException, SQLException {
        ArrayList recs = new ArrayList( );
        Object[] records;
        GenPerLftLeftnav obj;
        int cnt;
        cnt = 0;

        // The perf-log iteration opened here is closed only after the loop and the copy into an
        // array have finished.
        context.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );
        while ( resultSet.next( ) ) {
            cnt++;
            obj = processRecord( context, resultSet );
            if ( obj != null ) {
                recs.add( obj );
            }
        }
        records = recs.toArray( _arrayTypeObj );
        context.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );

        return records;
    }

    /**
     * Reads the eight columns by position, in tableColumns order: window id, company id, user id,
     * moniker, state, maximized, prev, next. Any SELECT fed to this processor must return them in
     * that order.
     */
    public GenPerLftLeftnav processRecord( AustinContext context, ResultSet resultset ) throws AustinException, SQLException {
        GenPerLftLeftnav obj;
        int intmp;
        String strtmp;
        intmp = resultset.getInt( 1 );
        // getInt returns 0 for SQL NULL, so wasNull is consulted only when 0 comes back. A NULL
        // window id becomes WINDOW_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0.
        if ( ( intmp == 0 ) && resultset.wasNull( ) ) {
            intmp = WINDOW_ID_DEFAULT_VALUE;
        }
        int m_windowId = intmp;
        intmp = resultset.getInt( 2 );
        if ( ( intmp == 0 ) && resultset.wasNull( ) ) {
            intmp = COMPANY_ID_DEFAULT_VALUE;
        }
        int m_companyId = intmp;
        intmp = resultset.getInt( 3 );
        if ( ( intmp == 0 ) && resultset.wasNull( ) ) {
            intmp = USER_ID_DEFAULT_VALUE;
        }
        int m_userId = intmp;
        strtmp = resultset.getString( 4 );
        // getString returns null for SQL NULL, so a null check alone turns NULL into the
        // empty-string default.
        if ( strtmp == null ) {
            strtmp = MODULE_MONIKER_DEFAULT_VALUE;
        }
        String m_moduleMoniker = strtmp;
        strtmp = resultset.getString( 5 );
        if ( strtmp == null ) {
            strtmp = MODULE_STATE_DEFAULT_VALUE;
        }
        String m_moduleState = strtmp;
        strtmp = resultset.getString( 6 );
        if ( strtmp == null ) {
            strtmp = WINDOW_MAXIMIZED_DEFAULT_VALUE;
        }
        String m_windowMaximized = strtmp;
        intmp = resultset.getInt( 7 );
        if ( ( intmp == 0 ) && resultset.wasNull( ) ) {
            intmp = WINDOW_PREV_DEFAULT_VALUE;
        }
        int m_windowPrev = intmp;
        intmp = resultset.getInt( 8 );
        if ( ( intmp == 0 ) && resultset.wasNull( ) ) {
            intmp = WINDOW_NEXT_DEFAULT_VALUE;
        }
        int m_windowNext = intmp;
        // The constructor applies the string length checks again to the values read here.
        obj = new GenPerLftLeftnav( m_windowId, m_companyId, m_userId, m_moduleMoniker, m_moduleState, m_windowMaximized, m_windowPrev, m_windowNext );
        return obj;
    }

    /**
     * Runs caller-supplied SELECT text with this class as processor; the statement must yield the
     * eight columns in processRecord order, and the cast holds because process returns a
     * GenPerLftLeftnav[].
     */
    public static GenPerLftLeftnav[] execDynQuery( AustinContext context, String select_statement ) throws AustinException {
        return (GenPerLftLeftnav[])context.getDBContext().newQuery( select_statement ).execute( GenPerLftLeftnavTable.inst() );
    } 

    /**
     * The window id is not sent: the ints are company id, user id, prev and next, and the strings
     * are moniker, state and maximized, in that order. Zero affected rows raises AustinException;
     * otherwise the count from executeUpdate is returned.
     */
    public static int insert( AustinContext context, GenPerLftLeftnav obj ) throws AustinException {
        String errMsg = "Failed to insert 'GenPerLftLeftnav' object."; 
int[] int_vals = { 
          obj.getCompanyId()
        , obj.getUserId()
        , obj.getWindowPrev()
        , obj.getWindowNext()
    };
String[] str_vals = { 
          obj.getModuleMoniker()
        , obj.getModuleState()
        , obj.getWindowMaximized()
    };
        int result = 0;
result = context.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_INSERT, int_vals, str_vals, errMsg );

        if( result == 0 ) {
            throw new AustinException( errMsg );
        } 

        return result;
    }

    /**
     * Same as insert, except that the object's window id is bound as the first int, ahead of
     * company id.
     */
    public static int insertAll( AustinContext context, GenPerLftLeftnav obj ) throws AustinException {
        String errMsg = "Failed to insert 'GenPerLftLeftnav' object using insertAll().";
        int result = 0;

    	int[] int_vals = { 
    	    obj.getWindowId()
    	    ,obj.getCompanyId()
    	    ,obj.getUserId()
    	    ,obj.getWindowPrev()
    	    ,obj.getWindowNext()
    	};
        
        String[] str_vals = { 
            obj.getModuleMoniker()
            ,obj.getModuleState()
            ,obj.getWindowMaximized()
        };

    	result = context.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_INSERTALL, int_vals, str_vals, errMsg );

        if( result == 0 ) {
            throw new AustinException( errMsg );
        }

        return result;
    }

    /**
     * Runs the sequence statement with no parameters and expects exactly one int back; an empty
     * result or more than one value raises AustinException with the same message.
     */
    public static int getSequence( AustinContext context ) throws AustinException {
        String errMsg = "Failed to get sequence for 'GenPerLftLeftnav'";
        IQuery qry = context.getDBContext().newQuery( QueryXML.GEN_PER_LFT_LEFTNAV_GETSEQUENCE, null, null);
        qry.setErrMsg( errMsg );
        int[] vals = (int[]) qry.execute( Int1DProcessor.inst() );
        
        if( vals.length != 1 ) {
            throw new AustinException( errMsg );
        }

        return vals[ 0 ];
    }

    /**
     * The ints go in the order company id then window id, the same key order used by delByWindowId
     * and updateMaximizedState.
     */
    public static GenPerLftLeftnav getByWindowId( AustinContext context , int CompanyId, int WindowId ) throws AustinException {
     
     int[] intparms = new int[ 2 ];
     intparms[ 0 ] = CompanyId;
     intparms[ 1 ] = WindowId;

     String[] strparms = null;

        String errMsg = "Failed to execute 'getByWindowId' on 'GenPerLftLeftnav'.";
        IQuery qry = context.getDBContext().newQuery( QueryXML.GEN_PER_LFT_LEFTNAV_GETBYWINDOWID, intparms, strparms );
        qry.setErrMsg( errMsg );
        GenPerLftLeftnav[] vals = (GenPerLftLeftnav[]) qry.execute( inst() );
        
        // Zero rows gives null, one row gives that bean, and more than one raises AustinException,
        // so callers must handle a null return.
        if( vals.length > 1 ) {
            throw new AustinException("Too many values returned by GenPerLftLeftnav.getByWindowId(...).");
        }
        else if( vals.length == 1 ) {
            return vals[ 0 ];
        }
        else {
            return null;
        }
    } 

    /**
     * Unlike the other writes, a delete that matches no row returns 0 instead of throwing.
     */
    public static int delByWindowId( AustinContext context , int CompanyId, int WindowId ) throws AustinException {
     int result = 0;
     
     int[] intparms = new int[ 2 ];
     intparms[ 0 ] = CompanyId;
     intparms[ 1 ] = WindowId;

     String[] strparms = null;

        String errMsg = "Failed to execute 'delByWindowId' on 'GenPerLftLeftnav'.";
        result = context.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_DELBYWINDOWID, intparms, strparms, errMsg );
        return result;
    } 

    /**
     * Binds the company id as the one int and the moniker as the one string; the returned array is
     * empty when nothing matches.
     */
    public static GenPerLftLeftnav[] getByMoniker( AustinContext context , int CompanyId, String ModuleMoniker ) throws AustinException {
     
     int[] intparms = new int[ 1 ];
     intparms[ 0 ] = CompanyId;

     String[] strparms = new String[ 1 ];
     strparms[ 0 ] = ModuleMoniker;

        String errMsg = "Failed to execute 'getByMoniker' on 'GenPerLftLeftnav'.";
        IQuery qry = context.getDBContext().newQuery( QueryXML.GEN_PER_LFT_LEFTNAV_GETBYMONIKER, intparms, strparms );
        qry.setErrMsg( errMsg );
        return (GenPerLftLeftnav[]) qry.execute( inst() );
    } 

    /**
     * Writes only the maximized flag, keyed by the object's company id and window id; an update
     * that touches no row raises AustinException.
     */
    public static int updateMaximizedState( AustinContext context , GenPerLftLeftnav obj ) throws AustinException {
     int result = 0;
     
     int[] intparms = new int[ 2 ];
     intparms[ 0 ] = obj.getCompanyId();
     intparms[ 1 ] = obj.getWindowId();

     String[] strparms = new String[ 1 ];
     strparms[ 0 ] = obj.getWindowMaximized();

        String errMsg = "Failed to execute 'updateMaximizedState' on 'GenPerLftLeftnav'.";
        result = context.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_UPDATEMAXIMIZEDSTATE, intparms, strparms, errMsg );
        if( result == 0 ) {
            throw new AustinException( errMsg );
        } 

        return result;
    } 

    public static int updateWindowPrevNext( AustinContext context , GenPerLftLeftnav obj ) throws AustinException {
     int result = 0;
     
     // The ints go in the order prev, next, company id, window id: the two new values ahead of the
     // row's key.
     int[] intparms = new int[ 4 ];
     intparms[ 0 ] = obj.getWindowPrev();
     intparms[ 1 ] = obj.getWindowNext();
     intparms[ 2 ] = obj.getCompanyId();
     intparms[ 3 ] = obj.getWindowId();

     String[] strparms = null;

        String errMsg = "Failed to execute 'updateWindowPrevNext' on 'GenPerLftLeftnav'.";
        // Zero affected rows, for example when no row has this company id and window id, raises
        // AustinException.
        result = context.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_UPDATEWINDOWPREVNEXT, intparms, strparms, errMsg );
        if( result == 0 ) {
            throw new AustinException( errMsg );
        } 

        return result;
    } 

    /**
     * Typed empty array that process passes to toArray; it is set by initFields when the instance
     * is built.
     */
    private Object[] _arrayTypeObj;
    /* Static Constructor */
    static {
        // Builds the metadata once at class load. The column maps hold NAME, TYPE and LENGTH in
        // the same order as the positions 1 to 8 that processRecord reads.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap columnInfo;
        HashMap indexInfo_tmp;

        columnInfo = new HashMap();
        columnInfo.put( "NAME", "lft_window_id" );
        columnInfo.put( "TYPE", "number" );
        columnInfo.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo );
        columnInfo = new HashMap();
        columnInfo.put( "NAME", "lft_company_id" );
        columnInfo.put( "TYPE", "number" );
        columnInfo.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo );
        columnInfo = new HashMap();
        columnInfo.put( "NAME", "lft_user_id" );
        columnInfo.put( "TYPE", "number" );
        columnInfo.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo );
        columnInfo = new HashMap();
        columnInfo.put( "NAME", "lft_module_moniker" );
        columnInfo.put( "TYPE", "varchar2" );
        columnInfo.put( "LENGTH", "256" );
        tableColumns.add( columnInfo );
        columnInfo = new HashMap();
        columnInfo.put( "NAME", "lft_module_state" );
        columnInfo.put( "TYPE", "varchar2" );
        columnInfo.put( "LENGTH", "1000" );
        tableColumns.add( columnInfo );
        columnInfo = new HashMap();
        // The maximized flag is typed char_str with an empty LENGTH, matching the plain char in
        // the create statement and the one-character limit in the bean.
        columnInfo.put( "NAME", "lft_window_maximized" );
        columnInfo.put( "TYPE", "char_str" );
        columnInfo.put( "LENGTH", "" );
        tableColumns.add( columnInfo );
        columnInfo = new HashMap();
        columnInfo.put( "NAME", "lft_window_prev" );
        columnInfo.put( "TYPE", "number" );
        columnInfo.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo );
        columnInfo = new HashMap();
        columnInfo.put( "NAME", "lft_window_next" );
        columnInfo.put( "TYPE", "number" );
        columnInfo.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo );
        // Constraint entries are keyed in upper case (LFT_0_PK, LFT_1_UK, LFT_2_UK), the form that
        // getIndexType and the other index lookups match against.
        indexInfo_tmp = new HashMap();
        indexInfo_tmp.put( "TYPE", "PRIMARY_KEY" );
        indexInfo_tmp.put( "DROP_STMT", "alter table tper_lft_leftnav drop \n     constraint lft_0_pk;" );
        indexInfo_tmp.put( "CREATE_STMT", "alter table tper_lft_leftnav add \n     constraint lft_0_pk\n         primary key (lft_window_id);" );
        indexInfo.put( "LFT_0_PK", indexInfo_tmp );
        indexInfo_tmp = new HashMap();
        indexInfo_tmp.put( "TYPE", "UNIQUE_KEY" );
        indexInfo_tmp.put( "DROP_STMT", "alter table tper_lft_leftnav drop \n     constraint lft_1_uk;" );
        // Together with lft_2_uk, this declares prev and next each unique per company and user, so
        // two rows of the same company and user cannot hold the same prev or the same next value.
        indexInfo_tmp.put( "CREATE_STMT", "alter table tper_lft_leftnav add \n     constraint lft_1_uk\n         unique (lft_company_id, lft_user_id, lft_window_prev);" );
        indexInfo.put( "LFT_1_UK", indexInfo_tmp );
        indexInfo_tmp = new HashMap();
        indexInfo_tmp.put( "TYPE", "UNIQUE_KEY" );
        indexInfo_tmp.put( "DROP_STMT", "alter table tper_lft_leftnav drop \n     constraint lft_2_uk;" );
        indexInfo_tmp.put( "CREATE_STMT", "alter table tper_lft_leftnav add \n     constraint lft_2_uk\n         unique (lft_company_id, lft_user_id, lft_window_next);" );
        indexInfo.put( "LFT_2_UK", indexInfo_tmp );
        tableInfo.put( "DROP_STMT", "\n drop table tper_lft_leftnav cascade constraints;" );
        tableInfo.put( "CREATE_STMT", "\n create table tper_lft_leftnav\n ( \n" +
          "     lft_window_id                 number(9, 0),\n" +
          "     lft_company_id                number(9, 0),\n" +
          "     lft_user_id                   number(9, 0),\n" +
          "     lft_module_moniker            varchar2(256),\n" +
          "     lft_module_state              varchar2(1000),\n" +
          "     lft_window_maximized          char,\n" +
          "     lft_window_prev               number(9, 0),\n" +
          "     lft_window_next               number(9, 0),\n" +
          "     constraint lft_0_pk\n" +
          "         primary key (lft_window_id),\n" +
          "     constraint lft_1_uk\n" +
          "         unique (lft_company_id, lft_user_id, lft_window_prev),\n" +
          "     constraint lft_2_uk\n" +
          "         unique (lft_company_id, lft_user_id, lft_window_next)\n ) {0}\n ;\n " );
        tableInfo.put( "SYNONYM_STMT", "\n drop synonym lft;\n create synonym lft for tper_lft_leftnav;\n \n " );
        // indexes and indexList each receive four names, with IPER_LFT_0 first in indexList; the
        // three constraint names reuse the keys already present in indexInfo.
        ArrayList index_tmp;
        index_tmp = new ArrayList();
        indexInfo_tmp = new HashMap();
        // Column names in these index lists are upper case, unlike the lower-case NAME values in
        // tableColumns.
        index_tmp.add( "LFT_COMPANY_ID" );
        index_tmp.add( "LFT_USER_ID" );
        indexes.put( "IPER_LFT_0", index_tmp );
        indexList.add( "IPER_LFT_0" );
        indexInfo_tmp.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexInfo_tmp.put( "DROP_STMT", "drop index iper_lft_0;" );
        indexInfo_tmp.put( "CREATE_STMT", "create index iper_lft_0 on tper_lft_leftnav (\n         lft_company_id,\n         lft_user_id\n )\n {0};" );
        indexInfo.put( "IPER_LFT_0", indexInfo_tmp );

        index_tmp = new ArrayList();
        index_tmp.add( "LFT_WINDOW_ID" );
        indexes.put( "LFT_0_PK", index_tmp );
        indexList.add( "LFT_0_PK" );

        index_tmp = new ArrayList();
        index_tmp.add( "LFT_COMPANY_ID" );
        index_tmp.add( "LFT_USER_ID" );
        index_tmp.add( "LFT_WINDOW_PREV" );
        indexes.put( "LFT_1_UK", index_tmp );
        indexList.add( "LFT_1_UK" );

        index_tmp = new ArrayList();
        index_tmp.add( "LFT_COMPANY_ID" );
        index_tmp.add( "LFT_USER_ID" );
        index_tmp.add( "LFT_WINDOW_NEXT" );
        indexes.put( "LFT_2_UK", index_tmp );
        indexList.add( "LFT_2_UK" );
    }

    /* Default Values */
    public static int WINDOW_ID_DEFAULT_VALUE = -1;
    /**
     * processRecord substitutes these when a column is NULL; they equal the bean's initFields
     * sentinels, and because they are not final, changing one changes how later reads map NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static String MODULE_MONIKER_DEFAULT_VALUE = "";
    public static String MODULE_STATE_DEFAULT_VALUE = "";
    public static String WINDOW_MAXIMIZED_DEFAULT_VALUE = "";
    public static int WINDOW_PREV_DEFAULT_VALUE = -1;
    public static int WINDOW_NEXT_DEFAULT_VALUE = -1;

    /**
     * Gives the instance the typed empty array that process needs for toArray.
     */
    private void initFields( ) {
        _arrayTypeObj = GenPerLftLeftnav.EMPTY_ARRAY;
    }

    public GenPerLftLeftnavTable( ) {
        initFields( );
    }
}
