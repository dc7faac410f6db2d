/*
 * Unwraps an EntryNode into its INode. _invoke evaluates the single child operation, casts the
 * result to EntryNode and returns its getNode() value without further checks.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;
import cyvalor.interfaces.INode;

public class GenGetNodeFromEntryNodeOperation extends COperation {

	/**
	 * Child operation that yields the EntryNode; _init reads it from parameter 0.
	 */
	protected IOperation m_iopEntryNode = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopEntryNode = (IOperation)p_iopParams.get(0);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object entryNodeObj = null;
		EntryNode entryNode = null;

		entryNodeObj = m_iopEntryNode!=null?m_iopEntryNode.invoke(p_ctx):null;
		entryNode = (EntryNode)(entryNodeObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		INode res = entryNode.getNode();

		// Check type and return
		resultObj = (Object)res;

		return resultObj;
	}

	private final void clearFields() {
		m_iopEntryNode = null;
	}

	public GenGetNodeFromEntryNodeOperation() {
		clearFields();
	}
}
