/*
 * Script operation that returns its single string argument escaped for JavaScript by
 * StringUtils.escapeForJS. The argument is re-evaluated on each call against the current context.
 * All escaping rules come from the helper rather than this class.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenEscapeForJSOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		m_iopS = (IOperation) args.get(0);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		String sS = m_iopS != null ? (String) m_iopS.invoke(currentContext) : null;

		return StringUtils.escapeForJS(sS);
	}

	private final void initFields()
	{
		m_iopS = null;
	}

	protected IOperation m_iopS;

	public GenEscapeForJSOperation()
	{
		initFields();
	}
}
