/*
 * Evaluates its one argument to a queue name and returns whatever TrigoJMS.receiveTextMsg yields
 * for that queue. The result goes straight back to the script unchanged.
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

public class GenJmsReceiveTextMsgOperation extends COperation{

	protected IOperation m_iopQueueName;

	protected void _init(ArrayList args) throws AustinException {
		m_iopQueueName = (IOperation) args.get(0);
	}

	protected Object _invoke(HashMap values) throws AustinException {
			AustinContext trigoCtx = (AustinContext)getVariable(values, ScriptContextEnum.CTX_ENUM.db);

			// A missing argument operation leaves the queue name null, and that null is handed to
			// receiveTextMsg as it is.
			String l_queueName = (String) (m_iopQueueName != null ? m_iopQueueName.invoke(values) : null);

			return TrigoJMS.receiveTextMsg(l_queueName);
	}

	private void initFields(){
		m_iopQueueName = null;
	}

	public GenJmsReceiveTextMsgOperation(){
		initFields();
	}
}
