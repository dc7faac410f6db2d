/*
 * Evaluates the selection argument and takes its underlying IStaticSelection, then evaluates the
 * entry. An ICategory entry is added by its category id, and any other entry is cast to IItem and
 * added by its item id. It returns null.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.IItem;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.IStaticSelection;

/**
 * addEntryToSelection(selection, entry): adds an item or a category to a static selection, as the
 * exported selection content scripts write it; saveSelection stores it.
 */
public class AddEntryToSelectionOperation extends COperation
{
    protected IOperation m_iopSelection;
    protected IOperation m_iopEntry;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSelection = (IOperation) alParams.get(0);
        m_iopEntry = (IOperation) alParams.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The cast throws ClassCastException when the selection's underlying object is not an
        // IStaticSelection.
        IStaticSelection selection = (IStaticSelection) ((ISelection) m_iopSelection.invoke(hmContext)).getSelection();
        Object entry = m_iopEntry.invoke(hmContext);
        // Only categories are recognized; any other type fails the IItem cast with
        // ClassCastException.
        if (entry instanceof ICategory)
            selection.addCategoryId(((ICategory) entry).getId());
        else
            selection.addItemId(((IItem) entry).getId());
        return null;
    }
}
