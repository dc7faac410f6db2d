/*
 * Returns the marked entries of a work entry list, either within a range given by the caller or
 * across the whole list. Only the list argument is required; start and end are optional, and both
 * must be present for a range to be used.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMarkedEntriesOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopWorkList;
	protected IOperation	m_iopStart;
	protected IOperation	m_iopEnd;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopWorkList = (IOperation) args.get(0);
		// Start and end are read only when present, and absent ones stay null from clearFields().
		if (args.size() > 1)
			m_iopStart = (IOperation) args.get(1);
		if (args.size() > 2)
			m_iopEnd = (IOperation) args.get(2);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		AustinContext __ctx;
		cyvalor.interfaces.IWorkEntryList workList = null;
		Integer iStart = null;
		Integer iEnd = null;
		cyvalor.interfaces.IEntrySet entrySet = null;
		
		__ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
		workList = m_iopWorkList == null ? null : (cyvalor.interfaces.IWorkEntryList) m_iopWorkList.invoke(vars);		
		iStart = m_iopStart == null ? null : (Integer) m_iopStart.invoke(vars);		
		iEnd = m_iopEnd == null ? null : (Integer) m_iopEnd.invoke(vars);		
		
		entrySet = null;
		// A range is used only when both bounds evaluate to non-null; a start given without an end
		// is ignored. In that case the call falls back to 0 through workList.size(), so a list of
		// 50 entries is queried as (0, 50).
		if(iStart!=null&&iEnd!=null)
			entrySet = workList.getMarkedEntries(iStart.intValue(),iEnd.intValue());
		else
			entrySet = workList.getMarkedEntries(0,workList.size());
       	
		
		return entrySet;
	}
	
	private final void clearFields(){
		m_iopWorkList = null;
		m_iopStart = null;
		m_iopEnd = null;
		
	}
	
	public GenGetMarkedEntriesOperation(){
		clearFields();
		
	}
}
