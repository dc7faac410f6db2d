/*
 * Checks whether a string equals, as text, any key of a lookup table, and returns a Boolean. The
 * first argument operation yields the string and the second yields the table.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ILookupTable;

public class GenContainsUsingLookupTableOperation extends COperation
{
	/**
	* s
	*/
	protected IOperation m_iopS;
	/**
	* Lkp
	*/
	protected IOperation m_iopLkp;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopS = (IOperation)aoarg.get(0);
		m_iopLkp = (IOperation)aoarg.get(1);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		String s = (m_iopS != null)? (String)m_iopS.invoke(varmap):null;
		ILookupTable lkp = (m_iopLkp != null)? (ILookupTable)m_iopLkp.invoke(varmap):null;

	    Object arKey[] = lkp.getKeys();
        boolean bFound = false;
	    // Linear scan that stops at the first match. An empty key array leaves bFound false, so
	    // the result is FALSE.
	    for(int i = 0; i < arKey.length; i++)
	    {
	        // Keys are compared through toString, so an Integer key 1 matches s "1". Both s and
	        // lkp must be non-null.
	        if(s.equals(arKey[i].toString()))
	        {
                bFound = true;
                break;
	        }
	    }
		return (bFound)? Boolean.TRUE : Boolean.FALSE;
	}

	private final void this_() {
		m_iopS = null;
		m_iopLkp = null;
	}
	public GenContainsUsingLookupTableOperation() { this_(); }
}
