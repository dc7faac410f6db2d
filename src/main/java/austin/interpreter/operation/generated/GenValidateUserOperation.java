/*
 * Checks credentials for a script. Three string operands are handed to the security context of the
 * AustinContext held under the db key, and the result of validate comes back wrapped as a Boolean.
 * _init reads argument positions 0, 1 and 2 as user name, password and sCmpCode.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenValidateUserOperation extends COperation

/**
 * 
 *  Validate User Operation Class.
 */
{
	protected IOperation m_iopSUserName;
	protected IOperation m_iopSPassword;
	protected IOperation m_iopSCmpCode;

	protected void _init(ArrayList arg) throws AustinException
	{
		m_iopSUserName = (IOperation) arg.get(0);
		m_iopSPassword = (IOperation) arg.get(1);
		m_iopSCmpCode = (IOperation) arg.get(2);
	}

	protected Object _invoke(HashMap context_hm) throws AustinException
	{

		AustinContext db;
		String sUserName;
		String sPassword;
		String sCmpCode;

		// The database context is read from the context map before any operand is evaluated.
		db = (AustinContext) getVariable(context_hm, ScriptContextEnum.CTX_ENUM.db);
		// Operands are evaluated in the order user name, password, sCmpCode, which matters if
		// evaluating them has side effects.
		sUserName = (m_iopSUserName != null ? (String) m_iopSUserName.invoke(context_hm) : null);
		sPassword = (m_iopSPassword != null ? (String) m_iopSPassword.invoke(context_hm) : null);
		sCmpCode = (m_iopSCmpCode != null ? (String) m_iopSCmpCode.invoke(context_hm) : null);

		// The three values reach validate in the same order they were evaluated.
		return new Boolean(db.getSecurityContext().validate(sUserName, sPassword, sCmpCode));
	}

	private void resetFields()
	{
		m_iopSUserName = null;
		m_iopSPassword = null;
		m_iopSCmpCode = null;
	}

	public GenValidateUserOperation()
	{
		resetFields();
	}
}
