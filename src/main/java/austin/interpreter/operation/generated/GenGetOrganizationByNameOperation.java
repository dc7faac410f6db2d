/*
 * Finds an organization by name through the organization manager of the AustinContext held in the
 * script context map. _invoke evaluates the name from its one child operation and returns
 * getOrgByName's result, which may be null, unchanged.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

public class GenGetOrganizationByNameOperation extends COperation {

	protected IOperation m_iopSOrgName = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopSOrgName = (IOperation)p_iopParams.get(0);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Get db from ctx
		AustinContext ctx = (AustinContext)getVariable(p_ctx, ScriptContextEnum.CTX_ENUM.db);

		// Eval the different inner funcs
		Object orgNameObj = null;
		String orgName = null;

		// The name is evaluated after the context lookup; a missing child operation passes a null
		// name to getOrgByName.
		orgNameObj = m_iopSOrgName!=null?m_iopSOrgName.invoke(p_ctx):null;
		orgName = (String)(orgNameObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		IOrganization o = ctx.getOrgMgr().getOrgByName(orgName);

		// Check type and return
		resultObj = (Object)o;

		return resultObj;
	}

	private final void clearFields() {
		m_iopSOrgName = null;
	}

	public GenGetOrganizationByNameOperation() {
		clearFields();
	}
}
