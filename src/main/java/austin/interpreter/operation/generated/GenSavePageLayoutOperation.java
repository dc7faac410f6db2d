/*
 * Saves one page layout computed by a script operand. _init keeps the first entry of the operand
 * list, and _invoke evaluates it with the current variable map, writes it through toDB and yields
 * null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.page.interfaces.IPageLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSavePageLayoutOperation extends COperation
{
	protected IOperation m_iopPgl;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopPgl = (IOperation)op.get(i);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		AustinContext ctx	= (AustinContext)getVariable(hmVariableMap, ScriptContextEnum.CTX_ENUM.db);
		IPageLayout		pgl = 
			(m_iopPgl == null) ? null : (IPageLayout)m_iopPgl.invoke(hmVariableMap);

		// Unlike the organization-type save, the mode here is always 0 and is not chosen from an
		// id.
		pgl.toDB(0);
	    return null;
	}

	private final void initFields()
	{
		m_iopPgl = null;
	}

	public GenSavePageLayoutOperation()
	{
		super();
		initFields();
	}

}
