/*
 * Looks up the history of one step in a collaboration area's workflow. Three child operations give
 * the area name, workflow name and step path, which are passed with the script's database context
 * to ColAreaHistory.getColAreaStepHistory; _init fixes that argument order as children 0, 1 and 2.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.common.ColAreaHistory;

public class GenGetColAreaStepHistoryOperation extends COperation {
    protected IOperation m_iopColAreaName;
    protected IOperation m_iopWflName;
    protected IOperation m_iopStepPath;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopColAreaName = (IOperation) _operations.get(0);
m_iopWflName = (IOperation) _operations.get(1);
m_iopStepPath = (IOperation) _operations.get(2);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
// Each operand is evaluated in order against the same run map; a null operand field yields a null
// argument instead of an evaluation.
return ColAreaHistory.getColAreaStepHistory(((AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db)),
 (m_iopColAreaName != null) ? (String) m_iopColAreaName.invoke(_mRunMap) : null,
 (m_iopWflName != null) ? (String) m_iopWflName.invoke(_mRunMap) : null,
 (m_iopStepPath != null) ? (String) m_iopStepPath.invoke(_mRunMap) : null);
}



private final void this_() {
m_iopColAreaName = null;
m_iopWflName = null;
m_iopStepPath = null;
}


public GenGetColAreaStepHistoryOperation() {
this_();
}
}
