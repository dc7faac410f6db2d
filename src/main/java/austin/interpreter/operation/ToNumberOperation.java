package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *	Represents the ToInteger and ToDouble C functions in the Austin language.
 *	It tries a cast of an object to a number, if it fails it throws an exception.
 */
public class ToNumberOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ToNumberOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";


	//
	//	PUBLIC CONSTANTS
	//
	/**	Identifies the to_integer function */
	public static final int TOINTEGER		= 0;
	/**	Identifies the to_double function */
	public static final int TODOUBLE		= 1;


	//
	//	PROTECTED MEMBERS
	//
	/**	An ID used to determine which function to execute */
	protected int m_op;
	/**	An operation that evaluates some object that might be a number */
	protected IOperation m_iop;


	//
	//	COperation METHODS
	//
	/**
	 *	@semantics
	 *		If the m_op member matches to_integer, then return an Integer
	 *			containing the valued of m_iop
	 *		If the m_op member matches to_double, then return a Double
	 *			containing the value of m_iop
	 *		Otherwise return null
	 *	@exception
	 *		NumberFormatException if there is no cast or automatic conversion
	 *		Script exception on cast failure
	 */
	protected Object _invoke(HashMap oVars) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(oVars, ScriptContextEnum.CTX_ENUM.db);
		try 
		{
			if (TOINTEGER == m_op)
			{				
				Double bd;				
				// The operand's result is turned into a string and parsed as a double, so both
				// numbers and numeric strings are accepted. For example, "3.9" gives 3.9.
				bd = new Double("" + m_iop.invoke(oVars));				
				// intValue() truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3.
				return new Integer(bd.intValue());
			}
			else if (TODOUBLE == m_op)
			{	
				return new Double("" + m_iop.invoke(oVars));
			}
			// Any other op value yields null rather than throwing an error.
			return null;
		}//end try
		catch (NumberFormatException nfe) 
		{
			nfe.printStackTrace();
			// A non-numeric or null operand fails to parse and is reported as an AustinException.
			throw new AustinException(nfe);
		}
	}//end _invoke(HashMap)


	/**
	 *	@param	op	identifies what function is to be executed
	 *	@param	iop	an operation that can be converted to some number
	 */
	public ToNumberOperation(
		int op,
		IOperation iop
		) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add(iop);
		m_op = op;
		m_iop = iop;
	}//end ToNumberOperation(int, IOperation)

}//end ToNumberOperation
