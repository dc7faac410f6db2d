/*
 * Script operation that reads the values of one named attribute from a catalog and returns them as
 * a map built by ScriptUtils.buildHashMapFromArray. The catalog and attribute name come from the
 * two argument operations, evaluated on every call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetCatalogAttributeOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopCatalog = (IOperation) args.get(0);
		m_iopSAttribName = (IOperation) args.get(1);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		ICatalog objCatalog = m_iopCatalog != null ? (ICatalog) m_iopCatalog.invoke(currentContext) : null;
		String sAttribName = m_iopSAttribName != null ? (String) m_iopSAttribName.invoke(currentContext) : null;

		// The list from getAttributeValues goes straight to the map builder, with no filtering or
		// conversion here.
		ArrayList attributeValues = objCatalog.getAttributeValues(sAttribName);
		return ScriptUtils.buildHashMapFromArray(attributeValues);
	}

	private final void initFields()
	{
		m_iopCatalog = null;
		m_iopSAttribName = null;
	}

	protected IOperation m_iopCatalog;
	protected IOperation m_iopSAttribName;

	public GenGetCatalogAttributeOperation()
	{
		initFields();
	}
}
