/*
 * Unwraps a work entry produced by the single operand and returns the IEntry it holds, as given by
 * IWorkEntry.getEntry.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IWorkEntry;

public class GenGetEntryFromWorkEntryOperation extends COperation {

    protected IOperation m_iopWorkEntry;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopWorkEntry = (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    IWorkEntry anEntry = (m_iopWorkEntry!=null) ? (IWorkEntry)m_iopWorkEntry.invoke(vm) : null;    
    // The returned entry can be passed on to the entry operations that take an IEntry operand.
    return anEntry.getEntry();
}

  /**
   * GenGetEntryFromWorkEntryOperation constructor.
   */
  public GenGetEntryFromWorkEntryOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopWorkEntry = null;
  }
}
