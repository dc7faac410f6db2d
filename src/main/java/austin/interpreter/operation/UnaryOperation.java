package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *	Represents a unary minus or logical not applied to a single operand.
 *	If evaluation of the minus, logical not, increment or decrement
 *	is illegal, the null object is returned.
 */
public class UnaryOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/UnaryOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";


	//
	//	PUBLIC CONSTANTS
	//
	/**	Identifies the unary minus */
	public static final int NEG	= 0;
	/**	Identifies the logical not */
	public static final int NOT	= 1;
	/**	Identifies the increment operator */
	public static final int INC	= 2;
	/**	Identifies the decrement operator */
	public static final int DEC	= 3;


	//
	//	PROTECTED MEMBERS
	//
	/**	An operation for the underlying unary operand */
	protected IOperation m_iop1;
	/**	An ID used to determine which unary operation to execute */
	protected int m_op;


	//
	//	COperation METHODS
	//
	/**
	 *	@semantics
	 *		The operand is evaluated
	 *		If it is a boolean value, then:
	 *			If NOT then return !boolean value of operand
	 *			Otherwise return null
	 *		Else if the operands is a number, then:
	 *			If NEG then return - number
	 *			If INC then return number + 1
	 *			If DEC then return number -1
	 *			Otherwise return null
	 *		Otherwise return null
	 */
	protected Object _invoke(HashMap oVars) throws AustinException
	{
		// Only Boolean, Double and Integer operands produce a result. Any other type, or an op
		// that does not fit the type, falls through to the null return.
		Object obj = m_iop1.invoke(oVars);
		if (obj instanceof Boolean)
		{
			boolean b = ((Boolean)obj).booleanValue();
			switch (m_op)
			{
				case NOT:
					// NOT applies to booleans only, and NEG, INC and DEC on a boolean give null.
					return new Boolean(!b);
			}
		}
		else if (obj instanceof Double)
		{
			double v = ((Number)obj).doubleValue();
			switch (m_op)
			{
				case NEG:
					return new Double(-v);
				case INC:
					return new Double(v + 1);
				case DEC:
					return new Double(v - 1);
			}
		}
		else if (obj instanceof Integer)
		{
			int v = ((Number)obj).intValue();
			switch (m_op)
			{
				case NEG:
					// Integer arithmetic wraps around, so negating Integer.MIN_VALUE gives
					// MIN_VALUE and MAX_VALUE + 1 gives MIN_VALUE.
					return new Integer(-v);
				case INC:
					return new Integer(v + 1);
				case DEC:
					return new Integer(v - 1);
			}
		}
		return null;
	}//end _invoke(HashMap)


	/**
	 *	@param	op
	 *		identifies the unary operation
	 *	@param	iop
	 *		an operation that evaluates the operand
	 */
	public UnaryOperation(int op, IOperation iop) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add(iop);
		m_op = op;
		m_iop1 = iop;
		// A constant operand is folded once here, with no variables available, so the result is
		// cached.
		if (m_iop1.isConstant())
		{
			try 
			{
				// If folding throws, the AustinException is swallowed and the operation stays
				// non-constant, so it is evaluated at run time.
				m_oConstantValue = _invoke(null);
				m_bConstant = true;
			} 
			catch (AustinException e) 
			{
			}
		}
	}//end UnaryOperation(int, IOperation)


}//end UnaryOperation
