/*
 * Returns the specs used by a catalog's categories. Child 0 gives the catalog; the first column of
 * each getCategorySpecs row is parsed as a spec id, and those ids are bulk-loaded as mutable specs
 * at the catalog's version before being wrapped by ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetCtgCategorySpecsOperation extends COperation {
    protected IOperation m_iopCtg;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopCtg = (IOperation) _operations.get(0);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
AustinContext ctx = (AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db);
ICatalog ctg = (m_iopCtg != null) ? (ICatalog) m_iopCtg.invoke(_mRunMap)
 : null;
String[][] categorySpecs = ctg.getCategorySpecs();
int[] ids = new int[categorySpecs.length];
for (int i = 0; i < ids.length; i++)
  ids[i] = Integer.parseInt(categorySpecs[i][0]);
ArrayList ms = ctx.getCatalogMgr().bulkGetMutableSpecs(ids,ctg.getVersionId());
if (ms == null) {
  return null;
}
return ScriptUtils.buildHashMapFromArray(ms);
}



private final void this_() {
m_iopCtg = null;
}


public GenGetCtgCategorySpecsOperation() {
this_();
}
}
