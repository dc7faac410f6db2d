/*
 * Script operation that evaluates its one argument to an environment object container and returns
 * the container's object type list as the map built by ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

public class GenGetTypesToExportOperation extends COperation
{
  protected IOperation m_iopEnvObjectList;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopEnvObjectList = (IOperation) iArgList.get(0);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    // The argument operation stored by _init is evaluated afresh on every call, so each call reads
    // the container the current variables give.
    EnvObjectContainer iEnvObjectList = m_iopEnvObjectList != null ? (EnvObjectContainer) m_iopEnvObjectList.invoke(vars) : null;
    // The list is passed as is to build the map, in its own order.
    ArrayList objTypes = iEnvObjectList.getObjTypeList();
    return ScriptUtils.buildHashMapFromArray(objTypes);
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopEnvObjectList = null;
  }

  public GenGetTypesToExportOperation()
  {
    initFields();
  }
}
