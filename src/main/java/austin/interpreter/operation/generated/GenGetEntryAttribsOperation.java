/*
 * Builds a HashMap from each attribute path of an entry to the raw value of that path's first
 * AttrValue. The entry comes from the single operand, and its ordered path list drives a loop that
 * reads the values path by path.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.IEntry;

public class GenGetEntryAttribsOperation extends COperation {

    protected IOperation m_iopEntry;

protected void _init (ArrayList cl) throws AustinException{        
    m_iopEntry = (IOperation)cl.get(0);
}

/**
 * Maps each attribute path of the entry to its first value.
 */
@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    IEntry anEntry = (m_iopEntry!=null) ? (IEntry)m_iopEntry.invoke(vm) : null;
    HashMap attribsList = new HashMap();
    
    // The ordered path list fixes which paths are visited and in what order.
    ArrayList attrPathsList = anEntry.getOrderedAttributePathList();
    for(int i=0; i<attrPathsList.size();i++){
      String attrPath = (String)attrPathsList.get(i);
      // Each path is resolved separately, so a multi-valued path returns several AttrValues here.
      ArrayList attrVals = anEntry.getAttributeValuesUsingPath(attrPath);
      // Paths with a null or empty value list are left out of the map, and only the first value of
      // a multi-valued path is kept; values [a, b] map to a's raw value.
      if(attrVals != null && attrVals.size()>0)
        attribsList.put(attrPath, ((AttrValue)attrVals.get(0)).getValue());
    }
    
    return attribsList;
}


  /**
   * GenGetEntryAttribsOperation constructor.
   */
  public GenGetEntryAttribsOperation() {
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
