/*
 * Evaluates its one child operation to a collaboration-entry history record and returns the
 * workflow name held by that record; _init must run first to capture the child.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.gendb.GenWflCehCollEntryHistory;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetColAreaHistoryWorkflowOperation extends COperation {
    protected IOperation m_iopGenCeh;

protected void _init(ArrayList _operations) throws AustinException  {
// Only the first child is read; an empty list makes get(0) throw IndexOutOfBoundsException.
m_iopGenCeh = (IOperation) _operations.get(0);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
return ((m_iopGenCeh != null) ? (GenWflCehCollEntryHistory) m_iopGenCeh.invoke(_mRunMap)
 : null).getWflName();
}



private final void this_() {
m_iopGenCeh = null;
}


public GenGetColAreaHistoryWorkflowOperation() {
this_();
}
}
