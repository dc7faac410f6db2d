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

public class GenCtgEprEntryProcessorRunTable implements IRsProcessor, IGenDBTable
{
//---------------------------------------------------------------------
//  L O G
//---------------------------------------------------------------------
    private static Logger logger = Logger.getLogger(GenCtgEprEntryProcessorRunTable.class.getName());

//---------------------------------------------------------------------
//  S T A T I C S
//---------------------------------------------------------------------
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;

    /**
     * Created during class initialization, before the static block runs; its constructor uses only
     * the row class's empty array, so that order causes no problem.
     */
    private static GenCtgEprEntryProcessorRunTable _inst = new GenCtgEprEntryProcessorRunTable();

    /**
     * These defaults are set in the static block below and are what processRecord uses for NULL
     * columns; being public and not final, any change made to them affects every later read.
     */
    public static int RUN_ID_DEFAULT_VALUE;
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int USER_ID_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static int ENTRY_CNT_DEFAULT_VALUE;
    public static java.util.Date START_TIME_DEFAULT_VALUE;
    public static java.util.Date COMPLETION_TIME_DEFAULT_VALUE;
    public static String DIGEST_DEFAULT_VALUE;
    public static char STATUS_DEFAULT_VALUE;
    public static String CONTAINER_TYPE_DEFAULT_VALUE;
    public static int CONTAINER_ID_DEFAULT_VALUE;

//---------------------------------------------------------------------
//  M E M B E R S
//---------------------------------------------------------------------
    private Object[] _arrayTypeObj;

//---------------------------------------------------------------------
//  I M P L E M E N T E D    M E T H O D S
//---------------------------------------------------------------------

