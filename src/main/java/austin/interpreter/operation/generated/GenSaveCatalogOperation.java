/*
 * Saves a catalog to the database with toDB(2) and times the save in the context's performance
 * log. A null catalog is skipped, and the result is always null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenSaveCatalogOperation extends COperation {

	protected	IOperation		m_iopCtg;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopCtg			=	(IOperation) aOp.get( 0);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		String o_s_PerfIterationName;

		AustinContext oc_acCtx			=	(austin.context.AustinContext) getVariable( args, ScriptContextEnum.CTX_ENUM.db);

		ICatalog o_ctgCtg			=	m_iopCtg!=null?(alsanor.interfaces.ICatalog) m_iopCtg.invoke(args):null;
		if (o_ctgCtg!=null) {
			// Begin and end use the same iteration name so the performance log can pair them; the
			// context is used only inside this branch.
			o_s_PerfIterationName="Script::run::SaveCatalogOperation";
			oc_acCtx.getPerfLog().beginIteration(o_s_PerfIterationName);
			o_ctgCtg.toDB(2);
			oc_acCtx.getPerfLog().endIteration(o_s_PerfIterationName);
		}

		return	null;
	}

	private	final void			this_() {
		m_iopCtg			=	null;

	}

	public	GenSaveCatalogOperation()
	{
		this_();
	}
}
