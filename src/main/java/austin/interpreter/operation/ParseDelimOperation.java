package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that splits a line on a literal delimiter string and returns the map of fields
 * or a single field.
 */
public class ParseDelimOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/ParseDelimOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopLine;
  IOperation m_iopDelim;
  IOperation m_iopField;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    this.m_iopLine = (IOperation) _alArgs.get(0);
    this.m_iopDelim = (IOperation) _alArgs.get(1);
    // The field index is optional and is used only when exactly three arguments are given.
    if(3 == _alArgs.size())
      this.m_iopField = (IOperation) _alArgs.get(2);
  }

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    String line = (String) this.m_iopLine.invoke(_hm);
    String delim = (String) this.m_iopDelim.invoke(_hm);
    if(this.m_iopField != null)
      return getField(line, delim, ( (Integer) this.m_iopField.invoke(_hm)).intValue());
    else
      return getFields(line,delim);
  }

  /**
   * Return given field of given delimiter line, return null if not found.
   * @param _line delimiter line
   * @param _delim delimiter
   * @param _i field
   * @return Given field of given delimiter line, null if not found.
   */
  protected static String getField(String _line, String _delim, int _i)
  {
    // The key is the index as a string; an out-of-range index gives null.
    return (String) getFields(_line,_delim).get(String.valueOf(_i));
  }

  /**
   * Return all fields of given delimiter line, keyed by their index as a string.
   * @param _line delimiter line
   * @param _delim delimiter
   * @return All fields of given delimiter line.
   */
  protected static HashMap getFields(String _line, String _delim)
  {
    HashMap hm = new HashMap();
    int begin = 0;
    int end = 0;
    int count = 0;
    String result = null;
    // A null or empty line gives an empty map.
    if ( _line != null && _line.length() > 0 )
    {
      while(true)
      {
        // indexOf matches the delimiter literally, not as a regex; an empty delimiter keeps
        // the rest of the line as one field.
        if ( _delim.length() == 0 || ( end = _line.indexOf(_delim, begin) ) < 0 )
        {
          result = _line.substring(begin);
          break;
        }
        result = _line.substring(begin, end);
        hm.put(String.valueOf(count++),result);
        // Field text is not trimmed; for example "a: b" with ":" gives 0=a and 1=" b".
        begin = end + _delim.length();
      }
      // The trailing segment after the last delimiter is always added, possibly empty.
      hm.put(String.valueOf(count),result);
    }
    return hm;
  }

  public static void main(String[] _args)
  {
    HashMap commandlineOptions = TestUtils.parseInputParameters(_args);
    if (_args.length > 0 && "--help".equals(_args[0]))
      printUsage(0);

    String line = StringUtils.checkString((String)commandlineOptions.get("string"),"@refdir: 1112: 4567 : 9876");
    String delim = StringUtils.checkString((String)commandlineOptions.get("delimiter"),":");
    int field = StringUtils.checkInt((String)commandlineOptions.get("field"),4);
    System.out.println("\nINPUT");
    System.out.println("{" + line + "}");
    System.out.println("{" + delim + "}");
    System.out.println("{" + field + "}");
    System.out.println("\nOUTPUT");
    System.out.println("{" + getField(line, delim, field) + "}");
    System.out.println("{" + getFields(line, delim) + "}");
    System.exit(0);
  }

  public static void printUsage(int _i)
  {
    System.out.println("Usage:\n\t" + "-string=aaa -delimiter=bbb -field=ccc\n\t--help");
    System.exit(_i);
  }

  private final void this_()
  {
    this.m_iopField = null;
  }

  public ParseDelimOperation()
  {
    this_();
  }

}
