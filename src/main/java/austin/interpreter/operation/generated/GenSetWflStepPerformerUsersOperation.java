/*
 * Replaces the user performers of a workflow step with the users named in a script map, while
 * keeping performers of any other type. _invoke removes every USER_ENUM performer from the step's
 * performer list. It then resolves each map value to a user of the context's company, appends a
 * user performer with that user id, and sets the list back on the step.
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
import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepPerformerUsersOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopUsers = null;
    }

    public GenSetWflStepPerformerUsersOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopUsers;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      m_iopUsers = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        AustinContext varEngineContext = (AustinContext)getVariable(vars,ScriptContextEnum.CTX_ENUM.db);
        IWorkflowStep svarWflStep = null;
        HashMap svarUsers = null;

        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        svarUsers = ((HashMap) ((m_iopUsers != null) ? m_iopUsers.invoke(vars) : null));
//delete all existing user performers
        ArrayList svarPerformers = svarWflStep.getPerformers();
        // Removal goes through the iterator, because calling remove on the list during this loop
        // would throw ConcurrentModificationException; types are compared with ==.
        for (Iterator iter = svarPerformers.iterator(); iter.hasNext(); ) {
            WorkflowPerformer workflowPerformer = (WorkflowPerformer) iter.next();
            if (workflowPerformer.getType()==WorkflowPerformerTypeEnum.USER_ENUM) iter.remove();
        }
//add each new                 
        for (Iterator iterator = svarUsers.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String svarCurUser = (String)(entry.getValue());
            String tmp = svarCurUser;

            GenSecScuUser gupw = GenSecScuUserTable.getByUserCompany(varEngineContext,tmp,varEngineContext.getCompanyId());
            // A name with no user in the context's company stops the call with an AustinException
            // naming it, before setPerformers runs.
            if(gupw==null) throw new AustinException("User :["+svarCurUser+"] not found");
            int userID = gupw.getUserId();

            // A name listed twice yields two performers with the same user id, because no
            // duplicate check is made.
            WorkflowPerformer workflowPerformer = new WorkflowPerformer(varEngineContext, userID, WorkflowPerformerTypeEnum.USER_ENUM);
            svarPerformers.add(workflowPerformer);
        }
        svarWflStep.setPerformers(svarPerformers);

        return null;
	  }

}
