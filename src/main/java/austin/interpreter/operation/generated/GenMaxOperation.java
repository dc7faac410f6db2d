package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation returning the larger of two numbers, always as a Double.
 */
public class GenMaxOperation extends COperation
{
	protected IOperation m_iopA	;
	protected IOperation m_iopB	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopA = (IOperation)opList.get(0);
		m_iopB = (IOperation)opList.get(1);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		Number nA = null;
		nA = m_iopA != null ? (Number)m_iopA.invoke(varContext) : null	;
		Number nB = null;
		nB = m_iopB != null ? (Number)m_iopB.invoke(varContext) : null	;
		// Doubles and Floats are compared as doubles; any other Number, such as an Integer or
		// Long, is compared with longValue, so no fraction is dropped and no Long overflows.
		if (nA instanceof Double || nB instanceof Double || nA instanceof Float || nB instanceof Float) {
			return new Double(Math.max(nA.doubleValue(), nB.doubleValue()));
		}
		else {
			return new Double(Math.max(nA.longValue(), nB.longValue()));
		}
	}

	private final void this_()
	{
		m_iopA	= null;
		m_iopB	= null;

	}

	public GenMaxOperation()
	{
		super();
		this_();
	}
}
