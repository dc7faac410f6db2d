/*
 * Script operation that passes a string and two integer bounds to
 * StringUtils.escapeWithHTMLEntities and returns the helper's result. _init requires exactly three
 * arguments, in the order string, begin, end. Each is evaluated per call. The bounds are handed
 * over as Integer objects, not unboxed here, so a null bound reaches the helper as null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEscapeWithHTMLEntitiesOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopS = (IOperation) args.get(0);
		m_iopBeg = (IOperation) args.get(1);
		m_iopEnd = (IOperation) args.get(2);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		String sS = m_iopS != null ? (String) m_iopS.invoke(currentContext) : null;
		Integer objBeg = m_iopBeg != null ? (Integer) m_iopBeg.invoke(currentContext) : null;
		Integer objEnd = m_iopEnd != null ? (Integer) m_iopEnd.invoke(currentContext) : null;

        return StringUtils.escapeWithHTMLEntities(sS, objBeg, objEnd);
	}

	private final void initFields()
	{
		m_iopS = null;
		m_iopBeg = null;
		m_iopEnd = null;
	}

	protected IOperation m_iopS;
	protected IOperation m_iopBeg;
	protected IOperation m_iopEnd;

	public GenEscapeWithHTMLEntitiesOperation()
	{
		initFields();
	}
}
