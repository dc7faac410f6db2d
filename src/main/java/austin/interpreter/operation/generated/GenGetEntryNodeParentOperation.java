/*
 * Script operation that evaluates its single operand to an entry node and returns whatever that
 * node's getParent yields.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenGetEntryNodeParentOperation extends COperation {

    protected IOperation m_iopEntryNode;

    protected void _init(ArrayList params) throws AustinException {
        // Only the first parameter is used; it is kept unevaluated until _invoke runs.
        m_iopEntryNode = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        // The parent is returned unconverted.
        return entryNode.getParent();
    }

    private final void initFields() {
        m_iopEntryNode = null;
    }

    public GenGetEntryNodeParentOperation() {
        initFields();
    }
}
