/*
 * Script operation that evaluates its one argument to a container and switches inheritance off on
 * that container, returning null. _init stores the argument operation, and _invoke evaluates it
 * again on each call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;

public class GenDisableInheritanceOperation extends COperation
{
	protected void _init(ArrayList args) throws AustinException
	{
		// The first argument is required, because a shorter list makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_iopContainer = (IOperation) args.get(0);
	}


	protected Object _invoke(HashMap currentContext) throws AustinException
	{
		IContainer objContainer = m_iopContainer != null ? (IContainer) m_iopContainer.invoke(currentContext) : null;

		objContainer.setInheritanceDisabled(true);

		return null;
	}

	private final void initFields()
	{
		m_iopContainer = null;
	}

	protected IOperation m_iopContainer;

	public GenDisableInheritanceOperation()
	{
		initFields();
	}
}
