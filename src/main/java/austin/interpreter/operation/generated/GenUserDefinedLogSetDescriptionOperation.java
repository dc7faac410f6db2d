/*
 * Changes the description of a UserDefinedLog. The first operand yields the log and the second the
 * new text; after setDescription the log is persisted with toDb mode 2, and null is returned.
 * setDescription runs first so that toDb sees the changed value.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.UserDefinedLog;

public class GenUserDefinedLogSetDescriptionOperation extends COperation

/**
 * 
 *  User Defined Log Set Description Operation Class.
 */
{
	protected IOperation m_iopUdl;
	protected IOperation m_iopDesc;

	protected void _init(ArrayList arg) throws AustinException
	{
		m_iopUdl = (IOperation) arg.get(0);
		m_iopDesc = (IOperation) arg.get(1);
	}

	protected Object _invoke(HashMap context_hm) throws AustinException
	{

		UserDefinedLog udl;
		String desc;

		udl = (m_iopUdl != null ? (UserDefinedLog) m_iopUdl.invoke(context_hm) : null);
		// If no second operand was given, null is passed to setDescription.
		desc = (m_iopDesc != null ? (String) m_iopDesc.invoke(context_hm) : null);

		udl.setDescription(desc);
		// mode 2: update
		udl.toDb(2);

		return null;
	}

	private void resetFields()
	{
		m_iopUdl = null;
		m_iopDesc = null;
	}

	public GenUserDefinedLogSetDescriptionOperation()
	{
		resetFields();
	}
}
