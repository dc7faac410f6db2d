/*
 * Matches a string against a compiled regular expression and returns the paren groups as a map
 * keyed "0", "1", and so on. Both children are evaluated on every invoke: the first gives an
 * org.apache.regexp RE and the second the input string.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.regexp.RE;

/**
 * Return null if there is no matching group
 */
public class REMatchOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/REMatchOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopRE;
  IOperation m_iopString;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    this.m_iopRE = (IOperation) _alArgs.get(0);
    this.m_iopString = (IOperation) _alArgs.get(1);
  }

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    HashMap hm = null;
    RE re = (RE) this.m_iopRE.invoke(_hm);
    re.match((String) this.m_iopString.invoke(_hm));
    // The map size follows getParenCount rather than the boolean returned by match; a count of
    // zero returns null.
    int count = re.getParenCount();
    if(count != 0)
    {
      hm = new HashMap(count * 2);
      for(int i = 0; i < count; i++)
        hm.put(String.valueOf(i), re.getParen(i));
      return hm;
    }
    else
    {
      // return null if there is no matching group
      return hm;
    }
  }

  private final void this_()
  {
    this.m_iopRE = null;
    this.m_iopString = null;
  }

  public REMatchOperation()
  {
    this_();
  }

}
