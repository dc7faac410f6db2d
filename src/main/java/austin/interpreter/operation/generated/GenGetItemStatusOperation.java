/*
 * Evaluates its argument to an item and turns the item's numeric status into one of the strings
 * ADDED, DELETED, MODIFIED or UNKNOWN for use in scripts.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemStatusOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopItem;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopItem = (IOperation) args.get(0);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		alsanor.interfaces.IItem itm = null;
		
		itm = m_iopItem == null ? null : (alsanor.interfaces.IItem) m_iopItem.invoke(vars);		
       	
       	// status codes: 0 = added, 1 = deleted, 2 = modified
       	int status = itm.getItemStatus();    	
       	// Any code outside 0 to 2, such as 3 or -1, falls to the default branch and yields UNKNOWN
       	// rather than an error.
       	switch (status) {
       	case 0:
       		return "ADDED";
       	case 1:
       		return "DELETED";
       	case 2:
       		return "MODIFIED";
       		default:
       			return "UNKNOWN";
       	}
      
       	
	}
	
	private final void clearFields(){
		m_iopItem = null;
		
	}
	
	public GenGetItemStatusOperation(){
		clearFields();
		
	}
}
