package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *	Represents a while loop where:
 *	<br><br><code><pre>
 *	while (<i>cond</i>) <i>statements</i>
 *	</pre></code>
 *	A frame is pushed for the loop.
 *	If a runtime exception occurs for a continue of break, then these are dealt with.
 *	If a runtime exception occurs for a return, this exception is propagated up.
 *	Statements within the loop are executed while the condition is true.
 */
public class WhileOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WhileOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";


	//
	//	MEMBERS
	//
	/**	An operation that when evaluated returns true or false */
	IOperation m_iopCond;
	/**	An operation that when evaluated executes the statements in the while loop */
	IOperation m_iopWhileStmts;


	//
	//	COperation METHODS
	//
	/**
	 *	The condition is evaluated.
	 *	If it is true, then the block of statements are executed.
	 *	If a runtime exception is thrown, the appropriate action is taken.
	 *	This process is repeated while the condition is true.
	 */
	protected Object _invoke(HashMap oVars) throws AustinException
	{
		// The loop pushes its own frame before the first condition check.
		pushStackFrame(oVars);
		// The condition must evaluate to a Boolean. A null result throws NullPointerException and
		// any other type throws ClassCastException.
		while (((Boolean)m_iopCond.invoke(oVars)).booleanValue())
		{
			try
			{
				m_iopWhileStmts.invoke(oVars);
			}
			catch (ReturnBreakContinueException rbe)
			{
				if (rbe.isReturn())
				{
					// A return must leave the loop and propagate to the enclosing function.
					throw rbe;
				}
				else if (rbe.isBreak())
				{
					// A break exits only this loop.
					break;
				}
				else if (rbe.isContinue())
				{
					// A continue skips the rest of the body and re-evaluates the condition.
					continue;
				}
			}
		}
		return null;
	}//end _invoke(HashMap)


	/**
	 *	@param	iopCond
			The operation that when evaluated returns true or false
		@param	iopWhileStmts
			The operation that when evaluated executes the statements in the while loop 
	 */
	public WhileOperation(IOperation iopCond, IOperation iopWhileStmts) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add(iopCond);
		m_alChildren.add(iopWhileStmts);
		m_iopCond = iopCond;
		m_iopWhileStmts = iopWhileStmts;
	}//end WhileOperation(IOperation, IOperation)


}//end WhileOperation
