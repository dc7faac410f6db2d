/*
 * Removes a document from the document store by its path and returns null.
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

/**
* Delete the doc
*/
public class GenDeleteDocOperation extends COperation
{
	/**
	* doc
	*/
	protected IOperation m_iopDoc;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopDoc = (IOperation)aoarg.get(0);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		// The Austin context is read from the variable map under the db entry of
		// ScriptContextEnum.CTX_ENUM.
		AustinContext austinContext = (AustinContext)getVariable(varmap, ScriptContextEnum.CTX_ENUM.db);
		
		//verifying all args found or not
		IDoc doc = (m_iopDoc != null)? (IDoc)m_iopDoc.invoke(varmap):null;
		
		// The store is addressed by the document's path, not by the document object, so the
		// document must be non-null. The second argument, true, is passed to delete as is.
		austinContext.getDocStoreMgr().delete(doc.getPath(), true);

		return null;
	}

	private final void this_() {
		m_iopDoc = null;
	}
	public GenDeleteDocOperation() { this_(); }
}
