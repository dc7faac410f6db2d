/*
 * Script operation that writes one string attribute value on an organization, taking the
 * organization, the attribute path and the value from three operand operations evaluated in that
 * order against the variable map; it returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

/**
 * Sets the value of the organization attribute at the given path.
 *
 */
public class GenSetOrganizationAttribOperation extends COperation {

	protected IOperation m_iopOrg;
	protected IOperation m_iopSAttrPath;
	protected IOperation m_iopSAttrValue;

	/**
	 * Argument order is organization, path, value, and the list needs at least three entries.
	 */
	protected void _init(ArrayList arrayList) throws AustinException {
		m_iopOrg = (IOperation) arrayList.get(0);
		m_iopSAttrPath = (IOperation) arrayList.get(1);
		m_iopSAttrValue = (IOperation) arrayList.get(2);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		IOrganization org = (m_iopOrg != null) ? (IOrganization) m_iopOrg.invoke(map) : null;
		String sAttrPath = (m_iopSAttrPath != null) ? (String) m_iopSAttrPath.invoke(map) : null;
		String sAttrValue = (m_iopSAttrValue != null) ? (String) m_iopSAttrValue.invoke(map) : null;
		// The organization operand must be present; path and value may be null when their operands
		// are absent.
		org.setAttributeValue(sAttrPath, sAttrValue);
		return null;
	}

	private final void initFields() {
		m_iopOrg = null;
		m_iopSAttrPath = null;
		m_iopSAttrValue = null;
	}

	public GenSetOrganizationAttribOperation() {
		super();
		initFields();
	}
}
