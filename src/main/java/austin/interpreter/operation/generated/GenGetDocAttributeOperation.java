/*
 * Reads one named attribute from a document, where the document and the attribute name both come
 * from operands evaluated against the variable map. The constructor clears both operand fields,
 * and _init fills them from the first two entries of the operand list.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class GenGetDocAttributeOperation extends COperation {

    protected IOperation m_iopDoc, m_iopSAttributeName;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopDoc    = (IOperation)cl.get(0);
    // The attribute name is the second operand, and it is required: a one-entry list fails on
    // get(1).
    m_iopSAttributeName   = (IOperation)cl.get(1);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    IDoc aDoc   =  (m_iopDoc!=null) ? (IDoc)m_iopDoc.invoke(vm) : null;
    String sAttributeName = (m_iopSAttributeName!=null) ? (String)m_iopSAttributeName.invoke(vm) : null; 

    // The value is returned exactly as IDoc.getAttribute gives it, without conversion.
    return aDoc.getAttribute(sAttributeName);
}

  /**
   * GenGetDocAttributeOperation constructor.
   */
  public GenGetDocAttributeOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopDoc = null;
    m_iopSAttributeName = null;
  }
}
