/*
 * Looks up a role by name within the effective company of the current security context. The role
 * name comes from evaluating the stored operand and the context from the parameter map, and
 * GenSecRolRoleTable.getByRoleName performs the lookup using both plus the company id.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//--- GenGetRoleByNameOperation start ---------------------------------------------------------------------------------

public class GenGetRoleByNameOperation extends COperation {

	/**
	 * Operand yielding the role name as a String; null until _init.
	 */
	protected IOperation
		m_iopSRoleName;

	/***********************************************************************************************************************
	 * _init method
	 */
	protected void _init(ArrayList lopParameter) throws AustinException {
		m_iopSRoleName = (IOperation) lopParameter.get(0);
	}

	/***********************************************************************************************************************
	 * _invoke method
	 */
	protected Object _invoke(HashMap hmpParameter) throws AustinException  {
		AustinContext ctx = (AustinContext) getVariable(hmpParameter, ScriptContextEnum.CTX_ENUM.db);
		Object sResult = null;

		String roleName = null;
        if( null != m_iopSRoleName ) {
            roleName = (String) m_iopSRoleName.invoke(hmpParameter);
        }

		// This scopes the lookup to the effective company id taken from the security context, not
		// to any company given by the script.
		int effCmpId = ctx.getSecurityContext().getEffCmpId();
		new GenSecRolRole();
		// The table's lookup result is returned as an Object without conversion.
		sResult = GenSecRolRoleTable.getByRoleName( ctx, roleName ,effCmpId );

		return sResult;
	}

	/**
	 * Resets all member fields to a default value.<br>
	 * <br>
	 * <i>Important:</i> Never change anything below.
	 */
	private final void resetFields() {
		m_iopSRoleName = null;
	}

	public GenGetRoleByNameOperation() {
		resetFields();
	}
}
