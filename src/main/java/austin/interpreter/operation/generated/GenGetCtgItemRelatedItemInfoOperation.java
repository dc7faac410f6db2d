/*
 * Script operation that looks up, for an item id, the primary key and category name in the version
 * of the item's catalog. _init stores two argument operations, the item first and the item id
 * second. _invoke evaluates both against the variable map, takes the context from that map under
 * CTX_ENUM, runs one query and wraps the single resulting row in a map. A null result means the
 * ids failed validation or the query did not give exactly one row.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

/** 
 * Provides Code for the Categories Module, e.g. Get Category Name, Category Edit, etc.
 *
 */
public class GenGetCtgItemRelatedItemInfoOperation extends COperation {
  protected IOperation m_iopItem;
  protected IOperation m_iopOItemId;

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopItem = (IOperation) large_ArrayList_Args.get(0);
    m_iopOItemId = (IOperation) large_ArrayList_Args.get(1);

  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    HashMap result = null;
    AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
    
    IItem item = (m_iopItem != null) ? (IItem)m_iopItem.invoke(large_HashMap_VarMap) : null;
    Object oItemId = (m_iopOItemId != null) ? m_iopOItemId.invoke(large_HashMap_VarMap) : null;

    int itemId = Checks.ITEM_ID_DEFAULT_VALUE;
    // Only Integer or Long ids are read; null or any other type keeps ITEM_ID_DEFAULT_VALUE. A
    // Long is narrowed with intValue, so any bits above the low 32 are dropped.
    if(oItemId instanceof Integer) itemId = ((Integer)oItemId).intValue();
    if(oItemId instanceof Long) itemId = ((Long)oItemId).intValue();
    // The item is used here without a null check, so the item argument must evaluate to an item.
    int m_versionId = item.getCatalog().getVersionId();
    if(Checks.isItemIdValid(itemId) && Checks.isVersionIdValid(m_versionId)) {
      // The company id is passed twice and the catalog version id is passed twice.
      String[][] v_relatedItems = QueryExec.getItmPrimKeyAndCtgName(ctx,ctx.getCompanyId(),ctx.getCompanyId(),itemId,m_versionId,m_versionId);
      if((v_relatedItems != null) && (v_relatedItems.length == 1)) {
          //expecting a single value
          String primKey = v_relatedItems[0][0];
          // Column 1 of the row is not read; the map is built from the category name followed by
          // the primary key, in that order.
          String ctgName = v_relatedItems[0][2];
          result = ScriptUtils.buildHashMapFromArray(new String[] { ctgName, primKey });
      }
    }
    return result;
  }
  private final void initFields() {
        m_iopItem = null;
        m_iopOItemId = null;
  }
  /**
   * super() runs first, and then initFields sets both operands to null until _init assigns them.
   */
  public GenGetCtgItemRelatedItemInfoOperation () { super(); initFields(); }
}
