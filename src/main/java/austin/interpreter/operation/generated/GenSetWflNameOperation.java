/*
 * Sets an IWorkflow's name. _init keeps the workflow operand and the name operand. _invoke
 * evaluates them in that order against the context map and calls setName.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflNameOperation extends COperation {

   protected IOperation m_iopWfl;

   protected IOperation m_iopWflName;

   /**
    * The workflow must be the first parameter and the name the second. With fewer than two
    * entries, ArrayList.get throws IndexOutOfBoundsException.
    */
   protected void _init(ArrayList oParms) throws AustinException {
      m_iopWfl = (IOperation)oParms.get(0);
      m_iopWflName = (IOperation)oParms.get(1);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      calrenor.interfaces.IWorkflow wfl = null;
      if (m_iopWfl != null) wfl = (calrenor.interfaces.IWorkflow)m_iopWfl.invoke(oContext);
      String sWflName = null;
      if (m_iopWflName != null) sWflName = (String)m_iopWflName.invoke(oContext);
      wfl.setName(sWflName);
      return null;
   }

   private final void initFields() {
      m_iopWfl = null;
      m_iopWflName = null;
   }

   public GenSetWflNameOperation() {
      initFields();
   }
}
