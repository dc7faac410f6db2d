/*
 * Stores a bypass-approval flag from a script operand in the variable map under the
 * bypass-approval workflow key, where later reads of that key in the same map find it. It returns
 * null.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetBypassApprovalOperation extends COperation
{
	protected IOperation m_iopBypassApproval;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopBypassApproval = (IOperation)op.get(i);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		Boolean bypassApprovalFlag = (m_iopBypassApproval == null) ? null : (Boolean)m_iopBypassApproval.invoke(hmVariableMap);
		// A null operand slot stores null under the key rather than false.
		setVariable(hmVariableMap, ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db, bypassApprovalFlag);
		return null;
	}

	private final void initFields()
	{

		m_iopBypassApproval  = null;
	}

	public GenSetBypassApprovalOperation()
	{
		super();
		initFields();
	}

}
