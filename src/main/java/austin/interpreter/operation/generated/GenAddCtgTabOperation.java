/*
 * Script operation that adds a tab to a catalog view. The arguments yield the view and then the
 * tab, and the result is always null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgTab;
import alsanor.interfaces.ICtgView;

public class GenAddCtgTabOperation extends COperation {
  protected IOperation m_iopCtgView;
  protected IOperation m_iopTab;

  protected void _init(ArrayList args) throws AustinException {
    m_iopCtgView = (IOperation) args.get(0);
    m_iopTab = (IOperation) args.get(1);
  }

  protected Object _invoke(HashMap delta) throws AustinException {
    ICtgView ctgView = null;
    CtgTab tab = null;

    if (m_iopCtgView != null) {
      Object o = m_iopCtgView.invoke(delta);
      ctgView = (ICtgView) o;
    }

    if (m_iopTab != null) {
      Object o = m_iopTab.invoke(delta);
      tab = (CtgTab) o;
    }

    try {
      // The tab is added only when a view was supplied and its view id passes the validity check;
      // otherwise nothing happens.
      if (ctgView != null)
        if (Checks.isCtgViewIdValid(ctgView.getViewId()))
          ctgView.addCtgTab(tab);
    } catch (Exception e) {
      // Any exception is printed to standard output and logged, then swallowed, so the script
      // continues and sees no error.
      System.out.println("Addctgtab Exception thrown->" + e);
      Logger.getLogger("GenAddCtgTab").error("Exception caught", e);
    }

    return null;
  }

  private final void this_() {
    m_iopCtgView = null;
    m_iopTab = null;
  }

  public GenAddCtgTabOperation() {
    super();
    this_();
  }

}
