/*
 * Describes one Oracle table, tsec_cma_cap_role_object_map, and reads and writes its rows as
 * GenSecCmaCapRoleObjectMap objects. A static initializer fills shared column, index and DDL maps
 * once per class load, and the IGenDBTable getters answer from them by name. The static query
 * methods build int and String parameter arrays and hand them, with a QueryXML statement key, to
 * the context's DB layer. They pass the shared instance as result-set processor, so process and
 * processRecord turn each row into an object. Update methods return the affected row count, while
 * the insert methods, getSequence and getByObjectRole throw AustinException when the count or size
 * is not what they need.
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
 * Implements IRsProcessor for row mapping and IGenDBTable for schema metadata; one instance serves
 * every query, because process keeps its per-call results in locals and only reads the
 * _arrayTypeObj field.
 */
public class GenSecCmaCapRoleObjectMapTable
       implements IRsProcessor, IGenDBTable
{
   private static Logger logger =                                                                
       Logger.getLogger(GenSecCmaCapRoleObjectMapTable.class.getName());                           


    /** Name of the table handled by this class.
     */
    private static final String tableName
        = "tsec_cma_cap_role_object_map";

    /** "public static": These should be lists of HashMaps with
     *  information about the column.  For columns, the HashMap
     *  should contain the keys or indexed items "NAME", "TYPE"
     *  and "LENGTH".  TYPE should be an oracle datatype.  For
     *  "indexes", a HashMap will be used, with index names as
     *  the keys and an array list of column names as values.
     *  List "indexList" will contain all of the names of the
     *  indexes.
     *
     *  For table info:  the info in the following statements
     *  will be included within the CREATE statement in the placed
     *  indicated by the "{0}" token.  These are for doing things
     *  like specifying the TABLESPACE and PCTFREE parameters.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    /**
     * Keyed by upper-case constraint or index name, each value mapping TYPE, DROP_STMT and
     * CREATE_STMT; HashMap keys are case-sensitive, so a lookup with "cma_1_uk" finds nothing.
     */
    public static HashMap indexInfo;

    /** Shared instance of this class, used as the result set processor.
     */
    private static GenSecCmaCapRoleObjectMapTable _inst =
                                 new GenSecCmaCapRoleObjectMapTable();

    /**
     * Runs once when the class loads, after _inst has been built; the order of tableColumns
     * entries matches both the CREATE statement and the column positions processRecord reads, 1
     * for company id through 5 for cap id.
     */
    static
    {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        HashMap tempColumn;

        // LENGTH holds precision and scale for number columns, here "9, 0", and the character
        // length for varchar2 columns.
        tempColumn = new HashMap();
        tempColumn.put("NAME", "cma_company_id");
        tempColumn.put("TYPE", "number");
        tempColumn.put("LENGTH", "9, 0");
        tableColumns.add(tempColumn);

        tempColumn = new HashMap();
        tempColumn.put("NAME", "cma_role_id");
        tempColumn.put("TYPE", "number");
        tempColumn.put("LENGTH", "9, 0");
        tableColumns.add(tempColumn);

        tempColumn = new HashMap();
        tempColumn.put("NAME", "cma_object_id");
        tempColumn.put("TYPE", "number");
        tempColumn.put("LENGTH", "9, 0");
        tableColumns.add(tempColumn);

        tempColumn = new HashMap();
        tempColumn.put("NAME", "cma_object_type");
        tempColumn.put("TYPE", "varchar2");
        tempColumn.put("LENGTH", "1000");
        tableColumns.add(tempColumn);

        tempColumn = new HashMap();
        tempColumn.put("NAME", "cma_cap_id");
        tempColumn.put("TYPE", "number");
        tempColumn.put("LENGTH", "9, 0");
        tableColumns.add(tempColumn);

        HashMap tempIndex;

        // Constraint entries are put only into indexInfo here; their column lists are registered
        // in indexes further down, after the non-unique index.
        tempIndex = new HashMap();
        tempIndex.put("TYPE", "PRIMARY_KEY");
        tempIndex.put("DROP_STMT",
            "alter table tsec_cma_cap_role_object_map drop \n" +
            "     constraint cma_0_pk;");
        tempIndex.put("CREATE_STMT",
            "alter table tsec_cma_cap_role_object_map add \n" +
            "     constraint cma_0_pk\n" +
            "         primary key (cma_role_id, cma_object_id, cma_object_type);");
        indexInfo.put("CMA_0_PK", tempIndex);

        tempIndex = new HashMap();
        tempIndex.put("TYPE", "UNIQUE_KEY");
        tempIndex.put("DROP_STMT",
            "alter table tsec_cma_cap_role_object_map drop \n" +
            "     constraint cma_1_uk;");
        tempIndex.put("CREATE_STMT",
            "alter table tsec_cma_cap_role_object_map add \n" +
            "     constraint cma_1_uk\n" +
            "         unique (cma_cap_id);");
        indexInfo.put("CMA_1_UK", tempIndex);

        tableInfo.put("DROP_STMT",
            "\n" +
            " drop table tsec_cma_cap_role_object_map cascade constraints;" +
            "");
        // The {0} token stays in the stored text for the caller to replace with storage clauses;
        // getCreateSql returns it unreplaced.
        tableInfo.put("CREATE_STMT",
            "\n" +
            " create table tsec_cma_cap_role_object_map\n" +
            " ( \n" +
            "     cma_company_id                number(9, 0),\n" +
            "     cma_role_id                   number(9, 0),\n" +
            "     cma_object_id                 number(9, 0),\n" +
            "     cma_object_type               varchar2(1000),\n" +
            "     cma_cap_id                    number(9, 0),\n" +
            "     constraint cma_0_pk\n" +
            "         primary key (cma_role_id, cma_object_id, cma_object_type),\n" +
            "     constraint cma_1_uk\n" +
            "         unique (cma_cap_id)\n" +
            " ) {0}\n" +
            " ;\n" +
            " " +
            "");
        // Holds two statements, drop then create, so the caller receives a multi-statement script
        // rather than a single statement.
        tableInfo.put("SYNONYM_STMT",
            "\n" +
            " drop synonym cma;\n" +
            " create synonym cma for tsec_cma_cap_role_object_map;\n" +
            " \n" +
            " " +
            "");

        ArrayList indexColumns;

        // ISEC_CMA_0 leads with cma_cap_id and then repeats the primary-key columns in key order.
        indexColumns = new ArrayList();
        // This map is filled below, after the column list is registered, and becomes the
        // ISEC_CMA_0 entry of indexInfo.
        tempIndex = new HashMap();
        indexColumns.add("CMA_CAP_ID");
        indexColumns.add("CMA_ROLE_ID");
        indexColumns.add("CMA_OBJECT_ID");
        indexColumns.add("CMA_OBJECT_TYPE");
        indexes.put("ISEC_CMA_0", indexColumns);
        indexList.add("ISEC_CMA_0");

        tempIndex.put("TYPE", "NON_UNIQUE_INDEX");
        tempIndex.put("DROP_STMT", "drop index isec_cma_0;");
        tempIndex.put("CREATE_STMT",
            "create index isec_cma_0 on tsec_cma_cap_role_object_map (\n" +
            "         cma_cap_id,\n" +
            "         cma_role_id,\n" +
            "         cma_object_id,\n" +
            "         cma_object_type\n" +
            " )\n" +
            " {0};");
        indexInfo.put("ISEC_CMA_0", tempIndex);

        indexColumns = new ArrayList();
        indexColumns.add("CMA_ROLE_ID");
        indexColumns.add("CMA_OBJECT_ID");
        indexColumns.add("CMA_OBJECT_TYPE");
        indexes.put("CMA_0_PK", indexColumns);
        // indexList ends up ordered ISEC_CMA_0, CMA_0_PK, CMA_1_UK, which is the order callers
        // iterating it will see.
        indexList.add("CMA_0_PK");

        indexColumns = new ArrayList();
        indexColumns.add("CMA_CAP_ID");
        indexes.put("CMA_1_UK", indexColumns);
        indexList.add("CMA_1_UK");

    }

    public String getTableName()
    {
        return tableName;
    }

    /**
     * Returns the shared static list itself, so any change a caller makes is seen by every later
     * caller.
     */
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
     * Returns null when the name has no indexInfo entry; names must match the upper-case keys
     * exactly.
     */
    public String getIndexType(String indexName)
    {
        String answer = null;
        HashMap tempHash = (HashMap) indexInfo.get(indexName);
        if(tempHash != null)
        {
            answer = (String) tempHash.get("TYPE");
        }
        return answer;
    }

    /**
     * True only for types UNIQUE_INDEX and UNIQUE_KEY: for example CMA_1_UK gives true, while
     * CMA_0_PK (type PRIMARY_KEY), ISEC_CMA_0 and any unknown name give false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String temp = getIndexType(indexName);
        boolean answer;
        if( ("UNIQUE_INDEX".equals(temp)) || ("UNIQUE_KEY".equals(temp)) )
        {
            answer = true;
        }
        else
        {
            answer = false;
        }
        return answer;
    }

    /**
     * Reads from indexes rather than indexInfo, so it returns the column list for ISEC_CMA_0,
     * CMA_0_PK or CMA_1_UK and null for any other name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        String answer = null;
        if(tableInfo != null)
        {
            answer = (String) tableInfo.get("DROP_STMT");
        }
        return answer;
    }

    public String getCreateSql()
    {
        String answer = null;
        if(tableInfo != null)
        {
            answer = (String) tableInfo.get("CREATE_STMT");
        }
        return answer;
    }

    public String getSynonymSql()
    {
        String answer = null;
        if(tableInfo != null)
        {
            answer = (String) tableInfo.get("SYNONYM_STMT");
        }
        return answer;
    }

    /**
     * Like getIndexType, yields null for names absent from indexInfo.
     */
    public String getIndexDropSql(String indexName)
    {
        String answer = null;
        HashMap tempHash = (HashMap) indexInfo.get(indexName);
        if(tempHash != null)
        {
            answer = (String) tempHash.get("DROP_STMT");
        }
        return answer;
    }

    public String getIndexCreateSql(String indexName)
    {
        String answer = null;
        HashMap tempHash = (HashMap) indexInfo.get(indexName);
        if(tempHash != null)
        {
            answer = (String) tempHash.get("CREATE_STMT");
        }
        return answer;
    }


    /** Returns the shared instance of this class, which is used as the
     *  result set processor by the query methods.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Walks the result set to its end, turning each row into an object through processRecord and
     * skipping null results; the perf-log iteration brackets only the reading loop and the array
     * conversion.
     */
    public Object process( AustinContext inCon, ResultSet rs )
        throws AustinException, SQLException
    {
        Object[] answer;
        ArrayList tempAnswer = new ArrayList();
        int count = 0;

        inCon.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
            ++count;
            GenSecCmaCapRoleObjectMap obj =
                    processRecord( inCon, rs );
            if(obj != null)
            {
                tempAnswer.add(obj);
            }
        }
        // Passing _arrayTypeObj makes toArray return an array of that argument's runtime type,
        // which is what lets the query methods cast the Object result to
        // GenSecCmaCapRoleObjectMap[]; an empty result set gives a zero-length array.
        answer = tempAnswer.toArray(_arrayTypeObj);
        inCon.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");

        return answer;
    }

    /**
     * Reads columns by position, so every query using this processor must select company id, role
     * id, object id, object type and cap id in that order.
     */
    public GenSecCmaCapRoleObjectMap processRecord( AustinContext inCon, ResultSet rs )
        throws AustinException, SQLException
    {
        int companyId;
        int roleId;
        int objectId;
        String objectType;
        int capId;

        // 0 COMPANY_ID
        {
            int dbValue = rs.getInt(1);
            // getInt returns 0 for SQL NULL, so wasNull separates a stored 0 from NULL: a NULL
            // company id becomes -1, while a stored 0 stays 0.
            if( (dbValue == 0) && (rs.wasNull()) )
            {
                dbValue = COMPANY_ID_DEFAULT_VALUE;
            }
            companyId = dbValue;
        }
        // 1 ROLE_ID
        {
            int dbValue = rs.getInt(2);
            if( (dbValue == 0) && (rs.wasNull()) )
            {
                dbValue = ROLE_ID_DEFAULT_VALUE;
            }
            roleId = dbValue;
        }
        // 2 OBJECT_ID
        {
            int dbValue = rs.getInt(3);
            if( (dbValue == 0) && (rs.wasNull()) )
            {
                dbValue = OBJECT_ID_DEFAULT_VALUE;
            }
            objectId = dbValue;
        }
        // 3 OBJECT_TYPE
        {
            String dbValue = rs.getString(4);
            // getString returns null for SQL NULL, so no wasNull call is needed here; NULL becomes
            // the empty string.
            if( (dbValue == null) )
            {
                dbValue = OBJECT_TYPE_DEFAULT_VALUE;
            }
            objectType = dbValue;
        }
        // 4 CAP_ID
        {
            int dbValue = rs.getInt(5);
            if( (dbValue == 0) && (rs.wasNull()) )
            {
                dbValue = CAP_ID_DEFAULT_VALUE;
            }
            capId = dbValue;
        }

        return new GenSecCmaCapRoleObjectMap(companyId, roleId, objectId,
            objectType, capId);
    }

    /**
     * Values processRecord substitutes for NULL columns; they are public and non-final, so a
     * change affects every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int ROLE_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_ID_DEFAULT_VALUE = -1;
    public static String OBJECT_TYPE_DEFAULT_VALUE = "";
    public static int CAP_ID_DEFAULT_VALUE = -1;

    /**
     * Runs caller-supplied SQL text; its select list must follow processRecord's column order, or
     * values land in the wrong fields.
     */
    public static GenSecCmaCapRoleObjectMap[] execDynQuery(
         AustinContext inCon, String stmt )
        throws AustinException
    {
        IQuery theQuery = inCon.getDBContext().newQuery(stmt);
        return (GenSecCmaCapRoleObjectMap[]) theQuery.execute( inst());
    }

    /**
     * Binds three ints and the object type but not the cap id; zero affected rows counts as
     * failure.
     */
    public static int insert( AustinContext inCon,
                               GenSecCmaCapRoleObjectMap obj )
        throws AustinException
    {
        int answer = 0;

        String errMsg = "Failed to insert 'GenSecCmaCapRoleObjectMap' object.";

        int[] ints = new int[3];
        ints[0] = obj.getCompanyId();
        ints[1] = obj.getRoleId();
        ints[2] = obj.getObjectId();

        String[] strs;

        strs = new String[1];
        strs[0] = obj.getObjectType();
        answer = inCon.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_INSERT, ints, strs,
            errMsg);

        // executeUpdate already receives errMsg; this check adds a failure for the case where the
        // statement ran but inserted nothing.
        if(answer == 0)
        {
            throw new AustinException( errMsg );
        }

        return answer;
    }

    /**
     * Same as insert, except that it also binds the cap id as the fourth int.
     */
    public static int insertAll( AustinContext inCon,
                                      GenSecCmaCapRoleObjectMap obj )
        throws AustinException
    {

        int answer = 0;

        String errMsg = "Failed to insert 'GenSecCmaCapRoleObjectMap' object using insertAll().";

        int[] ints = new int[4];
        ints[0] = obj.getCompanyId();
        ints[1] = obj.getRoleId();
        ints[2] = obj.getObjectId();
        ints[3] = obj.getCapId();

        String[] strs;

        strs = new String[1];
        strs[0] = obj.getObjectType();
        answer = inCon.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_INSERTALL, ints, strs,
            errMsg);

        if(answer == 0)
        {
            throw new AustinException( errMsg );
        }

        return answer;
    }

    /**
     * Runs the sequence statement with no parameters and requires exactly one returned value; an
     * empty or multi-value result throws.
     */
    public static int getSequence( AustinContext inCon )
        throws AustinException
    {
        String errMsg = 
            "Failed to get sequence for 'GenSecCmaCapRoleObjectMap'";
        IQuery theQuery = inCon.getDBContext().newQuery(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETSEQUENCE, null, null);
        theQuery.setErrMsg(errMsg);

        int[] answer = (int[]) theQuery.execute(Int1DProcessor.inst());

        if(answer.length != 1)
        {
            throw new AustinException(errMsg);
        }

        return answer[0];
    }

    /**
     * Returns every matching row for the company, as a zero-length array when none match.
     */
    public static GenSecCmaCapRoleObjectMap[]
        getByCompany( AustinContext dbCon, int companyId )
            throws AustinException
    {
        GenSecCmaCapRoleObjectMap[] answer;

        int[] ints;
        String[] strs;

        ints = new int[1];
        ints[0] = companyId;

        strs = null;

        {
            String errMsg = "Failed to execute 'getByCompany' on 'GenSecCmaCapRoleObjectMap'.";

            IQuery theQuery = dbCon.getDBContext().newQuery(
                QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYCOMPANY, ints,
                strs);
            theQuery.setErrMsg(errMsg);

            answer = (GenSecCmaCapRoleObjectMap[]) theQuery.execute(
                inst());
        }

        return answer;
    }

    /**
     * Binds company id and object id as ints and object type as a string, with no role id; more
     * than one matching row throws, and no row returns null.
     */
    public static GenSecCmaCapRoleObjectMap
        getByObjectRole( AustinContext inCon, int companyId, String objectType, int objectId )
            throws AustinException
    {
        GenSecCmaCapRoleObjectMap[] answer;
        GenSecCmaCapRoleObjectMap finalAnswer;

        int[] ints;
        String[] strs;

        ints = new int[2];
        ints[0] = companyId;
        ints[1] = objectId;

        strs = new String[1];
        strs[0] = objectType;

        {
            String errMsg = "Failed to execute 'getByObjectRole' on 'GenSecCmaCapRoleObjectMap'.";

            IQuery theQuery = inCon.getDBContext().newQuery(
                QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYOBJECTROLE, ints,
                strs);
            theQuery.setErrMsg(errMsg);

            answer = (GenSecCmaCapRoleObjectMap[]) theQuery.execute(
                inst());
        }

        if(answer.length > 1)
        {
            throw new AustinException("Too many values returned by " +
                "GenSecCmaCapRoleObjectMap.getByObjectRole(...).");
        }

        if(answer.length == 1)
        {
            finalAnswer = answer[0];
        }
        else
        {
            finalAnswer = null;
        }

        return finalAnswer;
    }

    /**
     * Binds company id and object type; unlike getByObjectRole, it returns every match and does
     * not treat several rows as an error.
     */
    public static GenSecCmaCapRoleObjectMap[]
        getByObject( AustinContext inCon, int companyId, String objectType )
            throws AustinException
    {
        GenSecCmaCapRoleObjectMap[] answer;

        int[] ints;
        String[] strs;

        ints = new int[1];
        ints[0] = companyId;

        strs = new String[1];
        strs[0] = objectType;

        {
            String errMsg = "Failed to execute 'getByObject' on 'GenSecCmaCapRoleObjectMap'.";

            IQuery theQuery = inCon.getDBContext().newQuery(
                QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYOBJECT, ints,
                strs);
            theQuery.setErrMsg(errMsg);

            answer = (GenSecCmaCapRoleObjectMap[]) theQuery.execute(
                inst());
        }

        return answer;
    }

    /**
     * Returns the number of rows deleted; zero is returned rather than thrown, unlike in the
     * insert methods.
     */
    public static int
        delByObjectRole( AustinContext inCon, int companyId, String objectType, int objectId )
            throws AustinException
    {
        int answer;

        int[] ints;
        String[] strs;

        ints = new int[2];
        ints[0] = companyId;
        ints[1] = objectId;

        strs = new String[1];
        strs[0] = objectType;

        {
            String errMsg = "Failed to execute 'delByObjectRole' on 'GenSecCmaCapRoleObjectMap'.";

            answer = inCon.getDBContext().executeUpdate(
                QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_DELBYOBJECTROLE, ints,
                strs, errMsg);
        }

        return answer;
    }

    public static int
        delByObject( AustinContext inCon, int companyId, String objectType )
            throws AustinException
    {
        int answer;

        int[] ints;
        String[] strs;

        ints = new int[1];
        ints[0] = companyId;

        strs = new String[1];
        strs[0] = objectType;

        {
            String errMsg = "Failed to execute 'delByObject' on 'GenSecCmaCapRoleObjectMap'.";

            answer = inCon.getDBContext().executeUpdate(
                QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_DELBYOBJECT, ints,
                strs, errMsg);
        }

        return answer;
    }

    /**
     * Binds only the role id as parameter; no company id is passed to the statement.
     */
    public static int
        delByRole( AustinContext inCon, int roleId )
            throws AustinException
    {
        int answer;

        int[] ints;
        String[] strs;

        ints = new int[1];
        ints[0] = roleId;

        strs = null;

        {
            String errMsg = "Failed to execute 'delByRole' on 'GenSecCmaCapRoleObjectMap'.";

            answer = inCon.getDBContext().executeUpdate(
                QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_DELBYROLE, ints,
                strs, errMsg);
        }

        return answer;
    }


    /**
     * Typed template array for toArray in process, set once by the constructor from
     * GenSecCmaCapRoleObjectMap.EMPTY_ARRAY.
     */
    private Object[] _arrayTypeObj;

    private final void initFields()
    {
        _arrayTypeObj = GenSecCmaCapRoleObjectMap.EMPTY_ARRAY;
    }

    public GenSecCmaCapRoleObjectMapTable()
    {
        initFields();
    }

}
