/*
 * Script operation that converts its date argument to whole seconds since the epoch, returned as
 * an Integer.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenGetTimeOperation extends COperation
{
  protected IOperation m_iopDDate;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopDDate = (IOperation) iArgList.get(0);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    java.util.Date dDate = m_iopDDate != null ? (java.util.Date) m_iopDDate.invoke(vars) : null;

    // Milliseconds are divided by 1000, truncating toward zero, then cast to int, so 1500 gives 1
    // and -1500 gives -1; values beyond the int range wrap.
    return new Integer( (int)(dDate.getTime() / 1000) );
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopDDate = null;
  }

  public GenGetTimeOperation()
  {
    initFields();
  }
}
