/*
 * Returns the container of an entry produced by the single operand, as given by
 * IEntry.getContainer.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

public class GenGetEntryContainerOperation extends COperation {

    protected IOperation m_iopEntry;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopEntry = (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    IEntry anEntry = (m_iopEntry!=null) ? (IEntry)m_iopEntry.invoke(vm) : null;    
    // The container object is returned as the entry reports it, without conversion.
    return anEntry.getContainer();
}

  /**
   * GenGetEntryContainerOperation constructor.
   */
  public GenGetEntryContainerOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopEntry = null;
  }
}
