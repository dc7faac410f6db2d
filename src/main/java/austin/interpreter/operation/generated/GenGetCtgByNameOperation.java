/*
 * Resolves a catalog by name for a script. Child 0 is the name and optional child 1 a read-only
 * flag. When the name is missing, empty or equal to the current catalog's name in the run map
 * (ScriptContextEnum.CTG_ENUM.db), that current catalog is returned unchanged; otherwise the
 * catalog manager loads the named catalog and sets its read-only flag.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetCtgByNameOperation extends COperation {
    protected IOperation m_iopSCtgName;
    protected IOperation m_iopBReadOnly;

protected void _init(ArrayList _operations) throws AustinException  {
if(_operations.size() > 0) m_iopSCtgName = (IOperation) _operations.get(0);
if(_operations.size() > 1) m_iopBReadOnly = (IOperation) _operations.get(1);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
AustinContext ctx = (AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db);
ICatalog catalog = (ICatalog) getVariable(_mRunMap,ScriptContextEnum.CTG_ENUM.db);
String sCtgName = (m_iopSCtgName != null) ? (String) m_iopSCtgName.invoke(_mRunMap)
 : null;
Boolean bReadOnly = (m_iopBReadOnly != null) ? (Boolean) m_iopBReadOnly.invoke(_mRunMap)
 : null;
if (sCtgName != null && !"".equals(sCtgName) && (catalog == null || !catalog.getName().equals(sCtgName))) {
  boolean tf = false;
  if (bReadOnly != null) {
    // With no flag operand tf stays false, so the loaded catalog is made writable.
    tf = bReadOnly.booleanValue();
  }
  ICatalog catalogByName = null;
  try {
    catalogByName = ctx.getCatalogMgr().getCatalogByName(sCtgName);
    catalogByName.setReadOnly(tf);
  }
  catch (AustinException ex) {
  }
  // The AustinException is swallowed: a failed lookup returns null, while a failed setReadOnly
  // returns the catalog already found.
  return catalogByName;
}
return catalog;
}



private final void this_() {
m_iopSCtgName = null;
m_iopBReadOnly = null;
}


public GenGetCtgByNameOperation() {
this_();
}
}
