/*
 * Sets an item attribute through a spec map taken from the script context, so the path is resolved
 * as a mapped spec attribute path rather than directly on the item. It returns the string that was
 * passed in. A failed set is written as a script warning rather than thrown.
 */
package austin.interpreter.operation.generated;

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
import alsanor.interfaces.ISpecMap;

/**
 *  GenSetCtgItemMappedAttribOperation.java - Automatically generated class for setctgitemmappedattrib
 */
public class GenSetCtgItemMappedAttribOperation extends COperation {
	protected IOperation m_iopItem;
	protected IOperation m_iopSItemAttribPath;
	protected IOperation m_iopValue;

	protected void _init(ArrayList alOperators) throws AustinException {
		m_iopItem = (IOperation) alOperators.get(0);
		m_iopSItemAttribPath = (IOperation) alOperators.get(1);
		m_iopValue = (IOperation) alOperators.get(2);
	}

	protected Object _invoke(HashMap hmpContext) throws AustinException {

		ISpecMap specMap = (ISpecMap)getVariable(hmpContext, ScriptContextEnum.SPECMAP_ENUM.db);
		Writer writer = (Writer)getVariable(hmpContext, ScriptContextEnum.WRN_ENUM.db);
		ScriptStats script_stats = (ScriptStats)getVariable(hmpContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);

		IItem itemParam = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmpContext) : null;
		String szItemAttribPathParam = (m_iopSItemAttribPath != null) ? (String)m_iopSItemAttribPath.invoke(hmpContext) : null;
		// get the set value
		Object valueParam = (m_iopValue != null) ? m_iopValue.invoke(hmpContext) : null;
		// Unlike the plain attribute setter, an absent or null value stays null here and is handed
		// to the item as null, so the operation then returns null.
		String value = (valueParam != null) ? valueParam.toString() : null;

		try {
			// The spec map is whatever the context holds in its spec-map slot; this call is the
			// only step inside the try, so only its failures become warnings.
			itemParam.setAttributeForMappedSpecAttributePath(specMap, szItemAttribPathParam, value);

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
		m_iopValue = null;
	}

	/**
	 * Constructor
	 */
	public GenSetCtgItemMappedAttribOperation() {
		super();
		clearFields();
	}
}
