/*
 * Reports whether a category has children: the operand yields an ICategory, and its hasChildren
 * result is boxed into a Boolean for the script.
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

public class GenGetCategoryHasChildrenOperation extends COperation {
  protected IOperation m_iopCategory;

  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCategory = (IOperation)p_al.get(0);
  }

  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICategory l_category = (ICategory)((m_iopCategory != null) ? m_iopCategory.invoke(p_h): null) ;
    // A new Boolean wraps the primitive result, so once a category is supplied the script always
    // gets true or false, never null.
    return (Object)(new Boolean(l_category.hasChildren()));
  }

  private final void this_() {
    m_iopCategory = null;
  }


  public GenGetCategoryHasChildrenOperation() {
    this_();
  }
}
