/*
 * Counts the items of a selection. The operand is evaluated to a selection, and the size of its
 * item id source is boxed as an Integer; for example, 12 ids give Integer 12.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISelection;

public class GenGetSelectionSizeOperation extends COperation
{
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

        // Boxing is needed because _invoke returns Object, not a primitive int.
        return new Integer(selection.getItemIdSource().size());
    }

    private final void this_() {
        this.m_iopSelection = null;
    }

    public GenGetSelectionSizeOperation() {
        this.this_();
    }
}
