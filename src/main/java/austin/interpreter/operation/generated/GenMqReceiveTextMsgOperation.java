/*
 * Script operation that receives one text message from a queue via TrigoMQ.receiveTextMsg and
 * returns its result unchanged. Three operands give the queue name, queue open options and message
 * get options, each evaluated to a String.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.mq.TrigoMQ;

/**
 * Receive an MQ text message.
 */
public class GenMqReceiveTextMsgOperation extends COperation
{
	protected IOperation m_iopQueueName	;
	protected IOperation m_iopQueueOpenOptions;
    protected IOperation m_iopMessageGetOptions;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopQueueName = (IOperation)opList.get(0);
		m_iopQueueOpenOptions = (IOperation)opList.get(1);
        m_iopMessageGetOptions = (IOperation)opList.get(2);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		AustinContext austinContext = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);
		
		// Operands are evaluated inline in argument order, queue name first; a missing operand
		// passes null in its place, and a value that is not a String fails the cast.
		return TrigoMQ.receiveTextMsg(
        		m_iopQueueName != null ? (String)m_iopQueueName.invoke(varContext) : null,
        		m_iopQueueOpenOptions != null ? (String)m_iopQueueOpenOptions.invoke(varContext) : null,
				m_iopMessageGetOptions != null ? (String)m_iopMessageGetOptions.invoke(varContext) : null);
	}

	private final void this_()
	{
		m_iopQueueName	= null;
		m_iopQueueOpenOptions = null;
        m_iopMessageGetOptions = null;

	}

	public GenMqReceiveTextMsgOperation()
	{
		super();
		this_();
	}
}
