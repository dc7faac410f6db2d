/*
 * Script operation that looks a key up in a lookup table and returns the matching values as a
 * HashMap built by ScriptUtils.buildHashMapFromArray; the first operand gives the table and the
 * second the key.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ILookupTable;

public class GenLookupValuesOperation extends COperation
{
	protected IOperation m_iopLkp	;
	protected IOperation m_iopSKey	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopLkp = (IOperation)opList.get(0);
		m_iopSKey = (IOperation)opList.get(1);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		ILookupTable lkp = null;
		lkp = m_iopLkp != null ? (ILookupTable)m_iopLkp.invoke(varContext) : null	;
		String sKey = null;
		sKey = m_iopSKey != null ? (String)m_iopSKey.invoke(varContext) : null	;
        // The lookup result goes straight to buildHashMapFromArray, so the layout of the returned
        // map is set there, not here.
        return ScriptUtils.buildHashMapFromArray(lkp.lookup(sKey));
	}

	private final void this_()
	{
		m_iopLkp	= null;
		m_iopSKey	= null;

	}

	public GenLookupValuesOperation()
	{
		super();
		this_();
	}
}
