/*
 * Tests whether one string occurs inside another and returns a Boolean. The first argument is the
 * text searched and the second is the text looked for.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenContainsOperation extends COperation
{
	/**
	* s
	*/
	protected IOperation m_iopS;
	/**
	* sMatch
	*/
	protected IOperation m_iopSMatch;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopS = (IOperation)aoarg.get(0);
		m_iopSMatch = (IOperation)aoarg.get(1);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		String s = (m_iopS != null)? (String)m_iopS.invoke(varmap):null;
		String sMatch = (m_iopSMatch != null)? (String)m_iopSMatch.invoke(varmap):null;
		
	    // indexOf gives -1 when there is no match, else the start position. For s "abcdef" and
	    // sMatch "cd" it gives 2, so TRUE. An empty sMatch gives 0, so also TRUE. s must be
	    // non-null.
	    int i = s.indexOf(sMatch);
        boolean bFound = false;
	    if(i >= 0)
	        bFound = true;

		return new Boolean(bFound);
	}

	private final void this_() {
		m_iopS = null;
		m_iopSMatch = null;
	}
	public GenContainsOperation() { this_(); }
}
