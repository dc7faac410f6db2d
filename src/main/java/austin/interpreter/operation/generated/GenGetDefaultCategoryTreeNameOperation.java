/*
 * Script operation with no arguments that returns the name of the category tree stored in the
 * variable map under CTR_ENUM.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

/** 
 * Provides Code for the default category tree
 *
 */
public class GenGetDefaultCategoryTreeNameOperation extends COperation {

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    // The cast assumes that key holds an ICategoryTree; a value of another type fails with
    // ClassCastException.
    return ((ICategoryTree) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTR_ENUM.db)).getName();
  }
  

  public GenGetDefaultCategoryTreeNameOperation () { super();}
}
