/*
 * Returns the catalog an item belongs to: the single operand is evaluated to an IItem, and its
 * getCatalog result is returned as is.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

public class GenGetCatalogOperation extends COperation {
  protected IOperation m_iopItem;

  /**
   * Only operand 0 is read, and any extra operands in the list are ignored.
   */
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopItem = (IOperation)p_al.get(0);
  }

  protected Object _invoke(HashMap p_h) throws AustinException {
    IItem l_item = (IItem)((m_iopItem != null) ? m_iopItem.invoke(p_h): null) ;
    return (Object)(l_item.getCatalog());
  }

  private final void this_() {
    m_iopItem = null;
  }


  public GenGetCatalogOperation() {
    this_();
  }
}
