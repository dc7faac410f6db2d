/*
 * Script operation that evaluates its single operand to an entry and returns the entry's
 * getExitValue, unconverted.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

public class GenGetExitValueOperation extends COperation {

    protected IOperation m_iopEntry;

    protected void _init(ArrayList params) throws AustinException {
        // The entry operand is stored here and is evaluated only when _invoke runs with the script
        // variables.
        m_iopEntry = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(vars) : null;
        return entry.getExitValue();

    }

    private final void initFields() {
        m_iopEntry = null;
    }

    public GenGetExitValueOperation() {
        initFields();
    }
}
