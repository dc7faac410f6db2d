/*
 * Script operation that looks up the items of a catalog whose attribute at a node path equals a
 * given value. Three operands supply the catalog, the path and the value, in that order, and each
 * is evaluated on every call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItemSet;

//GetCtgItemByAttributeValue
public class GenGetCtgItemByAttributeValueOperation extends COperation
{
	public GenGetCtgItemByAttributeValueOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopCtg = (IOperation)alOperations.get(0);
		m_iopONodePath = (IOperation)alOperations.get(1);
		m_iopOValue = (IOperation)alOperations.get(2);
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
		ICatalog ctg = (ICatalog)((m_iopCtg!=null) ? (m_iopCtg.invoke(hm)) : (null));
		Object oNodePath = (m_iopONodePath!=null) ? m_iopONodePath.invoke(hm) : (null);
		Object oValue = (m_iopOValue!=null) ? m_iopOValue.invoke(hm) : (null);
		
		IItemSet items = null;
		
		// Concatenating with an empty string turns any operand result into text: a value of 42
		// becomes "42", and a null operand becomes the text null.
		String sNodePath = oNodePath + "";
		String sValue    = oValue + "";
		// Only exact matches are requested, never partial ones.
		boolean bPartialmatch = false;
		try
			{
				items = ctg.getItemSetByAttributeValue(sNodePath, sValue, bPartialmatch);
			}
		catch(AustinException e)
			{
				//a failed lookup leaves the result null
			}
		
		return items;
	}
	
	protected IOperation m_iopCtg;
	protected IOperation m_iopONodePath;
	protected IOperation m_iopOValue;
	
	private final void this_()
	{
		m_iopCtg = null;
		m_iopONodePath = null;
		m_iopOValue = null;
	}

}
