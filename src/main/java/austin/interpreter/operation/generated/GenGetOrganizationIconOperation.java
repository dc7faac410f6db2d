/*
 * Returns an organization's icon. _invoke evaluates the organization from its one child operation
 * and passes getOrgIcon()'s value back as a plain Object.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

public class GenGetOrganizationIconOperation extends COperation {

	/**
	 * Child operation that yields the organization; _init reads it from parameter 0.
	 */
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
		Object res = org.getOrgIcon();

		// Check type and return
		resultObj = res;

		return resultObj;
	}

	private final void clearFields() {
		m_iopOrg = null;
	}

	public GenGetOrganizationIconOperation() {
		clearFields();
	}
}
