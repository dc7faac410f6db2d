/*
 * Reports a document's content size as an Integer, in bytes or in whole kilobytes. The constructor
 * clears both operand fields, and _init sets the document operand and, when present, the flag
 * operand; _invoke evaluates both and picks the unit from the flag.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class GenGetDocLengthOperation extends COperation {

    protected IOperation m_iopDoc, m_iopBBytes ;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopDoc    = (IOperation)cl.get(0);
    // The bytes flag is optional; with one operand m_iopBBytes stays null and the size is reported
    // in kilobytes.
    if(cl.size()>1)
      m_iopBBytes = (IOperation)cl.get(1);
}

/**
 * Returns the content size in bytes if the optional flag is true, otherwise in kilobytes.
 */
@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    IDoc aDoc   =  (m_iopDoc!=null) ? (IDoc)m_iopDoc.invoke(vm) : null;
    // Only a Boolean true selects bytes; a missing flag, a null result or false all select
    // kilobytes.
    Boolean bParam = (m_iopBBytes!=null) ? (Boolean)m_iopBBytes.invoke(vm) : null; 

    // Integer division rounds down: a 5000-byte document yields 5000 with the flag and 5000/1024 =
    // 4 without it, and anything under 1024 bytes reports 0.
    if(bParam != null && bParam.booleanValue()) 
        return new Integer((int)aDoc.getContentSize());
    else
        return new Integer((int)(aDoc.getContentSize()/1024));
}

  /**
   * GenGetDocLengthOperation constructor.
   */
  public GenGetDocLengthOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopDoc   = null;
    m_iopBBytes = null;
  }
}
