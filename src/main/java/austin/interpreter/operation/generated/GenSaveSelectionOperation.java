/*
 * Saves one selection computed by a script operand: _init stores operand 0, and _invoke evaluates
 * it against the variable map, calls the no-argument toDB and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISelection;

public class GenSaveSelectionOperation extends COperation
{
	protected IOperation m_iopSelection;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		// Only index 0 is read, so extra operands are ignored, and an empty operand list makes get
		// throw IndexOutOfBoundsException.
		m_iopSelection = (IOperation)op.get(i);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		ISelection selection = 
			(m_iopSelection == null) ? null : (ISelection)m_iopSelection.invoke(hmVariableMap);

		//SAVE THE SELECTION
		selection.toDB();
		return null;
	}

	private final void initFields()
	{

		m_iopSelection  = null;
	}

	public GenSaveSelectionOperation()
	{
		super();
		initFields();
	}

}
