/*
 * Looks up the log entries a UserDefinedLog holds for one IEntry. Both operands are evaluated, and
 * the entry's type number and id are passed to getLogEntryByEntryTypeEntryId. The returned array
 * is then turned into a HashMap by ScriptUtils.buildHashMapFromArray for the script. _init expects
 * the log at index 0 and the entry at index 1.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.UserDefinedLog;

import cyvalor.interfaces.IEntry;

public class GenUserDefinedLogGetEntriesForOperation extends COperation

/**
 * 
 *  User Defined Log Get Entries For Operation Class.
 */
{
	protected IOperation m_iopUdl;
	protected IOperation m_iopEntry;

	protected void _init(ArrayList arg) throws AustinException
	{
		m_iopUdl = (IOperation) arg.get(0);
		m_iopEntry = (IOperation) arg.get(1);
	}

	protected Object _invoke(HashMap context_hm) throws AustinException
	{

		UserDefinedLog udl;
		IEntry entry;

		udl = (m_iopUdl != null ? (UserDefinedLog) m_iopUdl.invoke(context_hm) : null);
		entry = (m_iopEntry != null ? (IEntry) m_iopEntry.invoke(context_hm) : null);

		// The entry type enum is reduced to its num field before the lookup.
		return (Object) ScriptUtils.buildHashMapFromArray(udl.getLogEntryByEntryTypeEntryId(entry.getEntryType().num, entry.getId()));
	}

	private void resetFields()
	{
		m_iopUdl = null;
		m_iopEntry = null;
	}

	public GenUserDefinedLogGetEntriesForOperation()
	{
		resetFields();
	}
}
