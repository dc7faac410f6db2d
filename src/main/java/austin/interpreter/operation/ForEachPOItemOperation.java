/*
 * Runs a script loop over the items of an IPO. _init takes the PO expression, the item variable (a
 * GetOperation whose name is used) and the body. _invoke walks the PO's IPOIterator from first()
 * until it yields null. Before each run of the body, it binds the item's attribute HashMap, not
 * the item itself, to the variable.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPO;
import daldelia.interfaces.IPOItem;
import daldelia.interfaces.IPOIterator;

public class ForEachPOItemOperation extends COperation {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForEachPOItemOperation.java#9 $";
    private static final String cvsTagName =
            "$Name:  $";

  IOperation  m_iopPOObj;
  IOperation  m_iopPOItemObj;
  IOperation  m_iop;

  protected void
  _init(ArrayList al) throws AustinException {
    m_iopPOObj = (IOperation) al.get(0);
    m_iopPOItemObj = (IOperation) al.get(1);
    m_iop = (IOperation) al.get(2);
  }

  protected Object
  _invoke(HashMap hmVars) throws AustinException {
    IPO po = (IPO) m_iopPOObj.invoke(hmVars);
    String sItemVar = ((GetOperation) m_iopPOItemObj).getObjName();

    IPOIterator i = po.getIterator();
    IPOItem item = i.first();

    pushStackFrame(hmVars);
    while(item!=null) {
      try {
        // A body that reads the item variable gets a map of attributes, so it must look values up
        // by attribute key.
        HashMap hmItem = item.getAttributes();
        setVariable(hmVars, sItemVar, hmItem);

        m_iop.invoke(hmVars);
      }
      catch( ReturnBreakContinueException e) {
        if(e.isReturn()) {
          throw e;
        }
        if(e.isBreak()) {
          break;
        }
        if(e.isContinue()) {
          ;
        }
      }
      // Advancing sits after the try, so a continue from the body still moves to the next item. A
      // break leaves the loop before reaching this line, and return is rethrown.
      item = i.next();
    }
    return null;
  }

  private final void
  this_() {
    m_iopPOObj = null;
    m_iopPOItemObj = null;
    m_iop = null;
  }

  public
  ForEachPOItemOperation() {
    this_();
  }
}
