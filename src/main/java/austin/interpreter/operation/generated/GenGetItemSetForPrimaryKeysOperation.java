/*
 * Evaluates three argument operations (a catalog, a map of primary keys and a flag) and asks the
 * context's catalog manager for an item set built from those keys. The keys are the values of the
 * supplied map, copied into a new map as keys with null values, and that new map is what gets
 * passed on. The context is read from the vars under the db entry of the context enum.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class GenGetItemSetForPrimaryKeysOperation extends austin.interpreter.operation.COperation {
	
	protected IOperation	m_iopCtg;
	protected IOperation	m_iopPkeys;
	protected IOperation	m_iopB;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopCtg = (IOperation) args.get(0);
		m_iopPkeys = (IOperation) args.get(1);
		m_iopB = (IOperation) args.get(2);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		AustinContext __ctx;
		alsanor.interfaces.ICatalog ctg = null;
		HashMap pkeys = null;
		java.lang.Boolean b = null;
		HashMap p = new HashMap();
		
		__ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
		
		ctg = m_iopCtg == null ? null : (alsanor.interfaces.ICatalog) m_iopCtg.invoke(vars);		
		pkeys = m_iopPkeys == null ? null : (HashMap) m_iopPkeys.invoke(vars);
		b = m_iopB == null ? null : (java.lang.Boolean) m_iopB.invoke(vars);
		
		// Only the map's values are used and its keys are ignored, so {"0":"A1","1":"B2"} yields
		// {A1=null, B2=null}. Duplicate values collapse to one key, and a null map leaves p empty.
		if (pkeys != null)
			for (String pkey : (Collection<String>)pkeys.values()) {
				p.put(pkey, null);
			}
		
		// The flag is unboxed here, so the third argument operation must yield a Boolean.
		return __ctx.getCatalogMgr().getItemSet(ctg, p, b.booleanValue());		
	}
	
	private final void clearFields(){
		m_iopCtg = null;
		m_iopPkeys = null;
		m_iopB = null;
		
	}
	
	public GenGetItemSetForPrimaryKeysOperation(){
		clearFields();
		
	}
}
