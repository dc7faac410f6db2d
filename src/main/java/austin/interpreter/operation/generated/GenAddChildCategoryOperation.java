/*
 * Script operation that attaches one category as a child of another and reports whether that
 * worked. The arguments yield the parent and then the child.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

public class GenAddChildCategoryOperation extends COperation {
  protected IOperation m_iopParentCat;
  protected IOperation m_iopChildCat;

  protected void _init(ArrayList args) throws AustinException {
    m_iopParentCat = (IOperation) args.get(0);
    m_iopChildCat = (IOperation) args.get(1);
  }

  protected Object _invoke(HashMap delta) throws AustinException {
    ICategory pCat = null;
    ICategory cCat = null;

    if (m_iopParentCat != null) {
      Object o = m_iopParentCat.invoke(delta);
      pCat = (ICategory) o;
    }

    if (m_iopChildCat != null) {
      Object o = m_iopChildCat.invoke(delta);
      cCat = (ICategory) o;
    }

    boolean b = false;

    // Any exception from addChild, including one from a null parent, becomes a false result
    // instead of reaching the script.
    try {
      pCat.addChild(cCat);
      b = true;
    } catch (Exception e) {
      b = false;
    }

    // Returns Boolean true only when addChild finished without throwing.
    return Boolean.valueOf(b);
  }

  private final void this_() {
    m_iopParentCat = null;
    m_iopChildCat = null;
  }

  public GenAddChildCategoryOperation() {
    super();
    this_();
  }

}
