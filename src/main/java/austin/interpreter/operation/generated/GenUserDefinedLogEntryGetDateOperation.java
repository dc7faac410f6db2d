/*
 * Script operation that evaluates one operand, casts the result to a GenCtgUleUserLogEntry and
 * returns that entry's getDate value. _init stores the operand before _invoke is called, and the
 * constructor starts it at null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.gendb.GenCtgUleUserLogEntry;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUserDefinedLogEntryGetDateOperation extends COperation

/**
 * 
 *  User Defined Log Entry Get Date Operation Class.
 */
{
	protected IOperation m_iopUdle;

	protected void _init(ArrayList arg) throws AustinException
	{
		m_iopUdle = (IOperation) arg.get(0);
	}

	protected Object _invoke(HashMap context_hm) throws AustinException
	{

		GenCtgUleUserLogEntry udle;

		// The operand is evaluated again on each call with the caller's context map rather than
		// cached.
		udle = (m_iopUdle != null ? (GenCtgUleUserLogEntry) m_iopUdle.invoke(context_hm) : null);

		return udle.getDate();
	}

	private void resetFields()
	{
		m_iopUdle = null;
	}

	public GenUserDefinedLogEntryGetDateOperation()
	{
		resetFields();
	}
}
