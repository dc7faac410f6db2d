/*
 * Looks up a step of a workflow by name: _init takes two operands, the workflow then the step
 * name, and _invoke evaluates the workflow first, then the name, and passes the name to
 * IWorkflow.getStep.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflow;

public class GenGetWflStepByNameOperation extends COperation
{
    protected IOperation m_iopWfl;
    protected IOperation m_iopStepName;
    
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopWfl = (IOperation) alParams.get(0);
        // The parameter list needs at least two entries, or get(1) throws
        // IndexOutOfBoundsException.
        m_iopStepName = (IOperation) alParams.get(1);
    }
    
    protected Object _invoke(HashMap hmVars) throws AustinException
    {
        IWorkflow wfl = m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmVars) : null;
        // The name operand must evaluate to a String; an unset name operand passes null to
        // getStep.
        return wfl.getStep(m_iopStepName != null ? (String) m_iopStepName.invoke(hmVars) : null);
    }

    private final void initFields()
    {
        m_iopWfl = null;
        m_iopStepName = null;
    }

    public GenGetWflStepByNameOperation()
    {
        initFields();
    }

}
