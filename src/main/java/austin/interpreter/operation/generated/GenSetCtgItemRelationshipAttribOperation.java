/*
 * Points a relationship attribute of an item at another item found by catalog and primary key. The
 * related item's id is looked up through the relationship control using the context's database
 * handle. It becomes a string when the id check accepts it and is written at the attribute path,
 * and the string or null is returned. Only the write is guarded: a failing lookup propagates,
 * while a failing write becomes a script warning.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.util.Checks;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import alsanor.controls.RelationshipCtrl;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

/**
 *  GenSetCtgItemRelationshipAttribOperation.java - Automatically generated class for setctgitemrelationshipattrib
 */
public class GenSetCtgItemRelationshipAttribOperation extends COperation {
	protected IOperation m_iopItem;
	protected IOperation m_iopSItemAttribPath;
	protected IOperation m_iopRelatedItemCtg;
	protected IOperation m_iopSRelatedItemPrimaryKey;

	/**
	 * Operands by position: 0 item, 1 attribute path, 2 related catalog, 3 related primary key;
	 * the list needs at least four entries.
	 */
	protected void _init(ArrayList alOperators) throws AustinException {
		m_iopItem = (IOperation) alOperators.get(0);
		m_iopSItemAttribPath = (IOperation) alOperators.get(1);
		m_iopRelatedItemCtg = (IOperation) alOperators.get(2);
		m_iopSRelatedItemPrimaryKey = (IOperation) alOperators.get(3);
	}

	protected Object _invoke(HashMap hmpContext) throws AustinException {

		AustinContext acDb = (AustinContext)getVariable(hmpContext, ScriptContextEnum.CTX_ENUM.db);
		Writer writer = (Writer)getVariable(hmpContext, ScriptContextEnum.WRN_ENUM.db);
		ScriptStats script_stats = (ScriptStats)getVariable(hmpContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);

		IItem itemParam = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmpContext) : null;
		String szItemAttribPathParam = (m_iopSItemAttribPath != null) ? (String)m_iopSItemAttribPath.invoke(hmpContext) : null;
		ICatalog catalogParam = (m_iopRelatedItemCtg != null) ? (ICatalog)m_iopRelatedItemCtg.invoke(hmpContext) : null;
		String szRelatedItemPrimaryKeyParam = (m_iopSRelatedItemPrimaryKey != null) ? (String)m_iopSRelatedItemPrimaryKey.invoke(hmpContext) : null;
		// This lookup runs outside the try, so a null catalog operand or a lookup failure throws
		// out of the operation instead of producing a warning.
		int itmId = RelationshipCtrl.getItmId(acDb, catalogParam.getId(), szRelatedItemPrimaryKeyParam);

		// get the new itmid
		String value = Checks.isItemIdValid(itmId) ? String.valueOf(itmId) : null;
		try {
			// set the new itmid
			itemParam.setAttributeValueUsingPath(szItemAttribPathParam, value, false);

		} catch (Exception e) {
			ScriptLog.writeWarning(script_stats, 
								   writer, 
								   StringUtils.checkString(itemParam.getPrimaryKey(false), ""), 
								   "Failed to set ["+ szItemAttribPathParam +"] = [" + value + "]" );
		}

		return value;
	}

	/**
	 * clear fields
	 */
	private final void clearFields() {
		m_iopItem = null;
		m_iopSItemAttribPath = null;
		m_iopRelatedItemCtg = null;
		m_iopSRelatedItemPrimaryKey = null;
	}

	/**
	 * Constructor
	 */
	public GenSetCtgItemRelationshipAttribOperation() {
		super();
		clearFields();
	}
}
