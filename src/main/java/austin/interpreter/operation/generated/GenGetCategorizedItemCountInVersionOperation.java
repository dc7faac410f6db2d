/*
 * Counts the items of a catalog that are categorized in one category tree for one version. Three
 * operands give the ICatalog, the GenCtgVerVersion and the ICategoryTree. Their ids go, with the
 * company id, to QueryExec.getItemCountInCtgCtrVer.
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
import alsanor.interfaces.ICategoryTree;

public class GenGetCategorizedItemCountInVersionOperation extends COperation {

  protected IOperation m_iopCatalog;
  protected IOperation m_iopVersion;
  protected IOperation m_iopCtgtree;
  /**
   * Operands are positional, so the catalog must come first, the version second and the tree
   * third, even though the query takes the tree id before the version id.
   */
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCatalog = (IOperation)p_al.get(0);
    m_iopVersion = (IOperation)p_al.get(1);
    m_iopCtgtree = (IOperation)p_al.get(2);
  }

  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICatalog l_catalog = (ICatalog)((m_iopCatalog != null) ? m_iopCatalog.invoke(p_h): null) ;
    GenCtgVerVersion l_ver = (GenCtgVerVersion)((m_iopVersion != null) ? m_iopVersion.invoke(p_h): null) ;
    ICategoryTree l_ctgtree = (ICategoryTree)((m_iopCtgtree != null) ? m_iopCtgtree.invoke(p_h): null) ;
    String l_itemCount[][] = QueryExec.getItemCountInCtgCtrVer(l_aCtx, l_aCtx.getCompanyId(), l_catalog.getId(), l_ctgtree.getId(), l_ver.getId(), l_ver.getId());
    // The count comes back as text in row 0, column 0 and is parsed into an Integer; for example,
    // a cell of "15" yields 15, while non-numeric text throws NumberFormatException.
    return (Object)(new Integer(l_itemCount[0][0]));
  }

  private final void this_() {
    m_iopCatalog = null;
    m_iopVersion = null;
    m_iopCtgtree = null;
  }


  public GenGetCategorizedItemCountInVersionOperation() {
    this_();
  }
}
