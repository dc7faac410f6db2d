/*
 * Describes the tper_pag_pages table in static collections and maps its rows to GenPerPagPages
 * objects. The static block fills four column maps, a primary key on pag_page_id alone, and drop,
 * create and synonym statements; the getters read these back. Every query method builds int and
 * string parameter arrays and runs a named query through the context's DB context, with the shared
 * instance as row processor. It then checks the result: single-row lookups return null, one object
 * or throw, and updates raise on a zero count, except delById.
 */
package austin.gendb;

import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.Int1DProcessor;
import austin.error.AustinException;
import austin.logger.Logger;

/**
 * Table description and result set processor for the tper_pag_pages table.
 **/
public class GenPerPagPagesTable implements IRsProcessor, IGenDBTable {
    //
    // Class fields
    //
    private static Logger logger = Logger.getLogger( GenPerPagPagesTable.class.getName() );
    /**
     * Maps each upper-case constraint name to that index's column list. These public collections
     * are returned by reference from the getters, so callers share them and can change them.
     */
    public static java.util.HashMap indexes;
    public static java.util.ArrayList indexList;
    /**
     * Holds one map per column in table order, with NAME, TYPE and LENGTH; all three id columns
     * are number(9, 0) and the name is varchar2(100).
     */
    public static java.util.ArrayList tableColumns;
    public static java.util.HashMap tableInfo;
    public static java.util.HashMap indexInfo;
    //
    // Static instance
    //
    private static GenPerPagPagesTable _inst = new GenPerPagPagesTable();
    //
    // Default values for attributes
    //
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int USER_ID_DEFAULT_VALUE;
    public static int PAGE_ID_DEFAULT_VALUE;
    public static String PAGE_NAME_DEFAULT_VALUE;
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
        tmpMap = new java.util.HashMap();
        tmpMap.put( "NAME", "pag_company_id" );
        tmpMap.put( "TYPE", "number" );
        tmpMap.put( "LENGTH", "9, 0" );
        tableColumns.add( tmpMap );        
        tmpMap = new java.util.HashMap();
        tmpMap.put( "NAME", "pag_user_id" );
        tmpMap.put( "TYPE", "number" );
        tmpMap.put( "LENGTH", "9, 0" );
        tableColumns.add( tmpMap );        
        tmpMap = new java.util.HashMap();
        tmpMap.put( "NAME", "pag_page_id" );
        tmpMap.put( "TYPE", "number" );
        tmpMap.put( "LENGTH", "9, 0" );
        tableColumns.add( tmpMap );        
        tmpMap = new java.util.HashMap();
        tmpMap.put( "NAME", "pag_page_name" );
        tmpMap.put( "TYPE", "varchar2" );
        tmpMap.put( "LENGTH", "100" );
        tableColumns.add( tmpMap );        
        //
        // Initialize index info
        //
        tmpMap = new java.util.HashMap();
        tmpMap.put( "TYPE", "PRIMARY_KEY" );
        tmpMap.put( "DROP_STMT", "alter table tper_pag_pages drop "  + "\n" + "    " +  " constraint pag_0_pk;" );
        // The key covers only pag_page_id, so page ids are unique across companies and users, even
        // though getById, changePageName and delById also bind a company id.
        tmpMap.put( "CREATE_STMT", "alter table tper_pag_pages add "  + "\n" + "    " +  " constraint pag_0_pk"  + "\n" + "        " +  " primary key (pag_page_id);" );
        // Looked up by exact key, so index methods need "PAG_0_PK"; the lower-case pag_0_pk finds
        // nothing.
        indexInfo.put( "PAG_0_PK", tmpMap );
        //
        // Create TABLE SQL statement info
        //
        tableInfo.put( "DROP_STMT", "\n drop table tper_pag_pages cascade constraints;" );
        // A literal {0} token follows the closing parenthesis and is returned as is by
        // getCreateSql, so any text placed there comes from the caller.
        tableInfo.put( "CREATE_STMT", "\n create table tper_pag_pages" + "\n" + " ( " + "\n" + "    " +  " pag_company_id                number(9, 0)," + "\n" + "    " +  " pag_user_id                   number(9, 0)," + "\n" + "    " +  " pag_page_id                   number(9, 0)," + "\n" + "    " +  " pag_page_name                 varchar2(100)," + "\n" + "    " +  " constraint pag_0_pk"  + "\n" + "        " +  " primary key (pag_page_id)" + "\n" + " ) {0}" + "\n ;\n " );
        // Drops the short synonym pag and then recreates it for this table.
        tableInfo.put( "SYNONYM_STMT", "\n drop synonym pag;\n create synonym pag for tper_pag_pages;\n \n " );
        //
        // Initialize indexes list
        //
        java.util.ArrayList tmpLst = new java.util.ArrayList();
        tmpLst.add( "PAG_PAGE_ID" );
        indexes.put( "PAG_0_PK", tmpLst );
        indexList.add( "PAG_0_PK" );
        //
        // Initialize attribute values
        //
        COMPANY_ID_DEFAULT_VALUE = -1;
        USER_ID_DEFAULT_VALUE = -1;
        PAGE_ID_DEFAULT_VALUE = -1;
        PAGE_NAME_DEFAULT_VALUE = "";
    }
    //
    // IGenDBTable implementation
    //
    /**
     * Gets table name.
     * @return java.lang.String table name. 
     **/
    public java.lang.String getTableName() {
        return "tper_pag_pages";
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
        // A name not in indexInfo, including a lower-case one, returns null.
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
        // The only index is a PRIMARY_KEY, so isIndexUnique("PAG_0_PK") returns false; only the
        // UNIQUE_INDEX and UNIQUE_KEY types return true.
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
        // A miss returns null; for PAG_0_PK the list holds the single name PAG_PAGE_ID.
        return (java.util.ArrayList) getIndexes().get( index );
    }
    
    /**
     * Gets DROP TABLE statement.
     * @return java.lang.String statement. 
     **/
    public java.lang.String getDropSql() {
        // Guards against the public tableInfo field having been set to null; getCreateSql and
        // getSynonymSql make the same check.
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
        // Returns the single shared processor, which is created during class initialization before
        // the static block runs. Its constructor needs only GenPerPagPages.EMPTY_ARRAY, not the
        // static maps.
        return _inst ;
    }
    /**
     * Processes ResultSet.
     * @return Object Array of GenPerPagPages. 
     **/
    public Object process(austin.context.AustinContext ac, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        java.util.ArrayList list = new java.util.ArrayList();
        GenPerPagPages out = null;
        int cnt = 0;
        // The perf-log iteration wraps the whole row loop; endIteration is reached only when the
        // loop finishes without an exception.
        ac.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );
        while (rs.next()) {
            cnt++;
            if ((out = processRecord( ac, rs )) != null) {
                list.add( out );
            }
        }
        // toArray with a zero-length GenPerPagPages array returns a GenPerPagPages[], which the
        // query methods cast to. With no rows, the shared empty array itself comes back.
        Object[] toRet = list.toArray( _arrayTypeObj );
        ac.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );
        return toRet;
    }
    
    /**
     * Gets Object form ResultSet.
     * @return GenPerPagPages. 
     **/
    public GenPerPagPages processRecord(austin.context.AustinContext ac, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        int tmp1;
        int tmp2;
        int tmp3;
        String tmp4;
        // Columns are read by position: company id, user id, page id, then name. Because getInt
        // gives 0 for NULL, wasNull is checked only on a 0. So a NULL user id becomes -1, while a
        // stored 0 stays 0; a NULL name becomes "".
        GenPerPagPages toRet = new GenPerPagPages(
            ((tmp1 = rs.getInt( 1 )) != 0)? tmp1 : rs.wasNull()? COMPANY_ID_DEFAULT_VALUE :tmp1,
            ((tmp2 = rs.getInt( 2 )) != 0)? tmp2 : rs.wasNull()? USER_ID_DEFAULT_VALUE :tmp2,
            ((tmp3 = rs.getInt( 3 )) != 0)? tmp3 : rs.wasNull()? PAGE_ID_DEFAULT_VALUE :tmp3,
            ((tmp4 = rs.getString( 4 )) != null)? tmp4 : PAGE_NAME_DEFAULT_VALUE
        );
        return toRet;
    }
    
    public static GenPerPagPages[] execDynQuery(austin.context.AustinContext ac, java.lang.String sql) throws AustinException {
        // Runs caller-supplied SQL with no bind arrays; its select list must follow
        // processRecord's column order.
        return (GenPerPagPages[]) ac.getDBContext().newQuery( sql ).execute( GenPerPagPagesTable.inst() );
    }

    public static int insert(austin.context.AustinContext ac, GenPerPagPages obj) throws AustinException {
        int nRet = 0;
        String errMsg = "Failed to insert 'GenPerPagPages' object.";
        // Only company id and user id are bound as ints. Unlike insertAll, page id is left out, so
        // any page id on obj is not passed to the query.
        int iParams[] = { 
            obj.getCompanyId(), 
            obj.getUserId() 
        };
        String sParams[] = { 
            obj.getPageName() 
        };
        // A zero update count is raised as AustinException with the same message.
        if ((nRet = ac.getDBContext().executeUpdate( austin.db.QueryXML.GEN_PER_PAG_PAGES_INSERT, iParams, sParams, errMsg )) == 0) {
            throw new AustinException( errMsg );
        }
        return nRet;
    }

    public static int insertAll(austin.context.AustinContext ac, GenPerPagPages obj) throws AustinException {
        int nRet = 0;
        String errMsg = "Failed to insert 'GenPerPagPages' object using insertAll().";
        // Binds all three ids, so obj's page id goes to the query; on a newly built GenPerPagPages
        // that id is still -1.
        int iParams[] = { 
            obj.getCompanyId(), 
            obj.getUserId(), 
            obj.getPageId() 
        };
        String sParams[] = { 
            obj.getPageName() 
        };
        if ((nRet = ac.getDBContext().executeUpdate( austin.db.QueryXML.GEN_PER_PAG_PAGES_INSERTALL, iParams, sParams, errMsg )) == 0) {
            throw new AustinException( errMsg );
        }
        return nRet;
    }

    //
    // Custom methods for table GenPerPagPages.
    //
    public static int getSequence(austin.context.AustinContext ac) throws AustinException {

        String errMsg = "Failed to get sequence for 'GenPerPagPages'";
        IQuery query = ac.getDBContext().newQuery( austin.db.QueryXML.GEN_PER_PAG_PAGES_GETSEQUENCE, null, null );
        query.setErrMsg(errMsg);
        int[] ret = (int[]) query.execute(Int1DProcessor.inst());
        // Exactly one value must come back; an empty result and a result with several values both
        // raise AustinException with the same message.
        if (ret.length != 1) {
            throw new AustinException( errMsg );
        }
        return ret[0];
    }

    public static GenPerPagPages getById(austin.context.AustinContext ac, int p_companyId, int p_pageId) throws AustinException {
        // Binds company id first and page id second as the int parameters.
        int[] intParams = {
            p_companyId, 
            p_pageId 
        };
        String[] stringParams = null;
        String errMsg = "Failed to execute 'getById' on 'GenPerPagPages'.";
        IQuery query = ac.getDBContext().newQuery( austin.db.QueryXML.GEN_PER_PAG_PAGES_GETBYID, intParams, stringParams );
        query.setErrMsg(errMsg);
        GenPerPagPages[] toRet = (GenPerPagPages[]) query.execute( GenPerPagPagesTable.inst() );
        // Zero rows return null, one row returns that object, and more than one row raises
        // AustinException, so callers must handle null.
        if (toRet.length > 1) {
            throw new AustinException("Too many values returned by GenPerPagPages.getById(...).");
        }
        else if (toRet.length == 1) {
            return toRet[0];
        }
        return null;
    }

    public static GenPerPagPages getByName(austin.context.AustinContext ac, int p_companyId, String p_pageName) throws AustinException {
        int[] intParams = {
            p_companyId 
        };
        // The name is bound as the only string parameter, and the company id as the only int.
        String[] stringParams = {
            p_pageName 
        };
        String errMsg = "Failed to execute 'getByName' on 'GenPerPagPages'.";
        IQuery query = ac.getDBContext().newQuery( austin.db.QueryXML.GEN_PER_PAG_PAGES_GETBYNAME, intParams, stringParams );
        query.setErrMsg(errMsg);
        GenPerPagPages[] toRet = (GenPerPagPages[]) query.execute( GenPerPagPagesTable.inst() );
        // Follows the same rule as getById: no match yields null, and several rows for one company
        // and name raise an exception.
        if (toRet.length > 1) {
            throw new AustinException("Too many values returned by GenPerPagPages.getByName(...).");
        }
        else if (toRet.length == 1) {
            return toRet[0];
        }
        return null;
    }

    public static GenPerPagPages[] getByUser(austin.context.AustinContext ac, int p_companyId, int p_userId) throws AustinException {
        int[] intParams = {
            p_companyId, 
            p_userId 
        };
        String[] stringParams = null;
        String errMsg = "Failed to execute 'getByUser' on 'GenPerPagPages'.";
        IQuery query = ac.getDBContext().newQuery( austin.db.QueryXML.GEN_PER_PAG_PAGES_GETBYUSER, intParams, stringParams );
        query.setErrMsg(errMsg);
        // Returns every matching row; no match gives an empty array, not null.
        return (GenPerPagPages[]) query.execute( GenPerPagPagesTable.inst() );
    }

    public static int changePageName(austin.context.AustinContext ac, GenPerPagPages obj) throws AustinException {
        int nRet = 0;
        int[] intParams = {
            obj.getCompanyId(), 
            obj.getPageId() 
        };
        String[] stringParams = {
            obj.getPageName() 
        };
        String errMsg = "Failed to execute 'changePageName' on 'GenPerPagPages'.";
        // Binds company id and page id as ints and the page name as the one string; a zero update
        // count raises AustinException.
        if ((nRet = ac.getDBContext().executeUpdate( austin.db.QueryXML.GEN_PER_PAG_PAGES_CHANGEPAGENAME, intParams, stringParams, errMsg )) == 0) {
            throw new AustinException( errMsg );
        }
        return nRet;
    }

    public static int delById(austin.context.AustinContext ac, int p_companyId, int p_pageId) throws AustinException {
        int[] intParams = {
            p_companyId, 
            p_pageId 
        };
        String errMsg = "Failed to execute 'delById' on 'GenPerPagPages'.";
        // Unlike insert and changePageName, this method returns the count unchecked, so deleting
        // nothing returns 0 instead of throwing.
        return ac.getDBContext().executeUpdate( austin.db.QueryXML.GEN_PER_PAG_PAGES_DELBYID, intParams, null, errMsg );
    }

    // -------------------------
    // Helper methods section 
    // -------------------------

    static Class thisClass;

    static Class loadClass(String className, boolean keepArray) {
        try {
            Class tempClass = Class.forName(className);
            // With keepArray false, the component type is returned, which is null unless className
            // names an array class.
            if (! keepArray)
                tempClass = tempClass.getComponentType(); 
            return tempClass;
        } catch (ClassNotFoundException D) {
            // ClassNotFoundException becomes an unchecked NoClassDefFoundError carrying the same
            // message.
            String missingClassName = D.getMessage(); 
            throw new NoClassDefFoundError(missingClassName); 
        }
    }

    // -------------------------------

    private Object [] _arrayTypeObj; 

    private final void initDefaults () {
        // The typed empty array lets process return a GenPerPagPages[] instead of an Object[].
        _arrayTypeObj = GenPerPagPages.EMPTY_ARRAY; 
    }

    public GenPerPagPagesTable () {
        initDefaults();
    }
}
