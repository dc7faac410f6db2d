/*
 * Replaces the admin performers of a collaboration area with users named in a map. _invoke reads
 * the context from the variable map and evaluates the area and user-map operands. It looks each
 * map value up as a user name within the context's company and builds one user-type
 * WorkflowPerformer per user id. Only after every name has resolved does it pass the list to
 * setAdminPerformers with the user type.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import calrenor.common.WorkflowPerformer;
import calrenor.interfaces.ICollaborationArea;

public class GenSetColAreaAdminUsersOperation extends COperation
{
	protected IOperation m_iopColArea;
	protected IOperation m_iopUsers;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopColArea = (IOperation)op.get(i);
		m_iopUsers = (IOperation)op.get(i+1);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmVariableMap, ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea colArea = 
			(m_iopColArea == null) ? null : (ICollaborationArea)m_iopColArea.invoke(hmVariableMap);
		HashMap userNames = 
			(m_iopUsers == null) ? null : (HashMap)m_iopUsers.invoke(hmVariableMap);
		// The list is presized to the map's size because each entry contributes exactly one
		// performer; an empty map yields an empty list.
		ArrayList performers = new ArrayList(userNames.size());
		// Only map values are read as user names and keys are ignored; performers follow HashMap
		// iteration order, not the order in which the script added the names.
		Iterator iterator = userNames.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry user = (Map.Entry)iterator.next(); 
			String userName = (String)user.getValue(); 
			GenSecScuUser gUser = GenSecScuUserTable.getByUserCompany(ctx,userName,ctx.getCompanyId());
			if (gUser == null) {
				// One unresolved name aborts the call before setAdminPerformers runs, so no
				// partial list is applied; for example, values "ann" and "ghost" fail on "ghost"
				// with nothing set.
				throw new AustinException("User :["+userName+"] not found");
			}
			int userId = gUser.getUserId();
			performers.add(new WorkflowPerformer(ctx, userId, WorkflowPerformerTypeEnum.USER_ENUM));
		}
		
		colArea.setAdminPerformers(performers,WorkflowPerformerTypeEnum.USER_ENUM);
		return null;
	}

	private final void initFields()
	{

		m_iopColArea  = null;
		m_iopUsers  = null;
	}

	public GenSetColAreaAdminUsersOperation()
	{
		super();
		initFields();
	}

}
