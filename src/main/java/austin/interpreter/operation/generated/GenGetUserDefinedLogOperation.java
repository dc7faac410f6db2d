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

/**
 * Script operation that fetches a user-defined log by name within a container; it takes two
 * arguments, the container first and the name second.
 */
public class GenGetUserDefinedLogOperation extends COperation
{

    // paramètres
    protected IOperation m_iopContainer;
    protected IOperation m_iopName;

    /**
     * Arguments are read by position, so a script must pass the container before the name; fewer
     * than two arguments makes the list lookup throw.
     */
    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;
        // on teste si l'argument ha voir avec le container du log Recupere le container grace a l'argument IOperation
        m_iopContainer = (IOperation) args.get(i++);
        // on test si l'argument ha voir avec le nom du log
        m_iopName = (IOperation) args.get(i++);
   
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        // 0 : on recupere notre contexte dans la base correspondant
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        IContainer container;
        if (m_iopContainer != null)
        {
            // The container argument is evaluated before the name, so any side effects of the two
            // argument operations happen in that order.
            container = (IContainer) m_iopContainer.invoke(context);
        }
        else
        {
            container = null;
        }
        String name;
        if (m_iopName != null)
        {
            name = (String) m_iopName.invoke(context);
        }
        else
        {
            name = null;
        }

        // The lookup uses the container's id and the db form of its container type, so the
        // container must be present here.
        return UserDefinedLog.getLogByName(ctx, name, container.getId(), container.getContainerType().db);
    }

    private final void initFields()
    {
        m_iopContainer = null;
        m_iopName = null;
    }

    public GenGetUserDefinedLogOperation()
    {
        initFields();
    }
}
