/*
 * Script operation that registers an inheritance rule container on an environment export
 * container, identified by container type and source container name. _init stores three operand
 * operations by position, and _invoke evaluates them against the variable map, calls
 * setInheritanceRuleContainerToExport and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

/**
 * Adds given inheritance rule container to export list.
 *
 */
public class GenSetInheritanceRuleContainerToExportOperation extends COperation {

	protected IOperation m_iopEnvObjectList;

	protected IOperation m_iopSContainerType;

	protected IOperation m_iopSSrcContainerName;


	/**
	 * Index 0 is the export container, index 1 the container type string and index 2 the source
	 * container name.
	 */
	protected void _init(java.util.ArrayList alArgs) throws AustinException {
		m_iopEnvObjectList = (IOperation) alArgs.get(0);
		m_iopSContainerType = (IOperation) alArgs.get(1);
		m_iopSSrcContainerName = (IOperation) alArgs.get(2);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		EnvObjectContainer envObjectList = (m_iopEnvObjectList != null) ? (EnvObjectContainer) m_iopEnvObjectList.invoke(map) : null;
		String sContainerType = (m_iopSContainerType != null) ? (String) m_iopSContainerType.invoke(map) : null;
		String sSrcContainerName = (m_iopSSrcContainerName != null) ? (String) m_iopSSrcContainerName.invoke(map) : null;
		
		// Type comes before name in this call; the container operand must yield a non-null object.
		envObjectList.setInheritanceRuleContainerToExport(sContainerType, sSrcContainerName);
		return null;
	}

	/**
	 * Inits the fields.
	 */
	private final void initFields() {
		m_iopEnvObjectList = null;
		m_iopSContainerType = null;
		m_iopSSrcContainerName = null;
	}

	/**
	 * Instantiates a new gen set inheritance rule container to export operation.
	 */
	public GenSetInheritanceRuleContainerToExportOperation() {
		super();
		initFields();
	}

}
