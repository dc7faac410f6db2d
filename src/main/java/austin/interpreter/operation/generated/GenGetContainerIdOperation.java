/*
 * Evaluates its one child operation to a container and returns the container's numeric id boxed as
 * an Integer, because the interpreter passes results around as Object.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;

public class GenGetContainerIdOperation extends COperation {
    protected IOperation m_iopContainer;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopContainer = (IOperation) _operations.get(0);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
AustinContext ctx = (AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db);
IContainer container = (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(_mRunMap)
 : null;
// The int from getId is wrapped so it can leave _invoke as Object; for example id 42 becomes
// Integer 42.
return new Integer(container.getId());
}



private final void this_() {
m_iopContainer = null;
}


public GenGetContainerIdOperation() {
this_();
}
}
