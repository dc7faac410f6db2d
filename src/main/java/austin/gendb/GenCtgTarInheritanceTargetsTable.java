/*
 * Maps rows of the tctg_tar_inheritance_targets table to GenCtgTarInheritanceTargets objects and
 * back, and publishes the table's columns, indexes and DDL text as static metadata. The static
 * initializer builds one shared instance and fills the column, index and statement maps once at
 * class load. Every static read method builds an IQuery from a QueryXML constant and hands it
 * inst() as the row processor, so results flow through process and processRecord. Writes go
 * through executeUpdate with positional int parameters, and the IGenDBTable getters only read the
 * static maps.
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
 * Instance methods touch only static state apart from _arrayTypeObj, so the single instance held
 * in _inst serves every caller.
 */
public class GenCtgTarInheritanceTargetsTable implements IRsProcessor, IGenDBTable 
{

    private static Logger logger = Logger.getLogger( GenCtgTarInheritanceTargetsTable.class.getName() );


    /**
     * Each instance needs its typed empty array before process can run, which is why the
     * constructor sets it up.
     */
    public GenCtgTarInheritanceTargetsTable()
    {
        initFields();
    }

    public String getTableName()
    {
        return "tctg_tar_inheritance_targets";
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
     * Looks up the per-index property map built in the static block; returns null for an unknown
     * name. Keys are upper case, such as "ICTG_TAR_0", and HashMap lookup is case-sensitive, so
     * "ictg_tar_0" finds nothing.
     */
    public String getIndexType(String indexName)
    {
        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
        {
            return (String) info.get("TYPE");
        }
        return null;
    }

    /**
     * Only the two UNIQUE types count; both indexes defined below are NON_UNIQUE_INDEX, and an
     * unknown name yields a null type, so this returns false in every case.
     */
    public boolean isIndexUnique(String indexName)
    {
        boolean indexIsUnique = false;
        String indexType = getIndexType(indexName);
        if ( "UNIQUE_INDEX".equals(indexType) ||
             "UNIQUE_KEY".equals(indexType) )
            indexIsUnique = true;
        return indexIsUnique;
    }

    /**
     * Returns the column-name list registered under the index name, or null if the name is not a
     * key in indexes.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        HashMap indexes = getIndexes();
        return (ArrayList) indexes.get(indexName);
    }

    /**
     * tableInfo is filled in the static block, so the null guard only matters if a caller sets the
     * public field to null.
     */
    public String getDropSql()
    {
        if (tableInfo != null)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * The returned text still carries a literal {0} placeholder after the closing parenthesis;
     * this class never fills it in.
     */
    public String getCreateSql()
    {
        if (tableInfo != null)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if (tableInfo != null)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
        {
            return (String) info.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap info = (HashMap) indexInfo.get(indexName);
        if (info != null)
        {
            return (String) info.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Shared processor handed to IQuery.execute by all the static read methods below.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row of p_rs, converts each with processRecord and keeps only non-null
     * results. The perf-log iteration brackets the read loop.
     */
    public Object process(AustinContext p_context, ResultSet p_rs)
        throws AustinException, SQLException
    {
        ArrayList records = new ArrayList();
        int count = 0;

        p_context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");

        while ( p_rs.next() )
        {
            GenCtgTarInheritanceTargets result = null;
            count++;

            result = processRecord(p_context, p_rs);
            if (result != null)
            {
                records.add(result);
            }
        }

        // _arrayTypeObj is a zero-length GenCtgTarInheritanceTargets[], so toArray allocates a new
        // array of that runtime type. That is what lets the static methods cast the result to
        // GenCtgTarInheritanceTargets[] without a ClassCastException.
        Object[] out = records.toArray(_arrayTypeObj);

        p_context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return out;
    }

    /**
     * Reads columns by position 1 to 7, so any query fed to this processor must select company,
     * rule, destination catalog, destination ctr, order, version and next version in exactly that
     * order.
     */
    public GenCtgTarInheritanceTargets processRecord(AustinContext p_context, ResultSet p_rs)
        throws AustinException, SQLException
    {
        int idx = 1;

        int companyId = p_rs.getInt(idx++);
        // getInt returns 0 for SQL NULL, so wasNull tells a real 0 from a NULL. Example: a NULL
        // tar_order gives 0 with wasNull true, so it becomes ORDER_DEFAULT_VALUE (-1); a stored 0
        // stays 0.
        if ((companyId == 0) && p_rs.wasNull())
            companyId = COMPANY_ID_DEFAULT_VALUE;

        int ruleId = p_rs.getInt(idx++);
        if ((ruleId == 0) && p_rs.wasNull())
            ruleId = RULE_ID_DEFAULT_VALUE;

        int dstCtgId = p_rs.getInt(idx++);
        if ((dstCtgId == 0) && p_rs.wasNull())
            dstCtgId = DST_CTG_ID_DEFAULT_VALUE;

        int dstCtrId = p_rs.getInt(idx++);
        if ((dstCtrId == 0) && p_rs.wasNull())
            dstCtrId = DST_CTR_ID_DEFAULT_VALUE;

        int order = p_rs.getInt(idx++);
        if ((order == 0) && p_rs.wasNull())
            order = ORDER_DEFAULT_VALUE;

        int versionId = p_rs.getInt(idx++);
        if ((versionId == 0) && p_rs.wasNull())
            versionId = VERSION_ID_DEFAULT_VALUE;

        int nextVersionId = p_rs.getInt(idx++);
        if ((nextVersionId == 0) && p_rs.wasNull())
            nextVersionId = NEXT_VERSION_ID_DEFAULT_VALUE;

        return new GenCtgTarInheritanceTargets(companyId,ruleId,dstCtgId,dstCtrId,order,versionId,nextVersionId);
    }

    /**
     * Runs caller-supplied query text; its select list must follow processRecord's column order or
     * values land in the wrong fields.
     */
    public static GenCtgTarInheritanceTargets [] execDynQuery(AustinContext p_context, String query)
        throws AustinException 
    {
        return (GenCtgTarInheritanceTargets[])
            p_context.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Returns the affected row count and throws AustinException with errMsg when no row was
     * inserted.
     */
    public static int insert(AustinContext p_context,
                             GenCtgTarInheritanceTargets p_record)
        throws AustinException
    {
        String errMsg = "Failed to insert 'GenCtgTarInheritanceTargets' object.";
        // Parameter order mirrors the table's column order and must match the bind order of the
        // INSERT statement named by QueryXML.
        int   [] i_params = {
                        p_record.getCompanyId(),
                        p_record.getRuleId(),
                        p_record.getDstCtgId(),
                        p_record.getDstCtrId(),
                        p_record.getOrder(),
                        p_record.getVersionId(),
                        p_record.getNextVersionId() };
        String[] s_params = null;
        int rows = p_context.getDBContext().
                    executeUpdate(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_INSERT,
                                  i_params, s_params, errMsg);
        if (rows == 0)
            throw new AustinException(errMsg);

        return rows;
    }

    /**
     * Despite the name, this binds three positional values (company, rule, next version), which
     * must match the placeholders of the GETBYCOMPANYID statement.
     */
    public static GenCtgTarInheritanceTargets [] getByCompanyId(AustinContext p_context,
                                                    int companyId,
                                                    int ruleId,
                                                    int nextVersionId)
        throws AustinException
    {
        int   [] i_params = { companyId, ruleId, nextVersionId };
        String[] s_params = null;
        String errMsg = "Failed to execute 'getByCompanyId' on 'GenCtgTarInheritanceTargets'.";
        IQuery query =
            p_context.getDBContext().newQuery(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYCOMPANYID,
                                              i_params, s_params);
        query.setErrMsg(errMsg);
        return (GenCtgTarInheritanceTargets [])query.execute(inst());
    }

    /**
     * Binds company, rule, next version and version in that order for the GETBYRULEID statement.
     */
    public static GenCtgTarInheritanceTargets [] getByRuleId(AustinContext p_context,
                                                    int companyId,
                                                    int ruleId,
                                                    int nextVersionId,
                                                    int versionId)
        throws AustinException
    {
        int   [] i_params = { companyId, ruleId, nextVersionId, versionId };
        String[] s_params = null;
        String errMsg = "Failed to execute 'getByRuleId' on 'GenCtgTarInheritanceTargets'.";
        IQuery query =
            p_context.getDBContext().newQuery(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYRULEID,
                                              i_params, s_params);
        query.setErrMsg(errMsg);
        return (GenCtgTarInheritanceTargets [])query.execute(inst());
    }

    /**
     * Five positional values identify one destination object under a rule at a given version.
     */
    public static GenCtgTarInheritanceTargets [] getByDstObjectId(AustinContext p_context,
                                                    int companyId,
                                                    int ruleId,
                                                    int dstCtgId,
                                                    int dstCtrId,
                                                    int versionId)
        throws AustinException
    {
        int   [] i_params = { companyId, ruleId, dstCtgId, dstCtrId, versionId };
        String[] s_params = null;
        String errMsg = "Failed to execute 'getByDstObjectId' on 'GenCtgTarInheritanceTargets'.";
        IQuery query =
            p_context.getDBContext().newQuery(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYDSTOBJECTID,
                                              i_params, s_params);
        query.setErrMsg(errMsg);
        return (GenCtgTarInheritanceTargets [])query.execute(inst());
    }

    /**
     * Same pattern as getByDstObjectId but without the ctr id, and filtered by next version
     * instead of version.
     */
    public static GenCtgTarInheritanceTargets [] getByDstCatalogId(AustinContext p_context,
                                                    int companyId,
                                                    int ruleId,
                                                    int dstCtgId,
                                                    int nextVersionId)
        throws AustinException
    {
        int   [] i_params = { companyId, ruleId, dstCtgId, nextVersionId };
        String[] s_params = null;
        String errMsg = "Failed to execute 'getByDstCatalogId' on 'GenCtgTarInheritanceTargets'.";
        IQuery query =
            p_context.getDBContext().newQuery(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_GETBYDSTCATALOGID,
                                              i_params, s_params);
        query.setErrMsg(errMsg);
        return (GenCtgTarInheritanceTargets [])query.execute(inst());
    }

    /**
     * Returns the number of deleted rows; unlike insert, zero rows is not treated as an error
     * here.
     */
    public static int delByDstObjectId(AustinContext p_context,
                                                    int companyId,
                                                    int ruleId,
                                                    int dstCtgId,
                                                    int dstCtrId,
                                                    int versionId)
        throws AustinException
    {
        int [] i_params = { companyId, ruleId, dstCtgId, dstCtrId, versionId };
        String errMsg = "Failed to execute 'delByDstObjectId' on 'GenCtgTarInheritanceTargets'.";
        return p_context.getDBContext().
            executeUpdate(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_DELBYDSTOBJECTID,
                          i_params, null, errMsg);
    }

    /**
     * Parameter order (company, rule, next version, version) matches getByRuleId, so both act on
     * the same row set.
     */
    public static int delByRuleId(AustinContext p_context,
                                                    int companyId,
                                                    int ruleId,
                                                    int nextVersionId,
                                                    int versionId)
        throws AustinException
    {
        int [] i_params = { companyId, ruleId, nextVersionId, versionId };
        String errMsg = "Failed to execute 'delByRuleId' on 'GenCtgTarInheritanceTargets'.";
        return p_context.getDBContext().
            executeUpdate(QueryXML.GEN_CTG_TAR_INHERITANCE_TARGETS_DELBYRULEID,
                          i_params, null, errMsg);
    }


    private final void initFields()
    {
        _arrayTypeObj = GenCtgTarInheritanceTargets.EMPTY_ARRAY;

    }

    /**
     * Type template for toArray in process; must stay a zero-length array of the record class.
     */
    private Object [] _arrayTypeObj;

    /**
     * The = null initializer runs before the static block because it appears earlier in the
     * source. Moving the block above this line would let the null overwrite the instance it
     * creates.
     */
    private static GenCtgTarInheritanceTargetsTable _inst = null;

    /**
     * Public and mutable: all instances and callers share these maps, and replacing one affects
     * every lookup.
     */
    public static HashMap indexes = null;
    public static ArrayList indexList = null;
    public static ArrayList tableColumns = null;
    public static HashMap tableInfo = null;
    public static HashMap indexInfo = null;

    /**
     * Values substituted by processRecord when a column is NULL; changing one changes the result
     * for every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int RULE_ID_DEFAULT_VALUE = -1;
    public static int DST_CTG_ID_DEFAULT_VALUE = -1;
    public static int DST_CTR_ID_DEFAULT_VALUE = -1;
    public static int ORDER_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    static
    {
        // Create the vital stuff
        _inst = new GenCtgTarInheritanceTargetsTable();
        // Each column map records NAME, TYPE and LENGTH; list order matches both the CREATE
        // statement and processRecord's positional reads.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        indexInfo = new HashMap();
        {
            HashMap map = new HashMap();
            map.put("NAME", "tar_company_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "tar_rule_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "tar_dst_ctg_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "tar_dst_ctr_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "tar_order");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "tar_version_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }
        {
            HashMap map = new HashMap();
            map.put("NAME", "tar_next_version_id");
            map.put("TYPE", "number");
            map.put("LENGTH", "9, 0");
            tableColumns.add(map);
        }


        tableInfo = new HashMap();
        tableInfo.put("DROP_STMT",
                        "\n drop table tctg_tar_inheritance_targets cascade constraints;");
        // The trailing {0} sits after the column list, outside any column definition.
        tableInfo.put("CREATE_STMT", "\n create table tctg_tar_inheritance_targets\n ( \n" +
                       "     tar_company_id                number(9, 0),\n" +
                       "     tar_rule_id                   number(9, 0),\n" +
                       "     tar_dst_ctg_id                number(9, 0),\n" +
                       "     tar_dst_ctr_id                number(9, 0),\n" +
                       "     tar_order                     number(9, 0),\n" +
                       "     tar_version_id                number(9, 0),\n" +
                       "     tar_next_version_id           number(9, 0)\n" +
                       " ) {0}\n ;\n ");
        // Drops the synonym before recreating it, so running this text twice replaces the synonym
        // instead of colliding with it.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym tar;\n" +
                       " create synonym tar for tctg_tar_inheritance_targets;\n \n ");

        ArrayList columnList = null;
        HashMap idxProperties = null;

        // Index 0 serves lookups keyed by rule and version range; its column names are stored
        // upper case while the DDL spells them in lower case.
        columnList = new ArrayList();
        idxProperties = new HashMap();
        columnList.add("TAR_RULE_ID");
        columnList.add("TAR_NEXT_VERSION_ID");
        columnList.add("TAR_VERSION_ID");
        indexes.put("ICTG_TAR_0", columnList);
        indexList.add("ICTG_TAR_0");
        // TYPE is what getIndexType and isIndexUnique read.
        idxProperties.put("TYPE", "NON_UNIQUE_INDEX");
        idxProperties.put("DROP_STMT",
                          "drop index ictg_tar_0;");
        idxProperties.put("CREATE_STMT",
                          "create index ictg_tar_0 on tctg_tar_inheritance_targets (\n" +
                          "         tar_rule_id,\n" +
                          "         tar_next_version_id,\n" +
                          "         tar_version_id\n" + " )\n {0};");
        indexInfo.put("ICTG_TAR_0", idxProperties);

        // Index 1 leads with the destination catalog and ctr ids; the same maps are reused only
        // after fresh objects are assigned, so index 0's entries are not altered.
        columnList = new ArrayList();
        idxProperties = new HashMap();

        columnList.add("TAR_DST_CTG_ID");
        columnList.add("TAR_DST_CTR_ID");
        columnList.add("TAR_NEXT_VERSION_ID");
        columnList.add("TAR_VERSION_ID");
        columnList.add("TAR_RULE_ID");
        indexes.put("ICTG_TAR_1", columnList);
        indexList.add("ICTG_TAR_1");
        idxProperties.put("TYPE", "NON_UNIQUE_INDEX");
        idxProperties.put("DROP_STMT",
                          "drop index ictg_tar_1;");
        idxProperties.put("CREATE_STMT",
                          "create index ictg_tar_1 on tctg_tar_inheritance_targets (\n" +
                          "         tar_dst_ctg_id,\n" +
                          "         tar_dst_ctr_id,\n" +
                          "         tar_next_version_id,\n" +
                          "         tar_version_id,\n" +
                          "         tar_rule_id\n" + " )\n {0};");
        indexInfo.put("ICTG_TAR_1", idxProperties);


    }
}
