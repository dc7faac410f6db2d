/*
 * Evaluates a string and a search string and returns String.lastIndexOf of the second within the
 * first as an Integer.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLastIndexOfOperation extends COperation{

	protected IOperation m_iopS;
	protected IOperation m_iopSMatch;

	protected void _init(ArrayList args) throws AustinException {
		m_iopS = (IOperation) args.get(0);
		m_iopSMatch = (IOperation) args.get(1);
	}

	protected Object _invoke(HashMap values) throws AustinException {
			String l_s = (String) (m_iopS != null ? m_iopS.invoke(values) : null);
			String l_sMatch = (String) (m_iopSMatch != null ? m_iopSMatch.invoke(values) : null);

			// The result is -1 when there is no match. For example, "a.b.c" searched for "." gives
			// 3. The first string must be non-null.
			return new Integer(l_s.lastIndexOf(l_sMatch));
	}

	private void initFields(){
		m_iopS = null;
		m_iopSMatch = null;
	}

	public GenLastIndexOfOperation(){
		initFields();
	}
}
