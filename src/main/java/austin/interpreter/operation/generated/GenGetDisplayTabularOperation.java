/*
 * Returns the display-tabular setting of a CtgTabRow produced by the single operand, as a Boolean
 * object. The constructor clears the operand field, _init sets it from the first entry of the
 * operand list, and _invoke evaluates it and reads getDisplayTabular.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgTabRow;

public class GenGetDisplayTabularOperation extends COperation {

    protected IOperation m_iopTabRow;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopTabRow    = (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    // The script context is read from the variable map under CTX_ENUM, as in the other operations.
    AustinContext ctx = (AustinContext)getVariable(vm, ScriptContextEnum.CTX_ENUM.db);    
    CtgTabRow tabRow  = (m_iopTabRow!=null) ? (CtgTabRow)m_iopTabRow.invoke(vm) : (CtgTabRow)null;
    
    // The primitive boolean is boxed because _invoke must return an Object to the interpreter.
    return new Boolean(tabRow.getDisplayTabular());
}

  /**
   * GenGetDisplayTabularOperation constructor.
   */
  public GenGetDisplayTabularOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopTabRow  = null;
  }
}
