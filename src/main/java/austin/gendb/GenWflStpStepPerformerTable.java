/*
 * Maps rows of table twfl_stp_step_performer to GenWflStpStepPerformer objects, runs the insert,
 * select and delete for them, and holds the table's schema description. A static block fills
 * shared static maps with column descriptions and DROP, CREATE and SYNONYM statement text, and the
 * instance getters read these back. The single instance returned by inst() is handed as the
 * IRsProcessor to query execution: process walks a ResultSet and calls processRecord once per row
 * to build a typed array. insert and delByStepId pass integer parameter arrays to executeUpdate
 * instead.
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

//===========================================================================
/**
 * Table class for 'GenWflStpStepPerformer' in database.
 * 
 */
//===========================================================================


/**
 * ResultSet processor object for table 'GenWflStpStepPerformer'
 */
public class GenWflStpStepPerformerTable
    implements IRsProcessor, IGenDBTable
{

    /**
     * Returns table name.
     */
    public String getTableName()
    {
        // The same literal name appears in the DROP, CREATE and SYNONYM texts built in the static
        // block, so a rename has to change all four places.
        return "twfl_stp_step_performer";
    }

    /**
     * Returns table columns.
     */
    public ArrayList getColumns()
    {
        // Returns the shared static list itself, not a copy, so a caller that changes it changes
        // it for every instance and every later caller.
        return tableColumns;
    }

    /**
     * Returns table indexes.
     */
    public HashMap getIndexes()
    {
        return indexes;
    }

    /**
     * Returns table index list.
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Returns the index type
     * @param indexName index name
     * @return index type 
     */
    public String getIndexType(String indexName)
    {
        // indexInfo maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT keys; the
        // static block adds no entries, so unless other code fills it, this and the two index SQL
        // getters return null for every name.
        HashMap idx = (HashMap)indexInfo.get(indexName);
        return (idx != null) ? (String)idx.get("TYPE") : null;
    }

    /**
     * Returns bolean value wherever the index is unique
     * @param indexName index name
     * @return true if index is unique, otherwise return false. 
     */
    public boolean isIndexUnique(String indexName)
    {
        boolean result = false;
        String idxType = getIndexType(indexName);
        // Only these two type strings count as unique; an unknown index yields a null type, which
        // matches neither and gives false.
        if ("UNIQUE_INDEX".equals(idxType) ||
            "UNIQUE_KEY".equals(idxType))
            result = true;
        return result;    
    }
    
    /**
     * Returns the index columns
     * @param indexName index name
     * @return index columns array list
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // The static block adds nothing to indexes, so this returns null for any name unless other
        // code has added entries.
        return (ArrayList)getIndexes().get(indexName);
    }
    
    /**
     * Returns table DROP script text.
     */
    public String getDropSql()
    {
        // The null check covers the public static field being reassigned to null; a missing key
        // also yields null.
        return (tableInfo != null) ? (String)tableInfo.get("DROP_STMT") : null;
    }

    /**
     * Returns table CREATE script text.
     */
    public String getCreateSql()
    {
        return (tableInfo != null) ? (String)tableInfo.get("CREATE_STMT") : null;
    }

    /**
     * Returns table SYNONYM script text.
     */
    public String getSynonymSql()
    {
        return (tableInfo != null) ? (String)tableInfo.get("SYNONYM_STMT") : null;
    }

    /**
     * Returns the index DROP script text.
     * @param indexName index name for which DROP script returned
     * @return DROP script text
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap idx = (HashMap)indexInfo.get(indexName);
        return (idx != null) ? (String)idx.get("DROP_STMT") : null;
    }

    /**
     * Returns the index CREATE script text.
     * @param indexName index name for which CREATE script returned
     * @return CREATE script text
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap idx = (HashMap)indexInfo.get(indexName);
        return (idx != null) ? (String)idx.get("CREATE_STMT") : null;
    }

    /**
     * Returns Table Processor object
     */
    public static IRsProcessor inst()
    {
        // _inst is created after the static block, so the metadata maps already exist when it is
        // built; every static query method passes this one instance.
        return _inst;
    }

    /**
     * (non-Javadoc)
     * @see austin.db.IRsProcessor#process
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int recCount = 0;
        ArrayList resultArray = new ArrayList();
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
           recCount++;
           GenWflStpStepPerformer obj = processRecord(ctx, rs);
           if (obj != null)
               resultArray.add(obj);
        }
        // The typed empty array makes toArray return a GenWflStpStepPerformer[], which is what
        // lets execDynQuery and getByStepId cast the result; a ResultSet with no rows gives a
        // zero-length array of that type.
        Object[] result = resultArray.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return result;
    }

    /**
     * Reads columns by position, so any query run with this processor must select company, step,
     * role and user ids in that order; it always returns a new object, never null.
     */
    public GenWflStpStepPerformer processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        // each column is read once; wasNull() refers to the column just read
        int cmpId = rs.getInt(1);
        // getInt returns 0 for SQL NULL, so wasNull is needed to tell a stored 0 from NULL: a
        // stored 0 stays 0, while a NULL column becomes -1 with the current default values.
        if (cmpId == 0 && rs.wasNull()) cmpId = CMP_ID_DEFAULT_VALUE;
        int stepId = rs.getInt(2);
        if (stepId == 0 && rs.wasNull()) stepId = STEP_ID_DEFAULT_VALUE;
        int roleId = rs.getInt(3);
        if (roleId == 0 && rs.wasNull()) roleId = ROLE_ID_DEFAULT_VALUE;
        int userId = rs.getInt(4);
        if (userId == 0 && rs.wasNull()) userId = USER_ID_DEFAULT_VALUE;
        GenWflStpStepPerformer obj = new GenWflStpStepPerformer(
            cmpId,
            stepId,
            roleId,
            userId
        );
        return obj;
    }

    /**
     * Executes dynamic query
     */
    public static GenWflStpStepPerformer[] execDynQuery(AustinContext ctx, String query)
       throws AustinException
    {
        // The query text is run exactly as passed, with no bound parameters; only columns matching
        // the order processRecord expects give correct objects.
        return (GenWflStpStepPerformer[])(ctx.getDBContext().newQuery(query).execute(inst()));
    }

    /**
     * Insert
     * 
     * @return number of affected records
     */
    public static int insert(AustinContext ctx,
        GenWflStpStepPerformer obj)
        throws AustinException
    {
        String msg = "Failed to insert 'GenWflStpStepPerformer' object.";
        // The array order (company, step, role, user) has to match the placeholder order of the
        // named insert query.
        int[] paramsVal = new int[4];
        paramsVal[0] = obj.getCmpId();
        paramsVal[1] = obj.getStepId();
        paramsVal[2] = obj.getRoleId();
        paramsVal[3] = obj.getUserId();
        // No string parameters are bound, because all four columns are numeric.
        String[] paramsStr = null;
        int retVal = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STP_STEP_PERFORMER_INSERT,
              paramsVal, paramsStr, msg);
        // Zero affected rows is treated as failure and raised with the same message passed to
        // executeUpdate.
        if (retVal == 0) throw new AustinException(msg);
        return retVal;
    }

    /**
     * Select by stpStepId
     * 
     * @return selected records
     */
    public static GenWflStpStepPerformer[] getByStepId(AustinContext ctx, 
        int stpStepId, 
        int stpCmpId)
        throws AustinException
    {
        int[] paramsVal = new int[2];
        // Step id goes first and company id second, matching the parameter order of the named
        // select query.
        paramsVal[0] = stpStepId;
        paramsVal[1] = stpCmpId;
        String[] paramsStr = null;
        String msg = "Failed to execute 'getByStepId' on 'GenWflStpStepPerformer'.";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STP_STEP_PERFORMER_GETBYSTEPID,
                   paramsVal, paramsStr);
        query.setErrMsg(msg);
        return (GenWflStpStepPerformer[])query.execute(inst());
    }

    /**
     * Delete by stpStepId
     * 
     * @return number of affected records
     */
    public static int delByStepId(AustinContext ctx, 
        int stpStepId, 
        int stpCmpId)
        throws AustinException
    {
        int[] paramsVal = new int[2];
        paramsVal[0] = stpStepId;
        paramsVal[1] = stpCmpId;
        String[] paramsStr = null;
        String msg = "Failed to execute 'delByStepId' on 'GenWflStpStepPerformer'.";
        int affected = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STP_STEP_PERFORMER_DELBYSTEPID,
                   paramsVal, paramsStr, msg);
        // Zero deleted rows is returned as 0 rather than raised, unlike insert.
        return affected;
    }




    /**
     * These defaults are public, static and not final, so changing one changes what processRecord
     * stores for a NULL column for every caller.
     */
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int STEP_ID_DEFAULT_VALUE = -1;
    public static int ROLE_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;

    /**
     * Typed zero-length array used only as the toArray type in process; set by initFields from the
     * constructor.
     */
    private Object[] _arrayTypeObj;

    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;

    static {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        /* vvvvv Table Columns section start vvvvv */
        HashMap column1 = new HashMap();
        // Each column is a map with NAME, TYPE and LENGTH keys; LENGTH holds precision and scale
        // as text, matching number(9,0) in the CREATE text.
        column1.put("NAME", "stp_cmp_id");
        column1.put("TYPE", "number");
        column1.put("LENGTH", "9,0");
        tableColumns.add(column1);
        HashMap column2 = new HashMap();
        column2.put("NAME", "stp_step_id");
        column2.put("TYPE", "number");
        column2.put("LENGTH", "9,0");
        tableColumns.add(column2);
        HashMap column3 = new HashMap();
        column3.put("NAME", "stp_role_id");
        column3.put("TYPE", "number");
        column3.put("LENGTH", "9,0");
        tableColumns.add(column3);
        HashMap column4 = new HashMap();
        column4.put("NAME", "stp_user_id");
        column4.put("TYPE", "number");
        column4.put("LENGTH", "9,0");
        tableColumns.add(column4);
        /* ^^^^^ Table Columns section end ^^^^^ */

        /* vvvvv Table Info section start vvvvv */
        tableInfo.put("DROP_STMT", "\n drop table twfl_stp_step_performer cascade constraints;");
        // The {0} after the closing parenthesis is returned unreplaced by getCreateSql, so any
        // substitution is left to the caller.
        tableInfo.put("CREATE_STMT", "\n create table twfl_stp_step_performer\n" +
                                    " ( \n" +
                                    "     stp_cmp_id                    number(9,0),\n" +
                                    "     stp_step_id                   number(9,0),\n" +
                                    "     stp_role_id                   number(9,0),\n" +
                                    "     stp_user_id                   number(9,0)\n" +
                                    " ) {0}\n" +
                                    " ;\n ");
        // One string holds two statements: it drops synonym stp and then creates it again for this
        // table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym stp;\n create synonym stp for twfl_stp_step_performer;\n \n ");

        /* ^^^^^ Table Info section end ^^^^^ */

    }

    private static GenWflStpStepPerformerTable _inst = new GenWflStpStepPerformerTable();

    /**
     * Constructor
     */
    public GenWflStpStepPerformerTable()
    {
        // Runs for _inst and for any other instance, so each one gets its own array type token.
        initFields();
    }

    private final void initFields()
    {
        _arrayTypeObj = GenWflStpStepPerformer.EMPTY_ARRAY;
    }

    private static Logger logger = Logger.getLogger(GenWflStpStepPerformerTable.class.getName());

}
