/*
 * Script operation with no arguments that returns the name of the catalog stored in the variable
 * map under CTG_ENUM.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

/** 
 * Provides Code for the default catalog
 *
 */
public class GenGetDefaultCatalogNameOperation extends COperation {

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    // The cast assumes that key holds an ICatalog; a value of another type fails with
    // ClassCastException.
    return ((ICatalog) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTG_ENUM.db)).getName();
  }
  

  public GenGetDefaultCatalogNameOperation () { super();}
}
