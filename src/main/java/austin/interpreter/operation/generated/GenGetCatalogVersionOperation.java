/*
 * Returns one version entry of a catalog: the operand yields an ICatalog, the context's catalog
 * manager builds its version summary list, and the first element is returned.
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

public class GenGetCatalogVersionOperation extends COperation {
  protected IOperation m_iopCtg;

  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCtg = (IOperation)p_al.get(0);
  }

  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICatalog l_ctg = (ICatalog)((m_iopCtg != null) ? m_iopCtg.invoke(p_h): null);
    // Only index 0 is taken; a catalog whose summary list is empty makes get(0) throw
    // IndexOutOfBoundsException.
    return l_aCtx.getCatalogMgr().getVersionSummaryForObject(l_ctg).get(0);
  }

  private final void this_() {
    m_iopCtg = null;
  }


  public GenGetCatalogVersionOperation() {
    this_();
  }
}
