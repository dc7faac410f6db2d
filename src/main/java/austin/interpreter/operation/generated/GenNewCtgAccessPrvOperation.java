/*
 * Builds a CtgAccessPrv for a container and a role chosen by name. For an admin the role is
 * searched among the company's roles, otherwise among the current user's roles. Its id is then
 * passed to the CtgAccessPrv constructor.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgAccessPrv;

import cyvalor.interfaces.IContainer;

public class GenNewCtgAccessPrvOperation extends COperation {

   
    protected IOperation m_iopContainer;

    
    protected IOperation m_iopSRoleName;

    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
        m_iopContainer   = (IOperation)arraylist.get(0);
        m_iopSRoleName  = (IOperation)arraylist.get(1);
    }

    protected Object _invoke(HashMap hashmap)
        throws AustinException
    {
	AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
        IContainer       zContainer    = (m_iopContainer    != null) ? (IContainer)m_iopContainer.invoke(hashmap)  : null;
        String                zSRoleName     = (m_iopSRoleName     != null) ? (String)m_iopSRoleName.invoke(hashmap)  : null;
        CtgAccessPrv prv = null;
        GenSecRolRole roles[] = null;
        // Admins search every role of the company; other users search only the roles they hold.
        if (ctx.getSecurityContext().isAdmin())
        {
            roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
        }
        else
        {
            roles = ctx.getSecurityContext().getRolesForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
        }
        // Without roles or a container no object is built and null is returned.
        if (roles != null && zContainer != null)
        {
            // Integer.MIN_VALUE stays when no role matches, including for a null name, and is
            // still passed to CtgAccessPrv.
            int roleId = Integer.MIN_VALUE;
            // The literal name All Roles maps to id -1 without searching.
            if (!"All Roles".equals(zSRoleName))
            {
                for (int i = 0; i < roles.length; i++)
                {
                    // Admin roles never match, and the loop does not stop early, so with two
                    // non-admin roles of the same name the later one wins.
                    if (roles[i].getRoleName().equals(zSRoleName) && !ctx.getSecurityContext().isAdminRole(roles[i].getRoleId()))
                    {
                        roleId = roles[i].getRoleId();
                    }
                }
            }
            else
            {
                roleId = -1;
            }
            prv = new CtgAccessPrv(ctx, zContainer, roleId, new HashMap());
        }
        return prv;
    }

    private final void initFields()
    {
        m_iopContainer = null;
        m_iopSRoleName = null;
    }

    public GenNewCtgAccessPrvOperation()
    {
        initFields();
    }
}
