/*
 * Sets the icon string of an IOrganizationType. _init keeps the type operand and the icon operand.
 * _invoke evaluates them in that order with the shared context map and then calls setIcon.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetOrganizationTypeIconOperation extends COperation {

   protected IOperation m_iopOrgType;

   protected IOperation m_iopSOrgTypeIcon;

   protected void _init(ArrayList oParms) throws AustinException {
      m_iopOrgType = (IOperation)oParms.get(0);
      m_iopSOrgTypeIcon = (IOperation)oParms.get(1);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      welrefen.interfaces.IOrganizationType orgType = null;
      if (m_iopOrgType != null) orgType = (welrefen.interfaces.IOrganizationType)m_iopOrgType.invoke(oContext);
      String sOrgTypeIcon = null;
      // The result is cast to String, so an operand that yields any other type fails here with
      // ClassCastException. A null result passes through unchanged.
      if (m_iopSOrgTypeIcon != null) sOrgTypeIcon = (String)m_iopSOrgTypeIcon.invoke(oContext);
      orgType.setIcon(sOrgTypeIcon);
      return null;
   }

   private final void initFields() {
      m_iopOrgType = null;
      m_iopSOrgTypeIcon = null;
   }

   public GenSetOrganizationTypeIconOperation() {
      initFields();
   }
}
