/*
 * Looks up a page layout by name through the page manager of the script context. The name is
 * produced by evaluating the stored operand, and the AustinContext is read from the parameter map
 * under the db entry of ScriptContextEnum.CTX_ENUM.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//--- GenGetPageLayoutByNameOperation start ---------------------------------------------------------------------------

public class GenGetPageLayoutByNameOperation extends COperation {

	/**
	 * Operand expected to yield the layout name as a String; set by _init.
	 */
	protected IOperation
		m_iopSPageLayoutName;

	/***********************************************************************************************************************
	 * _init method
	 */
	protected void _init(ArrayList lopParameter) throws AustinException {
		m_iopSPageLayoutName = (IOperation) lopParameter.get(0);
	}

	/***********************************************************************************************************************
	 * _invoke method
	 */
	protected Object _invoke(HashMap hmpParameter) throws AustinException  {
		// The context is fetched before the operand is evaluated; it must already be present in
		// the parameter map.
		AustinContext ctx = (AustinContext) getVariable(hmpParameter, ScriptContextEnum.CTX_ENUM.db);

		String s = null;
		if( null != m_iopSPageLayoutName ) {
			s = (String) m_iopSPageLayoutName.invoke(hmpParameter);
		}

        // The lookup result is returned unchanged.
        return ctx.getPageMgr().getPageLayoutByName( s );
    }

	/**
	 * Resets all member fields to a default value.<br>
	 * <br>
	 * <i>Important:</i> Never change anything below.
	 */
	private final void resetFields() {
		m_iopSPageLayoutName = null;
	}

	public GenGetPageLayoutByNameOperation() {
		resetFields();
	}
}
