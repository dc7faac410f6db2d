/*
 * Script operation that evaluates one operand to a UserDefinedLog and reports getRunningLog as a
 * Boolean object, since _invoke must return an Object.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.UserDefinedLog;

public class GenUserDefinedLogIsRunningLogOperation extends COperation

/**
 * 
 *  User Defined Log Is Running Log Operation Class.
 */
{
	protected IOperation m_iopUdl;

	protected void _init(ArrayList arg) throws AustinException
	{
		m_iopUdl = (IOperation) arg.get(0);
	}

	protected Object _invoke(HashMap context_hm) throws AustinException
	{

		UserDefinedLog udl;

		udl = (m_iopUdl != null ? (UserDefinedLog) m_iopUdl.invoke(context_hm) : null);

		// The value is wrapped with new Boolean, so each call yields a fresh instance rather than
		// Boolean.TRUE or Boolean.FALSE.
		return new Boolean(udl.getRunningLog());
	}

	private void resetFields()
	{
		m_iopUdl = null;
	}

	public GenUserDefinedLogIsRunningLogOperation()
	{
		resetFields();
	}
}
