/*
 * Script operation that hands an organization a whole attribute map through setAttributes, with
 * both taken from operand operations evaluated against the variable map; it returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

/**
 * Sets new attributes list
 *
 */
public class GenSetOrganizationAttribsOperation extends COperation {

	protected IOperation m_iopOrg;
	protected IOperation m_iopHmStringAttrs;

	protected void _init(ArrayList arrayList) throws AustinException {
		m_iopOrg = (IOperation) arrayList.get(0);
		m_iopHmStringAttrs = (IOperation) arrayList.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		IOrganization org = (m_iopOrg != null) ? (IOrganization) m_iopOrg.invoke(map) : null;
		// The second operand must evaluate to a HashMap or null, and the map object itself is
		// passed on without a copy being made here.
		java.util.HashMap hmStringAttrs = (m_iopHmStringAttrs != null) ? (java.util.HashMap) m_iopHmStringAttrs
				.invoke(map) : null;
		org.setAttributes(hmStringAttrs);
		return null;
	}

	private final void initFields() {
		m_iopOrg = null;
		m_iopHmStringAttrs = null;
	}

	public GenSetOrganizationAttribsOperation() {
		super();
		initFields();
	}
}
