/*
 * Resolves a related item from a catalog and a primary key, then writes that item's id as a NUMBER
 * value to the entry node's own path and returns the id as a string. The id comes from
 * RelationshipCtrl.getItmId with the db context and the catalog's id, and Checks.isItemIdValid
 * decides whether it is used. When it is not, strItemId stays null and an AttrValue holding null
 * is written and null is returned.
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
*
* Operation that sets an entry node to the id of the item with the given primary key in a catalog.
*
*/

public class GenSetEntryNodeRelationshipValueOperation extends COperation {

  //accepts 3 operation parameters
  protected IOperation		m_iopEntryNode; //0
  protected IOperation		m_iopRelatedItemCtg; //1
  protected IOperation		m_iopSRelatedItemPrimaryKey; //2

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopEntryNode = (IOperation) ialLParameters.get(i++);
			m_iopRelatedItemCtg = (IOperation) ialLParameters.get(i++);
			m_iopSRelatedItemPrimaryKey = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		AustinContext actx = (AustinContext) getVariable(hmpResultsData, ScriptContextEnum.CTX_ENUM.db);
		EntryNode en=null;
		if(m_iopEntryNode != null)
			en = (EntryNode) m_iopEntryNode.invoke(hmpResultsData);

		ICatalog icatCitem2=null;
		if(m_iopRelatedItemCtg != null)
			icatCitem2 = (ICatalog) m_iopRelatedItemCtg.invoke(hmpResultsData);

		String strSRelatedItemPrimaryKey2=null;
		if(m_iopSRelatedItemPrimaryKey != null)
			strSRelatedItemPrimaryKey2 = (String) m_iopSRelatedItemPrimaryKey.invoke(hmpResultsData);

		// The catalog must be non-null since its getId is called; the primary key is passed on
		// even when null.
		int itemId = RelationshipCtrl.getItmId(actx, icatCitem2.getId(), strSRelatedItemPrimaryKey2);
		String strItemId = null;
		if(Checks.isItemIdValid(itemId)) {
			// String.valueOf turns an id such as 1234 into "1234", the text the AttrValue holds.
			strItemId = String.valueOf(itemId);
		}
		AttrValue attrvalBeanJu2 = new AttrValue(strItemId, BasicTypeEnum.NUMBER_ENUM);
		// getExactPath addresses the node itself, so the value lands on this node rather than on a
		// path supplied by the script.
		en.getEntry().setAttributeValueUsingPath(en.getExactPath(), attrvalBeanJu2, false);
		oRet = strItemId;
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopEntryNode = null;
    m_iopRelatedItemCtg = null;
    m_iopSRelatedItemPrimaryKey = null;
	} //clearFields

	public GenSetEntryNodeRelationshipValueOperation () {
		super();
		clearFields();
	} //GenSetEntryNodeRelationshipValueOperation
} //GenSetEntryNodeRelationshipValueOperation
