/*
 * Script operation that sets whether an item set fetches linked items, taking the item set and a
 * flag from operand operations evaluated against the variable map; it returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItemSet;

/**
 * Sets item set fetch linked items.
 *
 */
public class GenSetItemSetFetchLinkedItemsOperation extends COperation {

	protected IOperation m_iopItemSet;

	protected IOperation m_iopB;


	/**
	 * Index 0 of the argument list is the item set and index 1 the flag, and they are evaluated in
	 * that order.
	 */
	protected void _init(java.util.ArrayList alArgs) throws AustinException {
		m_iopItemSet = (IOperation) alArgs.get(0);
		m_iopB = (IOperation) alArgs.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		IItemSet itmset = (m_iopItemSet != null) ? (IItemSet) m_iopItemSet.invoke(map) : null;
		// The cast requires the flag operand to evaluate to a Boolean or null.
		Boolean bValue = (m_iopB != null) ? (Boolean) m_iopB.invoke(map) : null;
		
		itmset.setFetchLinkedItems(bValue);
		return null;
	}

	/**
	 * Inits the fields.
	 */
	private final void initFields() {
		m_iopItemSet = null;
		m_iopB = null;
	}

	/**
	 * Instantiates a new gen set item set fetch linked items operation.
	 */
	public GenSetItemSetFetchLinkedItemsOperation() {
		super();
		initFields();
	}

}
