/*
 * Script operation that evaluates one operand to a GenSecScuUser and turns its active flag into a
 * Boolean.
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
 * Récupère l'état d'un utilisateur
 */
public class GenGetUserEnabledOperation extends COperation
{
    /** l'utilisateur dont on cherche l'état */
    protected IOperation m_iopUser;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        // Index 0 holds the only operand; it must be an IOperation producing a GenSecScuUser.
        m_iopUser = (IOperation) args.get(i++);
    }

    /**
     * Evaluates the operand against the same context map, then compares getActive() with "Y"
     * exactly: "Y" gives Boolean.TRUE, while "N", "y" or any other text gives FALSE.
     */
    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        GenSecScuUser user;
        if (m_iopUser != null)
            user = (GenSecScuUser) m_iopUser.invoke(context);
        else
            user = null;

        // Dans la bdd, Y = enabled
        //             N = disabled
        // ici on veut un boolean.
        return new Boolean(user.getActive().equals("Y"));
    }

    private final void initFields()
    {
        m_iopUser = null;
    }

    public GenGetUserEnabledOperation()
    {
        initFields();
    }
}
