/*
 * Sets an item's primary key to the string produced by the second operand, with no error handling:
 * any exception from the operands or the item propagates to the caller, and the operation returns
 * null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

/**
 *  GenSetCtgItemPrimaryKeyOperation.java - Automatically generated class for setctgitemprimarykey
 */
public class GenSetCtgItemPrimaryKeyOperation extends COperation {
	protected IOperation m_iopItem;
	protected IOperation m_iopPk;

	protected void _init(ArrayList alOperators) throws AustinException {
		m_iopItem = (IOperation) alOperators.get(0);
		m_iopPk = (IOperation) alOperators.get(1);
	}

	protected Object _invoke(HashMap hmpContext) throws AustinException {
		IItem catalogItemParam = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmpContext) : null;
		String szPkParam = (m_iopPk != null) ? (String)m_iopPk.invoke(hmpContext) : null;
		// The item operand must yield a non-null item; when the first operand is absent or returns
		// null, this call throws NullPointerException.
		catalogItemParam.setPrimaryKey(szPkParam);
		return null;
	}

	/**
	 * clear fields
	 */
	private final void clearFields() {
		m_iopItem = null;
		m_iopPk = null;
	}

	/**
	 * Constructor
	 */
	public GenSetCtgItemPrimaryKeyOperation() {
		super();
		clearFields();
	}
}
