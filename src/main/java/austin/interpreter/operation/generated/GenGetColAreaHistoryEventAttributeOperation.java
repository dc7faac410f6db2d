/*
 * Reads one named attribute from the data stored with a collaboration area history event. _init
 * keeps two argument operations, the event record and the attribute name. Each _invoke evaluates
 * both, rebuilds an IAttributes from the record's data with Attributes.unflatten and returns the
 * value stored under the name.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.gendb.GenWflCehCollEntryHistory;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns the value of the named attribute in the event record.
 */
public class GenGetColAreaHistoryEventAttributeOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopGenCeh;
  /**
   * Second argument: the attribute name to look up, evaluated to a String.
   */
  protected IOperation m_iopAttrName;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Arguments are positional, so at least two are required; fewer make get throw
    // IndexOutOfBoundsException.
    m_iopGenCeh = (IOperation)alArgs.get(0);
    m_iopAttrName = (IOperation)alArgs.get(1);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    GenWflCehCollEntryHistory genCeh = null;
    if (m_iopGenCeh != null) {
      genCeh = (GenWflCehCollEntryHistory)m_iopGenCeh.invoke(om);
    }
    String attrName = null;
    if (m_iopAttrName != null) {
      attrName = (String)m_iopAttrName.invoke(om);
    }

    // The record's data is unflattened anew on every call, so reading several attributes from the
    // same event repeats this work each time.
    IAttributes attributes = Attributes.unflatten(genCeh.getData());
    // The value comes from getValue on the rebuilt attributes for this name.
    return attributes.getValue(attrName);
  }

  private final void initFields() {
    m_iopGenCeh = null;
    m_iopAttrName = null;
  }

  public GenGetColAreaHistoryEventAttributeOperation() {
    initFields();
  }
}
