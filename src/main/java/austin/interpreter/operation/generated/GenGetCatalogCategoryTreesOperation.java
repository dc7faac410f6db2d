/*
 * Returns the category trees of a catalog as a script value: the first operand is evaluated
 * against the variable map p_h to get an ICatalog, and the catalog's category tree list is
 * converted with ScriptUtils.buildHashMapFromArray.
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

public class GenGetCatalogCategoryTreesOperation extends COperation {
  protected IOperation m_iopCatalog;
  /**
   * Operand 0 is stored as the catalog expression and is not evaluated until _invoke runs.
   */
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCatalog = (IOperation)p_al.get(0);
  }


  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICatalog l_catalog = (ICatalog)((m_iopCatalog != null) ? m_iopCatalog.invoke(p_h): null) ;
    ArrayList l_list = l_catalog.getCategoryTreeList();
    return ScriptUtils.buildHashMapFromArray(l_list);
  }

  private final void this_() {
    m_iopCatalog = null;
  }


  public GenGetCatalogCategoryTreesOperation() {
    this_();
  }
}
