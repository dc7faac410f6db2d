/*
 * Script operation that writes a value into an entry node's attribute and returns the same node.
 * The value operand's result is converted with toString, typed with the attribute type of the
 * node, and written at the node's exact path in its entry.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;

/**
 * Sets the value for entry node within the specified item node.
 *
 */
public class GenSetItemNodeValueOperation extends COperation {

	protected IOperation m_iopItemNode;
	protected IOperation m_iopValue;

	protected void _init(ArrayList arrayList) throws AustinException {
		m_iopItemNode = (IOperation) arrayList.get(0);
		m_iopValue = (IOperation) arrayList.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		AustinContext context = (AustinContext) getVariable(map, ScriptContextEnum.CTX_ENUM.db);
		EntryNode enItem = null;

		Object objValue = null;
		enItem = (m_iopItemNode != null) ? (EntryNode) m_iopItemNode.invoke(map) : null;
		objValue = (m_iopValue != null) ? m_iopValue.invoke(map) : null;
		// Any object type is accepted because only its string form is kept, so an Integer 5
		// becomes "5"; the value operand must not yield null.
		String sValue = objValue.toString();
		AttrValue av = new AttrValue(sValue, enItem.getNode().getAttrType());

		enItem.getEntry().setAttributeValueUsingPath(enItem.getExactPath(), av, false);

		return enItem;
	}

	private final void initFields() {
		m_iopItemNode = null;
		m_iopValue = null;
	}

	public GenSetItemNodeValueOperation() {
		super();
		initFields();
	}
}
