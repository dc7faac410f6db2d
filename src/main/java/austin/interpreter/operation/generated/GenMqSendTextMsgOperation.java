/*
 * Script operation that sends a text message to a queue via TrigoMQ.sendTextMsg and returns its
 * result unchanged. Four operands, in this order, give the message text, queue name, queue open
 * options and message put options.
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
 * Send an MQ text message.
 */
public class GenMqSendTextMsgOperation extends COperation
{
	protected IOperation m_iopMsgText;
	protected IOperation m_iopQueueName;
	protected IOperation m_iopQueueOpenOptions;
	protected IOperation m_iopMessagePutOptions;
	

	/**
	 * Operand positions are fixed: the parse list must hold at least four entries or get throws
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopMsgText = (IOperation)opList.get(0);
		m_iopQueueName = (IOperation)opList.get(1);
		m_iopQueueOpenOptions = (IOperation)opList.get(2);
		m_iopMessagePutOptions = (IOperation)opList.get(3);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException {
		AustinContext austinContext = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);
		

		// Each operand is evaluated right here in argument order; a missing one is passed as null.
		return TrigoMQ.sendTextMsg(
		        m_iopMsgText != null ? (String)m_iopMsgText.invoke(varContext) : null,
				m_iopQueueName != null ? (String)m_iopQueueName.invoke(varContext) : null,
				m_iopQueueOpenOptions != null ? (String)m_iopQueueOpenOptions.invoke(varContext) : null,
				m_iopMessagePutOptions != null ? (String)m_iopMessagePutOptions.invoke(varContext) : null);
	}

	private final void this_()
	{
		m_iopMsgText = null;
		m_iopQueueName	= null;
		m_iopQueueOpenOptions = null;
        m_iopMessagePutOptions = null;

	}

	public GenMqSendTextMsgOperation()
	{
		super();
		this_();
	}
}
