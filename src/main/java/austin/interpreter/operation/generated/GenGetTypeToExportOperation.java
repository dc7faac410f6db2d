/*
 * Script operation that evaluates its one argument to an environment object container and returns
 * the type that the container reports as current.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

public class GenGetTypeToExportOperation extends COperation
{
  protected IOperation m_iopEnvObjectList;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopEnvObjectList = (IOperation) iArgList.get(0);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    EnvObjectContainer iEnvObjectList = m_iopEnvObjectList != null ? (EnvObjectContainer) m_iopEnvObjectList.invoke(vars) : null;
    // The argument must evaluate to an EnvObjectContainer, and the value is returned as
    // getCurrentType gives it, null included.
    return iEnvObjectList.getCurrentType();
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopEnvObjectList = null;
  }

  public GenGetTypeToExportOperation()
  {
    initFields();
  }
}
