/*
 * Describes the table tctg_etp_entry_tabbed_pane for schema tooling, and reads and writes its
 * rows. A static block fills the column, table-statement and index maps once when the class loads,
 * and the IGenDBTable getters hand out those shared maps. One instance, returned by inst(), is the
 * IRsProcessor that the static query methods pass to execute, so each row comes back as a
 * GenCtgEtpEntryTabbedPane built by processRecord. The static CRUD methods put their arguments in
 * an int array and a String array, then run a named QueryXML statement through the context's DB
 * context with an error message attached.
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

public class GenCtgEtpEntryTabbedPaneTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgEtpEntryTabbedPaneTable.class.getName());

    //
    // Index information
    //
    public static HashMap indexes = new HashMap();
    /**
     * Holds the index names in the order they were added, ICTG_ETP_0 to ICTG_ETP_2; indexes maps
     * the same upper-case names to their column lists.
     */
    public static ArrayList indexList = new ArrayList();

    //
    // Columns Information
    //
    public static ArrayList tableColumns = new ArrayList();

    /**
     * These maps are declared above the static block, so they exist before the block fills them;
     * if they were declared below it with an initializer, they would be reset to empty maps after
     * the block ran and its contents would be lost.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each upper-case index name to a map with TYPE, DROP_STMT and CREATE_STMT; HashMap
     * lookups are case-sensitive, so a lower-case name finds nothing.
     */
    public static HashMap indexInfo = new HashMap();

    static {
        //
        // Creat a single instance of the class.
        //
        _inst = new GenCtgEtpEntryTabbedPaneTable( );

        //
        // Init Table Definition
        //
        HashMap m;

        // Each column is a map of NAME, TYPE and LENGTH, where LENGTH holds the precision text
        // (for example "9, 0" for number(9, 0)); the list follows the column order of the create
        // statement.
        m = new HashMap();
        m.put("NAME", "etp_company_id");
        m.put("TYPE", "number");
        m.put("LENGTH", "9, 0");
        tableColumns.add(m);

        m = new HashMap();
        m.put("NAME", "etp_ctg_view_id");
        m.put("TYPE", "number");
        m.put("LENGTH", "9, 0");
        tableColumns.add(m);

        m = new HashMap();
        m.put("NAME", "etp_tab_id");
        m.put("TYPE", "number");
        m.put("LENGTH", "9, 0");
        tableColumns.add(m);

        m = new HashMap();
        m.put("NAME", "etp_tab_name");
        m.put("TYPE", "varchar2");
        m.put("LENGTH", "80");
        tableColumns.add(m);

        m = new HashMap();
        m.put("NAME", "etp_tab_order");
        m.put("TYPE", "number");
        m.put("LENGTH", "9, 0");
        tableColumns.add(m);

        m = new HashMap();
        m.put("NAME", "etp_container_type");
        m.put("TYPE", "varchar2");
        m.put("LENGTH", "128");
        tableColumns.add(m);

        m = new HashMap();
        m.put("NAME", "etp_container_id");
        m.put("TYPE", "number");
        m.put("LENGTH", "9, 0");
        tableColumns.add(m);


        // The table is dropped with cascade constraints, so constraints that other tables have on
        // it go with it.
        tableInfo.put("DROP_STMT",
             "\n drop table tctg_etp_entry_tabbed_pane cascade constraints;"
        );
        // The {0} marker stays in the stored text; getCreateSql returns it unfilled.
        tableInfo.put("CREATE_STMT",
             "\n create table tctg_etp_entry_tabbed_pane\n" +
             " ( \n" +
             "     etp_company_id                number(9, 0),\n" +
             "     etp_ctg_view_id               number(9, 0),\n" +
             "     etp_tab_id                    number(9, 0),\n" +
             "     etp_tab_name                  varchar2(80),\n" +
             "     etp_tab_order                 number(9, 0),\n" +
             "     etp_container_type            varchar2(128),\n" +
             "     etp_container_id              number(9, 0)\n" +
             " ) {0}\n" +
             " ;\n "
        );
        // One string holds two statements: it drops the synonym etp, then creates it again for
        // this table.
        tableInfo.put("SYNONYM_STMT",
             "\n drop synonym etp;\n" +
             " create synonym etp for tctg_etp_entry_tabbed_pane;\n" +
             " \n "
        );


        //
        // Init indexes
        //
        ArrayList indexColumns = null;
        // Both holders are replaced with new objects for each index, because the maps keep
        // references to them rather than copies.
        HashMap indexInfoHash  = null;

        /* index ictg_etp_0 */
        indexColumns = new ArrayList();
        indexInfoHash= new HashMap();

        indexColumns.add("ETP_CONTAINER_TYPE");
        indexColumns.add("ETP_CONTAINER_ID");
        indexes.put("ICTG_ETP_0", indexColumns);
        indexList.add("ICTG_ETP_0");
        indexInfoHash.put("TYPE", "NON_UNIQUE_INDEX");
        indexInfoHash.put("DROP_STMT", "drop index ictg_etp_0;");
        // The char ' ' plus ")\n " gives " )\n ", so the statement ends " )\n {0};" with the {0}
        // marker left unfilled.
        indexInfoHash.put("CREATE_STMT",
            "create index ictg_etp_0 on tctg_etp_entry_tabbed_pane (\n" +
            "         etp_container_type,\n" +
            "         etp_container_id\n" +
            ' '+")\n "+"{0};");
        indexInfo.put("ICTG_ETP_0", indexInfoHash);


        /* index ictg_etp_1 */
        indexColumns = new ArrayList();
        indexInfoHash= new HashMap();

        // This index covers a single column, so its list has one entry.
        indexColumns.add("ETP_TAB_ID");
        indexes.put("ICTG_ETP_1", indexColumns);
        indexList.add("ICTG_ETP_1");
        indexInfoHash.put("TYPE", "NON_UNIQUE_INDEX");
        indexInfoHash.put("DROP_STMT", "drop index ictg_etp_1;");
        indexInfoHash.put("CREATE_STMT",
            "create index ictg_etp_1 on tctg_etp_entry_tabbed_pane (\n" +
            "         etp_tab_id\n" +
            ' '+")\n "+"{0};");
        indexInfo.put("ICTG_ETP_1", indexInfoHash);


        /* index ictg_etp_2 */
        indexColumns = new ArrayList();
        indexInfoHash= new HashMap();

        // The column list keeps the same order as the create statement, which for a composite
        // index decides the key order.
        indexColumns.add("ETP_CTG_VIEW_ID");
        indexColumns.add("ETP_TAB_ID");
        indexColumns.add("ETP_TAB_NAME");
        indexes.put("ICTG_ETP_2", indexColumns);
        indexList.add("ICTG_ETP_2");
        indexInfoHash.put("TYPE", "NON_UNIQUE_INDEX");
        indexInfoHash.put("DROP_STMT", "drop index ictg_etp_2;");
        indexInfoHash.put("CREATE_STMT",
            "create index ictg_etp_2 on tctg_etp_entry_tabbed_pane (\n" +
            "         etp_ctg_view_id,\n" +
            "         etp_tab_id,\n" +
            "         etp_tab_name\n" +
            ' '+")\n "+"{0};");
        indexInfo.put("ICTG_ETP_2", indexInfoHash);



    }

    /**
     * The same lower-case literal appears in every stored SQL string, so a rename has to change
     * all of them.
     */
    public String getTableName() {
        return "tctg_etp_entry_tabbed_pane";
    }

    /**
     * Returns the shared static list itself, so any change a caller makes is seen by every later
     * caller.
     */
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
     * Returns null for a name not in indexInfo; for example "ictg_etp_0" gives null and
     * "ICTG_ETP_0" gives "NON_UNIQUE_INDEX".
     */
    public String getIndexType(String indexName) {
        HashMap hash = (HashMap) indexInfo.get(indexName);
        if( hash != null )
            return (String) hash.get("TYPE");
        return null;
    }

    /**
     * True only for UNIQUE_INDEX or UNIQUE_KEY; all three indexes here are NON_UNIQUE_INDEX, so
     * each gives false, as does an unknown name, whose null type matches neither.
     */
    public boolean isIndexUnique(String indexName) {
        String type = this.getIndexType(indexName);
        if( "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) )
            return true;
        return false;
    }

    /**
     * Returns null for an unknown index name.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) this.getIndexes().get(indexName);
    }

    public String getDropSql() {
        if( tableInfo != null )
            return (String) tableInfo.get("DROP_STMT");
        return null;
    }

    /**
     * The returned text still contains {0}, so it has to be filled before it is run.
     */
    public String getCreateSql() {
        if( tableInfo != null )
            return (String) tableInfo.get("CREATE_STMT");
        return null;
    }

    public String getSynonymSql() {
        if( tableInfo != null )
            return (String) tableInfo.get("SYNONYM_STMT");
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap hash = (HashMap) indexInfo.get(indexName);
        if( hash != null )
            return (String) hash.get("DROP_STMT");
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap hash = (HashMap) indexInfo.get(indexName);
        if( hash != null )
            return (String) hash.get("CREATE_STMT");
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////

    private static GenCtgEtpEntryTabbedPaneTable _inst;

    /**
     * Returns the one instance created in the static block; every query method here passes it to
     * execute.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * This runs inside the static block, before the *_DEFAULT_VALUE fields further down are
     * assigned, so the constructor must not read them; initFields sets only _arrayTypeObj.
     */
    public GenCtgEtpEntryTabbedPaneTable() {
        initFields();
    }

    /**
     * Reads every row of the result set, keeps each non-null object from processRecord, and
     * returns the objects as an array; an empty result set gives a zero-length array.
     */
    public Object process(final AustinContext context, final ResultSet rs)
        throws AustinException, SQLException
    {
        final ArrayList results  = new ArrayList();
        int numRows = 0;

        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while( rs.next() ) {
            numRows++;
            final GenCtgEtpEntryTabbedPane obj = processRecord(context, rs);
            if( obj != null )
                results.add(obj);
        }
        // Because the zero-length _arrayTypeObj is passed to toArray, the new array takes its
        // runtime element type, and the callers' casts to GenCtgEtpEntryTabbedPane[] depend on
        // that.
        final Object[] resultObj = results.toArray( _arrayTypeObj );
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return resultObj;
    }

    /**
     * Reads columns 1 to 7 by position in the create statement's order, so any query run with this
     * processor must select them in that order. getInt returns 0 for SQL NULL, and wasNull tells
     * the two apart: NULL in column 1 gives -1 (COMPANY_ID_DEFAULT_VALUE), while a stored 0 stays
     * 0. A null string becomes "".
     */
    public GenCtgEtpEntryTabbedPane processRecord(final AustinContext context, final ResultSet rs)
        throws AustinException, SQLException
    {
        int fldInt;
        String fldStr;

        return new GenCtgEtpEntryTabbedPane(
            (fldInt = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : fldInt) : fldInt,
            (fldInt = rs.getInt(2)) == 0 ? (rs.wasNull() ? CTG_VIEW_ID_DEFAULT_VALUE : fldInt) : fldInt,
            (fldInt = rs.getInt(3)) == 0 ? (rs.wasNull() ? TAB_ID_DEFAULT_VALUE : fldInt) : fldInt,
            (fldStr = rs.getString(4)) == null ? TAB_NAME_DEFAULT_VALUE : fldStr,
            (fldInt = rs.getInt(5)) == 0 ? (rs.wasNull() ? TAB_ORDER_DEFAULT_VALUE : fldInt) : fldInt,
            (fldStr = rs.getString(6)) == null ? CONTAINER_TYPE_DEFAULT_VALUE : fldStr,
            (fldInt = rs.getInt(7)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : fldInt) : fldInt 
        );
    }

    ////////////////////////////////////////////////////////////////////////////

    public static GenCtgEtpEntryTabbedPane[] execDynQuery(final AustinContext context, final String sql)
        throws AustinException
    {
        // Runs whatever SQL text is given, so its select list must match the column positions that
        // processRecord reads.
        return (GenCtgEtpEntryTabbedPane[]) context.getDBContext().newQuery(sql).execute(inst());
    }

    //////////////////////////////
    // CRUD support
    //////////////////////////////

    public static int insert(final AustinContext context, final GenCtgEtpEntryTabbedPane p)
        throws AustinException
    {
        final String errMsg = "Failed to insert 'GenCtgEtpEntryTabbedPane' object.";

        // The tab id is not passed here; insertAll passes it between the view id and the tab
        // order.
        final int[] iArgs = new int[] {
            p.getCompanyId(),
            p.getCtgViewId(),
            p.getTabOrder(),
            p.getContainerId()};

        final String[] sArgs = new String[] {
            p.getTabName(),
            p.getContainerType()};

        int numRows = 0;
        numRows = context
            .getDBContext()
            .executeUpdate(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_INSERT,
                iArgs, sArgs, errMsg);
        // An update that affects no rows is treated as a failure and throws with the same message.
        if( numRows == 0 )
            throw new AustinException(errMsg);
        return numRows;
    }

    public static int insertAll(final AustinContext context, final GenCtgEtpEntryTabbedPane p)
        throws AustinException
    {
        final String errMsg = "Failed to insert 'GenCtgEtpEntryTabbedPane' object using insertAll().";

        final int[] iArgs = new int[] {
            p.getCompanyId(),
            p.getCtgViewId(),
            p.getTabId(),
            p.getTabOrder(),
            p.getContainerId()};

        final String[] sArgs = new String[] {
            p.getTabName(),
            p.getContainerType()};

        int numRows = 0;
        numRows = context
            .getDBContext()
            .executeUpdate(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_INSERTALL,
                iArgs, sArgs, errMsg);
        if( numRows == 0 )
            throw new AustinException(errMsg);
        return numRows;
    }

    public static int getSequence(final AustinContext context)
        throws AustinException
    {
        final String errMsg = "Failed to get sequence for 'GenCtgEtpEntryTabbedPane'";
        final IQuery qry = context
            .getDBContext()
            .newQuery(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETSEQUENCE, null, null);
        qry.setErrMsg(errMsg);
        // Int1DProcessor returns an int array, and anything other than exactly one value is an
        // error.
        final int[] results = (int[]) qry.execute(Int1DProcessor.inst());
        if( results.length != 1 )
            throw new AustinException(errMsg);
        return results[0];
    }

    

    public static GenCtgEtpEntryTabbedPane[] getByViewIdContainerTypeId(final AustinContext context,
            final int cmpnId, final int viewId, final String cntrType, final int cntrId)
        throws AustinException
    {
        // Ints and strings travel in separate arrays: cmpnId, viewId and cntrId in that order in
        // the int array, and cntrType alone in the string array.
        int [] iArgs = new int [] { cmpnId, viewId, cntrId };
        String[] sArgs = new String[] { cntrType };
        final String errMsg = "Failed to execute 'getByViewIdContainerTypeId' on 'GenCtgEtpEntryTabbedPane'.";
        final IQuery qry = context
            .getDBContext()
            .newQuery(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYVIEWIDCONTAINERTYPEID,
                iArgs, sArgs);
        qry.setErrMsg(errMsg);
        return (GenCtgEtpEntryTabbedPane[]) qry.execute(inst());
    }

    /**
     * Returns the number of rows deleted, and zero does not throw, unlike insert.
     */
    public static int delByViewIdContainerTypeId(final AustinContext context,
            final int cmpnId, final int viewId, final String cntrType, final int cntrId)
        throws AustinException
    {
        int [] iArgs = new int [] { cmpnId, viewId, cntrId };
        String[] sArgs = new String[] { cntrType };
        final String errMsg = "Failed to execute 'delByViewIdContainerTypeId' on 'GenCtgEtpEntryTabbedPane'.";
        return context
            .getDBContext()
            .executeUpdate(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_DELBYVIEWIDCONTAINERTYPEID,
                iArgs, sArgs, errMsg);
    }

    

    public static GenCtgEtpEntryTabbedPane[] getByViewId(final AustinContext context,
            final int cmpnId, final int viewId)
        throws AustinException
    {
        int [] iArgs = new int [] { cmpnId, viewId };
        // null is passed when the query takes no string arguments.
        String[] sArgs = null;
        final String errMsg = "Failed to execute 'getByViewId' on 'GenCtgEtpEntryTabbedPane'.";
        final IQuery qry = context
            .getDBContext()
            .newQuery(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYVIEWID,
                iArgs, sArgs);
        qry.setErrMsg(errMsg);
        return (GenCtgEtpEntryTabbedPane[]) qry.execute(inst());
    }

    

    public static GenCtgEtpEntryTabbedPane getById(final AustinContext context,
            final int cmpnId, final int tabId)
        throws AustinException
    {
        int [] iArgs = new int [] { cmpnId, tabId };
        String[] sArgs = null;
        final String errMsg = "Failed to execute 'getById' on 'GenCtgEtpEntryTabbedPane'.";
        final IQuery qry = context
            .getDBContext()
            .newQuery(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYID,
                iArgs, sArgs);
        qry.setErrMsg(errMsg);

        final GenCtgEtpEntryTabbedPane[] results = (GenCtgEtpEntryTabbedPane[]) qry.execute( inst() );
        // More than one row means the company id and tab id pair did not identify a single row, so
        // this throws instead of choosing one.
        if( results.length > 1 ) {
            throw new AustinException("Too many values returned by GenCtgEtpEntryTabbedPane.getById(...).");
        }
        if( results.length == 1 ) {
            return results[0];
        }

        // No match gives null, so callers must check the result before using it.
        return null;
    }

    public static int delById(final AustinContext context,
            final int cmpnId, final int tabId)
        throws AustinException
    {
        int [] iArgs = new int [] { cmpnId, tabId };
        final String errMsg = "Failed to execute 'delById' on 'GenCtgEtpEntryTabbedPane'.";
        return context
            .getDBContext()
            .executeUpdate(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_DELBYID,
                iArgs, null, errMsg);
    }

    ////////////////////////////////////////////////////////////////////////////

    public static int COMPANY_ID_DEFAULT_VALUE = -1; 
    /**
     * These are public and not final, so changing one changes what processRecord puts in place of
     * NULL for every later read.
     */
    public static int CTG_VIEW_ID_DEFAULT_VALUE = -1; 
    public static int TAB_ID_DEFAULT_VALUE = -1; 
    public static String TAB_NAME_DEFAULT_VALUE = ""; 
    public static int TAB_ORDER_DEFAULT_VALUE = -1; 
    public static String CONTAINER_TYPE_DEFAULT_VALUE = ""; 
    public static int CONTAINER_ID_DEFAULT_VALUE = -1; 


    ///////////////////////////////////////////////////////////////////////////

    private Object[] _arrayTypeObj;

    /**
     * Sets the array that process hands to toArray; the constructor has to call it before process
     * is used.
     */
    private final void initFields() {
        // Cache static array object for use in process() method.
        _arrayTypeObj = GenCtgEtpEntryTabbedPane.EMPTY_ARRAY;
        // end - cache array object
    }


}
