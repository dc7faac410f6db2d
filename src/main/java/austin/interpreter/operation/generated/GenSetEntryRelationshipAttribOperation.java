/*
 * Resolves a related item by catalog and primary key and writes its id as text to an entry
 * attribute addressed by a path, returning the same text. It pairs the primary-key lookup of the
 * entry-node relationship operation with the path-based write of the plain entry attribute
 * operation, but stores a plain String instead of a typed AttrValue.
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

import alsanor.controls.RelationshipCtrl;
import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.IEntry;

/**
*
* Operation that sets an entry attribute to the id of the item with the given primary key in a catalog.
*
*/

public class GenSetEntryRelationshipAttribOperation extends COperation {

  //accepts 4 operation parameters
  protected IOperation		m_iopEntry; //0
  /**
   * The path string chooses which attribute of the entry receives the id; parameter order is
   * entry, path, catalog, key.
   */
  protected IOperation		m_iopSEntryAttribPath; //1
  protected IOperation		m_iopRelatedItemCtg; //2
  protected IOperation		m_iopSRelatedItemPrimaryKey; //3

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopEntry = (IOperation) ialLParameters.get(i++);
			m_iopSEntryAttribPath = (IOperation) ialLParameters.get(i++);
			m_iopRelatedItemCtg = (IOperation) ialLParameters.get(i++);
			m_iopSRelatedItemPrimaryKey = (IOperation) ialLParameters.get(i++);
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

		ICatalog icatCitem2=null;
		if(m_iopRelatedItemCtg != null)
			icatCitem2 = (ICatalog) m_iopRelatedItemCtg.invoke(hmpResultsData);

		String strSRelatedItemPrimaryKey2=null;
		if(m_iopSRelatedItemPrimaryKey != null)
			strSRelatedItemPrimaryKey2 = (String) m_iopSRelatedItemPrimaryKey.invoke(hmpResultsData);

		// getItmId receives the db context, the catalog's id and the key, so the catalog must be
		// non-null.
		int itemId = RelationshipCtrl.getItmId(actx, icatCitem2.getId(), strSRelatedItemPrimaryKey2);
		String strItemId = null;
		// Only an id that passes Checks.isItemIdValid is turned into text, so 57 becomes "57";
		// otherwise strItemId stays null.
		if(Checks.isItemIdValid(itemId)) {
			strItemId = String.valueOf(itemId);
		}
		// A null strItemId is written as is, and the same null is then returned, so a key without
		// a valid id writes and returns null.
		cen.setAttributeValueUsingPath(strSEntryAttribPath, strItemId, false);
		oRet = strItemId;
	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopEntry = null;
    m_iopSEntryAttribPath = null;
    m_iopRelatedItemCtg = null;
    m_iopSRelatedItemPrimaryKey = null;
	} //clearFields

	public GenSetEntryRelationshipAttribOperation () {
		super();
		clearFields();
	} //GenSetEntryRelationshipAttribOperation
} //GenSetEntryRelationshipAttribOperation
