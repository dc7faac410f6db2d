/*
 * Links an IOrganization to a parent organization. _init takes the child operand first and the
 * parent operand second. _invoke evaluates them in that order against the context map and passes
 * the parent to setParent.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetOrganizationParentOperation extends COperation {

   protected IOperation m_iopOrg;

   protected IOperation m_iopOrgParent;

   /**
    * oParms needs at least two entries, or ArrayList.get throws IndexOutOfBoundsException. A null
    * entry is accepted and leaves that value null.
    */
   protected void _init(ArrayList oParms) throws AustinException {
      m_iopOrg = (IOperation)oParms.get(0);
      m_iopOrgParent = (IOperation)oParms.get(1);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      welrefen.interfaces.IOrganization org = null;
      if (m_iopOrg != null) org = (welrefen.interfaces.IOrganization)m_iopOrg.invoke(oContext);
      welrefen.interfaces.IOrganization orgParent = null;
      // A missing parent operand leaves orgParent null, and that null is passed to setParent as it
      // is.
      if (m_iopOrgParent != null) orgParent = (welrefen.interfaces.IOrganization)m_iopOrgParent.invoke(oContext);
      org.setParent(orgParent);
      return null;
   }

   private final void initFields() {
      m_iopOrg = null;
      m_iopOrgParent = null;
   }

   public GenSetOrganizationParentOperation() {
      initFields();
   }
}
