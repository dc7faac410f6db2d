/*
 * Evaluates a Locale and returns its Locale.toString() code, such as "en_US" for English in the
 * United States, or null when there is no locale.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLocaleCodeOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopLoc;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopLoc = (IOperation) args.get(0);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		java.util.Locale loc = null;
		
		loc = m_iopLoc == null ? null : (java.util.Locale) m_iopLoc.invoke(vars);		
       	
		// A locale operation that yields null gives a null result instead of an exception.
		if(loc == null) {
			return null;
		}
		
		return loc.toString();
		
	}
	
	private final void clearFields(){
		m_iopLoc = null;
		
	}
	
	public GenGetLocaleCodeOperation(){
		clearFields();
		
	}
}
