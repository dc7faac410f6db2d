package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

/**
* Delete the item
*/
public class GenDeleteCtgItemOperation extends COperation
{
	/**
	* item
	*/
	protected IOperation m_iopItem;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopItem = (IOperation)aoarg.get(0);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		IItem item = (m_iopItem != null)? (IItem)m_iopItem.invoke(varmap):null;
		
		// 1 selects the delete mode
		item.toDB(1, null);

		// Nothing reports success; a null item throws NullPointerException.
		return null;
	}

	private final void this_() {
		m_iopItem = null;
	}
	public GenDeleteCtgItemOperation() { this_(); }
}
