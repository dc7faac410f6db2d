/*
 * Saves the ICtgAccessPrv yielded by the operand with toDB(2) and returns the outcome as a
 * Boolean. On success it returns the save's own result; after any exception, which is logged under
 * the name GenSaveCtgAccessPrv, it returns false.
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

import alsanor.interfaces.ICtgAccessPrv;

public class GenSaveCtgAccessPrvOperation extends COperation {

	protected	IOperation		m_iopCap;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopCap			=	(IOperation) aOp.get( 0);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		ICtgAccessPrv o_captrvCap;

		AustinContext oc_acCtx			=	(austin.context.AustinContext) getVariable( args, ScriptContextEnum.CTX_ENUM.db);

		o_captrvCap			=	m_iopCap!=null?(alsanor.interfaces.ICtgAccessPrv) m_iopCap.invoke(args):null;
		boolean			o_b_Return;
		// Because the call sits inside the try, a null operand value also ends in the catch and
		// yields false rather than an exception.
		try {
			o_b_Return=o_captrvCap.toDB(2);
		}
		catch (Exception e) {
			Logger.getLogger("GenSaveCtgAccessPrv").error("Exception caught",e);
			o_b_Return=false;
		}

		return new Boolean(o_b_Return);
	}

	private	final void			this_() {
		m_iopCap			=	null;

	}

	public	GenSaveCtgAccessPrvOperation()
	{
		this_();
	}
}
