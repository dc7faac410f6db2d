/*
 * Evaluates its one operand to an EnvObjectContainer and returns whatever that container's
 * getCatalog reports, without further conversion.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

public class GenGetCatalogNameToExportOperation extends COperation {
  protected IOperation m_iopEnvObjectList;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopEnvObjectList = (IOperation)p_al.get(0);
  }


  protected Object _invoke(HashMap p_h) throws AustinException {
    // A result of another type makes this cast throw ClassCastException, and a null result reaches
    // getCatalog and throws NullPointerException.
    EnvObjectContainer eoc = (EnvObjectContainer)((m_iopEnvObjectList != null) ? m_iopEnvObjectList.invoke(p_h): null) ;
    return (Object)eoc.getCatalog();
  }

  private final void this_() {
    m_iopEnvObjectList = null;
  }


  public GenGetCatalogNameToExportOperation() {
    this_();
  }
}
