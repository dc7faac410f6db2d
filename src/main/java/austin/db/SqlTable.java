/*
 * Wraps one database table, given a context, a name and a CREATE statement template, and runs
 * create and drop for it through the context's DB context. The constructor fills the name into the
 * template once, so every create runs the same statement. create can drop and retry once when the
 * first attempt fails, and drop can either rethrow or report failure as false. Two nested TestCase
 * classes exercise it: one checks the order of create and drop inside a transaction, the other
 * round-trips character values through exact and LIKE queries.
 */
package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;

import junit.framework.TestCase;

public class SqlTable extends SqlEntity {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/SqlTable.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * Set once in the static block below, named after the class that class$ resolves.
     */
    private static Logger logger;


    /**
     * Public and not final, so it can be replaced after construction; create and drop read it on
     * each call.
     */
    public AustinContext _ctx;

    private String _createSql;
    private String _tableName;

    static Class sqlTableClass;

    static {

        // Resolves through class$ only while the cached class is still null.
        Class C = sqlTableClass;
        if( null == C ) {
            // Loading the array type name with arrAsking false makes class$ return its component
            // type, so C becomes SqlTable's own Class.
            C = sqlTableClass = class$( "[Laustin.db.SqlTable;" , false );
        }
        logger = Logger.getLogger( C.getName() );

    } // end of static block

    public String getName() {
        return _tableName;
    }

    /**
     * Without the flag, a failure is logged and rethrown. With it, the table is dropped (a failed
     * drop throws) and the same statement runs once more; a failure there is logged against the
     * first exception, but the second one is thrown. Only AustinException is caught.
     */
    public void create( boolean replaceFirstIfExist ) throws AustinException {
        if( null == _tableName ) {
            throw new AustinException( "tableName not set!" + this );
        }


        // {0} gets the table name and {1} the flag as text, e.g. "Coundn't create table [T]
        // [createOrReplace: true]".
        String errMsg = "Coundn't create table [{0}] [createOrReplace: {1}]";
        try {
            _ctx.getDBContext().executeUpdate( _createSql );
        } catch( AustinException ex1 ) {
            if( replaceFirstIfExist ) {
                logger.warn( "Error trying to creating table [" + _tableName + "] without having dropped it first" , ex1 );
                try {
                    // try to drop and then recreate
                    drop();
                    _ctx.getDBContext().executeUpdate( _createSql );
                } catch( AustinException ex2 ) {
                    // still failed to create it
                    logger.error( MessageFormat.format( errMsg , getName() ,
                                    "" + replaceFirstIfExist ) , ex1 );
                    throw ex2;
                }
            } else {
                logger.error( MessageFormat.format( errMsg , getName() , "" +
                        replaceFirstIfExist ) , ex1 );
                throw ex1;

            }
        }
    } // create

    /**
     * Strict form: any failure is logged and thrown.
     */
    public boolean drop() throws AustinException {
        return drop( false );
    }

    /**
     * 
     * @param noFail
     *            if true a failed drop doesn't throw an exception
     * @return true if the table was dropped
     */
    public boolean drop( boolean noFail ) throws AustinException {
        if( null == _tableName ) {
            throw new AustinException( "tableName not set!" + this );
        }
        try {
            // CASCADE CONSTRAINTS also drops foreign keys in other tables that refer to this one,
            // so those references do not block the drop.
            String dropTblSql = "DROP TABLE " + _tableName + " CASCADE CONSTRAINTS";
            _ctx.getDBContext().executeUpdate( dropTblSql );
            return true;
        } catch( AustinException ex ) {
            // With noFail the exception is swallowed without logging, so a missing table just
            // yields false; tearDown relies on this.
            if( noFail ) { // failed, and we do not throw it
                return false;
            }
            // we cannot drop it and have no fail
            logger.error( "Coundn't drop table" , ex );
            throw ex;
        }
    } // drop

