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

/**
 * Table of <b>tsch_sch_schedule</b> holding properties.
 **/
public class GenSchSchScheduleTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger;

    public String getTableName()
    {
        return "tsch_sch_schedule";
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
     * Returns null for an index name absent from indexInfo. Names are stored in upper case, such
     * as ISCH_SCH_0.
     */
    public String getIndexType(String indexName)
    {
        HashMap props = null;
        String indexType = null;

        if ((props = (HashMap)indexInfo.get(indexName)) != null)
            indexType = (String)props.get("TYPE");

        return indexType;
    }

    public boolean isIndexUnique(String indexName)
    {

        boolean isUnique = false;
        String indexType = getIndexType(indexName);

        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown name or a missing type
        // gives false.
        if ("UNIQUE_INDEX".equals(indexType) ||
            "UNIQUE_KEY".equals(indexType) )
            isUnique = true;

        return isUnique;
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an unknown index name.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        String dropStmt = null;

        // tableInfo is filled in the static block, so the null check matters only if the public
        // field is reassigned.
        if (tableInfo != null)
            dropStmt = (String)tableInfo.get("DROP_STMT");

        return dropStmt;
    }

    public String getCreateSql()
    {
        String crtStmt = null;

        if (tableInfo != null)
            crtStmt = (String)tableInfo.get("CREATE_STMT");

        return crtStmt;
    }

    public String getSynonymSql()
    {
        String  synStmt = null;

        if (tableInfo != null)
            synStmt = (String)tableInfo.get("SYNONYM_STMT");

        return synStmt;
    }

    public String getIndexDropSql(String indexName)
    {
        String dropStmt = null;
        HashMap props = null;

        if ((props = (HashMap)indexInfo.get(indexName)) != null)
            dropStmt = (String)props.get("DROP_STMT");

        return dropStmt;
    }

    public String getIndexCreateSql(String indexName)
    {
        String  crtStmt = null;
        HashMap props = null;

        if ((props = (HashMap)indexInfo.get(indexName)) != null)
            crtStmt = (String)props.get("CREATE_STMT");

        return crtStmt;
    }

    /**
     * Returns the shared instance built during class initialization.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Process the result set that was obtained as the result of a select
     * statement.
     *
     * @param context Current austin context.
     * @param rs      Result set to process.
     * @return        The Object[] whose component type is the expected
     *                result type (class GenSchSchSchedule).
     *
     * @exception AustinException on austin framework error.
     * @exception SQLException on jdbc exception.
     **/
    public Object process(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList resultList = new ArrayList();
        int cntr = 0;

        // The begin and end calls use the same label and must stay paired. If rs.next or
        // processRecord throws, endIteration is not reached.
        context.getPerfLog().beginIteration(
            "AbstractRsProcessor::ReadingResultSet");

        while (rs.next()) {
            ++cntr;
            GenSchSchSchedule  iterationVar = processRecord(context, rs);
            if (iterationVar != null)
                resultList.add(iterationVar);
        }

        // toArray with the empty typed array makes the result a GenSchSchSchedule[], so callers
        // can cast the Object returned from query.execute. Rows for which processRecord returns
        // null are dropped, so the array can be shorter than the number of rows read.
        Object[] resultArr = resultList.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration(
            "AbstractRsProcessor::ReadingResultSet");

        return resultArr;
    }

    /**
     * Extracts a record from the resultset and creates the result object.
     * If null is returned, the record will not be included into the resulting
     * array.
     *
     * @param context Current austin context.
     * @param rs Result set to process.
     * @return A processed GenSchSchSchedule result object.
     *
     * @exception AustinException on any austin error.
     * @exception SQLException on any SQL problem.
     **/
    public GenSchSchSchedule processRecord(AustinContext context, ResultSet rs)
        throws AustinException, SQLException
    {
        boolean isNull;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL id
        // becomes -1, while a stored 0 stays 0. The same pattern is used for columns 5, 7 and 8.
        int scheduleId                     = rs.getInt(1);
        if ((isNull = (scheduleId == 0)) && (isNull = rs.wasNull()))
            scheduleId = SCHEDULE_ID_DEFAULT_VALUE;

        String nextRunningTimeDB           = rs.getString(2);
        // A NULL date column gives NEXT_RUNNING_TIME_DEFAULT_VALUE, which is null, so the result
        // object can hold a null date. A non-null text is parsed by the date context.
        Date nextRunningTime               = nextRunningTimeDB != null ?
                                             context.getDateContext().dateFromDB(nextRunningTimeDB + "") :
                                             NEXT_RUNNING_TIME_DEFAULT_VALUE;

        String description                 = rs.getString(3);
                                             if (description == null)
                                                 description=DESCRIPTION_DEFAULT_VALUE;

        String schType                     = rs.getString(4);
                                             if (schType == null)
                                                 schType=SCH_TYPE_DEFAULT_VALUE;

        int jobId                          = rs.getInt(5);
        if ((isNull = (jobId == 0)) && (isNull = rs.wasNull()))
            jobId = JOB_ID_DEFAULT_VALUE;

        String timeInfoDB                  = rs.getString(6);
        Date timeInfo                      = timeInfoDB != null ?
                                             context.getDateContext().dateFromDB(timeInfoDB + "") :
                                             TIME_INFO_DEFAULT_VALUE;

        int companyId                      = rs.getInt(7);
        if ((isNull = (companyId == 0)) && (isNull = rs.wasNull()))
            companyId = COMPANY_ID_DEFAULT_VALUE;

        int userId                         = rs.getInt(8);
        if ((isNull = (userId == 0)) && (isNull = rs.wasNull()))
            userId = USER_ID_DEFAULT_VALUE;

        String enabledDB                   = rs.getString(9);
        // Only the first character of the column text is kept. A NULL column gives
        // ENABLED_DEFAULT_VALUE, which is (char)0.
        char enabled                       = enabledDB != null ?
                                             enabledDB.charAt(0) :
                                             ENABLED_DEFAULT_VALUE;

        // The argument order must match the column order in the select: schedule id, next running
        // time, description, type, job id, time info, company id, user id, enabled.
        return new GenSchSchSchedule(
           scheduleId,
           nextRunningTime,
           description,
           schType,
           jobId,
           timeInfo,
           companyId,
           userId,
           enabled);
    }

    /**
     * Runs a dynamic SQL statement returning the array of GenSchSchSchedule
     * objects.
     *
     * @param context Current austin context.
     * @param stmt    Dynamic sql statement to execute.
     * @return        The array of GenSchSchSchedule objects.
     *
     * @exception     AustinException on austin framework error.
     **/
    public static GenSchSchSchedule[] execDynQuery(AustinContext context,
                                                   String stmt)
        throws AustinException
    {
        // The statement text is run as given, with no parameters bound.
        IQuery query = context.getDBContext().newQuery(stmt);
        return (GenSchSchSchedule[])query.execute(inst());
    }

    /**
     * Insert the GenSchSchSchedule object in to the database.
     *
     * @param context Current austin context.
     * @param obj     Object to insert.
     * @return        The number of records affected by operation.
     *
     * @exception     AustinException on framework error.
     **/
    public static int insert(AustinContext context, GenSchSchSchedule obj)
        throws AustinException
    {
        String errMsg              = "Failed to insert 'GenSchSchSchedule' " +
                                     "object.";

        // Unlike insertAll, no schedule id is sent, so the inserted row gets its id from the
        // INSERT query. Both arrays are positional and must match the placeholders of that query.
        int intParams[]            = new int[] {obj.getJobId(),
                                                obj.getCompanyId(),
                                                obj.getUserId()};

        String strParams[]         = new String[] {context.getDateContext().
                                                   formatJava4DBDateTime(obj.
                                                       getNextRunningTime()),
                                                   obj.getDescription(),
                                                   obj.getSchType(),
                                                   context.getDateContext().
                                                   formatJava4DBDateTime(obj.
                                                       getTimeInfo()),
                                                   String.valueOf(obj.
                                                       getEnabled())};

        int insCount               = 0;

        insCount = context.getDBContext().
            executeUpdate(
                QueryXML.GEN_SCH_SCH_SCHEDULE_INSERT, intParams, strParams,
            errMsg);

        // Zero affected rows is treated as a failure and thrown instead of returned, so a
        // successful call always returns at least 1.
        if (insCount == 0)
            throw new AustinException(errMsg);

        return insCount;
    }

    /**
     * Insert the GenSchSchSchedule object in to the database using insertall.
     *
     * @param context Current austin context.
     * @param obj     Object to insert.
     * @return        The number of records affected by operation.
     *
     * @exception     AustinException on framework error.
     **/
    public static int insertAll(AustinContext context, GenSchSchSchedule obj)
        throws AustinException
    {
        String errMsg              = "Failed to insert 'GenSchSchSchedule' " +
                                     "object using insertAll().";

        // The schedule id leads the int parameters here, so the caller supplies the id, for
        // example one taken from getSequence.
        int intParams[]            = new int[] {obj.getScheduleId(),
                                                obj.getJobId(),
                                                obj.getCompanyId(),
                                                obj.getUserId()};

        String strParams[]         = new String[] {context.getDateContext().
                                                   formatJava4DBDateTime(obj.
                                                       getNextRunningTime()),
                                                   obj.getDescription(),
                                                   obj.getSchType(),
                                                   context.getDateContext().
                                                   formatJava4DBDateTime(obj.
                                                       getTimeInfo()),
                                                   String.valueOf(obj.
                                                       getEnabled())};

        int insCount               = 0;

        insCount = context.getDBContext().
            executeUpdate(
                QueryXML.GEN_SCH_SCH_SCHEDULE_INSERTALL, intParams, strParams,
            errMsg);

        if (insCount == 0)
            throw new AustinException(errMsg);

        return insCount;
    }


    /**
     * Returns current sequence number for the 'tsch_sch_schedule' table.
     *
     * @param context current austin context.
     * @return        current sequence.
     *
     * @exception AustinException on framework error.
     **/
    public static int getSequence(AustinContext context)
        throws AustinException
    {
        String errMsg              = "Failed to get sequence for " +
                                     "'GenSchSchSchedule'";

        IQuery getSeqQuery =
            context.getDBContext().newQuery(
                QueryXML.GEN_SCH_SCH_SCHEDULE_GETSEQUENCE, null, null);
        getSeqQuery.setErrMsg(errMsg);

        int[] res = (int[])getSeqQuery.execute(Int1DProcessor.inst());

        // The sequence query must yield exactly one value. Zero or several values both raise the
        // same error.
        if (res.length != 1)
            throw new AustinException(errMsg);

        return res[0];
    }

    /**
     * Execute java 'getByJobId' on the object GenSchSchSchedule.
     *
     * @param context current austin context.
     * @param jobId
     * @return        result array of 'GenSchSchSchedule' objects.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static GenSchSchSchedule[] getByJobId(
            AustinContext context, int jobId)
        throws AustinException
    {
        int intParams[]            = new int[] {jobId};

        String strParams[]         = null;

        String errMsg              = "Failed to execute 'getByJobId' on " +
                                     "'GenSchSchSchedule'.";

        IQuery query =
            context.getDBContext().newQuery(
                QueryXML.GEN_SCH_SCH_SCHEDULE_GETBYJOBID, intParams,
            strParams);
        query.setErrMsg(errMsg);

        GenSchSchSchedule[] result = (GenSchSchSchedule[])query.
            execute(inst());

        return result;
    }

    /**
     * Execute java 'getById' on the object GenSchSchSchedule.
     *
     * @param context    current austin context.
     * @param scheduleId
     * @return           the matching 'GenSchSchSchedule' object, or null.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static GenSchSchSchedule getById(
            AustinContext context, int scheduleId)
        throws AustinException
    {
        int intParams[]            = new int[] {scheduleId};

        String strParams[]         = null;

        String errMsg              = "Failed to execute 'getById' on " +
                                     "'GenSchSchSchedule'.";

        IQuery query =
            context.getDBContext().newQuery(
                QueryXML.GEN_SCH_SCH_SCHEDULE_GETBYID, intParams, strParams);
        query.setErrMsg(errMsg);

        GenSchSchSchedule[] result = (GenSchSchSchedule[])query.
            execute(inst());

        // More than one row for an id is an error. No row returns null rather than throwing.
        if (result.length > 1)
            throw new AustinException("Too many values returned by " +
                                      "GenSchSchSchedule.getById(...).");

        // Callers must handle null for a missing id.
        return (result.length == 1 ? result[0] : null);
    }

    /**
     * Execute java 'getByScheduleType' on the object GenSchSchSchedule.
     *
     * @param context  current austin context.
     * @param schType
     * @param enabled
     * @return         result array of 'GenSchSchSchedule' objects.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static GenSchSchSchedule[] getByScheduleType(
            AustinContext context, String schType, char enabled)
        throws AustinException
    {
        int intParams[]            = null;

        // The enabled flag is sent as a one-character string, the same form that processRecord
        // reads back by its first character.
        String strParams[]         = new String[] {schType,
                                                   String.valueOf(enabled)};

        String errMsg              = "Failed to execute 'getByScheduleType' " +
                                     "on 'GenSchSchSchedule'.";

        IQuery query =
            context.getDBContext().newQuery(
                QueryXML.GEN_SCH_SCH_SCHEDULE_GETBYSCHEDULETYPE, intParams,
            strParams);
        query.setErrMsg(errMsg);

        GenSchSchSchedule[] result = (GenSchSchSchedule[])query.
            execute(inst());

        return result;
    }

    /**
     * Execute java 'delById' on the object GenSchSchSchedule.
     *
     * @param context    current austin context.
     * @param scheduleId
     * @return           number of affected records.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static int delById(
            AustinContext context, int scheduleId)
        throws AustinException
    {
        int intParams[]            = new int[] {scheduleId};

        String strParams[]         = null;

        String errMsg              = "Failed to execute 'delById' on " +
                                     "'GenSchSchSchedule'.";

        // Unlike the update methods, zero deleted rows is not an error here. The count is returned
        // as is, so deleting a missing id returns 0.
        return context.getDBContext().executeUpdate(
                   QueryXML.GEN_SCH_SCH_SCHEDULE_DELBYID,
                   intParams,
                   strParams, errMsg);
    }

    /**
     * Execute java 'update' on the object GenSchSchSchedule.
     *
     * @param context    current austin context.
     * @param obj        GenSchSchSchedule object.
     * @return           number of affected records.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static int update(AustinContext context, GenSchSchSchedule obj)
        throws AustinException
    {
        // Only the id selects the row. The job, company and user ids of obj are not sent, so this
        // update cannot change them.
        int intParams[]            = new int[] {obj.getScheduleId()};

        String strParams[]         = new String[] {context.getDateContext().
                                                   formatJava4DBDateTime(obj.
                                                       getNextRunningTime()),
                                                   obj.getDescription(),
                                                   obj.getSchType(),
                                                   context.getDateContext().
                                                   formatJava4DBDateTime(obj.
                                                       getTimeInfo()),
                                                   String.valueOf(obj.
                                                       getEnabled())};

        String errMsg              = "Failed to execute 'update' on " +
                                     "'GenSchSchSchedule'.";

        int updCount               = 0;

        updCount = context.getDBContext().
            executeUpdate(
                QueryXML.GEN_SCH_SCH_SCHEDULE_UPDATE, intParams, strParams,
            errMsg);

        // An update that matches no row throws rather than returning 0.
        if (updCount == 0)
            throw new AustinException(errMsg);

        return updCount;
    }

    /**
     * Execute java 'updTimeInfo' on the object GenSchSchSchedule.
     *
     * @param context    current austin context.
     * @param obj        GenSchSchSchedule object.
     * @return           number of affected records.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static int updTimeInfo(AustinContext context, GenSchSchSchedule obj)
        throws AustinException
    {
        int intParams[]            = new int[] {obj.getScheduleId()};

        // The schedule type is sent along with the time info, in this order. The order must match
        // the UPDTIMEINFO query.
        String strParams[]         = new String[] {obj.getSchType(),
                                                   context.getDateContext().
                                                   formatJava4DBDateTime(obj.
                                                       getTimeInfo())};

        String errMsg              = "Failed to execute 'updTimeInfo' on " +
                                     "'GenSchSchSchedule'.";

        int updCount               = 0;

        updCount = context.getDBContext().
            executeUpdate(
                QueryXML.GEN_SCH_SCH_SCHEDULE_UPDTIMEINFO, intParams,
            strParams,
            errMsg);

        if (updCount == 0)
            throw new AustinException(errMsg);

        return updCount;
    }

    /**
     * Execute java 'updTypeForJobId' on the object GenSchSchSchedule.
     *
     * @param context    current austin context.
     * @param obj        GenSchSchSchedule object.
     * @return           number of affected records.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static int updTypeForJobId(
            AustinContext context, GenSchSchSchedule obj)
        throws AustinException
    {
        // Rows are selected by job id, so one call can change the type of several schedules. It
        // throws only when none match.
        int intParams[]            = new int[] {obj.getJobId()};

        String strParams[]         = new String[] {obj.getSchType()};

        String errMsg              = "Failed to execute 'updTypeForJobId' " +
                                     "on 'GenSchSchSchedule'.";

        int updCount               = 0;

        updCount = context.getDBContext().
            executeUpdate(
                QueryXML.GEN_SCH_SCH_SCHEDULE_UPDTYPEFORJOBID, intParams,
            strParams,
            errMsg);

        if (updCount == 0)
            throw new AustinException(errMsg);

        return updCount;
    }

    /**
     * Execute java 'updTypeNextRunningTime' on the object GenSchSchSchedule.
     *
     * @param context    current austin context.
     * @param obj        GenSchSchSchedule object.
     * @return           number of affected records.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static int updTypeNextRunningTime(
            AustinContext context, GenSchSchSchedule obj)
        throws AustinException
    {
        // Despite the method name, the second value sent is the enabled flag, not the type.
        int intParams[]            = new int[] {obj.getScheduleId()};

        String strParams[]         =
            new String[] {context.getDateContext().formatJava4DBDateTime(obj.
                          getNextRunningTime()), String.valueOf(obj.
                          getEnabled())};

        String errMsg              = "Failed to execute " +
                                     "'updTypeNextRunningTime' on " +
                                     "'GenSchSchSchedule'.";

        int updCount               = 0;

        updCount = context.getDBContext().
            executeUpdate(
                QueryXML.GEN_SCH_SCH_SCHEDULE_UPDTYPENEXTRUNNINGTIME,
            intParams,
            strParams, errMsg);

        if (updCount == 0)
            throw new AustinException(errMsg);

        return updCount;
    }

    /**
     * Execute java 'updEnabledDisabledByJobId' on the object
     * GenSchSchSchedule.
     *
     * @param context    current austin context.
     * @param obj        GenSchSchSchedule object.
     * @return           number of affected records.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static int updEnabledDisabledByJobId(
            AustinContext context, GenSchSchSchedule obj)
        throws AustinException
    {
        // Selects by job id, so the enabled flag of every schedule of that job is set. It throws
        // when the job has none.
        int intParams[]            = new int[] {obj.getJobId()};

        String strParams[]         = new String[] {String.valueOf(obj.
                                                getEnabled())};

        String errMsg              = "Failed to execute " +
                                     "'updEnabledDisabledByJobId' on " +
                                     "'GenSchSchSchedule'.";

        int updCount               = 0;

        updCount = context.getDBContext().
            executeUpdate(
                QueryXML.GEN_SCH_SCH_SCHEDULE_UPDENABLEDDISABLEDBYJOBID,
            intParams,
            strParams, errMsg);

        if (updCount == 0)
            throw new AustinException(errMsg);

        return updCount;
    }

    /**
     * Execute java 'updEnabledDisabled' on the object GenSchSchSchedule.
     *
     * @param context    current austin context.
     * @param obj        GenSchSchSchedule object.
     * @return           number of affected records.
     *
     * @exception AustinException on austin framework exception.
     **/
    public static int updEnabledDisabled(
            AustinContext context, GenSchSchSchedule obj)
        throws AustinException
    {
        // Selects a single schedule by its id, unlike updEnabledDisabledByJobId.
        int intParams[]            = new int[] {obj.getScheduleId()};

        String strParams[]         = new String[] {String.valueOf(obj.
                                                getEnabled())};

        String errMsg              = "Failed to execute 'updEnabledDisabled' " +
                                     "on 'GenSchSchSchedule'.";

        int updCount               = 0;

        updCount = context.getDBContext().
            executeUpdate(
                QueryXML.GEN_SCH_SCH_SCHEDULE_UPDENABLEDDISABLED, intParams,
            strParams, errMsg);

        if (updCount == 0)
            throw new AustinException(errMsg);

        return updCount;
    }

    //
    // Constructor.
    public GenSchSchScheduleTable()
    {
        initFields();
    }

    private final void initFields()
    {
        _arrayTypeObj             = GenSchSchSchedule.EMPTY_ARRAY;
    }

    private Object[] _arrayTypeObj; // Used in process() to create Object[].

    /**
     * A single shared processor is used by inst() for every query of this class. process keeps no
     * per-call state in fields.
     */
    private static GenSchSchScheduleTable _inst =
        new GenSchSchScheduleTable();  // Reusable instance.

    // Resolves a class by name; with keepArray false, its component type.
    static Class scheduleTableClass;
    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError, so a failure inside a static
     * initializer stops class loading.
     */
    static Class loadClass(String name, boolean keepArray)
    {
       try
       {
           Class clazz = Class.forName (name);
           if (!keepArray)
              clazz = clazz.getComponentType();
           return clazz;
       }
       catch (ClassNotFoundException e)
       {
           String errMsg = e.getMessage();
           throw new NoClassDefFoundError(errMsg);
       }
    }

    static
    {
        if (scheduleTableClass == null)
            scheduleTableClass = GenSchSchScheduleTable.loadClass("[Laustin.gendb.GenSchSchScheduleTable;",false);
        logger = Logger.getLogger(scheduleTableClass.getName());
	};

    // Utility information for databse operations.
    public static HashMap indexes       = new HashMap();
    public static ArrayList indexList   = new ArrayList();
    public static ArrayList tableColumns;
    public static HashMap tableInfo     = new HashMap();

    public static HashMap indexInfo     = new HashMap();

    /**
     * The column entries are added in the same order as the select columns read by processRecord,
     * indexes 1 to 9.
     */
    static
    {
        tableColumns                    = new ArrayList();
        HashMap column;

        // Get columns into arraylist.
        column = new HashMap();
        column.put("NAME",                  "sch_schedule_id");
        column.put("TYPE",                  "number");
        column.put("LENGTH",                "");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME",                  "sch_next_running_time");
        column.put("TYPE",                  "date");
        column.put("LENGTH",                "");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME",                  "sch_description");
        column.put("TYPE",                  "varchar2");
        column.put("LENGTH",                "1000");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME",                  "sch_sch_type");
        // The type key is char_str here, while the CREATE_STMT text declares this column as char.
        column.put("TYPE",                  "char_str");
        column.put("LENGTH",                "");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME",                  "sch_job_id");
        column.put("TYPE",                  "number");
        column.put("LENGTH",                "");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME",                  "sch_time_info");
        column.put("TYPE",                  "date");
        column.put("LENGTH",                "");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME",                  "sch_company_id");
        column.put("TYPE",                  "number");
        column.put("LENGTH",                "");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME",                  "sch_user_id");
        column.put("TYPE",                  "number");
        column.put("LENGTH",                "");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME",                  "sch_enabled");
        column.put("TYPE",                  "char");
        column.put("LENGTH",                "");
        tableColumns.add(column);


        tableInfo.put("DROP_STMT",          "\n drop table tsch_sch_schedule cascade constraints;");
        // The text contains a {0} placeholder after the column list, so it must be formatted with
        // a value before it is run.
        tableInfo.put("CREATE_STMT",        "\n create table tsch_sch_schedule\n ( \n     sch_schedule_id               number,\n     sch_next_running_time         date,\n     sch_description               varchar2(1000),\n     sch_sch_type                  char,\n     sch_job_id                    number,\n     sch_time_info                 date,\n     sch_company_id                number,\n     sch_user_id                   number,\n     sch_enabled                   char\n ) {0}\n ;\n ");
        // The synonym text drops sch before creating it, so both statements run in sequence.
        tableInfo.put("SYNONYM_STMT",       "\n drop synonym sch;\n create synonym sch for tsch_sch_schedule;\n \n ");

        // Indexes.
        ArrayList idxCols;

        HashMap idxProp;

        idxCols  = new ArrayList();
        idxProp = new HashMap();
        idxCols.add("SCH_SCHEDULE_ID");
        indexes.put("ISCH_SCH_0", idxCols);
        indexList.add("ISCH_SCH_0");
        idxProp.put("TYPE", "NON_UNIQUE_INDEX");
        idxProp.put("DROP_STMT", "drop index isch_sch_0;");
        // Index create texts end with a {0} placeholder, like the table create text.
        idxProp.put("CREATE_STMT", "create index isch_sch_0 on tsch_sch_schedule (\n         sch_schedule_id\n )\n {0};");
        indexInfo.put("ISCH_SCH_0", idxProp);

        idxCols  = new ArrayList();
        idxProp = new HashMap();
        idxCols.add("SCH_JOB_ID");
        indexes.put("ISCH_SCH_1", idxCols);
        indexList.add("ISCH_SCH_1");
        idxProp.put("TYPE", "NON_UNIQUE_INDEX");
        idxProp.put("DROP_STMT", "drop index isch_sch_1;");
        idxProp.put("CREATE_STMT", "create index isch_sch_1 on tsch_sch_schedule (\n         sch_job_id\n )\n {0};");
        indexInfo.put("ISCH_SCH_1", idxProp);

        idxCols  = new ArrayList();
        idxProp = new HashMap();
        // The column order in this list matches the order in the index create statement: next
        // running time first, then enabled.
        idxCols.add("SCH_NEXT_RUNNING_TIME");
        idxCols.add("SCH_ENABLED");
        indexes.put("ISCH_SCH_2", idxCols);
        indexList.add("ISCH_SCH_2");
        // All three indexes are NON_UNIQUE_INDEX, so isIndexUnique returns false for each.
        idxProp.put("TYPE", "NON_UNIQUE_INDEX");
        idxProp.put("DROP_STMT", "drop index isch_sch_2;");
        idxProp.put("CREATE_STMT", "create index isch_sch_2 on tsch_sch_schedule (\n         sch_next_running_time,\n         sch_enabled\n )\n {0};");
        indexInfo.put("ISCH_SCH_2", idxProp);
    }

    /** Holds corresponding default value. **/
    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;

    /** Holds corresponding default value. **/
    public static Date NEXT_RUNNING_TIME_DEFAULT_VALUE = null;

    /** Holds corresponding default value. **/
    public static String DESCRIPTION_DEFAULT_VALUE = "";

    /** Holds corresponding default value. **/
    public static String SCH_TYPE_DEFAULT_VALUE = "";

    /** Holds corresponding default value. **/
    public static int JOB_ID_DEFAULT_VALUE = -1;

    /** Holds corresponding default value. **/
    public static Date TIME_INFO_DEFAULT_VALUE = null;

    /** Holds corresponding default value. **/
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    /** Holds corresponding default value. **/
    public static int USER_ID_DEFAULT_VALUE = -1;

    /** Holds corresponding default value. **/
    public static char ENABLED_DEFAULT_VALUE = (char)0;

}
