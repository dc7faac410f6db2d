package daldelia.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenDisDstMktDistribution;
import austin.gendb.GenDisDstMktDistributionTable;
import austin.gendb.GenPorPexPoExport;
import austin.gendb.GenPorPexPoExportTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.locale.ResourceList;
import austin.migration.from220.ImportUtils;
import austin.util.AustinNode;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;
import austin.util.common.Attributes;

import java.io.StringReader;
import java.util.HashMap;

import org.w3c.dom.Document;

import ralsanix.common.Job;
import ralsanix.common.Schedule;

/**
 * This class represents a PO Export
 *
 */

public class POExport
{
    /* The CVS header for this class */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplefix/src/java/daldelia/common/POExport.java#9 $";

    /*  The CVS tag for this class */
    private static final String cvsTagName = "$Name:  $";

    protected AustinContext m_ctx;
    protected int m_sPOExportId;
    protected int m_sDestinationId;
    protected String m_sSelectionPath;
    protected String m_sScriptPath;
    protected String m_sParamsDocPath;
    protected Job m_oJob;
    protected int m_iObgId;

    public String getScriptPath()   { return m_sScriptPath; }

    public String getSelectionPath() { return m_sSelectionPath; }

    public String getParamsDocPath() { return m_sParamsDocPath; }

    public int getDestinationId() { return m_sDestinationId; }

    /**
     * Gets a PO export with the corresponding id or null if not found
     * @param ctx AustinContext for DB access
     * @param id PO Export id to search for
     * @return PO Export or null if not found
     */
    public static POExport getById(AustinContext ctx, int id) throws AustinException
    {
       POExport export = null;
       GenPorPexPoExport byId = GenPorPexPoExportTable.getById(ctx,
                                                               ctx.getCompanyId(),
                                                               id);
       // A missing row yields null rather than an exception, so callers must test the result
       // before use.
       if (byId != null)
       {
           export = new POExport(ctx,
                                 id,
                                 byId.getDestinationId(),
                                 byId.getSelectionPath(),
                                 byId.getScriptPath(),
                                 byId.getParamsDocPath(),
                                 byId.getObjectGroupId());
           // The job is loaded separately by the stored job id; the export is returned with
           // whatever Job.getById gives for that id.
           export.setJob(Job.getById(ctx, byId.getJobId()));
       }
       return export;
    }

    /**
     * Deletes an export by id and also it's scheduler job
     * @param ctx AustinContext for DB access
     * @param id PO Export id
     */
    public static void delById(AustinContext ctx, int id) throws AustinException
    {
       // The lookup is scoped to the current company, so an id belonging to another company is not
       // found here.
       GenPorPexPoExport byId = GenPorPexPoExportTable.getById(ctx,
                                                               ctx.getCompanyId(),
                                                               id);
       // The scheduler job is deleted before the export row, using the job id read from that row;
       // once the row is gone the job id can no longer be found.
       Job.delById(ctx, byId.getJobId());
       GenPorPexPoExportTable.delById(ctx, ctx.getCompanyId(), id);
    }

    /**
     * Inserts a new PO Export to the database
     */
    public void insert() throws AustinException
    {
        // The export id is taken from the sequence before anything is written, because the job
        // parameters must already carry it when the job is created.
        int id = GenPorPexPoExportTable.getSequence(m_ctx);

        Attributes atts = new Attributes();
        // The executable reads this parameter back as its only required input, so the key must
        // match the one POExportExe.getRequiredParams returns.
        atts.addToValues("po_export_id",
                         Integer.toString(id));
        // The job is built with the current user and company; its description names the selection
        // and script files, not their full paths.
        m_oJob = new Job(m_ctx,
                         ExecutableEnum.POEXPORTEXE_ENUM,
                         m_ctx.getMessage(ResourceList.PO_INFO_EXPORT_USING_SCRIPT,
                            new Object [] {StringUtils.getNameFromPath(m_sSelectionPath),
                                           StringUtils.getNameFromPath(m_sScriptPath)
                                          }
                         ),
                          m_ctx.getSecurityContext().getUserId(),
                          m_ctx.getCompanyId(),
                          atts,
                          'R');
        // insert scheduler job to database
        m_oJob.insertToDb();

        // initialize persistent info
        GenPorPexPoExport contents =
          new GenPorPexPoExport(m_ctx.getCompanyId(),
                                id,
                                m_sDestinationId,
                                m_sSelectionPath,
                                m_sScriptPath,
                                m_sParamsDocPath,
                                m_oJob.getJobId(),
                                m_iObgId);

        // store persistent info
        GenPorPexPoExportTable.insertAll(m_ctx, contents);
    }

