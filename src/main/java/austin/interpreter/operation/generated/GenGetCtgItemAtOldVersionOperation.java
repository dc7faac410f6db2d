/*
 * Fetches an item as it stood at the run's start version. The version comes from the run map under
 * ScriptContextEnum.START_VER_ENUM.db and the item from child 0; the item's catalog is reloaded at
 * that version id and the item is read back by its own id.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

public class GenGetCtgItemAtOldVersionOperation extends COperation {
    protected IOperation m_iopItem;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopItem = (IOperation) _operations.get(0);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
GenCtgVerVersion startVer = (GenCtgVerVersion) getVariable(_mRunMap,ScriptContextEnum.START_VER_ENUM.db);
AustinContext ctx = (AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db);
IItem item = (m_iopItem != null) ? (IItem) m_iopItem.invoke(_mRunMap)
 : null;
// Prints the start version id to standard output on every call.
System.out.println("startVer = " + startVer.getId());
return ctx.getCatalogMgr().getCatalogByIdVersion(item.getCatalogId(),startVer.getId()).getItemById(item.getId());
}



private final void this_() {
m_iopItem = null;
}


public GenGetCtgItemAtOldVersionOperation() {
this_();
}
}
