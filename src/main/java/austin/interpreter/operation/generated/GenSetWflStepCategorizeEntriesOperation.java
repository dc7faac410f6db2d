/*
 * Stores a Boolean as the recategorize flag of a workflow step. _init must run before _invoke so
 * that both operand fields are filled; each invoke then evaluates the step and the flag against
 * the variable map and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepCategorizeEntriesOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopBFlag   = null;
    }

    public GenSetWflStepCategorizeEntriesOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopBFlag;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      m_iopBFlag = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        IWorkflowStep svarWflStep = null;
        Boolean svarBFlag = null;

        // An operand field left null evaluates to null here. The step must be non-null for the
        // setter call below, while the flag is passed on as is, null included.
        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        svarBFlag = ((Boolean) ((m_iopBFlag != null) ? m_iopBFlag.invoke(vars) : null));
        
        svarWflStep.setRecategorizeFlag(svarBFlag);

        return null;
	  }

}
