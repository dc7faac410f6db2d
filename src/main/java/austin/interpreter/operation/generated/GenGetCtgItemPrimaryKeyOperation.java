/*
 * Script operation that evaluates a single item operand and returns that item's primary key as the
 * item reports it, without conversion.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

public class GenGetCtgItemPrimaryKeyOperation extends COperation
{
	public GenGetCtgItemPrimaryKeyOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		// Only the first operand is read, and _invoke evaluates it again on each call.
		m_iopItem = (IOperation)alOperations.get(0);
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
		IItem item = (IItem)((m_iopItem!=null) ? (m_iopItem.invoke(hm)) : (null));
		
		return item.getPrimaryKey();
	}
	
		
	
	protected IOperation m_iopItem;
	
	private final void this_()
	{
		m_iopItem = null;
	}

}
