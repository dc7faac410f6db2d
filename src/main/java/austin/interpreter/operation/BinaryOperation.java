package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *	Represents an arithmetic, comparison or logical operator applied to two
 *	operands (the codes follow Script.OPERATORS: + - * / == != < <= > >= && ||).
 *	If evaluation of the operator is illegal for the operand types, the null
 *	object is returned.
 */
public class BinaryOperation extends COperation
{
	//
	//	PUBLIC CONSTANTS
	//
	/**	Identifies addition, or concatenation when an operand is a string */
	public static final int PLUS	= 0;
	/**	Identifies subtraction */
	public static final int MINUS	= 1;
	/**	Identifies multiplication */
	public static final int MULT	= 2;
	/**	Identifies division */
	public static final int DIV		= 3;
	/**	Identifies equality */
	public static final int EQ		= 4;
	/**	Identifies inequality */
	public static final int NEQ		= 5;
	/**	Identifies less than */
	public static final int LT		= 6;
	/**	Identifies less than or equal */
	public static final int LEQ		= 7;
	/**	Identifies greater than */
	public static final int GT		= 8;
	/**	Identifies greater than or equal */
	public static final int GEQ		= 9;
	/**	Identifies the logical and */
	public static final int AND		= 10;
	/**	Identifies the logical or */
	public static final int OR		= 11;


	//
	//	PROTECTED MEMBERS
	//
	/**	An operation for the left operand */
	protected IOperation m_iop1;
	/**	An operation for the right operand */
	protected IOperation m_iop2;
	/**	An ID used to determine which binary operation to execute */
	protected int m_op;


	//
	//	COperation METHODS
	//
	/**
	 *	@semantics
	 *		&& and || evaluate the right operand only when needed; both
	 *			operands must be booleans, otherwise null is returned
	 *		== and != compare numbers by value and other objects with equals;
	 *			null equals only null
	 *		< <= > >= compare two numbers, or two strings lexically
	 *		+ adds two numbers, or concatenates when either operand is a string
	 *		- * / work on numbers: two Integers give an Integer, otherwise a Double
	 *		Any other combination returns null
	 */
	protected Object _invoke(HashMap oVars) throws AustinException
	{
		Object o1 = m_iop1.invoke(oVars);
		// Handled before the right operand is evaluated, so its side effects run only when the
		// left value does not decide the result.
		if (m_op == AND || m_op == OR)
		{
			if (!(o1 instanceof Boolean))
			{
				// A non-Boolean left operand gives null without evaluating the right one.
				return null;
			}
			boolean b1 = ((Boolean)o1).booleanValue();
			if (m_op == AND && !b1)
			{
				return Boolean.FALSE;
			}
			if (m_op == OR && b1)
			{
				return Boolean.TRUE;
			}
			Object o2 = m_iop2.invoke(oVars);
			return (o2 instanceof Boolean) ? o2 : null;
		}

		Object o2 = m_iop2.invoke(oVars);
		switch (m_op)
		{
			case EQ:
				return new Boolean(isEqual(o1, o2));
			case NEQ:
				return new Boolean(!isEqual(o1, o2));
			case LT:
			case LEQ:
			case GT:
			case GEQ:
				return compare(o1, o2);
			case PLUS:
				// The "" prefix forces string concatenation: 1 + "2" gives "12", and "a" + null
				// gives "anull". Other cases without a return fall out of the switch into the
				// numeric code.
				if (o1 instanceof String || o2 instanceof String)
				{
					return "" + o1 + o2;
				}
		}
		// Non-numbers give null here, e.g. "a" - 1.
		if (!(o1 instanceof Number) || !(o2 instanceof Number))
		{
			return null;
		}
		if (o1 instanceof Integer && o2 instanceof Integer)
		{
			int i1 = ((Integer)o1).intValue();
			int i2 = ((Integer)o2).intValue();
			switch (m_op)
			{
				case PLUS:
					// int arithmetic wraps on overflow: 2147483647 + 1 gives -2147483648.
					return new Integer(i1 + i2);
				case MINUS:
					return new Integer(i1 - i2);
				case MULT:
					return new Integer(i1 * i2);
				case DIV:
					// Only Integer division throws on zero; the double path below gives Infinity
					// or NaN.
					if (i2 == 0)
					{
						throw new AustinException("Division by zero");
					}
					// Truncates toward zero: 7 / 2 is 3 and -7 / 2 is -3.
					return new Integer(i1 / i2);
			}
			return null;
		}
		// Any pair that is not two Integers ends up here, e.g. Integer 1 + Double 0.5 gives Double
		// 1.5.
		double d1 = ((Number)o1).doubleValue();
		double d2 = ((Number)o2).doubleValue();
		switch (m_op)
		{
			case PLUS:
				return new Double(d1 + d2);
			case MINUS:
				return new Double(d1 - d2);
			case MULT:
				return new Double(d1 * d2);
			case DIV:
				return new Double(d1 / d2);
		}
		return null;
	}//end _invoke(HashMap)


	/**
	 *	Numbers are equal when their values are; other objects use equals.
	 */
	protected static boolean isEqual(Object o1, Object o2)
	{
		if (o1 == null || o2 == null)
		{
			return o1 == o2;
		}
		if (o1 instanceof Number && o2 instanceof Number)
		{
			// Compared as doubles, so Integer 1 equals Double 1.0.
			return ((Number)o1).doubleValue() == ((Number)o2).doubleValue();
		}
		return o1.equals(o2);
	}//end isEqual(Object, Object)


	/**
	 *	Applies the ordering operator to two numbers or two strings; returns
	 *	null for any other operands.
	 */
	protected Object compare(Object o1, Object o2)
	{
		int cmp;
		if (o1 instanceof Number && o2 instanceof Number)
		{
			double d1 = ((Number)o1).doubleValue();
			double d2 = ((Number)o2).doubleValue();
			cmp = (d1 < d2) ? -1 : ((d1 > d2) ? 1 : 0);
		}
		else if (o1 instanceof String && o2 instanceof String)
		{
			// Case-sensitive UTF-16 order, so "B" sorts before "a".
			cmp = ((String)o1).compareTo((String)o2);
		}
		else
		{
			return null;
		}
		switch (m_op)
		{
			case LT:
				return new Boolean(cmp < 0);
			case LEQ:
				return new Boolean(cmp <= 0);
			case GT:
				return new Boolean(cmp > 0);
			// Only LT, LEQ, GT and GEQ reach compare, so default means GEQ.
			default:
				return new Boolean(cmp >= 0);
		}
	}//end compare(Object, Object)


	/**
	 *	@param	op
	 *		identifies the binary operation
	 *	@param	iop1
	 *		an operation that evaluates the left operand
	 *	@param	iop2
	 *		an operation that evaluates the right operand
	 */
	public BinaryOperation(int op, IOperation iop1, IOperation iop2) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add(iop1);
		m_alChildren.add(iop2);
		m_op = op;
		m_iop1 = iop1;
		m_iop2 = iop2;
		// Two constant operands are folded once here, as UnaryOperation does.
		if (m_iop1.isConstant() && m_iop2.isConstant())
		{
			try
			{
				// A null context is passed because constant operands read no variables. If folding
				// throws, e.g. for 1 / 0, the node stays non-constant and the error surfaces when
				// the script runs.
				m_oConstantValue = _invoke(null);
				m_bConstant = true;
			}
			catch (AustinException e)
			{
			}
		}
	}//end BinaryOperation(int, IOperation, IOperation)

}//end BinaryOperation
