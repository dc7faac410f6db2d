/*
 * Script operation with no arguments that reads the current catalog view name from the variable
 * map under CTG_VIEW_NAME_ENUM and passes it through StringUtils.checkString before returning it.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * Provides Code for the Categories Module, e.g. Get Category Name, Category Edit, etc.
 *
 */
public class GenGetCurrentCtgViewNameOperation extends COperation {

  /**
   * There is nothing to set up, because the result depends only on the variable map passed to each
   * call.
   */
  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
    String viewName = (String)getVariable(large_HashMap_VarMap, ScriptContextEnum.CTG_VIEW_NAME_ENUM.db);
		return StringUtils.checkString(viewName);
  }
  public GenGetCurrentCtgViewNameOperation () { super(); }
}
