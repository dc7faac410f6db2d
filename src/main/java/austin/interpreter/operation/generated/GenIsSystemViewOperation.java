/*
 * Evaluates its single argument operation to an ICtgView and returns that view's isSystemView
 * result as a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICtgView;

public class GenIsSystemViewOperation extends COperation{

	protected IOperation m_iopCtgview;

	protected void _init(ArrayList args) throws AustinException {
		m_iopCtgview = (IOperation) args.get(0);
	}

	/**
	 * The argument must yield a non-null ICtgView. A null view fails on the method call, and a
	 * value of another type fails the cast.
	 */
	protected Object _invoke(HashMap values) throws AustinException {
			ICtgView l_ctgview = (ICtgView) (m_iopCtgview != null ? m_iopCtgview.invoke(values) : null);

			return new Boolean(l_ctgview.isSystemView());
	}

	private void initFields(){
		m_iopCtgview = null;
	}

	public GenIsSystemViewOperation(){
		initFields();
	}
}
