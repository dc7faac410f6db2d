/*
 * Script operation that returns the name of the catalog its single argument evaluates to. _init
 * keeps that argument operation, and each _invoke evaluates it against the variable map and reads
 * getName.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

/** 
 * Provides Code for the Categories Module, e.g. Get Category Name, Category Edit, etc.
 *
 */
public class GenGetCtgNameOperation extends COperation {
  protected IOperation m_iopCtg;

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopCtg = (IOperation) large_ArrayList_Args.get(0);

  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    ICatalog m_ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(large_HashMap_VarMap) : null;
    // When there is no argument operation the catalog is null and is still used here, so in
    // practice the argument is required.
    return m_ctg.getName();
  }
  private final void initFields() {
        m_iopCtg = null;
  }
  public GenGetCtgNameOperation () { super(); initFields(); }
}
