package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISelection;

/**
 * setSelectionAccessControlGroupName(selection, name): puts a selection in the access control
 * group of that name, or in the default group when there is none (as setWflAccessControlGroup does
 * for a workflow); saveSelection stores it.
 */
public class SetSelectionAccessControlGroupNameOperation extends COperation
{
    protected IOperation m_iopSelection;
    protected IOperation m_iopSAcg;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSelection = (IOperation) alParams.get(0);
        m_iopSAcg = (IOperation) alParams.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ISelection selection = (ISelection) m_iopSelection.invoke(hmContext);
        String sAcg = (String) m_iopSAcg.invoke(hmContext);
        // The lookup is limited to the script's company.
        GenSecObgObjectGroup objGroup = GenSecObgObjectGroupTable.getByName(ctx, sAcg, ctx.getCompanyId());
        // An unknown name falls back to the default group instead of failing. The change stays on
        // the selection object until saveSelection stores it.
        selection.setObjectGroupId(objGroup == null ? ctx.getSecurityContext().getDefaultObjectGroupId() : objGroup.getId());
        return null;
    }
}
