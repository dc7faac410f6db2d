/*
 * Saves a purchase order from a script after settling its original folder and object group.
 * _invoke fills the PO's original-folder attribute from the script's original document folder when
 * it is empty, then looks up the customer organization by the PO's customer org id. When found,
 * that organization's object group replaces the security context's default and is also set on the
 * folder's document. The PO is updated only if the user may edit purchase orders in that group;
 * otherwise the localized not-authorized message is thrown.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.PoEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.locale.ResourceList;
import austin.security.ObjectActionInfo;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import selnovel.interfaces.IDoc;

import daldelia.interfaces.IPO;

import welrefen.common.Organization;
import welrefen.interfaces.IOrganization;

public class SavePOOperation extends COperation
{
    private static final String cvsHeader =  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/SavePOOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    IOperation m_iopPOObj;

    protected void _init ( ArrayList alParams) throws AustinException
    {
        m_iopPOObj = (IOperation) alParams.get( 0 );
    }

    protected Object _invoke (HashMap hsmContext) throws AustinException
    {
        HashSet hsPOInfo = (HashSet) getVariable( hsmContext, ScriptContextEnum.POS_ENUM.db );
        // A missing folder variable becomes the empty string through checkString.
        String sFolderId = StringUtils.checkString((String)getVariable( hsmContext, ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db ),"");

        AustinContext context = (AustinContext) getVariable( hsmContext, ScriptContextEnum.CTX_ENUM.db );
		IPO poObj = (IPO) m_iopPOObj.invoke( hsmContext );
		// An original folder already set on the PO is kept.
		if ("".equals(StringUtils.checkString(poObj.getAttribute(PoEnum.PO_ORIGINAL_FOLDER_ENUM.db), "")))
		{
			poObj.setAttribute(PoEnum.PO_ORIGINAL_FOLDER_ENUM.db, sFolderId);
		}
		
		IOrganization orgObj = Organization.getByReferenceId(context, poObj.getAttribute(PoEnum.CUSTOMER_ORG_ID_ENUM.db));
		int defaultObjectGroupId = context.getSecurityContext().getDefaultObjectGroupId();
		if (orgObj != null)
		{
			defaultObjectGroupId = orgObj.getObjectGroupId();
			try
			{
				IDoc doc = context.getDocStoreMgr().get(sFolderId);
				if (doc != null)
				{
					doc.setObjectGroupId(defaultObjectGroupId);
				}
			}
			catch (Exception e)
			{				
			}
		}
		
		// Access is checked against the organization's group when one was found, else against the
		// default group.
		if (context.getSecurityContext().hasAccess(ObjectActionInfo.PurchaseOrder__edit, defaultObjectGroupId))
		{
			poObj.dbUpdate();
		}
		else
		{
			String errMsg = context.getMessage(ResourceList.PO_ERROR_CANNOT_SAVE_AS_USER_UNAUTHORIZED, null);
			throw new AustinException(errMsg);
		}				

        return null;
    }
}
