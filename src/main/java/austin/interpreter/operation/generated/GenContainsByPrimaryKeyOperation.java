/*
 * Answers, as a Boolean, whether an object holds an entry under a given primary key. _init stores
 * the two argument operations in order: the object, then the key. _invoke evaluates both against
 * the variable map and chooses the lookup by the object's runtime type. _init must run first;
 * until then both fields stay null and _invoke works with null values.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItemSet;

public class GenContainsByPrimaryKeyOperation extends COperation
{
	/**
	* o
	*/
	protected IOperation m_iopO;
	/**
	* sPrimaryKey
	*/
	protected IOperation m_iopSPrimaryKey;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopO = (IOperation)aoarg.get(0);
		m_iopSPrimaryKey = (IOperation)aoarg.get(1);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		Object o = (m_iopO != null)? m_iopO.invoke(varmap):null;
		String sPrimaryKey = (m_iopSPrimaryKey != null)? (String)m_iopSPrimaryKey.invoke(varmap):null;

		// Only ICatalog and IItemSet are asked; a null key is handed to them as is.
		if(o instanceof ICatalog)
	        return new Boolean(((ICatalog) o).containsByPrimaryKey(sPrimaryKey));
		else if (o instanceof IItemSet)
		    return new Boolean(((IItemSet) o).containsByPrimaryKey(sPrimaryKey));
		
		// Any other type, including a null object, gives FALSE instead of an error.
		return Boolean.FALSE;
	}

	private final void this_() {
		m_iopO = null;
		m_iopSPrimaryKey = null;
	}
	public GenContainsByPrimaryKeyOperation() { this_(); }
}
