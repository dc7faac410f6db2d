/*
 * Fetches a lookup table by name from the context's lookup manager, in either read-only or mutable
 * form. The second argument is optional and defaults to read-only. Any AustinException from the
 * manager is swallowed and becomes a null result, so scripts must check for null rather than catch
 * an error.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetLkpByNameOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopSLkpName;
	protected IOperation	m_iopIsReadOnly;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopSLkpName = (IOperation) args.get(0);
		// The read-only flag is taken only when a second argument exists; otherwise
		// m_iopIsReadOnly stays null from clearFields().
		if (args.size() > 1)
			m_iopIsReadOnly = (IOperation) args.get(1);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		AustinContext __ctx;
		String sLkpName = null;
		java.lang.Boolean bIsReadOnly = null;
		alsanor.interfaces.ILookupTable tmp_lkp_table = null;
		
		__ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
		
		sLkpName = m_iopSLkpName == null ? null : (String) m_iopSLkpName.invoke(vars);		
		bIsReadOnly = m_iopIsReadOnly == null ? null : (java.lang.Boolean) m_iopIsReadOnly.invoke(vars);		
		
		// Defaulting to true means a call with only the name, or a flag operation that yields
		// null, gets the read-only table.
		boolean is_read_only = true;
		
		if(bIsReadOnly!=null)
		is_read_only = bIsReadOnly.booleanValue();
		try{
		// The read-only path calls getByName with a fixed numeric second argument, while a false
		// flag selects getMutableByName.
		if(is_read_only)
			tmp_lkp_table = __ctx.getLkpMgr().getByName(sLkpName, 999999999);
		else
			tmp_lkp_table = __ctx.getLkpMgr().getMutableByName(sLkpName);
		}
		catch (AustinException austinException) {
			// A failure inside the manager is reported as a null table; exception types other than
			// AustinException still propagate.
			tmp_lkp_table = null;
		}
		
       	
		return tmp_lkp_table;
	}
	
	private final void clearFields(){
		m_iopSLkpName = null;
		m_iopIsReadOnly = null;
		
	}
	
	public GenGetLkpByNameOperation(){
		clearFields();
		
	}
}
