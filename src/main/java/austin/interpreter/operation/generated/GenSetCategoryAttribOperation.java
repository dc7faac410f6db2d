/*
 * Writes one attribute of an entry addressed by a path. _invoke evaluates the entry, path and
 * value operands and converts the value to its toString form. It sets that string on the entry
 * with the third argument false and returns the string it wrote.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

public class GenSetCategoryAttribOperation extends COperation
{
	protected IOperation m_iopEntry;
	protected IOperation m_iopSEntryAttribPath;
	protected IOperation m_iopValue;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopEntry = (IOperation)op.get(i);
		m_iopSEntryAttribPath = (IOperation)op.get(i+1);
		m_iopValue = (IOperation)op.get(i+2);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		AustinContext		catCtx = (AustinContext)getVariable(hmVariableMap, ScriptContextEnum.CTX_ENUM.db);
		IEntry		entry = (m_iopEntry == null) ? null : (IEntry)m_iopEntry.invoke(hmVariableMap);
		String		path = (m_iopSEntryAttribPath == null) ? null : (String)m_iopSEntryAttribPath.invoke(hmVariableMap);
		Object		val = (m_iopValue == null) ? null : m_iopValue.invoke(hmVariableMap);
		// Any value type is accepted; for example, Integer 42 becomes "42", while a null value or
		// a null operand slot stays null and is both written and returned as null.
		String		attrVal = (val != null) ? val.toString(): null;

		entry.setAttributeValueUsingPath(path, attrVal, false);
		return attrVal;
	}

	private final void initFields()
	{

		m_iopEntry  = null;
		m_iopSEntryAttribPath  = null;
		m_iopValue  = null;
	}

	public GenSetCategoryAttribOperation()
	{
		super();
		initFields();
	}

}
