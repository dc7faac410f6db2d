/*
 * Runs a selection's delete and turns its numeric result into a Boolean.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISelection;

/**
* Delete the selection.
*/
public class GenDeleteSelectionOperation extends COperation
{
	/**
	* selection
	*/
	protected IOperation m_iopSelection;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopSelection = (IOperation)aoarg.get(0);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		ISelection selection = (m_iopSelection != null)? (ISelection)m_iopSelection.invoke(varmap):null;
		
        boolean bSuccess = false;
        
        // Any nonzero return counts as success: 3 gives TRUE, and a negative value also gives
        // TRUE, while 0 gives FALSE. The selection must be non-null.
        if(selection.delete() != 0)
            bSuccess = true;
	   
        return new Boolean(bSuccess);
    }

	private final void this_() {
		m_iopSelection = null;
	}
	public GenDeleteSelectionOperation() { this_(); }
}
