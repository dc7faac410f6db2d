/*
 * Evaluates its one child operation to a container and returns the db field of that container's
 * type, giving scripts that field value in place of the type object itself.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;

public class GenGetContainerTypeOperation extends COperation {
    protected IOperation m_iopContainer;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopContainer = (IOperation) _operations.get(0);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
IContainer container = (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(_mRunMap)
 : null;
// Only the first child captured in _init is consulted.
return container.getContainerType().db;
}



private final void this_() {
m_iopContainer = null;
}


public GenGetContainerTypeOperation() {
this_();
}
}
