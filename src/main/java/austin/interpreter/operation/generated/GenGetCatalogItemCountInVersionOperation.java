/*
 * Counts the items of a catalog in one version through a database query. Operand 0 gives the
 * ICatalog and operand 1 the GenCtgVerVersion. Both ids go, with the context's company id, to
 * QueryExec.getItemCountInCtgVer.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetCatalogItemCountInVersionOperation extends COperation {

  protected IOperation m_iopCatalog;
  protected IOperation m_iopVersion;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCatalog = (IOperation)p_al.get(0);
    m_iopVersion = (IOperation)p_al.get(1);
  }

  protected Object _invoke(HashMap p_h) throws AustinException {
    // The context stored under CTX_ENUM.db in p_h is passed to the query and also supplies the
    // company id, so it must be present in the variable map.
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICatalog l_catalog = (ICatalog)((m_iopCatalog != null) ? m_iopCatalog.invoke(p_h): null) ;
    GenCtgVerVersion l_ver = (GenCtgVerVersion)((m_iopVersion != null) ? m_iopVersion.invoke(p_h): null) ;
    String l_itemCount[][] = QueryExec.getItemCountInCtgVer(l_aCtx, l_aCtx.getCompanyId(), l_catalog.getId(), l_ver.getId(), l_ver.getId());
    // The query answers with a string table; the count is read from row 0, column 0 and parsed by
    // the Integer constructor, so "42" becomes 42 and a non-numeric cell raises
    // NumberFormatException.
    return (Object)(new Integer(l_itemCount[0][0]));
  }

  private final void this_() {
    m_iopCatalog = null;
    m_iopVersion = null;
  }


  public GenGetCatalogItemCountInVersionOperation() {
    this_();
  }
}
