/*
 * Adds a line to a user defined log for one entry. It builds a log entry record from the entry and
 * its container, checks that this container matches the log's own, then assigns an id and inserts
 * the record. If the containers do not match, it throws instead of inserting.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.gendb.GenCtgUleUserLogEntry;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import alsanor.common.UserDefinedLog;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;

public class GenUserDefinedLogAddEntryOperation extends austin.interpreter.operation.COperation {

    protected IOperation m_iopUdl;
    protected IOperation m_iopEntry;
    protected IOperation m_iopLog;

    /**
     * Positions are the log, the entry, then the log text.
     */
    protected void _init(ArrayList alValues) throws AustinException {

        int i = -1;
        m_iopUdl = (IOperation)alValues.get(++i);
        m_iopEntry = (IOperation)alValues.get(++i);
        m_iopLog = (IOperation)alValues.get(++i);

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        UserDefinedLog udl = (m_iopUdl != null ? (UserDefinedLog)m_iopUdl.invoke(hmVars) : null);
        IEntry iEntry = (m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmVars) : null);
        String sLogEntry = (m_iopLog != null ? (String)m_iopLog.invoke(hmVars) : null);

        IContainer iCont = iEntry.getContainer();
        // The record holds, in order, the default id constant, the current time, the container's
        // type code and id, the entry's type code and id, and the log text.
        GenCtgUleUserLogEntry ule = new GenCtgUleUserLogEntry(
            UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE,
            new Date(),
            iCont.getContainerType().db,
            iCont.getId(),
            iEntry.getEntryType().db,
            iEntry.getId(),
            sLogEntry);

        // Only when the record's container id matches the log's container is the record inserted,
        // after its default id is replaced with the value from getLogEntrySequence. Otherwise
        // nothing is written and the exception below is thrown.
        if (ule.getContainerId() == udl.getContainerId()) {
            ule.setLogEntryId(udl.getLogEntrySequence());
            udl.insertLogEntry(ule);
            return null;
        }

        throw new AustinException("Mismatched between the container of the user defined log and the entry added to it");

    }

    private final void this_() {
        m_iopUdl = null;
        m_iopEntry = null;
        m_iopLog = null;
    }

    public GenUserDefinedLogAddEntryOperation() {
        this_();
    }
}
