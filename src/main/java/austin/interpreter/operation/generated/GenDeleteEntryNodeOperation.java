/*
 * Removes the attribute value that an entry node points at, from the entry that owns it, and
 * returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

/**
* Delete the entry node
*/
public class GenDeleteEntryNodeOperation extends COperation
{
	/**
	* entryNode
	*/
	protected IOperation m_iopEntryNode;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopEntryNode = (IOperation)aoarg.get(0);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		//verifying all args found or not
		EntryNode entryNode = (m_iopEntryNode != null)? (EntryNode)m_iopEntryNode.invoke(varmap):null;
		    
		// The node supplies both its owning entry and the exact path of the value, and the entry
		// carries out the removal. The node must be non-null.
		entryNode.getEntry().deleteAttributeValueUsingPath(entryNode.getExactPath());

		return null;
	}

	private final void this_() {
		m_iopEntryNode = null;
	}
	public GenDeleteEntryNodeOperation() { this_(); }
}
