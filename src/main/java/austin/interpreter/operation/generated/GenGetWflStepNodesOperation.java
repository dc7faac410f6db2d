/*
 * Evaluates a workflow-step operand and returns the step's nodes after passing the list from
 * getNodes through StringUtils.convertArrayListToHashMap.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflowStep;

public class GenGetWflStepNodesOperation extends COperation
{
    protected IOperation m_iopWflStep;
    
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopWflStep = (IOperation) alParams.get(0);
    }
    
    protected Object _invoke(HashMap hmVars) throws AustinException
    {
        IWorkflowStep wfs = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmVars) : null;
        // getNodes is read per invocation, so changes to the step's nodes show up on the next
        // call.
        return StringUtils.convertArrayListToHashMap(wfs.getNodes());
    }

    private final void initFields()
    {
        m_iopWflStep = null;
    }

    public GenGetWflStepNodesOperation()
    {
        initFields();
    }

}
