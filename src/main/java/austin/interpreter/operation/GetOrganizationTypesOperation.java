package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganizationType;

/**
 * 
 * operation that gets the organization types of the company
 */
public class GetOrganizationTypesOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetOrganizationTypesOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopOrgTypeName;
	
	/**initialize the operation */
	protected void _init( ArrayList al_children ) throws AustinException
	{
	}	
	
	/**execute the operation */
	protected Object _invoke(HashMap hm_runtime_context) throws AustinException
	{
		HashMap hm_result = null;

		AustinContext actx = (AustinContext) getVariable(
			hm_runtime_context, ScriptContextEnum.CTX_ENUM.db);

		// Takes no children; the list comes from the org manager of the context's company.
		IOrganizationType[] ia_orgtypes =
			actx.getOrgMgr().getOrgTypesByCompany();
			
		//if didnt get any organization types, return null
		if ( ia_orgtypes == null )
			return hm_result;
			
		//key each organization type by its index
		hm_result = new HashMap();
		// Keys are the decimal array indexes as strings, "0", "1" and so on, which keeps the
		// manager's order recoverable.
		for ( int iOrgType = 0; iOrgType < ia_orgtypes.length; iOrgType++ )
			hm_result.put(iOrgType + "", ia_orgtypes[iOrgType]);
		
		return hm_result;
	}

}
