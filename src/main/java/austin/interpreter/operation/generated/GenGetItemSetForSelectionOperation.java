/*
 * Evaluates its single argument to a selection and returns that selection's item set, always
 * requesting it with the flag false.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemSetForSelectionOperation extends austin.interpreter.operation.COperation {

	protected IOperation	m_iopSelection;

	@Override
	protected void _init(ArrayList args) throws AustinException {
		// Only the first argument is read; any further arguments are ignored.
		m_iopSelection = (IOperation) args.get(0);

	}

	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		alsanor.interfaces.ISelection selection = null;

		selection = m_iopSelection == null ? null
				: (alsanor.interfaces.ISelection) m_iopSelection.invoke(vars);

		// The flag is fixed at false, and callers of this operation have no way to supply it.
		return selection.getItemSet(false);
	}

	private final void clearFields() {
		m_iopSelection = null;
	}

	public GenGetItemSetForSelectionOperation() {
		clearFields();

	}
}
