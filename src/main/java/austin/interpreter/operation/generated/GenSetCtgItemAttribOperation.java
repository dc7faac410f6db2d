/*
 * Sets one attribute of an item, addressed by path, to the string form of a script value and
 * returns that string. The three operands are evaluated before the try, so cast failures there
 * propagate. A failing set is reported as a script warning keyed by the item's primary key instead
 * of aborting the script.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;

/**
 *  GenSetCtgItemAttribOperation.java - Automatically generated class for setctgitemattrib
 */
public class GenSetCtgItemAttribOperation extends COperation {
	protected IOperation m_iopItem;
	protected IOperation m_iopSItemAttribPath;
	protected IOperation m_iopValue;

	protected void _init(ArrayList alOperators) throws AustinException {
		m_iopItem = (IOperation) alOperators.get(0);
		m_iopSItemAttribPath = (IOperation) alOperators.get(1);
		m_iopValue = (IOperation) alOperators.get(2);
	}

	protected Object _invoke(HashMap hmpContext) throws AustinException {

		AustinContext acDb = (AustinContext)getVariable(hmpContext, ScriptContextEnum.CTX_ENUM.db);
		Writer writer = (Writer)getVariable(hmpContext, ScriptContextEnum.WRN_ENUM.db);
		ScriptStats script_stats = (ScriptStats)getVariable(hmpContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);

		IItem itemParam = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmpContext) : null;
		String szItemAttribPathParam = (m_iopSItemAttribPath != null) ? (String)m_iopSItemAttribPath.invoke(hmpContext) : null;

		// get the set value
		Object valueParam = (m_iopValue != null) ? m_iopValue.invoke(hmpContext) : null;
		// A null or absent value becomes the empty string rather than null, so the item receives
		// "" and the operation returns ""; an Integer 5 becomes "5".
		String value = (valueParam != null) ? valueParam.toString() : "";

		try {
			itemParam.setAttributeValueUsingPath(szItemAttribPathParam, value, false);
			AttrValue av = itemParam.getAttributeValueUsingPath(szItemAttribPathParam);
			if (av != null && value == null) {
				itemParam.setAttributeValueUsingPath(szItemAttribPathParam, AttrValue.getAttrValue(av.getBasicType(), true));
			}

		} catch (Exception e) {
			// The warning records the path and value in brackets, e.g. Failed to set [Name] =
			// [abc].
			ScriptLog.writeWarning(script_stats, 
								   writer, 
								   StringUtils.checkString(itemParam.getPrimaryKey(false), ""), 
								   "Failed to set ["+ szItemAttribPathParam +"] = [" + value + "]" );
		}

		// The string is returned even when the set failed and only a warning was written.
		return value;
	}

	/**
	 * clear fields
	 */
	private final void clearFields() {
		m_iopItem = null;
		m_iopSItemAttribPath = null;
		m_iopValue = null;
	}

	/**
	 * Constructor
	 */
	public GenSetCtgItemAttribOperation() {
		super();
		clearFields();
	}
}
