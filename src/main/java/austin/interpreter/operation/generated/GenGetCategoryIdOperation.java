/*
 * Evaluates its operand to an ICategory and returns the category's numeric id boxed as an Integer.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

public class GenGetCategoryIdOperation extends COperation {
  protected IOperation m_iopCat;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCat = (IOperation)p_al.get(0);
  }


  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICategory l_cat = (ICategory)((m_iopCat != null) ? m_iopCat.invoke(p_h): null) ;
    // new Integer creates a fresh box on each call, so script code that compares two results by
    // identity sees distinct objects even for equal ids.
    return (Object)(new Integer(l_cat.getId()));
  }


  private final void this_() {
    m_iopCat = null;
  }


  public GenGetCategoryIdOperation() {
    this_();
  }
}
