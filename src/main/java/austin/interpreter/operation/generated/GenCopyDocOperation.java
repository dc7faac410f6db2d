/*
 * Copies a document to a target path through the document store manager of the Austin context, and
 * returns what that copy call returns. The arguments are the document, then the path.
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

public class GenCopyDocOperation extends COperation
{
	/**
	* doc
	*/
	protected IOperation m_iopDoc;
	/**
	* sPath
	*/
	protected IOperation m_iopSPath;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopDoc = (IOperation)aoarg.get(0);
		m_iopSPath = (IOperation)aoarg.get(1);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		// The context is not an argument: it is read from the variable map under the db entry of
		// ScriptContextEnum.CTX_ENUM, so the caller's map must carry it.
		AustinContext austinContext = (AustinContext)getVariable(varmap, ScriptContextEnum.CTX_ENUM.db);
		
		//verifying all args found or not
		IDoc doc = (m_iopDoc != null)? (IDoc)m_iopDoc.invoke(varmap):null;
		String sPath = (m_iopSPath != null)? (String)m_iopSPath.invoke(varmap):null;
		
		// The document and path reach the manager as evaluated, nulls included.
		return austinContext.getDocStoreMgr().copy(doc, sPath);
	}

	private final void this_() {
		m_iopDoc = null;
		m_iopSPath = null;
	}
	public GenCopyDocOperation() { this_(); }
}
