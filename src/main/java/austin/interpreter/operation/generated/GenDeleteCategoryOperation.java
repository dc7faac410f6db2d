/*
 * Turns a category deletion into a Boolean result, so scripts can test the outcome instead of
 * handling an error.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

/**
* Delete the category.
*/
public class GenDeleteCategoryOperation extends COperation
{
	/**
	* category
	*/
	protected IOperation m_iopCategory;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopCategory = (IOperation)aoarg.get(0);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		ICategory category = (m_iopCategory != null)? (ICategory)m_iopCategory.invoke(varmap):null;
        try
        {
            // TRUE is returned only when delete completes. Any Exception gives FALSE, and that
            // includes the NullPointerException raised when the category is missing.
            category.delete();
            return Boolean.TRUE;
        }
        catch(Exception err)
        {
            return Boolean.FALSE;
        }
	}

	private final void this_() {
		m_iopCategory = null;
	}
	public GenDeleteCategoryOperation() { this_(); }
}
