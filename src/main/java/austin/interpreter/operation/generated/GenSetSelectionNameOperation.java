/*
 * Renames an ISelection. _init keeps the selection operand and the name operand. _invoke evaluates
 * them against the context map and passes the name to setName.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISelection;

public class GenSetSelectionNameOperation extends COperation {

   protected IOperation m_iopSelection;

   protected IOperation m_iopName;

   protected void _init(ArrayList oParms) throws AustinException {
      m_iopSelection = (IOperation)oParms.get(0);
      m_iopName = (IOperation)oParms.get(1);
   }

   /**
    * Both operands see the same context map, and the selection operand is evaluated before the
    * name. A null name passes straight through to setName.
    */
   protected Object _invoke(HashMap oContext) throws AustinException {
      ISelection sel = null;
      if (m_iopSelection != null) sel = (ISelection)m_iopSelection.invoke(oContext);
      String sName = null;
      if (m_iopName != null) sName = (String)m_iopName.invoke(oContext);
      sel.setName(sName);
      return null;
   }

   private final void initFields() {
      m_iopSelection = null;
      m_iopName = null;
   }

   public GenSetSelectionNameOperation() {
      initFields();
   }
}
