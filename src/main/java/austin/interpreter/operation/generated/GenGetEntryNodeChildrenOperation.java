/*
 * Script operation that evaluates its single operand to an entry node and returns the node's
 * children. ScriptUtils.buildHashMapFromArray converts them into a map for script use. _init
 * stores the operand, and each _invoke evaluates it afresh.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenGetEntryNodeChildrenOperation extends COperation {

    protected IOperation m_iopEntryNode;

    protected void _init(ArrayList params) throws AustinException {
        m_iopEntryNode = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        // The operand is re-evaluated with the current variables, so one operation instance can
        // serve different nodes across calls.
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        // The script receives the map built from the children array, not the array itself.
        return ScriptUtils.buildHashMapFromArray(entryNode.getChildren());
    }

    private final void initFields() {
        m_iopEntryNode = null;
    }

    public GenGetEntryNodeChildrenOperation() {
        initFields();
    }
}
