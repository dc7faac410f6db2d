/*
 * Looks up a node inside a spec by its path string. The spec comes from child operation 0 and the
 * path from child operation 1, and whatever ISpec.getINode(path) returns, null included, is passed
 * back unchanged as the result.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class GenGetNodeByPathOperation extends COperation {

	protected IOperation m_iopSpec = null;
	protected IOperation m_iopPath = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopSpec = (IOperation)p_iopParams.get(0);
		m_iopPath = (IOperation)p_iopParams.get(1);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object specObj = null;
		ISpec spec = null;
		Object pathObj = null;
		String path = null;

		// The spec is evaluated before the path, matching the parameter order _init reads.
		specObj = m_iopSpec!=null?m_iopSpec.invoke(p_ctx):null;
		spec = (ISpec)(specObj);
		pathObj = m_iopPath!=null?m_iopPath.invoke(p_ctx):null;
		path = (String)(pathObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		INode res = spec.getINode(path);

		// Check type and return
		resultObj = (Object)res;

		return resultObj;
	}

	private final void clearFields() {
		m_iopSpec = null;
		m_iopPath = null;
	}

	public GenGetNodeByPathOperation() {
		clearFields();
	}
}
