/*
 * Runs a script body once for each XML node that matches a path. The first child yields the path
 * string, which is resolved with getNodes against the node currently held in the XML root
 * variable. Each match is then bound to that same variable in turn, so code in the body that reads
 * the XML root sees the matched node. A null result from getNodes runs the body zero times.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;
import austin.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;

public class ForEachXMLNodeOperation extends COperation {
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/ForEachXMLNodeOperation.java#9 $";
    private static final String cvsTagName =
            "$Name:  $";

  IOperation  m_iopPath;
  IOperation  m_iop;

  protected void
  _init(ArrayList al) throws AustinException {
    m_iopPath = (IOperation) al.get(0);
    m_iop = (IOperation) al.get(1);
  }

  protected Object
  _invoke(HashMap hmVars) throws AustinException {
    String sPath= (String) m_iopPath.invoke(hmVars);
    AustinNode aNode = (AustinNode) getVariable(hmVars, ScriptContextEnum.XML_ROOT_ENUM.db);
    AustinContext ctx = (AustinContext)getVariable(hmVars, ScriptContextEnum.CTX_ENUM.db);

    try {
      AustinNode[] nodes = aNode.getNodes(sPath, false);
      if(nodes != null) {
        pushStackFrame(hmVars);
        for( int i=0; i<nodes.length; i++) {
          try {
            // The XML root variable is rebound in the loop's frame, so later iterations and the
            // body see the current match rather than the node the path was resolved against.
            createVariable(hmVars, ScriptContextEnum.XML_ROOT_ENUM.db, nodes[i]);

            m_iop.invoke(hmVars);
          }
          catch(ReturnBreakContinueException e) {
            if(e.isReturn()) {
              throw e;
            }
            if(e.isBreak()) {
              break;
            }
            if(e.isContinue()) {
              ;
            }
          }
        }
      }
    }
    catch(ReturnBreakContinueException e) {
      throw e;
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new AustinException(e);
    }
    return null;
  }
}
