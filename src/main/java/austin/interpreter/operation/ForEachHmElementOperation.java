/*
 * Runs a script loop over every entry of a HashMap. _init takes four child operations in order:
 * the map expression, the key variable, the value variable and the body. _invoke evaluates the
 * map, binds each key and its value to the two named variables, and runs the body. The key and
 * value operands must be GetOperation instances, because only their names are read and they are
 * never evaluated. Break ends the loop, continue moves to the next key, and return is rethrown to
 * the caller.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ForEachHmElementOperation extends COperation {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForEachHmElementOperation.java#9 $";
    private static final String cvsTagName =
            "$Name:  $";

  IOperation  m_iopHmObj;
  IOperation  m_iopHmNameObj;
  IOperation  m_iopHmValueObj;
  IOperation  m_iop;

  protected void
  _init(ArrayList al) throws AustinException {
    m_iopHmObj = (IOperation) al.get(0);
    m_iopHmNameObj = (IOperation) al.get(1);
    m_iopHmValueObj = (IOperation) al.get(2);
    m_iop = (IOperation) al.get(3);
  }

  protected Object
  _invoke(HashMap hmVars) throws AustinException {
    HashMap hm = (HashMap) m_iopHmObj.invoke(hmVars);
    String sHmNameVar = ((GetOperation) m_iopHmNameObj).getObjName();
    String sHmValueVar = ((GetOperation) m_iopHmValueObj).getObjName();

    // The loop walks the live key set, so the body must not add or remove keys of this map while
    // it runs, or HashMap's iterator throws ConcurrentModificationException.
    Iterator i = hm.keySet().iterator();

    pushStackFrame(hmVars);
    while(i.hasNext()) {
      try {
        Object oName = i.next();
        Object oValue = hm.get(oName);

        setVariable(hmVars, sHmNameVar, oName);
        setVariable(hmVars, sHmValueVar, oValue);

        m_iop.invoke(hmVars);
      }
      catch(ReturnBreakContinueException e) {
        if(e.isReturn()) {
          throw e;
        }
        if(e.isBreak()) {
          break;
        }
        // Continue needs no action here because the loop header fetches the next key.
        if(e.isContinue()) {
          ;
        }
      }
    }
    return null;
  }

  private final void
  this_() {
    m_iopHmObj = null;
    m_iopHmNameObj = null;
    m_iopHmValueObj = null;
    m_iop = null;
  }

  public
  ForEachHmElementOperation() {
    this_();
  }
}
