/*
 * Pads a string to a requested length by passing four evaluated operands to StringUtils.padString:
 * the original string, the target length, the pad character and whether to pad on the right.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenResizeStringOperation extends COperation {

	/**
	*SOrig Original string
	*/
	protected	IOperation		m_iopSOrig;

	/**
	*NFinalLength Desired length for the string
	*/
	protected	IOperation		m_iopNFinalLength;

	/**
	*SPadChar Padding Char
	*/
	protected	IOperation		m_iopSPadChar;

	/**
	*BPadRight Padd at the right when TRUE Padd at the left otherwise
	*/
	protected	IOperation		m_iopBPadRight;

	/**
	 * Operands are positional and all four are read, so the list must hold at least four entries.
	 */
	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopSOrig			=	(IOperation) aOp.get( 0);
		m_iopNFinalLength			=	(IOperation) aOp.get( 1);
		m_iopSPadChar			=	(IOperation) aOp.get( 2);
		m_iopBPadRight			=	(IOperation) aOp.get( 3);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		String t_sSOrig;

		Integer t_intNFinalLength;

		String t_sSPadChar;

		Boolean t_bBPadRight;

		t_sSOrig			=	m_iopSOrig!=null?(java.lang.String) m_iopSOrig.invoke(args):null;
		t_intNFinalLength			=	m_iopNFinalLength!=null?(java.lang.Integer) m_iopNFinalLength.invoke(args):null;
		t_sSPadChar			=	m_iopSPadChar!=null?(java.lang.String) m_iopSPadChar.invoke(args):null;
		t_bBPadRight			=	m_iopBPadRight!=null?(java.lang.Boolean) m_iopBPadRight.invoke(args):null;

		// Only the first character of the pad string is used, so it must be non-empty; for example
		// "*-" pads with '*'. The length and the side are handed to padString as they were
		// evaluated.
		return	
		StringUtils.padString( t_sSOrig,t_intNFinalLength,t_sSPadChar.charAt(0),t_bBPadRight);
	}

	private	final void			this_() {
		m_iopSOrig			=	null;
		m_iopNFinalLength			=	null;
		m_iopSPadChar			=	null;
		m_iopBPadRight			=	null;

	}

	public	GenResizeStringOperation()
	{
		this_();
	}
}
