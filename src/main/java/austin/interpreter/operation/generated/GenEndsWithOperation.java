/*
 * Script operation that tests whether its first string argument ends with its second, returning
 * the answer as a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEndsWithOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopS = (IOperation) args.get(0);
		m_iopSMatch = (IOperation) args.get(1);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		String sS = m_iopS != null ? (String) m_iopS.invoke(currentContext) : null;
		String sSMatch = m_iopSMatch != null ? (String) m_iopSMatch.invoke(currentContext) : null;

		// String.endsWith is true for an empty suffix and for equal strings. So ("abc", "") and
		// ("abc", "abc") both give true, while ("bc", "abc") gives false.
		return new Boolean(sS.endsWith(sSMatch));
	}

	private final void initFields()
	{
		m_iopS = null;
		m_iopSMatch = null;
	}

	protected IOperation m_iopS;
	protected IOperation m_iopSMatch;

	public GenEndsWithOperation()
	{
		initFields();
	}
}
