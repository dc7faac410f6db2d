/*
 * Script operation that sets a relationship attribute on an entry node from a related item object
 * rather than from a key. It reads the item's id, keeps it as a string only if Checks accepts it,
 * wraps it as a NUMBER AttrValue, writes it at the node's exact path in its entry and returns
 * null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;

/**
 * Sets value for a relationship entry node in an item node based on the specified related item.
 *
 */
public class GenSetItemNodeRelationshipValueUsingItemOperation extends COperation {

	protected IOperation m_iopItemNode;
	protected IOperation m_iopRelatedItem;

	protected void _init(ArrayList arrayList) throws AustinException {
		m_iopItemNode = (IOperation) arrayList.get(0);
		m_iopRelatedItem = (IOperation) arrayList.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		AustinContext context = (AustinContext) getVariable(map, ScriptContextEnum.CTX_ENUM.db);
		EntryNode enItem = null;

		IItem itmRelated = null;
		int intRelatedItemId = -1;

		enItem = (m_iopItemNode != null) ? (EntryNode) m_iopItemNode.invoke(map) : null;
		itmRelated = (m_iopRelatedItem != null) ? (IItem) m_iopRelatedItem.invoke(map) : null;

		// The related item operand must yield an item, since getId is called without a null check.
		intRelatedItemId = itmRelated.getId();

		// An id such as 7 that passes the check is stored as "7"; an id that fails it stores a
		// null value.
		String sId = Checks.isItemIdValid(intRelatedItemId) ? intRelatedItemId + "" : null;
		AttrValue avValue = new AttrValue(sId, BasicTypeEnum.NUMBER_ENUM);
		enItem.getEntry().setAttributeValueUsingPath(enItem.getExactPath(), avValue, false);
		return null;
	}

	private final void initFields() {
		m_iopItemNode = null;
		m_iopRelatedItem = null;
	}

	public GenSetItemNodeRelationshipValueUsingItemOperation() {
		super();
		initFields();
	}
}
