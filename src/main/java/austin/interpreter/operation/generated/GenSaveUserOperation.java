/*
 * Saves a user record. _invoke reads the context stored under the context key of the variable map
 * and evaluates the user operand. It passes both to the user table's profile update and returns
 * null to the script.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveUserOperation extends COperation
{
	protected IOperation m_iopUser;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopUser = (IOperation)op.get(i);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		// The context comes from the shared variable map rather than from an operand, so it must
		// be stored under the context key before this operation runs.
		AustinContext aCtx = (AustinContext)getVariable(hmVariableMap, ScriptContextEnum.CTX_ENUM.db);
		GenSecScuUser user = (m_iopUser != null) 
							? (GenSecScuUser)m_iopUser.invoke(hmVariableMap)
							: null;

		//SAVE USER
		GenSecScuUserTable.updUsrProfile(aCtx, user);
	    return null;
	}

	private final void initFields()
	{
		m_iopUser = null;
	}

	public GenSaveUserOperation()
	{
		super();
		initFields();
	}

}
