/*
 * Returns the levels of a category as a script value: the operand yields an ICategory, its
 * getLevels list is fetched, and ScriptUtils.buildHashMapFromArray converts it.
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

import alsanor.interfaces.ICategory;

public class GenGetCategoryLevelsOperation extends COperation {
  protected IOperation m_iopCat;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCat = (IOperation)p_al.get(0);
  }


  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICategory l_cat = (ICategory)((m_iopCat != null) ? m_iopCat.invoke(p_h): null) ;
    // The list is converted as returned, and a null category throws before this point.
    ArrayList l_levels = l_cat.getLevels();
    return ScriptUtils.buildHashMapFromArray(l_levels);
  }


  /**
   * The constructor calls this_, so the operand field stays null until _init assigns operand 0.
   */
  private final void this_() {
    m_iopCat = null;
  }


  public GenGetCategoryLevelsOperation() {
    this_();
  }
}
