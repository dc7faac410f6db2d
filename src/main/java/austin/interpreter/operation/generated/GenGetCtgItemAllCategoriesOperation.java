/*
 * Returns the categories an item belongs to as a script map built by
 * ScriptUtils.buildHashMapFromArray. Child 0 gives the item and optional child 1 a category tree;
 * with a tree only the categories for that tree's id are returned, otherwise all of them.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;

public class GenGetCtgItemAllCategoriesOperation extends COperation {
    protected IOperation m_iopItem;
    protected IOperation m_iopCtr;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopItem = (IOperation) _operations.get(0);
// The tree child is optional; without it m_iopCtr stays null and ctr is null in _invoke.
if(_operations.size() > 1) m_iopCtr = (IOperation) _operations.get(1);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(_mRunMap)
 : null;
ICategoryTree ctr = (m_iopCtr != null) ? (ICategoryTree) m_iopCtr.invoke(_mRunMap)
 : null;
ArrayList categories = null;
if (ctr == null)
  categories = item.getCategories();
else
  categories = item.getCategoriesForCategoryTreeId(ctr.getId());
return ScriptUtils.buildHashMapFromArray(categories);
}



private final void this_() {
m_iopItem = null;
m_iopCtr = null;
}


public GenGetCtgItemAllCategoriesOperation() {
this_();
}
}
