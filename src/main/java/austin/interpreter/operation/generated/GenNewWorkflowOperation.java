/*
 * Creates a workflow through the context's workflow manager from a workflow name and a container
 * type name, both read by position as required operands. The type name is upper-cased before the
 * ContainerTypeEnum lookup, so "abc" and "ABC" resolve to the same enum value. The created
 * workflow is returned to the script.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenNewWorkflowOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopWflName;
    protected IOperation m_iopType;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopWflName = (IOperation) a_list.get(0);
        m_iopType = (IOperation) a_list.get(1);
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
        String wflName = null;

        wflName =
            ( m_iopWflName != null ? (String) m_iopWflName.invoke( a_map ) : null );
        String type = null;

        type =
            ( m_iopType != null ? (String) m_iopType.invoke( a_map ) : null );

		// An AustinException from creating the workflow is swallowed and the script gets null
		// instead. Callers therefore have to test the result for null rather than handle an error.
		try
		{
			return context.getWorkflowMgr().newWorkflow(wflName,
				ContainerTypeEnum.getEnumFromDbName(type.toUpperCase()));
		}
		catch (AustinException ae)
		{
			return null;
		}

		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopWflName = null;
        m_iopType = null;
		//austin-clear:end

	}

	public GenNewWorkflowOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
