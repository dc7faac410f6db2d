package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * createRole(name, description), as the exported roles scripts write it: adds the role to the
 * script's company and returns it. A role of that name already there (the company's Admin role,
 * which every roles script names) is updated in place, as the environment import of roles does.
 */
public class CreateRoleOperation extends COperation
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
        String sName = (String) m_iopSName.invoke(hmContext);
        String sDesc = (String) m_iopSDesc.invoke(hmContext);
        // The lookup is by name within the script's company. Rerunning a roles script therefore
        // updates its roles instead of adding them a second time.
        GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, sName, ctx.getCompanyId());
        if (role != null)
        {
            role.setRoleDesc(sDesc);
            ctx.getSecurityContext().updateRole(role);
            return role;
        }
        // The new role is read back by the id addRole returns, so both branches hand the script a
        // stored role.
        return ctx.getSecurityContext().getRoleInfo(ctx.getSecurityContext().addRole(sName, sDesc));
    }
}
