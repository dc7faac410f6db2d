/*
 * Describes the twfl_coa_collaboration_area table and converts its rows to and from
 * GenWflCoaCollaborationArea objects. A static block fills shared maps with the column, index and
 * DDL metadata, and the IGenDBTable getters read from those maps. process walks a ResultSet and
 * hands each row to processRecord, which turns SQL NULLs into the *_DEFAULT_VALUE constants. The
 * static finder, insert, delete and update methods bind int and String parameter arrays to named
 * QueryXML statements through the context's DB context. Finders pass the shared inst() processor
 * so that rows come back as a typed array.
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
import java.util.Date;
import java.util.HashMap;

public class GenWflCoaCollaborationAreaTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenWflCoaCollaborationAreaTable.class.getName());

    /**
     * Maps each index name to its list of upper-case column names, in index column order;
     * getIndexes and getIndexColumns read it.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Holds the index names in the order they were declared, which the HashMap in indexes cannot
     * give; callers that walk indexes in a stable order need this list.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column, in table order, with keys NAME, TYPE and LENGTH; this order matches the
     * CREATE_STMT column list and the positions processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; read by getDropSql, getCreateSql and
     * getSynonymSql.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT; an unknown name gives
     * null in every index getter.
     */
    public static HashMap indexInfo = new HashMap();
    /**
     * Built during class initialization, before the static block below runs; construction only
     * sets the array template, so it needs none of that metadata.
     */
    private static GenWflCoaCollaborationAreaTable _inst = new GenWflCoaCollaborationAreaTable();

    static {
        HashMap colmap = null;
        HashMap indexmap = null;
        ArrayList columns = null;

        // Each column gets a fresh map, because reusing one would make every list entry share the
        // last NAME, TYPE and LENGTH.
        colmap = new HashMap();
        colmap.put("NAME", "coa_cmp_id");
        colmap.put("TYPE", "number");
        // LENGTH holds precision and scale as "p,s" for numbers and a plain length for varchar2;
        // date and char columns use an empty string.
        colmap.put("LENGTH", "9,0");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_id");
        colmap.put("TYPE", "number");
        colmap.put("LENGTH", "9,0");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_name");
        colmap.put("TYPE", "varchar2");
        colmap.put("LENGTH", "200");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_desc");
        colmap.put("TYPE", "varchar2");
        colmap.put("LENGTH", "3000");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_container_type");
        colmap.put("TYPE", "varchar2");
        colmap.put("LENGTH", "200");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_wfl_id");
        colmap.put("TYPE", "number");
        colmap.put("LENGTH", "9,0");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_src_container_id");
        colmap.put("TYPE", "number");
        colmap.put("LENGTH", "9,0");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_dst_container_id");
        colmap.put("TYPE", "number");
        colmap.put("LENGTH", "9,0");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_admin_users");
        colmap.put("TYPE", "varchar2");
        colmap.put("LENGTH", "3000");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_admin_roles");
        colmap.put("TYPE", "varchar2");
        colmap.put("LENGTH", "3000");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_deadline_date");
        colmap.put("TYPE", "date");
        colmap.put("LENGTH", "");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_deadline_duration");
        colmap.put("TYPE", "number");
        colmap.put("LENGTH", "13,0");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_is_locked");
        colmap.put("TYPE", "char");
        colmap.put("LENGTH", "");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_delete_on_empty");
        colmap.put("TYPE", "char");
        colmap.put("LENGTH", "");
        tableColumns.add(colmap);

        colmap = new HashMap();
        colmap.put("NAME", "coa_object_group_id");
        colmap.put("TYPE", "number");
        colmap.put("LENGTH", "9, 0");
        tableColumns.add(colmap);

        tableInfo.put("DROP_STMT", "\n drop table twfl_coa_collaboration_area cascade constraints;");
        // The statement ends with a {0} placeholder after the closing parenthesis, so the text
        // must be filled in before it can run; the other index CREATE statements do the same.
        tableInfo.put("CREATE_STMT", "\n create table twfl_coa_collaboration_area\n ( \n     coa_cmp_id                    number(9,0),\n     coa_id                        number(9,0),\n     coa_name                      varchar2(200),\n     coa_desc                      varchar2(3000),\n     coa_container_type            varchar2(200),\n     coa_wfl_id                    number(9,0),\n     coa_src_container_id          number(9,0),\n     coa_dst_container_id          number(9,0),\n     coa_admin_users               varchar2(3000),\n     coa_admin_roles               varchar2(3000),\n     coa_deadline_date             date,\n     coa_deadline_duration         number(13,0),\n     coa_is_locked                 char,\n     coa_delete_on_empty           char,\n     coa_object_group_id           number(9, 0)\n ) {0}\n ;\n ");
        // Drops and recreates the short synonym coa for the table in one script.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym coa;\n create synonym coa for twfl_coa_collaboration_area;\n \n ");

        columns = new ArrayList();
        indexmap = new HashMap();

        // Index column names are upper-case, while tableColumns uses lower-case NAME values, so
        // comparing the two needs a case-insensitive match.
        columns.add("COA_CMP_ID");
        columns.add("COA_NAME");

        indexes.put("IWFL_COA_0", columns);

        indexList.add("IWFL_COA_0");
        // All three indexes declared here are NON_UNIQUE_INDEX, so isIndexUnique returns false for
        // each of them.
        indexmap.put("TYPE", "NON_UNIQUE_INDEX");
        indexmap.put("DROP_STMT", "drop index iwfl_coa_0;");
        indexmap.put("CREATE_STMT", "create index iwfl_coa_0 on twfl_coa_collaboration_area (\n         coa_cmp_id,\n         coa_name\n )\n {0};");

        indexInfo.put("IWFL_COA_0", indexmap);

        columns = new ArrayList();
        indexmap = new HashMap();

        columns.add("COA_CMP_ID");
        columns.add("COA_CONTAINER_TYPE");
        columns.add("COA_SRC_CONTAINER_ID");

        indexes.put("IWFL_COA_1", columns);

        indexList.add("IWFL_COA_1");
        indexmap.put("TYPE", "NON_UNIQUE_INDEX");
        indexmap.put("DROP_STMT", "drop index iwfl_coa_1;");
        indexmap.put("CREATE_STMT", "create index iwfl_coa_1 on twfl_coa_collaboration_area (\n         coa_cmp_id,\n         coa_container_type,\n         coa_src_container_id\n )\n {0};");

        indexInfo.put("IWFL_COA_1", indexmap);

        columns = new ArrayList();
        indexmap = new HashMap();

        columns.add("COA_CMP_ID");
        columns.add("COA_CONTAINER_TYPE");
        columns.add("COA_DST_CONTAINER_ID");

        indexes.put("IWFL_COA_2", columns);

        indexList.add("IWFL_COA_2");
        indexmap.put("TYPE", "NON_UNIQUE_INDEX");
        indexmap.put("DROP_STMT", "drop index iwfl_coa_2;");
        indexmap.put("CREATE_STMT", "create index iwfl_coa_2 on twfl_coa_collaboration_area (\n         coa_cmp_id,\n         coa_container_type,\n         coa_dst_container_id\n )\n {0};");

        indexInfo.put("IWFL_COA_2", indexmap);
    }

    public String getTableName() {
        return "twfl_coa_collaboration_area";
    }

    public java.util.ArrayList getColumns() {
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns the TYPE entry from indexInfo, or null when the index name is not registered.
     */
    public String getIndexType(String index) {
        String retVal = null;

        HashMap indexmap = (HashMap) indexInfo.get(index);

        if (indexmap != null) {
            retVal = (String) indexmap.get("TYPE");
        }
        return retVal;
    }

    /**
     * Treats both UNIQUE_INDEX and UNIQUE_KEY as unique; null from an unknown index falls through
     * to false because equals is called on the literal.
     */
    public boolean isIndexUnique(String index) {
        String indextype = getIndexType(index);
        return ("UNIQUE_INDEX".equals(indextype) || "UNIQUE_KEY".equals(indextype));
    }

    /**
     * Returns null for an unknown index; the cast assumes every value in indexes is an ArrayList.
     */
    public ArrayList getIndexColumns(String index) {
        return (ArrayList) (getIndexes().get(index));
    }

    /**
     * Guards against tableInfo being null, since the public static field can be reassigned; the
     * key lookup itself returns null if DROP_STMT is missing.
     */
    public String getDropSql() {
        String retVal = null;

        if (tableInfo != null) {
            retVal = (String) tableInfo.get("DROP_STMT");
        }
        return retVal;
    }

    public String getCreateSql() {
        String retVal = null;

        if (tableInfo != null) {
            retVal = (String) tableInfo.get("CREATE_STMT");
        }
        return retVal;
    }

    public String getSynonymSql() {
        String retVal = null;

        if (tableInfo != null) {
            retVal = (String) tableInfo.get("SYNONYM_STMT");
        }
        return retVal;
    }

    public String getIndexDropSql(String index) {
        String retVal = null;

        HashMap indexmap = (HashMap) indexInfo.get(index);

        if (indexmap != null) {
            retVal = (String) indexmap.get("DROP_STMT");
        }
        return retVal;
    }

    public String getIndexCreateSql(String index) {
        String retVal = null;

        HashMap indexmap = (HashMap) indexInfo.get(index);

        if (indexmap != null) {
            retVal = (String) indexmap.get("CREATE_STMT");
        }
        return retVal;
    }

    /**
     * Type template for toArray in process; the casts to GenWflCoaCollaborationArea[] in the
     * finders succeed only if this array's runtime type is GenWflCoaCollaborationArea[].
     */
    private Object[] _arrayTypeObj;

    {
        // Runs for every instance, including the shared _inst, before the constructor body.
        initArrayType();
    }

    private final void initArrayType() {
        _arrayTypeObj = GenWflCoaCollaborationArea.EMPTY_ARRAY;
    }

    public GenWflCoaCollaborationAreaTable() {
    }

    /**
     * Returns the one shared processor; process keeps its working list in a local variable, so all
     * the finders reuse this instance.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    // IRsProcessor
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
        // Collects one object per row and returns them as an array whose runtime type comes from
        // _arrayTypeObj; an empty ResultSet yields a zero-length array.
        ArrayList alret = new ArrayList();
        int recordIndex = 0;
        GenWflCoaCollaborationArea obj = null;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        // Each call to next advances the cursor, so processRecord always reads the current row and
        // must not move the cursor itself.
        while (rs.next()) {
            recordIndex++;
            obj = processRecord(context, rs);
            if (obj != null) {
                alret.add(obj);
            }
        }
        Object[] ret = alret.toArray(_arrayTypeObj); //clients of this pop will need to do cast.
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return ret;
    }

    // SQL NULL columns are mapped to the matching *_DEFAULT_VALUE constants.
    public GenWflCoaCollaborationArea processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
        int itemp;
        String temp;

        // Reads columns by position 1 to 15, so any query run through this processor must select
        // them in tableColumns order. Java evaluates the constructor arguments left to right,
        // which keeps each wasNull check right after its own getInt. getInt returns 0 for SQL
        // NULL, so wasNull is consulted only on 0: a NULL coa_wfl_id gives WFL_ID_DEFAULT_VALUE
        // (-1), while a stored 0 stays 0. The date goes through dateFromDB, the 13-digit duration
        // is parsed as a long because it can exceed int range, and the two char columns keep only
        // their first character.
        return new GenWflCoaCollaborationArea(
                (((itemp = rs.getInt(1)) == 0) ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : itemp) : itemp),
                (((itemp = rs.getInt(2)) == 0) ? (rs.wasNull() ? ID_DEFAULT_VALUE : itemp) : itemp),
                ((temp = rs.getString(3)) == null) ? NAME_DEFAULT_VALUE : temp,
                ((temp = rs.getString(4)) == null) ? DESC_DEFAULT_VALUE : temp,
                ((temp = rs.getString(5)) == null) ? CONTAINER_TYPE_DEFAULT_VALUE : temp,
                (((itemp = rs.getInt(6)) == 0) ? (rs.wasNull() ? WFL_ID_DEFAULT_VALUE : itemp) : itemp),
                (((itemp = rs.getInt(7)) == 0) ? (rs.wasNull() ? SRC_CONTAINER_ID_DEFAULT_VALUE : itemp) : itemp),
                (((itemp = rs.getInt(8)) == 0) ? (rs.wasNull() ? DST_CONTAINER_ID_DEFAULT_VALUE : itemp) : itemp),
                ((temp = rs.getString(9)) == null) ? ADMIN_USERS_DEFAULT_VALUE : temp,
                ((temp = rs.getString(10)) == null) ? ADMIN_ROLES_DEFAULT_VALUE : temp,
                ((temp = rs.getString(11)) == null) ? DEADLINE_DATE_DEFAULT_VALUE : context.getDateContext().dateFromDB("" + temp),
                ((temp = rs.getString(12)) == null) ? DEADLINE_DURATION_DEFAULT_VALUE : Long.parseLong("" + temp),
                ((temp = rs.getString(13)) == null) ? IS_LOCKED_DEFAULT_VALUE : temp.charAt(0),
                ((temp = rs.getString(14)) == null) ? DELETE_ON_EMPTY_DEFAULT_VALUE : temp.charAt(0),
                (((itemp = rs.getInt(15)) == 0) ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : itemp) : itemp)
                );
    }

    /**
     * Runs caller-supplied query text through the shared processor, so the select list must follow
     * the same fifteen-column positional layout.
     */
    public static GenWflCoaCollaborationArea[] execDynQuery(AustinContext context, String querystring) throws AustinException {
        return (GenWflCoaCollaborationArea[])context.getDBContext().newQuery(querystring).execute(GenWflCoaCollaborationAreaTable.inst());
    }

    /**
     * Zero affected rows is turned into an AustinException, so a normal return means at least one
     * row was written.
     */
    public static int insert(AustinContext context, GenWflCoaCollaborationArea obj) throws AustinException {
        String errMsg = "Failed to insert 'GenWflCoaCollaborationArea' object.";
        int ret = 0;
        // getId is not bound here, so coa_id takes whatever value the INSERT statement supplies;
        // insertAll binds the object's own id instead.
        int intParams[] = new int[]{obj.getCmpId(), obj.getWflId(), obj.getSrcContainerId(), obj.getDstContainerId(), obj.getObjectGroupId()};
        // The order of both arrays must match the placeholders of the named statement. Each char
        // is sent as a one-character string, and a duration equal to Long.MIN_VALUE is sent as
        // null.
        String strParams[] = new String[]{obj.getName(), obj.getDesc(), obj.getContainerType(), obj.getAdminUsers(), obj.getAdminRoles(), context.getDateContext().formatJava4DBDateTime(obj.getDeadlineDate()), (obj.getDeadlineDuration() == Long.MIN_VALUE) ? null : ("" + obj.getDeadlineDuration()), "" + obj.getIsLocked(), "" + obj.getDeleteOnEmpty()};

        ret = context.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_INSERT, intParams, strParams, errMsg);
        if (ret == 0) {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    public static int insertAll(AustinContext context, GenWflCoaCollaborationArea obj) throws AustinException {
        String errMsg = "Failed to insert 'GenWflCoaCollaborationArea' object using insertAll().";
        int ret = 0;
        // Same as insert except that getId is bound as the second int, so this array has six
        // entries instead of five.
        int intParams[] = new int[]{obj.getCmpId(), obj.getId(), obj.getWflId(), obj.getSrcContainerId(), obj.getDstContainerId(), obj.getObjectGroupId()};
        String strParams[] = new String[]{obj.getName(), obj.getDesc(), obj.getContainerType(), obj.getAdminUsers(), obj.getAdminRoles(), context.getDateContext().formatJava4DBDateTime(obj.getDeadlineDate()), (obj.getDeadlineDuration() == Long.MIN_VALUE) ? null : ("" + obj.getDeadlineDuration()), "" + obj.getIsLocked(), "" + obj.getDeleteOnEmpty()};

        ret = context.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_INSERTALL, intParams, strParams, errMsg);
        if (ret == 0) {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    /**
     * Int1DProcessor yields an int array, and only exactly one value is accepted: both an empty
     * result and more than one value raise the same error.
     */
    public static int getSequence(AustinContext context) throws AustinException {
        String errMsg = "Failed to get sequence for 'GenWflCoaCollaborationArea'";
        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETSEQUENCE, null, null);
        query.setErrMsg(errMsg);
        int[] ret = (int[]) query.execute(Int1DProcessor.inst());
        if (ret.length != 1) {
            throw new AustinException(errMsg);
        }
        return ret[0];
    }

    /**
     * Returns null when no row matches and throws when more than one does, so callers can rely on
     * at most one result.
     */
    public static GenWflCoaCollaborationArea getById(AustinContext context, int cmp_id, int id) throws AustinException {
        int intParams[] = new int[]{cmp_id, id};

        String strParams[] = null;
        String errMsg = "Failed to execute 'getById' on 'GenWflCoaCollaborationArea'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYID, intParams, strParams);
        query.setErrMsg(errMsg);
        GenWflCoaCollaborationArea[] ret = (GenWflCoaCollaborationArea[]) query.execute(GenWflCoaCollaborationAreaTable.inst());
        if (ret.length > 1) {
            throw new AustinException("Too many values returned by GenWflCoaCollaborationArea.getById(...).");
        }
        return ((ret.length == 1) ? ret[0] : null);
    }

    /**
     * Returns every matching row as an array, which may be empty; unlike getById, it does not
     * check the count.
     */
    public static GenWflCoaCollaborationArea[] getByCmp(AustinContext context, int cmp_id) throws AustinException {
        int intParams[] = new int[]{cmp_id};

        String strParams[] = null;
        String errMsg = "Failed to execute 'getByCmp' on 'GenWflCoaCollaborationArea'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYCMP, intParams, strParams);
        query.setErrMsg(errMsg);
        return (GenWflCoaCollaborationArea[]) query.execute(GenWflCoaCollaborationAreaTable.inst());
    }

    /**
     * Keyed by cmp_id and name, the same columns as index IWFL_COA_0; more than one match throws,
     * and no match returns null.
     */
    public static GenWflCoaCollaborationArea getByName(AustinContext context, int cmp_id, String name) throws AustinException {
        int intParams[] = new int[]{cmp_id};

        String strParams[] = new String[]{name};
        String errMsg = "Failed to execute 'getByName' on 'GenWflCoaCollaborationArea'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYNAME, intParams, strParams);
        query.setErrMsg(errMsg);
        GenWflCoaCollaborationArea[] ret = (GenWflCoaCollaborationArea[]) query.execute(GenWflCoaCollaborationAreaTable.inst());
        if (ret.length > 1) {
            throw new AustinException("Too many values returned by GenWflCoaCollaborationArea.getByName(...).");
        }
        return ((ret.length == 1) ? ret[0] : null);
    }

    /**
     * Takes the same three keys as index IWFL_COA_1 and returns all matches, but the container
     * type goes into the String array while both ids go into the int array.
     */
    public static GenWflCoaCollaborationArea[] getBySrcContainer(AustinContext context, int cmp_id, String container_type, int src_container_id) throws AustinException {
        int intParams[] = new int[]{cmp_id, src_container_id};

        String strParams[] = new String[]{container_type};
        String errMsg = "Failed to execute 'getBySrcContainer' on 'GenWflCoaCollaborationArea'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYSRCCONTAINER, intParams, strParams);
        query.setErrMsg(errMsg);
        return (GenWflCoaCollaborationArea[]) query.execute(GenWflCoaCollaborationAreaTable.inst());
    }

    /**
     * Takes the same keys as index IWFL_COA_2 but, unlike getBySrcContainer, expects a single row:
     * more than one match throws, and no match returns null.
     */
    public static GenWflCoaCollaborationArea getByDstContainer(AustinContext context, int cmp_id, String container_type, int dst_container_id) throws AustinException {
        int intParams[] = new int[]{cmp_id, dst_container_id};

        String strParams[] = new String[]{container_type};
        String errMsg = "Failed to execute 'getByDstContainer' on 'GenWflCoaCollaborationArea'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYDSTCONTAINER, intParams, strParams);
        query.setErrMsg(errMsg);
        GenWflCoaCollaborationArea[] ret = (GenWflCoaCollaborationArea[]) query.execute(GenWflCoaCollaborationAreaTable.inst());
        if (ret.length > 1) {
            throw new AustinException("Too many values returned by GenWflCoaCollaborationArea.getByDstContainer(...).");
        }
        return ((ret.length == 1) ? ret[0] : null);
    }

    /**
     * Returns the affected row count without checking it, so deleting a missing row returns 0
     * instead of throwing; the other two deletes behave the same way.
     */
    public static int delById(AustinContext context, int cmp_id, int id) throws AustinException {
        int intParams[] = new int[]{cmp_id, id};

        String strParams[] = null;
        String errMsg = "Failed to execute 'delById' on 'GenWflCoaCollaborationArea'.";

        return context.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_DELBYID, intParams, strParams, errMsg);
    }

    public static int delBySrcContainer(AustinContext context, int cmp_id, String container_type, int src_container_id) throws AustinException {
        int intParams[] = new int[]{cmp_id, src_container_id};

        String strParams[] = new String[]{container_type};
        String errMsg = "Failed to execute 'delBySrcContainer' on 'GenWflCoaCollaborationArea'.";

        return context.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_DELBYSRCCONTAINER, intParams, strParams, errMsg);
    }

    public static int delByDstContainer(AustinContext context, int cmp_id, String container_type, int dst_container_id) throws AustinException {
        int intParams[] = new int[]{cmp_id, dst_container_id};

        String strParams[] = new String[]{container_type};
        String errMsg = "Failed to execute 'delByDstContainer' on 'GenWflCoaCollaborationArea'.";

        return context.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_DELBYDSTCONTAINER, intParams, strParams, errMsg);
    }

    /**
     * Writes only the is-locked flag of the row found by the object's cmp id and id; other changed
     * fields on obj are ignored.
     */
    public static int updateIsLocked(AustinContext context, GenWflCoaCollaborationArea obj) throws AustinException {
        String errMsg = "Failed to execute 'updateIsLocked' on 'GenWflCoaCollaborationArea'.";
        int ret = 0;
        int intParams[] = new int[]{obj.getCmpId(), obj.getId()};
        String strParams[] = new String[]{"" + obj.getIsLocked()};

        ret = context.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_UPDATEISLOCKED, intParams, strParams, errMsg);
        // A row that no longer exists gives 0 updated rows and raises an AustinException rather
        // than being silently skipped.
        if (ret == 0) {
            throw new AustinException(errMsg);
        }
        return ret;
    }

    /**
     * Binds only wfl_id and no cmp_id, unlike the other finders, and returns all matching rows.
     */
    public static GenWflCoaCollaborationArea[] getByWflId(AustinContext context, int wfl_id) throws AustinException {
        int intParams[] = new int[]{wfl_id};

        String strParams[] = null;
        String errMsg = "Failed to execute 'getByWflId' on 'GenWflCoaCollaborationArea'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYWFLID, intParams, strParams);
        query.setErrMsg(errMsg);
        return (GenWflCoaCollaborationArea[]) query.execute(GenWflCoaCollaborationAreaTable.inst());
    }

    /**
     * These non-final public statics are read each time processRecord runs, so changing one
     * changes how NULLs are mapped for every later read.
     */
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String DESC_DEFAULT_VALUE = "";
    public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
    public static int WFL_ID_DEFAULT_VALUE = -1;
    public static int SRC_CONTAINER_ID_DEFAULT_VALUE = -1;
    public static int DST_CONTAINER_ID_DEFAULT_VALUE = -1;
    public static String ADMIN_USERS_DEFAULT_VALUE = "";
    public static String ADMIN_ROLES_DEFAULT_VALUE = "";
    public static Date DEADLINE_DATE_DEFAULT_VALUE = null;
    /**
     * Reads map a NULL duration to Long.MIN_VALUE, which insert and update write back as NULL.
     */
    public static long DEADLINE_DURATION_DEFAULT_VALUE = Long.MIN_VALUE;
    /**
     * NULL flag columns map to the char 0, which insert, insertAll and updateIsLocked then send as
     * a one-character string rather than as NULL.
     */
    public static char IS_LOCKED_DEFAULT_VALUE = (char) 0x00;
    public static char DELETE_ON_EMPTY_DEFAULT_VALUE = (char) 0x00;
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
}
