/*
 * Reads a category tree back out of a selection: _init keeps the one argument operation, and each
 * _invoke evaluates it, unwraps the selection and returns its tree.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISelection;
import alsanor.interfaces.IStaticSelection;

/**
 * getSelectionHierarchy(selection): the category tree whose categories a static selection holds.
 */
public class GetSelectionHierarchyOperation extends COperation
{
    protected IOperation m_iopSelection;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSelection = (IOperation) alParams.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The inner selection must be a static one; any other kind fails the cast.
        return ((IStaticSelection) ((ISelection) m_iopSelection.invoke(hmContext)).getSelection()).getCategoryTree();
    }
}
