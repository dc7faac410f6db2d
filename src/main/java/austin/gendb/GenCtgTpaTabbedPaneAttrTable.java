/*
 * Describes the table tctg_tpa_tabbed_pane_attr as static metadata and reads or writes its rows as
 * GenCtgTpaTabbedPaneAttr objects. A static block fills the shared column, index and DDL maps once
 * at class load, and the instance getters only look values up in them. Queries run through the
 * context's DB context with the shared instance from inst() as the result-set processor. process
 * walks the rows, processRecord maps each row by column position, and the typed array goes back to
 * execDynQuery or getByTabId. insert and delByTabId run update statements named in QueryXML with
 * separate int and string parameter arrays.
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

public class GenCtgTpaTabbedPaneAttrTable implements IRsProcessor, IGenDBTable
{

    /**
     * Maps each index name to its ordered list of upper-case column names; it is static and
     * public, so every instance and caller sees the same map.
     */
    public static HashMap              indexes                               = new HashMap();
    /**
     * Index names in declaration order, ICTG_TPA_0 to ICTG_TPA_2, since the HashMaps keep no order
     * of their own.
     */
    public static ArrayList            indexList                             = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the create
     * statement's columns and as processRecord reads them.
     */
    public static ArrayList            tableColumns                          = new ArrayList();
    /**
     * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap              tableInfo                             = new HashMap();
    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap              indexInfo                             = new HashMap();

    /**
     * Created during class initialisation, before the static block fills the maps; its constructor
     * only sets _arrayTypeObj and does not read them.
     */
    private static GenCtgTpaTabbedPaneAttrTable _inst                                 = new GenCtgTpaTabbedPaneAttrTable();

    public String getTableName()
    {
        return "tctg_tpa_tabbed_pane_attr";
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
     * Returns the stored TYPE, or null when the name is not a key; keys are upper case, so
     * "ictg_tpa_0" finds nothing.
     */
    public String getIndexType( String indexName )
    {
        HashMap info = ( HashMap )indexInfo.get( indexName );
        if ( info != null ) {
            return ( String )info.get( "TYPE" );
        }
        return null;
    }

    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY; all three indexes here are NON_UNIQUE_INDEX and an
     * unknown name gives a null type, so every name yields false for this table.
     */
    public boolean isIndexUnique( String indexName )
    {
        String type = getIndexType( indexName );
        boolean isUnique = false;
        if ( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ) ) {
            isUnique = true;
        }
        return isUnique;
    }

    /**
     * The local shadows the static field but comes from getIndexes, so it is the same map; for
     * ICTG_TPA_2 this returns [TPA_TAB_ID, TPA_COMPANY_ID], and null for an unknown name.
     */
    public ArrayList getIndexColumns( String indexName )
    {
        HashMap indexes = getIndexes();
        return ( ArrayList )indexes.get( indexName );
    }

    public String getDropSql()
    {
        if ( tableInfo != null ) {
            return ( String )tableInfo.get( "DROP_STMT" );
        }
        return null;
    }

    /**
     * The returned statement keeps a {0} placeholder after the column list, which is left unfilled
     * here.
     */
    public String getCreateSql()
    {

        if ( tableInfo != null ) {
            return ( String )tableInfo.get( "CREATE_STMT" );
        }
        return null;
    }

    /**
     * One string holds two statements: a drop of synonym tpa, followed by its create.
     */
    public String getSynonymSql()
    {

        if ( tableInfo != null ) {
            return ( String )tableInfo.get( "SYNONYM_STMT" );
        }
        return null;
    }

    /**
     * Both index DDL getters return null for names missing from indexInfo.
     */
    public String getIndexDropSql( String indexName )
    {
        HashMap info = ( HashMap )indexInfo.get( indexName );
        if ( info != null ) {
            return ( String )info.get( "DROP_STMT" );
        }
        return null;
    }

    public String getIndexCreateSql( String indexName )
    {
        HashMap info = ( HashMap )indexInfo.get( indexName );
        if ( info != null ) {
            return ( String )info.get( "CREATE_STMT" );
        }
        return null;
    }

    static {
        // ---- populate 'TableColumns' table.

        HashMap columnInfo_0 = new HashMap();
        columnInfo_0.put( "NAME", "tpa_company_id" );
        columnInfo_0.put( "TYPE", "number" );
        // LENGTH "9, 0" is the precision and scale, written as number(9, 0) in the create
        // statement.
        columnInfo_0.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo_0 );

        HashMap columnInfo_1 = new HashMap();
        columnInfo_1.put( "NAME", "tpa_tab_id" );
        columnInfo_1.put( "TYPE", "number" );
        columnInfo_1.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo_1 );

        HashMap columnInfo_2 = new HashMap();
        columnInfo_2.put( "NAME", "tpa_spec_id" );
        columnInfo_2.put( "TYPE", "number" );
        columnInfo_2.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo_2 );

        HashMap columnInfo_3 = new HashMap();
        columnInfo_3.put( "NAME", "tpa_node_id" );
        columnInfo_3.put( "TYPE", "number" );
        columnInfo_3.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo_3 );

        HashMap columnInfo_4 = new HashMap();
        columnInfo_4.put( "NAME", "tpa_node_order" );
        columnInfo_4.put( "TYPE", "number" );
        columnInfo_4.put( "LENGTH", "9, 0" );
        tableColumns.add( columnInfo_4 );

        HashMap columnInfo_5 = new HashMap();
        columnInfo_5.put( "NAME", "tpa_display_tabular" );
        columnInfo_5.put( "TYPE", "char_str" );
        // The empty length pairs with the plain char column in the create statement.
        columnInfo_5.put( "LENGTH", "" );
        tableColumns.add( columnInfo_5 );

        // ---- populate 'Info Table' table.

        tableInfo.put( "DROP_STMT", "\n drop table tctg_tpa_tabbed_pane_attr cascade constraints;" );
        tableInfo
                .put( "CREATE_STMT", "\n create table tctg_tpa_tabbed_pane_attr\n ( \n     tpa_company_id                number(9, 0),\n     tpa_tab_id                    number(9, 0),\n     tpa_spec_id                   number(9, 0),\n     tpa_node_id                   number(9, 0),\n     tpa_node_order                number(9, 0),\n     tpa_display_tabular           char\n ) {0}\n ;\n " );
        tableInfo.put( "SYNONYM_STMT", "\n drop synonym tpa;\n create synonym tpa for tctg_tpa_tabbed_pane_attr;\n \n " );

        // ---- populate 'Indexes' table.

        ArrayList indexColumns_0 = new ArrayList();
        HashMap indexData_0 = new HashMap();
        indexColumns_0.add( "TPA_TAB_ID" );
        indexColumns_0.add( "TPA_NODE_ID" );
        indexColumns_0.add( "TPA_DISPLAY_TABULAR" );
        // Each index is registered under the same upper-case name in indexes, indexList and
        // indexInfo, so adding one means updating all three.
        indexes.put( "ICTG_TPA_0", indexColumns_0 );
        indexList.add( "ICTG_TPA_0" );
        indexData_0.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexData_0.put( "DROP_STMT", "drop index ictg_tpa_0;" );
        // Like the table create statement, each index create ends in a {0} placeholder.
        indexData_0.put( "CREATE_STMT", "create index ictg_tpa_0 on tctg_tpa_tabbed_pane_attr (\n         tpa_tab_id,\n         tpa_node_id,\n         tpa_display_tabular\n )\n {0};" );
        indexInfo.put( "ICTG_TPA_0", indexData_0 );

        ArrayList indexColumns_1 = new ArrayList();
        HashMap indexData_1 = new HashMap();
        indexColumns_1.add( "TPA_TAB_ID" );
        indexColumns_1.add( "TPA_SPEC_ID" );
        indexColumns_1.add( "TPA_NODE_ID" );
        indexes.put( "ICTG_TPA_1", indexColumns_1 );
        indexList.add( "ICTG_TPA_1" );
        indexData_1.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexData_1.put( "DROP_STMT", "drop index ictg_tpa_1;" );
        indexData_1.put( "CREATE_STMT", "create index ictg_tpa_1 on tctg_tpa_tabbed_pane_attr (\n         tpa_tab_id,\n         tpa_spec_id,\n         tpa_node_id\n )\n {0};" );
        indexInfo.put( "ICTG_TPA_1", indexData_1 );

        ArrayList indexColumns_2 = new ArrayList();
        HashMap indexData_2 = new HashMap();
        indexColumns_2.add( "TPA_TAB_ID" );
        indexColumns_2.add( "TPA_COMPANY_ID" );
        indexes.put( "ICTG_TPA_2", indexColumns_2 );
        indexList.add( "ICTG_TPA_2" );
        indexData_2.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexData_2.put( "DROP_STMT", "drop index ictg_tpa_2;" );
        indexData_2.put( "CREATE_STMT", "create index ictg_tpa_2 on tctg_tpa_tabbed_pane_attr (\n         tpa_tab_id,\n         tpa_company_id\n )\n {0};" );
        indexInfo.put( "ICTG_TPA_2", indexData_2 );

    }

    /**
     * Returns the single shared instance; process keeps its state in locals and only reads
     * _arrayTypeObj.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every row, counts it, and keeps each non-null object from processRecord. Passing
     * _arrayTypeObj, an empty GenCtgTpaTabbedPaneAttr array, makes toArray allocate a new array of
     * that element type, which lets callers cast the result to GenCtgTpaTabbedPaneAttr[]. With no
     * rows the result has length zero.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList businessObjectList = new ArrayList();
        int recordSize = 0;
        GenCtgTpaTabbedPaneAttr businessObj = null;
        // Times the row loop under a named iteration; the begin and end calls must use the same
        // name.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while ( rs.next() != false ) {
            recordSize++;
            businessObj = processRecord(context, rs);
            if ( businessObj != null ) {
                businessObjectList.add(businessObj);
            }
        }
        Object[] ret = businessObjectList.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ret;
    }

    public GenCtgTpaTabbedPaneAttr processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        // columns are read by position; SQL NULL maps to the column's default value
        int companyId = rs.getInt( 1 );
        // getInt returns 0 for SQL NULL, so wasNull separates the cases: a NULL company id becomes
        // -1, while a stored 0 stays 0.
        companyId = ( companyId == 0 && rs.wasNull() ) ? COMPANY_ID_DEFAULT_VALUE : companyId;
        int tabId = rs.getInt( 2 );
        tabId = ( tabId == 0 && rs.wasNull() ) ? TAB_ID_DEFAULT_VALUE : tabId;
        int specId = rs.getInt( 3 );
        specId = ( specId == 0 && rs.wasNull() ) ? SPEC_ID_DEFAULT_VALUE : specId;
        int nodeId = rs.getInt( 4 );
        nodeId = ( nodeId == 0 && rs.wasNull() ) ? NODE_ID_DEFAULT_VALUE : nodeId;
        int nodeOrder = rs.getInt( 5 );
        nodeOrder = ( nodeOrder == 0 && rs.wasNull() ) ? NODE_ORDER_DEFAULT_VALUE : nodeOrder;
        // getString gives null for SQL NULL, which is replaced by the empty-string default.
        String displayTabular = rs.getString( 6 );
        displayTabular = ( displayTabular != null ) ? displayTabular : DISPLAY_TABULAR_DEFAULT_VALUE;
        // The arguments follow the table's column order.
        return new GenCtgTpaTabbedPaneAttr( companyId, tabId, specId, nodeId, nodeOrder, displayTabular );
    }

    /**
     * Runs the given SQL text; its select list must return the six columns in table order, because
     * processRecord reads by position.
     */
    public static GenCtgTpaTabbedPaneAttr[] execDynQuery(AustinContext context, String dynQuery) throws AustinException
    {
        return ( GenCtgTpaTabbedPaneAttr[] )context.getDBContext().newQuery(dynQuery).execute(inst());
    }

    /**
     * Binds the five int fields, then the display flag as the only string. A count of 0 is turned
     * into an AustinException carrying errMsg; otherwise the update count is returned.
     */
    public static int insert(AustinContext context, GenCtgTpaTabbedPaneAttr obs) throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgTpaTabbedPaneAttr' object.";
        int[] intParams = new int[] { obs.getCompanyId(), obs.getTabId(), obs.getSpecId(), obs.getNodeId(), obs.getNodeOrder() };
        String[] strParams = new String[] { obs.getDisplayTabular() };
        int ret = context.getDBContext().executeUpdate(QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_INSERT, intParams, strParams, errMsg);
        if (ret == 0) {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    /**
     * Parameters are passed as tabId, then companyId, and the error message is attached to the
     * query before it runs.
     */
    public static GenCtgTpaTabbedPaneAttr[] getByTabId(AustinContext context, int tabId, int companyId) throws AustinException
    {
        int[] intParams = { tabId, companyId };
        String[] strParams = null;
        String errMsg = "Failed to execute 'getByTabId' on 'GenCtgTpaTabbedPaneAttr'.";
        IQuery query = context.getDBContext().newQuery( QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_GETBYTABID,
         intParams, strParams );
        query.setErrMsg( errMsg );
        return ( GenCtgTpaTabbedPaneAttr[] )query.execute( inst());
    }



    /**
     * Unlike insert, this returns a count of 0 rather than throwing, so deleting a tab that has no
     * rows is not an error here.
     */
    public static int delByTabId(AustinContext context, int tabId, int companyId) throws AustinException
    {
        int[] intParams = { tabId, companyId };
        String errMsg = "Failed to execute 'delByTabId' on 'GenCtgTpaTabbedPaneAttr'.";
        return context.getDBContext().executeUpdate( QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_DELBYTABID, intParams,
                null, errMsg );
    }







    /**
     * processRecord uses these values in place of SQL NULL; they are public and non-final, so a
     * change affects all later reads.
     */
    public static int COMPANY_ID_DEFAULT_VALUE                              = -1;
    public static int TAB_ID_DEFAULT_VALUE                                  = -1;
    public static int SPEC_ID_DEFAULT_VALUE                                 = -1;
    public static int NODE_ID_DEFAULT_VALUE                                 = -1;
    public static int NODE_ORDER_DEFAULT_VALUE                              = -1;
    public static String DISPLAY_TABULAR_DEFAULT_VALUE                              = "";

    /**
     * initFields sets this to GenCtgTpaTabbedPaneAttr.EMPTY_ARRAY, and process uses it only for
     * its element type.
     */
    private Object[]         _arrayTypeObj                       = null;
    /**
     * The logger is named after this class: classForName resolves the array descriptor and then
     * reduces it to its component type.
     */
    private static Logger    logger                              = Logger.getLogger( class$( "[Laustin.gendb.GenCtgTpaTabbedPaneAttrTable;" ).getName() );
    static Class             cachedClass;

    /**
     * Looks up s only on the first call; later calls return cachedClass whatever s is.
     */
    static Class class$(String s)
    {
        if (cachedClass == null) {
            cachedClass = classForName(s, false);
        }

        return cachedClass;
    }

    // loads the named class; unless asArray is set, returns its component type
    static Class classForName(String name, boolean asArray)
    {
        Class t = null;
        try {
            t = Class.forName(name);
            if ( !asArray ) {
                t = t.getComponentType();
            }
        }
        catch ( ClassNotFoundException e ) {
            // A missing class is rethrown as NoClassDefFoundError, an Error, so callers need no
            // checked-exception handling; if thrown during static initialisation, it fails
            // initialisation of the class.
            throw new NoClassDefFoundError( e.getMessage() );
        }
        return t;
    }

    /**
     * Runs from the constructor, so _arrayTypeObj is set before process can use the instance.
     */
    private final void initFields()
    {
        _arrayTypeObj = GenCtgTpaTabbedPaneAttr.EMPTY_ARRAY;
    }

    public GenCtgTpaTabbedPaneAttrTable()
    {
        initFields();
    }
}
