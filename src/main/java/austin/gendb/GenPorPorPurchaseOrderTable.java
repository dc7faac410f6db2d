/*
 * Maps rows of the tpor_por_purchase_order table to GenPorPorPurchaseOrder objects and writes
 * those objects back. It also holds the table's DDL and index descriptions. The static initializer
 * fills the shared static maps and lists, and the IGenDBTable getters read them. Reads build a
 * query from the context's DB context and hand the rows to the one shared instance from inst();
 * its process method walks the result set and calls processRecord for each row. Writes copy object
 * fields into separate int and String parameter arrays and run a named statement through
 * executeUpdate, and most of them treat zero affected rows as a failure.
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
import java.util.Date;
import java.util.HashMap;

public class GenPorPorPurchaseOrderTable implements IRsProcessor, IGenDBTable
{
    /**
     * Set in the static block only after initTableClass has run, because the logger name comes
     * from tableClass.getName().
     */
    private static Logger logger;

    /**
     * Maps each index name to an ArrayList of upper-case column names; addIndexInfo fills it.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Holds the index names in the order addIndexInfo added them, IPOR_POR_0 through IPOR_POR_2.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one HashMap per column with NAME, TYPE and LENGTH keys. The list follows the same
     * column order as the positions 1 to 8 that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the table-level SQL text under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Created during class initialization, before the static block below runs. Its constructor
     * needs only GenPorPorPurchaseOrder.EMPTY_ARRAY, not the metadata that block fills.
     */
    private static GenPorPorPurchaseOrderTable _inst =
        new GenPorPorPurchaseOrderTable();

    /**
     * Static initializers run in textual order, so the maps and lists above already exist when
     * this block fills them. initTableClass must run before the logger lookup, which dereferences
     * tableClass.
     */
    static
    {
        initTableClass();
        logger = Logger.getLogger( GenPorPorPurchaseOrderTable.tableClass.getName() );
        addColumns();
        addTableInfo();
        addIndexInfo();
    }

    /**
     * processRecord uses these values in place of SQL NULL and reads them at call time. They are
     * assigned after the static block, which never reads them. They are public and not final, so
     * changing one changes every later mapped row.
     */
    public static int SUP_COMPANY_ID_DEFAULT_VALUE = -1;
    public static int MKT_COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CUSTOMER_ORG_ID_DEFAULT_VALUE = -1;
    public static int PO_ID_DEFAULT_VALUE = -1;
    public static String PO_NUMBER_DEFAULT_VALUE = "";
    public static String DESCRIPTION_DEFAULT_VALUE = "";
    public static Date ORDER_DATE_DEFAULT_VALUE = null;
    public static String STATUS_DEFAULT_VALUE = "";


    public String getTableName()
    {
        return "tpor_por_purchase_order";
    }

    public ArrayList getColumns()
    {
        return GenPorPorPurchaseOrderTable.tableColumns;
    }

    public HashMap getIndexes()
    {
        return GenPorPorPurchaseOrderTable.indexes;
    }

    public ArrayList getIndexList()
    {
        return GenPorPorPurchaseOrderTable.indexList;
    }

    /**
     * Returns the TYPE string stored by addIndexInfo, or null when the name is not a registered
     * key. Keys are exact strings such as "IPOR_POR_0".
     */
    public String getIndexType( String indexName )
    {
        String retVal = null;
        HashMap tempHash = (HashMap)GenPorPorPurchaseOrderTable.indexInfo.get( indexName );
        if( tempHash != null )
        {
            retVal = (String)tempHash.get( "TYPE" );
        }
        return retVal;
    }

    /**
     * Only UNIQUE_INDEX or UNIQUE_KEY count as unique. Every index registered in addIndexInfo is
     * NON_UNIQUE_INDEX, and an unknown name gives a null type, so in both cases the result is
     * false.
     */
    public boolean isIndexUnique( String indexName )
    {
        String type = getIndexType( indexName );
        boolean retVal = false;
        if( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ) )
        {
            retVal = true;
        }
        return retVal;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes the shared static
     * metadata. Gives null for an unknown name.
     */
    public ArrayList getIndexColumns( String indexName )
    {
        return (ArrayList)getIndexes().get( indexName );
    }



    /**
     * Returns the text put in by addTableInfo, or null if the key is absent.
     */
    public String getDropSql()
    {
        String retVal = null;
        if( GenPorPorPurchaseOrderTable.tableInfo != null )
        {
            retVal = (String)GenPorPorPurchaseOrderTable.tableInfo.get( "DROP_STMT" );
        }
        return retVal;
    }

    public String getCreateSql()
    {
        String retVal = null;
        if( GenPorPorPurchaseOrderTable.tableInfo != null )
        {
            retVal = (String)GenPorPorPurchaseOrderTable.tableInfo.get( "CREATE_STMT" );
        }
        return retVal;
    }

    /**
     * The stored text drops the synonym por and then creates it again for this table.
     */
    public String getSynonymSql()
    {
        String retVal = null;
        if( GenPorPorPurchaseOrderTable.tableInfo != null )
        {
            retVal = (String)GenPorPorPurchaseOrderTable.tableInfo.get( "SYNONYM_STMT" );
        }
        return retVal;
    }

    /**
     * Returns null when the index name is not registered.
     */
    public String getIndexDropSql( String indexName )
    {
        String retVal = null;
        HashMap tempHash = (HashMap)GenPorPorPurchaseOrderTable.indexInfo.get( indexName );
        if( tempHash != null )
        {
            retVal = (String)tempHash.get( "DROP_STMT" );
        }
        return retVal;
    }

    /**
     * Returns null when the index name is not registered. The stored text ends with a literal {0}
     * token.
     */
    public String getIndexCreateSql( String indexName )
    {
        String retVal = null;
        HashMap tempHash = (HashMap)GenPorPorPurchaseOrderTable.indexInfo.get( indexName );
        if( tempHash != null )
        {
            retVal = (String)tempHash.get( "CREATE_STMT" );
        }
        return retVal;
    }

    /**
     * Every query helper below passes this single instance, so process and processRecord hold no
     * per-call state in fields.
     */
    public static IRsProcessor inst()
    {
        return GenPorPorPurchaseOrderTable._inst;
    }

    /**
     * Turns every row into an object. An empty result set gives an empty array, not null. Passing
     * _arrayTypeObj, an empty GenPorPorPurchaseOrder[], to toArray produces a typed array, which
     * is why callers can cast the result to GenPorPorPurchaseOrder[].
     */
    public Object process( AustinContext context, ResultSet rsToProcess ) throws AustinException, SQLException
    {
        ArrayList newArray = new ArrayList();
        Object[] retVal = null;
        int numRecords = 0;
        // The begin and end calls use the same label, so the row loop is timed as one iteration in
        // the performance log.
        context.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );
        while( rsToProcess.next() )
        {
            numRecords++;
            // A null record is left out of the array but is still counted in numRecords.
            GenPorPorPurchaseOrder impl = processRecord( context, rsToProcess );
            if( impl != null )
            {
                newArray.add( impl );
            }
        }
        retVal = newArray.toArray( this._arrayTypeObj );
        context.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );
        return retVal;
    }

    /**
     * Reads the current row by position 1 to 8, so the query's select list must keep this order:
     * supplier, market, customer, PO id, PO number, description, order date, status. Each NULL is
     * replaced by the matching *_DEFAULT_VALUE field.
     */
    public GenPorPorPurchaseOrder processRecord( AustinContext context, ResultSet rsToProcess ) throws AustinException, SQLException
    {
        int tempInt = 0;
        String tempString = null;

        // getInt returns 0 for SQL NULL, so wasNull tells a NULL apart from a stored 0. A NULL
        // becomes -1, while a real 0 stays 0. Testing tempInt first skips the wasNull call for
        // nonzero values.
        tempInt = rsToProcess.getInt( 1 );
        if( tempInt == 0 && rsToProcess.wasNull() )
        {
            tempInt = GenPorPorPurchaseOrderTable.SUP_COMPANY_ID_DEFAULT_VALUE;
        }

        int iSUP_COMPANY_ID = tempInt;


        tempInt = rsToProcess.getInt( 2 );
        if( tempInt == 0 && rsToProcess.wasNull() )
        {
            tempInt = GenPorPorPurchaseOrderTable.MKT_COMPANY_ID_DEFAULT_VALUE;
        }

        int iMKT_COMPANY_ID = tempInt;


        tempInt = rsToProcess.getInt( 3 );
        if( tempInt == 0 && rsToProcess.wasNull() )
        {
            tempInt = GenPorPorPurchaseOrderTable.CUSTOMER_ORG_ID_DEFAULT_VALUE;
        }

        int iCUSTOMER_ORG_ID = tempInt;


        tempInt = rsToProcess.getInt( 4 );
        if( tempInt == 0 && rsToProcess.wasNull() )
        {
            tempInt = GenPorPorPurchaseOrderTable.PO_ID_DEFAULT_VALUE;
        }

        int iPO_ID = tempInt;


        // getString already returns null for SQL NULL, so no wasNull check is needed for the
        // string columns.
        tempString = rsToProcess.getString( 5 );
        if( tempString == null )
        {
            tempString = GenPorPorPurchaseOrderTable.PO_NUMBER_DEFAULT_VALUE;
        }

        String iPO_NUMBER = tempString;


        tempString = rsToProcess.getString( 6 );
        if( tempString == null )
        {
            tempString = GenPorPorPurchaseOrderTable.DESCRIPTION_DEFAULT_VALUE;
        }

        String iDESCRIPTION = tempString;


        // The date is fetched as text and parsed by the context's date helper. A NULL column
        // becomes ORDER_DATE_DEFAULT_VALUE, which is null, so the object's order date can be null.
        Date iORDER_DATE = null;
        tempString = rsToProcess.getString( 7 );
        if( tempString == null )
        {
            iORDER_DATE = GenPorPorPurchaseOrderTable.ORDER_DATE_DEFAULT_VALUE;
        }
        else
        {
            iORDER_DATE = context.getDateContext().dateFromDB( "" + tempString );
        }


        tempString = rsToProcess.getString( 8 );
        if( tempString == null )
        {
            tempString = GenPorPorPurchaseOrderTable.STATUS_DEFAULT_VALUE;
        }

        String iSTATUS = tempString;

        GenPorPorPurchaseOrder newImpl = new GenPorPorPurchaseOrder(         iSUP_COMPANY_ID,
        iMKT_COMPANY_ID,
        iCUSTOMER_ORG_ID,
        iPO_ID,
        iPO_NUMBER,
        iDESCRIPTION,
        iORDER_DATE,
        iSTATUS);
        return newImpl;
    }

    /**
     * Passes whereClause unchanged to newQuery and maps the rows with the shared processor. The
     * cast works because process returns a GenPorPorPurchaseOrder[].
     */
    public static GenPorPorPurchaseOrder[] execDynQuery( AustinContext context, String whereClause ) throws AustinException
    {
        IQuery query = context.getDBContext().newQuery( whereClause );
        IRsProcessor processor = GenPorPorPurchaseOrderTable.inst();
        return ( GenPorPorPurchaseOrder[] )query.execute( processor );
    }

    /**
     * Binds three ints and four strings; the PO id is not among them, unlike in insertAll. If no
     * row is affected, it throws with the same message it passed to executeUpdate.
     */
    public static int insert( AustinContext context, GenPorPorPurchaseOrder impl ) throws AustinException
    {
        int retVal = 0;
        String errMsg = "Failed to insert 'GenPorPorPurchaseOrder' object.";


        int[] intParams = new int[3];
        intParams[0] = impl.getSupCompanyId();
        intParams[1] = impl.getMktCompanyId();
        intParams[2] = impl.getCustomerOrgId();

        String[] stringParams = new String[4];
        stringParams[0] = impl.getPoNumber();
        stringParams[1] = impl.getDescription();
        // The order date goes to the database as a formatted string from the context's date
        // helper, not as a Date object.
        stringParams[2] = context.getDateContext().formatJava4DBDateTime( impl.getOrderDate() );
        stringParams[3] = impl.getStatus();

        retVal = context.getDBContext().executeUpdate( QueryXML.GEN_POR_POR_PURCHASE_ORDER_INSERT, intParams, stringParams, errMsg );
        if( retVal == 0 )
        {
            throw new AustinException( errMsg );
        }
        return retVal;
    }

    /**
     * Works like insert but also binds the object's PO id as the fourth int, so the stored row
     * carries the id the caller set.
     */
    public static int insertAll( AustinContext context, GenPorPorPurchaseOrder impl ) throws AustinException
    {
        int retVal = 0;
        String errMsg = "Failed to insert 'GenPorPorPurchaseOrder' object using insertAll().";


        int[] intParams = new int[4];
        intParams[0] = impl.getSupCompanyId();
        intParams[1] = impl.getMktCompanyId();
        intParams[2] = impl.getCustomerOrgId();
        intParams[3] = impl.getPoId();

        String[] stringParams = new String[4];
        stringParams[0] = impl.getPoNumber();
        stringParams[1] = impl.getDescription();
        stringParams[2] = context.getDateContext().formatJava4DBDateTime( impl.getOrderDate() );
        stringParams[3] = impl.getStatus();

        retVal = context.getDBContext().executeUpdate( QueryXML.GEN_POR_POR_PURCHASE_ORDER_INSERTALL, intParams, stringParams, errMsg );
        if( retVal == 0 )
        {
            throw new AustinException( errMsg );
        }
        return retVal;
    }

    /**
     * Runs the sequence query with no parameters and reads one int column through Int1DProcessor.
     * Any result other than exactly one value throws, an empty result included.
     */
    public static int getSequence( AustinContext context ) throws AustinException
    {
        int retVal = 0;
        String errMsg = "Failed to get sequence for 'GenPorPorPurchaseOrder'";
        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_POR_POR_PURCHASE_ORDER_GETSEQUENCE, null, null );
        query.setErrMsg( errMsg );
        IRsProcessor processor = Int1DProcessor.inst();
        int[] casted = null;

        casted = ( int[] )query.execute( processor );
        // With zero rows casted.length is 0, and with two rows it is 2; both reach the exception.
        if( casted.length == 1 )
        {
            retVal = casted[0];
        }
        else
        {
            throw new AustinException( errMsg );
        }
        return retVal;
    }

    /**
     * Returns the number of rows removed. Zero is returned as a normal result here, unlike in the
     * insert and update helpers.
     */
    public static int delByCompany( AustinContext context, int int1 ) throws AustinException
    {
        int retVal = 0;
        String errMsg = "Failed to execute 'delByCompany' on 'GenPorPorPurchaseOrder'.";


        int[] intParams = new int[1];
        intParams[0] = int1;

        String[] stringParams = null;
        retVal = context.getDBContext().executeUpdate( QueryXML.GEN_POR_POR_PURCHASE_ORDER_DELBYCOMPANY, intParams, stringParams, errMsg );
        return retVal;
    }

    /**
     * Binds int1 and then int2 as the two int parameters; a result of zero rows does not throw.
     */
    public static int delByIdCompany( AustinContext context, int int1, int int2 ) throws AustinException
    {
        int retVal = 0;
        String errMsg = "Failed to execute 'delByIdCompany' on 'GenPorPorPurchaseOrder'.";


        int[] intParams = new int[2];
        intParams[0] = int1;
        intParams[1] = int2;

        String[] stringParams = null;
        retVal = context.getDBContext().executeUpdate( QueryXML.GEN_POR_POR_PURCHASE_ORDER_DELBYIDCOMPANY, intParams, stringParams, errMsg );
        return retVal;
    }

    /**
     * Returns every matching row and does not check for more than one. No match gives an empty
     * array.
     */
    public static GenPorPorPurchaseOrder[] getById( AustinContext context, int int1 ) throws AustinException
    {

        int[] intParams = new int[1];
        intParams[0] = int1;

        String[] stringParams = null;

        GenPorPorPurchaseOrder[] retVal = null;
        String errMsg = "Failed to execute 'getById' on 'GenPorPorPurchaseOrder'.";
        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_POR_POR_PURCHASE_ORDER_GETBYID, intParams, stringParams );
        query.setErrMsg( errMsg );
        IRsProcessor processor = GenPorPorPurchaseOrderTable.inst();
        retVal = ( GenPorPorPurchaseOrder[] )query.execute( processor );
        return retVal;
    }

    /**
     * Expects at most one row. With two matches it throws "Too many values...", with one it
     * returns that object, and with none it returns null.
     */
    public static GenPorPorPurchaseOrder getByIdCompany( AustinContext context, int int1, int int2 ) throws AustinException
    {

        int[] intParams = new int[2];
        intParams[0] = int1;
        intParams[1] = int2;

        String[] stringParams = null;

        GenPorPorPurchaseOrder[] retAr = null;
        GenPorPorPurchaseOrder retVal = null;
        String errMsg = "Failed to execute 'getByIdCompany' on 'GenPorPorPurchaseOrder'.";
        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_POR_POR_PURCHASE_ORDER_GETBYIDCOMPANY, intParams, stringParams );
        query.setErrMsg( errMsg );
        IRsProcessor processor = GenPorPorPurchaseOrderTable.inst();
        retAr = ( GenPorPorPurchaseOrder[] )query.execute( processor );

        if( retAr.length > 1 )
        {
            throw new AustinException( "Too many values returned by GenPorPorPurchaseOrder.getByIdCompany(...)." );
        }
        else if( retAr.length == 1 )
        {
            retVal = retAr[0];
        }
        else
        {
            retVal = null;
        }
        return retVal;
    }

    /**
     * The String goes in its own array, apart from the two ints. How the two arrays fill the
     * placeholders is set by the query behind this key.
     */
    public static GenPorPorPurchaseOrder getByPoMktCompany( AustinContext context, String string1, int int1, int int2 ) throws AustinException
    {

        int[] intParams = new int[2];
        intParams[0] = int1;
        intParams[1] = int2;

        String[] stringParams = new String[1];
        stringParams[0] = string1;

        GenPorPorPurchaseOrder[] retAr = null;
        GenPorPorPurchaseOrder retVal = null;
        String errMsg = "Failed to execute 'getByPoMktCompany' on 'GenPorPorPurchaseOrder'.";
        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_POR_POR_PURCHASE_ORDER_GETBYPOMKTCOMPANY, intParams, stringParams );
        query.setErrMsg( errMsg );
        IRsProcessor processor = GenPorPorPurchaseOrderTable.inst();
        retAr = ( GenPorPorPurchaseOrder[] )query.execute( processor );

        if( retAr.length > 1 )
        {
            throw new AustinException( "Too many values returned by GenPorPorPurchaseOrder.getByPoMktCompany(...)." );
        }
        else if( retAr.length == 1 )
        {
            retVal = retAr[0];
        }
        else
        {
            retVal = null;
        }
        return retVal;
    }

    /**
     * Binds only the PO id and the status, while updateStatus also binds the supplier company id.
     * Zero rows updated throws.
     */
    public static int porUpdStatus( AustinContext context, GenPorPorPurchaseOrder impl ) throws AustinException
    {
        int retVal = 0;
        String errMsg = "Failed to execute 'porUpdStatus' on 'GenPorPorPurchaseOrder'.";


        int[] intParams = new int[1];
        intParams[0] = impl.getPoId();

        String[] stringParams = new String[1];
        stringParams[0] = impl.getStatus();

        retVal = context.getDBContext().executeUpdate( QueryXML.GEN_POR_POR_PURCHASE_ORDER_PORUPDSTATUS, intParams, stringParams, errMsg );
        if( retVal == 0 )
        {
            throw new AustinException( errMsg );
        }
        return retVal;
    }

    /**
     * The int order here (market, customer, PO id, supplier) differs from insert's and must match
     * the statement stored under the UPDATE key. Zero rows updated throws.
     */
    public static int update( AustinContext context, GenPorPorPurchaseOrder impl ) throws AustinException
    {
        int retVal = 0;
        String errMsg = "Failed to execute 'update' on 'GenPorPorPurchaseOrder'.";


        int[] intParams = new int[4];
        intParams[0] = impl.getMktCompanyId();
        intParams[1] = impl.getCustomerOrgId();
        intParams[2] = impl.getPoId();
        intParams[3] = impl.getSupCompanyId();

        String[] stringParams = new String[4];
        stringParams[0] = impl.getPoNumber();
        stringParams[1] = impl.getDescription();
        stringParams[2] = context.getDateContext().formatJava4DBDateTime( impl.getOrderDate() );
        stringParams[3] = impl.getStatus();

        retVal = context.getDBContext().executeUpdate( QueryXML.GEN_POR_POR_PURCHASE_ORDER_UPDATE, intParams, stringParams, errMsg );
        if( retVal == 0 )
        {
            throw new AustinException( errMsg );
        }
        return retVal;
    }

    /**
     * Matches on the PO id and the supplier company id, in that order, and sets only the status.
     * Zero rows updated throws.
     */
    public static int updateStatus( AustinContext context, GenPorPorPurchaseOrder impl ) throws AustinException
    {
        int retVal = 0;
        String errMsg = "Failed to execute 'updateStatus' on 'GenPorPorPurchaseOrder'.";


        int[] intParams = new int[2];
        intParams[0] = impl.getPoId();
        intParams[1] = impl.getSupCompanyId();

        String[] stringParams = new String[1];
        stringParams[0] = impl.getStatus();

        retVal = context.getDBContext().executeUpdate( QueryXML.GEN_POR_POR_PURCHASE_ORDER_UPDATESTATUS, intParams, stringParams, errMsg );
        if( retVal == 0 )
        {
            throw new AustinException( errMsg );
        }
        return retVal;
    }

    /**
     * The empty typed array that process passes to toArray; init sets it in the constructor.
     */
    private Object[] _arrayTypeObj;
    /**
     * Has no initializer, so later field initialization does not reset the value the static block
     * sets through initTableClass.
     */
    static Class tableClass;

    /**
     * Class.forName on an array name of the form "[L...;" loads the array class. With isArray
     * false, getComponentType returns that array's element class instead. A missing class is
     * rethrown as NoClassDefFoundError with the original message.
     */
    static Class loadClass( String className, boolean isArray )
    {
        try
        {
            Class c = Class.forName( className );
            if( !isArray )
            {
                c = c.getComponentType();
            }
            return c;
        }
        catch( ClassNotFoundException cnfe )
        {
            String msg = cnfe.getMessage();
            throw new NoClassDefFoundError( msg );
        }
    }

    private final void init()
    {
        this._arrayTypeObj = GenPorPorPurchaseOrder.EMPTY_ARRAY;
    }

    public GenPorPorPurchaseOrderTable()
    {
        init();
    }

    private static void initTableClass()
    {
        if( tableClass == null )
        {
            // With isArray false, this array descriptor yields the GenPorPorPurchaseOrderTable
            // class itself.
            tableClass = loadClass("[Laustin.gendb.GenPorPorPurchaseOrderTable;", false);
        }
    }

    /**
     * TYPE holds the database type name. LENGTH holds precision and scale, such as "9, 0", for
     * number columns and the size for varchar2 columns; it is empty for date and char_str.
     */
    private static void addColumns()
    {
        HashMap nextColumn;

        nextColumn = new HashMap();
        nextColumn.put( "NAME", "por_sup_company_id" );
        nextColumn.put( "TYPE", "number" );
        nextColumn.put( "LENGTH", "9, 0" );
        GenPorPorPurchaseOrderTable.tableColumns.add( nextColumn );

        nextColumn = new HashMap();
        nextColumn.put( "NAME", "por_mkt_company_id" );
        nextColumn.put( "TYPE", "number" );
        nextColumn.put( "LENGTH", "9, 0" );
        GenPorPorPurchaseOrderTable.tableColumns.add( nextColumn );

        nextColumn = new HashMap();
        nextColumn.put( "NAME", "por_customer_org_id" );
        nextColumn.put( "TYPE", "number" );
        nextColumn.put( "LENGTH", "9, 0" );
        GenPorPorPurchaseOrderTable.tableColumns.add( nextColumn );

        nextColumn = new HashMap();
        nextColumn.put( "NAME", "por_po_id" );
        nextColumn.put( "TYPE", "number" );
        nextColumn.put( "LENGTH", "9, 0" );
        GenPorPorPurchaseOrderTable.tableColumns.add( nextColumn );

        nextColumn = new HashMap();
        nextColumn.put( "NAME", "por_po_number" );
        nextColumn.put( "TYPE", "varchar2" );
        nextColumn.put( "LENGTH", "2000" );
        GenPorPorPurchaseOrderTable.tableColumns.add( nextColumn );

        nextColumn = new HashMap();
        nextColumn.put( "NAME", "por_description" );
        nextColumn.put( "TYPE", "varchar2" );
        nextColumn.put( "LENGTH", "2000" );
        GenPorPorPurchaseOrderTable.tableColumns.add( nextColumn );

        nextColumn = new HashMap();
        nextColumn.put( "NAME", "por_order_date" );
        nextColumn.put( "TYPE", "date" );
        nextColumn.put( "LENGTH", "" );
        GenPorPorPurchaseOrderTable.tableColumns.add( nextColumn );

        nextColumn = new HashMap();
        nextColumn.put( "NAME", "por_status" );
        nextColumn.put( "TYPE", "char_str" );
        nextColumn.put( "LENGTH", "" );
        GenPorPorPurchaseOrderTable.tableColumns.add( nextColumn );

    }

    /**
     * CREATE_STMT keeps a literal {0} token after the closing parenthesis. The status column is
     * declared char there, while tableColumns records its type as char_str.
     */
    private static void addTableInfo()
    {
        GenPorPorPurchaseOrderTable.tableInfo.put( "DROP_STMT",
        "\n drop table tpor_por_purchase_order cascade constraints;" );

        GenPorPorPurchaseOrderTable.tableInfo.put( "CREATE_STMT",
        "\n create table tpor_por_purchase_order\n" +
        " ( \n" +
        "     por_sup_company_id            number(9, 0),\n" +
        "     por_mkt_company_id            number(9, 0),\n" +
        "     por_customer_org_id           number(9, 0),\n" +
        "     por_po_id                     number(9, 0),\n" +
        "     por_po_number                 varchar2(2000),\n" +
        "     por_description               varchar2(2000),\n" +
        "     por_order_date                date,\n" +
        "     por_status                    char\n" +
        " ) {0}\n" +
        " ;\n ");

        GenPorPorPurchaseOrderTable.tableInfo.put( "SYNONYM_STMT",
        "\n drop synonym por;\n" +
        " create synonym por for tpor_por_purchase_order;\n \n " );

    }

    /**
     * Each index is written to three places under the same upper-case name: indexes, indexList and
     * indexInfo. Adding an index means updating all three. Index column names are upper case,
     * while tableColumns uses lower case.
     */
    private static void addIndexInfo()
    {
        ArrayList indexColArr;
        HashMap indexInfoTempHash;

        // A new list and map are made for each index because the previous ones are already stored
        // in the static maps. Reusing them would merge the columns and SQL of two indexes.
        indexColArr = new ArrayList();
        indexInfoTempHash = new HashMap();

        indexColArr.add( "POR_PO_ID" );
        indexColArr.add( "POR_SUP_COMPANY_ID" );
        GenPorPorPurchaseOrderTable.indexes.put( "IPOR_POR_0", indexColArr );
        GenPorPorPurchaseOrderTable.indexList.add( "IPOR_POR_0" );

        indexInfoTempHash.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexInfoTempHash.put( "DROP_STMT", "drop index ipor_por_0;" );
        indexInfoTempHash.put( "CREATE_STMT",
        "create index ipor_por_0 on tpor_por_purchase_order (\n" +
        "         por_po_id,\n" +
        "         por_sup_company_id\n" +
        " )\n" +
        " {0};" );

        GenPorPorPurchaseOrderTable.indexInfo.put( "IPOR_POR_0", indexInfoTempHash );

        indexColArr = new ArrayList();
        indexInfoTempHash = new HashMap();

        indexColArr.add( "POR_SUP_COMPANY_ID" );
        indexColArr.add( "POR_CUSTOMER_ORG_ID" );
        GenPorPorPurchaseOrderTable.indexes.put( "IPOR_POR_1", indexColArr );
        GenPorPorPurchaseOrderTable.indexList.add( "IPOR_POR_1" );

        indexInfoTempHash.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexInfoTempHash.put( "DROP_STMT", "drop index ipor_por_1;" );
        indexInfoTempHash.put( "CREATE_STMT",
        "create index ipor_por_1 on tpor_por_purchase_order (\n" +
        "         por_sup_company_id,\n" +
        "         por_customer_org_id\n" +
        " )\n" +
        " {0};" );

        GenPorPorPurchaseOrderTable.indexInfo.put( "IPOR_POR_1", indexInfoTempHash );

        indexColArr = new ArrayList();
        indexInfoTempHash = new HashMap();

        indexColArr.add( "POR_PO_NUMBER" );
        indexColArr.add( "POR_SUP_COMPANY_ID" );
        indexColArr.add( "POR_MKT_COMPANY_ID" );
        GenPorPorPurchaseOrderTable.indexes.put( "IPOR_POR_2", indexColArr );
        GenPorPorPurchaseOrderTable.indexList.add( "IPOR_POR_2" );

        indexInfoTempHash.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexInfoTempHash.put( "DROP_STMT", "drop index ipor_por_2;" );
        indexInfoTempHash.put( "CREATE_STMT",
        "create index ipor_por_2 on tpor_por_purchase_order (\n" +
        "         por_po_number,\n" +
        "         por_sup_company_id,\n" +
        "         por_mkt_company_id\n" +
        " )\n" +
        " {0};" );

        GenPorPorPurchaseOrderTable.indexInfo.put( "IPOR_POR_2", indexInfoTempHash );

    }

}
