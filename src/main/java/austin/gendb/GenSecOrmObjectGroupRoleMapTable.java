/*
 * Moves rows of tsec_orm_object_group_role_map to and from GenSecOrmObjectGroupRoleMap objects,
 * and describes the table's columns, indexes and DDL. A static block fills shared maps and lists
 * once, and the IGenDBTable getters read from them. Each query method builds an IQuery from a
 * QueryXML statement plus int parameters and runs it with the single shared processor. That
 * processor's process method walks the ResultSet and calls processRecord for each row. Writes go
 * through executeUpdate with separate int and String parameter arrays.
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

public class GenSecOrmObjectGroupRoleMapTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSecOrmObjectGroupRoleMapTable.class.getName());



    public String getTableName() { return "tsec_orm_object_group_role_map"; }

    /**
     * Shared metadata, filled once by the static block. indexes maps each upper-case index name to
     * its column list, and indexList keeps the names in definition order. tableColumns holds one
     * NAME/TYPE/LENGTH map per column. tableInfo holds the table-level DDL text, and indexInfo
     * maps each index name to its TYPE/DROP_STMT/CREATE_STMT map.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    /**
     * These getters return the static collections themselves, not copies, so a change made through
     * one is seen by every instance.
     */
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    /**
     * For an unknown index name, indexInfo.get yields null, so this returns null. Keys match
     * exactly, e.g. "ISEC_ORM_0", not the lower-case name used in the DDL.
     */
    public String getIndexType(String indexName)
    {
        HashMap singleIndexInfo = (HashMap)(indexInfo.get(indexName));
        if (singleIndexInfo != null)
        {
            return (String)(singleIndexInfo.get("TYPE"));
        }
        else
        {
            return null;
        }
    }
    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique, and an unknown name gives a null
     * type and so false. Both indexes defined here are NON_UNIQUE_INDEX, so this returns false for
     * each.
     */
    public boolean isIndexUnique(String indexName)
    {
        String indexType = getIndexType(indexName);
        if ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * Returns the shared list stored in indexes, or null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }
    /**
     * Looks up a fixed key in tableInfo and returns null if that key was never stored.
     */
    public String getDropSql()
    {
        if (tableInfo != null)
        {
            return (String)(tableInfo.get("DROP_STMT"));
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
            return (String)(tableInfo.get("CREATE_STMT"));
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
            return (String)(tableInfo.get("SYNONYM_STMT"));
        }
        else
        {
            return null;
        }
    }
    public String getIndexDropSql(String indexName)
    {
        HashMap singleIndexInfo = (HashMap)(indexInfo.get(indexName));
        if (singleIndexInfo != null)
        {
            return (String)(singleIndexInfo.get("DROP_STMT"));
        }
        else
        {
            return null;
        }
    }
    public String getIndexCreateSql(String indexName)
    {
        HashMap singleIndexInfo = (HashMap)(indexInfo.get(indexName));
        if (singleIndexInfo != null)
        {
            return (String)(singleIndexInfo.get("CREATE_STMT"));
        }
        else
        {
            return null;
        }
    }
    /**
     * Builds all metadata once at class load. Columns are added in table order, which is also the
     * order processRecord reads them by position.
     */
    static
    {
        HashMap column = null;

        column = new HashMap();
        column.put("NAME", "orm_company_id");
        column.put("TYPE", "number");
        // LENGTH holds precision and scale as text; "9, 0" reappears as number(9, 0) in
        // CREATE_STMT.
        column.put("LENGTH", "9, 0");

        tableColumns.add(column);


        column = new HashMap();
        column.put("NAME", "orm_object_group_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");

        tableColumns.add(column);


        column = new HashMap();
        column.put("NAME", "orm_role_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");

        tableColumns.add(column);


        column = new HashMap();
        column.put("NAME", "orm_access");
        column.put("TYPE", "varchar2");
        column.put("LENGTH", "4000");

        tableColumns.add(column);


        column = new HashMap();
        column.put("NAME", "orm_access_order");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");

        tableColumns.add(column);

        tableInfo.put("DROP_STMT",
                      "\n"
                      + " drop table tsec_orm_object_group_role_map cascade constraints;");

        // The {0} after the column list stays in the stored text as a placeholder. The statement
        // is not finished SQL until it is replaced.
        tableInfo.put("CREATE_STMT",
            "\n"
            + " create table tsec_orm_object_group_role_map\n"
            + " ( \n"
            + "     orm_company_id                number(9, 0),\n"
            + "     orm_object_group_id           number(9, 0),\n"
            + "     orm_role_id                   number(9, 0),\n"
            + "     orm_access                    varchar2(4000),\n"
            + "     orm_access_order              number(9, 0)\n"
            + " ) {0}\n"
            + " ;\n ");

        // Drops the synonym orm, then creates it again pointing at this table.
        tableInfo.put("SYNONYM_STMT",
                      "\n"
                      + " drop synonym orm;\n"
                      + " create synonym orm for tsec_orm_object_group_role_map;\n"
                      + " \n ");



        // ISEC_ORM_0 leads with object group id and ISEC_ORM_1 with role id, and both end with
        // company id. Each of the two lookup keys therefore has its own leading index column.
        ArrayList index0Columns = new ArrayList();
        HashMap index0Info = new HashMap();

        index0Columns.add("ORM_OBJECT_GROUP_ID");
        index0Columns.add("ORM_ROLE_ID");
        index0Columns.add("ORM_COMPANY_ID");



        // The index name is stored in upper case in indexes, indexList and indexInfo, while the
        // DDL strings use lower case.
        indexes.put("ISEC_ORM_0", index0Columns);
        indexList.add("ISEC_ORM_0");

        index0Info.put("TYPE", "NON_UNIQUE_INDEX");
        index0Info.put("DROP_STMT",
                       "drop index isec_orm_0;");

        index0Info.put("CREATE_STMT",
            "create index isec_orm_0 on tsec_orm_object_group_role_map (\n"
            + "         orm_object_group_id,\n"
            + "         orm_role_id,\n"
            + "         orm_company_id\n"
            + " )\n"
            + " {0};");

        indexInfo.put("ISEC_ORM_0", index0Info);

        //------------------------------

        ArrayList index1Columns = new ArrayList();
        HashMap index1Info = new HashMap();

        index1Columns.add("ORM_ROLE_ID");
        index1Columns.add("ORM_OBJECT_GROUP_ID");
        index1Columns.add("ORM_COMPANY_ID");



        indexes.put("ISEC_ORM_1", index1Columns);
        indexList.add("ISEC_ORM_1");

        index1Info.put("TYPE", "NON_UNIQUE_INDEX");
        index1Info.put("DROP_STMT",
                       "drop index isec_orm_1;");

        index1Info.put("CREATE_STMT",
            "create index isec_orm_1 on tsec_orm_object_group_role_map (\n"
            + "         orm_role_id,\n"
            + "         orm_object_group_id,\n"
            + "         orm_company_id\n"
            + " )\n"
            + " {0};");

        indexInfo.put("ISEC_ORM_1", index1Info);

    }

    /**
     * processRecord substitutes these when a column is SQL NULL. They equal the -1 and "" defaults
     * set by init in GenSecOrmObjectGroupRoleMap.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;

    public static int ROLE_ID_DEFAULT_VALUE = -1;

    public static String ACCESS_DEFAULT_VALUE = "";

    public static int ACCESS_ORDER_DEFAULT_VALUE = -1;

    public GenSecOrmObjectGroupRoleMapTable() {}

    /**
     * The single processor that inst returns and that every query method here passes to execute.
     */
    private static GenSecOrmObjectGroupRoleMapTable _inst =
        new GenSecOrmObjectGroupRoleMapTable();

    public static IRsProcessor inst() { return _inst; }


    /**
     * This zero-length typed array is given to toArray, so process returns a
     * GenSecOrmObjectGroupRoleMap[] at run time. The casts in the query methods rely on that.
     */
    private Object[] _arrayTypeObj = GenSecOrmObjectGroupRoleMap.EMPTY_ARRAY;

    /**
     * Reads every remaining row, builds an object for each through processRecord, and skips any
     * null results. The loop sits between beginIteration and endIteration on the context's perf
     * log. An empty result set gives a zero-length typed array.
     */
    public Object process(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        int count = 0;

        while(rs.next())
        {
            count++;
            GenSecOrmObjectGroupRoleMap result = processRecord(context, rs);
            if (result != null)
            {
                results.add(result);
            }
        }
        Object[] convertedResults = results.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return convertedResults;
    }

    /**
     * Columns are read by position 1 to 5. The select must therefore return company, object group,
     * role, access and access order, in that order.
     */
    public GenSecOrmObjectGroupRoleMap processRecord(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        // Each column is read once; SQL NULLs are replaced by the column defaults.
        int companyId = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
        // orm_company_id reads as 0, wasNull is true, and companyId becomes -1. A stored 0 stays
        // 0.
        if (companyId == 0 && rs.wasNull()) companyId = COMPANY_ID_DEFAULT_VALUE;
        int objectGroupId = rs.getInt(2);
        if (objectGroupId == 0 && rs.wasNull()) objectGroupId = OBJECT_GROUP_ID_DEFAULT_VALUE;
        int roleId = rs.getInt(3);
        if (roleId == 0 && rs.wasNull()) roleId = ROLE_ID_DEFAULT_VALUE;
        String access = rs.getString(4);
        // getString returns null for SQL NULL, so the null test alone detects it.
        if (access == null) access = ACCESS_DEFAULT_VALUE;
        int accessOrder = rs.getInt(5);
        if (accessOrder == 0 && rs.wasNull()) accessOrder = ACCESS_ORDER_DEFAULT_VALUE;

        return new GenSecOrmObjectGroupRoleMap(companyId,
                                         objectGroupId,
                                         roleId,
                                         access,
                                         accessOrder);
    }

    /**
     * Runs the given SQL text with the shared processor. Its select list must match the five
     * column positions processRecord reads.
     */
    public static GenSecOrmObjectGroupRoleMap[] execDynQuery(AustinContext context, String queryStatement)
        throws AustinException
    {
        IQuery query = context.getDBContext().newQuery(queryStatement);
        return (GenSecOrmObjectGroupRoleMap[])query.execute(GenSecOrmObjectGroupRoleMapTable.inst());
    }