    public String getTableName()
    {
        return "tctg_epr_entry_processor_run";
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
     * Returns null for an unknown index name, and isIndexUnique then reports false.
     */
    public String getIndexType(String name)
    {
        HashMap o = (HashMap) indexInfo.get(name);
        if(o != null) {
            return (String)o.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String name)
    {
        String indexType = getIndexType(name);
        boolean isUnique = false;
        // Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; both indexes set up below
        // are NON_UNIQUE_INDEX.
        if("UNIQUE_INDEX".equals(indexType) ||
           "UNIQUE_KEY".equals(indexType))
            isUnique = true;
        return isUnique;
    }

    public ArrayList getIndexColumns(String name)
    {
        // Returns null for an unknown index name; the list holds column names in upper case, in
        // index order.
        return (ArrayList) getIndexes().get(name);
    }

    public String getDropSql()
    {
        if(tableInfo != null)
            return (String) tableInfo.get("DROP_STMT");
        return null;
    }

    public String getCreateSql()
    {
        if(tableInfo != null)
            return (String) tableInfo.get("CREATE_STMT");
        return null;
    }

    public String getSynonymSql()
    {
        if(tableInfo != null)
            return (String) tableInfo.get("SYNONYM_STMT");
        return null;
    }

    public String getIndexDropSql(String name)
    {
        HashMap o = (HashMap) indexInfo.get(name);
        if(o != null) {
            return (String)o.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String name)
    {
        HashMap o = (HashMap) indexInfo.get(name);
        if(o != null) {
            return (String)o.get("CREATE_STMT");
        }
        return null;
    }

//---------------------------------------------------------------------
//  S T A T I C    M E T H O D S
//---------------------------------------------------------------------
    /**
    *    Utility method to return the shared instance of this class.
    *
    *    @return The shared instance
    */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
    *    Reads all rows of the result set into an array of
    *    GenCtgEprEntryProcessorRun objects.
    */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        // Rows for which processRecord returns null are skipped, so the array can be shorter than
        // numRows; no rows gives an empty array, not null.
        ArrayList al = new ArrayList();
        int numRows = 0;
        ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while(rs.next()) {
            numRows++;
            GenCtgEprEntryProcessorRun o = processRecord(ctx, rs);
            if(o != null) {
                al.add(o);
            }
        }

        // Passing the typed empty array makes toArray return a GenCtgEprEntryProcessorRun[], which
        // is what lets execDynQuery and getByUserIdType cast the result; with a plain Object[]
        // those casts would fail.
        Object[] retArray = al.toArray(_arrayTypeObj);

        // This closes the iteration opened above only on normal return; an SQLException from
        // rs.next or processRecord leaves it open.
        ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return retArray;
    }

    /**
    *    Builds one GenCtgEprEntryProcessorRun from the current row,
    *    using the default values for NULL columns.
    */
    public GenCtgEprEntryProcessorRun processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        GenCtgEprEntryProcessorRun retObj = null;
            // Columns are read by position 1 to 11, so the query's select list must keep the order
            // run id, company id, user id, type, entry count, start time, completion time, digest,
            // status, container type, container id.
            int _tmp_ctg_epr_run_id = rs.getInt(1);
            // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0; a
            // stored 0 stays 0, and only a NULL becomes RUN_ID_DEFAULT_VALUE (-1).
            int ctg_epr_run_id = (_tmp_ctg_epr_run_id == 0) ? (rs.wasNull() ? RUN_ID_DEFAULT_VALUE : _tmp_ctg_epr_run_id) : _tmp_ctg_epr_run_id;

            int _tmp_ctg_epr_company_id = rs.getInt(2);
            int ctg_epr_company_id = (_tmp_ctg_epr_company_id == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : _tmp_ctg_epr_company_id) : _tmp_ctg_epr_company_id;

            int _tmp_ctg_epr_user_id = rs.getInt(3);
            int ctg_epr_user_id = (_tmp_ctg_epr_user_id == 0) ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : _tmp_ctg_epr_user_id) : _tmp_ctg_epr_user_id;

            String _tmp_ctg_epr_type = rs.getString(4);
            String ctg_epr_type = (_tmp_ctg_epr_type == null) ? TYPE_DEFAULT_VALUE : _tmp_ctg_epr_type;

            int _tmp_ctg_epr_entry_cnt = rs.getInt(5);
            int ctg_epr_entry_cnt = (_tmp_ctg_epr_entry_cnt == 0) ? (rs.wasNull() ? ENTRY_CNT_DEFAULT_VALUE : _tmp_ctg_epr_entry_cnt) : _tmp_ctg_epr_entry_cnt;

            String _tmp_ctg_epr_start_time = rs.getString(6);
            // Dates are read as strings and parsed by the date context rather than through
            // getDate, so their text format must match what dateFromDB expects; NULL gives a null
            // Date.
            java.util.Date ctg_epr_start_time = (_tmp_ctg_epr_start_time == null) ? START_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(_tmp_ctg_epr_start_time + "");

            String _tmp_ctg_epr_completion_time = rs.getString(7);
            java.util.Date ctg_epr_completion_time = (_tmp_ctg_epr_completion_time == null) ? COMPLETION_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(_tmp_ctg_epr_completion_time + "");

            String _tmp_ctg_epr_digest = rs.getString(8);
            String ctg_epr_digest = (_tmp_ctg_epr_digest == null) ? DIGEST_DEFAULT_VALUE : _tmp_ctg_epr_digest;

            String _tmp_ctg_epr_status = rs.getString(9);
            // Only the first character of the status column is kept; an empty string here would
            // make charAt(0) throw, and NULL falls back to STATUS_DEFAULT_VALUE, the char with
            // code 0.
            char ctg_epr_status = (_tmp_ctg_epr_status == null) ? STATUS_DEFAULT_VALUE : _tmp_ctg_epr_status.charAt(0);

            String _tmp_ctg_epr_container_type = rs.getString(10);
            String ctg_epr_container_type = (_tmp_ctg_epr_container_type == null) ? CONTAINER_TYPE_DEFAULT_VALUE : _tmp_ctg_epr_container_type;

            int _tmp_ctg_epr_container_id = rs.getInt(11);
            int ctg_epr_container_id = (_tmp_ctg_epr_container_id == 0) ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : _tmp_ctg_epr_container_id) : _tmp_ctg_epr_container_id;

        retObj = new GenCtgEprEntryProcessorRun(
            ctg_epr_run_id,
            ctg_epr_company_id,
            ctg_epr_user_id,
            ctg_epr_type,
            ctg_epr_entry_cnt,
            ctg_epr_start_time,
            ctg_epr_completion_time,
            ctg_epr_digest,
            ctg_epr_status,
            ctg_epr_container_type,
            ctg_epr_container_id
        );

        return retObj;
    }

