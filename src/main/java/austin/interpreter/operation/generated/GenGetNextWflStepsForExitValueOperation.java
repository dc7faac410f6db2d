/*
 * Resolves the workflow steps that follow a given step for one exit value. _invoke evaluates the
 * step from child 0 and the exit value from child 1, then asks the step for the set of next step
 * names for that value. It looks each name up in the step's own workflow and turns the steps it
 * finds into a script map with ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowStep;

public class GenGetNextWflStepsForExitValueOperation extends COperation {

	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopExitValue = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		m_iopWflStep = (IOperation)p_iopParams.get(0);
		m_iopExitValue = (IOperation)p_iopParams.get(1);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Eval the different inner funcs
		Object wflStepObj = null;
		IWorkflowStep wflStep = null;
		Object exitValueObj = null;
		String exitValue = null;

		wflStepObj = m_iopWflStep!=null?m_iopWflStep.invoke(p_ctx):null;
		wflStep = (IWorkflowStep)(wflStepObj);
		exitValueObj = m_iopExitValue!=null?m_iopExitValue.invoke(p_ctx):null;
		exitValue = (String)(exitValueObj);

		// Result
		Object resultObj = null;

		// Create list
		Set arrayList = wflStep.getNextStepsForExitValue(exitValue);
		
		IWorkflow wfl = wflStep.getWorkflow();		
		ArrayList resArray = new ArrayList();
		// A name with no matching step in the workflow is dropped, so the result can hold fewer
		// entries than the name set; the list follows the Set's iteration order.
		for(Object stepNameObj : arrayList){
			String stepName = (String)stepNameObj;
			IWorkflowStep step = wfl.getStep(stepName);
			if(step != null)
				resArray.add(step);
		}
		resultObj = ScriptUtils.buildHashMapFromArray(resArray);

		return resultObj;
	}

	private final void clearFields() {
		m_iopWflStep = null;
		m_iopExitValue = null;
	}

	public GenGetNextWflStepsForExitValueOperation() {
		clearFields();
	}
}
