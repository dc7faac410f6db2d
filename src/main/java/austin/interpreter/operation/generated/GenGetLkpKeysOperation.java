/*
 * Evaluates a lookup table and returns its keys as a map built by
 * ScriptUtils.buildHashMapFromArray, turning the String array into the map form that scripts use.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLkpKeysOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopLkp;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopLkp = (IOperation) args.get(0);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		alsanor.interfaces.ILookupTable lkpTable = null;
		
		lkpTable = m_iopLkp == null ? null : (alsanor.interfaces.ILookupTable) m_iopLkp.invoke(vars);		
		// Keys come straight from getKeys(), and their order in the array is the order handed to
		// the map builder.
		java.lang.String[] keys = lkpTable.getKeys();
		return austin.interpreter.util.ScriptUtils.buildHashMapFromArray(keys);		
	}
	
	private final void clearFields(){
		m_iopLkp = null;
		
	}
	
	public GenGetLkpKeysOperation(){
		clearFields();
		
	}
}
