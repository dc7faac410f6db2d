/*
 * Returns a node's children as a script map. _invoke evaluates the node from its one child
 * operation and converts INode.getChildrenList to a map through ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.INode;

public class GenGetNodeChildrenOperation extends COperation {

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

		// Create list
		ArrayList arrayList = new ArrayList();
		// A null node, including the case where no child operation is set, yields the map built
		// from an empty list rather than failing.
		if(node!=null)
			arrayList = node.getChildrenList();
		resultObj = ScriptUtils.buildHashMapFromArray(arrayList);

		return resultObj;
	}

	private final void clearFields() {
		m_iopNode = null;
	}

	public GenGetNodeChildrenOperation() {
		clearFields();
	}
}
