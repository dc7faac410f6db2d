/*
 * Returns the exit values of a workflow step, converted by ScriptUtils.buildHashMapFromSet from
 * what the step's getExitValues reports; the step comes from evaluating the operand kept by _init.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflowStep;

public class GenGetWflStepExitValuesOperation extends COperation
{
    protected IOperation m_iopWflStep;
    
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopWflStep = (IOperation) alParams.get(0);
    }
    
    protected Object _invoke(HashMap hmVars) throws AustinException
    {
        IWorkflowStep wfs = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmVars) : null;
        // The conversion runs on every call, after the step is evaluated, so it reflects the
        // step's current exit values.
        return ScriptUtils.buildHashMapFromSet(wfs.getExitValues());
    }

    private final void initFields()
    {
        m_iopWflStep = null;
    }

    public GenGetWflStepExitValuesOperation()
    {
        initFields();
    }

}
