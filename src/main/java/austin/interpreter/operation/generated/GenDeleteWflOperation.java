/*
 * Deletes a workflow through the workflow manager of the Austin context and returns null. The
 * single argument is the workflow.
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

public class GenDeleteWflOperation extends COperation
{
	/**
	* wfl
	*/
	protected IOperation m_iopWfl;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopWfl = (IOperation)aoarg.get(0);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		// The context is read from the variable map under the db entry of
		// ScriptContextEnum.CTX_ENUM.
		AustinContext austinContext = (AustinContext)getVariable(varmap, ScriptContextEnum.CTX_ENUM.db);
		
		//verifying all args found or not
		IWorkflow wfl = (m_iopWfl != null)? (IWorkflow)m_iopWfl.invoke(varmap):null;
		
		// The manager deletes by id, so only the workflow's getId is used. The workflow must be
		// non-null.
		austinContext.getWorkflowMgr().delWorkflowById(wfl.getId());
		
		return null;
	}

	private final void this_() {
		m_iopWfl = null;
	}
	public GenDeleteWflOperation() { this_(); }
}
