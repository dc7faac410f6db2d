/*
 * Lists the children of a category as a script value. Operand 0 is the category, and up to three
 * optional operands set recursion, the catalog and a further flag. Missing or null options default
 * to false, and a missing catalog falls back to the one stored in the variable map under
 * CTG_ENUM.db. The list from getChildren is converted with ScriptUtils.buildHashMapFromCollection.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;

public class GenGetCategoryChildrenOperation extends COperation {
  protected IOperation m_iopCategory;
  protected IOperation m_iopRecursive;
  protected IOperation m_iopCatalog;
  protected IOperation m_iopFlag;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopCategory = (IOperation)p_al.get(0);
    // Optional operands are only read when the list is long enough; a list of size 2, for example,
    // sets the recursion expression and leaves the catalog and flag expressions null from the
    // constructor.
    if(p_al.size() > 1) {
      m_iopRecursive = (IOperation)p_al.get(1);
    }
    if(p_al.size() > 2) {
      m_iopCatalog = (IOperation)p_al.get(2);
    }
    if(p_al.size() > 3) {
      m_iopFlag = (IOperation)p_al.get(3);
    }

  }


  protected Object _invoke(HashMap p_h) throws AustinException {
    ICatalog l_defaultCatalog = (ICatalog)getVariable(p_h, ScriptContextEnum.CTG_ENUM.db);
    ICategory l_category = (ICategory)((m_iopCategory != null) ? m_iopCategory.invoke(p_h): null) ;
    Boolean l_reicursive = (Boolean)((m_iopRecursive != null) ? m_iopRecursive.invoke(p_h): null) ;
    ICatalog l_catalog = (ICatalog)((m_iopCatalog != null) ? m_iopCatalog.invoke(p_h): null) ;
    Boolean l_flag = (Boolean)((m_iopFlag != null) ? m_iopFlag.invoke(p_h): null) ;

    // A null catalog result, whether from a missing operand or from an expression that yields
    // null, selects the default catalog.
    ICatalog l_aCatalog = (l_catalog == null) ? l_defaultCatalog : l_catalog;
    boolean l_bRecursive = false;
    if(l_reicursive != null) {
      l_bRecursive = l_reicursive.booleanValue();
    }
    l_catalog = l_aCatalog;
    boolean l_bFlag = false;
    if(l_flag != null) {
      l_bFlag = l_flag.booleanValue();
    }

    ArrayList l_children = l_category.getChildren(l_bRecursive, l_catalog, l_bFlag);
    // A null children list is passed through as null, so the script can tell it apart from the
    // conversion of an empty list.
    return (l_children == null) ? (Object)null : (Object)ScriptUtils.buildHashMapFromCollection(l_children);
  }

  private final void this_() {
    m_iopCategory = null;
    m_iopRecursive = null;
    m_iopCatalog = null;
    m_iopFlag = null;
  }


  public GenGetCategoryChildrenOperation() {
    this_();
  }
}
