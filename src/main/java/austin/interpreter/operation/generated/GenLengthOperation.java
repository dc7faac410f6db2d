/*
 * Evaluates its argument to a String and returns its length as an Integer.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenLengthOperation extends COperation{

	protected IOperation m_iopS;

	protected void _init(ArrayList args) throws AustinException {
		m_iopS = (IOperation) args.get(0);
	}

	protected Object _invoke(HashMap values) throws AustinException {
			String l_s = (String) (m_iopS != null ? m_iopS.invoke(values) : null);

			// length counts UTF-16 chars, so "abc" gives 3. The string must be non-null.
			return new Integer(l_s.length());
	}

	private void initFields(){
		m_iopS = null;
	}

	public GenLengthOperation(){
		initFields();
	}
}
