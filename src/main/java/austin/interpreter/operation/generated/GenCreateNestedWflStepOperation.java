/*
 * Adds to a workflow a step that runs another workflow, and returns what addNestedWorkflowStep
 * returns. The first argument is the parent workflow and the second is the workflow to nest.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflow;

public class GenCreateNestedWflStepOperation extends COperation
{
	/**
	* wfl
	*/
	protected IOperation m_iopWfl;
	/**
	* nestedWfl
	*/
	protected IOperation m_iopNestedWfl;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopWfl = (IOperation)aoarg.get(0);
		m_iopNestedWfl = (IOperation)aoarg.get(1);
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
		IWorkflow nestedWfl = (m_iopNestedWfl != null)? (IWorkflow)m_iopNestedWfl.invoke(varmap):null;
		
		// When the nested workflow is missing, the result is null before the parent is touched, so
		// a null parent is tolerated only in this case.
		if(nestedWfl == null)
		{
		    return null;
		}
		// The id, name and description are copied from the nested workflow. The remaining six
		// parameters are passed as null, and the parent must be non-null.
		return wfl.addNestedWorkflowStep(nestedWfl.getId(), nestedWfl.getName(),
                nestedWfl.getDesc(), null, null, null, null, null, null);
	}

	private final void this_() {
		m_iopWfl = null;
		m_iopNestedWfl = null;
	}
	public GenCreateNestedWflStepOperation() { this_(); }
}
