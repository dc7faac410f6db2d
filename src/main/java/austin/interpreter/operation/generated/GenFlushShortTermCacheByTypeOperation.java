/*
 * Script operation that flushes the session's short-term cache entries of one type, named by its
 * single string argument, and returns null. The session context is reached through the
 * AustinContext held in the script's context variable.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenFlushShortTermCacheByTypeOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopType = (IOperation) args.get(0);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		AustinContext context = (AustinContext) getVariable(currentContext, ScriptContextEnum.CTX_ENUM.db);

		String type = m_iopType != null ? (String) m_iopType.invoke(currentContext) : null;
		
		// The type string is passed unchanged, including null when no argument operation was set.
		context.getSessionContext().flushShortTermCacheByType(type);
		return null;
	}

	private final void initFields()
	{
		m_iopType = null;
	}

	protected IOperation m_iopType;

	public GenFlushShortTermCacheByTypeOperation()
	{
		initFields();
	}
}
