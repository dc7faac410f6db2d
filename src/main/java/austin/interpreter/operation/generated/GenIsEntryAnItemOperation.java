/*
 * Reports whether the value produced by its single argument operation implements IItem, and
 * returns the answer as a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

import cyvalor.interfaces.IEntry;

public class GenIsEntryAnItemOperation extends COperation{

	protected IOperation m_iopEntry;

	protected void _init(ArrayList args) throws AustinException {
		m_iopEntry = (IOperation) args.get(0);
	}

	/**
	 * instanceof is false for null, so a missing argument operation or a null entry gives false
	 * rather than an exception.
	 */
	protected Object _invoke(HashMap values) throws AustinException {
			IEntry l_entry = (IEntry) (m_iopEntry != null ? m_iopEntry.invoke(values) : null);

			return new Boolean(l_entry instanceof IItem);
	}

	private void initFields(){
		m_iopEntry = null;
	}

	public GenIsEntryAnItemOperation(){
		initFields();
	}
}
