/*
 * Script operation that evaluates its single operand to a collaboration area, calls lock on it and
 * returns the outcome boxed as a Boolean, so scripts can test whether the lock was taken.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.ICollaborationArea;

public class GenLockColAreaOperation extends COperation
{
	protected IOperation m_iopColArea	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopColArea = (IOperation)opList.get(0);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		ICollaborationArea collaborationArea = null;
		collaborationArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(varContext) : null	;
		// A missing operand or a null area makes this call throw NullPointerException.
		return new Boolean(collaborationArea.lock());
	}

	private final void this_()
	{
		m_iopColArea	= null;

	}

	public GenLockColAreaOperation()
	{
		super();
		this_();
	}
}
