/*
 * Returns the roles that GenSecRolRoleTable.getByCompany gives for the current user's effective
 * company, as a HashMap, without taking any operands; _init therefore stores nothing.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRoleTable;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

//--- GenGetRolesOperation start --------------------------------------------------------------------------------------

public class GenGetRolesOperation extends COperation {

	/***********************************************************************************************************************
	 * _init method
	 */
	protected void _init(ArrayList lopParameter) throws AustinException {
	}

	/***********************************************************************************************************************
	 * _invoke method
	 */
	protected Object _invoke(HashMap hmpParameter) throws AustinException  {
		HashMap sResult = null;
		// The AustinContext must be present in the parameter map under the db entry; it supplies
		// both the security context and the table access.
		AustinContext ctx = (AustinContext) getVariable(hmpParameter, ScriptContextEnum.CTX_ENUM.db);

		// only the roles of the user's effective company are returned
		int id = ctx.getSecurityContext().getEffCmpId();

		// The role array is converted by ScriptUtils.buildHashMapFromArray so scripts receive a
		// map rather than an array.
		sResult = ScriptUtils.buildHashMapFromArray( GenSecRolRoleTable.getByCompany( ctx, id ) );
		return sResult;
	}
}
