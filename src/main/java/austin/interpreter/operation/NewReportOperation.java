package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenRptRpiReportInstance;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import qualerix.interfaces.IReport;

import welvelix.common.Distribution;

/**
 * new Report(name, type, distribution): creates and saves a report of the given type (its script,
 * under the report scripts directory of the document store, must exist) that goes to the
 * distribution, as the exported report scripts write it. Saving the report makes its job.
 */
public class NewReportOperation extends COperation
{
    protected IOperation m_iopSName;
    protected IOperation m_iopSType;
    protected IOperation m_iopDistribution;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSName = (IOperation) alParams.get(0);
        m_iopSType = (IOperation) alParams.get(1);
        m_iopDistribution = (IOperation) alParams.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sName = (String) m_iopSName.invoke(hmContext);
        String sType = (String) m_iopSType.invoke(hmContext);
        Distribution dist = (Distribution) m_iopDistribution.invoke(hmContext);

        // buildReport gives null when the type's script is missing
        IReport report = ctx.getReportMgr().buildReport(
            new GenRptRpiReportInstance(ctx.getCompanyId(), -1, sType, sName, dist.getDistributionId(), -1), dist.getName());
        // Each call inserts a new report; nothing here looks for an existing report of that name.
        report.insert();
        return report;
    }
}
