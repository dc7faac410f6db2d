/*
 * Returns the default script path of the workflow step that its one operand evaluates to, the
 * operand having been stored by _init from the first parameter.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflowStep;

public class GenGetWflStepDefaultScriptPathOperation extends COperation
{
    protected IOperation m_iopWflStep;
    
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopWflStep = (IOperation) alParams.get(0);
    }
    
    protected Object _invoke(HashMap hmVars) throws AustinException
    {
        // The step is evaluated again on each call, so the path is read from the current step
        // every time.
        IWorkflowStep wfs = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmVars) : null;
        return wfs.getDefaultScriptPath();
    }

    private final void initFields()
    {
        m_iopWflStep = null;
    }

    public GenGetWflStepDefaultScriptPathOperation()
    {
        initFields();
    }

}
