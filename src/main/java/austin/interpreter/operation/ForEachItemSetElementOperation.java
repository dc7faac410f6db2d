/*
 * Runs a script loop over an IItemSet. _init takes three child operations: the item-set
 * expression, the item variable (a GetOperation whose name is used) and the body. _invoke binds
 * each IItem from the set's iterator to that variable and runs the body. The AustinContext held in
 * the script variables supplies a perf log that times each pass under one fixed key. Break ends
 * the loop, continue goes on to the next item, and return is rethrown.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemSet;

public class ForEachItemSetElementOperation extends COperation {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForEachItemSetElementOperation.java#9 $";
    private static final String cvsTagName =
            "$Name:  $";

  IOperation  m_iopItemSetObj;
  IOperation  m_iopItemObj;
  IOperation  m_iop;

  protected void
  _init(ArrayList al) throws AustinException {
    m_iopItemSetObj = (IOperation) al.get(0);
    m_iopItemObj = (IOperation) al.get(1);
    m_iop = (IOperation) al.get(2);
  }

  protected Object
  _invoke(HashMap hmVars) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);
    IItemSet itemSet = (IItemSet) m_iopItemSetObj.invoke(hmVars);
    String sItemVar = ((GetOperation) m_iopItemObj).getObjName();

    Iterator iterator = itemSet.getIterator();
    IItem item = null;
    int iCount = 0;
    int iItemLimit = itemSet.getSize();

    pushStackFrame(hmVars);
    // The end-of-items check sits inside the try after beginIteration, so the timer is started on
    // every pass, including the pass that finds no more items.
    while(true) {
      try {
        String sKeyForPerfTimer = "Script::run::ForEachItemSetElementOperation";
        ctx.getPerfLog().beginIteration(sKeyForPerfTimer);
        if(!iterator.hasNext()) {
          break;
        }

        iCount++;
        item = (IItem)iterator.next();
        setVariable(hmVars, sItemVar, item);

        m_iop.invoke(hmVars);

        // endIteration follows the body, so it is reached only on passes where the body finished
        // without a break, continue or return signal.
        ctx.getPerfLog().endIteration(sKeyForPerfTimer);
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
    }
    return null;
  }

  private final void
  this_() {
    m_iopItemSetObj = null;
    m_iopItemObj = null;
    m_iop = null;
  }

  public
  ForEachItemSetElementOperation() {
    this_();
  }
}
