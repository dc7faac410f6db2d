/*
 * Script operation that evaluates its single operand to an entry node and returns the node's exact
 * path as given by EntryNode.getExactPath.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenGetEntryNodeExactPathOperation extends COperation {

    protected IOperation m_iopEntryNode;

    protected void _init(ArrayList params) throws AustinException {
        // Only the first parameter is read; it is the operation that produces the node.
        m_iopEntryNode = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        // The result is returned as is, unlike the operations here that wrap arrays into maps.
        return entryNode.getExactPath();
    }

    private final void initFields() {
        m_iopEntryNode = null;
    }

    public GenGetEntryNodeExactPathOperation() {
        initFields();
    }
}
