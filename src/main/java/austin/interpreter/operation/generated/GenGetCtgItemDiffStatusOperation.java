/*
 * Script operation that returns the diff status string recorded for an item. It reads that string
 * from the diff-status map in the script variables, using the item's id as the key.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

public class GenGetCtgItemDiffStatusOperation extends COperation
{
	public GenGetCtgItemDiffStatusOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopItem = (IOperation)alOperations.get(0);
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
	
		HashMap  diffstatus = (HashMap)getVariable(hm, ScriptContextEnum.DIFF_STATUS_ENUM.getResolveString());
		IItem item = (IItem)((m_iopItem!=null) ? (m_iopItem.invoke(hm)) : (null));
		
		// The map is keyed by Integer item ids, so the int id is boxed before the lookup; an id
		// with no entry yields null.
		return (String)diffstatus.get(new Integer(item.getId()));
	}
	
        
	
	protected IOperation m_iopItem;

	private final void this_()
	{
		m_iopItem = null;
	}

}
