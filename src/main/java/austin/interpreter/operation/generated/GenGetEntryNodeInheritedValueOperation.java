/*
 * Script operation that returns the raw value an entry node inherits. When the node has no
 * inherited value, it falls back to the default AttrValue for the node's attribute type, and it
 * returns null if no such default exists.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.InheritanceValue;

public class GenGetEntryNodeInheritedValueOperation extends COperation {

    protected IOperation m_iopEntryNode;

    protected void _init(ArrayList params) throws AustinException {
        m_iopEntryNode = (IOperation) params.get(0);
    }

    protected Object _invoke(HashMap vars) throws AustinException {
        EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(vars) : null;
        // The inherited value is read once and reused for both the test and the result.
        InheritanceValue inhVal = entryNode.getInheritedValue();
        if (inhVal != null) {
            // The value is unwrapped from its AttrValue, so scripts get the plain value rather
            // than the wrapper.
            return inhVal.getAttrValue().getValue();
        } else { // look for a default value for column if it exists
            // The default is looked up by the attribute type of the entry node's underlying node.
            AttrValue av = AttrValue.getAttrValue(entryNode.getNode().getAttrType());
            return av == null ? null : av.getValue();
        }
    }

    private final void initFields() {
        m_iopEntryNode = null;
    }

    public GenGetEntryNodeInheritedValueOperation() {
        initFields();
    }
}
