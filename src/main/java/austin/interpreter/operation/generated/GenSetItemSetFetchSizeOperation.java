/*
 * Script operation that sets an item set's fetch size from two operand operations, the item set
 * and an Integer size, both evaluated against the variable map; it returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItemSet;

/**
 * Sets item set fetch size.
 *
 */
public class GenSetItemSetFetchSizeOperation extends COperation {

	protected IOperation m_iopItemSet;

	protected IOperation m_iopI;


	protected void _init(java.util.ArrayList alArgs) throws AustinException {
		m_iopItemSet = (IOperation) alArgs.get(0);
		m_iopI = (IOperation) alArgs.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		IItemSet itmset = (m_iopItemSet != null) ? (IItemSet) m_iopItemSet.invoke(map) : null;
		// The size operand must evaluate to an Integer or null; other numeric types such as Long
		// fail the cast.
		Integer intSize = (m_iopI != null) ? (Integer) m_iopI.invoke(map) : null;
		
		itmset.setFetchSize(intSize);
		return null;
	}

	/**
	 * Inits the fields.
	 */
	private final void initFields() {
		m_iopItemSet = null;
		m_iopI = null;
	}

	/**
	 * Instantiates a new gen set item set fetch size operation.
	 */
	public GenSetItemSetFetchSizeOperation() {
		super();
		initFields();
	}

}
