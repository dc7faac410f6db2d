/*
 * Deletes a single line from a user defined log, identified by the id stored in a log entry
 * record, and returns null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.gendb.GenCtgUleUserLogEntry;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.UserDefinedLog;

public class GenUserDefinedLogDeleteEntryOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopUdl;
    protected IOperation m_iopUdle;

    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopUdl = (IOperation)alValues.get(++i);
        // Index 1 must yield a log entry record, such as one added to this log earlier, because
        // only its id is used.
        m_iopUdle = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        UserDefinedLog udl = (m_iopUdl != null ? (UserDefinedLog)m_iopUdl.invoke(hmVars) : null);
        GenCtgUleUserLogEntry ule = (m_iopUdle != null ? (GenCtgUleUserLogEntry)m_iopUdle.invoke(hmVars) : null);
        // Both values must be non-null. Deletion goes by id alone, so the record's other fields
        // play no part.
        udl.deleteLogEntryById(ule.getLogEntryId());
        return null;

    }

    private final void this_() {
        m_iopUdl = null;
        m_iopUdle = null;
    }

    public GenUserDefinedLogDeleteEntryOperation() {
        this_();
    }
}
