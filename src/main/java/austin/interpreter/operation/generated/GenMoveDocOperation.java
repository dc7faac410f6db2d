/*
 * Script operation that moves a document to a new path through the document store manager of the
 * script's context object and returns whatever move returns. The first operand gives the document
 * and the second the target path.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class GenMoveDocOperation extends COperation
{
	protected IOperation m_iopDoc	;
	protected IOperation m_iopSPath	;

	protected void _init(ArrayList opList) throws AustinException 
	{
		m_iopDoc = (IOperation)opList.get(0);
		m_iopSPath = (IOperation)opList.get(1);
	}
	
	protected Object _invoke(HashMap varContext) throws AustinException 
	{
		AustinContext austinContext = (AustinContext)getVariable(varContext, ScriptContextEnum.CTX_ENUM.db);
		IDoc doc = null;
		doc = m_iopDoc != null ? (IDoc)m_iopDoc.invoke(varContext) : null	;
		String sPath = null;
		sPath = m_iopSPath != null ? (String)m_iopSPath.invoke(varContext) : null	;
        // Both operands are passed as evaluated, null included; any check of the document or the
        // path is left to move.
        return austinContext.getDocStoreMgr().move(doc,sPath);
	}

	private final void this_()
	{
		m_iopDoc	= null;
		m_iopSPath	= null;

	}

	public GenMoveDocOperation()
	{
		super();
		this_();
	}
}
