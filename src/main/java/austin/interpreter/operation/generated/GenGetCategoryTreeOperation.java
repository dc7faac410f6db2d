/*
 * Returns the category tree of a category for the script interpreter: _init keeps the first
 * argument operation, and each _invoke evaluates it against the variables map, casts the result to
 * ICategory and returns getCategoryTree.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

/**
 * Gets a category's tree.
 */
public class GenGetCategoryTreeOperation
  extends COperation {

  // IOperation
  protected IOperation m_iopCateg;

  protected void _init(ArrayList alArgs) throws AustinException {
    // Only the first argument is read and any others are ignored; an empty argument list makes
    // get(0) throw IndexOutOfBoundsException.
    m_iopCateg = (IOperation)alArgs.get(0);
  }

  // implements austin.interpreter.operation.COperation
  protected Object _invoke(HashMap om) throws AustinException {
    ICategory categ = null;
    if (m_iopCateg != null) {
      // The category is evaluated afresh on each call, so the same operation can return different
      // trees for different variable maps.
      categ = (ICategory)m_iopCateg.invoke(om);
    }

    return categ.getCategoryTree();
  }

  private final void initFields() {
    // Starts the instance with no argument until _init sets it.
    m_iopCateg = null;
  }

  public GenGetCategoryTreeOperation() {
    initFields();
  }
}