    public AustinContext getContext() {
        return _ctx;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append( "[[id: " ).append( super.toString() ).append( "]\n" ).append(
                        "[_tableName: " ).append( _tableName ).append( "]\n" ).append(
                        "[_createSql: " ).append( _createSql ).append( "]" ).append(
                        "]" );
        return sb.toString();
    }


    /**
     * All three arguments are required; the message prints each one so the null is visible.
     */
    public SqlTable( AustinContext ctx , String tableName , String createSql ) {
        if( null == ctx || null == tableName || null == createSql ) {
            throw new IllegalArgumentException(
                    "[ctx:" + ctx + "][tableName:" + tableName + "] [createSql" + createSql + ']' );
        }

        this._ctx = ctx;
        this._tableName = tableName;
        // MessageFormat replaces {0} with the name, e.g. "create table {0} (key varchar2(10))"
        // with "testsqlstring" gives "create table testsqlstring (key varchar2(10))"; single
        // quotes in the template are MessageFormat quote characters and must be doubled to appear
        // literally.
        this._createSql = MessageFormat.format( createSql , tableName );
    } // SqlTable

    /*
     * helper for the class
     */
    static Class class$( String className , boolean arrAsking ) {
        // Any ClassNotFoundException is turned into a NoClassDefFoundError carrying the same
        // message.
        try {
            Class C = Class.forName( className );
            // With arrAsking false, the loaded class is taken to be an array type and its element
            // type is returned; for a non-array class getComponentType returns null.
            if( !arrAsking ) {
                C = C.getComponentType();
            }
            return C;
        } catch( ClassNotFoundException ex ) {
            String msg = ex.getMessage();
            throw new java.lang.NoClassDefFoundError( msg );
        }
    } // class$( String )

    /**
     * Each test builds a fresh SqlTable from the fixed name and create SQL set up by initFields.
     */
    public static class UnitTest01 extends TestCase  {
        private AustinContext _ctx;


        private String _tableName;

        private String _createSql;


        /**
         * The work of each test runs in one transaction opened here.
         */
        public void setUp() {
            _ctx = new AustinContext();
        	_ctx.getDBContext().useTransaction();
        }

        /**
         * Rolls back, then drops with noFail, so the table is removed if it exists and no error is
         * raised if it does not.
         */
        public void tearDown() {
        	_ctx.getDBContext().rollback();
            
            SqlTable table = new SqlTable( _ctx , _tableName , _createSql );
            try {
                table.drop( true );
            } catch( AustinException ex ) {
                fail( ""+ex );
            }

        }

        /**
         * A second drop must succeed only in its lenient form: drop(true) on the missing table
         * must not throw, while a plain drop must.
         */
        public void testDrop() {
            SqlTable table = new SqlTable( _ctx , _tableName , _createSql );
            try {
                table.create();
                table.drop();
                // drop again -> no failing
                table.drop( true );
                try {
                    table.drop();
                    fail( "drop non existant table and no exception was thrown" );
                } catch( AustinException ex1 ) {
                    // ok
                }
            } catch( AustinException ex ) {
                fail( ""+ex );
            }
        }

        /**
         * Order matters: create, create(true) over the existing table, drop, create again, then a
         * plain create on the existing table, which must throw.
         */
        public void testCreate() {
            SqlTable table = new SqlTable( _ctx , _tableName , _createSql );
            try {
                table.create();
                table.create( true );
                table.drop();
                table.create();
                try {
                    table.create();
                    fail( "created table 2x  and no exception was thrown" );
                } catch( AustinException ex1 ) {
                    // ok
                }

            } catch( AustinException ex ) {
                fail( ""+ex );
            }
        }

