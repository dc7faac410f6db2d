/*
 * Runs another script from inside a script. The first operand yields the Script and the second an
 * optional variables map, while the current AustinContext is taken from the caller's variables.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRunScriptOperation extends COperation {

	/**
	*script
	*/
	protected	IOperation		m_iopSc;

	/**
	*variables passed to the inner script
	*/
	protected	IOperation		m_iopHm;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopSc			=	(IOperation) aOp.get( 0);
		m_iopHm			=	(IOperation) aOp.get( 1);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		AustinContext oc_acCtx			=	(austin.context.AustinContext) getVariable( args, ScriptContextEnum.CTX_ENUM.db);

		Script o_scSc			=	m_iopSc!=null?(austin.interpreter.engine.Script) m_iopSc.invoke(args):null;
		// The inner script always runs under the name "InnerScript" with the caller's context. An
		// absent map operand passes null, and this operation yields null whatever the inner script
		// does.
		o_scSc.run(oc_acCtx,"InnerScript",m_iopHm!=null?(java.util.HashMap) m_iopHm.invoke(args):null);

		return null;
	}

	private	final void			this_() {
		m_iopSc			=	null;
		m_iopHm			=	null;

	}

	public	GenRunScriptOperation()
	{
		this_();
	}
}
