/*
 * Copies the String from the second argument operation into the description of the workflow step
 * produced by the first, and returns null, so the script gets no value back.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepDescOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopStepDesc = null;
    }

    public GenSetWflStepDescOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopStepDesc;
    
	/**
	 * Argument order is fixed: index 0 is the step and index 1 is the description text.
	 */
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      m_iopStepDesc = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        IWorkflowStep svarWflStep = null;
        String svarStepDesc = null;

        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        svarStepDesc = ((String) ((m_iopStepDesc != null) ? m_iopStepDesc.invoke(vars) : null));
        
        // If the second operand yields something other than a String, the cast above throws
        // ClassCastException; a null description passes through to setDesc unchanged.
        svarWflStep.setDesc(svarStepDesc);

        return null;
	  }

}
