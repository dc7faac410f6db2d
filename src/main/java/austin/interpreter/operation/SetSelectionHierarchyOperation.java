/*
 * Writes a category tree into a selection: _init keeps the selection and tree operations, and
 * _invoke evaluates both, unwraps the static selection and sets its tree without saving.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.IStaticSelection;

/**
 * setSelectionHierarchy(selection, categoryTree): sets the category tree whose categories a static
 * selection holds; saveSelection stores it.
 */
public class SetSelectionHierarchyOperation extends COperation
{
    protected IOperation m_iopSelection;
    protected IOperation m_iopCtr;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSelection = (IOperation) alParams.get(0);
        m_iopCtr = (IOperation) alParams.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The selection is evaluated before the tree, and its inner selection must be a static one
        // or the cast fails.
        IStaticSelection selection = (IStaticSelection) ((ISelection) m_iopSelection.invoke(hmContext)).getSelection();
        selection.setCategoryTree((ICategoryTree) m_iopCtr.invoke(hmContext));
        return null;
    }
}
