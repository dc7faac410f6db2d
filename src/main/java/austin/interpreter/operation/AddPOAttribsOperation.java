package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPO;

public class AddPOAttribsOperation
	extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/AddPOAttribsOperation.java#9 $"; //NOI18N

	private static final String cvsTagName = "$Name:  $"; //NOI18N

	/**
	 * Get IOperation for the PO obj
	 */
	IOperation m_iopPOObj;

	/**
	 * Get IOperation for the attributes (must be a hashmap)
	 */
	IOperation m_iopAttrsObj;
	/**
	 * @see COperation#_init(ArrayList)
	 */
	protected void _init(
		ArrayList p_alOps
	)
		throws AustinException
	{
		m_iopPOObj = (IOperation) p_alOps.get(0);
		m_iopAttrsObj = (IOperation) p_alOps.get(1);
	}

	/**
	 * @see COperation#_invoke(HashMap)
	 */
	protected Object _invoke(
		HashMap p_hmContextVars
	)
		throws AustinException
	{
		IPO poObj = (IPO) m_iopPOObj.invoke(p_hmContextVars);
		// Get the attributes and clone it
		HashMap hmAttrs =
			(HashMap) ((HashMap) m_iopAttrsObj.invoke(p_hmContextVars)).
				clone();
		// Copy the attributes into the PO
		poObj.getAttributes().putAll(hmAttrs);
		return null;
	}
}
