/*
 * Returns a selection's name. The selection comes from evaluating the single operand, stored by
 * _init, against the variable map on each _invoke; no context is read.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISelection;

public class GenGetSelectionNameOperation extends COperation
{
    /**
     * Expression that produces the ISelection; it is evaluated anew on every invoke.
     */
    protected IOperation m_iopSelection;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopSelection = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        ISelection selection = null;
        if (this.m_iopSelection != null)
            selection = (ISelection)this.m_iopSelection.invoke(map);

        return selection.getName();
    }

    private final void this_() {
        this.m_iopSelection = null;
    }

    public GenGetSelectionNameOperation() {
        this.this_();
    }
}