/** UBER_METHOD
*    Utility method to execute a query and return an array of
*    objects of class GenCtgEprEntryProcessorRun.
*
*    @param ctx The AustinContext
*    @param sql The dynamic SQL
*    @return Array of GenCtgEprEntryProcessorRun objects
*    @exception AustinException
*/
public static GenCtgEprEntryProcessorRun[] execDynQuery(AustinContext ctx, String sql) throws AustinException
{
    IQuery query = ctx.getDBContext().newQuery(sql);
    return (GenCtgEprEntryProcessorRun[])query.execute(inst());
}

/** INSERT_METHOD
*    Generated insert() method for database table
*    tctg_epr_entry_processor_run. This method is mapped
*    to the insert query identified by QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_INSERT
*    identifier.
*
*    @param ctx The AustinContext
*    @param el The GenCtgEprEntryProcessorRun element to insert
*    @return Number of inserted rows
*    @exception AustinException
*/
public static int insert(AustinContext ctx, GenCtgEprEntryProcessorRun el)
    throws AustinException
{
    String errMsg = "Failed to insert 'GenCtgEprEntryProcessorRun' object.";
    // The run id is not bound here, unlike insertAll, so the INSERT query must supply it itself;
    // the order of both arrays must match the parameter order in the query text.
    int[] i_params = {
                    el.getCompanyId()
                    ,el.getUserId()
                    ,el.getEntryCnt()
                    ,el.getContainerId()
            };
    String[] s_params = {
                  el.getType()
                  ,ctx.getDateContext().formatJava4DBDateTime(el.getStartTime())
                  ,ctx.getDateContext().formatJava4DBDateTime(el.getCompletionTime())
                  ,el.getDigest()
                  ,el.getStatus() + ""
                  ,el.getContainerType()
            };
        int rowNum = 0;
    // Zero affected rows is treated as failure and raised as AustinException, so callers never see
    // a 0 return.
    rowNum = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_INSERT, i_params, s_params, errMsg);
    if(rowNum == 0) {
        throw new AustinException(errMsg);
    }
    return rowNum;
}

/** INSERTALL_METHOD
*    Generated insertall() method for database table
*    tctg_epr_entry_processor_run. This method is mapped
*    to the insertall query identified by QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_INSERTALL
*    identifier. Unlike insert(), the run id is bound as well.
*
*    @param ctx The AustinContext
*    @param el The GenCtgEprEntryProcessorRun element to insertall
*    @return Number of inserted rows
*    @exception AustinException
*/
public static int insertAll(AustinContext ctx, GenCtgEprEntryProcessorRun el)
    throws AustinException
{
    String errMsg = "Failed to insert 'GenCtgEprEntryProcessorRun' object using insertAll().";
    // Same as insert but with the run id first in the integer parameters, for callers that already
    // hold an id, for example one taken from getSequence.
    int[] i_params = {
                    el.getRunId()
                    ,el.getCompanyId()
                    ,el.getUserId()
                    ,el.getEntryCnt()
                    ,el.getContainerId()
            };
    String[] s_params = {
                  el.getType()
                  ,ctx.getDateContext().formatJava4DBDateTime(el.getStartTime())
                  ,ctx.getDateContext().formatJava4DBDateTime(el.getCompletionTime())
                  ,el.getDigest()
                  ,el.getStatus() + ""
                  ,el.getContainerType()
            };
        int rowNum = 0;
    rowNum = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_INSERTALL, i_params, s_params, errMsg);
    if(rowNum == 0) {
        throw new AustinException(errMsg);
    }
    return rowNum;
}


/** GET_SEQUENCE_METHOD
*    Utility method to return the next GenCtgEprEntryProcessorRun
*    sequence id from the database.
*
*    @param ctx The Austin Context.
*    @return int
*    @exception AustinException
*/
public static int getSequence(AustinContext ctx) throws AustinException
{
        String errMsg = "Failed to get sequence for 'GenCtgEprEntryProcessorRun'";
        IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_GETSEQUENCE, null, null);
        query.setErrMsg(errMsg);
        int[] i_seq = (int[])query.execute(Int1DProcessor.inst());
    // The sequence query must yield exactly one value; none or several is an error rather than
    // picking the first.
    if(i_seq.length != 1) {
                throw new AustinException(errMsg);
    }
    return i_seq[0];
}

