package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.LocModeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenDisDstMktDistribution;
import austin.interpreter.interfaces.IOperation;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import welvelix.common.Distribution;

/**
 * new Distribution(name, type, parameters): creates and saves a distribution of the script's
 * company, as the exported distribution scripts write it. The type is one of the names in TYPES
 * (the LocModeEnum constants, in their order); parameters holds "destination", "email",
 * "hostname", "userid", "password", "path", "from", "to", "sub" and "localpath", set as
 * Distribution's command line sets them.
 */
public class NewDistributionOperation extends COperation
{
    /**
     * Each name's position is the int value given to LocModeEnum.getEnumFromIntValue. This order
     * must therefore follow that enum's; for example, "EMAIL" at index 1 maps to the enum's value
     * 1.
     */
    private static final String[] TYPES = { "FTP", "EMAIL", "POST", "ARIBA_CATALOG_UPLOAD", "INCOMING_FTP", "CUSTOM", "STAGING_AREA" };

    protected IOperation m_iopSName;
    protected IOperation m_iopSType;
    protected IOperation m_iopParameters;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSName = (IOperation) alParams.get(0);
        m_iopSType = (IOperation) alParams.get(1);
        m_iopParameters = (IOperation) alParams.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        String sName = (String) m_iopSName.invoke(hmContext);
        String sType = (String) m_iopSType.invoke(hmContext);
        HashMap params = (HashMap) m_iopParameters.invoke(hmContext);

        // Matching is exact and case-sensitive, so "ftp" is rejected as unknown.
        int type = Arrays.asList(TYPES).indexOf(sType);
        if (type < 0)
            throw new AustinException("Unknown distribution type <" + sType + ">");
        // Every parameter missing from the map is stored as an empty string. The distribution
        // belongs to the company in the context.
        new Distribution(new GenDisDstMktDistribution(
            ctx.getCompanyId(),
            Checks.checkDistId(null),
            sName,
            StringUtils.checkString(params.get("destination"), ""),
            LocModeEnum.getEnumFromIntValue(type).db,
            StringUtils.checkString(params.get("email"), ""),
            StringUtils.checkString(params.get("hostname"), ""),
            StringUtils.checkString(params.get("userid"), ""),
            StringUtils.checkString(params.get("password"), ""),
            StringUtils.checkString(params.get("path"), ""),
            StringUtils.checkString(params.get("from"), ""),
            StringUtils.checkString(params.get("to"), ""),
            StringUtils.checkString(params.get("sub"), ""),
            StringUtils.checkString(params.get("localpath"), ""))).commitToDb(ctx);
        // The distribution is read back by name after the commit, so the script gets the stored
        // one.
        return Distribution.getByName(ctx, sName);
    }
}
