/*
 * Script operation that records a source-to-destination hierarchy mapping on an environment export
 * container. _init keeps three operand operations by position (container, source, destination),
 * and _invoke evaluates them in that order against the variable map before calling
 * setHierarchyMap, returning null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

/**
 * Adds a source to destination hierarchy mapping to the export list.
 *
 */
public class GenSetHierarchyMapToExportOperation extends COperation {

	protected IOperation m_iopEnvObjectList;

	protected IOperation m_iopSourceHierarchy;

	protected IOperation m_iopDestHierarchy;


	/**
	 * The argument list must hold at least three entries; swapping indexes 1 and 2 would reverse
	 * the direction of the mapping.
	 */
	protected void _init(java.util.ArrayList alArgs) throws AustinException {
		m_iopEnvObjectList = (IOperation) alArgs.get(0);
		m_iopSourceHierarchy = (IOperation) alArgs.get(1);
		m_iopDestHierarchy = (IOperation) alArgs.get(2);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		EnvObjectContainer envObjectList = (m_iopEnvObjectList != null) ? (EnvObjectContainer) m_iopEnvObjectList.invoke(map) : null;
		String sSourceHierarchy = (m_iopSourceHierarchy != null) ? (String) m_iopSourceHierarchy.invoke(map) : null;
		String sDestHierarchy = (m_iopDestHierarchy != null) ? (String) m_iopDestHierarchy.invoke(map) : null;
		
		// Source comes before destination in this call; the container operand must be present, as
		// it is not null-checked.
		envObjectList.setHierarchyMap(sSourceHierarchy, sDestHierarchy);
		return null;
	}

	/**
	 * Inits the fields.
	 */
	private final void initFields() {
		m_iopEnvObjectList = null;
		m_iopSourceHierarchy = null;
		m_iopDestHierarchy = null;
	}

	/**
	 * Instantiates a new gen set hierarchy map to export operation.
	 */
	public GenSetHierarchyMapToExportOperation() {
		super();
		initFields();
	}

}
