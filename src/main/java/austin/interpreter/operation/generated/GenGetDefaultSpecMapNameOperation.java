/*
 * Script operation with no arguments that returns the name of the spec map stored in the variable
 * map under SPECMAP_ENUM.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISpecMap;

/** 
 * Provides Code for the default spec map
 *
 */
public class GenGetDefaultSpecMapNameOperation extends COperation {

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    // The cast assumes that key holds an ISpecMap; a value of another type fails with
    // ClassCastException.
    return ((ISpecMap) getVariable(large_HashMap_VarMap, ScriptContextEnum.SPECMAP_ENUM.db)).getName();
  }
  

  public GenGetDefaultSpecMapNameOperation () { super();}
}
