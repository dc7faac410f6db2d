/*
 * Script operation that returns the description of a UserDefinedLog, obtained by evaluating the
 * single operand stored by _init against the context map passed to _invoke. Unlike the
 * set-description operation, it makes no toDb call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.UserDefinedLog;

public class GenUserDefinedLogGetDescriptionOperation extends COperation

/**
 * 
 *  User Defined Log Get Description Operation Class.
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

		return udl.getDescription();
	}

	private void resetFields()
	{
		m_iopUdl = null;
	}

	public GenUserDefinedLogGetDescriptionOperation()
	{
		resetFields();
	}
}
