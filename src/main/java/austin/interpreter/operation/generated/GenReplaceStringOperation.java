/*
 * Replaces a matching key inside a string by passing three script operands to
 * StringUtils.replaceString: the input, the key to match and the replacement.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReplaceStringOperation extends COperation {

	/**
	*S get input string
	*/
	protected	IOperation		m_iopS;

	/**
	*SMatch get matching key
	*/
	protected	IOperation		m_iopSMatch;

	/**
	*SReplace get replacing string
	*/
	protected	IOperation		m_iopSReplace;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopS			=	(IOperation) aOp.get( 0);
		m_iopSMatch			=	(IOperation) aOp.get( 1);
		m_iopSReplace			=	(IOperation) aOp.get( 2);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		// Arguments are evaluated left to right (input, key, replacement), and an absent operand
		// passes null, so null handling is whatever StringUtils.replaceString does with it.
		return	
		StringUtils.replaceString( m_iopS!=null?(String) m_iopS.invoke(args):null,m_iopSMatch!=null?(String) m_iopSMatch.invoke(args):null,m_iopSReplace!=null?(String) m_iopSReplace.invoke(args):null);
	}

	private	final void			this_() {
		m_iopS			=	null;
		m_iopSMatch			=	null;
		m_iopSReplace			=	null;

	}

	public	GenReplaceStringOperation()
	{
		this_();
	}
}
