/*
 * Reads one attribute of an organization by attribute path. _invoke evaluates the organization
 * from child operation 0 and the path string from child operation 1, then returns
 * IOrganization.getAttributeValue for that path as a String.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

public class GenGetOrganizationAttribOperation extends COperation {

	protected IOperation m_iopOrg = null;
	/**
	 * Child operation that yields the attribute path string; it is read from parameter 1.
	 */
	protected IOperation m_iopSAttribPath = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopOrg = (IOperation)p_iopParams.get(0);
		m_iopSAttribPath = (IOperation)p_iopParams.get(1);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object orgObj = null;
		IOrganization org = null;
		Object sAttribPathObj = null;
		String sAttribPath = null;

		orgObj = m_iopOrg!=null?m_iopOrg.invoke(p_ctx):null;
		org = (IOrganization)(orgObj);
		// The path child runs after the organization child, matching the order _init reads them.
		sAttribPathObj = m_iopSAttribPath!=null?m_iopSAttribPath.invoke(p_ctx):null;
		sAttribPath = (String)(sAttribPathObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		String res = org.getAttributeValue(sAttribPath);

		// Check type and return
		resultObj = (Object)res;

		return resultObj;
	}

	private final void clearFields() {
		m_iopOrg = null;
		m_iopSAttribPath = null;
	}

	public GenGetOrganizationAttribOperation() {
		clearFields();
	}
}
