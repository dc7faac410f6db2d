/*
 * Creates a DelimiterParser on each invoke from two child operations, evaluated in order: the
 * first must yield a BufferedReader and the second a String delimiter.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.parsing.DelimiterParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NewDelimParserOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/NewDelimParserOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  protected IOperation m_iopIn;
  protected IOperation m_iopDelim;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    // Both arguments are required, and fewer than two makes get throw; their order fixes which one
    // is the reader and which the delimiter.
    this.m_iopIn = (IOperation) _alArgs.get(0);
    this.m_iopDelim = (IOperation) _alArgs.get(1);
  }


  protected Object _invoke(HashMap _hm) throws AustinException
  {
    BufferedReader br = (BufferedReader) this.m_iopIn.invoke(_hm);
    String delim = (String) this.m_iopDelim.invoke(_hm);
    // A fresh parser is returned per call, so no parser state is shared between invocations.
    return new DelimiterParser(br, delim);
  }

  private final void this_()
  {
    this.m_iopIn = null;
    this.m_iopDelim = null;
  }

  public NewDelimParserOperation()
  {
    this_();
  }


}
