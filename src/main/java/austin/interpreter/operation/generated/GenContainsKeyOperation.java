/*
 * Answers, as a Boolean, whether a map from the first argument operation has the key from the
 * second. _init stores the operations in that order, and _invoke evaluates both against the
 * variable map.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenContainsKeyOperation extends COperation
{
	/**
	* hm
	*/
	protected IOperation m_iopHm;
	/**
	* key
	*/
	protected IOperation m_iopKey;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopHm = (IOperation)aoarg.get(0);
		m_iopKey = (IOperation)aoarg.get(1);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		HashMap hm = (m_iopHm != null)? (HashMap)m_iopHm.invoke(varmap):null;
		Object key = (m_iopKey != null)? m_iopKey.invoke(varmap):null;

		// The map must be non-null here. A null key is a legal HashMap lookup and only finds a
		// null-keyed entry.
		return new Boolean(hm.containsKey(key));
	}

	private final void this_() {
		m_iopHm = null;
		m_iopKey = null;
	}
	public GenContainsKeyOperation() { this_(); }
}
