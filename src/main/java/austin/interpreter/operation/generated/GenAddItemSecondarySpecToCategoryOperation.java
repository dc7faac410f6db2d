/*
 * Script operation that attaches an item spec, looked up by name, to a category, optionally
 * limited to a set of catalogs. Its arguments are the category, the spec name, and an optional
 * catalog or map of catalogs. The catalog ids are collected as strings and passed to the category
 * together with the spec id.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;

public class GenAddItemSecondarySpecToCategoryOperation extends COperation {
  protected IOperation m_iopCategory;
  protected IOperation m_iopSSpecName;
  protected IOperation m_iopCtgs;

  protected void _init(ArrayList args) throws AustinException {
    m_iopCategory = (IOperation) args.get(0);
    m_iopSSpecName = (IOperation) args.get(1);
    // The third argument is optional; without it, ctgs stays null and an empty id list is passed.
    if (args.size() > 2)
      m_iopCtgs = (IOperation) args.get(2);
  }

  protected Object _invoke(HashMap delta) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(delta,
            ScriptContextEnum.CTX_ENUM.db);
    ICategory cat = null;
    String sSpecName = null;
    Object ctgs = null;

    if (m_iopCategory != null) {
      Object o = m_iopCategory.invoke(delta);
      cat = (ICategory) o;
    }

    if (m_iopSSpecName != null) {
      Object o = m_iopSSpecName.invoke(delta);
      sSpecName = (String) o;
    }

    if (m_iopCtgs != null)
      ctgs = m_iopCtgs.invoke(delta);

    ArrayList objIds = new ArrayList();
    // The spec id comes from the catalog manager in the script context, looked up by name.
    int specId = ctx.getCatalogMgr().getSpecIdByName(sSpecName);

    // A single catalog gives a one-id list. A HashMap adds one id per value; for example, catalogs
    // with ids 5 and 9 give the strings "5" and "9". Any other type adds nothing.
    if (ctgs != null)
      if (ctgs instanceof ICatalog)
        objIds.add(((ICatalog) ctgs).getId()+"");
      else {
        if (ctgs instanceof HashMap) {
          for (Iterator it = ((HashMap) ctgs).values().iterator();
              it.hasNext();)
            try {
              // A map value that is not a catalog, or is null, fails here and is skipped silently.
              ICatalog ctg = (ICatalog) it.next();
              objIds.add(ctg.getId()+"");
            } catch (Exception e) {
            }
        }
      }

    cat.addItemSpecById(specId, objIds);
    return null;
  }

  private final void this_() {
    m_iopCategory = null;
    m_iopSSpecName = null;
    m_iopCtgs = null;
  }

  public GenAddItemSecondarySpecToCategoryOperation() {
    super();
    this_();
  }

}
