/*
 * Runs a C-style for loop in the script. The constructor records the init, condition, step and
 * body operations, and lists them as children in that order. _invoke runs the init once, then
 * repeats condition, body and step until the condition yields false.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * for operation
 */

public class ForOperation extends COperation {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForOperation.java#9 $";
    private static final String cvsTagName =
            "$Name:  $";
  IOperation  m_iopCond;
  IOperation  m_iopFirst;
  IOperation  m_iopEach;
  IOperation  m_iopStmts;

  public ForOperation(IOperation iopFirst, IOperation iopCond, IOperation iopEach, IOperation iopStmts)
  throws AustinException {
    m_alChildren = new ArrayList();
    m_alChildren.add(iopFirst);
    m_alChildren.add(iopCond);
    m_alChildren.add(iopEach);
    m_alChildren.add(iopStmts);
    m_iopCond = iopCond;
    m_iopFirst = iopFirst;
    m_iopEach = iopEach;
    m_iopStmts = iopStmts;
  }

  protected Object _invoke(HashMap hmVars) throws AustinException {
    pushStackFrame(hmVars);
    m_iopFirst.invoke(hmVars);
    // The condition must produce a Boolean, because any other value fails the cast and ends the
    // call with a ClassCastException.
    while(((Boolean)m_iopCond.invoke(hmVars)).booleanValue()) {
      try {
        m_iopStmts.invoke(hmVars);
      }
      catch(ReturnBreakContinueException e) {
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
      // The step sits after the try, so it still runs after a continue. A break leaves the loop
      // first and skips it, and return is rethrown.
      m_iopEach.invoke(hmVars);
    }
    return null;
  }
}
