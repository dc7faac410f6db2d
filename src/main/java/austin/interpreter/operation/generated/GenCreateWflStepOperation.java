/*
 * Adds a typed, named step to a workflow and returns what addStep returns. _init takes three
 * argument operations in order: the workflow, the step type and the step name.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.WorkflowStepTypeEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflow;

public class GenCreateWflStepOperation extends COperation
{
	/**
	* wfl
	*/
	protected IOperation m_iopWfl;
	/**
	* stepType
	*/
	protected IOperation m_iopStepType;
	/**
	* stepName
	*/
	protected IOperation m_iopStepName;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopWfl = (IOperation)aoarg.get(0);
		m_iopStepType = (IOperation)aoarg.get(1);
		m_iopStepName = (IOperation)aoarg.get(2);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		AustinContext austinContext = (AustinContext)getVariable(varmap, ScriptContextEnum.CTX_ENUM.db);
		
		//verifying all args found or not
		IWorkflow wfl = (m_iopWfl != null)? (IWorkflow)m_iopWfl.invoke(varmap):null;
		// The step type arrives as a plain string and becomes a WorkflowStepTypeEnum only when the
		// step is added.
		String stepType = (m_iopStepType != null)? (String)m_iopStepType.invoke(varmap):null;
		String stepName = (m_iopStepName != null)? (String)m_iopStepName.invoke(varmap):null;
		
		// getEnumFromDbName maps the type's database name to its enum constant, so scripts must
		// pass the type by that name. The workflow must be non-null.
		return wfl.addStep(WorkflowStepTypeEnum.getEnumFromDbName(stepType), stepName);
	}

	private final void this_() {
		m_iopWfl = null;
		m_iopStepType = null;
		m_iopStepName = null;
	}
	public GenCreateWflStepOperation() { this_(); }
}
