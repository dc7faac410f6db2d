/*
 * Sets an IWorkflow's description. _init keeps the workflow operand and the description operand.
 * _invoke evaluates them against the context map and passes the string to setDesc.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWflDescOperation extends COperation {

   protected IOperation m_iopWfl;

   protected IOperation m_iopWflDesc;

   protected void _init(ArrayList oParms) throws AustinException {
      m_iopWfl = (IOperation)oParms.get(0);
      m_iopWflDesc = (IOperation)oParms.get(1);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      calrenor.interfaces.IWorkflow wfl = null;
      if (m_iopWfl != null) wfl = (calrenor.interfaces.IWorkflow)m_iopWfl.invoke(oContext);
      String sWflDesc = null;
      // The description is cast to String. A null result, or a missing operand, reaches setDesc as
      // null.
      if (m_iopWflDesc != null) sWflDesc = (String)m_iopWflDesc.invoke(oContext);
      wfl.setDesc(sWflDesc);
      return null;
   }

   private final void initFields() {
      m_iopWfl = null;
      m_iopWflDesc = null;
   }

   public GenSetWflDescOperation() {
      initFields();
   }
}
