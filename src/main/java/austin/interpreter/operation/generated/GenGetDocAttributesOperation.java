/*
 * Returns the whole attribute collection of a document produced by the single operand;
 * GenGetDocAttributeOperation reads one named attribute from the same kind of document instead.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class GenGetDocAttributesOperation extends COperation {

    protected IOperation m_iopDoc;

protected void _init (ArrayList cl) throws AustinException{        
    // Only index 0 is read; any further operands in the list are ignored.
    m_iopDoc    = (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    IDoc aDoc   =  (m_iopDoc!=null) ? (IDoc)m_iopDoc.invoke(vm) : null;

    // The collection is returned as IDoc.getAttributes gives it.
    return aDoc.getAttributes(); 
}

  /**
   * GenGetDocAttributesOperation constructor.
   */
  public GenGetDocAttributesOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopDoc    = null;
  }
}
