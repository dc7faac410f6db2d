/*
 * Assigns a script variable. _init keeps the name operand and the value operand. _invoke evaluates
 * both against the context map, hands the pair to the inherited setVariable and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetScriptContextValueOperation extends COperation {

   protected IOperation m_iopSVariableName;

   protected IOperation m_iopOVariableValue;

   protected void _init(ArrayList oParms) throws AustinException {
      m_iopSVariableName = (IOperation)oParms.get(0);
      m_iopOVariableValue = (IOperation)oParms.get(1);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      String sVariableName = null;
      if (m_iopSVariableName != null) sVariableName = (String)m_iopSVariableName.invoke(oContext);
      Object oVariableValue = null;
      // The value stays an Object, so any type is forwarded to setVariable exactly as evaluated.
      // When the operand is absent, null is forwarded.
      if (m_iopOVariableValue != null) oVariableValue = m_iopOVariableValue.invoke(oContext);
      setVariable(oContext,sVariableName,oVariableValue);
      return null;
   }

   private final void initFields() {
      m_iopSVariableName = null;
      m_iopOVariableValue = null;
   }

   public GenSetScriptContextValueOperation() {
      initFields();
   }
}
