/*
 * Collects the names of a workflow step's performers whose type is the role type and returns them
 * converted by ScriptUtils.buildHashMapFromArray. The step comes from evaluating the operand
 * stored by _init; a step with no performer list yields null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.common.WorkflowPerformer;
import calrenor.interfaces.IWorkflowStep;

public class GenGetWflStepPerformerRolesOperation extends COperation
{
    protected IOperation m_iopWflStep;
    
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopWflStep = (IOperation) alParams.get(0);
    }
    
    protected Object _invoke(HashMap hmVars) throws AustinException
    {
        AustinContext db = (AustinContext) getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);
        IWorkflowStep wfs = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmVars) : null;
        ArrayList alPerformers = wfs.getPerformers();
        // A null performer list returns null, while an empty list still goes through the
        // conversion with no names.
        if (alPerformers != null)
        {
            ArrayList alRoles = new ArrayList();
            for (int nCtr = 0;nCtr < alPerformers.size();nCtr++)
            {
                WorkflowPerformer wp = (WorkflowPerformer) alPerformers.get(nCtr);
                // Types are compared by reference to ROLE_ENUM, so performers of any other type
                // are skipped; e.g. performers [role A, user B, role C] give names [A, C], in list
                // order.
                if (WorkflowPerformerTypeEnum.ROLE_ENUM == wp.getType())
                {
                    alRoles.add(wp.getName());
                }
            }
            return ScriptUtils.buildHashMapFromArray(alRoles);
        }
        return null;
    }

    private final void initFields()
    {
        m_iopWflStep = null;
    }

    public GenGetWflStepPerformerRolesOperation()
    {
        initFields();
    }

}
