/*
 * Tests whether one date is strictly after another. _init stores the two argument operations in
 * order, and _invoke evaluates both against the same values map and returns the result of
 * Date.after as a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenIsDateAfterOperation extends COperation{

	protected IOperation m_iopDFirstDate;
	protected IOperation m_iopDSecondDate;

	protected void _init(ArrayList args) throws AustinException {
		m_iopDFirstDate = (IOperation) args.get(0);
		m_iopDSecondDate = (IOperation) args.get(1);
	}

	/**
	 * Equal dates give false. The first date must be non-null because after is called on it, and a
	 * null argument field yields a null date.
	 */
	protected Object _invoke(HashMap values) throws AustinException {
			Date l_dFirstDate = (Date) (m_iopDFirstDate != null ? m_iopDFirstDate.invoke(values) : null);
			Date l_dSecondDate = (Date) (m_iopDSecondDate != null ? m_iopDSecondDate.invoke(values) : null);

			return new Boolean(l_dFirstDate.after(l_dSecondDate));
	}

	private void initFields(){
		m_iopDFirstDate = null;
		m_iopDSecondDate = null;
	}

	public GenIsDateAfterOperation(){
		initFields();
	}
}
