/*
 * Script operation that evaluates a catalog operand and a key operand and returns the item that
 * the catalog finds under that primary key.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

//GetCtgItemByPrimaryKey
public class GenGetCtgItemByPrimaryKeyOperation extends COperation
{
	public GenGetCtgItemByPrimaryKeyOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopCtg = (IOperation)alOperations.get(0);
		// Operand 1 may evaluate to any object, not only a String.
		m_iopOSku = (IOperation)alOperations.get(1);
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
		ICatalog ctg = (ICatalog)((m_iopCtg!=null) ? (m_iopCtg.invoke(hm)) : (null));
		Object oSku = (m_iopOSku!=null) ? m_iopOSku.invoke(hm) : (null);
		
		IItem itemReturnObject = null;
		// The key is turned into text by concatenation, so a numeric operand such as 1001 becomes
		// "1001" and a null operand becomes the text null.
		String sPrimaryKey = oSku + "";
		try
			{
				itemReturnObject = ctg.getItemByPrimaryKey(sPrimaryKey);
			}
		catch(AustinException e)
			{
				//a failed lookup leaves the result null
			}				
				
		return itemReturnObject;
	}
	
	protected IOperation m_iopCtg;
	protected IOperation m_iopOSku;
	
	private final void this_()
	{
		m_iopCtg = null;
		m_iopOSku = null;
	}

}
