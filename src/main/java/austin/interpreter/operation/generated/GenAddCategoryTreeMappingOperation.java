/*
 * Script operation that adds one destination category to the mapping of a source category in a
 * category tree map, keeping the destinations already mapped. Its arguments are the map, the
 * source category and the new destination category.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTreeMap;

public class GenAddCategoryTreeMappingOperation extends COperation {
  protected IOperation m_iopCm;
  protected IOperation m_iopCateg1;
  protected IOperation m_iopCateg2;

  protected void _init(ArrayList args) throws AustinException {
    m_iopCm = (IOperation) args.get(0);
    m_iopCateg1 = (IOperation) args.get(1);
    m_iopCateg2 = (IOperation) args.get(2);
  }

  protected Object _invoke(HashMap delta) throws AustinException {
    ICategoryTreeMap cm = null;
    ICategory categ1 = null;
    ICategory categ2 = null;

    if (m_iopCm != null) {
      Object o = m_iopCm.invoke(delta);
      cm = (ICategoryTreeMap) o;
    }

    if (m_iopCateg1 != null) {
      Object o = m_iopCateg1.invoke(delta);
      categ1 = (ICategory) o;
    }

    if (m_iopCateg2 != null) {
      Object o = m_iopCateg2.invoke(delta);
      categ2 = (ICategory) o;
    }

    // Existing destinations come back as ids, so each one is resolved to a category object through
    // the destination side of the map.
    MultiTypeList MTL = cm.getDstCategoryIdList(categ1.getId());
    ArrayList cats1 = new ArrayList();
    for (int i = 0; i < MTL.size(); i++)
      cats1.add(cm.getDst().getCategory(MTL.getInt(i)));

    // The new category is appended last, and no check is made for one already present, so it can
    // appear twice in the list.
    cats1.add(categ2);

    // The list passed holds the old destinations followed by the new one; for example, two mapped
    // ids plus categ2 give a three-element list.
    cm.setMappings(categ1, cats1);

    return null;
  }

  private final void this_() {
    m_iopCm = null;
    m_iopCateg1 = null;
    m_iopCateg2 = null;
  }

  public GenAddCategoryTreeMappingOperation() {
    super();
    this_();
  }

}
