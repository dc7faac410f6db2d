/*
 * Looks up a value under the XML root node stored in the script variables. The child operation
 * gives a sub-path, which is passed to the AustinNode's getValue, and the result goes through
 * StringUtils.checkString before it is returned.
 */
package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.AustinNode;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseXMLNodeOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/ParseXMLNodeOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  protected IOperation m_iopXMLSubPath;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    // The sub-path is evaluated on each invoke, so it can depend on script variables.
    m_iopXMLSubPath = (IOperation) _alArgs.get(0);
  }

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    String xmlSubPath = (String) m_iopXMLSubPath.invoke(_hm);
    // The root variable must hold an AustinNode; otherwise the cast below fails.
    Object xmlNode = getVariable(_hm, ScriptContextEnum.XML_ROOT_ENUM.db);
    String result = null;
    result = ( (AustinNode) xmlNode).getValue(xmlSubPath, false);
    result = StringUtils.checkString(result, "");
    return result;
  }

  /**
   * private instance initializer
   */
  private final void this_()
  {
    this.m_iopXMLSubPath = null;
  }

  public ParseXMLNodeOperation()
  {
    this_();
  }

}
