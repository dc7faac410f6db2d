/*
 * Returns the date of one collaboration area history event: the first argument is evaluated on
 * each _invoke, cast to GenWflCehCollEntryHistory, and its getDate result is returned unchanged.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.gendb.GenWflCehCollEntryHistory;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gets the date in an event in the collaboration area history.
 */
public class GenGetColAreaHistoryDateOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopGenCeh;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Only the first argument is used; an empty argument list makes get(0) throw
    // IndexOutOfBoundsException.
    m_iopGenCeh = (IOperation)alArgs.get(0);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {

    GenWflCehCollEntryHistory genCeh = null;
    if (m_iopGenCeh != null) {
      // The argument must evaluate to a GenWflCehCollEntryHistory, such as one element of a
      // history result, or the cast throws ClassCastException.
      genCeh = (GenWflCehCollEntryHistory)m_iopGenCeh.invoke(om);
    }

    return genCeh.getDate();
  }

  private final void initFields() {
    // Starts the instance with no argument until _init sets it.
    m_iopGenCeh = null;
  }

  public GenGetColAreaHistoryDateOperation() {
    initFields();
  }
}
