/*
 * Creates a FixedWidthParser from a reader and a list of column widths. The reader comes from the
 * first argument, and the widths are read on every invoke from the remaining children, each of
 * which must yield an Integer.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.parsing.FixedWidthParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public class NewFixedWidthParserOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/NewFixedWidthParserOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  protected IOperation m_iopIn;
  protected IOperation m_iopSizes;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    // Only the reader is kept here; the width children are read later from m_alChildren.
    this.m_iopIn = (IOperation) _alArgs.get(0);
  }


  protected Object _invoke(HashMap _hm) throws AustinException
  {
    BufferedReader br = (BufferedReader) this.m_iopIn.invoke(_hm);
    // One width per child after index 0; for children [reader, 5, 10, 3] the array is {5, 10, 3}.
    int[] sizes = new int[this.m_alChildren.size() - 1];
    //get all the children first
    for(int i = 0;i < this.m_alChildren.size() - 1;i++)
      sizes[i] = ( (Integer) ( (IOperation) this.m_alChildren.get(i + 1)).invoke(_hm)).intValue();
    return new FixedWidthParser(br, sizes);
  }

  private final void this_()
  {
    this.m_iopIn = null;
    this.m_iopSizes = null;
  }

  public NewFixedWidthParserOperation()
  {
    this_();
  }


}
