/*
 * Maps rows of the tsec_cvd_ctg_view_detail table to GenSecCvdCtgViewDetail objects and carries
 * the table's schema as static data: column attributes, drop, create and synonym SQL, and three
 * non-unique index definitions, all filled once by the static block and read back through the
 * getters. For reads, the shared instance from inst() is passed to query execution as the row
 * processor; its process method walks the ResultSet and processRecord turns each row into an
 * object by column position. Inserts and deletes pass named QueryXML statements plus int and
 * String argument arrays to executeUpdate.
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

public class GenSecCvdCtgViewDetailTable implements IRsProcessor, IGenDBTable {
    private static Logger                        logger       = Logger.getLogger( GenSecCvdCtgViewDetailTable.class.getName() );
    /**
     * Index name to an ArrayList of upper-case column names, in index column order.
     */
    public static HashMap                        indexes      = new HashMap();
    /**
     * Index names in the order they are declared below.
     */
    public static ArrayList                      indexList    = new ArrayList();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in the same order as the create
     * statement and as the positions processRecord reads.
     */
    public static ArrayList                      tableColumns = new ArrayList();
    /**
     * Keys DROP_STMT, CREATE_STMT and SYNONYM_STMT, each holding a SQL script as text.
     */
    public static HashMap                        tableInfo    = new HashMap();
    /**
     * Index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap                        indexInfo    = new HashMap();
    /**
     * Static initializers run in text order, so this instance is built before the static block
     * below fills the lists; its constructor only sets _arrayTypeObj, so the empty lists at that
     * point do not matter.
     */
    private static GenSecCvdCtgViewDetailTable   _inst        = new GenSecCvdCtgViewDetailTable();
    /**
     * Values processRecord substitutes when a column reads as SQL NULL; they equal the entity's
     * no-arg defaults. They are public and non-final, so changing one changes what every later
     * NULL read becomes.
     */
    public static int                            COMPANY_ID_DEFAULT_VALUE     = -1;
    public static int                            VIEW_ID_DEFAULT_VALUE     = -1;
    public static int                            NODE_ID_DEFAULT_VALUE     = -1;
    public static int                            SPEC_ID_DEFAULT_VALUE     = -1;
    public static int                            SUB_VIEW_DEFAULT_VALUE     = -1;
    public static char                           VIEWABLE_DEFAULT_VALUE     = '\0';
    public static int                            ORDER_DEFAULT_VALUE     = -1;
    public static int                            TYPE_DEFAULT_VALUE     = -1;
    /**
     * Zero-length typed array handed to toArray in process, so results have the runtime type
     * GenSecCvdCtgViewDetail[].
     */
    private Object[]                             _arrayTypeObj;
    static {
	{ // Company ID
	    // LENGTH "9, 0" matches the number(9, 0) type written into the create statement; the two
	    // have to be changed together.
	    HashMap colAttrs = new HashMap(); 
	    colAttrs.put( "NAME", "cvd_company_id" );
	    colAttrs.put( "TYPE", "number" );
	    colAttrs.put( "LENGTH", "9, 0" );	    
	    tableColumns.add( colAttrs );
	}
	{ // View ID
	    HashMap colAttrs = new HashMap(); 
	    colAttrs.put( "NAME", "cvd_view_id" );
	    colAttrs.put( "TYPE", "number" );
	    colAttrs.put( "LENGTH", "9, 0" );	    
	    tableColumns.add( colAttrs );
	}
	{ // Node ID
	    HashMap colAttrs = new HashMap(); 
	    colAttrs.put( "NAME", "cvd_node_id" );
	    colAttrs.put( "TYPE", "number" );
	    colAttrs.put( "LENGTH", "9, 0" );	    
	    tableColumns.add( colAttrs );
	}
	{ // Spec ID
	    HashMap colAttrs = new HashMap(); 
	    colAttrs.put( "NAME", "cvd_spec_id" );
	    colAttrs.put( "TYPE", "number" );
	    colAttrs.put( "LENGTH", "9, 0" );	    
	    tableColumns.add( colAttrs );
	}
	{ // Sub-View
	    HashMap colAttrs = new HashMap(); 
	    colAttrs.put( "NAME", "cvd_sub_view" );
	    colAttrs.put( "TYPE", "number" );
	    colAttrs.put( "LENGTH", "9, 0" );	    
	    tableColumns.add( colAttrs );
	}
	{ // Viewable
	    HashMap colAttrs = new HashMap(); 
	    colAttrs.put( "NAME", "cvd_viewable" );
	    colAttrs.put( "TYPE", "char" );
	    colAttrs.put( "LENGTH", "" );	    
	    tableColumns.add( colAttrs );
	}
	{ // Order
	    HashMap colAttrs = new HashMap(); 
	    colAttrs.put( "NAME", "cvd_order" );
	    colAttrs.put( "TYPE", "number" );
	    colAttrs.put( "LENGTH", "9, 0" );	    
	    tableColumns.add( colAttrs );
	}
	{ // Type
	    HashMap colAttrs = new HashMap(); 
	    colAttrs.put( "NAME", "cvd_type" );
	    colAttrs.put( "TYPE", "number" );
	    colAttrs.put( "LENGTH", "9, 0" );	    
	    tableColumns.add( colAttrs );
	}
	// START - Table info.
	{ // Drop
	    // cascade constraints lets the drop go ahead when other tables hold constraints that refer
	    // to this one.
	    String dropSRB = "";
	    dropSRB += "\n drop table tsec_cvd_ctg_view_detail cascade constraints;"; 
	    tableInfo.put( "DROP_STMT", dropSRB );
	}
	{ // Create
	    String createSRB = "";
	    createSRB += "\n create table tsec_cvd_ctg_view_detail";
	    createSRB += "\n ( ";
	    createSRB += "\n     cvd_company_id                number(9, 0),";
	    createSRB += "\n     cvd_view_id                   number(9, 0),";
	    createSRB += "\n     cvd_node_id                   number(9, 0),";
	    createSRB += "\n     cvd_spec_id                   number(9, 0),";
	    createSRB += "\n     cvd_sub_view                  number(9, 0),";
	    createSRB += "\n     cvd_viewable                  char,";
	    createSRB += "\n     cvd_order                     number(9, 0),";
	    createSRB += "\n     cvd_type                      number(9, 0)";
	    // The {0} token is left in the text; getCreateSql returns it unreplaced, so any
	    // substitution is up to the caller.
	    createSRB += "\n ) {0}";
	    createSRB += "\n ;";
	    createSRB += "\n ";
	    tableInfo.put( "CREATE_STMT", createSRB );
	}
	{ // Synonym
	    String synonymSRB = "";	    
	    // Drops the synonym cvd before creating it again, so running the script a second time
	    // replaces the existing synonym instead of adding one.
	    synonymSRB += "\n drop synonym cvd;";
	    synonymSRB += "\n create synonym cvd for tsec_cvd_ctg_view_detail;";
	    synonymSRB += "\n ";
	    tableInfo.put( "SYNONYM_STMT", synonymSRB );
	}
	// END - Table info.
	// START - Index info.
	{ // Index (1 of 3)
	    // Each index is registered under the same name in three places: indexes, indexList and
	    // indexInfo. Adding or renaming one means updating all three, and the upper-case column
	    // list must follow the same order as the lower-case columns in its create statement.
	    ArrayList index_0_Cols_c = new ArrayList();
	    HashMap index_0_Attrs = new HashMap();
	    index_0_Cols_c.add( "CVD_VIEW_ID" );
	    index_0_Cols_c.add( "CVD_SUB_VIEW" );
	    index_0_Cols_c.add( "CVD_SPEC_ID" );
	    index_0_Cols_c.add( "CVD_NODE_ID" );
	    index_0_Cols_c.add( "CVD_VIEWABLE" );
	    indexes.put( "ISEC_CVD_0", index_0_Cols_c );
	    indexList.add( "ISEC_CVD_0" );
	    // All three indexes here are NON_UNIQUE_INDEX, so isIndexUnique returns false for each of
	    // them.
	    index_0_Attrs.put( "TYPE", "NON_UNIQUE_INDEX"); //{NON_UNIQUE_INDEX, UNIQUE_INDEX, UNIQUE_KEY}
	    index_0_Attrs.put( "DROP_STMT", "drop index isec_cvd_0;");
	    String indexCreate = "";
	    indexCreate += "create index isec_cvd_0 on tsec_cvd_ctg_view_detail (";
	    indexCreate += "\n         cvd_view_id,";
	    indexCreate += "\n         cvd_sub_view,";
	    indexCreate += "\n         cvd_spec_id,";
	    indexCreate += "\n         cvd_node_id,";
	    indexCreate += "\n         cvd_viewable";
	    indexCreate += "\n )";
	    // Carries the same unreplaced {0} token as the table create statement, returned as is by
	    // getIndexCreateSql.
	    indexCreate += "\n {0};";
	    index_0_Attrs.put( "CREATE_STMT", indexCreate);
	    indexInfo.put( "ISEC_CVD_0", index_0_Attrs );
	}
	{ // Index (2 of 3)
	    ArrayList index_1_Cols_c = new ArrayList();
	    HashMap index_1_Attrs = new HashMap();
	    index_1_Cols_c.add( "CVD_NODE_ID" );
	    index_1_Cols_c.add( "CVD_VIEW_ID" );
	    index_1_Cols_c.add( "CVD_SUB_VIEW" );
	    index_1_Cols_c.add( "CVD_VIEWABLE" );
	    index_1_Cols_c.add( "CVD_ORDER" );
	    index_1_Cols_c.add( "CVD_TYPE" );
	    indexes.put( "ISEC_CVD_1", index_1_Cols_c );
	    indexList.add( "ISEC_CVD_1" );
	    index_1_Attrs.put( "TYPE", "NON_UNIQUE_INDEX"); //{NON_UNIQUE_INDEX, UNIQUE_INDEX, UNIQUE_KEY}
	    index_1_Attrs.put( "DROP_STMT", "drop index isec_cvd_1;");
	    String indexCreate = "";
	    indexCreate += "create index isec_cvd_1 on tsec_cvd_ctg_view_detail (";
	    indexCreate += "\n         cvd_node_id,";
	    indexCreate += "\n         cvd_view_id,";
	    indexCreate += "\n         cvd_sub_view,";
	    indexCreate += "\n         cvd_viewable,";
	    indexCreate += "\n         cvd_order,";
	    indexCreate += "\n         cvd_type";
	    indexCreate += "\n )";
	    indexCreate += "\n {0};";
	    index_1_Attrs.put( "CREATE_STMT", indexCreate);
	    indexInfo.put( "ISEC_CVD_1", index_1_Attrs );
	}
	{ // Index (3 of 3)
	    // The columns equal those of ISEC_CVD_1 with cvd_spec_id added in front.
	    ArrayList index_2_Cols_c = new ArrayList();
	    HashMap index_2_Attrs = new HashMap();
	    index_2_Cols_c.add( "CVD_SPEC_ID" );
	    index_2_Cols_c.add( "CVD_NODE_ID" );
	    index_2_Cols_c.add( "CVD_VIEW_ID" );
	    index_2_Cols_c.add( "CVD_SUB_VIEW" );
	    index_2_Cols_c.add( "CVD_VIEWABLE" );
	    index_2_Cols_c.add( "CVD_ORDER" );
	    index_2_Cols_c.add( "CVD_TYPE" );
	    indexes.put( "ISEC_CVD_2", index_2_Cols_c );
	    indexList.add( "ISEC_CVD_2" );
	    index_2_Attrs.put( "TYPE", "NON_UNIQUE_INDEX"); //{NON_UNIQUE_INDEX, UNIQUE_INDEX, UNIQUE_KEY}
	    index_2_Attrs.put( "DROP_STMT", "drop index isec_cvd_2;");
	    String indexCreate = "";
	    indexCreate += "create index isec_cvd_2 on tsec_cvd_ctg_view_detail (";
	    indexCreate += "\n         cvd_spec_id,";
	    indexCreate += "\n         cvd_node_id,";
	    indexCreate += "\n         cvd_view_id,";
	    indexCreate += "\n         cvd_sub_view,";
	    indexCreate += "\n         cvd_viewable,";
	    indexCreate += "\n         cvd_order,";
	    indexCreate += "\n         cvd_type";
	    indexCreate += "\n )";
	    indexCreate += "\n {0};";
	    index_2_Attrs.put( "CREATE_STMT", indexCreate);
	    indexInfo.put( "ISEC_CVD_2", index_2_Attrs );
	}
	// END - Index info.
    }

    /**
     * A literal, not read from tableInfo, so it has to match the name used in the SQL texts above.
     */
    public String getTableName() {
        return "tsec_cvd_ctg_view_detail";
    }

    /**
     * Returns the shared static list itself, the same object for every caller.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    /**
     * Index HashMap stores an ArrayList of column names against the
     * name of the index.
     */
    public HashMap getIndexes() {
        return indexes;
    }

    /**
     * IndexList ArrayList stores the names of all the indexes on the table.
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns null for a name with no entry in indexInfo.
     */
    public String getIndexType( String indexName ) {
        HashMap      indexInfoHM = (HashMap)indexInfo.get( indexName );
        String       returnStr   = null;
        if ( indexInfoHM != null ) {
            returnStr = (String)indexInfoHM.get( "TYPE" );
        }
        return returnStr;
    }

    /**
     * For example, "ISEC_CVD_0" gives NON_UNIQUE_INDEX and so false; an unknown name gives null
     * from getIndexType, which matches neither string, and so also false.
     */
    public boolean isIndexUnique( String indexName ) {
        String     type       = getIndexType( indexName );
        boolean    isUnique   = false;
        if ( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ) ) {
            isUnique = true;
        }
        return isUnique;
    }

    /**
     * Returns null for an unknown index name.
     */
    public ArrayList getIndexColumns( String indexName ) {
        return (ArrayList)getIndexes().get( indexName );
    }

    /**
     * Returns null if tableInfo is null or has no DROP_STMT entry; getCreateSql and getSynonymSql
     * follow the same pattern for their keys.
     */
    public String getDropSql() {
        String dropSql = null;
        if ( tableInfo != null ) {
            dropSql = (String)tableInfo.get( "DROP_STMT" );
        }
        return dropSql;
    }

    public String getCreateSql() {
        String createSql = null;
        if ( tableInfo != null ) {
            createSql = (String)tableInfo.get( "CREATE_STMT" );
        }
        return createSql;
    }

    public String getSynonymSql() {
        String synonySql = null;
        if ( tableInfo != null ) {
            synonySql = (String)tableInfo.get( "SYNONYM_STMT" );
        }
        return synonySql;
    }

    /**
     * Looks up the index's attribute map first and returns null when the name is unknown;
     * getIndexCreateSql does the same for CREATE_STMT.
     */
    public String getIndexDropSql( String indexName ) {
        HashMap      indexInfoHM = (HashMap)indexInfo.get( indexName );
        String       dropSql     = null;
        if ( indexInfoHM != null ) {
            dropSql = (String)indexInfoHM.get( "DROP_STMT" );
        }
        return dropSql;
    }

    public String getIndexCreateSql( String indexName ) {
        HashMap      indexInfoHM = (HashMap)indexInfo.get( indexName );
        String       createSql     = null;
        if ( indexInfoHM != null ) {
            createSql = (String)indexInfoHM.get( "CREATE_STMT" );
        }
        return createSql;
    }

    /**
     * The one shared processor; process keeps its list and counter in local variables, and the
     * only instance field is the fixed type token.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every remaining row between a begin and an end perf-log iteration, adds each non-null
     * record to a list and returns it as a typed array. With no rows the result is a zero-length
     * array.
     */
    public Object process( AustinContext context, ResultSet rs ) throws AustinException, SQLException  {
        ArrayList objs    = new ArrayList();
        int       count   = 0;
        context.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );

        while ( rs.next() ) {
            count++;
            GenSecCvdCtgViewDetail obj = processRecord( context, rs );
	    if ( obj != null ) {
		objs.add( obj );
	    }
	}
	// The type token has length zero, so for any non-empty list toArray allocates a new array of
	// the same runtime type; for an empty list the shared EMPTY_ARRAY itself comes back. Either
	// way the value can be cast to GenSecCvdCtgViewDetail[], as execDynQuery and
	// getByViewIdSubView do.
	Object[] retObjs =  objs.toArray( _arrayTypeObj );
        context.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );
        return retObjs;
    }

    /**
     * Reads columns 1 to 8 by position in constructor order, so any query given to this processor
     * must select the columns in table order. Example: a row (5, NULL, 0, ...) gives companyId 5,
     * viewId -1 and nodeId 0, because only the NULL read has wasNull() set.
     */
    public GenSecCvdCtgViewDetail processRecord( AustinContext context, ResultSet rs ) throws AustinException, SQLException {
	// Scratch variables reused for every argument; Java evaluates arguments left to right, so each
	// read and its wasNull() test finish before the next column is read, and wasNull() always
	// refers to the column just fetched.
	String tmpStr;
	int tmpInt;
        // A zero read counts as SQL NULL only when wasNull() says so; NULLs map to the column defaults.
        return new GenSecCvdCtgViewDetail(
         ((tmpInt = rs.getInt( 1 ))== 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : tmpInt) : tmpInt),         ((tmpInt = rs.getInt( 2 ))== 0 ? (rs.wasNull() ? VIEW_ID_DEFAULT_VALUE : tmpInt) : tmpInt),         ((tmpInt = rs.getInt( 3 ))== 0 ? (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : tmpInt) : tmpInt),         ((tmpInt = rs.getInt( 4 ))== 0 ? (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : tmpInt) : tmpInt),         ((tmpInt = rs.getInt( 5 ))== 0 ? (rs.wasNull() ? SUB_VIEW_DEFAULT_VALUE : tmpInt) : tmpInt),         ((tmpStr = rs.getString( 6 ))== null ? VIEWABLE_DEFAULT_VALUE : tmpStr.charAt(0)),         ((tmpInt = rs.getInt( 7 ))== 0 ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : tmpInt) : tmpInt),         ((tmpInt = rs.getInt( 8 ))== 0 ? (rs.wasNull() ? TYPE_DEFAULT_VALUE : tmpInt) : tmpInt)        );
    }

    /**
     * Runs the caller's SQL text through a new query with the shared processor; the select list
     * has to follow the same column order that processRecord reads.
     */
    public static GenSecCvdCtgViewDetail[] execDynQuery( AustinContext context, String sql ) throws AustinException {
	return (GenSecCvdCtgViewDetail[])context.getDBContext().newQuery( sql ).execute( GenSecCvdCtgViewDetailTable.inst() );
    }

    /**
     * Sends all eight fields to the insert statement and returns the update count, throwing
     * AustinException when that count is zero.
     */
    public static int insert( AustinContext context, GenSecCvdCtgViewDetail genSecCvdCtgViewDetail ) throws AustinException
    {
        String errMsg = "Failed to insert 'GenSecCvdCtgViewDetail' object.";
        // viewable is left out of the int array, so these seven values are ordered company, view,
        // node, spec, sub-view, order, type.
        int argsInt[] = { 
              genSecCvdCtgViewDetail.getCompanyId() ,             genSecCvdCtgViewDetail.getViewId() ,             genSecCvdCtgViewDetail.getNodeId() ,             genSecCvdCtgViewDetail.getSpecId() ,             genSecCvdCtgViewDetail.getSubView() ,             genSecCvdCtgViewDetail.getOrder() ,             genSecCvdCtgViewDetail.getType()         };
        // viewable travels as a one-character string; an unset '\0' becomes a one-character string
        // holding that character, not an empty one.
        String argsStr[] = {                               String.valueOf( genSecCvdCtgViewDetail.getViewable() )                };
        int ret = context.getDBContext().executeUpdate( QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_INSERT, argsInt, argsStr, errMsg );
        // A zero count is treated as failure here, unlike the delete methods, which return
        // whatever count they get.
        if ( ret == 0 )
        {
            throw new AustinException( errMsg );
        }
        return ret;
    }

    /**
     * Returns the number of rows removed for the company and view; zero is returned as is, without
     * an exception.
     */
    public static int delByViewId( AustinContext context, final int companyId, final int viewId) throws AustinException
    {
        String errMsg = "Failed to execute 'delByViewId' on 'GenSecCvdCtgViewDetail'.";
	int argsInt[] = { 
	     companyId, viewId 	};
	return(context.getDBContext().executeUpdate( QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_DELBYVIEWID, argsInt, null, errMsg));
    }

    /**
     * Like delByViewId, but it also narrows the delete by subView, passed as the third int
     * argument.
     */
    public static int delByViewIdSubView( AustinContext context, final int companyId, final int viewId,final int subView) throws AustinException
    {
        String errMsg = "Failed to execute 'delByViewIdSubView' on 'GenSecCvdCtgViewDetail'.";
	int argsInt[] = { 
	     companyId, viewId, subView 	};
	return(context.getDBContext().executeUpdate( QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_DELBYVIEWIDSUBVIEW, argsInt, null, errMsg));
    }

    public static GenSecCvdCtgViewDetail[] getByViewIdSubView( AustinContext context, final int companyId, final int viewId,final int subView) throws AustinException
    {
	int argsInt[] = { companyId, viewId, subView };
	// Every key here is an int, so no string arguments are passed.
	String argsStr[] = null;
	String errMsg = "Failed to execute 'getByViewIdSubView' on 'GenSecCvdCtgViewDetail'.";
	IQuery query = context.getDBContext().newQuery( QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_GETBYVIEWIDSUBVIEW, argsInt, argsStr );
	// The error message is set on the query before execute, since no message is passed when the
	// query is created.
	query.setErrMsg( errMsg );

	return (GenSecCvdCtgViewDetail[])query.execute( GenSecCvdCtgViewDetailTable.inst() );
    }

    /**
     * Called from the constructor so that _arrayTypeObj is set before process can be called.
     */
    private final void this_() {
	_arrayTypeObj = GenSecCvdCtgViewDetail.EMPTY_ARRAY;
    }

    public GenSecCvdCtgViewDetailTable() {
        this_();
    }

}
