/*
 * Assigns an access control group name to an organization. _init takes the organization operand at
 * index 0 and the name operand at index 1. _invoke evaluates both against the variable map, calls
 * setObjectGroup and returns null. No save call is made here, so the change stays on the in-memory
 * object.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;

public class GenSetAccessControlGroupOperation extends COperation
{
	protected IOperation m_iopOrg;
	protected IOperation m_iopSAccessControlGroupName;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopOrg = (IOperation)op.get(i);
		m_iopSAccessControlGroupName = (IOperation)op.get(i+1);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		IOrganization org = (m_iopOrg == null) ? null : (IOrganization)m_iopOrg.invoke(hmVariableMap);
		// The operand result is cast to String, and a null name operand slot passes null on to
		// setObjectGroup.
		String accessControlGroupName = (m_iopSAccessControlGroupName == null) ? null : (String)m_iopSAccessControlGroupName.invoke(hmVariableMap);

		//SET ACCESS CONTROL GROUP NAME
		org.setObjectGroup(accessControlGroupName);

		return null;
	}

	private final void initFields()
	{

		m_iopOrg  = null;
		m_iopSAccessControlGroupName  = null;
	}

	public GenSetAccessControlGroupOperation()
	{
		super();
		initFields();
	}

}
