/*
 * Turns a catalog's user-visible attributes into a script value. The single operand is evaluated
 * to an ICatalog and its attribute map is fetched. Each list value is replaced in place by the
 * result of ScriptUtils.buildHashMapFromArray, and that same map is returned.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

public class GenGetCatalogAttributesOperation extends COperation {
  protected IOperation m_iopCatalog;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCatalog = (IOperation)p_al.get(0);
  }


  protected Object _invoke(HashMap p_h) throws AustinException {
    ICatalog l_catalog = (ICatalog)((m_iopCatalog != null) ? m_iopCatalog.invoke(p_h): null) ;
    HashMap l_attributes = l_catalog.getUserVisibleAttributes();
    // The loop only overwrites keys that already exist, so the HashMap is not structurally changed
    // and iterating over keySet stays valid while put runs.
    for(Object key : l_attributes.keySet()) {
      ArrayList l_values = (ArrayList) l_attributes.get(key);
      l_attributes.put(key, ScriptUtils.buildHashMapFromArray(l_values));
    }
    return (Object)l_attributes;
  }

  private final void this_() {
    m_iopCatalog = null;
  }


  public GenGetCatalogAttributesOperation() {
    this_();
  }
}
