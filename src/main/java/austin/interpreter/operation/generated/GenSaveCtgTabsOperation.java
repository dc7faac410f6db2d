package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICtgView;

/**
 * Script operation that saves the tabs of a catalog view; a null view is skipped, it returns
 * null, and a failed save throws.
 */
public class GenSaveCtgTabsOperation extends COperation {

	protected	IOperation		m_iopCtgView;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopCtgView			=	(IOperation) aOp.get( 0);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		ICtgView o_cvCtgView			=	m_iopCtgView!=null?(alsanor.interfaces.ICtgView) m_iopCtgView.invoke(args):null;
		// Failures are printed and logged, then passed on to the script.
		try {
			if (o_cvCtgView!=null) {
				o_cvCtgView.tabsToDB();
			}
		}
		catch (Exception e) {
			System.out.println("savectgtabs Exception thrown->"+e);
			Logger.getLogger("GenSaveCtgTabs").error("Exception caught",e);
			throw new AustinException(e);
		}

		return null;
	}

	private	final void			this_() {
		m_iopCtgView			=	null;

	}

	public	GenSaveCtgTabsOperation()
	{
		this_();
	}
}
