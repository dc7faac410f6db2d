/*
 * Replaces the role performers of a workflow step with the roles named in a script map, while
 * keeping performers of any other type. _invoke first strips every ROLE_ENUM performer from the
 * step's performer list. It then looks up each map value as a role name for the context's company,
 * appends a new role performer carrying that role id, and sets the edited list back on the step.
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
import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepPerformerRolesOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopRoles = null;
    }

    public GenSetWflStepPerformerRolesOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopRoles;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      m_iopRoles = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        AustinContext varEngineContext = (AustinContext)getVariable(vars,ScriptContextEnum.CTX_ENUM.db);
        IWorkflowStep svarWflStep = null;
        HashMap svarRoles = null;

        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        svarRoles = ((HashMap) ((m_iopRoles != null) ? m_iopRoles.invoke(vars) : null));
//delete all existing roles performers
        ArrayList svarPerformers = svarWflStep.getPerformers();
        // Removal goes through the iterator, because calling remove on the list during this loop
        // would throw ConcurrentModificationException; performer types are compared by reference
        // with ==.
        for (Iterator iter = svarPerformers.iterator(); iter.hasNext(); ) {
            WorkflowPerformer workflowPerformer = (WorkflowPerformer) iter.next();
            if (workflowPerformer.getType()==WorkflowPerformerTypeEnum.ROLE_ENUM) iter.remove();
        }
//add each new                 
        for (Iterator iterator = svarRoles.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String svarCurRole = (String)(entry.getValue());
            String tmp = svarCurRole;
            GenSecRolRole gsr = GenSecRolRoleTable.getByRoleName(varEngineContext, tmp, varEngineContext.getCompanyId());
                    
            // An unknown role name stops the call with an AustinException naming the role, before
            // setPerformers runs.
            if (gsr==null) throw new AustinException("Role :["+svarCurRole+"] not found");
            int roleID = gsr.getRoleId();                       
            
            // Repeated names in the map each add another performer with the same role id, because
            // nothing here filters duplicates.
            WorkflowPerformer workflowPerformer = new WorkflowPerformer(varEngineContext, roleID, WorkflowPerformerTypeEnum.ROLE_ENUM);
            svarPerformers.add(workflowPerformer);
        }
        svarWflStep.setPerformers(svarPerformers);

        return null;
	  }

}
