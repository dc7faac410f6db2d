/*
 * Describes the tctg_ctm_categorization_map table and reads, inserts and deletes its rows. The
 * static block runs once at class load and fills the shared static collections: the column list,
 * the index-to-columns map, the index order, and the table and index DDL strings. The single
 * instance from inst() acts as the row processor, turning each ResultSet row into a
 * GenCtgCtmCategorizationMap and substituting the *_DEFAULT_VALUE fields for SQL NULLs. The static
 * query helpers build statements through the context's DB context and pass inst() to execute, so
 * every query must return the seven columns in the order processRecord reads them.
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
 * This class provides meta data information about the underlying
 * database table that the GenCtgCtmCategorizationMap class is mapped to.
 */
public class GenCtgCtmCategorizationMapTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgCtmCategorizationMapTable.class.getName());
    /**
     * Created during class initialisation, before the static block below fills the metadata
     * collections. This is harmless because the constructor only sets _arrayTypeObj and does not
     * read those collections.
     */
    private static GenCtgCtmCategorizationMapTable _inst = new GenCtgCtmCategorizationMapTable();
    /**
     * Maps an index name to an ArrayList of upper-case column names in index order, for example
     * ICTG_CTM_1 to [CTM_CATEGMAP_ID, CTM_COMPANY_ID].
     */
    public static HashMap indexes;
    /**
     * Index names in the order the static block registers them: ICTG_CTM_0, ICTG_CTM_1, then
     * CTM_0_PK.
     */
    public static ArrayList indexList;
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in the same order as the columns
     * processRecord reads.
     */
    public static ArrayList tableColumns;
    /**
     * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT strings returned by the
     * get*Sql methods.
     */
    public static HashMap tableInfo;
    /**
     * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys, read by
     * getIndexType, getIndexDropSql and getIndexCreateSql.
     */
    public static HashMap indexInfo;
    /**
     * These defaults replace SQL NULL columns in processRecord. They are public and not final, so
     * reassigning one changes what every later read produces.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CATEGMAP_ID_DEFAULT_VALUE = -1;
    public static String CATEGMAP_NAME_DEFAULT_VALUE = "";
    public static int FILESPEC_ID_DEFAULT_VALUE = -1;
    public static int CATTREE_ID_DEFAULT_VALUE = -1;
    public static String DEFFILE_ATTR_DEFAULT_VALUE = "";
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;

    public GenCtgCtmCategorizationMapTable()
    {
        init();
    }

    public String getTableName()
    {
        return "tctg_ctm_categorization_map";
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
     * Returns null both for an unknown index name and for an entry that has no TYPE key.
     */
    public String getIndexType(String p_indexName)
    {
        String indexType = null;
        HashMap info = (HashMap)indexInfo.get(p_indexName);
        if(info != null) 
        {
            indexType = (String)info.get("TYPE");
        }

        return indexType;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. CTM_0_PK (type PRIMARY_KEY) and the two
     * NON_UNIQUE_INDEX entries give false, and an unknown name gives false through the null type.
     */
    public boolean isIndexUnique(String p_indexName)
    {
        String indexType = getIndexType(p_indexName);
        boolean isUniqueIndex = false;

        if("UNIQUE_INDEX".equals(indexType) ||
           "UNIQUE_KEY".equals(indexType))
        {
            isUniqueIndex = true;
        }

        return isUniqueIndex;
    }

    /**
     * Returns null for an unknown name. Otherwise it returns the stored list itself, so changing
     * it changes the shared metadata for every caller.
     */
    public ArrayList getIndexColumns(String p_indexName)
    {
        return (ArrayList)getIndexes().get(p_indexName);
    }

    public String getDropSql()
    {
        String sql = null;
        if(tableInfo != null) 
        {
            sql = (String)tableInfo.get("DROP_STMT");
        }
        return sql;
    }

    public String getCreateSql()
    {
        String sql = null;
        if(tableInfo != null) 
        {
            sql = (String)tableInfo.get("CREATE_STMT");
        }
        return sql;
    }

    public String getSynonymSql()
    {
        String sql = null;
        if(tableInfo != null) 
        {
            sql = (String)tableInfo.get("SYNONYM_STMT");
        }
        return sql;
    }

    public String getIndexDropSql(String p_indexName)
    {
        String sql = null;
        HashMap info = (HashMap)indexInfo.get(p_indexName);
        if(info != null) 
        {
            sql = (String)info.get("DROP_STMT");
        }
        return sql;
    }

    /**
     * The stored CREATE_STMT strings keep a literal {0} placeholder that is not filled in here.
     */
    public String getIndexCreateSql(String p_indexName)
    {
        String sql = null;
        HashMap info = (HashMap)indexInfo.get(p_indexName);
        if(info != null) 
        {
            sql = (String)info.get("CREATE_STMT");
        }
        return sql;
    }

    
    /**
     * A typed zero-length array handed to toArray. Because toArray takes its result type from this
     * argument, callers can cast the result of process to GenCtgCtmCategorizationMap[].
     */
    private Object[] _arrayTypeObj;
    public static IRsProcessor inst() 
    {
        return _inst;
    }

    /**
     * Reads every remaining row through processRecord and collects the objects in row order. An
     * empty ResultSet yields a zero-length array of the same runtime type.
     */
    public Object process(AustinContext p_aCtx, ResultSet p_aRS)
        throws AustinException, SQLException 
    {
        ArrayList aList = new ArrayList();

        int lineNo=0;
        GenCtgCtmCategorizationMap gendbObj = null;

        // Row reading is timed under one perf-log iteration. The begin and end calls must stay
        // paired around the loop.
        p_aCtx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        while(p_aRS.next()) {
            lineNo++;
            gendbObj = processRecord(p_aCtx, p_aRS);
            if(gendbObj == null)
                continue;

            aList.add(gendbObj);
        }

        // The list is converted only after the loop, so the returned array holds exactly the rows
        // read.
        Object[] aGendbObjects = aList.toArray(_arrayTypeObj);

        p_aCtx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return aGendbObjects;
    }

    public GenCtgCtmCategorizationMap processRecord(AustinContext p_aCtx, ResultSet p_aRS)
        throws AustinException, SQLException 
    {
        // i is the 1-based JDBC column index. Each i++ advances one column, so the query's select
        // list must be company id, categmap id, name, filespec id, cattree id, deffile attr,
        // object group id.
        int i = 0;
        int int_val;
        String index_str = null;

        // SQL NULL columns fall back to the column default values
        i++; // column # 1
            // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value is 0. A
            // NULL becomes -1, a real 0 stays 0, and for example 42 is kept without calling
            // wasNull.
            int companyId = (int_val = p_aRS.getInt(i)) == 0 ? p_aRS.wasNull() ? COMPANY_ID_DEFAULT_VALUE : int_val : int_val; 

        i++; // column # 2
            int categmapId = (int_val = p_aRS.getInt(i)) == 0 ? p_aRS.wasNull() ? CATEGMAP_ID_DEFAULT_VALUE : int_val : int_val; 

        i++; // column # 3
            // getString returns null for SQL NULL, and that maps to the empty-string default.
            String categmapName = (index_str = p_aRS.getString(i)) == null ? CATEGMAP_NAME_DEFAULT_VALUE : index_str; 

        i++; // column # 4
            int filespecId = (int_val = p_aRS.getInt(i)) == 0 ? p_aRS.wasNull() ? FILESPEC_ID_DEFAULT_VALUE : int_val : int_val; 

        i++; // column # 5
            int cattreeId = (int_val = p_aRS.getInt(i)) == 0 ? p_aRS.wasNull() ? CATTREE_ID_DEFAULT_VALUE : int_val : int_val; 

        i++; // column # 6
            String deffileAttr = (index_str = p_aRS.getString(i)) == null ? DEFFILE_ATTR_DEFAULT_VALUE : index_str; 

        i++; // column # 7
            // The same NULL-to-default rule applies to object group id, the last of the seven
            // columns.
            int objectGroupId = (int_val = p_aRS.getInt(i)) == 0 ? p_aRS.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : int_val : int_val; 

        return new GenCtgCtmCategorizationMap(companyId, categmapId, categmapName,
            filespecId, cattreeId, deffileAttr, objectGroupId);
    }
    /**
     * Runs caller-supplied query text through the shared row processor. The cast holds because
     * process builds its array from _arrayTypeObj, but the query must return the seven columns in
     * processRecord's order.
     */
    public static GenCtgCtmCategorizationMap[] execDynQuery(AustinContext p_aCtx, String p_query)
        throws AustinException
    {
        return (GenCtgCtmCategorizationMap[])p_aCtx.getDBContext().newQuery(p_query).execute(GenCtgCtmCategorizationMapTable.inst());
    }
    /**
     * Binds four ints and two strings in the order the GEN_CTG_CTM_CATEGORIZATION_MAP_INSERT
     * statement expects. Unlike insertAll, categmapId is not passed. A zero update count is turned
     * into an AustinException carrying the same message.
     */
    public static int insert(AustinContext p_aCtx, GenCtgCtmCategorizationMap p_aObj)
        throws AustinException {
        String errMsg = "Failed to insert 'GenCtgCtmCategorizationMap' object.";
        int numinserted = 0;
        
       int intVals[] = { p_aObj.getCompanyId(),              p_aObj.getFilespecId(),              p_aObj.getCattreeId(),              p_aObj.getObjectGroupId()              };
       String stringVals[] = { p_aObj.getCategmapName(),              p_aObj.getDeffileAttr()              };
        
        
        numinserted = p_aCtx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_INSERT, intVals, stringVals,
            errMsg);

        if(numinserted == 0) {
            throw new AustinException(errMsg);
        }

        return numinserted;
    }
    /**
     * Same as insert, but categmapId is bound second among the ints, giving five int values and
     * two strings for the INSERTALL statement.
     */
    public static int insertAll(AustinContext p_aCtx, GenCtgCtmCategorizationMap p_aObj)
        throws AustinException {
        String errMsg = "Failed to insert 'GenCtgCtmCategorizationMap' object using insertAll().";
        int numinserted = 0;
        
       int intVals[] = { p_aObj.getCompanyId(),              p_aObj.getCategmapId(),              p_aObj.getFilespecId(),              p_aObj.getCattreeId(),              p_aObj.getObjectGroupId()              };
       String stringVals[] = { p_aObj.getCategmapName(),              p_aObj.getDeffileAttr()              };
        
        
        numinserted = p_aCtx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_INSERTALL, intVals, stringVals,
            errMsg);

        if(numinserted == 0) {
            throw new AustinException(errMsg);
        }

        return numinserted;
    }
    /**
     * The sequence query takes no bind values, and its result is read as an int array through
     * Int1DProcessor. Exactly one value is accepted: zero values or two or more throw
     * AustinException.
     */
    public static int getSequence(AustinContext p_aCtx)
        throws AustinException {
        String errMsg = "Failed to get sequence for 'GenCtgCtmCategorizationMap'";
        int intVals[] = null;
        int seqs[] = null;
        IQuery q = p_aCtx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_GETSEQUENCE,
            intVals, null);
            
        q.setErrMsg(errMsg);
        seqs = (int[])q.execute(Int1DProcessor.inst());

        if(seqs.length != 1) {
            throw new AustinException(errMsg);
        }            
        return seqs[0];
    }
    /**
     * Returns every row for the company. No match gives a zero-length array, not null.
     */
    public static GenCtgCtmCategorizationMap[] getByCompanyId(AustinContext p_aCtx, int p_companyId)
        throws AustinException {
        String errMsg = "Failed to execute 'getByCompanyId' on 'GenCtgCtmCategorizationMap'.";
        int intVals[] = { p_companyId };
        String stringVals[] = null;
        IQuery q = p_aCtx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_GETBYCOMPANYID,
            intVals, stringVals);
            
        q.setErrMsg(errMsg);
        return (GenCtgCtmCategorizationMap[])q.execute(inst());
    }
    /**
     * Both company id and categmap id are bound. No row returns null, exactly one row returns that
     * object, and two or more rows throw AustinException.
     */
    public static GenCtgCtmCategorizationMap getByCategoryMapId(AustinContext p_aCtx, int p_companyId, int p_categoryMapId)
        throws AustinException {
        String errMsg = "Failed to execute 'getByCategoryMapId' on 'GenCtgCtmCategorizationMap'.";
        int intVals[] = { p_companyId, p_categoryMapId };
        String stringVals[] = null;
        IQuery q = p_aCtx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_GETBYCATEGORYMAPID,
            intVals, stringVals);
            
        q.setErrMsg(errMsg);
        GenCtgCtmCategorizationMap[] resultObjs =
            (GenCtgCtmCategorizationMap[])q.execute(inst());

        if(resultObjs.length > 1) {
            throw new AustinException("Too many values returned by " + 
                "GenCtgCtmCategorizationMap.getByCategoryMapId(...).");
        } else if(resultObjs.length == 1) {
            return resultObjs[0];
        }
        return null;
    }
    /**
     * Returns the driver's affected-row count. Unlike insert, zero deleted rows is returned as 0
     * and not treated as an error.
     */
    public static int delByCategoryMapId(AustinContext p_aCtx, int p_companyId, int p_categoryMapId)
        throws AustinException {
        String errMsg = "Failed to execute 'delByCategoryMapId' on 'GenCtgCtmCategorizationMap'.";
        int intVals[] = { p_companyId, p_categoryMapId };
        String stringVals[] = null;
        return(p_aCtx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_DELBYCATEGORYMAPID,
            intVals, stringVals, errMsg));
    }

    
    /**
     * Sets the array type used by process. The constructor calls it, so the singleton has the type
     * before any query runs.
     */
    private final void init()
    {
       _arrayTypeObj = GenCtgCtmCategorizationMap.EMPTY_ARRAY;
    }

    /**
     * Runs once when the class loads. It builds every static collection, so the metadata getters
     * see complete data on first use.
     */
    static
    {
        // class-level members

        // this is where you should initialize all objects that
        // are only needed in memory for your class (defaults for
        // private members, indexes on tables, etc).
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap columnAttributes;
        ArrayList columnNames;
        String indexName;
        HashMap indexAttr;
        String indexType;

        // Table column 'CTM_COMPANY_ID' info
        columnAttributes = new HashMap();
        columnAttributes.put("NAME", "ctm_company_id");
        columnAttributes.put("TYPE", "number");
        columnAttributes.put("LENGTH", "9, 0");
        tableColumns.add(columnAttributes);

        // Table column 'CTM_CATEGMAP_ID' info
        columnAttributes = new HashMap();
        columnAttributes.put("NAME", "ctm_categmap_id");
        columnAttributes.put("TYPE", "number");
        columnAttributes.put("LENGTH", "9, 0");
        tableColumns.add(columnAttributes);

        // Table column 'CTM_CATEGMAP_NAME' info
        columnAttributes = new HashMap();
        columnAttributes.put("NAME", "ctm_categmap_name");
        columnAttributes.put("TYPE", "varchar2");
        columnAttributes.put("LENGTH", "300");
        tableColumns.add(columnAttributes);

        // Table column 'CTM_FILESPEC_ID' info
        columnAttributes = new HashMap();
        columnAttributes.put("NAME", "ctm_filespec_id");
        columnAttributes.put("TYPE", "number");
        columnAttributes.put("LENGTH", "9, 0");
        tableColumns.add(columnAttributes);

        // Table column 'CTM_CATTREE_ID' info
        columnAttributes = new HashMap();
        columnAttributes.put("NAME", "ctm_cattree_id");
        columnAttributes.put("TYPE", "number");
        columnAttributes.put("LENGTH", "9, 0");
        tableColumns.add(columnAttributes);

        // Table column 'CTM_DEFFILE_ATTR' info
        columnAttributes = new HashMap();
        columnAttributes.put("NAME", "ctm_deffile_attr");
        columnAttributes.put("TYPE", "varchar2");
        columnAttributes.put("LENGTH", "300");
        tableColumns.add(columnAttributes);

        // Table column 'CTM_OBJECT_GROUP_ID' info
        columnAttributes = new HashMap();
        columnAttributes.put("NAME", "ctm_object_group_id");
        columnAttributes.put("TYPE", "number");
        columnAttributes.put("LENGTH", "9, 0");
        tableColumns.add(columnAttributes);

        // Table Index Information
        indexAttr = new HashMap();
        // The primary-key attributes go into indexInfo only. CTM_0_PK joins indexes and indexList
        // at the end of this block and reuses this entry, so getIndexType("CTM_0_PK") returns
        // PRIMARY_KEY.
        indexType = "PRIMARY_KEY";
        indexAttr.put("TYPE", indexType);
        indexAttr.put("DROP_STMT", "alter table tctg_ctm_categorization_map drop \n     constraint ctm_0_pk;");
        indexAttr.put("CREATE_STMT", "alter table tctg_ctm_categorization_map add \n     constraint ctm_0_pk\n         primary key (ctm_categmap_id);");
        indexInfo.put("CTM_0_PK", indexAttr);

        // Table create statement
        tableInfo.put("DROP_STMT", "\n drop table tctg_ctm_categorization_map cascade constraints;");
        // The {0} after the closing parenthesis is left for the caller to fill before the
        // statement is run.
        tableInfo.put("CREATE_STMT", "\n create table tctg_ctm_categorization_map\n ( \n     ctm_company_id                number(9, 0),\n     ctm_categmap_id               number(9, 0),\n     ctm_categmap_name             varchar2(300),\n     ctm_filespec_id               number(9, 0),\n     ctm_cattree_id                number(9, 0),\n     ctm_deffile_attr              varchar2(300),\n     ctm_object_group_id           number(9, 0),\n     constraint ctm_0_pk\n         primary key (ctm_categmap_id)\n ) {0}\n ;\n ");
        // The synonym text holds two statements, a drop and a create, in one string.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ctm;\n create synonym ctm for tctg_ctm_categorization_map;\n \n ");

        // Table Index Information
        columnNames = new ArrayList();
        indexAttr = new HashMap();
        // The first secondary index covers only the company id column, matching the lookups in
        // getByCompanyId.
        indexName = "ICTG_CTM_0";
        columnNames.add("CTM_COMPANY_ID");
        indexes.put(indexName, columnNames);
        indexList.add(indexName);
        indexType = "NON_UNIQUE_INDEX";
        indexAttr.put("TYPE", indexType);
        indexAttr.put("DROP_STMT", "drop index ictg_ctm_0;");
        indexAttr.put("CREATE_STMT", "create index ictg_ctm_0 on tctg_ctm_categorization_map (\n         ctm_company_id\n )\n {0};");
        indexInfo.put(indexName, indexAttr);

        // Table Index Information
        columnNames = new ArrayList();
        indexAttr = new HashMap();
        indexName = "ICTG_CTM_1";
        // Column order here must match the CREATE_STMT below: categmap id first, then company id.
        columnNames.add("CTM_CATEGMAP_ID");
        columnNames.add("CTM_COMPANY_ID");
        indexes.put(indexName, columnNames);
        indexList.add(indexName);
        indexType = "NON_UNIQUE_INDEX";
        indexAttr.put("TYPE", indexType);
        indexAttr.put("DROP_STMT", "drop index ictg_ctm_1;");
        indexAttr.put("CREATE_STMT", "create index ictg_ctm_1 on tctg_ctm_categorization_map (\n         ctm_categmap_id,\n         ctm_company_id\n )\n {0};");
        indexInfo.put(indexName, indexAttr);

        // Table Index Information
        columnNames = new ArrayList();
        // This adds no indexAttr map, because the attributes for CTM_0_PK were already stored in
        // indexInfo above.
        indexName = "CTM_0_PK";
        columnNames.add("CTM_CATEGMAP_ID");
        indexes.put(indexName, columnNames);
        indexList.add(indexName);
    }


}
