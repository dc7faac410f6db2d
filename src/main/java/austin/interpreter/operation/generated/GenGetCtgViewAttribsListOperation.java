/*
 * Script operation that returns the attribute paths of a catalog view as a map built by
 * ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICtgView;

/** 
 * Provides Code for the Categories Module, e.g. Get Category Name, Category Edit, etc.
 *
 */
public class GenGetCtgViewAttribsListOperation extends COperation { 
 
	protected IOperation m_iopCtgView;
  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopCtgView = (IOperation) large_ArrayList_Args.get(0);
  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    ICtgView m_ctgView = (m_iopCtgView != null) ? (ICtgView)m_iopCtgView.invoke(large_HashMap_VarMap) : null;
    // Nothing is caught here. Any exception from getAttribPaths or from building the map reaches
    // the caller, and the view argument must evaluate to a view.
    return ScriptUtils.buildHashMapFromArray(m_ctgView.getAttribPaths());
  }
  private final void initFields() {
        m_iopCtgView = null;
  }
  public GenGetCtgViewAttribsListOperation () { super(); initFields(); }
}
