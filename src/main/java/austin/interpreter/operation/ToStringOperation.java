package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *	Represents the ToString C function in the Austin language.
 *	It converts an object to its string form; null stays null.
 */
public class ToStringOperation	 extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ToStringOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";


	//
	//	PROTECTED MEMBERS
	//
	/**	An operation that evaluates some object that might be a string */
	protected IOperation m_iop;

	
	//
	//	COperation METHODS
	//
	/**
	 *	@semantics
	 *		evaluate(m_iop) is converted to a string and returned.
	 *		A null result is returned unchanged.
	 */
	protected Object _invoke(HashMap oVars) throws AustinException
	{
		Object obj = m_iop.invoke(oVars);
		// Concatenating with "" uses the object's own string form, and null stays null.
		return (obj != null) ? "" + obj : obj ;
	}//end _invoke(HashMap)	


	/**
	 *	@param	iop
	 *		an operation that evaluates some object
	 */
	public ToStringOperation(IOperation iop) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add(iop);
		m_iop = iop;
	}//end ToStringOperation(IOperation)


}//end ToStringOperation
