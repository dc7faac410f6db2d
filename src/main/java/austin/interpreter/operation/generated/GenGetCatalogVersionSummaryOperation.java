/*
 * Returns the whole version summary of a catalog as a script value: the list is fetched from the
 * context's catalog manager and converted with ScriptUtils.buildHashMapFromArray.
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

public class GenGetCatalogVersionSummaryOperation extends COperation {

  protected IOperation m_iopCatalog;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCatalog = (IOperation)p_al.get(0);
  }

  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICatalog l_catalog = (ICatalog)((m_iopCatalog != null) ? m_iopCatalog.invoke(p_h): null) ;
    // Every entry of the summary list is kept here, and an empty list is still handed to the
    // converter rather than being turned into null.
    ArrayList l_verSummary = l_aCtx.getCatalogMgr().getVersionSummaryForObject(l_catalog);
    return (Object)ScriptUtils.buildHashMapFromArray(l_verSummary);
  }

  private final void this_() {
    m_iopCatalog = null;
  }

  public GenGetCatalogVersionSummaryOperation() {
    this_();
  }
}
