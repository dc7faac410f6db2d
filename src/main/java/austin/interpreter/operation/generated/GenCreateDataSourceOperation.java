/*
 * Creates a data source from a name and a type and reports the outcome as a status string instead
 * of throwing.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.setup.DataSourceCreator;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateDataSourceOperation extends COperation
{
	/**
	* name
	*/
	protected IOperation m_iopName;
	/**
	* type
	*/
	protected IOperation m_iopType;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopName = (IOperation)aoarg.get(0);
		m_iopType = (IOperation)aoarg.get(1);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		AustinContext austinContext = (AustinContext)getVariable(varmap, ScriptContextEnum.CTX_ENUM.db);
		
		//verifying all args found or not
		String name = (m_iopName != null)? (String)m_iopName.invoke(varmap):null;
		String type = (m_iopType != null)? (String)m_iopType.invoke(varmap):null;
		
		try
		{
			// The new object is not kept. The work happens in the constructor, and only whether it
			// throws decides the result.
			new DataSourceCreator(austinContext, name, type);
		}
		catch(Exception e)
		{
			// Because Exception is caught, no failure leaves the operation. The text is "Error"
			// joined to the exception's toString with no separator, for example
			// "Errorjava.lang.IllegalArgumentException: x".
			return "Error"+e;
		}
		
		return "Done";
	}

	private final void this_() {
		m_iopName = null;
		m_iopType = null;
	}
	public GenCreateDataSourceOperation() { this_(); }
}
