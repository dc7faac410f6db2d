/*
 * Script operation that builds a static selection, named by its second operand, on the catalog
 * given by its first, through the catalog manager of the script's context object, and returns the
 * built selection.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenNewBasicSelectionOperation extends COperation
{
	protected IOperation m_iopCtg;
	protected IOperation m_iopSName;

	/**
	 * Operands are read by position, so the catalog must come first and the name second.
	 */
	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopCtg = (IOperation)opList.get(0);
		m_iopSName = (IOperation)opList.get(1);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog catalog = null;
		catalog = m_iopCtg != null ? (ICatalog)m_iopCtg.invoke(varContext) : null	;
		String sName = null;
		sName = m_iopSName != null ? (String)m_iopSName.invoke(varContext) : null	;
		
		// Unlike the advanced form there is no expression; null operands reach
		// buildStaticSelection unchanged.
		return ctx.getCatalogMgr().buildStaticSelection(ctx, catalog, sName);
	}

	private final void this_()
	{
		m_iopCtg = null;
		m_iopSName = null;
	}

	public GenNewBasicSelectionOperation()
	{
		super();
		this_();
	}
}
