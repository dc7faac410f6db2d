package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that evaluates one operand and returns StringUtils.getNameFromPath of it.
 */
public class GenGetNameFromPathOperation extends COperation {

	protected IOperation m_iopS = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		// Only the first parameter is read; an empty parameter list makes get(0) throw
		// IndexOutOfBoundsException.
		m_iopS = (IOperation)p_iopParams.get(0);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object sObj = null;
		String s = null;

		sObj = m_iopS!=null?m_iopS.invoke(p_ctx):null;
		// A non-String operand throws ClassCastException; a missing operand passes null through to
		// getNameFromPath.
		s = (String)(sObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		String res = StringUtils.getNameFromPath(s);

		// Check type and return
		resultObj = (Object)res;

		return resultObj;
	}

	private final void clearFields() {
		m_iopS = null;
	}

	public GenGetNameFromPathOperation() {
		clearFields();
	}
}
