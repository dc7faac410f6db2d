/*
 * Loads report instance rows for the context's company and wraps each one as a Report. Reports
 * whose constructor left them invalid come back as null or are dropped from lists. initContext
 * must be called first, because every other method uses m_ctx. Single lookups go through
 * buildReport(genRpi), which reads the destination name from the distribution table. The list
 * methods take the name from the query row instead.
 */
package qualerix.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenDisDstMktDistribution;
import austin.gendb.GenDisDstMktDistributionTable;
import austin.gendb.GenRptRpiReportInstance;
import austin.gendb.GenRptRpiReportInstanceTable;

import java.util.ArrayList;

import qualerix.interfaces.IReport;
import qualerix.interfaces.IReportMgr;

public class ReportMgr implements IReportMgr
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/common/ReportMgr.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	//=============================/
	//         IReportMgr          /
	//=============================/
	public void initContext(AustinContext ctx)
	{
		m_ctx = ctx;
	}
	public IReport buildReport(GenRptRpiReportInstance genRpi, String sDestinationName)
		throws AustinException
	{
		Report retVal = new Report(m_ctx, genRpi, sDestinationName);
		// The field can be read directly because Report is in the same package.
		if (retVal.m_bValid == false)
		{
			return null;
		}
		else
		{
			return retVal;
		}	
	}	
	/**
	 * When the destination row is missing, the report is still built and returned with an empty
	 * destination name, so an existing report with a missing destination can be reached by id or name.
	 */
	public IReport buildReport(GenRptRpiReportInstance genRpi)
		throws AustinException
	{
		String sDestinationName = "";
		GenDisDstMktDistribution distribution = GenDisDstMktDistributionTable.getById(
			m_ctx,
			m_ctx.getCompanyId(),
			genRpi.getDestinationId());
		if (distribution != null)
		{
			sDestinationName = distribution.getDistributionName();
		}
		// May be null when the report's script is not found.
		IReport retVal = buildReport(genRpi,sDestinationName);
		if (distribution == null)
		{
			return retVal;
		}
		else
		{
			return retVal;
		}
	}
	public void delReportById(int nReportId)
		throws AustinException
	{
		IReport report = getReportById(nReportId);
		// An id that yields no valid report is ignored without error.
		if (report != null)
		{
			report.delete();
		}			
	}
	public IReport getReportById(int nReportId)
		throws AustinException
	{
		return buildReport(GenRptRpiReportInstanceTable.getById(m_ctx, m_ctx.getCompanyId(), nReportId));
	}
	public IReport getReportByName(String sName)
		throws AustinException
	{
		return buildReport(GenRptRpiReportInstanceTable.getByName(m_ctx, m_ctx.getCompanyId(), sName));
	}	
	public IReport[] getAllReports()
		throws AustinException
	{
		String[][] strReports = QueryExec.getAllReports(m_ctx, m_ctx.getCompanyId());
		ArrayList retVal = new ArrayList();
		// Integer.parseInt throws NumberFormatException if a numeric column is not a number.
		for (int index = 0; index < strReports.length; index++)
		{
			IReport report = buildReport(
				new GenRptRpiReportInstance(
					m_ctx.getCompanyId(), //company_id
					Integer.parseInt(strReports[index][0]), //report_instance_id
					strReports[index][2], //type
					strReports[index][1], //name
					Integer.parseInt(strReports[index][3]), //destination_id
					Integer.parseInt(strReports[index][4])  //job_id
				),
				strReports[index][5] //destination name				
			);
			// Invalid reports are skipped, so the array can be shorter than the row count or
			// empty.
			if (report != null)
			{
				retVal.add(report);
			}
		}
		return (IReport[])retVal.toArray(new IReport[0]);
	}
	/** 
	 * 
	 * @param sType the report type
	 * @return the valid reports of the given type
	 */
	public IReport[] getReportsByType(String sType)
		throws AustinException
	{
		// Rows have the same column layout as in getAllReports, limited to the given type.
		String[][] strReports = QueryExec.getReportsByType(m_ctx, m_ctx.getCompanyId(), sType);
		ArrayList retVal = new ArrayList();
		for (int index = 0; index < strReports.length; index++)
		{
			IReport report = buildReport(
				new GenRptRpiReportInstance(
				m_ctx.getCompanyId(), //company_id
				Integer.parseInt(strReports[index][0]), //report_instance_id
				strReports[index][2], //type
				strReports[index][1], //name
				Integer.parseInt(strReports[index][3]), //destination_id
				Integer.parseInt(strReports[index][4])  //job_id
				),
				strReports[index][5] //destination name
			);
			if (report != null)
			{
				retVal.add(report);
			}
		}
		return (IReport[])retVal.toArray(new IReport[0]);
	}
	
	//=============================/
	//             Private         /
	//=============================/
	protected AustinContext m_ctx;
}
