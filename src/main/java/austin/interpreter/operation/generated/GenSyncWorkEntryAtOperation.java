/*
 * Calls sync on a work entry list for one index and returns null, so the operation is used for its
 * effect on the list rather than for a value.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IWorkEntryList;

public class GenSyncWorkEntryAtOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopWorkList;
    protected IOperation m_iopIndex;

    /**
     * Index 0 is the work entry list and index 1 the position.
     */
    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopWorkList = (IOperation)alValues.get(++i);
        m_iopIndex = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        IWorkEntryList ent = (m_iopWorkList != null ? (IWorkEntryList)m_iopWorkList.invoke(hmVars) : null);
        // The index argument must evaluate to an Integer; any other type fails the cast with
        // ClassCastException.
        Integer nIndex = (m_iopIndex != null ? (Integer)m_iopIndex.invoke(hmVars) : null);
        // Requires the list argument to yield a non-null list.
        ent.sync(nIndex);
        return null;

    }

    private final void this_() {
        m_iopWorkList = null;
        m_iopIndex = null;
    }

    public GenSyncWorkEntryAtOperation() {
        this_();
    }
}
