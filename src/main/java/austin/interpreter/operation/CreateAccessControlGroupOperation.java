package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * createAccessControlGroup(name, description), as the exported acg scripts write it: adds the
 * access control group (object group) to the script's company, or updates the one of that name,
 * and returns it.
 */
public class CreateAccessControlGroupOperation extends COperation
{
    protected IOperation m_iopSName;
    protected IOperation m_iopSDesc;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSName = (IOperation) alParams.get(0);
        m_iopSDesc = (IOperation) alParams.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The name is evaluated before the description; the company always comes from the script's
        // context.
        int id = ctx.getSecurityContext().insertObjectGroup((String) m_iopSName.invoke(hmContext),
            (String) m_iopSDesc.invoke(hmContext), ctx.getCompanyId());
        // The group is read back by the id returned from the insert and returned as a row.
        return GenSecObgObjectGroupTable.getById(ctx, id);
    }
}
