/*
 * Describes the tsec_rsm_role_to_script_map table (three columns, one non-unique index) through
 * static maps built once in the static initializer, and turns its rows into
 * GenSecRsmRoleToScriptMap objects. The metadata getters only read those shared maps. The static
 * query helpers give the shared instance from inst() to the context's DB layer as the row
 * processor. That layer drives process, which walks the ResultSet and calls processRecord per row,
 * putting default values in place of SQL NULLs. Insert and delete helpers bind ints and strings
 * separately and return the affected row count.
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
  ** Generated table definition for table named 'tsec_rsm_role_to_script_map'.
  **/
public class GenSecRsmRoleToScriptMapTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSecRsmRoleToScriptMapTable.class.getName());
    /**
     * Shared processor instance. It is built during class initialisation, before the static block
     * fills the metadata maps; that is harmless because the constructor only sets _arrayTypeObj.
     */
    static private GenSecRsmRoleToScriptMapTable _inst = new GenSecRsmRoleToScriptMapTable();

    /**
     * Public, static and mutable, so every instance and caller sees the same metadata. indexes
     * maps an index name to its ordered upper-case column names, and indexList keeps index names
     * in insertion order.
     */
    public static HashMap indexes; 
    public static ArrayList indexList; 
    /**
     * tableColumns holds one NAME/TYPE/LENGTH map per column. tableInfo holds the table's
     * DROP_STMT, CREATE_STMT and SYNONYM_STMT text, and indexInfo maps an index name to its TYPE,
     * DROP_STMT and CREATE_STMT.
     */
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;

    /**
     * Values that processRecord puts in place of SQL NULL; the static block sets them to -1, -1
     * and "".
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int ROLE_ID_DEFAULT_VALUE;
    public static String SCRIPT_NAME_DEFAULT_VALUE;

    public String getTableName() 
    {
        return "tsec_rsm_role_to_script_map";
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
     * Returns null when the name is unknown. Keys are stored upper case, so "ISEC_RSM_0" finds a
     * record but "isec_rsm_0" does not.
     */
    public String getIndexType(String indexName)
    {
        String indexType = null;

        HashMap indexRecord = (HashMap)indexInfo.get(indexName);

        if(indexRecord != null)
        {
            indexType = (String)indexRecord.get("TYPE");
        }

        return indexType;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. ISEC_RSM_0 is NON_UNIQUE_INDEX, so it
     * gives false, as does an unknown name.
     */
    public boolean isIndexUnique(String indexName)
    {
        boolean result = false;

        String indexType = getIndexType(indexName);

        if(indexType != null)
        {
            if("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Gives null for an unknown index name, since HashMap.get finds no entry.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }
    
    /**
     * The static block always sets tableInfo, so the null branch is reached only if a caller
     * reassigns the public field.
     */
    public String getDropSql()
    {
        if(tableInfo != null)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        
        return null;
    }

    public String getCreateSql()
    {
        if(tableInfo != null)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }

        return null;
    }

    public String getSynonymSql()
    {
        if(tableInfo != null)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }

        return null;
    }
    
    /**
     * Like getIndexCreateSql, returns null when no record exists for the name.
     */
    public String getIndexDropSql(String indexName)
    {
        String dropStmt = null;
        HashMap indexRecord = (HashMap)indexInfo.get(indexName);

        if(indexRecord != null)
        {
            dropStmt = (String)indexRecord.get("DROP_STMT");
        }

        return dropStmt;
    }

    public String getIndexCreateSql(String indexName)
    {
        String createStmt = null;
        HashMap indexRecord = (HashMap)indexInfo.get(indexName);

        if(indexRecord != null)
        {
            createStmt = (String)indexRecord.get("CREATE_STMT");
        }

        return createStmt;
    }

    /**
     * Runs once per class load, before any static method of this class can be called from outside.
     */
    static
    {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        {
            HashMap column = null;

            // Column order here matches the CREATE statement and the positions 1 to 3 that
            // processRecord reads.
            column = new HashMap();
            column.put("NAME", "rsm_company_id");
            column.put("TYPE", "number");
            column.put("LENGTH", "9, 0");
            tableColumns.add(column);

            column = new HashMap();
            column.put("NAME", "rsm_role_id");
            column.put("TYPE", "number");
            column.put("LENGTH", "9, 0");
            tableColumns.add(column);

            column = new HashMap();
            column.put("NAME", "rsm_script_name");
            column.put("TYPE", "varchar2");
            column.put("LENGTH", "500");
            tableColumns.add(column);

        }
        tableInfo.put("DROP_STMT", "\n drop table tsec_rsm_role_to_script_map cascade constraints;");
        // The {0} slot after the column list is stored as is; getCreateSql returns the text with
        // the slot still in it.
        tableInfo.put("CREATE_STMT", 
            "\n create table tsec_rsm_role_to_script_map\n ( \n     rsm_company_id                number(9, 0),\n     rsm_role_id                   number(9, 0),\n     rsm_script_name               varchar2(500)\n ) {0}\n ;\n ");
        // One string holding two statements: the synonym is dropped and then created again.
        tableInfo.put("SYNONYM_STMT", 
            "\n drop synonym rsm;\n create synonym rsm for tsec_rsm_role_to_script_map;\n \n ");

        HashMap indexDetails = new HashMap();
        ArrayList columns = new ArrayList();
        // The index orders its columns as role, script, company, which differs from the table's
        // column order.
        columns.add("RSM_ROLE_ID");
        columns.add("RSM_SCRIPT_NAME");
        columns.add("RSM_COMPANY_ID");
        indexes.put("ISEC_RSM_0", columns);
        indexList.add("ISEC_RSM_0");
        indexDetails.put("TYPE", "NON_UNIQUE_INDEX");
        indexDetails.put("DROP_STMT", 
            "drop index isec_rsm_0;");
        indexDetails.put("CREATE_STMT", 
            "create index isec_rsm_0 on tsec_rsm_role_to_script_map (\n         rsm_role_id,\n         rsm_script_name,\n         rsm_company_id\n )\n {0};");
        indexInfo.put("ISEC_RSM_0", indexDetails);


        COMPANY_ID_DEFAULT_VALUE=-1;
        ROLE_ID_DEFAULT_VALUE=-1;
        SCRIPT_NAME_DEFAULT_VALUE="";
    }

    /**
     * Both execDynQuery and getByRoleId pass this instance to query execution as the row
     * processor.
     */
    public static IRsProcessor inst() { return _inst; }

    //===========================================================================================
    //
    //      Methods BEGIN here
    //
    //===========================================================================================
    public Object
    process( AustinContext context, ResultSet rs )
        throws AustinException, SQLException
    {
        // Rows are collected in order. processRecord as written never returns null, so each row
        // gives one element, and an empty ResultSet gives an empty array.
        ArrayList _resultsArrayList = new ArrayList();
        int i=0;
        GenSecRsmRoleToScriptMap gensecrsmroletoscriptmap = null;
        // The begin and end calls bracket the read loop; if rs.next or processRecord throws,
        // endIteration is not reached.
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next())
        {
            {
                i++;
                
                gensecrsmroletoscriptmap = processRecord(context, rs);
                if(gensecrsmroletoscriptmap != null)
                  _resultsArrayList.add(gensecrsmroletoscriptmap);
                gensecrsmroletoscriptmap = null;
            }
        }
        // Because _arrayTypeObj is a zero-length GenSecRsmRoleToScriptMap array, toArray creates
        // an array of that runtime type, which is what lets callers cast the result to
        // GenSecRsmRoleToScriptMap[].
        Object results[] = _resultsArrayList.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        _resultsArrayList = null;
        return results;
    }


    public GenSecRsmRoleToScriptMap
    processRecord( AustinContext context, ResultSet rs )
        throws AustinException, SQLException
    {
        GenSecRsmRoleToScriptMap genSecRsmroletoscriptmap = null;
        {
            int tempData;
            int tempRoleData;
            String tempStrData;

            {
                // getInt returns 0 for SQL NULL, so wasNull, called before the next read, tells a
                // stored 0 (kept) from NULL (becomes -1).
                tempData = rs.getInt(1);
                if(tempData == 0 && rs.wasNull())
                {
                    tempData = COMPANY_ID_DEFAULT_VALUE;
                }
            }

            {
                tempRoleData = rs.getInt(2);
                if(tempRoleData == 0 && rs.wasNull())
                {
                    tempRoleData = ROLE_ID_DEFAULT_VALUE;
                }
            }

            {
                // getString gives null for SQL NULL, which becomes "" here.
                tempStrData = rs.getString(3);
                if(tempStrData == null)
                {
                    tempStrData = SCRIPT_NAME_DEFAULT_VALUE;
                }
            }

            // Arguments go in the order company id, role id, script name, matching columns 1 to 3.
            genSecRsmroletoscriptmap = new GenSecRsmRoleToScriptMap(
                tempData,
                tempRoleData,
                tempStrData);
        }

        return genSecRsmroletoscriptmap;
    }

    public static GenSecRsmRoleToScriptMap[]
    execDynQuery( AustinContext context, String query)
    throws AustinException
    {
        // The query text runs exactly as passed. The cast holds because process builds its array
        // from _arrayTypeObj.
        return (GenSecRsmRoleToScriptMap[]) context.getDBContext().newQuery(query).execute(inst());
    }

    //************************************************************************************
    //      QUERY :          QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_INSERT
    //************************************************************************************
    public static int
    insert( AustinContext context, GenSecRsmRoleToScriptMap genSecRsmroletoscriptmap )
    throws AustinException
    {
        // The same message goes to the DB layer and to the exception thrown when no row is
        // inserted.
        String errMsg = "Failed to insert 'GenSecRsmRoleToScriptMap' object.";

        int numRows = 0;

        // --------------------------------------
        // Bind the parameters to the SQL query.
        // -------------------------------------
        {
            // Creates the array and fills in the **existing** data. 
            int[] bindIntVariables =
            {
                genSecRsmroletoscriptmap.getCompanyId(),
genSecRsmroletoscriptmap.getRoleId()
            };


            // Ints and strings go in separate arrays; the order inside each must match the
            // placeholders of the named insert query.
            String[] bindStringVariables =
            {
                genSecRsmroletoscriptmap.getScriptName()
            };

            // executeUpdate returns the count of rows affected.
            numRows =
                context
                .getDBContext()
                .executeUpdate(QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_INSERT,
                    bindIntVariables,
                    bindStringVariables,
                    errMsg);
        }

        // If no rows were updated because no data was inserted then
        // this is a failure.
        if (numRows == 0)
        {
            // Unlike the delete helpers, a zero count here is an error, so insert never returns 0.
            throw new AustinException(errMsg);
        }

        return numRows;
    }

    //************************************************************************************
    //      QUERY :          QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_GETBYROLEID
    //************************************************************************************
    public static GenSecRsmRoleToScriptMap[]
    getByRoleId( AustinContext context, int paramCompanyId, int paramRoleId )
    throws AustinException
    {
        String errMsg = "Failed to execute 'getByRoleId' on 'GenSecRsmRoleToScriptMap'.";

        IQuery query1 = null;
        GenSecRsmRoleToScriptMap results[] = null;

        // Company id first, then role id; this order must match the placeholders of the named
        // select.
        int[] bindIntVariables =
        {
            paramCompanyId,
            paramRoleId
        };

        // This query has no string parameters, so null is passed for them.
        String[] bindStringVariables = null;

        // ---------------------------
        // Set the bind variables.
        // ---------------------------
        query1 =
            context
            .getDBContext()
            .newQuery(QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_GETBYROLEID,
            bindIntVariables,
            bindStringVariables);

        // ----------------------------------
        // Set any other bind information
        // ----------------------------------
        query1.setErrMsg(errMsg);

        // --------------------------
        // Execute the query.
        // --------------------------
        results = (GenSecRsmRoleToScriptMap[]) query1.execute(inst());
        // May be an empty array when no row matches.
        return results;
    }

    //************************************************************************************
    //      QUERY :          QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_DELBYROLEID
    //************************************************************************************
    public static int
    delByRoleId( AustinContext context, int paramCompanyId, int paramRoleId )
    throws AustinException
    {
        String errMsg = "Failed to execute 'delByRoleId' on 'GenSecRsmRoleToScriptMap'.";

        int numRows = 0;

        // Same int order as getByRoleId: company id, then role id.
        int[] bindIntVariables =
        {
            paramCompanyId,
            paramRoleId
        };

        String[] bindStringVariables = null;

        // ---------------------------
        // Set the bind variables.
        // ---------------------------
        numRows =
            context
            .getDBContext()
            .executeUpdate(QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_DELBYROLEID,
                bindIntVariables,
                bindStringVariables,
                errMsg);
        // Zero rows deleted is returned as 0, not raised as an error.
        return numRows;
    }


    //************************************************************************************
    //      QUERY :          QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_DELBYSCRIPTNAME
    //************************************************************************************
    public static int
    delByScriptName( AustinContext context, int paramCompanyId, String paramScriptName )
    throws AustinException
    {
        String errMsg = "Failed to execute 'delByScriptName' on 'GenSecRsmRoleToScriptMap'.";

        int numRows = 0;

        // The company id is the only int bind and the script name the only string bind for this
        // delete.
        int[] bindIntVariables =
        {
            paramCompanyId
        };

        String[] bindStringVariables =
        {
            paramScriptName
        };

        // ---------------------------
        // Set the bind variables.
        // ---------------------------
        numRows =
            context
            .getDBContext()
            .executeUpdate(QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_DELBYSCRIPTNAME,
                bindIntVariables,
                bindStringVariables,
                errMsg);
        // Returns the number of rows the delete removed.
        return numRows;
    }


    /**
     * Typed template array for toArray in process; the constructor sets it through initDefaults.
     */
    private Object[] _arrayTypeObj;
    
    /** Set the array type used for the query results */
    private final void
    initDefaults()
    {
        _arrayTypeObj = GenSecRsmRoleToScriptMap.EMPTY_ARRAY;
    }

    public 
    GenSecRsmRoleToScriptMapTable()
    {
        // Without this call _arrayTypeObj stays null, and toArray(null) in process would throw.
        initDefaults();
    }
}
