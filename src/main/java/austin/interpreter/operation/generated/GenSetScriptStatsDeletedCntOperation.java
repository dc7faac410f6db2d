/*
 * Records a deleted-item count. The count goes into the ScriptStats object found in the context
 * map under the SCRIPT_STATS_ENUM key, and it comes from the one numeric operand stored by _init.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetScriptStatsDeletedCntOperation extends COperation {

   protected IOperation m_iopCount;

   protected void _init(ArrayList oParms) throws AustinException {
      m_iopCount = (IOperation)oParms.get(0);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      austin.interpreter.util.ScriptStats stats = null;
      stats = (austin.interpreter.util.ScriptStats)getVariable(oContext,ScriptContextEnum.SCRIPT_STATS_ENUM.db);
      Number iCount = null;
      if (m_iopCount != null) iCount = (Number)m_iopCount.invoke(oContext);
      // The setter receives the value after intValue, which drops any fraction, so a count of 3.9
      // arrives as 3.
      stats.setItemsDeletedCnt(iCount.intValue());
      return null;
   }

   private final void initFields() {
      m_iopCount = null;
   }

   public GenSetScriptStatsDeletedCntOperation() {
      initFields();
   }
}
