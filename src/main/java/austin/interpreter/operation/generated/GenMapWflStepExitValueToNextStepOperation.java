/*
 * Script operation that adds one or more next-step links to a workflow step for a given exit
 * value. The third operand may be a HashMap of steps, a step name or a step object: for a map each
 * value's name is linked, otherwise the single name is linked. Every link is added through
 * addNextStep with true as its last argument.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import calrenor.interfaces.IWorkflowStep;

public class GenMapWflStepExitValueToNextStepOperation extends COperation
{
	protected IOperation m_iopWflStep	;
	protected IOperation m_iopExitValue	;
	protected IOperation m_iopNextStep	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopWflStep = (IOperation)opList.get(0);
		m_iopExitValue = (IOperation)opList.get(1);
		m_iopNextStep = (IOperation)opList.get(2);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		IWorkflowStep wflStep = null;
		wflStep = m_iopWflStep != null ? (IWorkflowStep)m_iopWflStep.invoke(varContext) : null	;
		String exitValue = null;
		exitValue = m_iopExitValue != null ? (String)m_iopExitValue.invoke(varContext) : null	;
		Object nextStep = null;
		nextStep = m_iopNextStep != null ? m_iopNextStep.invoke(varContext) : null	;
		
		String nextStepName = null;
		// A map takes the loop path and returns early, so the single-link call below is skipped;
		// only the map's values are used and its keys are ignored.
		if (nextStep instanceof HashMap) {
			// case where we are passing in a hash of steps, just loop through
			
	        Set<Map.Entry<String,IWorkflowStep>> entries = ((HashMap)nextStep).entrySet();
	        
	        // Obtain an Iterator for the entries Set
	        Iterator<Map.Entry<String,IWorkflowStep>> it = entries.iterator();
	
	        // Iterate through HashMap entries
	        while(it.hasNext()) {
	        	Map.Entry<String,IWorkflowStep> thisEntry = it.next();
		        wflStep.addNextStep(exitValue,(thisEntry.getValue().getName()),true);
	        }
	      
	        return null;
		} else if (nextStep instanceof String) {
			nextStepName  = nextStep + "";
		} else if (nextStep instanceof IWorkflowStep) {
			nextStepName = ((IWorkflowStep)nextStep).getName();
		}
		
        // Any other operand type, null included, leaves nextStepName null, and it is still passed
        // to addNextStep.
        wflStep.addNextStep(exitValue,nextStepName,true);    

        return null;
	}

	private final void this_()
	{
		m_iopWflStep	= null;
		m_iopExitValue	= null;
		m_iopNextStep	= null;

	}

	public GenMapWflStepExitValueToNextStepOperation()
	{
		super();
		this_();
	}
}
