/*
 * Describes the tctg_ccm_category_category_map table and moves its rows to and from
 * GenCtgCcmCategoryCategoryMap beans. The static block fills shared metadata (column descriptors,
 * two index definitions, DDL text) and the per-column NULL defaults; the IGenDBTable methods only
 * read that metadata back. Reads use the single instance from inst(), which is passed to
 * query.execute: process walks the ResultSet, calls processRecord for each row and returns a typed
 * bean array. The static insert, delBy* and getBy* methods each pack their arguments into an int
 * array in the order the named QueryXML statement expects, and send no string parameters.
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
 * Generated class.
 */
public class GenCtgCcmCategoryCategoryMapTable
    implements IRsProcessor
              ,IGenDBTable
{
    /** Table indexes. */
    public static HashMap indexes = null;

    /** Index list. */
    public static ArrayList indexList = null;

    /** Columns list. */
    public static ArrayList tableColumns = null;

    /** Table descriptor data. */
    public static HashMap tableInfo = null;

    /** Table indexes data. */
    public static HashMap indexInfo = null;

    private static Logger logger = Logger.getLogger( GenCtgCcmCategoryCategoryMapTable.class.getName() );
    /**
     * Created during class initialization, before the static block below runs. That works because
     * the constructor touches no static state, only _arrayTypeObj. inst() hands out this one
     * object, so process and processRecord keep their per-call data in locals.
     */
    private static GenCtgCcmCategoryCategoryMapTable _inst = new GenCtgCcmCategoryCategoryMapTable();

    /** Init-code. */
    static
    {
        // All five collections are public, static and mutable, and the getters return them
        // directly, so a change made by any caller is seen by every instance.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // Each column is a map of NAME, TYPE and LENGTH strings. The list order (company, source
        // tree, source category, destination tree, destination category, version, next version)
        // matches the positions 1 to 7 that processRecord reads.
        HashMap ccmCompanyIdColumnMap = new HashMap();
        ccmCompanyIdColumnMap.put( "NAME", "ccm_company_id" );
        ccmCompanyIdColumnMap.put( "TYPE", "number" );
        // Only the company id has LENGTH "9"; the other six carry "9, 0", matching number(9)
        // against number(9, 0) in CREATE_STMT.
        ccmCompanyIdColumnMap.put( "LENGTH", "9" );
        tableColumns.add( ccmCompanyIdColumnMap );

        HashMap ccmSrcCatTreeIdColumnMap = new HashMap();
        ccmSrcCatTreeIdColumnMap.put( "NAME", "ccm_src_cat_tree_id" );
        ccmSrcCatTreeIdColumnMap.put( "TYPE", "number" );
        ccmSrcCatTreeIdColumnMap.put( "LENGTH", "9, 0" );
        tableColumns.add( ccmSrcCatTreeIdColumnMap );

        HashMap ccmSrcCategoryIdColumnMap = new HashMap();
        ccmSrcCategoryIdColumnMap.put( "NAME", "ccm_src_category_id" );
        ccmSrcCategoryIdColumnMap.put( "TYPE", "number" );
        ccmSrcCategoryIdColumnMap.put( "LENGTH", "9, 0" );
        tableColumns.add( ccmSrcCategoryIdColumnMap );

        HashMap ccmDstCatTreeIdColumnMap = new HashMap();
        ccmDstCatTreeIdColumnMap.put( "NAME", "ccm_dst_cat_tree_id" );
        ccmDstCatTreeIdColumnMap.put( "TYPE", "number" );
        ccmDstCatTreeIdColumnMap.put( "LENGTH", "9, 0" );
        tableColumns.add( ccmDstCatTreeIdColumnMap );

        HashMap ccmDstCategoryIdColumnMap = new HashMap();
        ccmDstCategoryIdColumnMap.put( "NAME", "ccm_dst_category_id" );
        ccmDstCategoryIdColumnMap.put( "TYPE", "number" );
        ccmDstCategoryIdColumnMap.put( "LENGTH", "9, 0" );
        tableColumns.add( ccmDstCategoryIdColumnMap );

        HashMap ccmVersionIdColumnMap = new HashMap();
        ccmVersionIdColumnMap.put( "NAME", "ccm_version_id" );
        ccmVersionIdColumnMap.put( "TYPE", "number" );
        ccmVersionIdColumnMap.put( "LENGTH", "9, 0" );
        tableColumns.add( ccmVersionIdColumnMap );

        HashMap ccmNextVersionIdColumnMap = new HashMap();
        ccmNextVersionIdColumnMap.put( "NAME", "ccm_next_version_id" );
        ccmNextVersionIdColumnMap.put( "TYPE", "number" );
        ccmNextVersionIdColumnMap.put( "LENGTH", "9, 0" );
        tableColumns.add( ccmNextVersionIdColumnMap );

        tableInfo.put( "DROP_STMT" , 
            "\n drop table tctg_ccm_category_category_map cascade constraints;" );
        // The stored text keeps a literal {0} after the closing parenthesis, so it is a template
        // and cannot run as SQL as it stands; both index CREATE_STMT strings do the same.
        tableInfo.put( "CREATE_STMT" , 
            "\n create table tctg_ccm_category_category_map\n ( \n     ccm_company_id                number(9),\n     ccm_src_cat_tree_id           number(9, 0),\n     ccm_src_category_id           number(9, 0),\n     ccm_dst_cat_tree_id           number(9, 0),\n     ccm_dst_category_id           number(9, 0),\n     ccm_version_id                number(9, 0),\n     ccm_next_version_id           number(9, 0)\n ) {0}\n ;\n " );
        // One string holding two statements: the drop of synonym ccm, then its create for this
        // table.
        tableInfo.put( "SYNONYM_STMT" , 
            "\n drop synonym ccm;\n create synonym ccm for tctg_ccm_category_category_map;\n \n " );

        ArrayList ccm_0IndexColumns = new ArrayList();
        HashMap ccm_0InfoMap = new HashMap();
        // Index column names are stored in upper case, unlike the lower-case NAME entries above,
        // and in index order: source tree first, then destination tree, next version, version,
        // company.
        ccm_0IndexColumns.add( "CCM_SRC_CAT_TREE_ID" );
        ccm_0IndexColumns.add( "CCM_DST_CAT_TREE_ID" );
        ccm_0IndexColumns.add( "CCM_NEXT_VERSION_ID" );
        ccm_0IndexColumns.add( "CCM_VERSION_ID" );
        ccm_0IndexColumns.add( "CCM_COMPANY_ID" );

        // A HashMap keeps no order, so indexList records the index names in the order they are
        // added. indexes maps each name to its column list.
        indexes.put( "ICTG_CCM_0" , ccm_0IndexColumns );
        indexList.add( "ICTG_CCM_0" );

        ccm_0InfoMap.put( "TYPE", "NON_UNIQUE_INDEX" );
        ccm_0InfoMap.put( "DROP_STMT", 
                "drop index ictg_ccm_0;" );
        ccm_0InfoMap.put( "CREATE_STMT", 
            "create index ictg_ccm_0 on tctg_ccm_category_category_map (\n         ccm_src_cat_tree_id,\n         ccm_dst_cat_tree_id,\n         ccm_next_version_id,\n         ccm_version_id,\n         ccm_company_id\n )\n {0};" );

        indexInfo.put( "ICTG_CCM_0" , ccm_0InfoMap );

        ArrayList ccm_1IndexColumns = new ArrayList();
        HashMap ccm_1InfoMap = new HashMap();
        // The same five columns as ICTG_CCM_0; the only difference is that the destination tree id
        // comes before the source tree id.
        ccm_1IndexColumns.add( "CCM_DST_CAT_TREE_ID" );
        ccm_1IndexColumns.add( "CCM_SRC_CAT_TREE_ID" );
        ccm_1IndexColumns.add( "CCM_NEXT_VERSION_ID" );
        ccm_1IndexColumns.add( "CCM_VERSION_ID" );
        ccm_1IndexColumns.add( "CCM_COMPANY_ID" );

        indexes.put( "ICTG_CCM_1" , ccm_1IndexColumns );
        indexList.add( "ICTG_CCM_1" );

        // Both indexes are NON_UNIQUE_INDEX, so isIndexUnique returns false for each of them.
        ccm_1InfoMap.put( "TYPE", "NON_UNIQUE_INDEX" );
        ccm_1InfoMap.put( "DROP_STMT", 
                "drop index ictg_ccm_1;" );
        ccm_1InfoMap.put( "CREATE_STMT", 
            "create index ictg_ccm_1 on tctg_ccm_category_category_map (\n         ccm_dst_cat_tree_id,\n         ccm_src_cat_tree_id,\n         ccm_next_version_id,\n         ccm_version_id,\n         ccm_company_id\n )\n {0};" );

        indexInfo.put( "ICTG_CCM_1" , ccm_1InfoMap );

        // These fields are declared after this block and have no initializer there. Java runs
        // static initializers in text order, so an initializer added at the declarations would
        // overwrite these -1 values. processRecord uses them in place of SQL NULL.
        COMPANY_ID_DEFAULT_VALUE = -1;
        SRC_CAT_TREE_ID_DEFAULT_VALUE = -1;
        SRC_CATEGORY_ID_DEFAULT_VALUE = -1;
        DST_CAT_TREE_ID_DEFAULT_VALUE = -1;
        DST_CATEGORY_ID_DEFAULT_VALUE = -1;
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getTableName()
     */
    public String getTableName()
    {
        return "tctg_ccm_category_category_map";
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getColumns()
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getIndexes()
     */
    public HashMap getIndexes()
    {
        return indexes;
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getIndexList()
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getIndexType(java.lang.String)
     */
    public String getIndexType( String indexName )
    {
        // indexInfo holds one info map per index name; an unknown name gives null here instead of
        // an exception.
        HashMap indexInfoMap = (HashMap)indexInfo.get( indexName );

        if ( indexInfoMap == null )
        {
            return null;
        }

        return (String)indexInfoMap.get( "TYPE" );
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#isIndexUnique(java.lang.String)
     */
    public boolean isIndexUnique( String indexName )
    {
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. The null type returned for an unknown
        // name fails both equals calls and gives false.
        String indexType = getIndexType( indexName );

        if ( "UNIQUE_INDEX".equals( indexType ) ||
             "UNIQUE_KEY".equals( indexType ) )
        {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getIndexColumns(java.lang.String)
     */
    public ArrayList getIndexColumns( String indexName )
    {
        // Reads through getIndexes and returns the shared list itself, so callers see the live
        // column list; an unknown name gives null.
        return (ArrayList)getIndexes().get( indexName );
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getDropSql()
     */
    public String getDropSql()
    {
        // tableInfo is set in the static block, so this guard is false only if a caller has
        // reassigned the public field.
        if ( tableInfo != null )
        {
            return (String)tableInfo.get( "DROP_STMT" );
        }

        return null;
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getCreateSql()
     */
    public String getCreateSql()
    {
        if ( tableInfo != null )
        {
            // Returns the table template, including its trailing {0} marker.
            return (String)tableInfo.get( "CREATE_STMT" );
        }

        return null;
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getSynonymSql()
     */
    public String getSynonymSql()
    {
        if ( tableInfo != null )
        {
            // Both synonym statements come back as one newline-separated string.
            return (String)tableInfo.get( "SYNONYM_STMT" );
        }

        return null;
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getIndexDropSql(java.lang.String)
     */
    public String getIndexDropSql( String indexName )
    { 
        // Gives null for an unknown index name; otherwise returns the single drop statement stored
        // for that index.
        HashMap indexInfoMap = (HashMap)indexInfo.get( indexName );

        if ( indexInfoMap != null )
        {
            return (String)indexInfoMap.get( "DROP_STMT" );
        }

        return null;
    }

    /* (non-Javadoc)
     * @see austin.db.IGenDBTable#getIndexCreateSql(java.lang.String)
     */
    public String getIndexCreateSql( String indexName )
    {
        HashMap indexInfoMap = (HashMap)indexInfo.get( indexName );

        if ( indexInfoMap != null )
        {
            // Returns the index create template, including its {0} marker.
            return (String)indexInfoMap.get( "CREATE_STMT" );
        }

        return null;
    }

    /** Returns object's instance. */
    public static IRsProcessor inst()
    {
        // Hands out the one instance made at class load; every static query method here passes it
        // to query.execute as the row processor.
        return _inst;
    }

    /* (non-Javadoc)
     * @see austin.db.IRsProcessor#process(austin.context.AustinContext, java.sql.ResultSet)
     */
    public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
        // Per-call state lives only in locals, so the shared instance carries nothing from one
        // call to the next.
        ArrayList list = new ArrayList();
        int index = 0;

        ctx.getPerfLog().beginIteration( "AbstractRsProcessor::ReadingResultSet" );
        while ( rs.next() )
        {
            index++;
            GenCtgCcmCategoryCategoryMap nextObj = processRecord( ctx, rs );

            // processRecord as written always returns a new bean, so every row read ends up in the
            // list.
            if ( nextObj != null )
            {
                list.add( nextObj );
            }
        }

        // Passing the zero-length GenCtgCcmCategoryCategoryMap array makes toArray return an array
        // of that element type, which the casts to GenCtgCcmCategoryCategoryMap[] in the query
        // methods depend on. With no rows the result is a zero-length array, not null.
        Object[] result = list.toArray( _arrayTypeObj );

        // Closes the timing opened before the loop under the same label, so the measured span
        // covers reading every row and building the array.
        ctx.getPerfLog().endIteration( "AbstractRsProcessor::ReadingResultSet" );

        return result;
    }

    /** Builds one object from the current row; SQL NULLs become the column defaults. */
    public GenCtgCcmCategoryCategoryMap processRecord( AustinContext ctx,
                                                       ResultSet rs )
                                               throws AustinException,
                                                      SQLException
    {
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // stored 0 from NULL. For example, NULL reads as 0 and becomes COMPANY_ID_DEFAULT_VALUE
        // (-1), while a stored 0 stays 0. wasNull refers to the last column read, so each check
        // must stay directly after its own getInt. Columns are read by position, so every query
        // run through this processor must select them in this order.
        int ccmCompanyId = rs.getInt( 1 );

        if ( ccmCompanyId == 0 )
        {
            ccmCompanyId = 
                ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : ccmCompanyId );
        }
        int ccmSrcCatTreeId = rs.getInt( 2 );

        if ( ccmSrcCatTreeId == 0 )
        {
            ccmSrcCatTreeId = 
                ( rs.wasNull() ? SRC_CAT_TREE_ID_DEFAULT_VALUE : ccmSrcCatTreeId );
        }
        int ccmSrcCategoryId = rs.getInt( 3 );

        if ( ccmSrcCategoryId == 0 )
        {
            ccmSrcCategoryId = 
                ( rs.wasNull() ? SRC_CATEGORY_ID_DEFAULT_VALUE : ccmSrcCategoryId );
        }
        int ccmDstCatTreeId = rs.getInt( 4 );

        if ( ccmDstCatTreeId == 0 )
        {
            ccmDstCatTreeId = 
                ( rs.wasNull() ? DST_CAT_TREE_ID_DEFAULT_VALUE : ccmDstCatTreeId );
        }
        int ccmDstCategoryId = rs.getInt( 5 );

        if ( ccmDstCategoryId == 0 )
        {
            ccmDstCategoryId = 
                ( rs.wasNull() ? DST_CATEGORY_ID_DEFAULT_VALUE : ccmDstCategoryId );
        }
        int ccmVersionId = rs.getInt( 6 );

        if ( ccmVersionId == 0 )
        {
            ccmVersionId = 
                ( rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : ccmVersionId );
        }
        int ccmNextVersionId = rs.getInt( 7 );

        if ( ccmNextVersionId == 0 )
        {
            ccmNextVersionId = 
                ( rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : ccmNextVersionId );
        }

        GenCtgCcmCategoryCategoryMap result;

        // The argument order follows the bean constructor, which matches the column positions read
        // above.
        result = new GenCtgCcmCategoryCategoryMap( ccmCompanyId,
                                                   ccmSrcCatTreeId,
                                                   ccmSrcCategoryId,
                                                   ccmDstCatTreeId,
                                                   ccmDstCategoryId,
                                                   ccmVersionId,
                                                   ccmNextVersionId );

        return result;
    }

    /** Executes the custom query. */
    public static GenCtgCcmCategoryCategoryMap[] execDynQuery( AustinContext ctx,
                                                               String customQuery )
                                                       throws AustinException
    {
        // Runs the caller's SQL text as given, with no bound parameters. Its select list must
        // return the seven columns in the order processRecord reads them.
        return (GenCtgCcmCategoryCategoryMap[])ctx.getDBContext()
            .newQuery( customQuery ).execute( inst() );
    }

    /** Inserts the GenCtgCcmCategoryCategoryMap object to database. */
    public static int insert( AustinContext context,
                              GenCtgCcmCategoryCategoryMap inst ) throws AustinException
    {
        // The same message goes to executeUpdate and into the exception thrown below when no row
        // is written.
        String msg = "Failed to insert 'GenCtgCcmCategoryCategoryMap' object.";
        int noRc = 0;

        // All seven fields are sent as int parameters in column order, so a field still at -1 is
        // stored as -1 and not NULL. This table has no string parameters.
        int [] intParams = new int []
            {
                inst.getCompanyId()
                , inst.getSrcCatTreeId()
                , inst.getSrcCategoryId()
                , inst.getDstCatTreeId()
                , inst.getDstCategoryId()
                , inst.getVersionId()
                , inst.getNextVersionId()
            };
        String [] strParams = null;

        int rc = context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_INSERT, intParams, strParams, msg );

        // An insert that reports 0 rows is treated as a failure, unlike the delete methods, which
        // return the count unchecked.
        if ( rc == 0 )
        {
            throw new AustinException( msg );
        }
        return rc;
    }

    /** Deletes records using attribute. */
    public static int delBySrcCatTreeId( AustinContext context,
                                         int srcCompanyId,
                                         int srcCatTreeId )
      throws AustinException
    {
        // Company id first, then tree id; the executeUpdate count is returned as is, 0 included.
        int [] intParams = new int []
            {
                srcCompanyId,
                srcCatTreeId,
            };

        return context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYSRCCATTREEID, intParams, null,
            "Failed to execute 'delBySrcCatTreeId' on 'GenCtgCcmCategoryCategoryMap'." );
    }

    /** Deletes records using attribute. */
    public static int delByDstCatTreeId( AustinContext context,
                                         int srcCompanyId,
                                         int srcCatTreeId )
      throws AustinException
    {
        // Sends the same two values in the same order as delBySrcCatTreeId, but to the
        // DELBYDSTCATTREEID statement.
        int [] intParams = new int []
            {
                srcCompanyId,
                srcCatTreeId,
            };

        return context.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYDSTCATTREEID, intParams, null,
            "Failed to execute 'delByDstCatTreeId' on 'GenCtgCcmCategoryCategoryMap'." );
    }

    public static int delBySrcCtrDstCtrVersion( AustinContext context,
                                                int companyId, 
                                                int srcCatTree, 
                                                int srcCategory, 
                                                int dstCatTree,
                                                int dstCategory )
                                        throws AustinException 
    {

        // Sends company id, then the full source pair and the full destination pair; no version
        // value is passed.
        int [] intParams = new int [] 
        {
            companyId, srcCatTree, srcCategory, dstCatTree, dstCategory
        };

        return context.getDBContext()
            .executeUpdate( QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYSRCCTRDSTCTRVERSION
                          , intParams, null
                          , "Failed to execute " +
                              "'delBySrcCtrDstCtrVersion' on 'GenCtgCcmCategoryCategoryMap'." );
    }

    /** Deletes records using attribute. */
    public static int delBySrcCtrCatVersion( AustinContext context,
                                             int companyId, 
                                             int srcCatTree, 
                                             int srcCategory, 
                                             int dstCatTree,
                                             int versionIn )
                                     throws AustinException 
    {

        // The fifth value is versionIn, in the slot that delBySrcCtrDstCtrVersion uses for the
        // destination category.
        int [] intParams = new int [] 
        {
            companyId, srcCatTree, srcCategory, dstCatTree, versionIn
        };

        return context.getDBContext()
            .executeUpdate( QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYSRCCTRCATVERSION, 
                            intParams, null, 
                            "Failed to execute " +
                                "'delBySrcCtrCatVersion' on 'GenCtgCcmCategoryCategoryMap'." );
    }

    public static int delByDstCtrCatVersion( AustinContext context,
                                             int companyId, 
                                             int dstCatTree, 
                                             int dstCategory, 
                                             int srcCatTree,
                                             int versionIn )
                                     throws AustinException 
    {

        // Destination tree and category come before the source tree here, the reverse of
        // delBySrcCtrCatVersion, so callers must follow this method's parameter order and not that
        // one's.
        int [] intParams = new int [] 
        {
            companyId, dstCatTree, dstCategory, srcCatTree, versionIn
        };

        return context.getDBContext()
            .executeUpdate( QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYDSTCTRCATVERSION,
                            intParams, null, 
                            "Failed to execute " +
                                "'delByDstCtrCatVersion' on 'GenCtgCcmCategoryCategoryMap'." );
    }

    /** Executes the "getByAll" query. */
    public static GenCtgCcmCategoryCategoryMap getByAll( AustinContext context,
                                                         int companyIdIn,
                                                         int srcCatTree,
                                                         int srcCategory,
                                                         int dstCatTree,
                                                         int dstCategory )
                                                 throws AustinException
    {
        // The same five values, in the same order, as delBySrcCtrDstCtrVersion.
        int [] intParams = new int [] 
            {
                companyIdIn, srcCatTree, srcCategory, dstCatTree, dstCategory
            };

        String [] strParams = null;

        String msg = "Failed to execute 'getByAll' on 'GenCtgCcmCategoryCategoryMap'.";
        IQuery query =
            context.getDBContext().newQuery( QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_GETBYALL, 
                                             intParams, strParams );

        // The query is given its failure message here, as executeUpdate is given its msg argument
        // in the update methods.
        query.setErrMsg( msg );

        GenCtgCcmCategoryCategoryMap [] result =
            (GenCtgCcmCategoryCategoryMap[])query.execute( inst() );

        // More than one matching row raises an AustinException. Exactly one row returns that bean.
        // An empty array returns null, so callers must check for null.
        if ( result.length > 1 )
        {
            throw new AustinException( 
                   "Too many values returned by GenCtgCcmCategoryCategoryMap.getByAll(...)." );
        }

        if ( result.length == 1 )
        {
            return result[ 0 ];
        }

        return null;
    }

    public static GenCtgCcmCategoryCategoryMap[] getBySrcDstCtrVersion( AustinContext context,
                                                                        int companyId, 
                                                                        int srcCatTree, 
                                                                        int srcCategory, 
                                                                        int dstCatTree,
                                                                        int versionId )
                                       throws AustinException
    {
        // Returns every matching row, possibly as an empty array, without the single-row check
        // that getByAll makes.
        int [] intParams = new int [] 
            {
                companyId, srcCatTree, srcCategory, dstCatTree, versionId
            };

        String [] strParams = null;

        String msg = "Failed to execute 'getBySrcDstCtrVersion' on 'GenCtgCcmCategoryCategoryMap'.";
        IQuery query =
            context.getDBContext().newQuery( 
                QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_GETBYSRCDSTCTRVERSION, 
                intParams, strParams );

        query.setErrMsg( msg );

        GenCtgCcmCategoryCategoryMap [] result =
            (GenCtgCcmCategoryCategoryMap[])query.execute( inst() );
        return result;
    }

    public static GenCtgCcmCategoryCategoryMap[] getBySrcCatId( AustinContext context,
                                                                int companyId,
                                                                int catTreeId,
                                                                int categoryId,
                                                                int versionid )
                                                     throws AustinException
    {
        // Sends only four values (company, tree, category and version), with no destination tree.
        int [] intParams = new int [] 
            {
                companyId, catTreeId, categoryId, versionid
            };

        String [] strParams = null;

        String msg = "Failed to execute 'getBySrcCatId' on 'GenCtgCcmCategoryCategoryMap'.";
        IQuery query =
            context.getDBContext().newQuery( 
                QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_GETBYSRCCATID,
                intParams, strParams );

        query.setErrMsg( msg );

        GenCtgCcmCategoryCategoryMap [] result =
            (GenCtgCcmCategoryCategoryMap[])query.execute( inst() );
        return result;
    }

    /** Returns array type to instantiate. */
    private Object[] _arrayTypeObj;

    /**
     * Stores the shared empty bean array that process passes to toArray as its type argument. The
     * constructor sets it, so it is in place before any process call.
     */
    private final void initFields()
    {
        _arrayTypeObj = GenCtgCcmCategoryCategoryMap.EMPTY_ARRAY;
    }

    public GenCtgCcmCategoryCategoryMapTable()
    {
        initFields();
    }

    /**
     * Set to -1 only in the static block above. These fields are public and not final, so
     * reassigning one changes how processRecord maps NULL for every later row.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int SRC_CAT_TREE_ID_DEFAULT_VALUE;
    public static int SRC_CATEGORY_ID_DEFAULT_VALUE;
    public static int DST_CAT_TREE_ID_DEFAULT_VALUE;
    public static int DST_CATEGORY_ID_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;
}