// Static Table Methods

    public static int insert(AustinContext ctx, GenSecOrmObjectGroupRoleMap obj)
        throws AustinException
    {
        // The same message goes to executeUpdate and to the exception thrown below when no row is
        // affected.
        String errMsg = "Failed to insert 'GenSecOrmObjectGroupRoleMap' object.";
        // The four ints and the access string go to executeUpdate as separate arrays: company,
        // object group, role and access order, then access. updateAccess sends the same arrays in
        // the same order.
        int[] tableKeys = new int[] {
            obj.getCompanyId(),
            obj.getObjectGroupId(),
            obj.getRoleId(),
            obj.getAccessOrder()
            };

        String[] tableStrings = new String[] {
            obj.getAccess()
            };
        int keyInt = 0;
        int nbrRowsUpdated = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_INSERT,
                                                              tableKeys, tableStrings, errMsg);
        // Zero inserted rows raises an AustinException. Otherwise the row count is returned.
        if (nbrRowsUpdated == 0)
        {
            throw new AustinException(errMsg);
        }
        else
        {
            return nbrRowsUpdated;
        }
    }

    /**
     * Selects by company id only, and strings is null because no string parameter is passed. An
     * empty match gives a zero-length array.
     */
    public static GenSecOrmObjectGroupRoleMap[] getAll(AustinContext ctx, int companyId)
        throws AustinException
    {
        int[] numbers = new int[]{ companyId };
        String[] strings = null;
        String errMsg = "Failed to execute 'getAll' on 'GenSecOrmObjectGroupRoleMap'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETALL, numbers, strings);
        query.setErrMsg(errMsg);

        return (GenSecOrmObjectGroupRoleMap[])query.execute(GenSecOrmObjectGroupRoleMapTable.inst());
    }
    /**
     * Follows the same pattern as getAll, with company id and role id as the int parameters in
     * that order.
     */
    public static GenSecOrmObjectGroupRoleMap[] getByRole(AustinContext ctx, int companyId,
                                                          int roleId)
        throws AustinException
    {
        int[] numbers = new int[]{ companyId,
                                   roleId };
        String[] strings = null;
        String errMsg = "Failed to execute 'getByRole' on 'GenSecOrmObjectGroupRoleMap'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYROLE, numbers, strings);
        query.setErrMsg(errMsg);

        return (GenSecOrmObjectGroupRoleMap[])query.execute(GenSecOrmObjectGroupRoleMapTable.inst());
    }
    /**
     * Follows the same pattern as getByRole, with object group id in place of role id.
     */
    public static GenSecOrmObjectGroupRoleMap[] getByObjectGroup(AustinContext ctx, int companyId,
                                                          int objectGroupId)
        throws AustinException
    {
        int[] numbers = new int[]{ companyId,
                                   objectGroupId };
        String[] strings = null;
        String errMsg = "Failed to execute 'getByObjectGroup' on 'GenSecOrmObjectGroupRoleMap'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYOBJECTGROUP, numbers, strings);
        query.setErrMsg(errMsg);

        return (GenSecOrmObjectGroupRoleMap[])query.execute(GenSecOrmObjectGroupRoleMapTable.inst());
    }
    /**
     * Access order is not among the parameters, so several rows can match and an array is
     * returned.
     */
    public static GenSecOrmObjectGroupRoleMap[] getByObjectGroupRole(AustinContext ctx, int companyId,
                                                                     int objectGroupId, int roleId)
        throws AustinException
    {
        int[] numbers = new int[]{ companyId,
                                   objectGroupId, roleId };
        String[] strings = null;
        String errMsg = "Failed to execute 'getByObjectGroupRole' on 'GenSecOrmObjectGroupRoleMap'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYOBJECTGROUPROLE, numbers, strings);
        query.setErrMsg(errMsg);

        return (GenSecOrmObjectGroupRoleMap[])query.execute(GenSecOrmObjectGroupRoleMapTable.inst());
    }
    /**
     * Expects at most one match. Zero rows gives null, one row gives that object, and more than
     * one throws an AustinException, e.g. two rows sharing all four ids.
     */
    public static GenSecOrmObjectGroupRoleMap getByObjectGroupRoleAccessOrder(AustinContext ctx, int companyId,
                                                                     int objectGroupId, int roleId, int accessOrder)
        throws AustinException
    {
        int[] numbers = new int[]{ companyId,
                                   objectGroupId, roleId,
                                   accessOrder };
        String[] strings = null;
        String errMsg = "Failed to execute 'getByObjectGroupRoleAccessOrder' on 'GenSecOrmObjectGroupRoleMap'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYOBJECTGROUPROLEACCESSORDER, numbers, strings);
        query.setErrMsg(errMsg);

        GenSecOrmObjectGroupRoleMap[] result = (GenSecOrmObjectGroupRoleMap[])query.execute(GenSecOrmObjectGroupRoleMapTable.inst());

        if (result.length > 1)
        {
            throw new AustinException("Too many values returned by GenSecOrmObjectGroupRoleMap.getByObjectGroupRoleAccessOrder(...).");
        }
        if (result.length == 1)
        {
            return result[0];
        }
        else
        {
            return null;
        }
    }
    /**
     * Deletes by company and object group id, with null for the string parameters. Unlike insert
     * and updateAccess, zero affected rows is returned as 0, not thrown.
     */
    public static int delById(AustinContext ctx, int companyId,
                              int objectGroupId)
        throws AustinException
    {
        int[] numbers = new int[]{ companyId,
                                   objectGroupId };
        String errMsg = "Failed to execute 'delById' on 'GenSecOrmObjectGroupRoleMap'.";
        int nbrRowsUpdated = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_DELBYID,
                                                              numbers, null, errMsg);

        return nbrRowsUpdated;

    }
    /**
     * Sends the four ids and the new access string in the same order as insert. Zero updated rows
     * throws, so the ids must name an existing row.
     */
    public static int updateAccess(AustinContext ctx, GenSecOrmObjectGroupRoleMap obj)
        throws AustinException
    {
        int[] tableKeys = new int[] {
            obj.getCompanyId(),
            obj.getObjectGroupId(),
            obj.getRoleId(),
            obj.getAccessOrder()
            };

        String[] tableStrings = new String[] {
            obj.getAccess()
            };
        String errMsg = "Failed to execute 'updateAccess' on 'GenSecOrmObjectGroupRoleMap'.";
        int nbrRowsUpdated = 0;
        nbrRowsUpdated = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_UPDATEACCESS,
                                                          tableKeys, tableStrings, errMsg);
        if (nbrRowsUpdated == 0)
        {
            throw new AustinException(errMsg);
        }
        else
        {
            return nbrRowsUpdated;
        }
    }

} // EOF: class GenSecOrmObjectGroupRoleMapTable
