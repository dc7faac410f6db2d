/*
 * Evaluates a spec and returns the locales it reports for the current context. The locale
 * collection is turned into an index-keyed map by ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLocalesOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopSpec;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopSpec = (IOperation) args.get(0);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		AustinContext __ctx;
		cyvalor.interfaces.ISpec spec = null;
		
		__ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
		
		spec = m_iopSpec == null ? null : (cyvalor.interfaces.ISpec) m_iopSpec.invoke(vars);		
		
		// getLocales needs the context, which is why the db context variable is fetched first;
		// toArray() passes the collection's iteration order on to the map builder.
		return austin.interpreter.util.ScriptUtils.buildHashMapFromArray(
				spec.getLocales(__ctx).toArray());		
	}
	
	private final void clearFields(){
		m_iopSpec = null;
		
	}
	
	public GenGetLocalesOperation(){
		clearFields();
		
	}
}
