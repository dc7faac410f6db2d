/*
 * Writes the id of a given related item as a NUMBER value to an entry node's own path, taking the
 * item object directly instead of looking it up by catalog and primary key. Unlike the primary-key
 * variant, _invoke returns null rather than the id.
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
*
* Operation that sets an entry node to the id of a related item.
*
*/

public class GenSetEntryNodeRelationshipValueUsingItemOperation extends COperation {

  //accepts 2 operation parameters
  protected IOperation		m_iopEntryNode; //0
  protected IOperation		m_iopRelatedItem; //1

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopEntryNode = (IOperation) ialLParameters.get(i++);
			m_iopRelatedItem = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		AustinContext actx = (AustinContext) getVariable(hmpResultsData, ScriptContextEnum.CTX_ENUM.db);
		EntryNode en=null;
		if(m_iopEntryNode != null)
			en = (EntryNode) m_iopEntryNode.invoke(hmpResultsData);

		IItem relatedItem=null;
		if(m_iopRelatedItem != null)
			relatedItem = (IItem) m_iopRelatedItem.invoke(hmpResultsData);
		// The item must be non-null; its id goes through Checks.isItemIdValid, and an invalid id
		// becomes an AttrValue holding null rather than the id's digits.
		int itemId = relatedItem.getId();
		String strItemId = null;
		if(Checks.isItemIdValid(itemId)) {
			strItemId = String.valueOf(itemId);
		}
		AttrValue attrvalBeanJu2 = new AttrValue(strItemId, BasicTypeEnum.NUMBER_ENUM);
		// The write targets the node's exact path, so only this node's value changes.
		en.getEntry().setAttributeValueUsingPath(en.getExactPath(), attrvalBeanJu2, false);
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopEntryNode = null;
    m_iopRelatedItem = null;
	} //clearFields

	public GenSetEntryNodeRelationshipValueUsingItemOperation () {
		super();
		clearFields();
	} //GenSetEntryNodeRelationshipValueUsingItemOperation
} //GenSetEntryNodeRelationshipValueUsingItemOperation
