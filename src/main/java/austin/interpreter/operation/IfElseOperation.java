package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @arhcitecture  if-else operation - used for control flow in workflow
 */
public class IfElseOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/IfElseOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopCond;
	IOperation m_iopIfTrueStmts;
	IOperation m_iopIfFalseStmts;
	
	/**for if statements w/o else, wrap empty sequence
	@param	iopCond
			operation that generates boolean value upon execution
	@param	iopIfTrueStmts
			operation to execute upon execution of conditional statement	
	*/
	public IfElseOperation(IOperation iopCond, IOperation iopIfTrueStmts)
		throws AustinException
	{
		// The missing else branch becomes an empty sequence, so invoke never needs a null check.
		this(iopCond, iopIfTrueStmts, new SequenceOperation());
	}
	
	/** create an if-else statement from arbitrary operations
	@param	iopCond
			operation that generates boolean value upon execution
	@param	iopIfTrueStmts
			operation to execute upon execution of conditional statement	
	@param	iopIfFalseStmts
			operation to execute upon evaluation into negation of conditional	
	*/
	public IfElseOperation(
		IOperation iopCond,
		IOperation iopIfTrueStmts,
		IOperation iopIfFalseStmts) throws AustinException
	{
		// The children list is also filled so generic child traversal sees all three operations.
		m_alChildren = new ArrayList();
		m_alChildren.add(iopCond);
		m_alChildren.add(iopIfTrueStmts);
		m_alChildren.add(iopIfFalseStmts);

		m_iopCond = iopCond;
		m_iopIfTrueStmts = iopIfTrueStmts;
		m_iopIfFalseStmts = iopIfFalseStmts;
	}

	/**
	 * The condition must evaluate to a Boolean; null or another type throws before any frame is
	 * pushed.
	 */
	protected Object _invoke(HashMap hm_runtime_context)
		throws AustinException
	{
		//get condition to operate on
		boolean b_condition = ((Boolean)(m_iopCond
									.invoke(hm_runtime_context))).booleanValue();
		//make this a stack frame
		pushStackFrame(hm_runtime_context);
		
		//select invocation based on condition
		if (b_condition)
			m_iopIfTrueStmts.invoke(hm_runtime_context);
		else
			m_iopIfFalseStmts.invoke(hm_runtime_context);
			
		// Always returns null; an if-else works as a statement and yields no value.
		return null;
	}
}
