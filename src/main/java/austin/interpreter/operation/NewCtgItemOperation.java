/*
 * Creates a new item in a catalog for a script. The catalog comes from one of two places: a name
 * computed by the optional child operation and resolved through the context's catalog manager, or,
 * when no child was given, the catalog already stored in the script variables. The new item has
 * all its attributes enabled before it is returned.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

public class NewCtgItemOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/NewCtgItemOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopCtgName;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    // The catalog-name argument is optional; leaving it out makes _invoke fall back to the context
    // catalog.
    if (_alArgs.size() > 0)
      this.m_iopCtgName = (IOperation) _alArgs.get(0);
  }

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    AustinContext ctx = (AustinContext) getVariable(_hm, ScriptContextEnum.CTX_ENUM.db);
    IItem item = null;
    ICatalog ctg = null;
    if(this.m_iopCtgName != null)
    {
      ctg = ctx.getCatalogMgr().getCatalogByName((String) this.m_iopCtgName.invoke(_hm));
    }
    else // use catalog in context
    {
      ctg = (ICatalog) getVariable(_hm, ScriptContextEnum.CTG_ENUM.db);
    }
    item = ctg.newItem();
    item.setEnabledForAllAttributes(true);
    return item;
  }

  /**
   * private instance initializer
   */
  private final void this_()
  {
    this.m_iopCtgName = null;
  }

  public NewCtgItemOperation()
  {
    this_();
  }
}
