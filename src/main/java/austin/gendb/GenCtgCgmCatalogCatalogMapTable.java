/*
 * Converts rows of the tctg_cgm_catalog_catalog_map table, seven number(9, 0) columns, into
 * GenCtgCgmCatalogCatalogMap objects, and writes or deletes such rows. The static block builds the
 * column, index and DDL metadata once, and the IGenDBTable getters only read those shared maps.
 * Each static query method binds int arguments to a named QueryXML statement and passes the
 * singleton from inst() as the result-set processor. process then sends each row through
 * processRecord, which turns SQL NULLs into -1, and returns a typed array.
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

public class GenCtgCgmCatalogCatalogMapTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger;
    /**
     * Index name mapped to its ordered list of upper-case column names; shared by every instance
     * and filled only in the static block.
     */
    public static HashMap indexes;
    /**
     * Index names in the order they are declared, so callers can walk the indexes in a fixed
     * order, which the HashMap keys do not give.
     */
    public static ArrayList indexList;
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the result-set
     * positions read by processRecord.
     */
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    /**
     * Index name mapped to a map with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap indexInfo;
    /**
     * Single processor instance returned by inst() and used by every static query method.
     */
    private static GenCtgCgmCatalogCatalogMapTable _inst;

    public String getTableName()
    {
        return "tctg_cgm_catalog_catalog_map";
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
     * Returns the TYPE entry for a known index, or null for a name that is not a key of indexInfo.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexObj = (HashMap)indexInfo.get(indexName);
        if (indexObj != null)
            return (String)indexObj.get("TYPE");
        else
            return null;
    }

    /**
     * An unknown name gives a null type and so false; both indexes defined here are
     * NON_UNIQUE_INDEX, so this returns false for each of them.
     */
    public boolean isIndexUnique(String indexName)
    {
        String indexType = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType);
    }

    /**
     * Returns null for an unknown index name; the list returned is the shared static one, so
     * changing it alters the metadata for every caller.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     * tableInfo is set in the static block, so the null branch is reached only if the public field
     * is later reassigned to null.
     */
    public String getDropSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }

    public String getCreateSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql()
    {
        if (tableInfo != null)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    /**
     * Looks the index up in indexInfo and returns null for an unknown name rather than throwing.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexObj = (HashMap)indexInfo.get(indexName);
        if (indexObj != null)
            return (String)indexObj.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexObj = (HashMap)indexInfo.get(indexName);
        if (indexObj != null)
            return (String)indexObj.get("CREATE_STMT");
        else
            return null;
    }

    /**
     * Returns the processor created in the static block; query methods hand it to execute so rows
     * come back as a GenCtgCgmCatalogCatalogMap array.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row in cursor order and times the loop as a perf-log iteration.
     * processRecord always returns a new object, but the null check would let it skip rows.
     * Passing _arrayTypeObj, a zero-length typed array, to toArray makes the result a
     * GenCtgCgmCatalogCatalogMap[] that the static methods can cast, and an empty result is an
     * empty array, not null.
     */
    public Object process(AustinContext ctxtObj, ResultSet resultSet)
        throws AustinException, SQLException
    {
        Object resultObj = null;
        ArrayList results = new ArrayList();
        int cnt = 0;
        ctxtObj.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        for (; resultSet.next(); )
        {
            cnt++;
            GenCtgCgmCatalogCatalogMap record = processRecord(ctxtObj, resultSet);
            if (record != null)
                results.add(record);
        }

        resultObj = results.toArray(_arrayTypeObj);
        ctxtObj.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return resultObj;
    }

    /**
     * Reads the seven columns by position, so every query using this processor needs its select
     * list in table column order: company, source catalog, source node, destination catalog,
     * destination node, version, next version.
     */
    public GenCtgCgmCatalogCatalogMap processRecord(AustinContext ctxtObj, ResultSet resultSet)
        throws AustinException, SQLException
    {
        int attr = resultSet.getInt(1);
        // getInt yields 0 for SQL NULL, so wasNull is checked only when the value is 0; a NULL
        // company id becomes COMPANY_ID_DEFAULT_VALUE, which is -1, while a stored 0 stays 0.
        if (attr == 0 && resultSet.wasNull())
            attr = COMPANY_ID_DEFAULT_VALUE;
        int attr1 = resultSet.getInt(2);
        if (attr1 == 0 && resultSet.wasNull())
            attr1 = SRC_CTG_ID_DEFAULT_VALUE;
        int attr2 = resultSet.getInt(3);
        if (attr2 == 0 && resultSet.wasNull())
            attr2 = SRC_NODE_ID_DEFAULT_VALUE;
        int attr3 = resultSet.getInt(4);
        if (attr3 == 0 && resultSet.wasNull())
            attr3 = DST_CTG_ID_DEFAULT_VALUE;
        int attr4 = resultSet.getInt(5);
        if (attr4 == 0 && resultSet.wasNull())
            attr4 = DST_NODE_ID_DEFAULT_VALUE;
        int attr5 = resultSet.getInt(6);
        if (attr5 == 0 && resultSet.wasNull())
            attr5 = VERSION_ID_DEFAULT_VALUE;
        int attr6 = resultSet.getInt(7);
        if (attr6 == 0 && resultSet.wasNull())
            attr6 = NEXT_VERSION_ID_DEFAULT_VALUE;
        return new GenCtgCgmCatalogCatalogMap(attr, attr1, attr2, attr3, attr4, attr5, attr6);
    }

    public static GenCtgCgmCatalogCatalogMap[] execDynQuery(AustinContext ctxtObj, String query)
        throws AustinException
    {
        // Runs caller-supplied SQL text; its columns must follow the positional layout
        // processRecord expects, or the reads fail or fill the wrong fields.
        return (GenCtgCgmCatalogCatalogMap[])ctxtObj.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctxtObj, GenCtgCgmCatalogCatalogMap insertObj)
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgCgmCatalogCatalogMap' object.";
        int numAffectedRows = 0;
        // Argument order follows the seven table columns and has to match the parameter order of
        // the named insert statement.
        int args[] = {
            insertObj.getCompanyId(), insertObj.getSrcCtgId(), insertObj.getSrcNodeId(), insertObj.getDstCtgId(), insertObj.getDstNodeId(), insertObj.getVersionId(), insertObj.getNextVersionId()
        };
        numAffectedRows = ctxtObj.getDBContext().executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_INSERT, args, null, errMsg);
        // Zero affected rows counts as failure and is raised with the same message that was passed
        // to executeUpdate.
        if (numAffectedRows == 0)
            throw new AustinException(errMsg);
        else
            return numAffectedRows;
    }

    public static GenCtgCgmCatalogCatalogMap[] getBySrcCtgId(AustinContext ctxtObj, int companyId, int srcCtgId, int versionId, int nextVersionId)
        throws AustinException
    {
        int args[] = {
            companyId, srcCtgId, versionId, nextVersionId
        };
        String errMsg = "Failed to execute 'getBySrcCtgId' on 'GenCtgCgmCatalogCatalogMap'.";
        IQuery execQuery = ctxtObj.getDBContext().newQuery(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_GETBYSRCCTGID, args, null);
        execQuery.setErrMsg(errMsg);
        return (GenCtgCgmCatalogCatalogMap[])execQuery.execute(inst());
    }

    public static GenCtgCgmCatalogCatalogMap getBySrcCtgNodeId(AustinContext ctxtObj, int companyId, int srcCtgId, int srcNodeId, int versionId, int nextVersionId)
        throws AustinException
    {
        int args[] = {
            companyId, srcCtgId, srcNodeId, versionId, nextVersionId
        };
        String errMsg = "Failed to execute 'getBySrcCtgNodeId' on 'GenCtgCgmCatalogCatalogMap'.";
        IQuery execQuery = ctxtObj.getDBContext().newQuery(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_GETBYSRCCTGNODEID, args, null);
        execQuery.setErrMsg(errMsg);
        // Zero rows gives null and one row gives that record. More than one row raises an
        // exception, so these five keys are treated as picking out at most one mapping.
        GenCtgCgmCatalogCatalogMap vector[] = (GenCtgCgmCatalogCatalogMap[])execQuery.execute(inst());
        GenCtgCgmCatalogCatalogMap returnObj = null;
        if (vector.length > 1)
            throw new AustinException("Too many values returned by GenCtgCgmCatalogCatalogMap.getBySrcCtgNodeId(...).");
        if (vector.length == 1)
            returnObj = vector[0];
        return returnObj;
    }

    /**
     * Binds only the company and source catalog ids and returns the number of rows the named
     * delete reports as affected.
     */
    public static int delBySrcCtgId(AustinContext ctxtObj, int companyId, int srcCtgId)
        throws AustinException
    {
        int args[] = {
            companyId, srcCtgId
        };
        return ctxtObj.getDBContext().executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYSRCCTGID, args, null, "Failed to execute 'delBySrcCtgId' on 'GenCtgCgmCatalogCatalogMap'.");
    }

    public static int delByDstCtgId(AustinContext ctxtObj, int companyId, int dstCtgId)
        throws AustinException
    {
        int args[] = {
            companyId, dstCtgId
        };
        return ctxtObj.getDBContext().executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYDSTCTGID, args, null, "Failed to execute 'delByDstCtgId' on 'GenCtgCgmCatalogCatalogMap'.");
    }

    public static int delBySrcCtgVersion(AustinContext ctxtObj, int companyId, int srcCtgId, int versionId, int nextVersionId)
        throws AustinException
    {
        int args[] = {
            companyId, srcCtgId, versionId, nextVersionId
        };
        return ctxtObj.getDBContext().executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYSRCCTGVERSION, args, null, "Failed to execute 'delBySrcCtgVersion' on 'GenCtgCgmCatalogCatalogMap'.");
    }

    public static int delBySrcCtgNodeId(AustinContext ctxtObj, int companyId, int srcCtgId, int srcNodeId, int versionId, int nextVersionId)
        throws AustinException
    {
        int args[] = {
            companyId, srcCtgId, srcNodeId, versionId, nextVersionId
        };
        return ctxtObj.getDBContext().executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYSRCCTGNODEID, args, null, "Failed to execute 'delBySrcCtgNodeId' on 'GenCtgCgmCatalogCatalogMap'.");
    }

    private static Class tableClass = null;
    /**
     * Zero-length typed array set by initFields and used only as the toArray template in process.
     */
    private Object _arrayTypeObj[];
    /**
     * Values that processRecord puts in place of SQL NULL, one per column in the same order; the
     * static block sets each one to -1.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int SRC_CTG_ID_DEFAULT_VALUE;
    public static int SRC_NODE_ID_DEFAULT_VALUE;
    public static int DST_CTG_ID_DEFAULT_VALUE;
    public static int DST_NODE_ID_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;

    /**
     * Runs once at class initialisation; tableClass is set to null by its declaration just above,
     * which runs first, so the lookup branch always runs.
     */
    static 
    {
        Class class1 = tableClass;
        if (class1 == null)
        {
            // Resolving the array descriptor of this class and taking its component type yields
            // this class itself, whose name then names the logger.
            class1 = loadClass("[Laustin.gendb.GenCtgCgmCatalogCatalogMapTable;", false);
            tableClass = class1;
        }
        logger = Logger.getLogger(class1.getName());
        // Creating the singleton here calls initFields, which reads
        // GenCtgCgmCatalogCatalogMap.EMPTY_ARRAY and so initialises that class too; the NULL
        // defaults set at the end of this block are read only later, when rows are processed.
        _inst = new GenCtgCgmCatalogCatalogMapTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        // Columns are added in table order, and each LENGTH of 9, 0 matches the number(9, 0)
        // declarations in the create statement.
        HashMap hashObj = new HashMap();
        hashObj.put("NAME", "cgm_company_id");
        hashObj.put("TYPE", "number");
        hashObj.put("LENGTH", "9, 0");
        tableColumns.add(hashObj);
        hashObj = new HashMap();
        hashObj.put("NAME", "cgm_src_ctg_id");
        hashObj.put("TYPE", "number");
        hashObj.put("LENGTH", "9, 0");
        tableColumns.add(hashObj);
        hashObj = new HashMap();
        hashObj.put("NAME", "cgm_src_node_id");
        hashObj.put("TYPE", "number");
        hashObj.put("LENGTH", "9, 0");
        tableColumns.add(hashObj);
        hashObj = new HashMap();
        hashObj.put("NAME", "cgm_dst_ctg_id");
        hashObj.put("TYPE", "number");
        hashObj.put("LENGTH", "9, 0");
        tableColumns.add(hashObj);
        hashObj = new HashMap();
        hashObj.put("NAME", "cgm_dst_node_id");
        hashObj.put("TYPE", "number");
        hashObj.put("LENGTH", "9, 0");
        tableColumns.add(hashObj);
        hashObj = new HashMap();
        hashObj.put("NAME", "cgm_version_id");
        hashObj.put("TYPE", "number");
        hashObj.put("LENGTH", "9, 0");
        tableColumns.add(hashObj);
        hashObj = new HashMap();
        hashObj.put("NAME", "cgm_next_version_id");
        hashObj.put("TYPE", "number");
        hashObj.put("LENGTH", "9, 0");
        tableColumns.add(hashObj);
        tableInfo.put("DROP_STMT", "\n drop table tctg_cgm_catalog_catalog_map cascade constraints;");
        // The create statements for the table and both indexes end in a {0} marker after the
        // column list, not in a literal storage clause.
        tableInfo.put("CREATE_STMT", "\n create table tctg_cgm_catalog_catalog_map\n ( \n     cgm_company_id                number(9, 0),\n     cgm_src_ctg_id                number(9, 0),\n     cgm_src_node_id               number(9, 0),\n     cgm_dst_ctg_id                number(9, 0),\n     cgm_dst_node_id               number(9, 0),\n     cgm_version_id                number(9, 0),\n     cgm_next_version_id           number(9, 0)\n ) {0}\n ;\n ");
        // Drops synonym cgm before recreating it for this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cgm;\n create synonym cgm for tctg_cgm_catalog_catalog_map;\n \n ");
        // Each index needs matching entries in indexes, indexList and indexInfo under the same
        // upper-case name; its column list follows the index key order, which differs from table
        // order.
        ArrayList indexColumns = new ArrayList();
        HashMap hash = new HashMap();
        indexColumns.add("CGM_SRC_CTG_ID");
        indexColumns.add("CGM_SRC_NODE_ID");
        indexColumns.add("CGM_NEXT_VERSION_ID");
        indexColumns.add("CGM_VERSION_ID");
        indexColumns.add("CGM_COMPANY_ID");
        indexes.put("ICTG_CGM_0", indexColumns);
        indexList.add("ICTG_CGM_0");
        hash.put("TYPE", "NON_UNIQUE_INDEX");
        hash.put("DROP_STMT", "drop index ictg_cgm_0;");
        hash.put("CREATE_STMT", "create index ictg_cgm_0 on tctg_cgm_catalog_catalog_map (\n         cgm_src_ctg_id,\n         cgm_src_node_id,\n         cgm_next_version_id,\n         cgm_version_id,\n         cgm_company_id\n )\n {0};");
        indexInfo.put("ICTG_CGM_0", hash);
        indexColumns = new ArrayList();
        hash = new HashMap();
        indexColumns.add("CGM_DST_CTG_ID");
        indexColumns.add("CGM_DST_NODE_ID");
        indexColumns.add("CGM_NEXT_VERSION_ID");
        indexColumns.add("CGM_VERSION_ID");
        indexColumns.add("CGM_COMPANY_ID");
        indexes.put("ICTG_CGM_1", indexColumns);
        indexList.add("ICTG_CGM_1");
        hash.put("TYPE", "NON_UNIQUE_INDEX");
        hash.put("DROP_STMT", "drop index ictg_cgm_1;");
        hash.put("CREATE_STMT", "create index ictg_cgm_1 on tctg_cgm_catalog_catalog_map (\n         cgm_dst_ctg_id,\n         cgm_dst_node_id,\n         cgm_next_version_id,\n         cgm_version_id,\n         cgm_company_id\n )\n {0};");
        indexInfo.put("ICTG_CGM_1", hash);
        COMPANY_ID_DEFAULT_VALUE = -1;
        SRC_CTG_ID_DEFAULT_VALUE = -1;
        SRC_NODE_ID_DEFAULT_VALUE = -1;
        DST_CTG_ID_DEFAULT_VALUE = -1;
        DST_NODE_ID_DEFAULT_VALUE = -1;
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    }

    /**
     * With flag false, returns the component type of the named class, so an array descriptor
     * yields its element class; a missing class is rethrown as NoClassDefFoundError carrying the
     * original message.
     */
    static Class loadClass(String className, boolean flag)
    {
        Class loaded;
        try
        {
            loaded = Class.forName(className);
            if (!flag)
                loaded = loaded.getComponentType();
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String message = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(message);
        }
        return loaded;
    }

    /**
     * Gives each instance its own reference to the typed array template used by process.
     */
    private void initFields()
    {
        _arrayTypeObj = GenCtgCgmCatalogCatalogMap.EMPTY_ARRAY;
    }

    public GenCtgCgmCatalogCatalogMapTable()
    {
        initFields();
    }
}
