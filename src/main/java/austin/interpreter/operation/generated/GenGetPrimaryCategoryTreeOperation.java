/*
 * Evaluates an operand to a catalog and returns that catalog's primary category tree. _init stores
 * the operand; _invoke evaluates it with the caller's parameter map and returns the tree object
 * unchanged.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

//--- GenGetPrimaryCategoryTreeOperation start ------------------------------------------------------------------------

public class GenGetPrimaryCategoryTreeOperation extends COperation {

	/**
	 * Catalog-producing operand; null from construction until _init.
	 */
	protected IOperation
		m_iopCatalog;

	/***********************************************************************************************************************
	 * _init method
	 */
	protected void _init(ArrayList lopParameter) throws AustinException {
		// Index 0 of the parameter list must hold an IOperation.
		m_iopCatalog = (IOperation) lopParameter.get(0);
	}

	/***********************************************************************************************************************
	 * _invoke method
	 */
	protected Object _invoke(HashMap hmpParameter) throws AustinException  {
		AustinContext ctx = (AustinContext) getVariable(hmpParameter, ScriptContextEnum.CTX_ENUM.db);

		ICatalog cat = null;
		if( null != m_iopCatalog ) {
			// The evaluated value is cast to ICatalog, so any other type throws
			// ClassCastException.
			cat = (ICatalog) m_iopCatalog.invoke(hmpParameter);
		}

        return cat.getPrimaryCategoryTree();
	}

	/**
	 * Resets all member fields to a default value.<br>
	 * <br>
	 * <i>Important:</i> Never change anything below.
	 */
	private final void resetFields() {
		m_iopCatalog = null;
	}

	public GenGetPrimaryCategoryTreeOperation() {
		resetFields();
	}
}
