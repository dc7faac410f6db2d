/*
 * Points a relationship attribute of an item at a related item given directly as an operand, using
 * that item's id instead of a catalog lookup. When the id check accepts the id, it is written as a
 * string at the attribute path. A failing write is logged as a script warning. Whatever happens to
 * the write, the operation returns null rather than the value.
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

import alsanor.interfaces.IItem;

/**
 *  GenSetCtgItemRelationshipAttribUsingItemOperation.java - Automatically generated class for setctgitemrelationshipattribusingitem
 */
public class GenSetCtgItemRelationshipAttribUsingItemOperation extends COperation {
	protected IOperation m_iopItem;
	protected IOperation m_iopSItemAttribPath;
	protected IOperation m_iopRelatedItem;

	/**
	 * Operands by position: 0 item, 1 attribute path, 2 related item.
	 */
	protected void _init(ArrayList alOperators) throws AustinException {
		m_iopItem = (IOperation) alOperators.get(0);
		m_iopSItemAttribPath = (IOperation) alOperators.get(1);
		m_iopRelatedItem = (IOperation) alOperators.get(2);
	}

	protected Object _invoke(HashMap hmpContext) throws AustinException {


		AustinContext acDb = (AustinContext)getVariable(hmpContext, ScriptContextEnum.CTX_ENUM.db);
		Writer writer = (Writer)getVariable(hmpContext, ScriptContextEnum.WRN_ENUM.db);
		ScriptStats script_stats = (ScriptStats)getVariable(hmpContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);

		IItem itemParam = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmpContext) : null;
		String szItemAttribPathParam = (m_iopSItemAttribPath != null) ? (String)m_iopSItemAttribPath.invoke(hmpContext) : null;
		IItem relatedItem = (m_iopRelatedItem != null) ? (IItem)m_iopRelatedItem.invoke(hmpContext) : null;
		// The related item operand must yield a non-null item, because its id is read before the
		// try and an exception here propagates.
		int relatedItmId = relatedItem.getId();

		// get the new itmid
		String value = Checks.isItemIdValid(relatedItmId) ? String.valueOf(relatedItmId) : null;
		try {
			// set the new itmid
			itemParam.setAttributeValueUsingPath(szItemAttribPathParam, value, false);

		} catch (Exception e) {
			ScriptLog.writeWarning(script_stats,
								   writer, 
								   StringUtils.checkString(itemParam.getPrimaryKey(false), ""), 
								   "Failed to set ["+ szItemAttribPathParam +"] = [" + value + "]" );
		}

		return null;
	}

	/**
	 * clear fields
	 */
	private final void clearFields() {
		m_iopItem = null;
		m_iopSItemAttribPath = null;
		m_iopRelatedItem = null;
	}

	/**
	 * Constructor
	 */
	public GenSetCtgItemRelationshipAttribUsingItemOperation() {
		super();
		clearFields();
	}
}
