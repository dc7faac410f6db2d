/*
 * Script operation that evaluates one operand to a GenSecScuUser, looks up that user's
 * organization by company id and organization id, and returns the organization's name.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenOrgOrgOrganizationTable;
import austin.gendb.GenSecScuUser;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Récupère l'organisation d'un utilisateur
 */
public class GenGetUserOrganizationOperation extends COperation
{
    /** L'utilisateur dont on cherche l'organisation */
    protected IOperation m_iopUser;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        // The single operand, read at index 0, must produce a GenSecScuUser.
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

        int orgId = user.getOrganizationId();

        // The lookup takes both the user's company id and its organization id; only the name of
        // the found record is returned.
        return GenOrgOrgOrganizationTable.getByOrganizationId(ctx, user.getCompanyId(), orgId).getName();
    }

    private final void initFields()
    {
        m_iopUser = null;
    }

    public GenGetUserOrganizationOperation()
    {
        initFields();
    }
}
