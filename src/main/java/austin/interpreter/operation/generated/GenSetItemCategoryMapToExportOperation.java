package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

/**
 * Adds the item category mapping between a catalog and a hierarchy to the export list.
 *
 */
public class GenSetItemCategoryMapToExportOperation extends COperation {

	protected IOperation m_iopEnvObjectList;

	protected IOperation m_iopSCatalog;

	protected IOperation m_iopSHierarchy;


	/**
	 * Arguments are positional: container at 0, catalog name at 1, hierarchy name at 2.
	 */
	protected void _init(java.util.ArrayList alArgs) throws AustinException {
		m_iopEnvObjectList = (IOperation) alArgs.get(0);
		m_iopSCatalog = (IOperation) alArgs.get(1);
		m_iopSHierarchy = (IOperation) alArgs.get(2);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		EnvObjectContainer envObjectList = (m_iopEnvObjectList != null) ? (EnvObjectContainer) m_iopEnvObjectList.invoke(map) : null;
		String sCatalog = (m_iopSCatalog != null) ? (String) m_iopSCatalog.invoke(map) : null;
		String sHierarchy = (m_iopSHierarchy != null) ? (String) m_iopSHierarchy.invoke(map) : null;
		
		// A null container throws NullPointerException; null names are passed to
		// setItemCategoryMap unchecked.
		envObjectList.setItemCategoryMap(sCatalog, sHierarchy);
		return null;
	}

	/**
	 * Inits the fields.
	 */
	private final void initFields() {
		m_iopEnvObjectList = null;
		m_iopSCatalog = null;
		m_iopSHierarchy = null;
	}

	/**
	 * Instantiates a new gen set item category map to export operation.
	 */
	public GenSetItemCategoryMapToExportOperation() {
		super();
		initFields();
	}

}
