/*
 * Script operation that evaluates one operand to a GenCtgVerVersion and returns its name from
 * getName.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Récupère le nom d'une version
 */
public class GenGetVersionNameOperation extends COperation
{
    /** la version dont on cherche le nom */
    protected IOperation m_iopVersion;

    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        // The version operand is the first argument; an empty list makes ArrayList.get throw
        // IndexOutOfBoundsException.
        m_iopVersion = (IOperation) args.get(i++);
    }

    protected Object _invoke(HashMap context) throws AustinException
    {

        GenCtgVerVersion version;
        if (m_iopVersion != null)
        {
            // The operand result is cast to GenCtgVerVersion; other types throw
            // ClassCastException.
            version = (GenCtgVerVersion) m_iopVersion.invoke(context);
        }
        else
        {

            version = null;
        }
        return version.getName();
    }

    /**
     * Leaves the operand null until _init sets it.
     */
    private final void initFields()
    {
        m_iopVersion = null;
    }

    public GenGetVersionNameOperation()
    {
        initFields();
    }
}
