/*
 * Evaluates its one child operation and, when the result is a non-null UtMessage, returns that
 * object's getMessage() value; otherwise it returns null. _init takes the child from parameter 0,
 * and _invoke runs it against the context map on every call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.uccnet.ums.UtMessage;

public class GenGetMessageOperation extends COperation {

	protected IOperation m_iopRes = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopRes = (IOperation)p_iopParams.get(0);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object res = m_iopRes!=null?m_iopRes.invoke(p_ctx):null;

		// Result
		Object resultObj = null;

		// Check type and return
		UtMessage utMessage;
		// The cast and the null test share one expression, so a null child result skips getMessage
		// and leaves resultObj null.
		if((utMessage=(UtMessage)res)!=null) {
			resultObj = utMessage.getMessage();
		}

		return resultObj;
	}

	private final void clearFields() {
		m_iopRes = null;
	}

	public GenGetMessageOperation() {
		clearFields();
	}
}
