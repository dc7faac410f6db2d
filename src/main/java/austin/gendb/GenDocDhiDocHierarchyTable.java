/*
 * Describes the tdoc_dhi_doc_hierarchy table and maps its rows to GenDocDhiDocHierarchy objects.
 * Static initialisers build the schema metadata once per class load: column descriptors, DDL text
 * for the table, its synonym and each index or key, and the column list of each index, which the
 * IGenDBTable getters hand out. One shared instance acts as the IRsProcessor. Query execution
 * calls process, which turns every row into a data object through processRecord and swaps SQL
 * NULLs for the *_DEFAULT_VALUE constants. The static CRUD helpers fill int and String parameter
 * arrays from an object and run named statements from QueryXML through the context's database
 * layer.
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

public class GenDocDhiDocHierarchyTable implements IRsProcessor, IGenDBTable
{
    
    private static Class tableClass;
    
    static
    {
        // Class.forName on the array type name, with isClass2Ret false, yields the array's
        // component type, which is this class itself. The field is still null at this point, so
        // the loadClass branch is the one taken.
        tableClass =
            ((tableClass != null) ? tableClass
                : (tableClass = loadClass(
                    "[Laustin.gendb.GenDocDhiDocHierarchyTable;", false)));
    }
    
    /**
     * Must stay after the block above, because static initialisers run in source order. If it came
     * first, tableClass would still be null and getName would throw a NullPointerException.
     */
    private static Logger logger = Logger.getLogger(tableClass.getName());
    
    // Static data structures holding table meta data.
    public static HashMap indexes;
    
    public static ArrayList indexList;
    
    public static ArrayList tableColumns;
    
    public static HashMap tableInfo;
    
    public static HashMap indexInfo;
    
    private static GenDocDhiDocHierarchyTable _inst;
    
    static
    {
        // The shared instance is built before the metadata maps exist. That order works because
        // the constructor touches only the instance field _arrayTypeObj.
        _inst = new GenDocDhiDocHierarchyTable();
        
        indexes = new HashMap();
        indexList = new ArrayList();
        
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        
        // add column dhi_cmp_id
        HashMap col_dhi_cmp_id = new HashMap();
        {
            // Each column is a map with NAME, TYPE and LENGTH, and columns are added in table
            // order. LENGTH is kept as text; "9, 0" is the precision and scale of a number column.
            col_dhi_cmp_id.put("NAME", "dhi_cmp_id");
            col_dhi_cmp_id.put("TYPE", "number");
            col_dhi_cmp_id.put("LENGTH", "9, 0");
            tableColumns.add(col_dhi_cmp_id);
        }
        
        // add column dhi_doc_id
        HashMap col_dhi_doc_id = new HashMap();
        {
            col_dhi_doc_id.put("NAME", "dhi_doc_id");
            col_dhi_doc_id.put("TYPE", "number");
            col_dhi_doc_id.put("LENGTH", "9, 0");
            tableColumns.add(col_dhi_doc_id);
        }
        
        // add column dhi_doc_path
        HashMap col_dhi_doc_path = new HashMap();
        {
            col_dhi_doc_path.put("NAME", "dhi_doc_path");
            col_dhi_doc_path.put("TYPE", "varchar2");
            col_dhi_doc_path.put("LENGTH", "3000");
            tableColumns.add(col_dhi_doc_path);
        }
        
        // add column dhi_doc_real_path
        HashMap col_dhi_doc_real_path = new HashMap();
        {
            col_dhi_doc_real_path.put("NAME", "dhi_doc_real_path");
            col_dhi_doc_real_path.put("TYPE", "varchar2");
            col_dhi_doc_real_path.put("LENGTH", "3000");
            tableColumns.add(col_dhi_doc_real_path);
        }
        
        // add column dhi_object_group_id
        HashMap col_dhi_object_group_id = new HashMap();
        {
            col_dhi_object_group_id.put("NAME",
                "dhi_object_group_id");
            col_dhi_object_group_id.put("TYPE", "number");
            col_dhi_object_group_id.put("LENGTH", "9, 0");
            tableColumns.add(col_dhi_object_group_id);
        }
        
        // add column dhi_system_doc
        HashMap col_dhi_system_doc = new HashMap();
        {
            col_dhi_system_doc.put("NAME", "dhi_system_doc");
            col_dhi_system_doc.put("TYPE", "varchar2");
            col_dhi_system_doc.put("LENGTH", "30");
            tableColumns.add(col_dhi_system_doc);
        }
        
        // add DHI_0_UK Unique Index/Key
        HashMap assc_dhi_0_uk = new HashMap();
        {
            // The unique key is recorded only in indexInfo here. Its column list goes into indexes
            // and indexList at the end of this block, which makes it the last entry of indexList.
            assc_dhi_0_uk.put("TYPE", "UNIQUE_KEY");
            final String indName = "DHI_0_UK";
            assc_dhi_0_uk
                .put(
                    "DROP_STMT",
                    new StringBuffer()
                        .append("alter table tdoc_dhi_doc_hierarchy drop \n")
                        .append("     constraint ").append("dhi_0_uk").append(";")
                        .toString());
            // The same constraint is also declared inline in the table CREATE_STMT below.
            assc_dhi_0_uk
                .put(
                    "CREATE_STMT",
                    new StringBuffer()
                        .append("alter table tdoc_dhi_doc_hierarchy add \n")
                        .append("     constraint ").append("dhi_0_uk").append("\n")
                        .append("         unique (dhi_doc_path, dhi_cmp_id)")
                        .append(";").toString());
            // Keys of indexInfo are upper-case names, the same keys used in indexes and indexList,
            // so lookups must use that case.
            indexInfo.put(indName, assc_dhi_0_uk);
        }
        
        // add table specific sql properties
        tableInfo
            .put(
                "DROP_STMT",
                new StringBuffer()
                    .append("\n drop table tdoc_dhi_doc_hierarchy cascade constraints;")
                    .toString());
        // {0} stays in the text as a placeholder after the closing parenthesis, as it does in each
        // index CREATE_STMT. Nothing in this class fills it in. Column order here matches
        // tableColumns and the positions processRecord reads.
        tableInfo
            .put(
                "CREATE_STMT",
                new StringBuffer()
                    .append(
                        "\n create table tdoc_dhi_doc_hierarchy\n ( \n")
                    .append("     dhi_cmp_id                    number(9, 0),\n")
                    .append("     dhi_doc_id                    number(9, 0),\n")
                    .append(
                        "     dhi_doc_path                  varchar2(3000),\n")
                    .append(
                        "     dhi_doc_real_path             varchar2(3000),\n")
                    .append(
                        "     dhi_object_group_id           number(9, 0),\n")
                    .append(
                        "     dhi_system_doc                varchar2(30),\n")
                    .append("     constraint dhi_0_uk\n")
                    .append(
                        "         unique (dhi_doc_path, dhi_cmp_id)\n")
                    .append(" ) {0}\n ;\n ").toString());
        // Two statements in one string: first drop the synonym dhi, then create it again for
        // tdoc_dhi_doc_hierarchy.
        tableInfo
            .put(
                "SYNONYM_STMT",
                new StringBuffer()
                    .append("\n drop synonym dhi;\n")
                    .append(
                        " create synonym dhi for tdoc_dhi_doc_hierarchy;\n")
                    .append(" \n ").toString());
        
        // add index idoc_dhi_0 to the index list
        ArrayList idoc_dhi_0_mappings = new ArrayList();
        HashMap assc_idoc_dhi_0 = new HashMap();
        {
            // Column names in the indexes map are upper case, while the DDL uses lower case. The
            // order doc_id then cmp_id matches the column order in the CREATE_STMT below.
            idoc_dhi_0_mappings.add("DHI_DOC_ID");
            idoc_dhi_0_mappings.add("DHI_CMP_ID");
            indexes.put("IDOC_DHI_0", idoc_dhi_0_mappings);
            indexList.add("IDOC_DHI_0");
            // TYPE is what getIndexType returns. NON_UNIQUE_INDEX makes isIndexUnique return
            // false.
            assc_idoc_dhi_0.put("TYPE", "NON_UNIQUE_INDEX");
            assc_idoc_dhi_0.put("DROP_STMT",
                "drop index idoc_dhi_0;");
            assc_idoc_dhi_0
                .put(
                    "CREATE_STMT",
                    new StringBuffer()
                        .append(
                            "create index idoc_dhi_0 on tdoc_dhi_doc_hierarchy (\n")
                        .append("         dhi_doc_id,\n")
                        .append("         dhi_cmp_id\n").append(" )\n")
                        .append(" {0};").toString());
            indexInfo.put("IDOC_DHI_0", assc_idoc_dhi_0);
        }
        
        // add index idoc_dhi_1 to the index list
        ArrayList idoc_dhi_1_mappings = new ArrayList();
        HashMap assc_idoc_dhi_1 = new HashMap();
        {
            // This pair of columns is only a non-unique index, so several rows may share a real
            // path within one company. getByRealPath depends on this.
            idoc_dhi_1_mappings.add("DHI_DOC_REAL_PATH");
            idoc_dhi_1_mappings.add("DHI_CMP_ID");
            indexes.put("IDOC_DHI_1", idoc_dhi_1_mappings);
            indexList.add("IDOC_DHI_1");
            assc_idoc_dhi_1.put("TYPE", "NON_UNIQUE_INDEX");
            assc_idoc_dhi_1.put("DROP_STMT",
                "drop index idoc_dhi_1;");
            assc_idoc_dhi_1
                .put(
                    "CREATE_STMT",
                    new StringBuffer()
                        .append(
                            "create index idoc_dhi_1 on tdoc_dhi_doc_hierarchy (\n")
                        .append("         dhi_doc_real_path,\n")
                        .append("         dhi_cmp_id\n").append(" )\n")
                        .append(" {0};").toString());
            indexInfo.put("IDOC_DHI_1", assc_idoc_dhi_1);
        }
        
        // add index dhi_0_uk to the index list
        ArrayList dhi_0_uk_mappings = new ArrayList();
        {
            // DHI_0_UK gets its column list here but no new indexInfo entry. The entry put earlier
            // under the same key supplies its UNIQUE_KEY type and its alter-table DDL.
            dhi_0_uk_mappings.add("DHI_DOC_PATH");
            dhi_0_uk_mappings.add("DHI_CMP_ID");
            indexes.put("DHI_0_UK", dhi_0_uk_mappings);
            indexList.add("DHI_0_UK");
        }
    }
    
    public static int CMP_ID_DEFAULT_VALUE;
    static
    {
        // These public non-final defaults are read on every processRecord call, so reassigning one
        // changes how NULLs are mapped for all callers.
        CMP_ID_DEFAULT_VALUE = -1;
    }
    
    public static int DOC_ID_DEFAULT_VALUE;
    static
    {
        DOC_ID_DEFAULT_VALUE = -1;
    }
    
    public static String DOC_PATH_DEFAULT_VALUE;
    static
    {
        DOC_PATH_DEFAULT_VALUE = "";
    }
    
    public static String DOC_REAL_PATH_DEFAULT_VALUE;
    static
    {
        DOC_REAL_PATH_DEFAULT_VALUE = "";
    }
    
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE;
    static
    {
        OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    }
    
    public static String SYSTEM_DOC_DEFAULT_VALUE;
    static
    {
        SYSTEM_DOC_DEFAULT_VALUE = "";
    }
    
    public String getTableName()
    {
        // Matches the table name used in every DDL string above.
        return "tdoc_dhi_doc_hierarchy";
    }
    
    public ArrayList getColumns()
    {
        // Returns the shared static list itself, not a copy. A caller that changes it changes the
        // metadata for every user of this class, and the same holds for getIndexes and
        // getIndexList.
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
    
    public String getIndexType(String constraintName)
    {
        // An unknown name gives null. Keys are upper case and HashMap is case-sensitive, so
        // "idoc_dhi_0" gives null while "IDOC_DHI_0" gives NON_UNIQUE_INDEX.
        HashMap o = (HashMap)indexInfo.get(constraintName);
        if (o != null)
        {
            return ((String)o.get("TYPE"));
        }
        else
        {
            return null;
        }
    }
    
    public boolean isIndexUnique(String indexName)
    {
        String indexType = getIndexType(indexName);
        boolean isUnique = false;
        // Calling equals on the literals lets a null type fall through to false. Example: DHI_0_UK
        // maps to UNIQUE_KEY and gives true, IDOC_DHI_1 gives false, and an unknown name gives
        // false.
        if ("UNIQUE_INDEX".equals(indexType)
            || "UNIQUE_KEY".equals(indexType))
        {
            isUnique = true;
        }
        return isUnique;
    }
    
    public ArrayList getIndexColumns(String indexName)
    {
        // Reads through getIndexes and returns null for a name not in the map. Example: IDOC_DHI_1
        // gives [DHI_DOC_REAL_PATH, DHI_CMP_ID].
        return ((ArrayList)getIndexes().get(indexName));
    }
    
    public String getDropSql()
    {
        // Returns null when tableInfo is null. Otherwise it returns the stored string, or null if
        // DROP_STMT was never put; the two getters below follow the same pattern.
        if (tableInfo != null)
        {
            return ((String)tableInfo.get("DROP_STMT"));
        }
        else
        {
            return null;
        }
    }
    
    public String getCreateSql()
    {
        if (tableInfo != null)
        {
            return ((String)tableInfo.get("CREATE_STMT"));
        }
        else
        {
            return null;
        }
    }
    
    public String getSynonymSql()
    {
        if (tableInfo != null)
        {
            return ((String)tableInfo.get("SYNONYM_STMT"));
        }
        else
        {
            return null;
        }
    }
    
    public String getIndexDropSql(String indexName)
    {
        // Same lookup as getIndexType. For DHI_0_UK this yields the alter table ... drop
        // constraint text rather than a drop index statement.
        HashMap o = (HashMap)indexInfo.get(indexName);
        if (o != null)
        {
            return ((String)o.get("DROP_STMT"));
        }
        else
        {
            return null;
        }
    }
    
    public String getIndexCreateSql(String indexName)
    {
        HashMap o = (HashMap)indexInfo.get(indexName);
        if (o != null)
        {
            return ((String)o.get("CREATE_STMT"));
        }
        else
        {
            return null;
        }
    }
    
    private Object _arrayTypeObj[];
    
    private final void this_()
    {
        // A typed zero-length array handed to toArray in process. It gives the result array the
        // runtime type GenDocDhiDocHierarchy[], so callers can cast it.
        _arrayTypeObj = GenDocDhiDocHierarchy.EMPTY_ARRAY;
    }
    
    public GenDocDhiDocHierarchyTable()
    {
        this_();
    }
    
    static Class loadClass(String name, boolean isClass2Ret)
    {
        try
        {
            // With isClass2Ret false the component type of the named array class is returned,
            // otherwise the class itself. A missing class is rethrown as NoClassDefFoundError
            // carrying the original message.
            Class clazz = Class.forName(name);
            // Either return the class itself, or the component
            // type of the named array class
            return (!isClass2Ret) ? clazz.getComponentType() : clazz;
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    public static IRsProcessor inst()
    {
        // Every query helper below passes this one instance. process keeps its per-call state in
        // locals, and the only instance field is the fixed _arrayTypeObj.
        return _inst;
    }
    
    public Object process(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        GenDocDhiDocHierarchy dataObject = null;
        ArrayList results = new ArrayList();
        int recordNumber = 0;
        // The timing bracket covers the row loop and the copy into the result array, under one
        // iteration name.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
            recordNumber++;
            dataObject = processRecord(context, rs);
            if (dataObject != null)
            {
                results.add(dataObject);
            }
        }
        // Because the given array has length zero, toArray allocates a new GenDocDhiDocHierarchy[]
        // for one or more rows. For zero rows the size fits the given array, so the shared
        // EMPTY_ARRAY itself is returned.
        Object data = results.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return data;
    }
    
    public GenDocDhiDocHierarchy processRecord(AustinContext context,
        ResultSet rs)
        throws AustinException, SQLException
    {
        GenDocDhiDocHierarchy dataObject = null;
        {
            // SQL NULL values are replaced by the column defaults
            int res0 = rs.getInt(1);
            // JDBC getInt returns 0 for SQL NULL, so wasNull separates a stored 0 from NULL. It
            // must be called before the next getter, because it reports only the last column read.
            // Example: NULL gives 0 and wasNull true, so the result is -1, while a stored 0 stays
            // 0. Nonzero values skip the wasNull call, since they cannot be NULL.
            final int result0 = res0 == 0 && rs.wasNull()
                ? CMP_ID_DEFAULT_VALUE : res0;
            
            int res1 = rs.getInt(2);
            final int result1 = res1 == 0 && rs.wasNull()
                ? DOC_ID_DEFAULT_VALUE : res1;
            
            // getString returns null for SQL NULL, so the null test alone is enough for the string
            // columns.
            String str2 = rs.getString(3);
            final String result2 = str2 == null ? DOC_PATH_DEFAULT_VALUE
                : str2;
            
            String str3 = rs.getString(4);
            final String result3 = str3 == null ? DOC_REAL_PATH_DEFAULT_VALUE
                : str3;
            
            int res4 = rs.getInt(5);
            final int result4 = res4 == 0 && rs.wasNull()
                ? OBJECT_GROUP_ID_DEFAULT_VALUE : res4;
            
            String str5 = rs.getString(6);
            final String result5 = str5 == null ? SYSTEM_DOC_DEFAULT_VALUE
                : str5;
            
            // Columns are read by position 1 to 6, so any query run with this processor must
            // select cmp_id, doc_id, doc_path, doc_real_path, object_group_id and system_doc in
            // that order. The constructor then applies its own length checks to the strings.
            dataObject = new GenDocDhiDocHierarchy(result0, result1, result2,
                result3, result4, result5);
        }
        return dataObject;
    }
    
    public static GenDocDhiDocHierarchy[] execDynQuery(AustinContext context,
        String qrySql) throws AustinException
    {
        // Runs the given SQL text as it stands. The cast works because inst() returns arrays of
        // this element type, but the select list must follow the column order processRecord reads.
        IQuery q = context.getDBContext().newQuery(qrySql);
        return ((GenDocDhiDocHierarchy[])q.execute(inst()));
    }
    
    public static int insert(AustinContext context,
        GenDocDhiDocHierarchy obj) throws AustinException
    {
        String errMsg = "Failed to insert 'GenDocDhiDocHierarchy' object.";
        // Integer and string values travel in separate arrays. Their order here, cmpId, docId and
        // object group id, then path, real path and system doc, must match the parameters of the
        // insert statement in QueryXML.
        int[] params = new int[3];
        params[0] = obj.getCmpId();
        params[1] = obj.getDocId();
        params[2] = obj.getObjectGroupId();
        String[] strings = new String[3];
        strings[0] = obj.getDocPath();
        strings[1] = obj.getDocRealPath();
        strings[2] = obj.getSystemDoc();
        int rowsAffected = 0;
        rowsAffected = context.getDBContext().executeUpdate(
            QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_INSERT, params, strings, errMsg);
        // Zero affected rows counts as a failure and is reported with the same message that was
        // passed to executeUpdate.
        if (rowsAffected == 0)
        {
            throw new AustinException(errMsg);
        }
        return rowsAffected;
    }
    
    public static GenDocDhiDocHierarchy getById(AustinContext context,
        int cmpId, int docId) throws AustinException
    {
        // The two keys passed are cmpId and docId, the column pair of the non-unique index
        // idoc_dhi_0. No string parameters are needed.
        int[] params = new int[2];
        params[0] = cmpId;
        params[1] = docId;
        String[] stringParams = null;
        String errMsg = "Failed to execute 'getById' on 'GenDocDhiDocHierarchy'.";
        IQuery q = context.getDBContext().newQuery(
            QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_GETBYID, params, stringParams);
        q.setErrMsg(errMsg);
        GenDocDhiDocHierarchy[] vos = (GenDocDhiDocHierarchy[])q.execute(inst());
        // More than one row throws, one row is returned, and no rows give null. The idoc_dhi_0
        // index does not itself prevent duplicate id pairs.
        if (vos.length > 1)
        {
            throw new AustinException(
                "Too many values returned by GenDocDhiDocHierarchy.getById(...).");
        }
        else if (vos.length == 1)
        {
            return vos[0];
        }
        return null;
    }
    
    public static GenDocDhiDocHierarchy getByPath(AustinContext context,
        int cmpId, String docPath) throws AustinException
    {
        // cmpId and docPath are the two columns of the unique key dhi_0_uk, so the constraint
        // allows at most one row per such pair.
        int[] params = new int[1];
        params[0] = cmpId;
        String[] stringParams = new String[1];
        stringParams[0] = docPath;
        String errMsg = "Failed to execute 'getByPath' on 'GenDocDhiDocHierarchy'.";
        IQuery q = context.getDBContext().newQuery(
            QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_GETBYPATH, params, stringParams);
        q.setErrMsg(errMsg);
        GenDocDhiDocHierarchy[] vos = (GenDocDhiDocHierarchy[])q.execute(inst());
        if (vos.length > 1)
        {
            throw new AustinException(
                "Too many values returned by GenDocDhiDocHierarchy.getByPath(...).");
        }
        else if (vos.length == 1)
        {
            return vos[0];
        }
        return null;
    }
    
    public static GenDocDhiDocHierarchy getByRealPath(AustinContext context,
        int cmpId, String docRealPath) throws AustinException
    {
        int[] params = new int[1];
        params[0] = cmpId;
        String[] stringParams = new String[1];
        stringParams[0] = docRealPath;
        String errMsg = "Failed to execute 'getByRealPath' on 'GenDocDhiDocHierarchy'.";
        IQuery q = context.getDBContext().newQuery(
            QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_GETBYREALPATH, params,
            stringParams);
        q.setErrMsg(errMsg);
        GenDocDhiDocHierarchy[] vos = (GenDocDhiDocHierarchy[])q.execute(inst());
        // dhi_doc_real_path and dhi_cmp_id form only the non-unique index idoc_dhi_1, so several
        // rows can share a real path. In that case this method throws instead of choosing one.
        if (vos.length > 1)
        {
            throw new AustinException(
                "Too many values returned by GenDocDhiDocHierarchy.getByRealPath(...).");
        }
        else if (vos.length == 1)
        {
            return vos[0];
        }
        return null;
    }
    
    public static int delById(AustinContext context, int cmpId, int docId)
        throws AustinException
    {
        int[] params = new int[2];
        params[0] = cmpId;
        params[1] = docId;
        String errMsg = "Failed to execute 'delById' on 'GenDocDhiDocHierarchy'.";
        // Returns the affected row count without checking it. Deleting a missing row returns 0
        // rather than throwing, as update would.
        return context.getDBContext().executeUpdate(
            QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_DELBYID, params, null, errMsg);
    }
    
    public static int update(AustinContext context,
        GenDocDhiDocHierarchy obj) throws AustinException
    {
        // The parameter order differs from insert: object group id first, then cmpId and docId. It
        // must follow the update statement in QueryXML.
        int[] params = new int[3];
        params[0] = obj.getObjectGroupId();
        params[1] = obj.getCmpId();
        params[2] = obj.getDocId();
        String[] strings = new String[3];
        strings[0] = obj.getDocPath();
        strings[1] = obj.getDocRealPath();
        strings[2] = obj.getSystemDoc();
        String errMsg = "Failed to execute 'update' on 'GenDocDhiDocHierarchy'.";
        int rowsAffected = 0;
        rowsAffected = context.getDBContext().executeUpdate(
            QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_UPDATE, params, strings, errMsg);
        if (rowsAffected == 0)
        {
            throw new AustinException(errMsg);
        }
        return rowsAffected;
    }
    
    public static int lockPath(AustinContext context,
        GenDocDhiDocHierarchy obj) throws AustinException
    {
        // Yet another order: docId, object group id and cmpId, then real path, system doc and
        // path. A zero row count throws, as it does in update.
        int[] params = new int[3];
        params[0] = obj.getDocId();
        params[1] = obj.getObjectGroupId();
        params[2] = obj.getCmpId();
        String[] strings = new String[3];
        strings[0] = obj.getDocRealPath();
        strings[1] = obj.getSystemDoc();
        strings[2] = obj.getDocPath();
        String errMsg = "Failed to execute 'lockPath' on 'GenDocDhiDocHierarchy'.";
        int rowsAffected = 0;
        rowsAffected = context.getDBContext().executeUpdate(
            QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_LOCKPATH, params, strings,
            errMsg);
        if (rowsAffected == 0)
        {
            throw new AustinException(errMsg);
        }
        return rowsAffected;
    }
    
}
