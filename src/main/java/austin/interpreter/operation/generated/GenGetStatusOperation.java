/*
 * Script operation that evaluates its one argument to a UtResult and returns that result's status
 * code boxed as an Integer.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.uccnet.ums.UtResult;

public class GenGetStatusOperation extends COperation
{
  protected IOperation m_iopRes;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopRes = (IOperation) iArgList.get(0);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    Integer result = null;

    UtResult res = m_iopRes != null ? (UtResult)m_iopRes.invoke(vars) : null;

    // A null result, or a missing argument operation, returns null instead of a status, so callers
    // must allow for no value.
    if(res != null)
    {
      result = new Integer(res.getStatus());
    }
    return result;
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopRes = null;
  }

  public GenGetStatusOperation()
  {
    initFields();
  }
}
