/*
 * Runs a script loop over the PO ids held in the POS script variable. For each id, it fetches the
 * PO from the context's IPOMgr, binds it to the variable named by the first child (a
 * GetOperation), and runs the second child as the body. Break ends the loop, continue goes on to
 * the next id, and return is rethrown.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPOMgr;

/**
 * ForEach iteration for a list of POs
 */

public class ForEachPOOperation extends COperation {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForEachPOOperation.java#9 $";
    private static final String cvsTagName =
            "$Name:  $";
  IOperation  m_iopPOObj;
  IOperation  m_iop;

  protected void
  _init(ArrayList al) throws AustinException {
    m_iopPOObj = (IOperation) al.get(0);
    m_iop = (IOperation) al.get(1);
  }

  protected Object
  _invoke(HashMap hmVars) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);
    IPOMgr poMgr = ctx.getPOMgr();

    String [] sPOs = (String []) getVariable(hmVars, ScriptContextEnum.POS_ENUM.db);
    String sPOVar = ((GetOperation) m_iopPOObj).getObjName();

    pushStackFrame(hmVars);
    for(int i=0; i<sPOs.length; i++) {
      try {
        // Each id goes through Checks.checkPoId before getPO is called, and the lookup happens
        // again on every pass, so each PO is fetched only when its turn comes.
        setVariable(hmVars, sPOVar, poMgr.getPO(Checks.checkPoId(sPOs[i])));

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
          continue;
        }

      }
    }
    return null;
  }

  private final void
  this_() {
    m_iopPOObj = null;
    m_iop = null;
  }

  public
  ForEachPOOperation() {
    this_();
  }
}
