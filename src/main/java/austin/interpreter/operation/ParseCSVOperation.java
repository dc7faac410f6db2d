package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that splits a CSV line into a map of fields or returns a single field.
 */
public class ParseCSVOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/ParseCSVOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopLine;
  IOperation m_iopField;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    this.m_iopLine = (IOperation) _alArgs.get(0);
    // The field index is optional; with exactly two arguments one field is returned, otherwise the
    // whole map.
    if(2 == _alArgs.size())
      this.m_iopField = (IOperation) _alArgs.get(1);
  }

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    String line = (String) this.m_iopLine.invoke(_hm);
    if(this.m_iopField != null)
      return getCSV(line, ( (Integer) this.m_iopField.invoke(_hm)).intValue());
    else
      return getCSVs(line);
  }

  /**
   * Return given field of given CSV line, return null if not found.
   * Fields are separated by commas; commas inside double quotes do not split.
   * @param _line CSV line
   * @param _i field
   * @return Given field of given CSV line, null if not found.
   */
  protected static String getCSV(String _line, int _i)
  {
    // A missing index gives null, because keys are string indices.
    return (String) getCSVs(_line).get(String.valueOf(_i));
  }

  /**
   * Return all fields of given CSV line, keyed by their index as a string.
   * Fields are separated by commas; commas inside double quotes do not split,
   * and surrounding double quotes are removed.
   * @param _line CSV line
   * @return All fields of given CSV line.
   */
  protected static HashMap getCSVs(String _line)
  {
    HashMap hm = new HashMap();
    int cur = 0;
    int last = 0;
    int count = 0;
    boolean in_quote = false;
    String str = null;
    // A null or empty line yields an empty map, not a single empty field.
    if ( _line != null && _line.length() > 0 )
    {
      char [] c = _line.toCharArray();
      while(cur != c.length)
      {
        // Every double quote toggles the quoted state, so a doubled quote inside a field toggles
        // twice and leaves the state unchanged.
        if ( c[cur] == '\"' )
          in_quote = !in_quote;
        if ( !in_quote && c[cur] == ',' )
        {
          str = _line.substring(last,cur);
          // Only one outer pair of quotes is removed, and inner quotes are kept; for example
          // "a,"b,c",d" gives 0=a, 1=b,c, 2=d.
          if (str.startsWith("\"") && str.endsWith("\"") )
          {
            str = str.substring(1,str.length()-1);
          }
          hm.put(String.valueOf(count++),str);
          last = cur + 1;
        }
        cur++;
      }
      // The text after the last unquoted comma is always stored, so "a," gives 0=a and 1 as an
      // empty string.
      str = _line.substring(last);
      if (str.startsWith("\"") && str.endsWith("\"") )
      {
        str = str.substring(1,str.length()-1);
      }
      hm.put(String.valueOf(count),str);
    }
    return hm;
  }

  /**
   * Command line harness that prints both results for a sample line; it exits the JVM.
   */
  public static void main(String[] _args)
  {
    HashMap commandlineOptions = TestUtils.parseInputParameters(_args);
    if (_args.length > 0 && "--help".equals(_args[0]))
      printUsage(0);
    String line = StringUtils.checkString((String)commandlineOptions.get("string"),"a,\"b,c\",d");
    int field = StringUtils.checkInt((String)commandlineOptions.get("field"),2);
    System.out.println("\nINPUT");
    System.out.println("{" + line + "}");
    System.out.println("{" + field + "}");
    System.out.println("\nOUTPUT");
    System.out.println("{" + getCSV(line, field) + "}");
    System.out.println("{" + getCSVs(line) + "}");
    System.exit(0);
  }

  public static void printUsage(int _i)
  {
    System.out.println("Usage:\n\t" + "-string=aaa -field=ccc\n\t--help");
    System.exit(_i);
  }

  private final void this_()
  {
    m_iopField = null;
  }

  public ParseCSVOperation()
  {
    this_();
  }

}
