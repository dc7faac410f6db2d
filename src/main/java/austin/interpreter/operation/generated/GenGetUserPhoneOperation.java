/*
 * Script operation that evaluates one operand to a GenSecScuUser and returns its phone number from
 * getUserPhone.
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
 * Récupère le numéro de téléphone d'un utilisateur
 */
public class GenGetUserPhoneOperation extends COperation
{
    /** l'utilisateur dont on cherche le numéro de téléphone */
    protected IOperation m_iopUser;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        // Index 0 is the only operand; it stays null until _init runs, since the constructor
        // clears it.
        m_iopUser = (IOperation) args.get(i++);
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        GenSecScuUser user;
        // The operand is evaluated with the same context map and cast to GenSecScuUser; another
        // result type throws ClassCastException.
        if (m_iopUser != null)
            user = (GenSecScuUser) m_iopUser.invoke(context);
        else
            user = null;
        return user.getUserPhone();
    }

    private final void initFields()
    {
        m_iopUser = null;
    }

    public GenGetUserPhoneOperation()
    {
        initFields();
    }
}
