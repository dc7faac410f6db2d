/*
 * Returns the last-modified time stamp of a document produced by the single operand, as given by
 * IDoc.getLastModifiedTimeStamp.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class GenGetDocLastModifiedTimeStampOperation extends COperation {

    protected IOperation m_iopDoc;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopDoc    = (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    IDoc aDoc   =  (m_iopDoc!=null) ? (IDoc)m_iopDoc.invoke(vm) : null;

    // The time stamp is returned in whatever type IDoc provides, without conversion.
    return  aDoc.getLastModifiedTimeStamp();
}

  /**
   * GenGetDocLastModifiedTimeStampOperation constructor.
   */
  public GenGetDocLastModifiedTimeStampOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopDoc = null;
  }
}
