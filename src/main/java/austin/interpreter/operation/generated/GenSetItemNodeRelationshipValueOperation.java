/*
 * Script operation that points a relationship attribute at a related item found by primary key.
 * _invoke evaluates the entry node, the related catalog and the key, then resolves the item id
 * through RelationshipCtrl, using the context from the variable map and the catalog's id. It
 * stores that id as a NUMBER value at the node's exact path and returns the id string.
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

import alsanor.controls.RelationshipCtrl;
import alsanor.interfaces.ICatalog;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;

/**
 * Sets value for a relationship entry node in an item node based on the primary key of its value.
 *
 */
public class GenSetItemNodeRelationshipValueOperation extends COperation {

	protected IOperation m_iopItemNode;
	protected IOperation m_iopRelatedItemCtg;
	protected IOperation m_iopSRelatedItemPrimaryKey;

	protected void _init(ArrayList arrayList) throws AustinException {
		m_iopItemNode = (IOperation) arrayList.get(0);
		m_iopRelatedItemCtg = (IOperation) arrayList.get(1);
		m_iopSRelatedItemPrimaryKey = (IOperation) arrayList.get(2);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		AustinContext context = (AustinContext) getVariable(map, ScriptContextEnum.CTX_ENUM.db);
		EntryNode enItem = null;

		ICatalog ctgRelated = null;
		String sRelatedItemPrimaryKey = null;

		enItem = (m_iopItemNode != null) ? (EntryNode) m_iopItemNode.invoke(map) : null;
		ctgRelated = (m_iopRelatedItemCtg != null) ? (ICatalog) m_iopRelatedItemCtg.invoke(map) : null;
		sRelatedItemPrimaryKey = (m_iopSRelatedItemPrimaryKey != null) ? (String) m_iopSRelatedItemPrimaryKey
				.invoke(map) : null;

		int intRelatedItemId = RelationshipCtrl.getItmId(context, ctgRelated.getId(), sRelatedItemPrimaryKey);
		// An id that passes the check, such as 42, is stored and returned as "42"; an id that
		// fails it makes both the stored value and the result null.
		String sId = (Checks.isItemIdValid(intRelatedItemId)) ? intRelatedItemId + "" : null;
		AttrValue avValue = new AttrValue(sId, BasicTypeEnum.NUMBER_ENUM);
		// Writing at getExactPath targets this node's own position within its owning entry.
		enItem.getEntry().setAttributeValueUsingPath(enItem.getExactPath(), avValue, false);
		return sId;
	}

	private final void initFields() {
		m_iopItemNode = null;
		m_iopRelatedItemCtg = null;
		m_iopSRelatedItemPrimaryKey = null;
	}

	public GenSetItemNodeRelationshipValueOperation() {
		super();
		initFields();
	}
}
