package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cette opération permet de récupérer à partir d'un nom le workflow correspondant.
 * <br>
 * Comme argument, cette opération attend une IOperation qui à son évaluation renvoie
 * le nom du workflow qui nous intéresse.
 * <br>
 * Son retour est le workflow correspondant.
 */
public class GenGetWflByNameOperation extends COperation
{
    /** Argument de l'opération, le nom du workflow qui nous intéresse */
    protected IOperation m_iopWflName;

    /**
     * Takes one positional argument, the operation that yields the workflow name.
     */
    protected void _init(ArrayList args) throws AustinException
    {
        int i = 0;

        m_iopWflName = (IOperation) args.get(i++);
    }

    /**
     * Evaluates the name argument and asks the context's workflow manager for the workflow with
     * that name.
     */
    protected Object _invoke(HashMap context) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(context, ScriptContextEnum.CTX_ENUM.db);

        String wflName;
        if (m_iopWflName != null)
            wflName = (String) m_iopWflName.invoke(context);
        else
            wflName = null;

        // Invocation de la méthode de WorkflowMgr permetant de récupérer un worklflow par
        // son nom.
        return ctx.getWorkflowMgr().getWorkflowByName(wflName);
    }

    private final void initFields()
    {
        m_iopWflName = null;
    }

    public GenGetWflByNameOperation()
    {
        initFields();
    }
}
