/*
 * Looks up an organization type by name through the organization manager of the script context.
 * The name comes from evaluating the stored operand, and the context is fetched from the parameter
 * map under the db entry of ScriptContextEnum.CTX_ENUM.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//--- GenGetOrganizationTypeByNameOperation start ---------------------------------------------------------------------

public class GenGetOrganizationTypeByNameOperation extends COperation {

	/**
	 * Operand expected to yield the type name as a String; set by _init.
	 */
	protected IOperation
		m_iopSOrgTypeName;

	/***********************************************************************************************************************
	 * _init method
	 */
	protected void _init(ArrayList lopParameter) throws AustinException {
		m_iopSOrgTypeName = (IOperation) lopParameter.get(0);
	}

	/***********************************************************************************************************************
	 * _invoke method
	 */
	protected Object _invoke(HashMap hmpParameter) throws AustinException  {
		// The AustinContext must already be present in the parameter map; it supplies the manager
		// used for the lookup.
		AustinContext ctx = (AustinContext) getVariable(hmpParameter, ScriptContextEnum.CTX_ENUM.db);

		String s = null;
		if( null != m_iopSOrgTypeName ) {
			s = (String) m_iopSOrgTypeName.invoke(hmpParameter);
		}

        // The lookup result is returned without conversion.
        return ctx.getOrgMgr().getOrgTypeByName(s);
	}

	/**
	 * Resets all member fields to a default value.<br>
	 * <br>
	 * <i>Important:</i> Never change anything below.
	 */
	private final void resetFields() {
		m_iopSOrgTypeName = null;
	}

	public GenGetOrganizationTypeByNameOperation() {
		resetFields();
	}
}
