/*
 * Multi-valued counterpart of a single attribute read. _invoke evaluates the node from child 0 and
 * the attribute name from child 1, then passes the node's getAttributeValues result through
 * ScriptUtils.buildHashMapFromArray, so scripts receive a map instead of the raw list.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.INode;

public class GenGetNodeAttributeValuesOperation extends COperation {

	protected IOperation m_iopNode = null;
	protected IOperation m_iopStrAttributeName = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopNode = (IOperation)p_iopParams.get(0);
		m_iopStrAttributeName = (IOperation)p_iopParams.get(1);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object nodeObj = null;
		INode node = null;
		Object strAttributeNameObj = null;
		String strAttributeName = null;

		// The node child is evaluated before the name child, matching the order _init reads them.
		nodeObj = m_iopNode!=null?m_iopNode.invoke(p_ctx):null;
		node = (INode)(nodeObj);
		strAttributeNameObj = m_iopStrAttributeName!=null?m_iopStrAttributeName.invoke(p_ctx):null;
		strAttributeName = (String)(strAttributeNameObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		resultObj = ScriptUtils.buildHashMapFromArray(node.getAttributeValues(strAttributeName));

		// The values go straight into buildHashMapFromArray; nothing is filtered or sorted here.
		return resultObj;
	}

	private final void clearFields() {
		m_iopNode = null;
		m_iopStrAttributeName = null;
	}

	public GenGetNodeAttributeValuesOperation() {
		clearFields();
	}
}
