/*
 * Replaces a role's privileges inside one access control group: _init stores the role, group name
 * and privilege map operations; _invoke resolves the group by name in the company, turns the map
 * into an ordered list of action names, maps each to an object action, then hands the array to the
 * security context twice.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecRolRole;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * role.setAccessControlGroupForRoleMigration(acgName, hmPrivs), as the exported roles scripts
 * write it: the role holds, in the named access control group, the actions named in the map
 * (keyed 0, 1, ...) in place of those it held, as the environment import of roles sets them.
 */
public class SetAccessControlGroupForRoleMigrationOperation extends COperation
{
    protected IOperation m_iopRole;
    protected IOperation m_iopSAcgName;
    protected IOperation m_iopHmPrivs;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopRole = (IOperation) alParams.get(0);
        m_iopSAcgName = (IOperation) alParams.get(1);
        m_iopHmPrivs = (IOperation) alParams.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        GenSecRolRole role = (GenSecRolRole) m_iopRole.invoke(hmContext);
        // The named group must exist in the script's company, since its id is used by both
        // security calls below.
        GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, (String) m_iopSAcgName.invoke(hmContext), ctx.getCompanyId());
        ArrayList names = ScriptUtils.buildArrayListFromHashMap((HashMap) m_iopHmPrivs.invoke(hmContext));
        GenSecOacObjectAction[] privs = new GenSecOacObjectAction[names.size()];
        // Each name becomes an action id and then its action record, keeping the list's order.
        for (int i = 0; i < privs.length; i++)
            privs[i] = ObjectActionInfo.getObjectAction(ObjectActionInfo.getObjectActionId((String) names.get(i)));
        // The role's actions are replaced first; the group's object types are then updated from
        // the same array.
        ctx.getSecurityContext().replaceObjectActionsForRole(ctx.getCompanyId(), role.getRoleId(), privs, acg.getId());
        ctx.getSecurityContext().updateObjectTypesForObjectGroup(ctx.getCompanyId(), privs, acg.getId());
        return null;
    }
}
