/*
 * Writes a user's address. _init keeps the GenSecScuUser operand and the string operand. _invoke
 * evaluates them in that order against the shared context map, passes the string to setUserAddress
 * and returns null.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetUserAddressOperation extends COperation {

   protected IOperation m_iopUser;

   protected IOperation m_iopStr;

   /**
    * oParms needs at least two entries, or ArrayList.get throws IndexOutOfBoundsException. A null
    * entry is allowed and leaves its value null at invoke time.
    */
   protected void _init(ArrayList oParms) throws AustinException {
      m_iopUser = (IOperation)oParms.get(0);
      m_iopStr = (IOperation)oParms.get(1);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      austin.context.AustinContext ctx = null;
      ctx = (austin.context.AustinContext)getVariable(oContext,ScriptContextEnum.CTX_ENUM.db);
      austin.gendb.GenSecScuUser user = null;
      if (m_iopUser != null) user = (austin.gendb.GenSecScuUser)m_iopUser.invoke(oContext);
      String sStr = null;
      if (m_iopStr != null) sStr = (String)m_iopStr.invoke(oContext);
      user.setUserAddress(sStr);
      return null;
   }

   private final void initFields() {
      m_iopUser = null;
      m_iopStr = null;
   }

   public GenSetUserAddressOperation() {
      initFields();
   }
}
