/*
 * Script operation that turns the ordered row of a catalog tab into a map with
 * ScriptUtils.buildHashMapFromArray. The tab comes from the single argument operation, which is
 * evaluated on each call against the variable map.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgTab;

public class GenGetCtgTabRowOperation extends COperation { 
  protected IOperation m_iopTab;
  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopTab = (IOperation) large_ArrayList_Args.get(0);
  }
  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
  	AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
  	
    CtgTab m_tab = (m_iopTab != null) ? (CtgTab)m_iopTab.invoke(large_HashMap_VarMap) : null;
    try{
	    // Starts as an empty map, so a null tab gives an empty map rather than null.
	    HashMap tabRowMap = new HashMap();
	    if(m_tab != null) {	
				tabRowMap = ScriptUtils.buildHashMapFromArray(m_tab.getOrderedTabRow());
			}
			return tabRowMap;

	}catch(Exception e){
		System.out.println("getctgtabrow Exception thrown->" + e);
		Logger.getLogger("GenGetCtgTabRow").error("Exception caught", e);
		// A failure returns null, while a null tab gives an empty map, so callers can see two
		// different empty outcomes.
		return null;
	}
  }
  private final void initFields() {
        m_iopTab = null;
  }
  public GenGetCtgTabRowOperation () { super(); initFields(); }
}
