/*
 * Evaluates its one argument operation to an entry and returns that entry's isCheckedOut flag
 * wrapped as a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

public class GenIsEntryCheckedOutOperation extends COperation{

	protected IOperation m_iopEntry;

	protected void _init(ArrayList args) throws AustinException {
		m_iopEntry = (IOperation) args.get(0);
	}

	/**
	 * The evaluated value must be a non-null IEntry. A null entry fails on the method call, and a
	 * value of another type fails the cast.
	 */
	protected Object _invoke(HashMap values) throws AustinException {
			IEntry l_entry = (IEntry) (m_iopEntry != null ? m_iopEntry.invoke(values) : null);

			return new Boolean(l_entry.isCheckedOut());
	}

	private void initFields(){
		m_iopEntry = null;
	}

	public GenIsEntryCheckedOutOperation(){
		initFields();
	}
}
