package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

/**
 * 
 * operation that gets the organizations of a given
 * organization type
 */
public class GetOrganizationsByTypeOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetOrganizationsByTypeOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopOrgTypeName;
	
	/**initialize the operation */
	protected void _init( ArrayList al_children ) throws AustinException
	{
		// Expects at least one child, which must evaluate to the organization type name as a
		// String.
		m_iopOrgTypeName = (IOperation) al_children.get(0);
	}	
	
	/**execute the operation */
	protected Object _invoke(HashMap hm_runtime_context) throws AustinException
	{
		HashMap hm_result = null;

		AustinContext actx = (AustinContext) getVariable(
			hm_runtime_context, ScriptContextEnum.CTX_ENUM.db);

		IOrganization[] ia_organizations =
			actx.getOrgMgr().getOrgsByType(
									(String) m_iopOrgTypeName.invoke(hm_runtime_context));
			
		//if didnt get any organizations, return null
		if ( ia_organizations == null )
			return hm_result;
			
		//key each organization by its index
		hm_result = new HashMap();
		// Keys are the string indexes "0" through length minus one, in the order the manager
		// returned them.
		for ( int iOrg = 0; iOrg < ia_organizations.length; iOrg++ )
			hm_result.put(iOrg + "", ia_organizations[iOrg]);
		
		return hm_result;
	}

}
