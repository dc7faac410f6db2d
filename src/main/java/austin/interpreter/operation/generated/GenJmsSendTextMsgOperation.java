/*
 * Evaluates a message text and a queue name, in that argument order, and sends the text through
 * TrigoJMS.sendTextMsg. The numeric result is mapped to the string SUCCESS or ERROR for the
 * script.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.jms.TrigoJMS;

public class GenJmsSendTextMsgOperation extends COperation{

	protected IOperation m_iopMsgText;
	protected IOperation m_iopQueueName;

	/**
	 * Argument 0 is the message text and argument 1 the queue name. Swapping them in the script
	 * swaps them in the send call.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopMsgText = (IOperation) args.get(0);
		m_iopQueueName = (IOperation) args.get(1);
	}

	protected Object _invoke(HashMap values) throws AustinException {
			AustinContext trigoCtx = (AustinContext)getVariable(values, ScriptContextEnum.CTX_ENUM.db);
			
			String l_strMsgText = (String) (m_iopMsgText != null ? m_iopMsgText.invoke(values) : null);
			String l_strQueueName = (String) (m_iopQueueName != null ? m_iopQueueName.invoke(values) : null);
			
			
			
			// Only a result of 1 counts as success, and any other value, such as 0, returns ERROR.
			if( TrigoJMS.sendTextMsg(l_strMsgText, l_strQueueName) == 1)
			    return "SUCCESS";
			return "ERROR";
	}

	private void initFields(){
		m_iopMsgText = null;
		m_iopQueueName = null;
	}

	public GenJmsSendTextMsgOperation(){
		initFields();
	}
}
