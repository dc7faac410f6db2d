/*
 * Script operation that evaluates its one argument to a spec and returns that spec's type exactly
 * as getType reports it.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.ISpec;

public class GenGetSpecTypeOperation extends COperation
{
  protected IOperation m_iopSpec;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopSpec = (IOperation) iArgList.get(0);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    // The argument is evaluated on each call, so _init must have stored it first; a value that is
    // not an ISpec fails the cast.
    ISpec iSpec = m_iopSpec != null ? (ISpec) m_iopSpec.invoke(vars) : null;
    return iSpec.getType();
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopSpec = null;
  }

  public GenGetSpecTypeOperation()
  {
    initFields();
  }
}
