/*
 * Saves one spec map computed by a script operand by calling toDB twice on the same object, first
 * with mode 1 and then with mode 0, and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISpecMap;

public class GenSaveSpecMapOperation extends COperation
{
	protected IOperation m_iopSpecMap;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopSpecMap = (IOperation)op.get(i);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		ISpecMap specMap = 
			(m_iopSpecMap == null) ? null : (ISpecMap)m_iopSpecMap.invoke(hmVariableMap);

		// The order is fixed, and if this mode-1 call throws, the mode-0 call below never runs.
		specMap.toDB(1);

		specMap.toDB(0);
		return null;
	}

	private final void initFields()
	{

		m_iopSpecMap  = null;
	}

	public GenSaveSpecMapOperation()
	{
		super();
		initFields();
	}

}
