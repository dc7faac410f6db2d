/*
 * Maps rows of the tdis_dsa_dst_attributes table to GenDisDsaDstAttributes objects and runs the
 * named statements in QueryXML against it through the context's DB layer. The static block builds
 * the shared schema data (columns, table DDL, one index) that the IGenDBTable getters read, then
 * creates the single instance that inst() hands to every query as its row processor. Queries call
 * process, which walks the result set and calls processRecord once per row to build each object.
 * Inserts and updates pass integer and string arguments in two separate positional arrays.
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

public class GenDisDsaDstAttributesTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger;
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    private static GenDisDsaDstAttributesTable _inst;
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int DISTRIBUTION_ID_DEFAULT_VALUE;
    public static int NODE_ID_DEFAULT_VALUE;
    public static String VALUE_DEFAULT_VALUE;
    /**
     * Its runtime array type decides the type of the array that process returns, which the query
     * methods cast to GenDisDsaDstAttributes[].
     */
    private Object _arrayTypeObj[];
    static Class classLiteralCache;

    public String getTableName()
    {
        return "tdis_dsa_dst_attributes";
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
     * Looks the name up in indexInfo, whose keys are upper case (for example "IDIS_DSA_0"); an
     * unknown name gives null rather than an exception.
     */
    public String getIndexType(String indexName)
    {
        HashMap info = (HashMap)indexInfo.get(indexName);
        if(info != null)
            return (String)info.get("TYPE");
        else
            return null;
    }

    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique, and a null type gives false;
     * IDIS_DSA_0 is NON_UNIQUE_INDEX, so it gives false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String indexType = getIndexType(indexName);
        boolean unique = false;
        if("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            unique = true;
        return unique;
    }

    /**
     * Gives null for an unknown index; for IDIS_DSA_0 the list is DSA_DISTRIBUTION_ID then
     * DSA_NODE_ID.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }

    public String getCreateSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql()
    {
        if(tableInfo != null)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap info = (HashMap)indexInfo.get(indexName);
        if(info != null)
            return (String)info.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap info = (HashMap)indexInfo.get(indexName);
        if(info != null)
            return (String)info.get("CREATE_STMT");
        else
            return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Counts rows in rec_cnt but keeps only the non-null results of processRecord, so the array
     * can be shorter than the row count; an empty result set gives a zero-length array.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList objects = new ArrayList();
        int rec_cnt = 0;
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next())
        {
            rec_cnt++;
            GenDisDsaDstAttributes obj = processRecord(ctx, rs);
            if(obj != null)
                objects.add(obj);
        }

        // toArray allocates a new array with the runtime type of _arrayTypeObj whenever that array
        // is too small to hold the list.
        Object _array[] = objects.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return _array;
    }

    /**
     * Reads columns 1 to 4 by position (company id, distribution id, node id, value), so the
     * query's select list must give them in that order.
     */
    public GenDisDsaDstAttributes processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int idx = 1;
        int tmp_i = 0;
        String tmp_s;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL
        // node id gives 0 with wasNull true and becomes NODE_ID_DEFAULT_VALUE (-1), while a stored
        // 0 is kept. A NULL value string becomes "".
        return new GenDisDsaDstAttributes((tmp_i = rs.getInt(idx++)) != 0 || !rs.wasNull() ? tmp_i : COMPANY_ID_DEFAULT_VALUE, (tmp_i = rs.getInt(idx++)) != 0 || !rs.wasNull() ? tmp_i : DISTRIBUTION_ID_DEFAULT_VALUE, (tmp_i = rs.getInt(idx++)) != 0 || !rs.wasNull() ? tmp_i : NODE_ID_DEFAULT_VALUE, (tmp_s = rs.getString(idx++)) == null ? VALUE_DEFAULT_VALUE : tmp_s);
    }

    /**
     * Runs caller-supplied SQL as is, with no bound arguments; its columns must follow the order
     * processRecord expects.
     */
    public static GenDisDsaDstAttributes[] execDynQuery(AustinContext ctx, String sql_query)
        throws AustinException
    {
        IQuery query = ctx.getDBContext().newQuery(sql_query);
        return (GenDisDsaDstAttributes[])query.execute(inst());
    }

    public static int insert(AustinContext ctx, GenDisDsaDstAttributes objIns)
        throws AustinException
    {
        // The statement takes the three ids as integer arguments and the value as its one string
        // argument, in this order.
        int argsI[] = {
            objIns.getCompanyId(), objIns.getDistributionId(), objIns.getNodeId()
        };
        String argsS[] = {
            objIns.getValue()
        };
        String errMsg = "Failed to insert 'GenDisDsaDstAttributes' object.";
        int tmp_i = 0;
        tmp_i = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_INSERT, argsI, argsS, errMsg);
        // A zero result from executeUpdate is treated as failure and raised with the same message
        // passed to the DB layer.
        if(tmp_i == 0)
            throw new AustinException(errMsg);
        else
            return tmp_i;
    }

    /**
     * Unlike insert and update, the delete methods return the executeUpdate result unchecked, so
     * matching no rows does not raise.
     */
    public static int delByCompany(AustinContext ctx, int companyId)
        throws AustinException
    {
        int argsI[] = {
            companyId
        };
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_DELBYCOMPANY, argsI, null, "Failed to execute 'delByCompany' on 'GenDisDsaDstAttributes'.");
    }

    public static int delByDstId(AustinContext ctx, int companyId, int distributionId)
        throws AustinException
    {
        int argsI[] = {
            companyId, distributionId
        };
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_DELBYDSTID, argsI, null, "Failed to execute 'delByDstId' on 'GenDisDsaDstAttributes'.");
    }

    public static int delById(AustinContext ctx, int companyId, int distributionId, int nodeId)
        throws AustinException
    {
        int argsI[] = {
            companyId, distributionId, nodeId
        };
        return ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_DELBYID, argsI, null, "Failed to execute 'delById' on 'GenDisDsaDstAttributes'.");
    }

    public static GenDisDsaDstAttributes[] getByDistributionId(AustinContext ctx, int companyId, int distributionId)
        throws AustinException
    {
        int argsI[] = {
            companyId, distributionId
        };
        String argsS[] = null;
        String errMsg = "Failed to execute 'getByDistributionId' on 'GenDisDsaDstAttributes'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_GETBYDISTRIBUTIONID, argsI, argsS);
        query.setErrMsg(errMsg);
        return (GenDisDsaDstAttributes[])query.execute(inst());
    }

    public static GenDisDsaDstAttributes getById(AustinContext ctx, int companyId, int distributionId, int nodeId)
        throws AustinException
    {
        int argsI[] = {
            companyId, distributionId, nodeId
        };
        String argsS[] = null;
        String errMsg = "Failed to execute 'getById' on 'GenDisDsaDstAttributes'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_GETBYID, argsI, argsS);
        query.setErrMsg(errMsg);
        GenDisDsaDstAttributes retValObjs[] = (GenDisDsaDstAttributes[])query.execute(inst());
        // More than one row for the three-part key raises an exception; no row gives null.
        if(retValObjs.length > 1)
            throw new AustinException("Too many values returned by GenDisDsaDstAttributes.getById(...).");
        if(retValObjs.length == 1)
            return retValObjs[0];
        else
            return null;
    }

    public static int update(AustinContext ctx, GenDisDsaDstAttributes objUpd)
        throws AustinException
    {
        int argsI[] = {
            objUpd.getCompanyId(), objUpd.getDistributionId(), objUpd.getNodeId()
        };
        String argsS[] = {
            objUpd.getValue()
        };
        String errMsg = "Failed to execute 'update' on 'GenDisDsaDstAttributes'.";
        int tmp_i = 0;
        tmp_i = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_UPDATE, argsI, argsS, errMsg);
        // As in insert, a zero result counts as failure, so updating a row that does not exist
        // raises.
        if(tmp_i == 0)
            throw new AustinException(errMsg);
        else
            return tmp_i;
    }

    // Loads a class by name; when arrayFlag is false the component type of the loaded array class is returned.
    static Class classForName(String className, boolean arrayFlag)
    {
        Class c;
        try
        {
            c = Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            String error = e.getMessage();
            throw new NoClassDefFoundError(error);
        }
        // For the array name used in the static block, arrayFlag false yields the component class
        // GenDisDsaDstAttributesTable itself.
        return arrayFlag ? c : c.getComponentType();
    }

    private final void initialize()
    {
        // Runs on every construction, including the one for _inst in the static block.
        _arrayTypeObj = GenDisDsaDstAttributes.EMPTY_ARRAY;
    }

    public GenDisDsaDstAttributesTable()
    {
        initialize();
    }

    static 
    {
        Class tableClass;
        // classLiteralCache is filled on first use, so classForName runs once per class load.
        if((tableClass = classLiteralCache) == null)
            classLiteralCache = tableClass = classForName("[Laustin.gendb.GenDisDsaDstAttributesTable;", false);
        logger = Logger.getLogger(tableClass.getName());
        // _inst is created before the schema maps exist; its constructor touches only
        // _arrayTypeObj, so this order is allowed.
        _inst = new GenDisDsaDstAttributesTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        // Each column is a map of NAME, TYPE and LENGTH strings, added in table order so that
        // tableColumns matches the CREATE_STMT column order.
        HashMap idisDsaDstId = new HashMap();
        idisDsaDstId.put("NAME", "dsa_company_id");
        idisDsaDstId.put("TYPE", "number");
        idisDsaDstId.put("LENGTH", "9");
        tableColumns.add(idisDsaDstId);
        HashMap dsaDstDistribId = new HashMap();
        dsaDstDistribId.put("NAME", "dsa_distribution_id");
        dsaDstDistribId.put("TYPE", "number");
        dsaDstDistribId.put("LENGTH", "9");
        tableColumns.add(dsaDstDistribId);
        HashMap dsaDstNodeId = new HashMap();
        dsaDstNodeId.put("NAME", "dsa_node_id");
        dsaDstNodeId.put("TYPE", "number");
        // The node id length is "9, 0", while the other two number columns are "9"; it matches
        // number(9, 0) in CREATE_STMT.
        dsaDstNodeId.put("LENGTH", "9, 0");
        tableColumns.add(dsaDstNodeId);
        HashMap dsaValue = new HashMap();
        dsaValue.put("NAME", "dsa_value");
        dsaValue.put("TYPE", "varchar2");
        dsaValue.put("LENGTH", "3000");
        tableColumns.add(dsaValue);
        tableInfo.put("DROP_STMT", "\n drop table tdis_dsa_dst_attributes cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table tdis_dsa_dst_attributes\n ( \n     dsa_company_id                number(9),\n     dsa_distribution_id           number(9),\n     dsa_node_id                   number(9, 0),\n     dsa_value                     varchar2(3000)\n ) {0}\n ;\n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym dsa;\n create synonym dsa for tdis_dsa_dst_attributes;\n \n ");
        ArrayList idx_idis_dsa_0_idx = new ArrayList();
        HashMap idx_idis_dsa_0_info = new HashMap();
        // Index column names are stored in upper case, while the CREATE_STMT lists the same
        // columns in lower case.
        idx_idis_dsa_0_idx.add("DSA_DISTRIBUTION_ID");
        idx_idis_dsa_0_idx.add("DSA_NODE_ID");
        indexes.put("IDIS_DSA_0", idx_idis_dsa_0_idx);
        indexList.add("IDIS_DSA_0");
        idx_idis_dsa_0_info.put("TYPE", "NON_UNIQUE_INDEX");
        idx_idis_dsa_0_info.put("DROP_STMT", "drop index idis_dsa_0;");
        idx_idis_dsa_0_info.put("CREATE_STMT", "create index idis_dsa_0 on tdis_dsa_dst_attributes (\n         dsa_distribution_id,\n         dsa_node_id\n )\n {0};");
        indexInfo.put("IDIS_DSA_0", idx_idis_dsa_0_info);
        // These defaults are set only at the end of class initialisation; processRecord
        // substitutes them for NULL columns.
        COMPANY_ID_DEFAULT_VALUE = -1;
        DISTRIBUTION_ID_DEFAULT_VALUE = -1;
        NODE_ID_DEFAULT_VALUE = -1;
        VALUE_DEFAULT_VALUE = "";
    }
}
