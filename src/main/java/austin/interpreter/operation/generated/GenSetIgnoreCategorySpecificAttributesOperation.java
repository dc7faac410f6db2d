/*
 * Script operation that sets an item's flag for ignoring category-specific attributes; the item
 * and the flag value come from two operand operations evaluated against the variable map, and it
 * returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

/**
 * Sets ignore category specific attributes attribute.
 *
 */
public class GenSetIgnoreCategorySpecificAttributesOperation extends COperation {

	protected IOperation m_iopItem;

	protected IOperation m_iopB;


	protected void _init(java.util.ArrayList alArgs) throws AustinException {
		m_iopItem = (IOperation) alArgs.get(0);
		m_iopB = (IOperation) alArgs.get(1);
	}

	protected Object _invoke(HashMap map) throws AustinException {
		IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(map) : null;
		// The second operand's result is cast to Boolean, so it must evaluate to a Boolean or
		// null; an absent operand yields null.
		Boolean bValue = (m_iopB != null) ? (Boolean) m_iopB.invoke(map) : null;
		
		item.setIgnoreCategorySpecificAttributes(bValue);
		return null;
	}

	/**
	 * Inits the fields.
	 */
	private final void initFields() {
		m_iopItem = null;
		m_iopB = null;
	}

	/**
	 * Instantiates a new gen set ignore category specific attributes operation.
	 */
	public GenSetIgnoreCategorySpecificAttributesOperation() {
		super();
		initFields();
	}

}
