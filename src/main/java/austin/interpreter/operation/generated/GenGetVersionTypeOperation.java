/*
 * Script operation that evaluates one operand to a GenCtgVerVersion, maps its stored type code to
 * a CtgVersionEnum value and returns that value's text for the current context.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Récupère le type de version
 */
public class GenGetVersionTypeOperation extends COperation
{
    /** la version dont on cherche le type de modification */
    protected IOperation m_iopVersion;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        m_iopVersion = (IOperation) args.get(i++);
    }

    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        GenCtgVerVersion version;
        if (m_iopVersion != null)
        {
            version = (GenCtgVerVersion) m_iopVersion.invoke(context);
        }
        else
        {

            version = null;
        }
        // getType gives the db name, getEnumFromDbName turns it into the enum constant, and
        // toString(ctx) renders it with the AustinContext fetched above, so ctx is needed here
        // unlike in the date and name operations.
        return CtgVersionEnum.getEnumFromDbName(version.getType()).toString(ctx);
    }

    private final void initFields()
    {
        m_iopVersion = null;
    }

    public GenGetVersionTypeOperation()
    {
        initFields();
    }
}
