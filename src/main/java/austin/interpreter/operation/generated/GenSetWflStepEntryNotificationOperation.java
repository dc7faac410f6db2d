/*
 * Hands a String of addresses, evaluated from the second operand, to the entry-notification setter
 * of the workflow step produced by the first operand. Both operands are evaluated on every invoke
 * against the current variable map, step first.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepEntryNotificationOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopEmailAdresses = null;
    }

    public GenSetWflStepEntryNotificationOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopEmailAdresses;
    
	/**
	 * At least two argument operations are required, in the order step, then addresses.
	 */
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      m_iopEmailAdresses = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        IWorkflowStep svarWflStep = null;
        String svarEmailAdresses = null;

        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        // The addresses arrive as one String rather than a list, and the whole String is passed
        // through unchanged, with no splitting or checking here.
        svarEmailAdresses = ((String) ((m_iopEmailAdresses != null) ? m_iopEmailAdresses.invoke(vars) : null));
        
        svarWflStep.setEntryNotifications(svarEmailAdresses);

        return null;
	  }

}
