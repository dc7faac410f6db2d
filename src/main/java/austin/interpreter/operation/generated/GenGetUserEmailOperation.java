/*
 * Script operation that evaluates one operand to a GenSecScuUser and returns that user's e-mail
 * address as given by getUserEmail.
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
 * Permet de récupérer l'adresse mail d'un utilisateur
 */
public class GenGetUserEmailOperation extends COperation
{
    /** Utilisateur dont on cherche l'adresse mail */
    protected IOperation m_iopUser;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        // The single operand is read at index 0; an empty argument list makes ArrayList.get throw
        // IndexOutOfBoundsException, and a non-IOperation element throws ClassCastException.
        m_iopUser = (IOperation) args.get(i++);
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        GenSecScuUser user;
        // The operand's result is cast to GenSecScuUser, so any other value type fails here with
        // ClassCastException.
        if (m_iopUser != null)
            user = (GenSecScuUser) m_iopUser.invoke(context);
        else
            user = null;
        return user.getUserEmail();
    }

    private final void initFields()
    {
        m_iopUser = null;
    }

    public GenGetUserEmailOperation()
    {
        initFields();
    }
}
