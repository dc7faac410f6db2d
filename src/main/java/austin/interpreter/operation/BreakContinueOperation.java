package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *   Implements the BreakContinueOperation operation
 */
public class BreakContinueOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BreakContinueOperation.java#9 $"; //NOI18N

	private static final String cvsTagName = "$Name:  $"; //NOI18N

	/**
	 * Type, either BREAK or CONTINUE
	 */
	protected int m_nType;

	/**
	 */
	protected Object _invoke(
		HashMap p_hmContextVars
	)
		throws AustinException
	{
		// Break and continue are signaled by exception; the enclosing loop catches it and reads
		// the type.
		throw new ReturnBreakContinueException(m_nType);
	}

	/**
	 * @param p_nType type of the operation
	 */
	public BreakContinueOperation(int p_nType)
		throws AustinException
	{
		// No children; this operation takes no operands.
		m_alChildren = new ArrayList();
		m_nType = p_nType;
	}
}
