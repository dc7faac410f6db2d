/*
 * Script operation that evaluates its single operand to an entry node and returns the unique ID of
 * the entry the node's inherited value comes from, as reported by
 * getEntryNodeInheritedValueSourceEntryUniqueID.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenGetEntryNodeInheritedValueSourceEntryUniqueIDOperation extends COperation {

    protected IOperation m_iopEntryNode;

    protected void _init(ArrayList params) throws AustinException {
        m_iopEntryNode = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        // The result is passed through without boxing or conversion, so its type is whatever the
        // entry node method returns.
        return entryNode.getEntryNodeInheritedValueSourceEntryUniqueID();
    }

    private final void initFields() {
        m_iopEntryNode = null;
    }

    public GenGetEntryNodeInheritedValueSourceEntryUniqueIDOperation() {
        initFields();
    }
}
