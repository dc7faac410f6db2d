/*
 * Script operation that stores a text on a message object; both are evaluated from operand
 * operations against the variable map, and it always returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.uccnet.ums.UtMessage;

/**
 * Sets the message text on the given message, if both are present.
 *
 */
public class GenSetMessageOperation extends COperation {

	protected IOperation m_iopUtm;
	protected IOperation m_iopMesg;

	protected void _init(ArrayList arrayList) throws AustinException {
		m_iopUtm = (IOperation) arrayList.get(0);
		m_iopMesg = (IOperation) arrayList.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		UtMessage utm = (m_iopUtm != null) ? (UtMessage) m_iopUtm.invoke(map) : null;
		String sMessage = (m_iopMesg != null) ? (String) m_iopMesg.invoke(map) : null;
		// A null message or text, including one from an absent operand, makes the call a silent
		// no-op rather than an error, so any existing message text is kept.
		if ((utm == null) || (sMessage == null)) {
			return null;
		}
		utm.setMessage(sMessage);
		return null;
	}

	private final void initFields() {
		m_iopUtm = null;
		m_iopMesg = null;
	}

	public GenSetMessageOperation() {
		super();
		initFields();
	}
}
