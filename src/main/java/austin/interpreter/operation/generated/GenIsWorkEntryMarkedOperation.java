/*
 * Evaluates its single argument operation to an IWorkEntry and returns that work entry's isMarked
 * flag as a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IWorkEntry;

public class GenIsWorkEntryMarkedOperation extends COperation{

	protected IOperation m_iopWorkEntry;

	protected void _init(ArrayList args) throws AustinException {
		m_iopWorkEntry = (IOperation) args.get(0);
	}

	/**
	 * The argument must yield a non-null IWorkEntry. A null entry fails on the method call, and a
	 * value of another type fails the cast.
	 */
	protected Object _invoke(HashMap values) throws AustinException {
			IWorkEntry l_workEntry = (IWorkEntry) (m_iopWorkEntry != null ? m_iopWorkEntry.invoke(values) : null);

			return new Boolean(l_workEntry.isMarked());
	}

	private void initFields(){
		m_iopWorkEntry = null;
	}

	public GenIsWorkEntryMarkedOperation(){
		initFields();
	}
}
