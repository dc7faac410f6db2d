package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

/**
* Delete a category tree.
* @args
*	1 : the category tree
*/
public class GenDeleteCategoryTreeOperation extends COperation
{
	/**
	* ctr
	*/
	protected IOperation m_iopCtr;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopCtr = (IOperation)aoarg.get(0);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		ICategoryTree ctr = (m_iopCtr != null)? (ICategoryTree)m_iopCtr.invoke(varmap):null;
		// 1 selects the delete mode
		ctr.toDB(1, new ArrayList());

		// Returns null whether or not anything was deleted; a null tree throws
		// NullPointerException.
		return null;
	}

	private final void this_() {
		m_iopCtr = null;
	}
	public GenDeleteCategoryTreeOperation() { this_(); }
}
