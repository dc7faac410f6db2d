/*
 * Deletes the log lines recorded for one entry from a user defined log, matching on the entry's
 * type code and id, and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.UserDefinedLog;

import cyvalor.interfaces.IEntry;

public class GenUserDefinedLogDeleteEntriesForOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopUdl;
    protected IOperation m_iopEntry;

    /**
     * Index 0 is the log and index 1 the entry whose lines are removed.
     */
    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopUdl = (IOperation)alValues.get(++i);
        m_iopEntry = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        UserDefinedLog udl = (m_iopUdl != null ? (UserDefinedLog)m_iopUdl.invoke(hmVars) : null);
        // Only the entry's type code and id are used, so any entry object with the same type and
        // id removes the same lines.
        IEntry iEntry = (m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmVars) : null);
        // Removes the entry's lines kept on the log's container; null log or entry throws.
        udl.deleteLogEntryByEntryTypeEntryId(iEntry.getEntryType().db, iEntry.getId());
        return null;

    }

    private final void this_() {
        m_iopUdl = null;
        m_iopEntry = null;
    }

    public GenUserDefinedLogDeleteEntriesForOperation() {
        this_();
    }
}
