/*
 * Evaluates a purchase order and returns Boolean.TRUE when the current user may edit purchase
 * orders in that order's object group, otherwise Boolean.FALSE. The group comes from the customer
 * organization named by the order's customer org id attribute. When no such organization is found,
 * the security context's default group is used.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.PoEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPO;

import welrefen.common.Organization;
import welrefen.interfaces.IOrganization;

public class CanSavePOOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CanSavePOOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

  IOperation m_iopPOObj;

  protected void _init(ArrayList alArguments) throws AustinException
  {
    m_iopPOObj = (IOperation) alArguments.get(0);
  }

  protected Object _invoke(HashMap hmStackFrameMap) throws AustinException
  {
    AustinContext acContext = (AustinContext) getVariable(hmStackFrameMap, ScriptContextEnum.CTX_ENUM.db);
    IPO po = (IPO) m_iopPOObj.invoke(hmStackFrameMap);
    IOrganization org = Organization.getByReferenceId(acContext, po.getAttribute(PoEnum.CUSTOMER_ORG_ID_ENUM.db));
    int iObjectGroupId = acContext.getSecurityContext().getDefaultObjectGroupId();

    // The default group is kept when the lookup returns null.
    if (org != null) iObjectGroupId = org.getObjectGroupId();

    if (acContext.getSecurityContext().hasAccess(ObjectActionInfo.PurchaseOrder__edit, iObjectGroupId))
    {
      return Boolean.TRUE;
    }
    else
    {
      return Boolean.FALSE;
    }
  }
}
