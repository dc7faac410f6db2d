/*
 * Returns the spec of a category tree for the script interpreter: _init keeps the first argument
 * operation, and each _invoke evaluates it against the variables map, casts the result to
 * ICategoryTree and returns getSpec.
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

/**
 * Gets a category tree's spec.
 */
public class GenGetCategoryTreeSpecOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopCategorytree;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Only the first argument is used; an empty argument list makes get(0) throw
    // IndexOutOfBoundsException.
    m_iopCategorytree = (IOperation)alArgs.get(0);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    AustinContext context = (AustinContext)getVariable(om, ScriptContextEnum.CTX_ENUM.db);
    ICategoryTree categT = null;
    if (m_iopCategorytree != null) {
      // The result must be an ICategoryTree, or the cast throws ClassCastException.
      categT = (ICategoryTree)m_iopCategorytree.invoke(om);
    }

    // The spec object is returned as-is, so the script receives whatever type getSpec yields.
    return categT.getSpec();
  }

  private final void initFields() {
    // Starts the instance with no argument until _init sets it.
    m_iopCategorytree = null;
  }

  public GenGetCategoryTreeSpecOperation() {
    initFields();
  }
}
