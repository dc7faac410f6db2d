/*
 * Evaluates its one child operation to a collaboration area and returns the area's name, letting
 * scripts read the name of any area value they hold.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.ICollaborationArea;

public class GenGetColAreaNameOperation extends COperation {
    protected IOperation m_iopColArea;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopColArea = (IOperation) _operations.get(0);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
// The child's result is cast to ICollaborationArea, so a child yielding another type fails with
// ClassCastException.
return ((m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(_mRunMap)
 : null).getName();
}



private final void this_() {
m_iopColArea = null;
}


public GenGetColAreaNameOperation() {
this_();
}
}
