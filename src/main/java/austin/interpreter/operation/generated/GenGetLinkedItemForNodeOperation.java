/*
 * Evaluates an item and a node path string, then returns whatever the item's getLinkedItemForNode
 * gives for that path.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLinkedItemForNodeOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopItem;
	protected IOperation	m_iopNode_path;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		// Both arguments are required, because indexes 0 and 1 are read unconditionally and a
		// shorter list throws IndexOutOfBoundsException.
		m_iopItem = (IOperation) args.get(0);
		m_iopNode_path = (IOperation) args.get(1);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		alsanor.interfaces.IItem item = null;
		String node_path = null;
		
		item = m_iopItem == null ? null : (alsanor.interfaces.IItem) m_iopItem.invoke(vars);		
		node_path = m_iopNode_path == null ? null : (String) m_iopNode_path.invoke(vars);  	    		
       	
		// The path string is handed over exactly as evaluated, and resolving it is left to the
		// item.
		return item.getLinkedItemForNode(node_path); 
	}
	
	private final void clearFields(){
		m_iopItem = null;
		m_iopNode_path = null;
		
	}
	
	public GenGetLinkedItemForNodeOperation(){
		clearFields();
		
	}
}
