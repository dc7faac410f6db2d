/*
 * Script operation that records a hierarchy name on an environment export container; _init keeps
 * the two operand operations in argument order, and _invoke evaluates both against the variable
 * map, calls setHierarchy and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

/**
 * Adds given hierarchy to export list.
 *
 */
public class GenSetHierarchyByNameToExportOperation extends COperation {

	protected IOperation m_iopEnvObjectList;

	protected IOperation m_iopSHierarchy;


	protected void _init(java.util.ArrayList alArgs) throws AustinException {
		m_iopEnvObjectList = (IOperation) alArgs.get(0);
		m_iopSHierarchy = (IOperation) alArgs.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		EnvObjectContainer envObjectList = (m_iopEnvObjectList != null) ? (EnvObjectContainer) m_iopEnvObjectList.invoke(map) : null;
		String sHierarchy = (m_iopSHierarchy != null) ? (String) m_iopSHierarchy.invoke(map) : null;
		
		// The container is not null-checked, so the first operand must be present and yield a
		// container; an absent name operand passes null through.
		envObjectList.setHierarchy(sHierarchy);
		return null;
	}

	/**
	 * Inits the fields.
	 */
	private final void initFields() {
		m_iopEnvObjectList = null;
		m_iopSHierarchy = null;
	}

	/**
	 * Instantiates a new gen set hierarchy by name to export operation.
	 */
	public GenSetHierarchyByNameToExportOperation() {
		super();
		initFields();
	}

}
