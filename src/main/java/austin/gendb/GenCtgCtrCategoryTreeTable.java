/*
 * Maps rows of the tctg_ctr_category_tree table to GenCtgCtrCategoryTree objects and holds the
 * table's schema metadata. Static blocks fill the column, index and DDL maps at class load, and
 * the metadata getters read those maps. The static query methods build an IQuery from a QueryXML
 * key plus int and String parameter arrays, then run it with the shared instance from inst(). That
 * instance's process() walks the ResultSet and calls processRecord() once per row, which reads the
 * five columns by position and replaces SQL NULLs with the *_DEFAULT_VALUE constants.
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

public class GenCtgCtrCategoryTreeTable implements IRsProcessor, IGenDBTable {
    // owner table
    public String getTableName(){
        return "tctg_ctr_category_tree";
    }

    /** columns */
    public static  ArrayList tableColumns = new ArrayList();
    public ArrayList getColumns(){
        return tableColumns;
    }

    /** indexes */
    public static  HashMap indexes = new HashMap();
    public HashMap getIndexes(){
        return indexes;
    }
    /** indexList and indexes of indexInfo have to be the same */
    public static  ArrayList indexList = new ArrayList();
    public ArrayList  getIndexList(){
        return indexList;
    }
    /**
     * Returns null for an unknown index name, because indexInfo.get gives null and the lookup is
     * skipped.
     */
    public String getIndexType(String indexName) {
        String ret = null;
        java.util.HashMap aMap = (java.util.HashMap)GenCtgCtrCategoryTreeTable.indexInfo.get(indexName);
        if (aMap != null){
            ret = (String)aMap.get("TYPE");
        }
        return ret;
    }

    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        // Only the UNIQUE_INDEX and UNIQUE_KEY types count as unique, so every index declared here
        // gives false, and so does an unknown name, whose type is null.
        return "UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType) ? true : false;
    }

    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    /** table drop create and synonym */
    public static  HashMap tableInfo = new HashMap();
    public String getDropSql(){
        return tableInfo != null ? (String)tableInfo.get("DROP_STMT"): null;
    }
    public String getCreateSql(){
        return tableInfo != null ? (String)tableInfo.get("CREATE_STMT"): null;
    }
    public String getSynonymSql(){
        return tableInfo != null ? (String)tableInfo.get("SYNONYM_STMT"): null;
    }

    /** index drop create */
    public static  HashMap indexInfo = new HashMap();
    public String getIndexDropSql(String indexName) {
        String ret = null;
        java.util.HashMap aMap = (java.util.HashMap)GenCtgCtrCategoryTreeTable.indexInfo.get(indexName);
        if (aMap != null){
            ret = (String)aMap.get("DROP_STMT");
        }
        return ret;
    }
    public String getIndexCreateSql(String indexName) {
        String ret = null;
        java.util.HashMap aMap = (java.util.HashMap)GenCtgCtrCategoryTreeTable.indexInfo.get(indexName);
        if (aMap != null){
            ret = (String)aMap.get("CREATE_STMT");
        }
        return ret;
    }

    /* table metadata */
    static {                // COMPANY_ID_INDEX 0
        /*columns*/
        {
            java.util.HashMap temp = new java.util.HashMap();
            temp.put("NAME", "ctr_company_id");
            temp.put("TYPE", "number");
            temp.put("LENGTH", "9");
            tableColumns.add(temp);
        }        // ID_INDEX 1
        {
            java.util.HashMap temp = new java.util.HashMap();
            temp.put("NAME", "ctr_id");
            temp.put("TYPE", "number");
            temp.put("LENGTH", "9");
            tableColumns.add(temp);
        }        // NAME_INDEX 2
        {
            java.util.HashMap temp = new java.util.HashMap();
            temp.put("NAME", "ctr_name");
            temp.put("TYPE", "varchar2");
            temp.put("LENGTH", "100");
            tableColumns.add(temp);
        }        // TYPE_INDEX 3
        {
            java.util.HashMap temp = new java.util.HashMap();
            temp.put("NAME", "ctr_type");
            temp.put("TYPE", "varchar2");
            temp.put("LENGTH", "100");
            tableColumns.add(temp);
        }        // OBJECT_GROUP_ID_INDEX 4
        {
            java.util.HashMap temp = new java.util.HashMap();
            temp.put("NAME", "ctr_object_group_id");
            temp.put("TYPE", "number");
            // The "9, 0" length carries precision and scale, matching number(9, 0) in the create
            // statement.
            temp.put("LENGTH", "9, 0");
            tableColumns.add(temp);
        }



        // table and indexes
        tableInfo.put("DROP_STMT", "\n drop table tctg_ctr_category_tree cascade constraints;");
        // The statement ends with a literal {0} placeholder after the column list, so it is stored
        // in a form with that marker left in.
        tableInfo.put("CREATE_STMT", "\n create table tctg_ctr_category_tree\n" +
        " ( \n" +
        "     ctr_company_id                number(9),\n" +
        "     ctr_id                        number(9),\n" +
        "     ctr_name                      varchar2(100),\n" +
        "     ctr_type                      varchar2(100),\n" +
        "     ctr_object_group_id           number(9, 0)\n" +
        " ) {0}\n ;\n ");
        // The synonym text holds two statements, a drop followed by a create.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ctr;\n create synonym ctr for tctg_ctr_category_tree;\n \n ");

        {
            java.util.ArrayList indexColumns = new java.util.ArrayList();
            java.util.HashMap indexInfoHash = new java.util.HashMap();
            indexColumns.add("CTR_ID");
            indexColumns.add("CTR_NAME");
            indexColumns.add("CTR_OBJECT_GROUP_ID");
            indexes.put("ICTG_CTR_0", indexColumns);
            indexList.add("ICTG_CTR_0");
            indexInfoHash.put("TYPE", "NON_UNIQUE_INDEX");
            indexInfoHash.put("DROP_STMT", "drop index ictg_ctr_0;");
            indexInfoHash.put("CREATE_STMT", "create index ictg_ctr_0 on tctg_ctr_category_tree (\n" +
            "         ctr_id,\n" +
            "         ctr_name,\n" +
            "         ctr_object_group_id\n" +
            " )\n {0};");
            indexInfo.put("ICTG_CTR_0", indexInfoHash);
        }
        {
            java.util.ArrayList indexColumns = new java.util.ArrayList();
            java.util.HashMap indexInfoHash = new java.util.HashMap();
            indexColumns.add("CTR_COMPANY_ID");
            indexes.put("ICTG_CTR_1", indexColumns);
            indexList.add("ICTG_CTR_1");
            indexInfoHash.put("TYPE", "NON_UNIQUE_INDEX");
            indexInfoHash.put("DROP_STMT", "drop index ictg_ctr_1;");
            indexInfoHash.put("CREATE_STMT", "create index ictg_ctr_1 on tctg_ctr_category_tree (\n" +
            "         ctr_company_id\n" +
            " )\n {0};");
            indexInfo.put("ICTG_CTR_1", indexInfoHash);
        }
        {
            java.util.ArrayList indexColumns = new java.util.ArrayList();
            java.util.HashMap indexInfoHash = new java.util.HashMap();
            indexColumns.add("CTR_NAME");
            indexColumns.add("CTR_COMPANY_ID");
            indexes.put("ICTG_CTR_2", indexColumns);
            indexList.add("ICTG_CTR_2");
            indexInfoHash.put("TYPE", "NON_UNIQUE_INDEX");
            indexInfoHash.put("DROP_STMT", "drop index ictg_ctr_2;");
            indexInfoHash.put("CREATE_STMT", "create index ictg_ctr_2 on tctg_ctr_category_tree (\n" +
            "         ctr_name,\n" +
            "         ctr_company_id\n" +
            " )\n {0};");
            indexInfo.put("ICTG_CTR_2", indexInfoHash);
        }

    }
        // class logger
    private static Logger logger;
    /**
     * Created after the metadata static block has run, since static initializers execute in
     * textual order. Its constructor only sets _arrayTypeObj and does not touch the logger, which
     * is assigned later.
     */
    private static GenCtgCtrCategoryTreeTable _inst = new GenCtgCtrCategoryTreeTable();

    /** Shared processor instance */
    public static IRsProcessor inst() {
        return _inst;
    }



    /**
     * Passed to toArray so the returned array takes this array's runtime type. The
     * GenCtgCtrCategoryTree[] casts in the query methods succeed only if this is an array of that
     * type.
     */
    private Object[] _arrayTypeObj;


    /**
     * Collects one object per row; a null from processRecord is skipped. An empty ResultSet still
     * yields a zero-length typed array rather than null. The beginIteration and endIteration calls
     * bracket the read loop in the context's performance log.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList ll = new ArrayList();
        int limit = 0;
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next()) {
            limit++;
            GenCtgCtrCategoryTree retObj =  processRecord(ctx, rs);
            if (retObj != null) ll.add(retObj);
        }
        Object[] ret = ll.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ret;
    }

    /*** Dynamic query Processing for rs ***/
    public static  GenCtgCtrCategoryTree[] execDynQuery(AustinContext ctx, String theQuery) throws AustinException {
        IQuery query = ctx.getDBContext().newQuery(theQuery);
        return (GenCtgCtrCategoryTree[]) query.execute(inst());
    }

    /** values used when a column is SQL NULL */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int ID_DEFAULT_VALUE;
    public static String NAME_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE;

    static {
        /* default constants */
        COMPANY_ID_DEFAULT_VALUE = -1;
        ID_DEFAULT_VALUE = -1;
        NAME_DEFAULT_VALUE = "";
        TYPE_DEFAULT_VALUE = "";
        OBJECT_GROUP_ID_DEFAULT_VALUE = -1;

    }

    /**
     * Reads columns 1 to 5 by position, so it depends on the query's select order rather than
     * column names. getInt returns 0 for SQL NULL, so wasNull separates a real 0 from NULL. For
     * example, a NULL ctr_id gives -1, while a stored 0 stays 0. wasNull is only called when the
     * value is 0, and it runs right after each getInt, before the next column is read.
     */
    public GenCtgCtrCategoryTree processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenCtgCtrCategoryTree retObj = null;
        int companyId = rs.getInt(1);
        if (companyId == 0 && rs.wasNull()) companyId = COMPANY_ID_DEFAULT_VALUE;
        int id = rs.getInt(2);
        if (id == 0 && rs.wasNull()) id = ID_DEFAULT_VALUE;
        String name = rs.getString(3);
        if (name == null) name = NAME_DEFAULT_VALUE;
        String type = rs.getString(4);
        if (type == null) type = TYPE_DEFAULT_VALUE;
        int objectGroupId = rs.getInt(5);
        if (objectGroupId == 0 && rs.wasNull()) objectGroupId = OBJECT_GROUP_ID_DEFAULT_VALUE;
        retObj = new GenCtgCtrCategoryTree(companyId, id, name, type, objectGroupId);
        return retObj;
    }


    /**
     * Sends only companyId and objectGroupId as ints plus name and type, leaving out id. The
     * caller must keep the array orders matching the statement's placeholders. A result of 0
     * affected rows raises AustinException.
     */
    public static  int insert(AustinContext ctx, GenCtgCtrCategoryTree inpObj) throws AustinException {
        String errMsg = "Failed to insert 'GenCtgCtrCategoryTree' object.";
        int[] intParams = { inpObj.getCompanyId(), inpObj.getObjectGroupId() };
        String[] stringParams = { inpObj.getName(), inpObj.getType() };
        int generatedId = 0;
        int retVal = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_INSERT, intParams, stringParams, errMsg);
        if (retVal == 0)
            throw new AustinException(errMsg);
        return retVal;

    }



    /**
     * Same as insert but also passes the object's id, placed between companyId and objectGroupId
     * in the int array.
     */
    public static  int insertAll(AustinContext ctx, GenCtgCtrCategoryTree inpObj) throws AustinException {
        String errMsg = "Failed to insert 'GenCtgCtrCategoryTree' object using insertAll().";
        int[] intParams = { inpObj.getCompanyId(), inpObj.getId(), inpObj.getObjectGroupId() };
        String[] stringParams = { inpObj.getName(), inpObj.getType() };
        int generatedId = 0;
        int retVal = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_INSERTALL, intParams, stringParams, errMsg);
        if (retVal == 0)
            throw new AustinException(errMsg);
        return retVal;

    }


    /**
     * Runs the sequence query with no parameters through Int1DProcessor and requires exactly one
     * value. Zero or several results both raise AustinException with errMsg.
     */
    public static  int getSequence (AustinContext ctx) throws AustinException {
        String  errMsg = "Failed to get sequence for 'GenCtgCtrCategoryTree'";
        int[] intParams = null; // no parameters
        String[] stringParams = null;
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETSEQUENCE, intParams, stringParams);
        query.setErrMsg(errMsg);
        int[] retSeq = (int[]) query.execute(Int1DProcessor.inst());
        if (retSeq.length != 1)
            throw new AustinException(errMsg);
        return retSeq[0];
    }


    /**
     * Returns the affected-row count directly, so deleting nothing returns 0 without an exception.
     * The int parameters are passed in the order id, then company id.
     */
    public static  int delByCatTreeId(AustinContext ctx, int inId, int inCompanyId) throws AustinException {
        int[] intParams = {inId, inCompanyId};
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_DELBYCATTREEID, intParams, null, "Failed to execute 'delByCatTreeId' on 'GenCtgCtrCategoryTree'.");
    }


    /**
     * The int order is objectGroupId, companyId, id and the String order is name, type; both must
     * match the update statement's placeholders. Zero updated rows raise AustinException.
     */
    public static  int updById(AustinContext ctx, GenCtgCtrCategoryTree inpObj) throws AustinException {
        int[] intParams = { inpObj.getObjectGroupId(), inpObj.getCompanyId(), inpObj.getId() };
        String[] stringParams = { inpObj.getName(), inpObj.getType() };
        String  errMsg = "Failed to execute 'updById' on 'GenCtgCtrCategoryTree'.";
        int retVal = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_UPDBYID, intParams, stringParams, errMsg);
        if (retVal == 0)
            throw new AustinException(errMsg);
        return retVal;
    }

    public static  GenCtgCtrCategoryTree[] getByCompany(AustinContext ctx, int inCompanyId) throws AustinException {
        int[] intParams = {inCompanyId};
        String[] stringParams = null;
        String  errMsg = "Failed to execute 'getByCompany' on 'GenCtgCtrCategoryTree'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYCOMPANY, intParams, stringParams);
        query.setErrMsg(errMsg);
        return (GenCtgCtrCategoryTree[]) query.execute(inst());
    }

    /**
     * Treats more than one row as an error. No row returns null, and exactly one row returns that
     * object.
     */
    public static  GenCtgCtrCategoryTree getById(AustinContext ctx, int inId) throws AustinException {
        int[] intParams = {inId};
        String[] stringParams = null;
        String errMsg = "Failed to execute 'getById' on 'GenCtgCtrCategoryTree'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYID, intParams, stringParams);
        query.setErrMsg(errMsg);
        GenCtgCtrCategoryTree[] objs =  (GenCtgCtrCategoryTree[]) query.execute(inst());
        if (objs.length > 1 ) throw new AustinException("Too many values returned by GenCtgCtrCategoryTree.getById(...).");
        return  objs.length == 1 ? objs[0] : null;
    }

    /**
     * Filters by company id and name, with the same zero, one or many handling as getById.
     */
    public static  GenCtgCtrCategoryTree getByName(AustinContext ctx, int inCompanyId, java.lang.String inName) throws AustinException {
        int[] intParams = {inCompanyId};
        String[] stringParams = {inName};
        String errMsg = "Failed to execute 'getByName' on 'GenCtgCtrCategoryTree'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYNAME, intParams, stringParams);
        query.setErrMsg(errMsg);
        GenCtgCtrCategoryTree[] objs =  (GenCtgCtrCategoryTree[]) query.execute(inst());
        if (objs.length > 1 ) throw new AustinException("Too many values returned by GenCtgCtrCategoryTree.getByName(...).");
        return  objs.length == 1 ? objs[0] : null;
    }

    /**
     * Unlike getByName, it returns every matching row as an array, which may be empty.
     */
    public static  GenCtgCtrCategoryTree[] getByType(AustinContext ctx, int inCompanyId, java.lang.String inType) throws AustinException {
        int[] intParams = {inCompanyId};
        String[] stringParams = {inType};
        String  errMsg = "Failed to execute 'getByType' on 'GenCtgCtrCategoryTree'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYTYPE, intParams, stringParams);
        query.setErrMsg(errMsg);
        return (GenCtgCtrCategoryTree[]) query.execute(inst());
    }


    public static  GenCtgCtrCategoryTree[] getAll(AustinContext ctx) throws AustinException {
        int[] intParams = null;
        String[] stringParams = null;
        String  errMsg = "Failed to execute 'getAll' on 'GenCtgCtrCategoryTree'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETALL, intParams, stringParams);
        query.setErrMsg(errMsg);
        return (GenCtgCtrCategoryTree[]) query.execute(inst());
    }


    /** class lookup used to name the logger */
    static Class classCache;
    static {
        Class clazz;
        if ((clazz = classCache) == null) {
            // The name denotes an array of this class; with keepArray false, loadClass returns the
            // component type, which is this class itself.
            clazz = loadClass("[Laustin.gendb.GenCtgCtrCategoryTreeTable;", false);
            classCache = clazz;
        }
        logger = Logger.getLogger(clazz.getName());

    }
    static Class loadClass( String name, boolean keepArray) {
        try {
            Class clazz = Class.forName(name);
            if (!keepArray) {
                clazz = clazz.getComponentType();
            }
            return clazz;
        } catch (ClassNotFoundException ex ) {
          // Rethrows a missing class as an Error, so the failure surfaces as NoClassDefFoundError
          // during class initialization.
          throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public GenCtgCtrCategoryTreeTable() {
        initFields();
    }

    private void initFields() {

        _arrayTypeObj = GenCtgCtrCategoryTree.EMPTY_ARRAY;
    }
}
