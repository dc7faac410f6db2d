/*
 * Script operation that builds a dynamic selection on a catalog through the catalog manager of the
 * script's context object and returns it. Operands give the catalog, the selection name and the
 * selection expression; the context is passed along too.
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

public class GenNewAdvancedSelectionOperation extends COperation
{
	protected IOperation m_iopCtg;
	protected IOperation m_iopSName;
	protected IOperation m_iopSExpr;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopCtg = (IOperation)opList.get(0);
		m_iopSName = (IOperation)opList.get(1);
		m_iopSExpr = (IOperation)opList.get(2);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);
		ICatalog catalog = null;
		catalog = m_iopCtg != null ? (ICatalog)m_iopCtg.invoke(varContext) : null	;
		String sName = null;
		sName = m_iopSName != null ? (String)m_iopSName.invoke(varContext) : null	;
		String sExpr = null;
		sExpr = m_iopSExpr != null ? (String)m_iopSExpr.invoke(varContext) : null	;
		
		// Null operands reach buildDynamicSelection unchanged; whether the expression is checked
		// or run at build time is up to the catalog manager.
		return ctx.getCatalogMgr().buildDynamicSelection(ctx, catalog, sName, sExpr);
	}

	private final void this_()
	{
		m_iopCtg = null;
		m_iopSName = null;
		m_iopSExpr = null;
	}

	public GenNewAdvancedSelectionOperation()
	{
		super();
		this_();
	}
}
