/*
 * Reports script progress. _invoke reads the progress object stored in the context map under the
 * PROGRESS_ENUM key. It sets that object's percent from the single operand kept by _init.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetScriptProgressOperation extends COperation {

   protected IOperation m_iopPercent;

   protected void _init(ArrayList oParms) throws AustinException {
      m_iopPercent = (IOperation)oParms.get(0);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      austin.util.IProgress progress = null;
      progress = (austin.util.IProgress)getVariable(oContext,ScriptContextEnum.PROGRESS_ENUM.db);
      Number uiPercent = null;
      if (m_iopPercent != null) uiPercent = (Number)m_iopPercent.invoke(oContext);
      // intValue narrows the number, so 42.7 arrives as 42, and a Long outside the int range wraps
      // rather than clamping.
      progress.setPercentCompleted(uiPercent.intValue());
      return null;
   }

   private final void initFields() {
      m_iopPercent = null;
   }

   public GenSetScriptProgressOperation() {
      initFields();
   }
}
