package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IMutableSpec;

/**
* Delete the spec
*/
public class GenDeleteSpecOperation extends COperation
{
	/**
	* spec
	*/
	protected IOperation m_iopSpec;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopSpec = (IOperation)aoarg.get(0);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		IMutableSpec spec = (m_iopSpec != null)? (IMutableSpec)m_iopSpec.invoke(varmap):null;
		
		// 1 selects the delete mode
		spec.toDB(1);

		// Always null; a null spec throws NullPointerException.
		return null;
	}

	private final void this_() {
		m_iopSpec = null;
	}
	public GenDeleteSpecOperation() { this_(); }
}
