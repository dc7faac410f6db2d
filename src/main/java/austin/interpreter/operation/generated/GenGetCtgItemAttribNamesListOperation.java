/*
 * Lists an item's attribute names in order as a script map built by
 * ScriptUtils.buildHashMapFromArray. Child 0 gives the item and optional child 1 a flag that
 * chooses the source list.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

import cyvalor.interfaces.INode;

public class GenGetCtgItemAttribNamesListOperation extends COperation {
    protected IOperation m_iopItem;
    protected IOperation m_iopCsa;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopItem = (IOperation) _operations.get(0);
if(_operations.size() > 1) m_iopCsa = (IOperation) _operations.get(1);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(_mRunMap)
 : null;
Boolean bCsa = (m_iopCsa != null) ? (Boolean) m_iopCsa.invoke(_mRunMap)
 : null;
ArrayList list = null;
// A missing or true flag uses the item's own ordered attribute nodes; false uses the ordered nodes
// of the spec of the item's container.
if (bCsa == null || bCsa.booleanValue() == true)
  list = item.getOrderedAttributeNodeList();
else
  list = item.getContainer().getSpec().getOrderedAttributeNodeList();
String[] attributes = new String[list.size()];
// Each node is cast to INode and only its name is kept, so the array follows the list's order.
for (int i = 0; i < attributes.length; i++)
  attributes[i] = ((INode) list.get(i)).getName();
return ScriptUtils.buildHashMapFromArray(attributes);
}



private final void this_() {
m_iopItem = null;
m_iopCsa = null;
}


public GenGetCtgItemAttribNamesListOperation() {
this_();
}
}
