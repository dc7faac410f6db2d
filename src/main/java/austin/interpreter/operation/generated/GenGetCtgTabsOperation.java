/*
 * Script operation that builds a map from the tabs of the catalog view its single argument
 * evaluates to.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICtgView;

public class GenGetCtgTabsOperation extends COperation { 
 
	protected IOperation m_iopCtgView;
  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopCtgView = (IOperation) large_ArrayList_Args.get(0);

  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    ICtgView m_ctgView = (m_iopCtgView != null) ? (ICtgView)m_iopCtgView.invoke(large_HashMap_VarMap) : null;
    // Declared outside the try so the catch can return it. A null view gives this empty map. It is
    // replaced only after buildHashMapFromArray returns, so a failure in getTabs or in building
    // the map also returns the empty map.
    HashMap tabMap = new HashMap();
    try{
	    if(m_ctgView != null) {	
				tabMap = ScriptUtils.buildHashMapFromArray(m_ctgView.getTabs());
			}
			return tabMap;

	}catch(Exception e){
		System.out.println("getctgtabs Exception thrown->" + e);
		Logger.getLogger("GenGetCtgTabs").error("Exception caught", e);
		return tabMap;
	}
  }
  private final void initFields() {
        m_iopCtgView = null;
  }
  public GenGetCtgTabsOperation () { super(); initFields(); }
}
