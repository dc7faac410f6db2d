/*
 * Script operation that evaluates its one argument to a user record and returns that user's
 * address.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecScuUser;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserAddressOperation extends COperation
{
  protected IOperation m_iopUser;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopUser = (IOperation) iArgList.get(0);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    GenSecScuUser user;
    AustinContext ictx = (AustinContext) getVariable(vars,ScriptContextEnum.CTX_ENUM.db);
    // The argument must evaluate to a GenSecScuUser; the address is returned as getUserAddress
    // gives it, with no lookup of its own.
    user = m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(vars) : null;
    return user.getUserAddress();
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopUser = null;
  }

  public GenGetUserAddressOperation()
  {
    initFields();
  }
}
