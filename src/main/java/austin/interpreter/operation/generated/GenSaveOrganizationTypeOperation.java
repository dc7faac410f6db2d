/*
 * Saves one organization type produced by a script operand. _init keeps the single operand, and
 * each _invoke evaluates it against the variable map. It then calls toDB with a mode chosen from
 * the object's id and returns null to the script.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganizationType;

public class GenSaveOrganizationTypeOperation extends COperation
{
	protected IOperation m_iopOrgType;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopOrgType = (IOperation)op.get(i);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{

		IOrganizationType organizationType = (m_iopOrgType == null) ? null : (IOrganizationType)m_iopOrgType.invoke(hmVariableMap);
		//SAVE ORGANIZATION TYPE (id -1 means not yet stored)
		int nId=organizationType.getId();
		// An id of -1 selects mode 0 and any other id selects mode 2; for example, id -1 gives
		// toDB(0) and id 17 gives toDB(2).
		int operation= (nId== -1) ? 0 : 2;
		organizationType.toDB(operation);
		return null;
	}

	private final void initFields()
	{

		m_iopOrgType  = null;
	}

	public GenSaveOrganizationTypeOperation()
	{
		super();
		initFields();
	}

}
