/*
 * Returns all attributes of an organization. _invoke evaluates the organization from its one child
 * operation and returns a clone of the HashMap that getAttributes gives.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

public class GenGetOrganizationAttribsOperation extends COperation {

	protected IOperation m_iopOrg = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopOrg = (IOperation)p_iopParams.get(0);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object orgObj = null;
		IOrganization org = null;

		orgObj = m_iopOrg!=null?m_iopOrg.invoke(p_ctx):null;
		org = (IOrganization)(orgObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		HashMap res = org.getAttributes();

		// Check type and return
		resultObj = res.clone();

		// HashMap.clone is shallow, so adding or removing entries in the result leaves the
		// returned map untouched, while the values themselves are shared.
		return resultObj;
	}

	private final void clearFields() {
		m_iopOrg = null;
	}

	public GenGetOrganizationAttribsOperation() {
		clearFields();
	}
}
