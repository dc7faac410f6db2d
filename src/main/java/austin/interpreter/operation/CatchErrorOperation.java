/*
 * Runs a block of statements and stores the resulting error message, or null when none occurs, in
 * a script variable named by the first operand. Return, break and continue signals are rethrown so
 * they still leave the enclosing construct.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class CatchErrorOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/CatchErrorOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

  IOperation m_iopErrMsgObj;
  IOperation m_iopStmts;

  protected void _init(ArrayList alArguments) throws AustinException
  {
    m_iopErrMsgObj = (IOperation) alArguments.get(0);
    m_iopStmts = (IOperation) alArguments.get(1);
  }

  protected Object _invoke(HashMap hmStackFrameMap) throws AustinException
  {
    String sErrMsg;
    String sObjName;

    // The first operand must be a GetOperation; only its variable name is used, not its value.
    sObjName = ((GetOperation) m_iopErrMsgObj).getObjName();
    sErrMsg = null;

    try
    {
      m_iopStmts.invoke(hmStackFrameMap);
    }
		catch(ReturnBreakContinueException e)
		{
    	throw e;
		}
    catch(AustinException e)
    {
      e.printStackTrace();
      sErrMsg = e.getMessage();
      // The message falls back to the exception's class name when it is null.
      if (sErrMsg == null) sErrMsg = e.getClass().getName();
    }
    catch(Throwable e)
    {
      sErrMsg = e.getMessage();
      if(sErrMsg == null) sErrMsg = e.getClass().getName();
    }

    // Storing null on success clears any message left by an earlier run. The variable is updated
    // where it already exists, or else stored in the shared map.
    setVariable(hmStackFrameMap, sObjName, sErrMsg);
    return null;
  }
}
