/*
 * Script operation that returns the plain value stored in an entry node. It evaluates the node
 * operand, takes the node's AttrValue and unwraps it.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;

public class GenGetEntryNodeValueOperation extends COperation {

    protected IOperation m_iopEntryNode;

    protected void _init(ArrayList params) throws AustinException {
        m_iopEntryNode = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        AttrValue av = entryNode.getValue();
        // A node without a value yields null; unlike the inherited value operation, no default for
        // the attribute type is tried.
        return av == null ? null : av.getValue();
    }

    private final void initFields() {
        m_iopEntryNode = null;
    }

    public GenGetEntryNodeValueOperation() {
        initFields();
    }
}
