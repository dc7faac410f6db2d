/*
 * Builds a CSVParser over a reader each time it is invoked: the single child operation is
 * evaluated against the script variable map, and its result, which must be a BufferedReader, is
 * handed to the parser's constructor.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.parsing.CSVParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NewCSVParserOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/NewCSVParserOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  protected IOperation m_iopIn;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    // Only the first argument is used; an empty list makes get(0) throw.
    this.m_iopIn = (IOperation) _alArgs.get(0);
  }


  protected Object _invoke(HashMap _hm) throws AustinException
  {
    BufferedReader br = (BufferedReader) this.m_iopIn.invoke(_hm);
    return new CSVParser(br);
  }

  private final void this_()
  {
    this.m_iopIn = null;
  }

  public NewCSVParserOperation()
  {
    this_();
  }


}
