/*
 * Returns a collaboration area's container: the first argument is evaluated on each _invoke, cast
 * to ICollaborationArea, and its getContainer result is returned unchanged.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.ICollaborationArea;

/**
 * Gets a collaboration area's container.
 */
public class GenGetColAreaContainerOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopColArea;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Only the first argument is used; an empty argument list makes get(0) throw
    // IndexOutOfBoundsException.
    m_iopColArea = (IOperation)alArgs.get(0);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    ICollaborationArea colArea = null;
    if (m_iopColArea != null) {
      // The argument must evaluate to an ICollaborationArea, or the cast throws
      // ClassCastException.
      colArea = (ICollaborationArea)m_iopColArea.invoke(om);
    }

    return colArea.getContainer();
  }

  private final void initFields() {
    // Starts the instance with no argument until _init sets it.
    m_iopColArea = null;
  }

  public GenGetColAreaContainerOperation() {
    initFields();
  }
}
