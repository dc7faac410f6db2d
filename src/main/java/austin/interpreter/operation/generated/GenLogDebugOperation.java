/*
 * Script operation that writes one message to the debug output of the schedule performance log,
 * reached through the script's context object. It evaluates its single operand, then walks
 * context, perf log and schedule perf log, and does nothing when any of them is null; it always
 * returns null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import ixvitor.interfaces.IPerfLog;
import ixvitor.interfaces.ISchedulePerfLog;

public class GenLogDebugOperation extends COperation
{
	protected IOperation m_iopMessage	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopMessage = (IOperation)opList.get(0);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		AustinContext austinContext = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);
		Object message = null;
		message = m_iopMessage != null ? m_iopMessage.invoke(varContext) : null	;
		if (austinContext != null)
		{
		    IPerfLog perfLog = austinContext.getPerfLog();
		    if (perfLog != null)
		    {
		        ISchedulePerfLog schedulePerfLog = perfLog.getSchedulePerfLog();
		        if (schedulePerfLog != null)
		        {
		        	// Concatenating with an empty string turns any message object into text, and a
		        	// null message becomes "null" instead of failing.
		        	schedulePerfLog.logDebug(message + "");
		        }
		    }
		}
		
		return null;
	}

	private final void this_()
	{
		m_iopMessage	= null;

	}

	public GenLogDebugOperation()
	{
		super();
		this_();
	}
}
