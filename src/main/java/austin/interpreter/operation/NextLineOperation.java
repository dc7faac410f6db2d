/*
 * Reads the next line from the reader given by its child operation and keeps two script variables
 * up to date: a running input-read total and the file row number. The line is returned to the
 * script, or null at end of stream.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NextLineOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/NextLineOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  protected IOperation m_iopIn;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    m_iopIn = (IOperation) _alArgs.get(0);

  }

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    BufferedReader br = (BufferedReader) m_iopIn.invoke(_hm);
    // get current total bytes of input file read
    long oldTotal = 0;
    Long tmpTotal = (Long) getVariable(_hm, ScriptContextEnum.IN_READ_ENUM.db);
    // A missing total means nothing has been counted yet, so the count starts at zero.
    if (tmpTotal != null)
      oldTotal = tmpTotal.longValue();
    String result = null;
    AustinContext ctx = (AustinContext) getVariable(_hm, ScriptContextEnum.CTX_ENUM.db);
    try
    {
      result = br.readLine();
      int bytesAdded = 0;
      if (result != null)
        bytesAdded = result.length();
      setVariable(_hm, ScriptContextEnum.IN_READ_ENUM.db, new Long( (oldTotal + bytesAdded)));
      // The row number is incremented on every call, including the one that hits end of stream.
      StringUtils.forceIncrementInHm(_hm, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db,1);
      return result;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      throw new AustinException(ex);
    }
  }

  /**
   * private instance initializer
   */
  private final void this_()
  {
    m_iopIn = null;
  }

  public NextLineOperation()
  {
    this_();
  }
}
