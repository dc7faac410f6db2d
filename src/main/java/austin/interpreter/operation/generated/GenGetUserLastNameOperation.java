/*
 * Script operation that evaluates one operand to a GenSecScuUser and returns its last name from
 * getLastName.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecScuUser;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Permet de récupérer le nom d'un utilisateur
 */
public class GenGetUserLastNameOperation extends COperation
{
    /** l'utilisateur dont on cherche le nom */
    protected IOperation m_iopUser;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        // The user operand is the first argument; _init has to run before _invoke because the
        // constructor sets this field to null.
        m_iopUser = (IOperation) args.get(i++);
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        GenSecScuUser user;
        // Evaluating the operand yields the user; a result of another type fails the cast with
        // ClassCastException.
        if (m_iopUser != null)
            user = (GenSecScuUser) m_iopUser.invoke(context);
        else
            user = null;
        return user.getLastName();
    }

    private final void initFields()
    {
        m_iopUser = null;
    }

    public GenGetUserLastNameOperation()
    {
        initFields();
    }
}
