/*
 * Finds catalogs whose attribute at a given node path has a given value. Both operands are turned
 * into strings and passed to the catalog manager. The resulting list is converted with
 * ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogsByAttributeValueOperation extends COperation {

  protected IOperation m_iopONodePath;
  protected IOperation m_iopOValue;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopONodePath = (IOperation)p_al.get(0);
    m_iopOValue = (IOperation)p_al.get(1);
  }

  protected Object _invoke(HashMap p_h) throws AustinException {
    AustinContext l_aCtx = (AustinContext) getVariable(p_h, ScriptContextEnum.CTX_ENUM.db);
    Object l_oNodePath = (m_iopONodePath != null) ? m_iopONodePath.invoke(p_h): null;
    Object l_oValue = (m_iopOValue != null) ? m_iopOValue.invoke(p_h): null;
    ArrayList l_idList = new ArrayList();
    // Appending to a StringBuffer turns an operand of any type into text, and a null operand
    // becomes "null" rather than an exception; for example, an Integer 7 becomes "7".
    String l_stNodePath = (new StringBuffer()).append(l_oNodePath).toString();
    String l_stValue = (new StringBuffer()).append(l_oValue).toString();
    try {
      // If the lookup throws AustinException, l_idList keeps the empty list created above, so the
      // script receives the conversion of an empty list.
      l_idList = l_aCtx.getCatalogMgr().getCatalogsByAttributeValue(l_stNodePath, l_stValue, 999999999);
    } catch(AustinException e) {
    }

    return (Object)ScriptUtils.buildHashMapFromArray(l_idList);
  }

  private final void this_() {
    m_iopONodePath = null;
    m_iopOValue = null;
  }


  public GenGetCatalogsByAttributeValueOperation() {
    this_();
  }
}
