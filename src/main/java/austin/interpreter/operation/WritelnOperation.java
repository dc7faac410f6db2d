/*
 * Behaves like the write operation it extends, except that initialisation sets the inherited
 * append string to a newline.
 */
package austin.interpreter.operation;

import austin.error.AustinException;

import java.util.ArrayList;

public class WritelnOperation extends WriteOperation
{
  private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/WritelnOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  
  protected void _init(ArrayList args) throws AustinException
  {
    super._init(args);
    // Assigned after super._init so any value the parent set here is replaced.
    m_sAppend = "\n";
  }
}
