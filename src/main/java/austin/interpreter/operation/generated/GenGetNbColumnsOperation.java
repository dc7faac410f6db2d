/*
 * Evaluates its one child operation, treats the result as a jxl Sheet and returns the sheet's
 * column count boxed as an Integer. _init takes the child from parameter 0, and _invoke evaluates
 * it again against the context map on every call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import jxl.Sheet;

public class GenGetNbColumnsOperation extends COperation {

	/**
	 * Child operation that yields the Sheet; it stays null until _init reads parameter 0.
	 */
	protected IOperation m_iopSheet = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopSheet = (IOperation)p_iopParams.get(0);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object sheetObj = null;
		Sheet sheet = null;

		sheetObj = m_iopSheet!=null?m_iopSheet.invoke(p_ctx):null;
		sheet = (Sheet)(sheetObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		Integer res = new Integer(sheet.getColumns());

		// Check type and return
		resultObj = (Object)res;

		return resultObj;
	}

	private final void clearFields() {
		m_iopSheet = null;
	}

	public GenGetNbColumnsOperation() {
		clearFields();
	}
}
