/*
 * Script operation that closes a named iteration in the context's performance log and returns
 * null. The key is the script-supplied name with the prefix "ScriptPerf::", so a name of "load"
 * ends the iteration keyed "ScriptPerf::load".
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEndPerfOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopName = (IOperation) args.get(0);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		AustinContext context = (AustinContext) getVariable(currentContext, ScriptContextEnum.CTX_ENUM.db);

		String sName = m_iopName != null ? (String) m_iopName.invoke(currentContext) : null;

		context.getPerfLog().endIteration("ScriptPerf::"+sName);

		return null;
	}

	private final void initFields()
	{
		m_iopName = null;
	}

	protected IOperation m_iopName;

	public GenEndPerfOperation()
	{
		initFields();
	}
}
