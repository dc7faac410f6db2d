/*
 * Evaluates its one argument to an item set and returns the set's size boxed as an Integer, so the
 * interpreter receives an object rather than a primitive.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemSetSizeOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopItemSet;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopItemSet = (IOperation) args.get(0);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		alsanor.interfaces.IItemSet itemSet = null;
		
		itemSet = m_iopItemSet == null ? null : (alsanor.interfaces.IItemSet) m_iopItemSet.invoke(vars);		
 
		// getSize() is called directly on the evaluated set, so the argument must produce a
		// non-null item set.
		return new java.lang.Integer(itemSet.getSize());		
	}
	
	private final void clearFields(){
		m_iopItemSet = null;
		
	}
	
	public GenGetItemSetSizeOperation(){
		clearFields();
		
	}
}
