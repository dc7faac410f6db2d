/*
 * Script operation that evaluates its single operand to an entry node and returns the node's path
 * from getPath.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenGetEntryNodePathOperation extends COperation {

    protected IOperation m_iopEntryNode;

    protected void _init(ArrayList params) throws AustinException {
        m_iopEntryNode = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        // This uses getPath; the exact path variant is served by the separate operation that calls
        // getExactPath.
        return entryNode.getPath();
    }

    private final void initFields() {
        m_iopEntryNode = null;
    }

    public GenGetEntryNodePathOperation() {
        initFields();
    }
}