    /**
     * Returns the scheduler job of the current PO export
     */
    public Job getJob()
    {
        // Null until insert runs or a job is set; getById sets it from the stored job id.
        return m_oJob;
    }

    public void setJob(Job e) throws AustinException
    {
        m_oJob = e;
    }

    /**
     * Creates the default immediate schedule for this export.
     * @return Schedule id
     */
    public int runNow() throws AustinException
    {
        // A schedule id of -1 marks a schedule not yet stored; it gets its real id when the job is
        // written again below.
        Schedule s = new Schedule(m_ctx,
                                  -1,
                                  m_ctx.getMessage(ResourceList.PO_INFO_EXPORT,
                                                      null),
                                  ScheduleTypeEnum.IMMEDIATE_ENUM);
        m_oJob.addSchedule(s);
        // Writing the job again is what stores the newly added schedule, so the id returned below
        // is only meaningful after this call.
        m_oJob.insertToDb();
        return s.getScheduleId();
    }

    /**
     * Executes PO export from command-line
     */
    public static void main(String args[])
    {
        AustinContext ctx = new AustinContext();

        // With no arguments or a lone --help the usage text is printed and the process exits with
        // status 0 before any database work.
        if (args.length == 0 || args.length == 1 && "--help".equals(args[0]))
        {
            printUsage(0);
        }

        // wrap db operations in one transaction
        ctx.getDBContext().useTransaction();
        try
        {
            HashMap params = TestUtils.parseInputParameters(args);

            // Company code and user name fall back to "trigo" when absent; the other paths fall
            // back to empty strings.
            String companyCode = StringUtils.checkString((String) params.get("company_code"), "trigo");
            String username = StringUtils.checkString((String) params.get("username"), "trigo");
            String destName = StringUtils.checkString((String) params.get("distribution_name"), "");
            String scriptPath = StringUtils.checkString((String) params.get("script_path"), "");
            String paramsDocPath = StringUtils.checkString((String) params.get("params_doc_path"), "");
            String posPath = StringUtils.checkString((String) params.get("selection_name"), "");
            // A null default means no schedule is attached when the option is missing.
            String scheduleNode = StringUtils.checkString((String) params.get("schedule"), null);

            boolean isValid = false;
            // check if it's a valid login
            try {
                // Any failure in this block, including an unknown company or user, only marks the
                // login invalid; it does not abort the transaction.
                GenSecCmpCompany company = GenSecCmpCompanyTable.getByCode(ctx, companyCode);
                if (company == null) {
                    throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_COMPANY,
                                                             new Object[] {companyCode}));
                }
                GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, username, company.getCompanyId());
                if (user == null) {
                    throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USER,
                                                             new Object[] {username}));
                }
                // Loads the user's security data into the context, which later calls rely on for
                // company id and default object group.
                ctx.getSecurityContext().getUserData(user.getUserId(), user.getCompanyId());
                isValid = true;
            } catch (AustinException e) {
                isValid = false;
            }

            if (!isValid) {
                System.err.println("--- Unknown company code/user name <" + companyCode + " / " + username + " >");
            } else {
                // The distribution is looked up by name within the logged-in company.
                GenDisDstMktDistribution dest = GenDisDstMktDistributionTable.getByName(ctx, ctx.getCompanyId(), destName);
                if (dest != null)
                {
                    // The selection name is appended directly to the selection directory, so it is
                    // taken relative to that directory; the object group comes from the user's
                    // default.
                    POExport poExp = new POExport(ctx,
                                                  dest.getDistributionId(),
                                                  DirectoriesEnum.PO_SELECTIONS_DIR_ENUM.str + posPath,
                                                  scriptPath,
                                                  paramsDocPath);
                    // Insertion must come before the schedule import, because that import needs
                    // the job id that insert creates.
                    poExp.insert();
                    // attach the given schedule to the export job
                    if (scheduleNode != null)
                    {
                        // The schedule option is parsed as an XML document given inline on the
                        // command line, not as a file path.
                        Document doc = XMLUtils.read(new StringReader(scheduleNode), false);
                        austin.migration.from220.ImportUtils.initSchedule(ctx,
                                                                          new AustinNode(doc),
                                                                          poExp.getJob().getJobId(),
                                                                          companyCode);
                    }
                    System.out.println("+++ Created PO Export <" +posPath+','
                                        +destName+','
                                        +scriptPath+','
                                        +paramsDocPath+ '>');
                }
                else
                {
                   System.err.println("--- Unknown distribution <" +destName+ '>');
                }
            }
            // All writes, the export row, its job and any schedule, commit together here; an
            // exception anywhere rolls all of them back.
            ctx.getDBContext().commit();
        }
        catch (Exception e)
        {
            ctx.getDBContext().rollback();
            e.printStackTrace();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
        }
        // The process exits with status 0 even after a rollback, so callers cannot tell failure
        // from the exit code.
        System.exit(0);
    }

    public static void printUsage(int code)
    {
        System.out.println("Usage:\n"+
                           "-distribution_name=xxx -selection_name=yyy -script_path=zzz\n"+
                           "--help");
        System.exit(code);
    }

    /**
     * Instantiate and zero out this instance
     */
    private final void this_()
    {
        m_ctx = null;
        m_sPOExportId = -1;
        // The destination starts at whatever Checks.checkDistId returns for a missing value.
        m_sDestinationId = Checks.checkDistId(null);
        m_sSelectionPath = null;
        m_sScriptPath = null;
        m_sParamsDocPath = null;
        m_oJob = null;
        m_iObgId = -1;
    }

    /**
     * Create a PO Export not-yet-written to the database
     * @param ctx AustinContext for DB access
     * @param destId Id of the distribution for sending this PO export
     * @param selectionPath Path to the purchase order selection object
     * @param scriptPath Path to the export script
     * @param parmsDocPath Path to the export parameter document
     */
    public POExport(AustinContext ctx,
                    int destId,
                    String selectionPath,
                    String scriptPath,
                    String parmsDocPath
                   ) throws AustinException
    {
        // Falls back to the current user's default object group when none is given.
        this(ctx,
             destId,
             selectionPath,
             scriptPath,
             parmsDocPath,
             ctx.getSecurityContext().getDefaultObjectGroupId()
            );
    }

    /**
     * Create a PO Export not-yet-written to the database
     * @param ctx AustinContext for DB access
     * @param destId Id of the distribution for sending this PO export
     * @param selectionPath Path to the purchase order selection object
     * @param scriptPath Path to the export script
     * @param parmsDocPath Path to the export parameter document
     * @param obgId object group id
     */
    public POExport(AustinContext ctx,
                    int destId,
                    String selectionPath,
                    String scriptPath,
                    String parmsDocPath,
                    int obgId
                   ) throws AustinException
    {
        // An id of -1 marks an export not yet stored; insert takes a new id from the sequence and
        // does not use this field.
        this(ctx,
             -1,
             destId,
             selectionPath,
             scriptPath,
             parmsDocPath,
             obgId
            );
    }


    /**
     * Construct instance of PO Export class
     * @param ctx AustinContext for DB access
     * @param id PO Export id
     * @param destId Id of the distribution for sending this PO export
     * @param selectionPath Path to the purchase order selection object
     * @param scriptPath Path to the export script
     * @param parmsDocPath Path to the export parameter document
     */
    public POExport(AustinContext ctx,
                    int id,
                    int destId,
                    String selectionPath,
                    String scriptPath,
                    String parmsDocPath
                   ) throws AustinException
    {
        this(ctx,
             id,
             destId,
             selectionPath,
             scriptPath,
             parmsDocPath,
             ctx.getSecurityContext().getDefaultObjectGroupId()
            );
    }


    /**
     * Construct instance of PO Export class.
     * @param ctx AustinContext for DB access
     * @param id PO Export id
     * @param destId Id of the distribution for sending this PO export
     * @param selectionPath Path to the purchase order selection object
     * @param scriptPath Path to the export script
     * @param parmsDocPath Path to the export parameter document
     * @param obgId object group id
     */
    public POExport(AustinContext ctx,
                    int id,
                    int destId,
                    String selectionPath,
                    String scriptPath,
                    String parmsDocPath,
                    int obgId
                   ) throws AustinException
    {
        // Resets every field first so that any field not assigned below keeps its reset value.
        this_();

        m_ctx = ctx;
        m_sPOExportId = id;
        m_sDestinationId =  destId;
        m_sSelectionPath = selectionPath;
        m_sScriptPath = scriptPath;
        m_sParamsDocPath = parmsDocPath;
        m_oJob = null;
        m_iObgId  = obgId;
    }
}
