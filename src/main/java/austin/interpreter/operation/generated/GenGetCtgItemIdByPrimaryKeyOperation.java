/*
 * Script operation that evaluates a catalog operand and a primary-key string operand and returns
 * the catalog's item id for that key, boxed as an Integer for the script.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetCtgItemIdByPrimaryKeyOperation extends COperation
{
	public GenGetCtgItemIdByPrimaryKeyOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopCatalog = (IOperation)alOperations.get(0);
		m_iopSPrimaryKey = (IOperation)alOperations.get(1);
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
		ICatalog catalog = (ICatalog)((m_iopCatalog!=null) ? (m_iopCatalog.invoke(hm)) : (null));
		// The key operand must evaluate to a String or null; any other type fails the cast.
		String sPrimaryKey = (String)((m_iopSPrimaryKey!=null) ? (m_iopSPrimaryKey.invoke(hm)) : (null));
		
		// The int from getItemIdByPrimaryKey is boxed unchanged.
		return new Integer(catalog.getItemIdByPrimaryKey(sPrimaryKey));
	}
	
	protected IOperation m_iopCatalog;
	protected IOperation m_iopSPrimaryKey;
	
	private final void this_()
	{
		m_iopCatalog = null;
		m_iopSPrimaryKey = null;
	}

}
