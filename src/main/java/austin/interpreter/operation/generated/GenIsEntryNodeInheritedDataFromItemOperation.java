/*
 * Evaluates its argument to an EntryNode and answers whether the node's inherited value is a
 * container catalog. It returns false when the node has no inherited value.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenIsEntryNodeInheritedDataFromItemOperation extends COperation{

	protected IOperation m_iopEntryNode;

	protected void _init(ArrayList args) throws AustinException {
		m_iopEntryNode = (IOperation) args.get(0);
	}

	protected Object _invoke(HashMap values) throws AustinException {
			EntryNode l_entryNode = (EntryNode) (m_iopEntryNode != null ? m_iopEntryNode.invoke(values) : null);

			// getInheritedValue is called twice, and this null check guards the second call, so a
			// node with nothing inherited gives false.
			if (l_entryNode.getInheritedValue() != null)
			    return new Boolean(l_entryNode.getInheritedValue().isContainerCatalog());
			else
			    return new Boolean(false);
	}

	private void initFields(){
		m_iopEntryNode = null;
	}

	public GenIsEntryNodeInheritedDataFromItemOperation(){
		initFields();
	}
}
