/*
 * Script operation that evaluates one operand to a GenSecScuUser, reads its user-role links,
 * fetches each linked role and returns the role names packed by ScriptUtils.buildHashMapFromArray.
 * The names array has one slot per link, in link order.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecUrmUserRoleMap;
import austin.gendb.GenSecUrmUserRoleMapTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Récupère les roles d'un utilisateur
 */
public class GenGetUserRolesOperation extends COperation
{
    /** L'utilisateur dont on cherche les roles */
    protected IOperation m_iopUser;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        m_iopUser = (IOperation) args.get(i++);
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        GenSecScuUser user;
        if (m_iopUser != null)
            user = (GenSecScuUser) m_iopUser.invoke(context);
        else
            user = null;

        int companyId = user.getCompanyId();

        // One link per role the user holds, found by user id; zero links gives an empty names
        // array.
        GenSecUrmUserRoleMap[] links = GenSecUrmUserRoleMapTable.getByUser(ctx, user.getUserId());

        String[] temp = new String[links.length];
        for (int i = 0; i < links.length; i++)
        {
            int idRole = links[i].getRoleId();
            GenSecRolRole role = new GenSecRolRole();

            try
            {
                role = GenSecRolRoleTable.getById(ctx, idRole);
            }
            catch (Exception e)
            {
            }

            // When getById returns null the slot is left null, so the array keeps its length of
            // links.length; a user with 3 links where one lookup returns null yields 3 slots, one
            // of them null.
            if (role != null)
            {
                temp[i] = role.getRoleName();
            }
        }
        return ScriptUtils.buildHashMapFromArray(temp);
    }

    private final void initFields()
    {
        m_iopUser = null;
    }

    public GenGetUserRolesOperation()
    {
        initFields();
    }
}
