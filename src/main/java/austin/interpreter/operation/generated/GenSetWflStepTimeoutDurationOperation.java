/*
 * Gives a workflow step a deadline as a duration. A WorkflowDeadline of type DURATION_ENUM is
 * built, its duration is set in milliseconds from the seconds given by the second operand, and the
 * result is passed to setDeadline.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.WorkflowDeadlineTypeEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.common.WorkflowDeadline;
import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepTimeoutDurationOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopSeconds = null;
    }

    public GenSetWflStepTimeoutDurationOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopSeconds;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      m_iopSeconds = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        IWorkflowStep svarWflStep = null;
        Integer svarSeconds = null;

        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        svarSeconds = ((Integer) ((m_iopSeconds != null) ? m_iopSeconds.invoke(vars) : null));
        WorkflowDeadline varWflDeadline = new WorkflowDeadline(WorkflowDeadlineTypeEnum.DURATION_ENUM);
        // The 1000L literal makes this multiplication long, so large counts do not overflow int:
        // 90 seconds gives 90000, and 3000000 seconds gives 3000000000, which is beyond int's
        // range. The operand must yield a non-null Integer.
        varWflDeadline.setDuration(svarSeconds.intValue()*1000L);
        svarWflStep.setDeadline(varWflDeadline);

        return null;
	  }

}
