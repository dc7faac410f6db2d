/*
 * Returns a substring of a string operand between a begin index and an optional end index, clamped
 * to the string's bounds; without an end index it runs to the end of the string.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class SubstringOperation extends COperation
{
	private static final String		cvsHeader	= "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/interpreter/operation/SubstringOperation.java#9 $";
	private static final String cvsTagName  = "$Name:  $";
	
	protected IOperation m_iopString;
	protected IOperation m_iopBeginIndex;
	protected IOperation m_iopEndIndex;
	
	protected void _init(ArrayList alChildren) throws AustinException
	{
		m_iopString = (IOperation) alChildren.get(0);
		m_iopBeginIndex = (IOperation) alChildren.get(1);
		// The end index is read only when there are exactly three children; any other count leaves
		// it unset, so the substring runs to the end.
		if (alChildren.size() == 3)
			m_iopEndIndex = (IOperation) alChildren.get(2);
	}
	
	protected Object _invoke(HashMap hmVariables) throws AustinException
	{
		String sSub = (String) m_iopString.invoke(hmVariables);
		int nBegin = ((Number) m_iopBeginIndex.invoke(hmVariables)).intValue();
		int nEnd;
		if (m_iopEndIndex != null)
			nEnd = ((Number) m_iopEndIndex.invoke(hmVariables)).intValue();
		else
			nEnd = sSub.length();
		// A begin below 0 becomes 0 and an end past the length becomes the length, so "hello" with
		// -2 and 10 gives "hello". A begin still above the clamped end, such as 7 on "hello",
		// makes substring throw StringIndexOutOfBoundsException.
		return sSub.substring(Math.max(0, nBegin), Math.min(sSub.length(), nEnd));
	}
}
