/*
 * Asks a category tree for its category cache: three operands give the ICategoryTree, an Integer
 * size and a Boolean flag, and all three results are handed to getCategoryCache unchanged.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

public class GenGetCategoryCacheOperation extends COperation {
  protected IOperation m_iopCtr;
  protected IOperation m_iopSize;
  protected IOperation m_iopGet_all_categories;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCtr = (IOperation)p_al.get(0);
    m_iopSize = (IOperation)p_al.get(1);
    // All three operands are read by position, so the list must hold at least three entries, or
    // get(2) throws IndexOutOfBoundsException.
    m_iopGet_all_categories = (IOperation)p_al.get(2);
  }


  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICategoryTree l_ctr = (ICategoryTree)((m_iopCtr != null) ? m_iopCtr.invoke(p_h): null) ;
    // The size and flag stay boxed here, so an operand that evaluates to null is passed on as null
    // instead of getting a default.
    Integer l_size = (Integer)((m_iopSize != null) ? m_iopSize.invoke(p_h): null) ;
    Boolean l_get_all_categories = (Boolean)((m_iopGet_all_categories != null) ? m_iopGet_all_categories.invoke(p_h): null) ;
    return (Object)l_ctr.getCategoryCache(l_size, l_get_all_categories);

  }

  private final void this_() {
    m_iopCtr = null;
    m_iopSize = null;
    m_iopGet_all_categories = null;
  }


  public GenGetCategoryCacheOperation() {
    this_();
  }
}
