/*
 * Saves the ICtgView yielded by the operand with toDB(2) and returns the outcome as a Boolean. A
 * failure is printed to standard output, logged under GenSaveCtgView and turned into false instead
 * of being thrown.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICtgView;

public class GenSaveCtgViewOperation extends COperation {

	protected	IOperation		m_iopCtgView;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopCtgView			=	(IOperation) aOp.get( 0);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		boolean			o_b_Return;

		AustinContext oc_acCtx			=	(austin.context.AustinContext) getVariable( args, ScriptContextEnum.CTX_ENUM.db);

		ICtgView o_cvCtgView			=	m_iopCtgView!=null?(alsanor.interfaces.ICtgView) m_iopCtgView.invoke(args):null;
		// A null view also fails inside the try and so returns false, unlike the tab save, which
		// skips a null view.
		try {
			o_b_Return=o_cvCtgView.toDB(2);
		}
		catch (Exception e) {
			System.out.println("savectgview Exception thrown->"+e);
			Logger.getLogger("GenSaveCtgView").error("Exception caught",e);
			o_b_Return=false;
		}

		return new Boolean(o_b_Return);
	}

	private	final void			this_() {
		m_iopCtgView			=	null;

	}

	public	GenSaveCtgViewOperation()
	{
		this_();
	}
}
