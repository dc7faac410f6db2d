/*
 * Script operation that adds a catalog item to a selection by item id. The arguments yield the
 * selection and then the item.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.IStaticSelection;

public class GenAddCtgItemToSelectionOperation extends COperation {
  protected IOperation m_iopSelection;
  protected IOperation m_iopItem;

  protected void _init(ArrayList args) throws AustinException {
    m_iopSelection = (IOperation) args.get(0);
    m_iopItem = (IOperation) args.get(1);
  }

  protected Object _invoke(HashMap delta) throws AustinException {
    ISelection selection = null;
    IItem item = null;

    if (m_iopSelection != null) {
      Object o = m_iopSelection.invoke(delta);
      selection = (ISelection) o;
    }

    if (m_iopItem != null) {
      Object o = m_iopItem.invoke(delta);
      item = (IItem) o;
    }

    // Only a selection whose type equals the static-selection code is changed; for any other type
    // the call does nothing and still returns null. For a matching selection, the inner selection
    // object is cast to the static kind and given the item's id.
    if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType()))
      ((IStaticSelection) selection.getSelection()).addItemId(item.getId());

    return null;
  }

  private final void this_() {
    m_iopSelection = null;
    m_iopItem = null;
  }

  public GenAddCtgItemToSelectionOperation() {
    super();
    this_();
  }

}
