/*
 * Cuts one fixed-width field out of a line: the three children give the line, a begin index and an
 * end index, all evaluated on each invoke.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseFixedWidthOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/ParseFixedWidthOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopLine;

  IOperation m_iopBegin;
  IOperation m_iopEnd;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    this.m_iopLine = (IOperation) _alArgs.get(0);
    this.m_iopBegin = (IOperation) _alArgs.get(1);
    this.m_iopEnd = (IOperation) _alArgs.get(2);
  }

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    String line = (String) this.m_iopLine.invoke(_hm);
    int begin = ( (Integer) this.m_iopBegin.invoke(_hm)).intValue();
    int end = ( (Integer) this.m_iopEnd.invoke(_hm)).intValue();
    // The end index is exclusive: "ABCDEFG" with 2 and 5 gives "CDE"; indexes outside the line
    // throw StringIndexOutOfBoundsException.
    return line.substring(begin, end);
  }
}
