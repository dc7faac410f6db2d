/*
 * Script operation that evaluates its one operand to a UserDefinedLog and writes it back through
 * toDb with mode 1, giving null to the script. The operand is stored by _init and evaluated again
 * on every _invoke.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.UserDefinedLog;

public class GenUserDefinedLogDeleteOperation extends COperation

/**
 * 
 *  User Defined Log Delete Operation Class.
 */
{
	protected IOperation m_iopUdl;

	protected void _init(ArrayList arg) throws AustinException
	{
		// Only the first argument is read; any further arguments are ignored.
		m_iopUdl = (IOperation) arg.get(0);
	}

	protected Object _invoke(HashMap context_hm) throws AustinException
	{

		UserDefinedLog udl;

		udl = (m_iopUdl != null ? (UserDefinedLog) m_iopUdl.invoke(context_hm) : null);
		// mode 1: delete
		udl.toDb(1);

		return null;
	}

	private void resetFields()
	{
		m_iopUdl = null;
	}

	public GenUserDefinedLogDeleteOperation()
	{
		resetFields();
	}
}
