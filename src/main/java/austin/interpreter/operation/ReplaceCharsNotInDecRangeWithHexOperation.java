/*
 * Passes a string and four settings to BitMapUtils.replaceCharsNotInDecRangeWithHex along with the
 * script context, and returns its result. The children are positional: the string, the start of
 * the decimal range, the end of the range, the encoding name and the qualifier. All five are
 * required and all are evaluated on each invoke in that order.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.BitMapUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ReplaceCharsNotInDecRangeWithHexOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/ReplaceCharsNotInDecRangeWithHexOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  protected IOperation m_iopStr;
  protected IOperation m_iopStartDecRange;
  protected IOperation m_iopEndDecRange;
  protected IOperation m_iopEncoding;
  protected IOperation m_iopQualifier;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    this.m_iopStr = (IOperation) _alArgs.get(0);
    this.m_iopStartDecRange = (IOperation) _alArgs.get(1);
    this.m_iopEndDecRange = (IOperation) _alArgs.get(2);
    this.m_iopEncoding = (IOperation) _alArgs.get(3);
    // Fewer than five arguments make get throw during init; extra arguments are ignored.
    this.m_iopQualifier = (IOperation) _alArgs.get(4);
  }

  /**
   * Replace the characters of the string that lie outside the given decimal range
   * with their hex representation.
   * @param _hm
   * @return Resulting converted String
   */
  protected Object _invoke(HashMap _hm) throws AustinException
  {
    //get params
    AustinContext ctx            = (AustinContext) getVariable(_hm, ScriptContextEnum.CTX_ENUM.db);
    String             str            = (String) this.m_iopStr.invoke(_hm);
    // The two range children must yield Integer objects; any other result fails this cast with a
    // ClassCastException.
    int          startDecRange  = ( (Integer) this.m_iopStartDecRange.invoke(_hm)).intValue();
    int           endDecRange    = ( (Integer) this.m_iopEndDecRange.invoke(_hm)).intValue();
    // The encoding and qualifier are forwarded as plain strings, with no checks made here.
    String             encoding       = (String) this.m_iopEncoding.invoke(_hm);
    String             qualifier      = (String) this.m_iopQualifier.invoke(_hm);

    //do processing
    return BitMapUtils.replaceCharsNotInDecRangeWithHex(ctx, str, startDecRange, endDecRange, encoding,
                                                        qualifier);


  }

}
