/*
 * Reads one attribute value from an entry through an attribute path, where the entry and the path
 * string both come from operands. The constructor clears both operand fields, and _init sets them
 * from the first two list entries.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.IEntry;

public class GenGetEntryAttribOperation extends COperation {

    protected IOperation m_iopEntry, m_iopSEntryAttribPath;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopEntry = (IOperation)cl.get(0);
    // The path is required; an operand list with a single entry fails on get(1).
    m_iopSEntryAttribPath = (IOperation)cl.get(1);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    IEntry anEntry   =  (m_iopEntry!=null) ? (IEntry)m_iopEntry.invoke(vm) : null;
    String stringHelp = (m_iopSEntryAttribPath!=null) ? (String)m_iopSEntryAttribPath.invoke(vm) : null; 

    // The AttrValue wrapper is unwrapped below so that the script receives the raw value.
    AttrValue attrVal = anEntry.getAttributeValueUsingPath(stringHelp);
    // A path with no value yields null instead of an AttrValue, so scripts can test the result
    // directly.
    return (attrVal == null)? null : attrVal.getValue();
}

  /**
   * GenGetEntryAttribOperation constructor.
   */
  public GenGetEntryAttribOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopEntry = null;
    m_iopSEntryAttribPath = null;
  }
}
