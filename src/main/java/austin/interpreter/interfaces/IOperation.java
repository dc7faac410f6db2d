package austin.interpreter.interfaces;

import austin.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *   Interface definition for each operation
 */
public interface IOperation
{
	/**
	 *   Evaluate the operation with the given context variables
	 */
	Object invoke(
		HashMap p_hmContextVars
	)
		throws AustinException;

	/**
	 *   Get the operation children
	 */
	ArrayList getChildren();

	/**
	 *   Use this method to determine the op is a constant one (or works with constants)
	 *
	 * Example: "aaa" is a constant one
	 * aaa.length() is not
	 */
	boolean isConstant();

	/**
	 *  Get the constant value
	 *
	 * @return  constant value of an IOperation object
	 */
	Object getConstantValue();

	/**
	 *   Get the line in the script
	 */
	int getLine();

	/**
	 *   Get the begin offset in the line
	 */
	int getBeginOffset();

	/**
	 *   Get the end offset in the line
	 */
	int getEndOffset();

	/**
	 *   Returns true if setOffset was called
	 */
	boolean setOffsetWasCalled();

	/**
	 *   Set the offset in the line
	 */
	void setOffset(
		int p_nLine,
		int p_nBeginOffset,
		int p_nEndOffset
	);

}
