/*
 * Evaluates its single operand, casts the result to ICategoryTreeMap and returns null. No other
 * work is done with the value, so the operation's only effects are those of evaluating the
 * operand.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTreeMap;

public class GenSaveCategoryTreeMapOperation extends COperation {

	protected	IOperation		m_iopCm;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopCm			=	(IOperation) aOp.get( 0);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		ICategoryTreeMap o_ctmCm			=	m_iopCm!=null?(alsanor.interfaces.ICategoryTreeMap) m_iopCm.invoke(args):null;

		return null;
	}

	private	final void			this_() {
		m_iopCm			=	null;

	}

	public	GenSaveCategoryTreeMapOperation()
	{
		this_();
	}
}
