/*
 * Wraps one report instance row together with the context it runs in. The constructor builds the
 * script path from the report type. It then reads the script document's attributes to get the spec
 * id and the params path, and m_bValid shows whether that worked. insert assigns the instance id,
 * creates a job whose attributes carry that id, and then stores the row. scheduleNow adds an
 * immediate schedule to that job. generate runs the script against the saved params and stores its
 * output files under a timestamped folder. delete removes the job, the params document and the
 * row.
 */
package qualerix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenRptRpiReportInstance;
import austin.gendb.GenRptRpiReportInstanceTable;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptFileTools;
import austin.interpreter.util.ScriptUtils;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.HashMap;

import selnovel.interfaces.IDoc;

import qualerix.interfaces.IReport;

import ralsanix.common.Job;
import ralsanix.common.Schedule;

public class Report implements IReport
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/common/Report.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private static Logger logger;
	
	static
	{
		logger = Logger.getLogger(Report.class.getName());
	}
	
	//=============================/
	//          IReport            /
	//=============================/
	public String getScriptPath()
	{
		return m_sReportScriptPath;
	}
	public String getParamsPath()
	{
		return m_sReportParamsPath;
	}
	public String getType()
	{
		return m_genRpi.getType();
	}
	public String getName()
	{
		return m_genRpi.getName();
	}
	public int getJobId()
	{
		return m_genRpi.getJobId();
	}
	public int getDestinationId()
	{
		return m_genRpi.getDestinationId();
	}
	public String getDestinationName()
	{
		return m_sDestinationName;
	}
	public int getSpecId()
	{
		return m_nReportSpecId;
	}
	public int getId()
	{
		return m_genRpi.getReportInstanceId();
	}
	public void delete()
		throws AustinException
	{
		// These steps run in order with no transaction here, so an AustinException stops the rest
		// and leaves the earlier deletions in place.
		Job.delById(m_ctx, getJobId());		
		m_ctx.getDocStoreMgr().delete(getParamsPath());
		GenRptRpiReportInstanceTable.delById(m_ctx, m_ctx.getCompanyId(), getId());
	}
	public void insert()
		throws AustinException
	{
		// The id must be set before createJob, because the job's attributes copy it as report_id.
		m_genRpi.setReportInstanceId(GenRptRpiReportInstanceTable.getSequence(m_ctx));
		m_genRpi.setJobId(createJob());
		GenRptRpiReportInstanceTable.insertAll(m_ctx, m_genRpi);		
	}
	protected int createJob()
		throws AustinException
	{
		IAttributes attributes = new Attributes();
		// report_id is the single parameter ReportExe requires when the job runs.
		attributes.addToValues("report_id", m_genRpi.getReportInstanceId());
		
		String message = m_ctx.getMessage(ResourceList.REPORT_INFO_JOB_DESCRIPTION, new Object[]{getName()});
		Job job = new Job(
			m_ctx,
			ExecutableEnum.REPORTEXE_ENUM,
			message,
			m_ctx.getSecurityContext().getUserId(),
			m_ctx.getCompanyId(),
			attributes,
			'R');
		// The job is written to the database before its id is read back and stored on the row.
		job.insertToDb();
		return job.getJobId();
	}
	public int scheduleNow()
		throws AustinException
	{
		Job job = Job.getById(m_ctx, getJobId());
		String message = m_ctx.getMessage(ResourceList.REPORT_INFO_SCHEDULE_MESSAGE, null);
		// The schedule is immediate and is added to the job already recorded for this report.
		Schedule schedule = new Schedule(m_ctx, -1, message, ScheduleTypeEnum.IMMEDIATE_ENUM);
		job.addSchedule(schedule);
		job.insertToDb();		
		return schedule.getScheduleId();
	}
	/**
	 * Every failure is printed and rethrown as an unchecked exception, so callers can tell a failed
	 * run from one that produced no documents.
	 */
	public IDoc[] generate(IProgress progress)
	{
		try
		{
			Script report = ScriptUtils.getScript(m_ctx, getScriptPath());
			HashMap values = new HashMap();
			// The saved params are loaded into the same map the script will receive.
			ScriptUtils.readParamsDoc(m_ctx, getParamsPath(), values);
			
			ScriptFileTools.newScriptFile(values, ScriptContextEnum.OUT_ENUM.db, "report.out");
			// These puts come after the params are read, so a params entry with the same key is
			// overwritten.
			values.put(ScriptContextEnum.PROGRESS_ENUM.db, progress);
			values.put(ScriptContextEnum.CTX_ENUM.db, m_ctx);
			report.run(m_ctx, getScriptPath(), values);
			// The files the script wrote are found through the map entries set above.
			return saveGeneratedFiles(values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}	
	protected IDoc[] saveGeneratedFiles(HashMap values)
		throws AustinException
	{
		try
		{
			String folderName = DirectoriesEnum.REPORTS_DIR_ENUM.str;
			// The folder is the reports directory plus the current date and time to the second,
			// plus a slash, so each run gets its own folder unless two runs fall in the same
			// second.
			folderName += m_ctx.getDateContext().getCurrentDateTimeWithSeconds();
			folderName += "/";
			return ScriptFileTools.saveFilesToDocStore(m_ctx, values, folderName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// generate then wraps this again in a RuntimeException.
			throw new AustinException(e);
		}
	}
	
	//=============================/
	//             Private         /
	//=============================/
	protected AustinContext              m_ctx;
	/**
	 * Source of the type, name, job id, destination id and instance id.
	 */
	protected GenRptRpiReportInstance    m_genRpi;
	protected String                     m_sReportScriptPath;
	/**
	 * Stays null when the script document is missing or its lookup fails.
	 */
	protected String                     m_sReportParamsPath;
	protected String                     m_sDestinationName;
	protected int                        m_nReportSpecId;
	/**
	 * Read by ReportMgr.buildReport, which returns null when this is false.
	 */
	protected boolean                    m_bValid;
	
	private void this_()
	{
		// Validity starts false and becomes true only when the script lookup succeeds.
		m_bValid = false;
	}
	public Report(AustinContext ctx, GenRptRpiReportInstance genRpi, String sDestinationName)
	{
		this_();
		try
		{
			m_ctx = ctx;
			m_genRpi = genRpi;
			m_sDestinationName = sDestinationName;
			// The script is found by report type, so every report of one type shares a script.
			m_sReportScriptPath = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + m_genRpi.getType();
	
			IDoc script = ctx.getDocStoreMgr().get(m_sReportScriptPath, false);
			// With no script document, the spec id and params path stay unset and the report stays
			// invalid.
			if(script != null)
			{
				// Checks.SPEC_ID_DEFAULT_VALUE is passed as the fallback for the script's spec id
				// attribute.
				m_nReportSpecId = StringUtils.checkInt(
					script.getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db), 
					Checks.SPEC_ID_DEFAULT_VALUE);	
				String sSpecName = script.getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db);				
				// Example: spec name "sales" and report name "weekly" give the input params
				// directory followed by "sales/weekly".
				m_sReportParamsPath = DirectoriesEnum.INPUT_PARAMS_DIR_ENUM.str + sSpecName + "/"+ m_genRpi.getName();
				m_bValid = true;
	
			}
		}
		catch (AustinException e)
		{
			m_bValid = false;
		}
	}
}
