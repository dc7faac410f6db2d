/*
 * Script operation that resolves the mutable spec of a catalog. It evaluates its one argument to a
 * catalog and takes the catalog's spec id. It then asks the catalog manager of the context for the
 * spec with that id, reading the context from the variable map under CTX_ENUM.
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

public class GenGetCtgSpecOperation extends COperation {
  protected IOperation m_iopCtg;

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopCtg = (IOperation) large_ArrayList_Args.get(0);

  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
    
    ICatalog m_ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(large_HashMap_VarMap) : null;
    int specId = m_ctg.getSpecId();
    // The lookup uses the spec id alone and passes no company id, unlike the by-name spec lookup
    // in the view permission operation.
    return ctx.getCatalogMgr().getMutableSpecById(specId);
  }
  private final void initFields() {
        m_iopCtg = null;
  }
  public GenGetCtgSpecOperation () { super(); initFields(); }
}
