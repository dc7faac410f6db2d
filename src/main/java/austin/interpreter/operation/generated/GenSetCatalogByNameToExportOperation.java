/*
 * Sets which catalog, by name, an export object container refers to. Operand 0 gives the container
 * and operand 1 the catalog name, and _invoke passes the name to setCatalog and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

public class GenSetCatalogByNameToExportOperation extends COperation
{
	protected IOperation m_iopEnvObjectList;
	protected IOperation m_iopSCatalog;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopEnvObjectList = (IOperation)op.get(i);
		m_iopSCatalog = (IOperation)op.get(i+1);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		EnvObjectContainer envObjectList = (m_iopEnvObjectList == null) ? null : (EnvObjectContainer)m_iopEnvObjectList.invoke(hmVariableMap);
		// The result is cast to String, so a script value of another type fails here with
		// ClassCastException before setCatalog is called.
		String sCatalog = (m_iopSCatalog == null) ? null : (String)m_iopSCatalog.invoke(hmVariableMap);

		//SET CATALOG
		envObjectList.setCatalog(sCatalog);

		return null;
	}

	private final void initFields()
	{

		m_iopEnvObjectList  = null;
		m_iopSCatalog  = null;
	}

	public GenSetCatalogByNameToExportOperation()
	{
		super();
		initFields();
	}

}
