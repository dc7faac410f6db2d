/*
 * Writes the id of a given related item as text to an entry attribute addressed by a path. It
 * needs no catalog lookup because the item object is passed in, and unlike the catalog-and-key
 * variant _invoke returns null instead of the id.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

import cyvalor.interfaces.IEntry;

/**
*
* Operation that sets an entry attribute to the id of a related item.
*
*/

public class GenSetEntryRelationshipAttribUsingItemOperation extends COperation {

  //accepts 3 operation parameters
  protected IOperation		m_iopEntry; //0
  protected IOperation		m_iopSEntryAttribPath; //1
  protected IOperation		m_iopRelatedItem; //2

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopEntry = (IOperation) ialLParameters.get(i++);
			m_iopSEntryAttribPath = (IOperation) ialLParameters.get(i++);
			m_iopRelatedItem = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		AustinContext actx = (AustinContext) getVariable(hmpResultsData, ScriptContextEnum.CTX_ENUM.db);
		IEntry cen=null;
		if(m_iopEntry != null)
			cen = (IEntry) m_iopEntry.invoke(hmpResultsData);

		String strSEntryAttribPath=null;
		if(m_iopSEntryAttribPath != null)
			strSEntryAttribPath = (String) m_iopSEntryAttribPath.invoke(hmpResultsData);

		IItem relatedItem=null;
		if(m_iopRelatedItem != null)
			relatedItem = (IItem) m_iopRelatedItem.invoke(hmpResultsData);
		// The item must be non-null; its id is checked by Checks.isItemIdValid, and only a valid
		// id becomes text, so 57 becomes "57".
		int itemId = relatedItem.getId();
		String strItemId = null;
		if(Checks.isItemIdValid(itemId)) {
			strItemId = String.valueOf(itemId);
		}
		// The entry must be non-null; an invalid id is written as null at the given path.
		cen.setAttributeValueUsingPath(strSEntryAttribPath, strItemId, false);
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopEntry = null;
    m_iopSEntryAttribPath = null;
    m_iopRelatedItem = null;
	} //clearFields

	public GenSetEntryRelationshipAttribUsingItemOperation () {
		super();
		clearFields();
	} //GenSetEntryRelationshipAttribUsingItemOperation
} //GenSetEntryRelationshipAttribUsingItemOperation
