/*
 * Script operation that evaluates an entry node operand and a path string operand. It collects the
 * entry nodes the node's getEntryNodes finds for that path and hands them to the script as a map
 * built by ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenGetEntryNodesOperation extends COperation {

    protected IOperation m_iopEntryNode;
    protected IOperation m_iopSPath;

    protected void _init(ArrayList params) throws AustinException {
        m_iopEntryNode = (IOperation) params.get(0);
        // The path operand is the second parameter, so the list must hold at least two items.
        m_iopSPath = (IOperation) params.get(1);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        String sPath = m_iopSPath != null ? (String) m_iopSPath.invoke(vars) : null;
        // This is the multi-node counterpart of the single getEntryNode operation; it wraps the
        // array result into a map.
        return ScriptUtils.buildHashMapFromArray(entryNode.getEntryNodes(sPath));

    }

    private final void initFields() {
        m_iopEntryNode = null;
        m_iopSPath = null;
    }

    public GenGetEntryNodesOperation() {
        initFields();
    }
}
