/*
 * Script operation that makes sure an attribute exists at a path below an entry node and returns
 * the entry node found at that path. It writes a null string value at the path through the node's
 * entry, then looks up the node for that same path.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

/**
 * Creates the attribute at the given path in the item node and returns the entry node for it.
 *
 */
public class GenSetItemNodeOperation extends COperation {

	protected IOperation m_iopItemNode;
	protected IOperation m_iopSPath;

	protected void _init(ArrayList arrayList) throws AustinException {
		m_iopItemNode = (IOperation) arrayList.get(0);
		m_iopSPath = (IOperation) arrayList.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		EntryNode enItem = null;
		String sPath = null;
		enItem = (m_iopItemNode != null) ? (EntryNode) m_iopItemNode.invoke(map) : null;
		sPath = (m_iopSPath != null) ? (String) m_iopSPath.invoke(map) : null;
		// Both the item node and the path operands must be present, because the node is used
		// without a null check.
		enItem.getEntry().setAttributeValueUsingPath(sPath, (String) null, false);
		return enItem.getEntryNode(sPath);
	}

	private final void initFields() {
		m_iopItemNode = null;
		m_iopSPath = null;
	}

	public GenSetItemNodeOperation() {
		super();
		initFields();
	}
}
