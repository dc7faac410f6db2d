/*
 * Replaces the admin performers of a collaboration area with roles named in a map. _invoke reads
 * the context from the variable map and evaluates the area and role-map operands. It resolves each
 * map value as a role name within the context's company and builds one role-type WorkflowPerformer
 * per role id. Only after every name has resolved does it hand the list to setAdminPerformers with
 * the role type.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import calrenor.common.WorkflowPerformer;
import calrenor.interfaces.ICollaborationArea;

public class GenSetColAreaAdminRolesOperation extends COperation
{
	protected IOperation m_iopColArea;
	protected IOperation m_iopRoles;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopColArea = (IOperation)op.get(i);
		m_iopRoles = (IOperation)op.get(i+1);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmVariableMap, ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea colArea = 
			(m_iopColArea == null) ? null : (ICollaborationArea)m_iopColArea.invoke(hmVariableMap);
		HashMap roles = 
			(m_iopRoles == null) ? null : (HashMap)m_iopRoles.invoke(hmVariableMap);
		// The list is presized to the map's size because each entry adds exactly one performer; an
		// empty map yields an empty list.
		ArrayList performers = new ArrayList(roles.size());
		// Only map values are used as role names and keys are ignored; iteration follows HashMap
		// order, which need not match the order in which the script built the map.
		Iterator iterator = roles.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry role = (Map.Entry)iterator.next(); 
			String roleName = (String)role.getValue();
			GenSecRolRole gRole = GenSecRolRoleTable.getByRoleName(ctx,roleName,ctx.getCompanyId());
			if (gRole == null) {
				// An unknown name aborts the whole call before setAdminPerformers is reached, so
				// no partial list is applied; for example, values "Buyer" and "Nope" fail on
				// "Nope" with nothing set.
				throw new AustinException("Role :["+roleName+"] not found");
			}
			int roleId = gRole.getRoleId();
			performers.add(new WorkflowPerformer(ctx, roleId, WorkflowPerformerTypeEnum.ROLE_ENUM));
		}
		
		colArea.setAdminPerformers(performers,WorkflowPerformerTypeEnum.ROLE_ENUM);
		return null;
	}

	private final void initFields()
	{

		m_iopColArea  = null;
		m_iopRoles  = null;
	}

	public GenSetColAreaAdminRolesOperation()
	{
		super();
		initFields();
	}

}
