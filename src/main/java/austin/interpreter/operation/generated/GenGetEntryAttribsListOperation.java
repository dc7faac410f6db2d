/*
 * Returns the ordered attribute paths of an entry as a HashMap built by
 * ScriptUtils.buildHashMapFromArray. The entry comes from the single operand; unlike the sibling
 * entry operations, _invoke checks it for null and returns an empty map in that case.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

public class GenGetEntryAttribsListOperation extends COperation {

    protected IOperation m_iopEntry;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopEntry = (IOperation)cl.get(0);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    IEntry anEntry = (m_iopEntry!=null) ? (IEntry)m_iopEntry.invoke(vm) : null;
    // The map starts empty, so a missing entry or a null path list produces an empty map instead
    // of null.
    HashMap attribsList = new HashMap();
    
    if(anEntry != null){
        ArrayList attrPathsList = anEntry.getOrderedAttributePathList();
        if(attrPathsList != null){
          // The helper replaces the empty map only when the entry gives a non-null path list.
          attribsList = ScriptUtils.buildHashMapFromArray(attrPathsList);
        }
    }
    
    return attribsList;
}


  /**
   * GenGetEntryAttribsListOperation constructor.
   */
  public GenGetEntryAttribsListOperation() {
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
