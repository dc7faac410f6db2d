/*
 * Evaluates its one child operation to a collaboration area and returns the count of all entries
 * in it as an Integer; the step operation that follows narrows the same kind of count to one step.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.ICollaborationArea;

public class GenGetCountOfEntriesInColAreaOperation extends COperation {
    protected IOperation m_iopColArea;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopColArea = (IOperation) _operations.get(0);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
AustinContext austinContext = (AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db);
ICollaborationArea collArea = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(_mRunMap)
 : null;
// getAllEntriesCount covers the whole area with no step filter; the int is boxed so it can be
// returned as Object.
return new Integer(collArea.getAllEntriesCount());
}



private final void this_() {
m_iopColArea = null;
}


public GenGetCountOfEntriesInColAreaOperation() {
this_();
}
}
