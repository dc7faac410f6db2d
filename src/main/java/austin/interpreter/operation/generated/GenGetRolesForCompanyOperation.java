/*
 * Returns the roles of a company identified by its code, packed into a HashMap by
 * ScriptUtils.buildHashMapFromArray. The code comes from the stored operand; the company is found
 * with GenSecCmpCompanyTable.getByCode, its numeric id is extracted, and the roles for that id are
 * fetched with GenSecRolRoleTable.getByCompany.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecRolRoleTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

//--- GenGetRolesForCompanyOperation start ----------------------------------------------------------------------------

public class GenGetRolesForCompanyOperation extends COperation {

	/**
	 * Operand yielding the company code as a String; set by _init.
	 */
	protected IOperation
		m_iopCompany_code;

	/***********************************************************************************************************************
	 * _init method
	 */
	protected void _init(ArrayList lopParameter) throws AustinException {
		m_iopCompany_code = (IOperation) lopParameter.get(0);
	}

	/***********************************************************************************************************************
	 * _invoke method
	 */
	protected Object _invoke(HashMap hmpParameter) throws AustinException  {
		HashMap sResult = null;
		AustinContext ctx = (AustinContext) getVariable(hmpParameter, ScriptContextEnum.CTX_ENUM.db);

		String sInputString = null;
		if( null != m_iopCompany_code ) {
			sInputString = (String) m_iopCompany_code.invoke(hmpParameter);
		}

		// The role lookup below takes the numeric company id, so the code is first resolved to a
		// company record.
		int id = GenSecCmpCompanyTable.getByCode( ctx, sInputString ).getCompanyId();

		// The array from the role table is converted to a HashMap before being returned to the
		// script.
		sResult = ScriptUtils.buildHashMapFromArray( GenSecRolRoleTable.getByCompany( ctx, id ) );
		return sResult;
	}

	/**
	 * Resets all member fields to a default value.<br>
	 * <br>
	 * <i>Important:</i> Never change anything below.
	 */
	private final void resetFields() {
		m_iopCompany_code = null;
	}

	public GenGetRolesForCompanyOperation() {
		resetFields();
	}
}
