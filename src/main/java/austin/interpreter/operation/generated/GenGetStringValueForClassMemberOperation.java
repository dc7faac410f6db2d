/*
 * Script operation that evaluates two arguments to a class name and a member name and returns the
 * string ScriptUtils.getStringValueForClassMember finds for that pair.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetStringValueForClassMemberOperation extends COperation
{
  protected IOperation m_iopClassName;
  protected IOperation m_iopMemberName;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopClassName = (IOperation) iArgList.get(0);
    // Arguments are positional: the first names the class and the second the member; fewer than
    // two make ArrayList.get throw.
    m_iopMemberName = (IOperation) iArgList.get(1);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    String cname = m_iopClassName != null ? (String) m_iopClassName.invoke(vars) : null;
    String mname = m_iopMemberName != null ? (String) m_iopMemberName.invoke(vars) : null;
    try
    {
      return ScriptUtils.getStringValueForClassMember(cname,mname);
    }
    catch (Exception iEx)
    {
      // Any exception from the lookup is wrapped in an AustinException, so scripts see a single
      // exception type.
      throw new AustinException(iEx);
    }

  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopClassName = null;
    m_iopMemberName = null;
  }

  public GenGetStringValueForClassMemberOperation()
  {
    initFields();
  }
}