/** DEL_BY_GETBYUSERIDTYPE_METHOD
*    Utility method to return GenCtgEprEntryProcessorRun[]
*    objects that match the given:
*        * epr_company_id
*        * epr_user_id
*        * epr_type
*    values.
*
*    @param ctx The Austin Context.
*    @param epr_company_id
*    @param epr_user_id
*    @param epr_type

    @return GenCtgEprEntryProcessorRun[]
*    @exception AustinException
*/
public static GenCtgEprEntryProcessorRun[] getByUserIdType(AustinContext ctx, 
        int epr_company_id, 
        int epr_user_id, 
        String epr_type
)
throws AustinException
{
    // Integer and string parameters are bound as separate arrays, so the query must expect company
    // id then user id, then the type.
    int[] i_params = {
                        epr_company_id
                        ,epr_user_id
                }; 
    String[] s_params = {
                        epr_type
                }; 
    String errMsg = "Failed to execute 'getByUserIdType' on 'GenCtgEprEntryProcessorRun'.";
    IQuery query = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_GETBYUSERIDTYPE, i_params, s_params);
    query.setErrMsg(errMsg);
    return (GenCtgEprEntryProcessorRun[])query.execute(inst());
}


/** UPDATE_BY_EPR_METHOD
*    Utility method to update the completion time, digest and
*    status of a GenCtgEprEntryProcessorRun object, identified by:
*        * epr_company_id
*        * epr_run_id
*
*    @param ctx The Austin Context.
*    @param objToUpd The object holding the key and the new values

    @return int
*    @exception AustinException
*/
public static int updOnCompletionInfo(AustinContext ctx, GenCtgEprEntryProcessorRun objToUpd
)
throws AustinException
{
    // The key is company id and run id; only completion time, digest and status are written, and
    // other fields of objToUpd are ignored.
    int[] i_params = {
                        objToUpd.getCompanyId()
                        ,objToUpd.getRunId()
                }; 
    String[] s_params = {
                        ctx.getDateContext().formatJava4DBDateTime(objToUpd.getCompletionTime())
                        ,objToUpd.getDigest()
                        ,objToUpd.getStatus() + ""
                }; 
    String errMsg = "Failed to execute 'updOnCompletionInfo' on 'GenCtgEprEntryProcessorRun'.";
    int result = 0;
    result = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_UPDONCOMPLETIONINFO, i_params, s_params, errMsg); 
    // An update that matches no row is an error here, so a run must exist before its completion
    // info is saved.
    if(result == 0) {
        throw new AustinException(errMsg);
    } 
    return result;
}


/** DEL_BY_DELBYID_METHOD
*    Utility method to delete GenCtgEprEntryProcessorRun
*    objects that match the given:
*        * epr_company_id
*        * epr_run_id
*    values.
*
*    @param ctx The Austin Context.
*    @param epr_company_id
*    @param epr_run_id

    @return int
*    @exception AustinException
*/
public static int delById(AustinContext ctx, 
        int epr_company_id, 
        int epr_run_id
)
throws AustinException
{
    int[] i_params = {
                        epr_company_id
                        ,epr_run_id
                }; 
    String[] s_params = null; 
    String errMsg = "Failed to execute 'delById' on 'GenCtgEprEntryProcessorRun'.";
    // Unlike the insert and update methods, a delete matching no rows returns 0 without throwing.
    return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_DELBYID, i_params, s_params, errMsg);
}


/** DEL_BY_DELBYCONTAINERIDTYPE_METHOD
*    Utility method to delete GenCtgEprEntryProcessorRun
*    objects that match the given:
*        * epr_company_id
*        * epr_container_id
*        * epr_container_type
*    values.
*
*    @param ctx The Austin Context.
*    @param epr_company_id
*    @param epr_container_type
*    @param epr_container_id

    @return int
*    @exception AustinException
*/
public static int delByContainerIdType(AustinContext ctx, 
        int epr_company_id, 
        String epr_container_type, 
        int epr_container_id
)
throws AustinException
{
    int[] i_params = {
                        epr_company_id
                        ,epr_container_id
                }; 
    String[] s_params = {
                        epr_container_type
                }; 
    String errMsg = "Failed to execute 'delByContainerIdType' on 'GenCtgEprEntryProcessorRun'.";
    // Container id is bound among the integers and container type among the strings, whatever the
    // order of the method's arguments.
    return ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_DELBYCONTAINERIDTYPE, i_params, s_params, errMsg);
}