        /**
         * Called from the constructor, so the fields are ready before setUp and tearDown, which
         * build tables from them.
         */
        private final void initFields()        {
            _tableName = "my_temp_table";

            // The SqlTable constructor fills in {0}. A TABLESPACE clause is added only when the
            // tablespace setting reads "true" (any case), which is the default when unset; the
            // tablespace name falls back to the constant padded with spaces.
            _createSql = 
                    "\n CREATE TABLE {0}" + "\n ( " + "\n   ITT_PRIMARY_KEY               VARCHAR2(300)  NOT NULL, " + "\n   ITT_DELETED                   NUMBER(1, 0)   NOT NULL, " + "\n   ITT_MOVE_ICM                  NUMBER(1, 0)   NOT NULL, " + "\n   ITT_SEQ                       NUMBER(9, 0)   NOT NULL " + "\n ) " + (
                    ("true".equalsIgnoreCase( 
                    Configuration.getValue( Const.CONFIGURATION_USE_TABLESPACES_STRING , "true" ) )) ? ("\n TABLESPACE " + Configuration.getValue( Const.CONFIGURATION_DEFAULT_TABLE_TABLESPACE_STRING , " " + Const.DEFAULT_TABLE_TABLESPACE + ' ' ) )   : ( "" ) ) + "\n NOLOGGING " 
					;
        }

        public UnitTest01( String s ) {
            super( s );
            initFields();
        }

    } // end of UnitTest01
    /**
     * For a given character the db table should be able to store it and retrieve
     * it with sql-like and sql-exact.
     */
    public static class UnitTest02 extends TestCase {
        /**
         * Created in the constructor through initFields; there is no setUp, so one context serves
         * the whole test.
         */
        private AustinContext _ctx;

        public void testSqlString() throws Exception {
            SqlTable st = new SqlTable( _ctx , "testsqlstring" , "create table {0} (key varchar2(10))"
                    );
            // create(true), so a table left from an earlier run is dropped and recreated.
            st.create( true );

            Statement s = _ctx.getDBContext().getConnection().createStatement();
            // Covers every char value from 0 up to, but not including, Character.MAX_VALUE; each
            // pass inserts one more row, so rows accumulate.
            for( int i = 0 ; i < Character.MAX_VALUE ; ++i ) {
                char c = (char)i;
                // Progress line every 1024 characters, e.g. at 0, 1024, 2048.
                if( i % 1024 == 0 ) {
                    System.err.println( "> " + i );
                }
                // Insert and lookup escape the character the same way, so the exact match only
                // finds the row if escaping keeps the stored value equal to the input.
                s.executeUpdate( "insert into testsqlstring values('" + StringUtils.escapeSqlExact( ""+c )+ "')"
                        );
                ResultSet rs = s.executeQuery( "select * from testsqlstring where key = '" +
                        StringUtils.escapeSqlExact( ""+c ) + '\''
                        );
                assertTrue( "insertion/retrival of character [" + c + '(' + i + ")] failed" , rs.next() );
                char retrievedChar = rs.getString( 1 ).charAt( 0 );
                assertTrue( "character retrieved [" + retrievedChar + '(' + (int)retrievedChar + ")] not the same as inserted[" + c + '(' + i + ")]  for SqlExact" , c == retrievedChar );
                rs.close();

                // '/' is declared as the LIKE escape, so the input is escaped against it and its
                // characters are matched as literals.
                rs = s.executeQuery( "select * from testsqlstring where key like '" +
                        StringUtils.escapeSqlLike( ""+c , '/' )+ "' escape '/'"
                        );
                assertTrue( "like query for character [" + c + '(' + i + ")] failed" , rs.next() );
                retrievedChar = rs.getString( 1 ).charAt( 0 );
                // Exactly one row may match; because earlier characters stay in the table, a
                // pattern matching more than the one character would return extra rows.
                assertTrue( "like query for character [" + c + '(' + i + ")] failed" , !rs.next() );
                assertTrue( "character retrieved [" + retrievedChar + '(' + (int)retrievedChar + ")] not the same as inserted[" + c + '(' + i + ")]  for SqlLike" , c == retrievedChar );
                rs.close();
            }
            st.drop();
        }

        private final void initFields()        {
            _ctx = new AustinContext();
        }

        public UnitTest02( String s ) {
            super( s );
            initFields();
        }

    }  // end of UnitTest02

} // end of SqlTable
