/*
 * Creates a user-defined log attached to a container and calls toDb(0) on it before returning it
 * to the script. Four operands, read by position, give the container, the log name, a description
 * and a running-log flag. The container supplies the id and numeric container type passed to the
 * UserDefinedLog constructor alongside the context. All four operands are required by _init, since
 * it reads indexes 0 to 3 without checking the list size.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.UserDefinedLog;

import cyvalor.interfaces.IContainer;

//austin-imports:start:_austin.engine

//austin-imports:end

public class GenNewUserDefinedLogOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopContainer;
    protected IOperation m_iopName;
    protected IOperation m_iopDescription;
    protected IOperation m_iopIsRunningLog;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopContainer = (IOperation) a_list.get(0);
        m_iopName = (IOperation) a_list.get(1);
        m_iopDescription = (IOperation) a_list.get(2);
        m_iopIsRunningLog = (IOperation) a_list.get(3);
		//austin-init:end

    }

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
        IContainer container = null;

        container =
            ( m_iopContainer != null ? (IContainer) m_iopContainer.invoke( a_map ) : null );
        String name = null;

        name =
            ( m_iopName != null ? (String) m_iopName.invoke( a_map ) : null );
        String description = null;

        description = (
            m_iopDescription != null ? (String) m_iopDescription.invoke( a_map ) : null );
        Boolean isRunningLog = null;
         
        isRunningLog = (
            m_iopIsRunningLog != null ? (Boolean) m_iopIsRunningLog.invoke( a_map ) : null );
        // A flag operand that evaluates to null counts as not a running log, so the constructor
        // below never receives a null flag.
        if (isRunningLog == null)
        {
            isRunningLog = Boolean.FALSE;
        }

        // The container is dereferenced directly for its id and container type number, so its
        // operand must evaluate to a non-null IContainer.
        UserDefinedLog udl = new UserDefinedLog(context, name, container.getId(),
            container.getContainerType().num, description, isRunningLog);
        udl.toDb(0);
        return udl;
		//austin-invoke:end

    }

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopContainer = null;
        m_iopName = null;
        m_iopDescription = null;
        m_iopIsRunningLog = null;
		//austin-clear:end

    }

	public GenNewUserDefinedLogOperation ()
	{
		clearFields();
    }
}

//austin-import:start:_austin.engine

//austin-import:end
