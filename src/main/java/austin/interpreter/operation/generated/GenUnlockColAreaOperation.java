/*
 * Unlocks a collaboration area produced by its argument and returns the Boolean that unlock
 * reports.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.ICollaborationArea;

public class GenUnlockColAreaOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopColArea;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopColArea = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        ICollaborationArea tmparea = (m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmVars) : null);
        // The argument must yield a non-null ICollaborationArea. The result wraps unlock's own
        // boolean, so FALSE comes from the area and not from an error here.
        return new Boolean(tmparea.unlock());

    }

    private final void this_() {
        m_iopColArea = null;
    }

    public GenUnlockColAreaOperation() {
        this_();
    }
}
