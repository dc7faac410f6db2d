/*
 * Evaluates its one argument to a String and returns StringUtils.isUpperCase of it as a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenIsUpperCaseOperation extends COperation{

	protected IOperation m_iopS;

	protected void _init(ArrayList args) throws AustinException {
		m_iopS = (IOperation) args.get(0);
	}

	/**
	 * The string is passed on unchanged, null included. How null, empty or mixed-case input is
	 * judged is left to StringUtils.
	 */
	protected Object _invoke(HashMap values) throws AustinException {
			String l_s = (String) (m_iopS != null ? m_iopS.invoke(values) : null);

			return new Boolean(StringUtils.isUpperCase(l_s));
	}

	private void initFields(){
		m_iopS = null;
	}

	public GenIsUpperCaseOperation(){
		initFields();
	}
}
