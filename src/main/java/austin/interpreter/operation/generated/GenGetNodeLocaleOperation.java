/*
 * Returns a node's locale as a String. _invoke evaluates the node from its one child operation and
 * converts getLocale() with toString, keeping a missing locale as null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.INode;

public class GenGetNodeLocaleOperation extends COperation {

	protected IOperation m_iopNode = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopNode = (IOperation)p_iopParams.get(0);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object nodeObj = null;
		INode node = null;

		nodeObj = m_iopNode!=null?m_iopNode.invoke(p_ctx):null;
		node = (INode)(nodeObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		String res = (node.getLocale() == null) ? null : node.getLocale().toString();

		// Check type and return
		resultObj = (Object)res;

		// getLocale is called twice, once for the null test and once for toString; a null locale
		// gives a null result rather than a string.
		return resultObj;
	}

	private final void clearFields() {
		m_iopNode = null;
	}

	public GenGetNodeLocaleOperation() {
		clearFields();
	}
}
