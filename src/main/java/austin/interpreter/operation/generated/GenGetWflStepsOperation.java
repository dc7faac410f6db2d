/*
 * Returns the steps of a workflow, converted by ScriptUtils.buildHashMapFromCollection, after
 * evaluating the workflow operand kept from _init.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflow;

public class GenGetWflStepsOperation extends COperation
{
    protected IOperation m_iopWfl;
    
    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopWfl = (IOperation) alParams.get(0);
    }
    
    protected Object _invoke(HashMap hmVars) throws AustinException
    {
        IWorkflow wfl = m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmVars) : null;
        // Only the values() of what getSteps returns are passed on, so any keys it maps from are
        // not part of the result.
        return ScriptUtils.buildHashMapFromCollection(wfl.getSteps().values());
    }

    private final void initFields()
    {
        m_iopWfl = null;
    }

    public GenGetWflStepsOperation()
    {
        initFields();
    }

}
