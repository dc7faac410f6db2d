/*
 * Job executable that produces one report. It takes a report_id parameter and loads the report
 * through the context's report manager. It then runs generate with a SynchProgress that
 * getProgress also reads. After committing, it hands the produced documents to the outbound queue
 * for the report's destination. An AustinException rolls back and is rethrown, and cleanUp runs in
 * every case.
 */
package qualerix.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Checks;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.SynchProgress;

import java.util.HashMap;

import welvelix.queuemgr.QueueMgr;

import selnovel.interfaces.IDoc;

import qualerix.interfaces.IReport;

public class ReportExe implements IExecutable
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/common/ReportExe.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	//=============================/
	//        IExecutable          /
	//=============================/
	public int getProgress()
	{
		// execute has not started yet, so there is no progress object.
		if (m_progress == null)
		{
			return 0;
		}
		else
		{
			// The percentage is read under the progress object's lock.
			synchronized (m_progress)
			{
				return m_progress.getPercentCompleted();	
			}
		}
	}

	public boolean _kill()
	{
		// Always answers false without stopping anything.
		return false;
	}

	public String[] getRequiredParams()
	{
		return new String[]{"report_id"};
	}
	
	public String[] getAddedParams()
	{
		return new String[]{};
	}
	
	public String getDescription()
	{
		return "Report Generation";
	}
	
	public boolean execute(AustinContext ctx, HashMap params)
		throws AustinException
	{
		// Any count other than exactly one is rejected, including more than one.
		if(params.size() != 1)
		{
			throw new AustinException("Not enough parameters");
		}
		m_progress = new SynchProgress(ctx);
		
		int reportId = Checks.checkReportInstanceId((String)params.get("report_id"));
		ctx.getDBContext().useTransaction();
		try
		{
			IReport report = ctx.getReportMgr().getReportById(reportId);
			if(report == null)
				throw new AustinException("Invalid report id:"+reportId); 
			// generate reports failures as RuntimeException, which the AustinException handler
			// below does not catch; for those only the finally block runs.
			IDoc[] docList = report.generate(m_progress);
			// The commit happens before queuing, so the rollback after a queueing failure follows
			// this commit.
			ctx.getDBContext().commit();
			boolean bSuccess = true;
			// A null document list skips queuing and counts as success.
			if (docList != null)
			{
				bSuccess = QueueMgr.handleOutBound(ctx, docList, Integer.toString(report.getDestinationId()), null, "Report");			
			}
			if (!bSuccess)
			{
				throw new AustinException("Failed to queue the generated document");
				
			}
			m_sReturnValue = "The report was successfully generated";	
		}
		catch(AustinException e)
		{
			ctx.getDBContext().rollback();
			throw e;
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}
		return true;
	}

	public String getReturnValue()
	{
		// The message is set only after a run succeeds.
		return (m_sReturnValue==null) ? "processing..." : m_sReturnValue;
	}

	//=============================/
	//            Private          /
	//=============================/
	protected String          m_sReturnValue;
	protected IProgress       m_progress;
	
	private void this_()
	{
		m_sReturnValue = null;
		m_progress = null;
	}
	public ReportExe()
	{
		this_();
	}
}
