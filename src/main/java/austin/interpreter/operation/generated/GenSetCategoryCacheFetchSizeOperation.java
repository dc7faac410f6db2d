/*
 * Sets the bulk-get fetch size of a category cache. Operand 0 yields the cache and operand 1 an
 * Integer size, and _invoke passes the size on and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryCache;

public class GenSetCategoryCacheFetchSizeOperation extends COperation
{
	protected IOperation m_iopCat_cache;
	protected IOperation m_iopI;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopCat_cache = (IOperation)op.get(i);
		m_iopI = (IOperation)op.get(i+1);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		ICategoryCache catCache = (m_iopCat_cache == null) ? null : (ICategoryCache)m_iopCat_cache.invoke(hmVariableMap);
		// The value must be an Integer: a Long or String from the script fails this cast, and a
		// null slot passes null to setFetchSizeForBulkGet.
		Integer iFetchSize = (m_iopI == null) ? null : (Integer)m_iopI.invoke(hmVariableMap);

		//SET FETCH SIZE
		catCache.setFetchSizeForBulkGet(iFetchSize);

		return null;
	}

	private final void initFields()
	{

		m_iopCat_cache  = null;
		m_iopI  = null;
	}

	public GenSetCategoryCacheFetchSizeOperation()
	{
		super();
		initFields();
	}

}
