/*
 * Replaces the exit values of a workflow step with values taken from a script map. The map from
 * the second operand is turned into a list by ScriptUtils, and that list is copied into a HashSet
 * before setExitValues receives it.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import calrenor.interfaces.IWorkflowStep;

public class GenSetWflStepExitValuesOperation extends COperation {

    private final void initFields() {
        m_iopWflStep = null;
        m_iopHmExitValues = null;
    }

    public GenSetWflStepExitValuesOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopWflStep;
    protected IOperation   m_iopHmExitValues;
    
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopWflStep = (IOperation)ops.get(0);
      m_iopHmExitValues = (IOperation)ops.get(1);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        IWorkflowStep svarWflStep = null;
        HashMap svarHmExitValues = null;

        svarWflStep = ((IWorkflowStep) ((m_iopWflStep != null) ? m_iopWflStep.invoke(vars) : null));
        // The second operand must yield a HashMap; any other type fails this cast.
        svarHmExitValues = ((HashMap) ((m_iopHmExitValues != null) ? m_iopHmExitValues.invoke(vars) : null));
        ArrayList svarArExitValues = ScriptUtils.buildArrayListFromHashMap(svarHmExitValues);
        
        // Wrapping the list in a new HashSet collapses duplicates and drops order, so a list of A,
        // B, A becomes the set {A, B}.
        svarWflStep.setExitValues(new HashSet(svarArExitValues));

        return null;
	  }

}
