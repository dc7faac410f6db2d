/*
 * Script operation with two operands, an entry node and a path string. It evaluates both against
 * the variables and returns what the first node's getEntryNode yields for that path.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.EntryNode;

public class GenGetEntryNodeOperation extends COperation {

    protected IOperation m_iopEntryNode;
    protected IOperation m_iopSPath;

    protected void _init(ArrayList params) throws AustinException {
        // Parameters are positional: index 0 is the node operand and index 1 is the path operand,
        // so the parameter list needs at least two items.
        m_iopEntryNode = (IOperation) params.get(0);
        m_iopSPath = (IOperation) params.get(1);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        // A missing path operand gives a null path, which is passed on unchanged.
        String sPath = m_iopSPath != null ? (String) m_iopSPath.invoke(vars) : null;
        return entryNode.getEntryNode(sPath);
    }

    private final void initFields() {
        m_iopEntryNode = null;
        m_iopSPath = null;
    }

    public GenGetEntryNodeOperation() {
        initFields();
    }
}
