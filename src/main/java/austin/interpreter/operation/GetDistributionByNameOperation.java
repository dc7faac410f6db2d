/*
 * Resolves a script's name argument to a distribution: _init keeps the single argument operation,
 * and each _invoke evaluates it and looks the name up through Distribution with the context's
 * database handle.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.common.Distribution;

/**
 * Returns the distribution of the script's company that has the given name, or null.
 */
public class GetDistributionByNameOperation extends COperation
{
    protected IOperation m_iopSName;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSName = (IOperation) alParams.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The argument is cast to String, so a name of any other type fails with a
        // ClassCastException.
        return Distribution.getByName(ctx, (String) m_iopSName.invoke(hmContext));
    }
}
