/*
 * Saves the ICollaborationArea yielded by its single operand with toDB(2) and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.ICollaborationArea;

public class GenSaveColAreaOperation extends COperation {

	protected	IOperation		m_iopColArea;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopColArea			=	(IOperation) aOp.get( 0);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		ICollaborationArea o_caColArea			=	m_iopColArea!=null?(calrenor.interfaces.ICollaborationArea) m_iopColArea.invoke(args):null;
		// Nothing is caught here, so any error from the save goes straight to the caller instead
		// of becoming a result value.
		o_caColArea.toDB(2);

		return null;
	}

	private	final void			this_() {
		m_iopColArea			=	null;

	}

	public	GenSaveColAreaOperation()
	{
		this_();
	}
}
