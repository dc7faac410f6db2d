/*
 * Operation yielding a workflow's failure step, found by evaluating the stored workflow operand
 * against the variable map on each _invoke; _init must run first to set that operand.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflow;

public class GenGetWflFailureStepOperation extends COperation
{
    protected IOperation m_iopWfl;
    
    protected void _init(ArrayList alParams) throws AustinException
    {
        // An empty parameter list makes get(0) throw IndexOutOfBoundsException.
        m_iopWfl = (IOperation) alParams.get(0);
    }
    
    protected Object _invoke(HashMap hmVars) throws AustinException
    {
        IWorkflow wfl = m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmVars) : null;
        return wfl.getFailureStep();
    }

    private final void initFields()
    {
        m_iopWfl = null;
    }

    public GenGetWflFailureStepOperation()
    {
        initFields();
    }

}
