/*
 * Describes one database table in code and maps its rows to GenCtgSynSyndication objects. A static
 * initializer fills shared maps of columns, table statements and indexes, and the IGenDBTable
 * getters hand those maps out directly. The static query methods bind an int array and a String
 * array to named QueryXML statements through the context's DB context. Reads run through
 * query.execute with the singleton processor, whose process loop calls processRecord once per row
 * and builds a typed array. Single-row lookups throw on more than one row and return null on none;
 * insert and update throw when no row is affected.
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

/**
 * Serves both as the table's schema description (IGenDBTable) and as the result-set processor
 * (IRsProcessor) that turns query rows into GenCtgSynSyndication objects.
 */
public class
GenCtgSynSyndicationTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger_ = Logger.getLogger(GenCtgSynSyndicationTable.class.getName());
    /**
     * Maps each index name to its ordered list of upper-case column names. The list order matches
     * the column order in that index's CREATE_STMT.
     */
    public  static HashMap indexes                          = new HashMap();
    /**
     * Index names in the order the static block declares them, ICTG_SYN_0 through ICTG_SYN_3, so
     * callers can walk the indexes in a fixed order.
     */
    public  static ArrayList indexList                      = new ArrayList();
    /**
     * One HashMap per column holding NAME, TYPE and LENGTH as strings. The order is the same as in
     * CREATE_STMT and as the positions 1 to 20 that processRecord reads, so a column added or
     * moved here must move in all three places.
     */
    public  static ArrayList tableColumns                   = new ArrayList();  
    /**
     * Holds the table-level statements under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT,
     * which getDropSql, getCreateSql and getSynonymSql read.
     */
    public  static HashMap tableInfo                        = new HashMap();
    /**
     * Maps each index name to its own map of TYPE, DROP_STMT and CREATE_STMT, which getIndexType,
     * getIndexDropSql and getIndexCreateSql read.
     */
    public  static HashMap indexInfo                        = new HashMap();
    /**
     * Shared processor returned by inst(). It is built before the static block below runs, which
     * works because the constructor only sets the array type.
     */
    private static GenCtgSynSyndicationTable _inst          = new GenCtgSynSyndicationTable();
    
    static {
        HashMap column;
        ArrayList list;
        HashMap hashMap;
        
        // Initialize table columns
        
        column = new HashMap();
        // A fresh HashMap is created for each column, so every entry in tableColumns is its own
        // object and none share state.
        column.put("NAME", "syn_company_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_syndication_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_type");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "100");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_mktplace_spec_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_script_path");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "256");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_file_type");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "100");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_catalog_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_spec_map_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_version_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_cat_tree_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_version_id_2");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_diff_types");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "100");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_selection_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_job_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_distributions");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "3000");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_distribution_groups");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "3000");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_request_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_charset_name");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "200");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_params_doc_path");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "3000");
        tableColumns.add(column);
        
        column = new HashMap();
        column.put("NAME", "syn_name");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "100");
        tableColumns.add(column);
        
        // Initialize table info.
        
        tableInfo.put("DROP_STMT", "\n"
                + " drop table tctg_syn_syndication cascade constraints;");
        
        // The column list mirrors tableColumns. The literal {0} token after the closing
        // parenthesis is left as-is in the text, so a caller must replace it before the statement
        // can run.
        tableInfo.put("CREATE_STMT", "\n"
                + " create table tctg_syn_syndication\n"
                + " ( \n"
                + "     syn_company_id                number(9),\n"
                + "     syn_syndication_id            number(9),\n"
                + "     syn_type                      varchar2(100),\n"
                + "     syn_mktplace_spec_id          number(9),\n"
                + "     syn_script_path               varchar2(256),\n"
                + "     syn_file_type                 varchar2(100),\n"
                + "     syn_catalog_id                number(9),\n"
                + "     syn_spec_map_id               number(9),\n"
                + "     syn_version_id                number(9),\n"
                + "     syn_cat_tree_id               number(9),\n"
                + "     syn_version_id_2              number(9),\n"
                + "     syn_diff_types                varchar2(100),\n"
                + "     syn_selection_id              number(9),\n"
                + "     syn_job_id                    number(9),\n"
                + "     syn_distributions             varchar2(3000),\n"
                + "     syn_distribution_groups       varchar2(3000),\n"
                + "     syn_request_id                number(9),\n"
                + "     syn_charset_name              varchar2(200),\n"
                + "     syn_params_doc_path           varchar2(3000),\n"
                + "     syn_name                      varchar2(100)\n"
                + " ) {0}\n"
                + " ;\n"
                + " ");
        
        // Holds two statements in one string: the drop of synonym syn, then its re-creation
        // pointing at tctg_syn_syndication.
        tableInfo.put("SYNONYM_STMT", "\n"
                + " drop synonym syn;\n"
                + " create synonym syn for tctg_syn_syndication;\n"
                + " \n"
                + " ");
        
        // Initialize indexes.
        
        /*
         * Index: ICTG_SYN_0
         */
        list = new ArrayList();
        // Each index block builds a new list and a new map. Reusing the previous objects would
        // make every index share the last block's columns and statements.
        hashMap = new HashMap();
        // Column order matters here: it follows the order in this index's CREATE_STMT, catalog,
        // then version, then company.
        list.add("SYN_CATALOG_ID");
        list.add("SYN_VERSION_ID");
        list.add("SYN_COMPANY_ID");
        
        // The same name key has to go into indexes, indexList and indexInfo, because every getter
        // looks the index up by that one string.
        indexes.put("ICTG_SYN_0", list);
        indexList.add("ICTG_SYN_0");
        hashMap.put("TYPE", "NON_UNIQUE_INDEX");
        hashMap.put("DROP_STMT", "drop index ictg_syn_0;");
        // Ends with the same {0} token as the table's CREATE_STMT, placed before the semicolon.
        hashMap.put("CREATE_STMT", "create index ictg_syn_0 on tctg_syn_syndication ("
                                       + "\n         syn_catalog_id,"
                                       + "\n         syn_version_id,"
                                       + "\n         syn_company_id"
                                       + "\n )"
                                       + "\n {0};");
        
        indexInfo.put("ICTG_SYN_0", hashMap);
        
        /*
         * Index: ICTG_SYN_1
         */
        list = new ArrayList();
        hashMap = new HashMap();
        list.add("SYN_SYNDICATION_ID");
        list.add("SYN_COMPANY_ID");
        
        indexes.put("ICTG_SYN_1", list);
        indexList.add("ICTG_SYN_1");
        hashMap.put("TYPE", "NON_UNIQUE_INDEX");
        hashMap.put("DROP_STMT", "drop index ictg_syn_1;");
        hashMap.put("CREATE_STMT", "create index ictg_syn_1 on tctg_syn_syndication ("
                                       + "\n         syn_syndication_id,"
                                       + "\n         syn_company_id"
                                       + "\n )"
                                       + "\n {0};");
        
        indexInfo.put("ICTG_SYN_1", hashMap);
        
        /*
         * Index: ICTG_SYN_2
         */
        list = new ArrayList();
        hashMap = new HashMap();
        list.add("SYN_CAT_TREE_ID");
        list.add("SYN_COMPANY_ID");
        
        indexes.put("ICTG_SYN_2", list);
        indexList.add("ICTG_SYN_2");
        hashMap.put("TYPE", "NON_UNIQUE_INDEX");
        hashMap.put("DROP_STMT", "drop index ictg_syn_2;");
        hashMap.put("CREATE_STMT", "create index ictg_syn_2 on tctg_syn_syndication ("
                                       + "\n         syn_cat_tree_id,"
                                       + "\n         syn_company_id"
                                       + "\n )"
                                       + "\n {0};");
        
        indexInfo.put("ICTG_SYN_2", hashMap);
        
        /*
         * Index: ICTG_SYN_3
         */
        list = new ArrayList();
        hashMap = new HashMap();
        // A single-column index on syn_company_id only, unlike the three composite indexes above.
        list.add("SYN_COMPANY_ID");
        
        indexes.put("ICTG_SYN_3", list);
        indexList.add("ICTG_SYN_3");
        hashMap.put("TYPE", "NON_UNIQUE_INDEX");
        hashMap.put("DROP_STMT", "drop index ictg_syn_3;");
        hashMap.put("CREATE_STMT", "create index ictg_syn_3 on tctg_syn_syndication ("
                                       + "\n         syn_company_id"
                                       + "\n )"
                                       + "\n {0};");
        
        indexInfo.put("ICTG_SYN_3", hashMap);
    }

    /**
     * processRecord substitutes these values when a column is SQL NULL: -1 for number columns and
     * "" for varchar2 columns. Because they are public and non-final, changing one changes what
     * every later read returns for NULLs.
     */
    public  static int    COMPANY_ID_DEFAULT_VALUE                = -1;
    public  static int    SYNDICATION_ID_DEFAULT_VALUE            = -1;
    public  static String TYPE_DEFAULT_VALUE                      = "";
    public  static int    MKTPLACE_SPEC_ID_DEFAULT_VALUE          = -1;
    public  static String SCRIPT_PATH_DEFAULT_VALUE               = "";
    public  static String FILE_TYPE_DEFAULT_VALUE                 = "";
    public  static int    CATALOG_ID_DEFAULT_VALUE                = -1;
    public  static int    SPEC_MAP_ID_DEFAULT_VALUE               = -1;
    public  static int    VERSION_ID_DEFAULT_VALUE                = -1;
    public  static int    CAT_TREE_ID_DEFAULT_VALUE               = -1;
    public  static int    VERSION_ID_2_DEFAULT_VALUE              = -1;
    public  static String DIFF_TYPES_DEFAULT_VALUE                = "";
    public  static int    SELECTION_ID_DEFAULT_VALUE              = -1;
    public  static int    JOB_ID_DEFAULT_VALUE                    = -1;
    public  static String DISTRIBUTIONS_DEFAULT_VALUE             = "";
    public  static String DISTRIBUTION_GROUPS_DEFAULT_VALUE       = "";
    public  static int    REQUEST_ID_DEFAULT_VALUE                = -1;
    public  static String CHARSET_NAME_DEFAULT_VALUE              = "";
    public  static String PARAMS_DOC_PATH_DEFAULT_VALUE           = "";
    public  static String NAME_DEFAULT_VALUE                      = "";

    public String 
    getTableName()
    {
        // Must match the table name used in the DROP, CREATE, synonym and index statements above.
        return "tctg_syn_syndication";
    }
    
    
    public ArrayList 
    getColumns()
    {
        // Returns the shared static list itself, so anything a caller changes in it is seen by
        // every other user of this class.
        return tableColumns;
    }
    
    
    public HashMap 
    getIndexes()
    {
        return indexes;
    }
    
    
    public ArrayList
    getIndexList()
    {
        return indexList;
    }
    
    
    public String 
    getIndexType(String indexName)
    {
        HashMap info = null;
        String type = null;
        
        // An unknown index name gives null from indexInfo, and the method then returns null.
        info = (HashMap)indexInfo.get(indexName);
        
        if (info != null)
            type = (String)info.get("TYPE");
        
        return type;
    }
    
    
    public boolean
    isIndexUnique(String indexName)
    {
        // Determine if the index is unique.
        String indexType = getIndexType(indexName);
        boolean answer = false;
        
        // Comparing from the literal side keeps a null type from throwing. All four indexes
        // defined here are NON_UNIQUE_INDEX, so the result is false for each of them and for
        // unknown names.
        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            answer = true;
        
        return answer;
    }

    
    /**
     * Returns null when the name is not a key in indexes, because HashMap.get returns null for a
     * missing key.
     */
    public ArrayList 
    getIndexColumns(String indexName)
    {
        // Get columns associated with a particular index.
        return (ArrayList)getIndexes().get(indexName);
    }
    
    
    public String 
    getDropSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }
    
    
    public String 
    getCreateSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }
    
    
    public String 
    getSynonymSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }
    
    
    public String
    getIndexDropSql(String indexName)
    {
        HashMap info = null;
        
        String sql = null;
        
        // Returns null for an index name that is not registered, rather than throwing.
        info = (HashMap)indexInfo.get(indexName);
        
        if (info != null)
            sql = (String)info.get("DROP_STMT");
        
        return sql;
    }
    
    
    public String 
    getIndexCreateSql(String indexName)
    {
        HashMap info = null;
        
        String sql = null;
        
        info = (HashMap)indexInfo.get(indexName);
        
        if (info != null)
            sql = (String)info.get("CREATE_STMT");
        
        return sql;
    }
    
    
    /**
     * Hands out the single shared instance used as the row processor by every static query method
     * in this class.
     */
    public static IRsProcessor 
    inst()
    {
        return _inst;
    }
    
    
    public Object
    process(AustinContext _ctx, ResultSet _rs)
        throws AustinException, SQLException
    { 
        // Counts every row read, including rows for which processRecord gives null.
        int numRows = 0;
        ArrayList list = new ArrayList();
        Object rtnObj = null;
        
        GenCtgSynSyndication entry = null;
        
        // The begin and end markers on the performance log bracket the whole read loop under the
        // same label.
        _ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        
        while (_rs.next())
        {
            numRows++;
            // Each row is mapped on its own by processRecord, which reads the current row of the
            // cursor advanced by _rs.next().
            entry = processRecord(_ctx, _rs);
            
            // Only non-null entries are added, so the result can be shorter than numRows.
            if (entry != null)
                list.add(entry);
        }
        
        // toArray takes its runtime element type from _arrayTypeObj, which is what lets callers
        // cast the result to GenCtgSynSyndication[]. With no rows the result is an empty array,
        // not null.
        rtnObj = list.toArray(_arrayTypeObj);
        
        _ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        
        return rtnObj;
    }
    
    
    /**
     * Reads all 20 columns by position, in the order of tableColumns, so any query passed to this
     * processor must select the columns in exactly that order.
     */
    public GenCtgSynSyndication
    processRecord(AustinContext _ctx, ResultSet _rs)
        throws AustinException, SQLException
    {
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. For
        // example, a NULL company id reads as 0, wasNull is true, and it becomes -1, while a
        // stored 0 stays 0.
        int    companyId            = _rs.getInt(1);
        if (companyId == 0 && _rs.wasNull())
            companyId = COMPANY_ID_DEFAULT_VALUE;

        int    syndicationId        = _rs.getInt(2);
        if (syndicationId == 0 && _rs.wasNull())
            syndicationId = SYNDICATION_ID_DEFAULT_VALUE;

        // getString returns null for SQL NULL, so a plain null check is enough here to replace it
        // with the empty-string default.
        String type                 = _rs.getString(3);
        if (type == null)
            type = TYPE_DEFAULT_VALUE;

        int    mktplaceSpecId       = _rs.getInt(4);
        if (mktplaceSpecId == 0 && _rs.wasNull())
            mktplaceSpecId = MKTPLACE_SPEC_ID_DEFAULT_VALUE;

        String scriptPath           = _rs.getString(5);
        if (scriptPath == null)
            scriptPath = SCRIPT_PATH_DEFAULT_VALUE;

        String fileType             = _rs.getString(6);
        if (fileType == null)
            fileType = FILE_TYPE_DEFAULT_VALUE;

        int    catalogId            = _rs.getInt(7);
        if (catalogId == 0 && _rs.wasNull())
            catalogId = CATALOG_ID_DEFAULT_VALUE;

        int    specMapId            = _rs.getInt(8);
        if (specMapId == 0 && _rs.wasNull())
            specMapId = SPEC_MAP_ID_DEFAULT_VALUE;

        int    versionId            = _rs.getInt(9);
        if (versionId == 0 && _rs.wasNull())
            versionId = VERSION_ID_DEFAULT_VALUE;

        int    catTreeId            = _rs.getInt(10);
        if (catTreeId == 0 && _rs.wasNull())
            catTreeId = CAT_TREE_ID_DEFAULT_VALUE;

        int    versionId2           = _rs.getInt(11);
        if (versionId2 == 0 && _rs.wasNull())
            versionId2 = VERSION_ID_2_DEFAULT_VALUE;

        String diffTypes            = _rs.getString(12);
        if (diffTypes == null)
            diffTypes = DIFF_TYPES_DEFAULT_VALUE;

        int    selectionId          = _rs.getInt(13);
        if (selectionId == 0 && _rs.wasNull())
            selectionId = SELECTION_ID_DEFAULT_VALUE;

        int    jobId                = _rs.getInt(14);
        if (jobId == 0 && _rs.wasNull())
            jobId = JOB_ID_DEFAULT_VALUE;

        String distributions        = _rs.getString(15);
        if (distributions == null)
            distributions = DISTRIBUTIONS_DEFAULT_VALUE;

        String distributionGroups   = _rs.getString(16);
        if (distributionGroups == null)
            distributionGroups = DISTRIBUTION_GROUPS_DEFAULT_VALUE;

        int    requestId            = _rs.getInt(17);
        if (requestId == 0 && _rs.wasNull())
            requestId = REQUEST_ID_DEFAULT_VALUE;

        String charsetName          = _rs.getString(18);
        if (charsetName == null)
            charsetName = CHARSET_NAME_DEFAULT_VALUE;

        String paramsDocPath        = _rs.getString(19);
        if (paramsDocPath == null)
            paramsDocPath = PARAMS_DOC_PATH_DEFAULT_VALUE;

        String name                 = _rs.getString(20);
        if (name == null)
            name = NAME_DEFAULT_VALUE;

        // The constructor arguments follow the same column order, from company id through name, so
        // reordering them would swap fields silently wherever two neighbours share a type.
        GenCtgSynSyndication instance = 
            new GenCtgSynSyndication(companyId           
                                   , syndicationId       
                                   , type                
                                   , mktplaceSpecId      
                                   , scriptPath          
                                   , fileType            
                                   , catalogId           
                                   , specMapId           
                                   , versionId           
                                   , catTreeId           
                                   , versionId2          
                                   , diffTypes           
                                   , selectionId         
                                   , jobId               
                                   , distributions       
                                   , distributionGroups  
                                   , requestId           
                                   , charsetName         
                                   , paramsDocPath       
                                   , name                
             );
        
         return instance;
    }
    
    
    /**
     * Runs the given SQL text with no bound parameters and maps the result through processRecord.
     * The select list must therefore produce the 20 columns in table order.
     */
    public static GenCtgSynSyndication [] 
    execDynQuery(AustinContext _ctx, String _sql) 
        throws AustinException
    {
        IQuery query = _ctx.getDBContext().newQuery(_sql);
        GenCtgSynSyndication [] rtnObj = (GenCtgSynSyndication [])query.execute(inst());
        
        return rtnObj;
    }
    
    
    /**
     * Binds ten ints and nine strings. The int array leaves out the syndication id, and each
     * array's order must stay in step with the INSERT statement it is bound to.
     */
    public static int 
    insert(AustinContext _ctx, GenCtgSynSyndication _pojo) 
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgSynSyndication' object.";
        
        int [] paramsInt = new int [] { _pojo.getCompanyId()         
                                      , _pojo.getMktplaceSpecId()   
                                      , _pojo.getCatalogId()        
                                      , _pojo.getSpecMapId()        
                                      , _pojo.getVersionId()        
                                      , _pojo.getCatTreeId()        
                                      , _pojo.getVersionId2()       
                                      , _pojo.getSelectionId()      
                                      , _pojo.getJobId()            
                                      , _pojo.getRequestId()        
                };
        
        String [] paramsStr = new String [] { _pojo.getType()               
                                            , _pojo.getScriptPath()         
                                            , _pojo.getFileType()           
                                            , _pojo.getDiffTypes()          
                                            , _pojo.getDistributions()      
                                            , _pojo.getDistributionGroups() 
                                            , _pojo.getCharsetName()        
                                            , _pojo.getParamsDocPath()      
                                            , _pojo.getName()               
              };
        
        int rtnVal = _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_INSERT, paramsInt, paramsStr, errMsg);
        
        // A result of zero affected rows is treated as a failure and raised with the same message
        // passed to executeUpdate.
        if (rtnVal == 0)
            throw new AustinException(errMsg);
        
        return rtnVal;
    }
    
    
    /**
     * Same as insert, except that the int array carries eleven values, with the syndication id
     * supplied by the caller in second position right after the company id.
     */
    public static int 
    insertAll(AustinContext _ctx, GenCtgSynSyndication _pojo) 
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgSynSyndication' object using insertAll().";
        
        int [] paramsInt = new int [] { _pojo.getCompanyId()         
                                      , _pojo.getSyndicationId()    
                                      , _pojo.getMktplaceSpecId()   
                                      , _pojo.getCatalogId()        
                                      , _pojo.getSpecMapId()        
                                      , _pojo.getVersionId()        
                                      , _pojo.getCatTreeId()        
                                      , _pojo.getVersionId2()       
                                      , _pojo.getSelectionId()      
                                      , _pojo.getJobId()            
                                      , _pojo.getRequestId()        
                };
        
        String [] paramsStr = new String [] { _pojo.getType()               
                                            , _pojo.getScriptPath()         
                                            , _pojo.getFileType()           
                                            , _pojo.getDiffTypes()          
                                            , _pojo.getDistributions()      
                                            , _pojo.getDistributionGroups() 
                                            , _pojo.getCharsetName()        
                                            , _pojo.getParamsDocPath()      
                                            , _pojo.getName()               
              };
        
        int rtnVal = _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_INSERTALL, paramsInt, paramsStr, errMsg);
        
        if (rtnVal == 0)
            throw new AustinException(errMsg);
        
        return rtnVal;
    }
    
    
    public static int 
    getSequence(AustinContext _ctx) 
        throws AustinException
    {
        String errMsg = "Failed to get sequence for 'GenCtgSynSyndication'";
        
        // No parameters are bound, so both arrays are passed as null.
        IQuery query = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETSEQUENCE, null, null);
        query.setErrMsg(errMsg);
        
        // Int1DProcessor turns the result into an int array, and that array is expected to hold
        // the single sequence value.
        int [] array = (int [])query.execute(Int1DProcessor.inst());
        
        // Anything but exactly one value is an error. For example, an empty result gives length 0
        // and throws with errMsg rather than failing on array[0].
        if (array.length != 1)
            throw new AustinException(errMsg);
        
        return array[0];
    }
    
    
    /**
     * Returns the number of rows deleted. Zero is not treated as an error here, unlike insert and
     * the update method below.
     */
    public static int 
    delById(AustinContext _ctx, int _companyId, int _syndicationId) 
        throws AustinException
    {
        int rtnVal = 0;
        
        String errMsg = "Failed to execute 'delById' on 'GenCtgSynSyndication'.";
        
        // Parameter order is company id, then syndication id.
        int [] paramsInt  = new int []    { _companyId, _syndicationId };
        
        rtnVal = _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYID, paramsInt, null, errMsg);
        
        return rtnVal;
    }
    
    
    /**
     * Unlike the other delete methods, the company id comes last: the order here is catalog, then
     * version, then company.
     */
    public static int 
    delByCatalogVersion(AustinContext _ctx, int _catalogId, int _versionId, int _companyId) 
        throws AustinException
    {
        int rtnVal = 0;
        
        String errMsg = "Failed to execute 'delByCatalogVersion' on 'GenCtgSynSyndication'.";
        
        int [] paramsInt  = new int []    { _catalogId, _versionId, _companyId };
        
        rtnVal = _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYCATALOGVERSION, paramsInt, null, errMsg);
        
        return rtnVal;
    }
    
    
    /**
     * Binds catalog id, category tree id and company id in that order, and returns the affected
     * row count with no error on zero.
     */
    public static int 
    delByCtgIdCatTreeId(AustinContext _ctx, int _catalogId, int _catTreeId, int _companyId) 
        throws AustinException
    {
        int rtnVal = 0;
        
        String errMsg = "Failed to execute 'delByCtgIdCatTreeId' on 'GenCtgSynSyndication'.";
        
        int [] paramsInt  = new int []    { _catalogId, _catTreeId, _companyId };
        
        rtnVal = _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYCTGIDCATTREEID, paramsInt, null, errMsg);
        
        return rtnVal;
    }
    
    
    /**
     * Binds company id, then selection id, and returns the count of rows deleted, which may be
     * zero.
     */
    public static int 
    delBySelectionId(AustinContext _ctx, int _companyId, int _selectionId) 
        throws AustinException
    {
        int rtnVal = 0;
        
        String errMsg = "Failed to execute 'delBySelectionId' on 'GenCtgSynSyndication'.";
        
        int [] paramsInt  = new int []    { _companyId, _selectionId };
        
        rtnVal = _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYSELECTIONID, paramsInt, null, errMsg);
        
        return rtnVal;
    }
    
    
    /**
     * Binds company id, then category tree id. It differs from delByCtgIdCatTreeId in that no
     * catalog id is bound.
     */
    public static int 
    delByCategoryTreeId(AustinContext _ctx, int _companyId, int _catTreeId) 
        throws AustinException
    {
        int rtnVal = 0;
        
        String errMsg = "Failed to execute 'delByCategoryTreeId' on 'GenCtgSynSyndication'.";
        
        int [] paramsInt  = new int []    { _companyId, _catTreeId };
        
        rtnVal = _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYCATEGORYTREEID, paramsInt, null, errMsg);
        
        return rtnVal;
    }
    
    
    public static int 
    updVersionId2ById(AustinContext _ctx, GenCtgSynSyndication _pojo) 
        throws AustinException
    {
        // The new value comes first, then the two key values, company id and syndication id, that
        // select the row to change.
        int [] paramsInt = new int [] { _pojo.getVersionId2(), _pojo.getCompanyId(), _pojo.getSyndicationId() };
        String [] paramsStr = null;
        String errMsg = "Failed to execute 'updVersionId2ById' on 'GenCtgSynSyndication'.";
        
        int rtnVal = _ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SYN_SYNDICATION_UPDVERSIONID2BYID, paramsInt, paramsStr, errMsg);
        
        // Throws when no row matched the key, so the caller learns that the record was missing.
        if (rtnVal == 0)
            throw new AustinException(errMsg);
        
        return rtnVal;
    }
    
    
    /**
     * Returns every matching row as an array, which is empty rather than null when nothing
     * matches.
     */
    public static GenCtgSynSyndication [] 
    getByCatalogId(AustinContext _ctx, int _companyId, int _catalogId) 
        throws AustinException
    {
        int [] paramsInt = new int [] { _companyId, _catalogId };
        String [] paramsStr = null;
        String errMsg = "Failed to execute 'getByCatalogId' on 'GenCtgSynSyndication'.";
        
        IQuery query = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYCATALOGID, paramsInt, paramsStr);
        
        query.setErrMsg(errMsg);
        
        GenCtgSynSyndication [] rtnVal = (GenCtgSynSyndication [])query.execute(inst());
        
        return rtnVal;
    }
    
    
    /**
     * Binds company id, then category tree id, and returns all matches as an array, which may be
     * empty.
     */
    public static GenCtgSynSyndication [] 
    getByCategoryTreeId(AustinContext _ctx, int _companyId, int _catTreeId) 
        throws AustinException
    {
        int [] paramsInt = new int [] { _companyId, _catTreeId };
        String [] paramsStr = null;
        String errMsg = "Failed to execute 'getByCategoryTreeId' on 'GenCtgSynSyndication'.";
        
        IQuery query = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYCATEGORYTREEID, paramsInt, paramsStr);
        
        query.setErrMsg(errMsg);
        
        GenCtgSynSyndication [] rtnVal = (GenCtgSynSyndication [])query.execute(inst());
        
        return rtnVal;
    }
    
    
    /**
     * Binds only the company id, so it returns every row for that company.
     */
    public static GenCtgSynSyndication [] 
    getByCompany(AustinContext _ctx, int _companyId) 
        throws AustinException
    {
        int [] paramsInt = new int [] { _companyId };
        String [] paramsStr = null;
        String errMsg = "Failed to execute 'getByCompany' on 'GenCtgSynSyndication'.";
        
        IQuery query = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYCOMPANY, paramsInt, paramsStr);
        
        query.setErrMsg(errMsg);
        
        GenCtgSynSyndication [] rtnVal = (GenCtgSynSyndication [])query.execute(inst());
        
        return rtnVal;
    }
    
    
    /**
     * Looks up by company id and syndication id, the same columns that index ICTG_SYN_1 covers.
     */
    public static GenCtgSynSyndication 
    getById(AustinContext _ctx, int _companyId, int _syndicationId) 
        throws AustinException
    {
        int [] paramsInt = new int [] { _companyId, _syndicationId };
        String [] paramsStr = null;
        String errMsg = "Failed to execute 'getById' on 'GenCtgSynSyndication'.";
        
        IQuery query = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYID, paramsInt, paramsStr);
        
        query.setErrMsg(errMsg);
        
        GenCtgSynSyndication [] rtnVal = (GenCtgSynSyndication [])query.execute(inst());
        
        // More than one row for the pair is reported as an error; no row at all gives null instead
        // of an exception.
        if (rtnVal.length > 1)
            throw new AustinException("Too many values returned by GenCtgSynSyndication.getById(...).");
        
        if (rtnVal.length == 1)
            return rtnVal[0];
        else
            return null;
    }
    
    
    /**
     * The company id goes in the int array and the name in the String array, since ints and
     * strings are bound separately.
     */
    public static GenCtgSynSyndication 
    getByName(AustinContext _ctx, int _companyId, String _name) 
        throws AustinException
    {
        int [] paramsInt = new int [] { _companyId };
        String [] paramsStr = new String [] { _name };
        String errMsg = "Failed to execute 'getByName' on 'GenCtgSynSyndication'.";
        
        IQuery query = _ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYNAME, paramsInt, paramsStr);
        
        query.setErrMsg(errMsg);
        
        GenCtgSynSyndication [] rtnVal = (GenCtgSynSyndication [])query.execute(inst());
        
        // The name is expected to match at most one row per company: two or more rows throw, and
        // none returns null.
        if (rtnVal.length > 1)
            throw new AustinException("Too many values returned by GenCtgSynSyndication.getByName(...).");
        
        if (rtnVal.length == 1)
            return rtnVal[0];
        else
            return null;
    }
    
    
    /**
     * Typed empty array that process passes to toArray so that its result is a
     * GenCtgSynSyndication array.
     */
    private Object []   _arrayTypeObj;

    private final void initArrayType() {
        _arrayTypeObj = GenCtgSynSyndication.EMPTY_ARRAY;
    }
     
    /**
     * Every instance, including the shared _inst, sets its array type here before process can be
     * called.
     */
    public GenCtgSynSyndicationTable() {
        initArrayType();
     }
}
