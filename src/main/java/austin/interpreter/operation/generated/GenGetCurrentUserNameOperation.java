/*
 * Script operation with no arguments that returns the user name from the security context of the
 * AustinContext stored in the variable map under CTX_ENUM.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * Returns the user name of the current security context.
 *
 */
public class GenGetCurrentUserNameOperation extends COperation {

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
		// The value is read fresh on every call, so it follows whichever context the caller's
		// variable map holds.
		return ctx.getSecurityContext().getUsername();
  }
  public GenGetCurrentUserNameOperation () { super(); }
}
