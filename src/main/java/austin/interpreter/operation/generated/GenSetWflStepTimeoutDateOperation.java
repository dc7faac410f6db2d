/*
 * Gives a workflow step a deadline at a fixed date. The Date from the second operand is wrapped in
 * a new WorkflowDeadline and passed to setDeadline, and null is returned.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import calrenor.common.WorkflowDeadline;
import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepTimeoutDateOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopDate = null;
    }

    public GenSetWflStepTimeoutDateOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopDate;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      m_iopDate = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        IWorkflowStep svarWflStep = null;
        Date svarDate = null;

        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        // The second operand must yield a java.util.Date or null; any other type fails this cast.
        svarDate = ((Date) ((m_iopDate != null) ? m_iopDate.invoke(vars) : null));

        // A new deadline object is built on every invoke, so separate calls never hand the same
        // instance to different steps.
        svarWflStep.setDeadline(new WorkflowDeadline(svarDate));
        return null;
	  }

}
