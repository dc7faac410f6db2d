/*
 * Sets an organization's reference id from two script operands. _init keeps the IOrganization
 * operand and the id operand. _invoke evaluates both against the shared context map and writes the
 * id as text.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetOrganizationIdOperation extends COperation {

   protected IOperation m_iopOrg;

   protected IOperation m_iopOOrgId;

   protected void _init(ArrayList oParms) throws AustinException {
      m_iopOrg = (IOperation)oParms.get(0);
      m_iopOOrgId = (IOperation)oParms.get(1);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      welrefen.interfaces.IOrganization org = null;
      if (m_iopOrg != null) org = (welrefen.interfaces.IOrganization)m_iopOrg.invoke(oContext);
      Object oOrgId = null;
      if (m_iopOOrgId != null) oOrgId = m_iopOOrgId.invoke(oContext);
      // String concatenation turns any value into text, so Integer 42 becomes "42" and a null id
      // becomes the four-letter string "null".
      org.setReferenceId(""+oOrgId);
      return null;
   }

   private final void initFields() {
      m_iopOrg = null;
      m_iopOOrgId = null;
   }

   public GenSetOrganizationIdOperation() {
      initFields();
   }
}
