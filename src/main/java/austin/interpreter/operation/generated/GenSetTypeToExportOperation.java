/*
 * Sets the object type on an EnvObjectContainer from two operands. _init keeps the container
 * operand and the type-name operand. _invoke evaluates them against the context map and calls
 * setType.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetTypeToExportOperation extends COperation {

   protected IOperation m_iopEnvObjectList;

   protected IOperation m_iopSObjectType;

   protected void _init(ArrayList oParms) throws AustinException {
      m_iopEnvObjectList = (IOperation)oParms.get(0);
      m_iopSObjectType = (IOperation)oParms.get(1);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      elderix.common.EnvObjectContainer list = null;
      if (m_iopEnvObjectList != null) list = (elderix.common.EnvObjectContainer)m_iopEnvObjectList.invoke(oContext);
      String sObjectType = null;
      // The type name is cast to String. A null result, or a missing operand, passes null to
      // setType.
      if (m_iopSObjectType != null) sObjectType = (String)m_iopSObjectType.invoke(oContext);
      list.setType(sObjectType);
      return null;
   }

   private final void initFields() {
      m_iopEnvObjectList = null;
      m_iopSObjectType = null;
   }

   public GenSetTypeToExportOperation() {
      initFields();
   }
}