//---------------------------------------------------------------------
//  S T A T I C    I N I T I A L I Z E R
//---------------------------------------------------------------------
    static
    {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

    // -- EPR_RUN_ID --
        HashMap col_ctg_epr_run_id = new HashMap();
        col_ctg_epr_run_id.put("NAME", "epr_run_id");
        col_ctg_epr_run_id.put("TYPE", "number");
        col_ctg_epr_run_id.put("LENGTH", "9, 0");
        tableColumns.add(col_ctg_epr_run_id);

    // -- EPR_COMPANY_ID --
        HashMap col_ctg_epr_company_id = new HashMap();
        col_ctg_epr_company_id.put("NAME", "epr_company_id");
        col_ctg_epr_company_id.put("TYPE", "number");
        // The empty LENGTH matches the unbounded number column in the create statement.
        col_ctg_epr_company_id.put("LENGTH", "");
        tableColumns.add(col_ctg_epr_company_id);

    // -- EPR_USER_ID --
        HashMap col_ctg_epr_user_id = new HashMap();
        col_ctg_epr_user_id.put("NAME", "epr_user_id");
        col_ctg_epr_user_id.put("TYPE", "number");
        col_ctg_epr_user_id.put("LENGTH", "9, 0");
        tableColumns.add(col_ctg_epr_user_id);

    // -- EPR_TYPE --
        HashMap col_ctg_epr_type = new HashMap();
        col_ctg_epr_type.put("NAME", "epr_type");
        col_ctg_epr_type.put("TYPE", "varchar2");
        col_ctg_epr_type.put("LENGTH", "128");
        tableColumns.add(col_ctg_epr_type);

    // -- EPR_ENTRY_CNT --
        HashMap col_ctg_epr_entry_cnt = new HashMap();
        col_ctg_epr_entry_cnt.put("NAME", "epr_entry_cnt");
        col_ctg_epr_entry_cnt.put("TYPE", "number");
        col_ctg_epr_entry_cnt.put("LENGTH", "9, 0");
        tableColumns.add(col_ctg_epr_entry_cnt);

    // -- EPR_START_TIME --
        HashMap col_ctg_epr_start_time = new HashMap();
        col_ctg_epr_start_time.put("NAME", "epr_start_time");
        col_ctg_epr_start_time.put("TYPE", "date");
        col_ctg_epr_start_time.put("LENGTH", "");
        tableColumns.add(col_ctg_epr_start_time);

    // -- EPR_COMPLETION_TIME --
        HashMap col_ctg_epr_completion_time = new HashMap();
        col_ctg_epr_completion_time.put("NAME", "epr_completion_time");
        col_ctg_epr_completion_time.put("TYPE", "date");
        col_ctg_epr_completion_time.put("LENGTH", "");
        tableColumns.add(col_ctg_epr_completion_time);

    // -- EPR_DIGEST --
        HashMap col_ctg_epr_digest = new HashMap();
        col_ctg_epr_digest.put("NAME", "epr_digest");
        col_ctg_epr_digest.put("TYPE", "varchar2");
        col_ctg_epr_digest.put("LENGTH", "3000");
        tableColumns.add(col_ctg_epr_digest);

    // -- EPR_STATUS --
        HashMap col_ctg_epr_status = new HashMap();
        col_ctg_epr_status.put("NAME", "epr_status");
        col_ctg_epr_status.put("TYPE", "char");
        col_ctg_epr_status.put("LENGTH", "");
        tableColumns.add(col_ctg_epr_status);

    // -- EPR_CONTAINER_TYPE --
        HashMap col_ctg_epr_container_type = new HashMap();
        col_ctg_epr_container_type.put("NAME", "epr_container_type");
        col_ctg_epr_container_type.put("TYPE", "varchar2");
        col_ctg_epr_container_type.put("LENGTH", "128");
        tableColumns.add(col_ctg_epr_container_type);

    // -- EPR_CONTAINER_ID --
        HashMap col_ctg_epr_container_id = new HashMap();
        col_ctg_epr_container_id.put("NAME", "epr_container_id");
        col_ctg_epr_container_id.put("TYPE", "number");
        col_ctg_epr_container_id.put("LENGTH", "9, 0");
        tableColumns.add(col_ctg_epr_container_id);

        tableInfo.put("DROP_STMT", "\n drop table tctg_epr_entry_processor_run cascade constraints;");
        // The {0} placeholder is left in the statement, to be filled in with a storage clause or
        // an empty string before it is run.
        tableInfo.put("CREATE_STMT", "\n create table tctg_epr_entry_processor_run\n ( \n     epr_run_id                    number(9, 0),\n     epr_company_id                number,\n     epr_user_id                   number(9, 0),\n     epr_type                      varchar2(128),\n     epr_entry_cnt                 number(9, 0),\n     epr_start_time                date,\n     epr_completion_time           date,\n     epr_digest                    varchar2(3000),\n     epr_status                    char,\n     epr_container_type            varchar2(128),\n     epr_container_id              number(9, 0)\n ) {0}\n ;\n ");
        // The synonym script drops before it creates, so on a first install the drop step fails
        // when no synonym exists yet.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym epr;\n create synonym epr for tctg_epr_entry_processor_run;\n \n ");

    // -- INDEX ICTG_EPR_0 --
        ArrayList index_ictg_epr_0List = new ArrayList();
        HashMap index_ictg_epr_0 = new HashMap();
        index_ictg_epr_0List.add("EPR_USER_ID");
        index_ictg_epr_0List.add("EPR_TYPE");
        // Column order follows the create statement for this index, user id first, which is not
        // the table's column order.
        index_ictg_epr_0List.add("EPR_COMPANY_ID");
        indexes.put("ICTG_EPR_0", index_ictg_epr_0List);
        indexList.add("ICTG_EPR_0");
        index_ictg_epr_0.put("TYPE", "NON_UNIQUE_INDEX");
        index_ictg_epr_0.put("DROP_STMT", "drop index ictg_epr_0;");
        index_ictg_epr_0.put("CREATE_STMT", "create index ictg_epr_0 on tctg_epr_entry_processor_run (\n         epr_user_id,\n         epr_type,\n         epr_company_id\n )\n {0};");
        indexInfo.put("ICTG_EPR_0", index_ictg_epr_0);

    // -- INDEX ICTG_EPR_1 --
        ArrayList index_ictg_epr_1List = new ArrayList();
        HashMap index_ictg_epr_1 = new HashMap();
        index_ictg_epr_1List.add("EPR_RUN_ID");
        indexes.put("ICTG_EPR_1", index_ictg_epr_1List);
        indexList.add("ICTG_EPR_1");
        index_ictg_epr_1.put("TYPE", "NON_UNIQUE_INDEX");
        index_ictg_epr_1.put("DROP_STMT", "drop index ictg_epr_1;");
        index_ictg_epr_1.put("CREATE_STMT", "create index ictg_epr_1 on tctg_epr_entry_processor_run (\n         epr_run_id\n )\n {0};");
        indexInfo.put("ICTG_EPR_1", index_ictg_epr_1);

    // -- Default column values --
    // -- DEFAULT VALUE : CTG_EPR.RUN_ID --
    RUN_ID_DEFAULT_VALUE = -1;
    // -- DEFAULT VALUE : CTG_EPR.COMPANY_ID --
    COMPANY_ID_DEFAULT_VALUE = -1;
    // -- DEFAULT VALUE : CTG_EPR.USER_ID --
    USER_ID_DEFAULT_VALUE = -1;
    // -- DEFAULT VALUE : CTG_EPR.TYPE --
    TYPE_DEFAULT_VALUE = "";
    // -- DEFAULT VALUE : CTG_EPR.ENTRY_CNT --
    ENTRY_CNT_DEFAULT_VALUE = -1;
    // -- DEFAULT VALUE : CTG_EPR.START_TIME --
    START_TIME_DEFAULT_VALUE = null;
    // -- DEFAULT VALUE : CTG_EPR.COMPLETION_TIME --
    COMPLETION_TIME_DEFAULT_VALUE = null;
    // -- DEFAULT VALUE : CTG_EPR.DIGEST --
    DIGEST_DEFAULT_VALUE = "";
    // -- DEFAULT VALUE : CTG_EPR.STATUS --
    STATUS_DEFAULT_VALUE = 0;
    // -- DEFAULT VALUE : CTG_EPR.CONTAINER_TYPE --
    CONTAINER_TYPE_DEFAULT_VALUE = "";
    // -- DEFAULT VALUE : CTG_EPR.CONTAINER_ID --
    CONTAINER_ID_DEFAULT_VALUE = -1;
    }

    private final void init()
    {
        _arrayTypeObj = GenCtgEprEntryProcessorRun.EMPTY_ARRAY;
    }

    public GenCtgEprEntryProcessorRunTable()
    {
        init();
    }

}
