/*
 * Evaluates a lookup table and a map of values, then returns whatever the table's
 * getKeysUsingValues produces for those values, unchanged. Argument order is fixed, with the table
 * first and the value map second.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetKeysFromValuesOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopLkp;
	protected IOperation	m_iopValues;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopLkp = (IOperation) args.get(0);
		m_iopValues = (IOperation) args.get(1);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		alsanor.interfaces.ILookupTable lkp = null;
		HashMap values = null;
		
		lkp = m_iopLkp == null ? null : (alsanor.interfaces.ILookupTable) m_iopLkp.invoke(vars);		
		values = m_iopValues == null ? null : (HashMap) m_iopValues.invoke(vars);		
		
       	
		// The value map is passed straight through without conversion, so if the second operation
		// yields null, null reaches the table.
		return lkp.getKeysUsingValues(values);		
	}
	
	private final void clearFields(){
		m_iopLkp = null;
		m_iopValues = null;
		
	}
	
	public GenGetKeysFromValuesOperation(){
		clearFields();
		
	}
}
