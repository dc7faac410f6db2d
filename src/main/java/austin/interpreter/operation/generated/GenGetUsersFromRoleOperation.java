/*
 * Script operation that evaluates one operand to a GenSecRolRole, finds every user-role link for
 * that role id, loads each linked user and returns the users packed by
 * ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenSecUrmUserRoleMap;
import austin.gendb.GenSecUrmUserRoleMapTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Récupère la liste des utilisateur à partir d'un role
 */
public class GenGetUsersFromRoleOperation extends COperation
{
    /** Le role dont on cherche les utilisateurs */
    protected IOperation m_iopRole;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        // The role operand is the first and only argument.
        m_iopRole = (IOperation) args.get(i++);
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        GenSecRolRole role;
        if (m_iopRole != null)
            role = (GenSecRolRole) m_iopRole.invoke(context);
        else
            role = null;

        int companyId = ctx.getSecurityContext().getEffCmpId();

        // Links are looked up by role id only; each one yields one user.
        GenSecUrmUserRoleMap[] links = GenSecUrmUserRoleMapTable.getByRole(ctx, role.getRoleId());

        // The users array has exactly one slot per link, filled in link order, so a role with 4
        // links gives 4 entries, each holding whatever GenSecScuUserTable.getById returns for that
        // id.
        GenSecScuUser[] users = new GenSecScuUser[links.length];

        for (int i = 0; i < links.length; i++)
        {
            users[i] = GenSecScuUserTable.getById(ctx, links[i].getUserId());
        }

        return ScriptUtils.buildHashMapFromArray(users);
    }

    private final void initFields()
    {
        m_iopRole = null;
    }

    public GenGetUsersFromRoleOperation()
    {
        initFields();
    }
}
