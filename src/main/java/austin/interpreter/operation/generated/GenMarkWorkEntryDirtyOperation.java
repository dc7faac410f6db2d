/*
 * Script operation that evaluates its single operand to a work entry, calls markEntryDirty on it
 * and returns null; no context object is read.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IWorkEntry;

public class GenMarkWorkEntryDirtyOperation extends COperation
{
	protected IOperation m_iopWorkEntry	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopWorkEntry = (IOperation)opList.get(0);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		IWorkEntry workEntry = null;
		workEntry = m_iopWorkEntry != null ? (IWorkEntry)m_iopWorkEntry.invoke(varContext) : null	;
		// The operand must yield a work entry; a missing operand or a null value throws
		// NullPointerException here.
		workEntry.markEntryDirty();
		return null;
	}

	private final void this_()
	{
		m_iopWorkEntry	= null;

	}

	public GenMarkWorkEntryDirtyOperation()
	{
		super();
		this_();
	}
}
