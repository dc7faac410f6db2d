/*
 * Counts the entries sitting at one step of a collaboration area. Child 0 gives the area and child
 * 1 the step path; the path is resolved into a StepAtPath against the area's workflow id, and that
 * step is passed to getStepEntriesCount. A step that cannot be resolved yields -1 in place of an
 * error.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;

public class GenGetCountOfEntriesInColAreaStepOperation extends COperation {
    protected IOperation m_iopColArea;
    protected IOperation m_iopStepPath;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopColArea = (IOperation) _operations.get(0);
m_iopStepPath = (IOperation) _operations.get(1);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
AustinContext austinContext = (AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db);
ICollaborationArea collArea = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(_mRunMap)
 : null;
String strStepPath = (m_iopStepPath != null) ? (String) m_iopStepPath.invoke(_mRunMap)
 : null;
try {
  // An AustinException from building the step or from counting becomes -1, which keeps it apart
  // from a real count of 0.
  StepAtPath step = new StepAtPath(austinContext,strStepPath,collArea.getWorkflow().getId());
  return new Integer(collArea.getStepEntriesCount(step));
}
catch (AustinException ex) {
    // if the step is erroneous return -1
    return new Integer(-1);
}
}



private final void this_() {
m_iopColArea = null;
m_iopStepPath = null;
}


public GenGetCountOfEntriesInColAreaStepOperation() {
this_();
}
}
