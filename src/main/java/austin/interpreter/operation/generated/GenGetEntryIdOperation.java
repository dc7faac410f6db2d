/*
 * Script operation that evaluates one operand to an entry and yields that entry's id, boxed as an
 * Integer. _init stores the operand, and _invoke evaluates it against the caller's variable map on
 * every call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

public class GenGetEntryIdOperation extends COperation {

    protected IOperation m_iopEntry;

    protected void _init(ArrayList params) throws AustinException {
        // Only the first parameter is read; it is the operation that produces the entry.
        m_iopEntry = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(vars) : null;
        // The int id is boxed because _invoke returns Object.
        return new Integer(entry.getId());
    }

    private final void initFields() {
        m_iopEntry = null;
    }

    public GenGetEntryIdOperation() {
        initFields();
    }
}
