/*
 * Wraps one completed-run row of a schedule (schedule id, run index, return value, status
 * character, start and completion times, user and company ids) and binds it to an AustinContext
 * used for database access. Static finders run queries through QueryExec or the generated table
 * class, and each row becomes a ScheduleStatus through the copy constructor. Instance methods
 * insert or delete through the same table class. Status is held as one character, the first
 * character of a ScheduleStatusEnum's db name, and getStatusEnum maps it back. A new row is built
 * with the context-only constructor, filled by setters, then written with insertToDb.
 */
package ralsanix.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScheduleStatusEnum;
import austin.error.AustinException;
import austin.gendb.GenSchSccCompletedschedules;
import austin.gendb.GenSchSccCompletedschedulesTable;
import austin.util.Checks;

import java.util.Date;

/**
 * A complete schedule status
 *
 * 
 */
public class ScheduleStatus 
    extends GenSchSccCompletedschedules 
{
    private final static String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/ralsanix/common/ScheduleStatus.java#9 $";
    private final static String cvsTagName = "$Name:  $";


    public final static ScheduleStatus[] EMPTY_ARRAY = new ScheduleStatus[0];

    /**
     * Context used by insertToDb and delete; each of the three constructors sets it, and the
     * static finders pass their own context into every instance they build.
     */
    protected AustinContext m_ctx;

    /**
     *  Set Return Value.  Cuts off at 4000 chars
     */
    public void setReturnValue (String sValue) {
        // Values up to 4000 characters pass unchanged, and null passes through. A longer value is
        // cut to its first 3990 characters, so a 4500-character value is stored as 3990
        // characters.
        if (sValue != null && sValue.length() > 4000) 
            sValue = sValue.substring(0, 3990);
        super.setReturnValue (sValue);
    }

    /**
     * Will identify an invalid status code
     */
    public ScheduleStatusEnum getStatusEnum () {
        // The status is a char, so appending an empty string gives a one-character string, which
        // is then looked up as a db name.
        return ScheduleStatusEnum.getEnumFromDbName (getStatus()+"");
    }

    /**
     * Set Status using a ScheduleStatusEnum
     */
    public void setStatus (ScheduleStatusEnum eStatus) {
        // Only the first character of the enum's db name is stored, which matches the
        // single-character STATUS column read in getScheduleStatus.
        setStatus  (eStatus.db.charAt(0));
    }

    // insert into database
    public int insertToDb() throws AustinException { 
        // Passing the current value back through the override applies the length cap to whatever
        // value the object holds before the row is written.
        setReturnValue (getReturnValue());
        // When Checks rejects the current index, a fresh one is taken from the table's sequence,
        // and that index is what this method returns.
        if (! Checks.isScheduleIndexValid(getScheduleIndex()))
            setScheduleIndex (GenSchSccCompletedschedulesTable.getSequence (m_ctx));
        // Zero inserted rows counts as failure and is raised as an AustinException naming the
        // schedule id.
        if (GenSchSccCompletedschedulesTable.insertAll (m_ctx, this) == 0) 
            throw new AustinException ("Failed to insert ScheduleStatus '"+this.getScheduleId()+'\'');
        return this.getScheduleIndex();
    }

    // delete from database
    public void delete() throws AustinException { 
        // Only the schedule id is passed, not the run index. An affected-row count of zero is
        // raised as an exception.
        if (GenSchSccCompletedschedulesTable.delByScheduleId (m_ctx, this.getScheduleId()) == 0) 
            throw new AustinException ("Failed to delete ScheduleStatus '"+this.getScheduleId()+"'");
    }

    public static void delByScheduleId (AustinContext ctx, int nScheduleId) throws AustinException {
        // Unlike delete, this ignores the returned count, so a schedule id with no rows is not an
        // error.
        GenSchSccCompletedschedulesTable.delByScheduleId (ctx, nScheduleId);
    }

    /**
     * Return an array of schedule runs, filtered by schedule status, date.
     */
    public static ScheduleStatus[] getScheduleStatus (AustinContext ctx, int nUserId, int nCompanyId, ScheduleStatusEnum eStatus, Date startDate, Date endDate) throws AustinException {
        String[][] result;
        String dfStartDate = ctx.getDateContext().formatJava4DBDate(startDate);
        String dfEndDate   = ctx.getDateContext().formatJava4DBDate(endDate);
            
        // A user id of -1 selects the company-wide queries, and a null eStatus selects the
        // variants without a status filter. For example, nUserId -1 with eStatus null runs
        // sccGetByCmpIdNostatus, while nUserId 42 with a status runs sccGetByUserCmpId with that
        // status's first db character.
        if (nUserId == -1) {
            if (eStatus == null) 
                result = QueryExec.sccGetByCmpIdNostatus (ctx, nCompanyId, dfStartDate, dfEndDate);
            else
                result = QueryExec.sccGetByCmpId (ctx, nCompanyId, eStatus.db.charAt(0), dfStartDate, dfEndDate);
        } else {
            if (eStatus == null) 
                result = QueryExec.sccGetByUserCmpIdNostatus (ctx, nUserId, nCompanyId, dfStartDate, dfEndDate);
            else
                result = QueryExec.sccGetByUserCmpId (ctx, nUserId, nCompanyId, eStatus.db.charAt(0), dfStartDate, dfEndDate);
        }
        // A null query result comes back as null, not an empty array. A result with no rows gives
        // a zero-length array.
        if (result == null)
            return null;
        else {
            ScheduleStatus[] status = new ScheduleStatus [result.length];
            GenSchSccCompletedschedules temp;
            for (int i = 0; i < result.length; i++) {
                // Columns are read by position 0 to 7. A null index, return value, status or time
                // falls back to the table's default, and the id columns go through the Checks
                // converters. A non-numeric index makes Integer.parseInt throw
                // NumberFormatException.
                temp = new GenSchSccCompletedschedules (
                                        /* SCHEDULE_ID */
                                        Checks.checkScheduleId (result[i][0]) 
                                        
                                        /* SCHEDULE_INDEX */
                                        , result[i][1] == null ? GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE : Integer.parseInt(result[i][1])
                                        
                                        /* RETURN_VALUE */
                                        , result[i][2] == null ? GenSchSccCompletedschedulesTable.RETURN_VALUE_DEFAULT_VALUE : result[i][2]

                                        /* STATUS */
                                        , result[i][3] == null ? GenSchSccCompletedschedulesTable.STATUS_DEFAULT_VALUE : result[i][3].charAt(0)

                                        // Calling dateContext.dateFromDB assumes that 
                                        // the java date context is set to whatever is returned by the database.
                                        // If no date is returned from the database, the default value is used.
                                        /* START_TIME */
                                        , result[i][4] == null ? GenSchSccCompletedschedulesTable.START_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(result[i][4])

                                        // Calling dateContext.dateFromDB assumes that 
                                        // the java date context is set to whatever is returned by the database.
                                        // If no date is returned from the database, the default value is used.
                                        /* COMPLETION_TIME */
                                        , result[i][5] == null ? GenSchSccCompletedschedulesTable.COMPLETION_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(result[i][5])

                                        /* COMPANY_ID */
                                        , Checks.checkCompanyId (result[i][6])
                                        
                                        /* USER_ID */
                                        , Checks.checkUserId (result[i][7]));                                        

                // Each row is rebuilt as a ScheduleStatus bound to ctx, so the result can be
                // inserted or deleted directly.
                status [i] =new ScheduleStatus (ctx,temp) ;
            }
            return status;
        }
    }
    
    /**
     * Returns the last run of a job
     * 
     */
    public static ScheduleStatus getLastRunByJobId(AustinContext ctx, int jobId) throws AustinException {
        // The query takes its ids in the order job, company, company, job, company, and the
        // company id always comes from ctx, not from a parameter.
        String[][] result = QueryExec.getLastRunForJob(ctx, jobId, ctx.getCompanyId(),
                ctx.getCompanyId(), jobId, ctx.getCompanyId());
        // Only the first row is used, so the query's own ordering decides which run is the last.
        // No defaults apply here: a null numeric column makes Integer.parseInt throw.
        if (result != null && result.length > 0) {
            ScheduleStatusEnum eStatus = ScheduleStatusEnum
                    .getEnumFromDbName(result[0][3]);
            // The status column is turned into an enum because this constructor takes a
            // ScheduleStatusEnum and stores its first db character.
            return new ScheduleStatus(ctx, Integer.parseInt(result[0][0]),
                    Integer.parseInt(result[0][1]), result[0][2], eStatus,
                    ctx.getDateContext().dateFromDB(result[0][4]), ctx
                            .getDateContext().dateFromDB(result[0][5]),
                    Integer.parseInt(result[0][6]), Integer
                            .parseInt(result[0][7]));
        }
        return null;
    }
    
    /**
     * Returns the last run of a schedule
     * 
     */
    public static ScheduleStatus getLastRunByScheduleId(AustinContext ctx, int scheduleId) throws AustinException {
        // Same shape as getLastRunByJobId, with parameters schedule, company, company, schedule. A
        // null or empty result gives null.
        String[][] result = QueryExec.getLastRunForSchedule(ctx, scheduleId, ctx.getCompanyId(),
                ctx.getCompanyId(), scheduleId);
        if (result != null && result.length > 0) {
            ScheduleStatusEnum eStatus = ScheduleStatusEnum
                    .getEnumFromDbName(result[0][3]);
            return new ScheduleStatus(ctx, Integer.parseInt(result[0][0]),
                    Integer.parseInt(result[0][1]), result[0][2], eStatus,
                    ctx.getDateContext().dateFromDB(result[0][4]), ctx
                            .getDateContext().dateFromDB(result[0][5]),
                    Integer.parseInt(result[0][6]), Integer
                            .parseInt(result[0][7]));
        }
        return null;
    }

    /**
     * Keeps the order returned by getByScheduleIdOrdered and attaches ctx to each copy. A null
     * lookup returns null.
     */
    public static ScheduleStatus[] getById(AustinContext ctx, int nScheduleId) throws AustinException {
        GenSchSccCompletedschedules[] genbeans = GenSchSccCompletedschedulesTable.getByScheduleIdOrdered (ctx, nScheduleId);
        if (genbeans != null) {
            ScheduleStatus[] ret = new ScheduleStatus [genbeans.length];
            for (int i=0; i<genbeans.length; i++) 
                ret[i] = new ScheduleStatus (ctx, genbeans[i]);
            return ret;
        } else
            return null;
    }

    public static ScheduleStatus getByIdIndex(AustinContext ctx, int nScheduleId, int nScheduleIndex) throws AustinException {
        GenSchSccCompletedschedules genbean = GenSchSccCompletedschedulesTable.getByScheduleIdIndex (ctx, nScheduleId, nScheduleIndex);
        return (genbean != null ? new ScheduleStatus (ctx, genbean) : null);
    }


    /**
     * Row fields keep the superclass defaults, and the caller sets them before insertToDb.
     */
    public ScheduleStatus(AustinContext in_ctx) {
        m_ctx = in_ctx;
    }

    /**
     * Completed Schedules...
     * All fields are set using this constructor, the status taken from the given enum.
     */
    public ScheduleStatus ( AustinContext in_ctx
                          , /* SCHEDULE_ID */int  in_schedule_id 
                          , /* SCHEDULE_INDEX */int  in_schedule_index 
                          , /* RETURN_VALUE */String  in_return_value 
                          , ScheduleStatusEnum eStatus
                          , /* START_TIME */java.util.Date  in_start_time 
                          , /* COMPLETION_TIME */java.util.Date  in_completion_time 
                          , /* USER_ID */int  in_user_id 
                          , /* COMPANY_ID */int  in_company_id ) {
        // A null eStatus throws NullPointerException here, because its db name is read before the
        // superclass is built.
        super (in_schedule_id, in_schedule_index, in_return_value, eStatus.db.charAt(0), in_start_time, in_completion_time, in_user_id, in_company_id);
        m_ctx = in_ctx;
    }

    public ScheduleStatus(AustinContext in_ctx, GenSchSccCompletedschedules genbean) 
    {
        super (genbean.getScheduleId(), genbean.getScheduleIndex(), genbean.getReturnValue(), genbean.getStatus(), genbean.getStartTime(), genbean.getCompletionTime(), genbean.getUserId(), genbean.getCompanyId());
        m_ctx = in_ctx;
    }
    
}
// End of ScheduleStatus
