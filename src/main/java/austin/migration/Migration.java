/*
 * Rebuilds scheduler jobs for feeds and syndications, then removes scheduler jobs whose owning
 * record is gone, all through SQL on the context's database connection. main runs createFeedJobs,
 * createSyndicationDesc and deleteVoidJobs in that order, each in its own transaction that is
 * committed on success or rolled back on any exception. The two create methods make new jobs per
 * owner, store the job ids on the owner row and pass the owner's existing schedules to updateInfo.
 * updateInfo deletes the old jobs and points those schedules at the new ones. deleteJobs removes a
 * job along with its schedules, completed-schedule rows and parameters.
 */
package austin.migration;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenCtgSynSyndication;
import austin.gendb.GenCtgSynSyndicationTable;

import welvelix.common.Feed;
import welvelix.common.Syndication;

import ralsanix.common.Job;

/**
 * Recreates the scheduler jobs of feeds and syndications, relinks their
 * schedules to the new jobs and deletes jobs whose owner no longer exists.
 */
public class Migration
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/migration/Migration.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Gives every syndication row, across all companies, a new scheduler job and moves its old
     * DBTOMKT schedules onto it. Errors are printed and rolled back rather than thrown, and true
     * is returned whatever happens, so callers cannot tell a rollback from success.
     */
    public static boolean createSyndicationDesc(AustinContext context, int creatorId)
        throws AustinException
    {
        System.out.println("========Updating SYNDICATIONS=============");

        try
        {
            // Starts the transaction that the commit or rollback below ends; every job insert and
            // update for all syndications lands in it, so one failing row undoes the whole pass.
            context.getDBContext().useTransaction();

            String querystr = "select syn_company_id, syn_syndication_id from tctg_syn_syndication";
            String[][] sArray = context.getDBContext().executeQuery(querystr);

            // Skip scheduling when there are no syndications.
            if (sArray != null)
            {
                // An empty result skips the loop, and the empty transaction is still committed.
                for (int i = 0; i < sArray.length; i++)
                {
                    int synCompanyId = Integer.parseInt(sArray[i][0]);
                    int synId = Integer.parseInt(sArray[i][1]);
                    System.out.println(
                        new StringBuffer().append("+++ SyndicationId  ").append(synId).append("   CompanyId ").append(synCompanyId).toString());

                    // Called with the command-line creator id and this row's company before the
                    // syndication is loaded; the same creatorId is used for every company.
                    context.getSecurityContext().getUserData(creatorId, synCompanyId);

                    // Load syndication data
                    GenCtgSynSyndication genSyn = GenCtgSynSyndicationTable.getById(context, synCompanyId, synId);
                    Syndication syndication = new Syndication(context, genSyn);
                    syndication.getGenSyn().setSyndicationId(synId);

                    // The id that getJobId returns after insertToDb is the one written to
                    // syn_job_id and handed to updateInfo.
                    Job job = syndication.setupJob(context);
                    job.insertToDb();

                    // Only syn_syndication_id is matched, not the company, so every row with that
                    // syndication id gets this job id.
                    querystr = new StringBuffer()
                        .append("UPDATE tctg_syn_syndication SET syn_job_id = ")
                        .append(job.getJobId())
                        .append(" where syn_syndication_id = ")
                        .append(synId)
                        .toString();
                    context.getDBContext().executeUpdate(querystr);
                    System.out.println(
                        new StringBuffer().append(" Job Id  : ").append(job.getJobId()).toString());

                    // Finds schedules whose job runs DBTOMKT and has a syn_id parameter equal to
                    // this syndication; the id is compared as quoted text, e.g. synId 42 gives
                    // scp_param_value = '42'. Each row yields a schedule id and an old job id for
                    // updateInfo.
                    querystr = new StringBuffer()
                        .append("SELECT sch_schedule_id, scj_job_id FROM tsch_sch_schedule, tsch_scj_job, tsch_scp_params WHERE sch_job_id = scj_job_id AND scj_executable = 'DBTOMKT' ")
                        .append(" AND scp_job_id = scj_job_id AND scp_param_name='syn_id' AND scp_param_value = '")
                        .append(synId)
                        .append('\'')
                        .toString();
                    String[][] schedules = context.getDBContext().executeQuery(querystr);
                    updateInfo(context, schedules, job.getJobId());
                }
            }
            context.getDBContext().commit();
        }
        catch (Exception e)
        {
           context.getDBContext().rollback();
            e.printStackTrace();
            System.out.println(
                new StringBuffer().append("ERROR -> ").append(e).toString());
        }
        return true;
    }

    /**
     * Deletes every scheduler job whose parameter names a syndication, feed, order import or PO
     * export id that is no longer in its owner table. The four passes share one transaction, so a
     * failure in any of them rolls back all four; errors are printed rather than thrown, and true
     * is returned either way.
     */
    public static boolean deleteVoidJobs(AustinContext context)
        throws AustinException
    {
        try
        {
            String querystr = null;
            String[][] sArray = null;
            context.getDBContext().useTransaction();

            System.out.println("========DELETING OLD SYNDICATIONS=============");
            // TO_CHAR turns the numeric owner ids into text so they compare with the text
            // parameter value; e.g. a job with syn_id '42' is kept as long as syndication 42
            // exists.
            querystr =
                "select scp_job_id from tsch_scp_params where scp_param_name='syn_id' and scp_param_value NOT IN (select TO_CHAR(syn_syndication_id) from tctg_syn_syndication)";
            sArray = context.getDBContext().executeQuery(querystr);
            deleteJobs(context, sArray);

            System.out.println("========DELETING OLD FEEDS=============");
            querystr =
                "select scp_job_id from tsch_scp_params where scp_param_name='feed_id' and scp_param_value NOT IN (select TO_CHAR(fee_feed_id) from tctg_fee_feed)";
            sArray = context.getDBContext().executeQuery(querystr);
            deleteJobs(context, sArray);

            System.out.println("========DELETING OLD ORDER IMPORTS=============");
            querystr =
                "select scp_job_id from tsch_scp_params where scp_param_name='order_import_id' and scp_param_value NOT IN (select TO_CHAR(oic_id) from tpor_oic_order_imp_console)";
            sArray = context.getDBContext().executeQuery(querystr);
            deleteJobs(context, sArray);

            System.out.println("========DELETING OLD ORDER EXPORT=============");
            querystr =
                "select scp_job_id from tsch_scp_params where scp_param_name='po_export_id' and scp_param_value NOT IN (select TO_CHAR(pex_po_export_id) from tpor_pex_po_export)";
            sArray = context.getDBContext().executeQuery(querystr);
            deleteJobs(context, sArray);
            context.getDBContext().commit();
        }
        catch (Exception e)
        {
            context.getDBContext().rollback();
            e.printStackTrace();
            System.out.println(
                new StringBuffer().append("ERROR -> ").append(e).toString());
        }
        return true;
    }

    /**
     * Removes each listed job id with its schedules. Completed-schedule rows are deleted first
     * because their subquery finds schedule ids through tsch_sch_schedule, which the second
     * statement empties for this job; in the reverse order those rows would be left behind.
     * Parameters and then the job row follow.
     */
    private static final void deleteJobs(AustinContext context, String[][] sArray)
        throws AustinException
    {
        String querystr = "";
        // No jobs to delete
        if (sArray == null)
            return;
        // Only column 0 of each row is read; a job id listed twice is deleted on its first pass,
        // so later statements for it match no rows, but it still counts toward the printed total.
        for (int i = 0; i < sArray.length; i++)
        {
            querystr =
                new StringBuffer()
                    .append("DELETE FROM tsch_scc_completedschedules WHERE scc_schedule_id IN (SELECT sch_schedule_id FROM tsch_sch_schedule WHERE sch_job_id = ")
                    .append(sArray[i][0])
                    .append(')')
                    .toString();
            context.getDBContext().executeUpdate(querystr);
            querystr =
                new StringBuffer()
                    .append("DELETE FROM tsch_sch_schedule WHERE sch_schedule_id IN (SELECT sch_schedule_id FROM tsch_sch_schedule WHERE sch_job_id = ")
                    .append(sArray[i][0])
                    .append(')')
                    .toString();
            context.getDBContext().executeUpdate(querystr);
            querystr =
                new StringBuffer().append("DELETE FROM tsch_scp_params WHERE scp_job_id = ").append(sArray[i][0]).toString();
            context.getDBContext().executeUpdate(querystr);
            querystr =
                new StringBuffer().append("DELETE FROM tsch_scj_job WHERE scj_job_id = ").append(sArray[i][0]).toString();
            context.getDBContext().executeUpdate(querystr);
        }
        // The count is the number of rows received, e.g. 3 rows print Deleted 3 jobs, even if some
        // deletes matched nothing; an empty array prints 0.
        System.out.println(
            new StringBuffer().append("Deleted ").append(sArray.length).append(" jobs ").toString());
    }

    /**
     * For each feed in every company, creates a fetch job and a load job, stores both ids on the
     * feed row and moves the feed's old schedules onto them. CTGTODB and IMGTOFS schedules go to
     * the load job and FETCHDOCSTORE schedules to the fetch job. Like the syndication pass, it
     * runs in one transaction, rolls back and prints on any exception, and always returns true.
     */
    public static boolean createFeedJobs(AustinContext context, int creatorId)
        throws AustinException
    {
        String querystr = null;
        String[][] sArray = null;

        System.out.println("========Updating Feeds=============");

        try
        {
            context.getDBContext().useTransaction();
            querystr = "select fee_company_id, fee_feed_id from tctg_fee_feed";
            sArray = context.getDBContext().executeQuery(querystr);

            // Skip scheduling when there are no feeds.
            if (sArray != null && sArray.length > 0)
            {
                for (int i = 0; i < sArray.length; i++)
                {
                    int feedCompanyId = Integer.parseInt(sArray[i][0]);
                    int feedId = Integer.parseInt(sArray[i][1]);
                    // Called with the creator id and the feed's company before Feed.getById, which
                    // takes no company argument.
                    context.getSecurityContext().getUserData(creatorId, feedCompanyId);
                    System.out.print(
                        new StringBuffer().append("+++ Feed ID : ").append(feedId).append(" Company Id: ").append(feedCompanyId).toString());

                    // Load Feed Data
                    Feed feed = Feed.getById(context, feedId);

                    // Creating Fetch Job
                    int saveFetchJobInfo = feed.saveFetchJobInfo(context);

                    // saveFetchJobInfo returns the new job's id, which is written into
                    // fee_fetch_job_id; the update matches on fee_feed_id only.
                    querystr = new StringBuffer()
                        .append("UPDATE tctg_fee_feed SET fee_fetch_job_id = ")
                        .append(saveFetchJobInfo)
                        .append(" where fee_feed_id = ")
                        .append(feedId)
                        .toString();
                    context.getDBContext().executeUpdate(querystr);

                    // The load job is created after the fetch job's id is stored, and its id goes
                    // into fee_load_job_id the same way.
                    int saveLoadJobInfo = feed.saveLoadJobInfo(context);

                    querystr = new StringBuffer()
                        .append("UPDATE tctg_fee_feed SET fee_load_job_id = ")
                        .append(saveLoadJobInfo)
                        .append(" where fee_feed_id = ")
                        .append(feedId)
                        .toString();
                    context.getDBContext().executeUpdate(querystr);

                    System.out.println(
                        new StringBuffer().append(" FetchJobId : ").append(saveFetchJobInfo).append(" LoadJobId  ").append(saveLoadJobInfo).toString());

                    // CTGTODB and IMGTOFS schedules of this feed both go to the single load job,
                    // so a feed with one schedule of each ends with two schedules on the same job.
                    querystr = new StringBuffer()
                        .append("SELECT sch_schedule_id, scj_job_id FROM tsch_sch_schedule, tsch_scj_job, tsch_scp_params WHERE sch_job_id = scj_job_id AND ")
                        .append("(scj_executable = 'CTGTODB' OR scj_executable = 'IMGTOFS') ")
                        .append(" AND scp_job_id = scj_job_id AND scp_param_name='feed_id' AND scp_param_value = '")
                        .append(feedId)
                        .append('\'')
                        .toString();
                    String[][] schedules = context.getDBContext().executeQuery(querystr);
                    updateInfo(context, schedules, saveLoadJobInfo);

                    querystr = new StringBuffer()
                        .append("SELECT sch_schedule_id, scj_job_id FROM tsch_sch_schedule, tsch_scj_job, tsch_scp_params WHERE sch_job_id = scj_job_id AND ")
                        .append("scj_executable = 'FETCHDOCSTORE' AND scp_job_id = scj_job_id AND scp_param_name='feed_id' AND scp_param_value = '")
                        .append(feedId)
                        .append('\'')
                        .toString();
                    // FETCHDOCSTORE schedules go to the fetch job instead; the feed id is again
                    // matched as quoted text.
                    schedules = context.getDBContext().executeQuery(querystr);
                    updateInfo(context, schedules, saveFetchJobInfo);
                }
            }
            context.getDBContext().commit();
        }
        catch (Exception e)
        {
            context.getDBContext().rollback();
            e.printStackTrace();
            System.out.println(
                new StringBuffer().append("ERROR -> ").append(e).toString());
        }
        return true;
    }

    /**
     * Moves each row, a schedule id and an old job id, onto jobId by deleting the old job's
     * parameters and job row and setting the schedule's sch_job_id. A null array does nothing. The
     * count is printed before any statement runs, so it reports rows found, not rows changed.
     */
    private static final void updateInfo(AustinContext context, String sArray[][], int jobId)
        throws AustinException
    {
        // No schedules to relink.
        String querystr = "";
        if (sArray == null)
            return;
        System.out.println(
            new StringBuffer().append("     -----").append(sArray.length).append(" entries have been fixed.").toString());

        for (int i = 0; i < sArray.length; i++)
        {
            // Parameters are removed before the job row they belong to by scp_job_id; if two
            // schedules share one old job, the second pass deletes nothing.
            querystr =
                new StringBuffer().append("delete from tsch_scp_params where scp_job_id = ").append(sArray[i][1]).toString();
            context.getDBContext().executeUpdate(querystr);
            querystr =
                new StringBuffer().append("delete from tsch_scj_job where scj_job_id = ").append(sArray[i][1]).toString();
            context.getDBContext().executeUpdate(querystr);
            querystr = new StringBuffer()
                .append("update tsch_sch_schedule set sch_job_id = ")
                .append(jobId)
                .append(" WHERE sch_schedule_id = ")
                .append(sArray[i][0])
                .toString();
            // The schedule row itself is kept and only repointed, and rows in
            // tsch_scc_completedschedules are not touched here.
            context.getDBContext().executeUpdate(querystr);
        }
    }

    /**
     * Takes the creator id as its only argument; with no argument it prints usage and exits with
     * status 0.
     */
    public static void main(String args[])
        throws AustinException
    {
        if (args.length < 1)
        {
            System.err.println("\nUsage: java austin.setup.Migration creatorId\n");
            System.exit(0);
        }
        // A non-numeric argument throws NumberFormatException out of main before any context is
        // created.
        int creatorId = Integer.parseInt(args[0]);
        AustinContext context = new AustinContext();
        // Feeds and syndications are relinked before deleteVoidJobs runs. Each step commits
        // separately, so a rollback in one keeps the other steps' changes, and the exit status is
        // 0 whenever main reaches its end.
        createFeedJobs(context, creatorId);
        createSyndicationDesc(context, creatorId);
        deleteVoidJobs(context);
        System.exit(0);
    }
}
