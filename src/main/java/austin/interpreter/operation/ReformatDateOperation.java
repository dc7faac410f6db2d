/*
 * Converts a date string from one SimpleDateFormat pattern to another. The first child gives the
 * date, the second its pattern, and an optional third the output pattern. Without the third, the
 * output uses the "EEE MMM dd HH:mm:ss zzz yyyy" pattern that Date.toString also uses.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.locale.ResourceList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ReformatDateOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/ReformatDateOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopOrigDate;
  IOperation m_iopOrigFormat;
  IOperation m_iopNewFormat;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    this.m_iopOrigDate = (IOperation) _alArgs.get(0);
    this.m_iopOrigFormat = (IOperation) _alArgs.get(1);
    if(_alArgs.size() > 2)
      this.m_iopNewFormat = (IOperation) _alArgs.get(2);
  }

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    String origDate = (String) this.m_iopOrigDate.invoke(_hm);

    SimpleDateFormat origFormat = new SimpleDateFormat((String) this.m_iopOrigFormat.invoke(_hm));

    // Fetched before parsing so the catch block can build its message.
    AustinContext ctx = (AustinContext) getVariable(_hm, ScriptContextEnum.CTX_ENUM.db);

    SimpleDateFormat newFormat = null;
    if(this.m_iopNewFormat == null)
    {
      newFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
    }
    else
    {
      newFormat = new SimpleDateFormat((String) this.m_iopNewFormat.invoke(_hm));
    }
    String newDate = "";
    try
    {
      return newFormat.format(origFormat.parse(origDate));
    }
    catch(Exception e)
    {
      // A date that does not fit the input pattern becomes an AustinException whose message
      // carries the original string; bad patterns fail earlier, in the SimpleDateFormat
      // constructors outside the try.
      throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT, new Object[]{origDate}));
    }
  }

}
