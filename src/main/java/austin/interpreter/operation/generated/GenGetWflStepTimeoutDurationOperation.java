/*
 * Reports the duration of a workflow step's deadline as a whole number of seconds in an Integer,
 * evaluating the step operand stored by _init on each call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflowStep;

public class GenGetWflStepTimeoutDurationOperation extends COperation
{
    protected IOperation m_iopWflStep;
    
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopWflStep = (IOperation) alParams.get(0);
    }
    
    protected Object _invoke(HashMap hmVars) throws AustinException
    {
        // The division and int cast drop any fraction: a duration of 90500 gives 90, and 999 gives
        // 0.
        IWorkflowStep wfs = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmVars) : null;
        // duration is held in milliseconds, reported in seconds
        return new Integer((int) (wfs.getDeadline().getDuration() / 1000));
    }

    private final void initFields()
    {
        m_iopWflStep = null;
    }

    public GenGetWflStepTimeoutDurationOperation()
    {
        initFields();
    }

}
