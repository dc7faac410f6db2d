package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflow;

/**
 * Renvoi le groupe de contrôle d'accés d'un workflow
 */
public class GenGetWflAccessControlGroupOperation extends COperation
{
    /** le workflow dont on cherche le groupe de contrôle d'accès */
    protected IOperation m_iopWfl;

    /**
     * Takes one positional argument, the workflow operation.
     */
    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        m_iopWfl = (IOperation) args.get(i++);
    }

    /**
     * Returns the name of the workflow's object group; scripts can rely on getting a string
     * whenever the group lookup is reached.
     */
    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        IWorkflow wfl;

        if (m_iopWfl != null)
            wfl = (IWorkflow) m_iopWfl.invoke(context);
        else
            wfl = null;

        // The group id is read outside the try block, so a missing workflow fails here instead of
        // being turned into an empty string.
        int idObjetGroup = wfl.getObjectGroupId();
        GenSecObgObjectGroup group;
        // Any failure while loading the group gives the same empty string as a workflow with no
        // group, so the two cases look identical to a script.
        try
        {
            group = GenSecObgObjectGroupTable.getById(ctx, idObjetGroup);

            // on renvoi une chaîne vide, si il n'y a pas de group associé au workflow
            if (group == null)
            {
                return "";
            }

            return group.getName();
        }
        catch (Exception e)
        {
            // on renvoi une chaîne vide en cas d'erreur
            return "";
        }
    }

    private final void initFields()
    {
        m_iopWfl = null;
    }

    public GenGetWflAccessControlGroupOperation()
    {
        initFields();
    }
}
