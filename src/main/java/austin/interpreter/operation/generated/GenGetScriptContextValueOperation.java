/*
 * Reads a script variable whose name is computed at run time. The first argument, captured by
 * _init, is evaluated against the variable map to a string. That string is then passed to the
 * inherited getVariable on the same map, so the name can change between calls.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetScriptContextValueOperation extends COperation
{
    protected IOperation m_iopSVariableName;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopSVariableName = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        String variableName = null;
        if (this.m_iopSVariableName != null)
            variableName = (String)this.m_iopSVariableName.invoke(map);

        return this.getVariable(map, variableName);
    }

    private final void this_() {
        this.m_iopSVariableName = null;
    }

    public GenGetScriptContextValueOperation() {
        this.this_();
    }
}
