/*
 * Looks up the spec of a catalog: the operand yields an ICatalog, and the catalog's spec id is
 * resolved through the catalog manager of the AustinContext found in p_h.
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

public class GenGetCatalogSpecOperation extends COperation {
  protected IOperation m_iopCatalog;

  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCatalog = (IOperation)p_al.get(0);
  }

  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICatalog l_catalog = (ICatalog)((m_iopCatalog != null) ? m_iopCatalog.invoke(p_h): null) ;
    // The context must be present under CTX_ENUM.db, and the catalog's spec id is the only key
    // passed to getMutableSpecById.
    return (Object)(l_aCtx.getCatalogMgr().getMutableSpecById(l_catalog.getSpecId()));
  }

  private final void this_() {
    m_iopCatalog = null;
  }


  public GenGetCatalogSpecOperation() {
    this_();
  }
}
