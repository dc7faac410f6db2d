/*
 * Does a reverse lookup in a HashMap. It walks the keys and returns the first one whose value
 * matches the searched value, or null when none does.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenKeyForValueOperation extends COperation{

	protected IOperation m_iopHm;
	protected IOperation m_iopValueToSearch;

	protected void _init(ArrayList args) throws AustinException {
		m_iopHm = (IOperation) args.get(0);
		m_iopValueToSearch = (IOperation) args.get(1);
	}

	protected Object _invoke(HashMap values) throws AustinException {
			HashMap l_hm = (HashMap) (m_iopHm != null ? m_iopHm.invoke(values) : null);
			Object l_valueToSearch = m_iopValueToSearch != null ? m_iopValueToSearch.invoke(values) : null;


			for (Iterator l_iter = l_hm.keySet().iterator(); l_iter.hasNext();) {
				Object l_key = l_iter.next();
				Object l_value = l_hm.get(l_key);
				// A match is either the same reference, which also covers searching for null, or
				// an equals match. For example, in {a=1, b=1} either key may come back, because
				// HashMap iteration order is unspecified.
				if (l_value == l_valueToSearch || (l_value != null && l_value.equals(l_valueToSearch)))
					return l_key;
			}	

			return null;
	}

	private void initFields(){
		m_iopHm = null;
		m_iopValueToSearch = null;
	}

	public GenKeyForValueOperation(){
		initFields();
	}
}
