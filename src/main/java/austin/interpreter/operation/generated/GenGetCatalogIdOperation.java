/*
 * Evaluates its one operand to an ICatalog and returns the catalog's numeric id boxed as an
 * Integer.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetCatalogIdOperation extends COperation {

  /**
   * Expression yielding the catalog; it is set from operand 0 in _init and is null until then.
   */
  protected IOperation m_iopCtg;

  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCtg = (IOperation)p_al.get(0);
  }

  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    ICatalog l_ctg = (ICatalog)((m_iopCtg != null) ? m_iopCtg.invoke(p_h): null);
    // The operand must produce a non-null ICatalog, otherwise getId is called on null and a
    // NullPointerException ends the invocation.
    return (Object)(new Integer(l_ctg.getId()));
  }

  private final void this_() {
    m_iopCtg = null;
  }


  public GenGetCatalogIdOperation() {
    this_();
  }
}
