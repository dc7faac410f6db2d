/*
 * Script operation that sets an organization's icon string from two operand operations, the
 * organization and the icon value, evaluated against the variable map; it returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

/**
 * Sets the icon of the organization.
 *
 */
public class GenSetOrganizationIconOperation extends COperation {

	protected IOperation m_iopOrg;
	protected IOperation m_iopSOrgIcon;

	protected void _init(ArrayList arrayList) throws AustinException {
		m_iopOrg = (IOperation) arrayList.get(0);
		m_iopSOrgIcon = (IOperation) arrayList.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		IOrganization org = (m_iopOrg != null) ? (IOrganization) m_iopOrg.invoke(map) : null;
		String sOrgIcon = (m_iopSOrgIcon != null) ? (String) m_iopSOrgIcon.invoke(map) : null;
		// The organization operand must yield an object; an absent icon operand passes null to
		// setOrgIcon.
		org.setOrgIcon(sOrgIcon);
		return null;
	}

	/**
	 * Operands stay null until _init assigns them.
	 */
	private final void initFields() {
		m_iopOrg = null;
		m_iopSOrgIcon = null;
	}

	public GenSetOrganizationIconOperation() {
		super();
		initFields();
	}
}
