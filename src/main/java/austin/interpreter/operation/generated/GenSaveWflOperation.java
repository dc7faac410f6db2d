/*
 * Saves a workflow produced by a script operand with toDB mode 2 and returns that call's boolean
 * result to the script wrapped in a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflow;

public class GenSaveWflOperation extends COperation
{
	protected IOperation m_iopWfl;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopWfl = (IOperation)op.get(i);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
    	IWorkflow wfl = (m_iopWfl == null) ? null : (IWorkflow)m_iopWfl.invoke(hmVariableMap);
		// Among the save operations shown here, this is the only one that returns a non-null
		// value, so a script can branch on the outcome of toDB.
		return new Boolean(wfl.toDB(2));
	}

	private final void initFields()
	{

		m_iopWfl  = null;
	}

	public GenSaveWflOperation()
	{
		super();
		initFields();
	}

}
