/*
 * Script operation that evaluates its single operand to an entry node and returns the object that
 * the node's getEntry yields.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenGetEntryOperation extends COperation {

    protected IOperation m_iopEntryNode;

    protected void _init(ArrayList params) throws AustinException {
        // Nothing is computed in _init; the operand is evaluated only in _invoke, with the current
        // variables.
        m_iopEntryNode = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        // The result is returned unconverted.
        return entryNode.getEntry();
    }

    private final void initFields() {
        m_iopEntryNode = null;
    }

    public GenGetEntryOperation() {
        initFields();
    }
}
