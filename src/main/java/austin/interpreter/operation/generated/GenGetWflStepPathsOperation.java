/*
 * Returns the step paths of a workflow, converted by ScriptUtils.buildHashMapFromArray, where the
 * workflow comes from evaluating the operand that _init took from the parameter list.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflow;

public class GenGetWflStepPathsOperation extends COperation
{
    protected IOperation m_iopWfl;
    
    protected void _init(ArrayList alParams) throws AustinException
    {
        // The single parameter must be an IOperation; a list without a first entry makes get(0)
        // throw IndexOutOfBoundsException.
        m_iopWfl = (IOperation) alParams.get(0);
    }
    
    protected Object _invoke(HashMap hmVars) throws AustinException
    {
        AustinContext db = (AustinContext) getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);
        IWorkflow wfl = m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmVars) : null;
        // getStepPaths is read from the evaluated workflow on each call; the operand must yield an
        // IWorkflow or the cast fails.
        return ScriptUtils.buildHashMapFromArray(wfl.getStepPaths());
    }

    private final void initFields()
    {
        m_iopWfl = null;
    }

    public GenGetWflStepPathsOperation()
    {
        initFields();
    }

}
