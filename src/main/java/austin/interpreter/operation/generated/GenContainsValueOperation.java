/*
 * Answers, as a Boolean, whether a map from the first argument operation holds a value equal to
 * the one from the second.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenContainsValueOperation extends COperation
{
	/**
	* hm
	*/
	protected IOperation m_iopHm;
	/**
	* val
	*/
	protected IOperation m_iopVal;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopHm = (IOperation)aoarg.get(0);
		m_iopVal = (IOperation)aoarg.get(1);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		HashMap hm = (m_iopHm != null)? (HashMap)m_iopHm.invoke(varmap):null;
		Object val = (m_iopVal != null)? m_iopVal.invoke(varmap):null;

		// containsValue checks entries with equals, so its cost grows with the size of the map. A
		// null val matches an entry whose value is null. The map must be non-null.
		return new Boolean(hm.containsValue(val));
	}

	private final void this_() {
		m_iopHm = null;
		m_iopVal = null;
	}
	public GenContainsValueOperation() { this_(); }
}
