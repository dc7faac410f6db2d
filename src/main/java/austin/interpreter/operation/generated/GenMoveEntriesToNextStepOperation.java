/*
 * Script operation that sends a set of entries out of a workflow step by posting a leave-step
 * event. It evaluates the collaboration area, entry set, step path and exit value in that order,
 * records the exit value on the entry set, resolves the step path within the area's workflow and
 * posts a LeaveStepEvent to the workflow manager. The move itself happens when that event is
 * handled; the operation returns null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntrySet;

import calrenor.common.events.LeaveStepEvent;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;

public class GenMoveEntriesToNextStepOperation extends COperation
{
	protected IOperation m_iopColArea	;
	protected IOperation m_iopEntrySet	;
	protected IOperation m_iopStepPath	;
	protected IOperation m_iopExitValue	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopColArea = (IOperation)opList.get(0);
		m_iopEntrySet = (IOperation)opList.get(1);
		m_iopStepPath = (IOperation)opList.get(2);
		m_iopExitValue = (IOperation)opList.get(3);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		AustinContext austinContext = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);
		ICollaborationArea collaborationArea = null;
		collaborationArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(varContext) : null	;
		IEntrySet entrySet = null;
		entrySet = m_iopEntrySet != null ? (IEntrySet)m_iopEntrySet.invoke(varContext) : null	;
		String stepPath = null;
		stepPath = m_iopStepPath != null ? (String)m_iopStepPath.invoke(varContext) : null	;
		
		String sExitValues = null;
		sExitValues = m_iopExitValue != null ? (String)m_iopExitValue.invoke(varContext) : null	;
		// Set before the event is built and posted, since the event receives this same entry set;
		// the string is passed as is, null included.
		entrySet.setExitValues(sExitValues);
			
		// StepAtPath pairs the step path with the workflow id of the area, so the path is read
		// within that area's workflow.
		StepAtPath stepAtPath = new StepAtPath(austinContext,stepPath, collaborationArea.getWorkflow().getId());
		LeaveStepEvent event = new LeaveStepEvent(austinContext,
				collaborationArea,
				entrySet,
				"moveEntriesToNextStep script operation",
				stepAtPath);
			  
		 // post an event for the move of this step with its entries
		 austinContext.getWorkflowMgr().postEvent(event);
		return null;
	}

	private final void this_()
	{
		m_iopColArea	= null;
		m_iopEntrySet	= null;
		m_iopStepPath	= null;
		m_iopExitValue	= null;

	}

	public GenMoveEntriesToNextStepOperation()
	{
		super();
		this_();
	}
}
