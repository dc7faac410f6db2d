/*
 * Script operation that returns the name of a catalog tab given by its single argument, or null
 * when that argument evaluates to null. If reading the name throws, the error is printed to
 * standard output and logged with its stack trace, and the call returns null instead of passing
 * the error on.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgTab;

public class GenGetCtgTabNameOperation extends COperation { 
  protected IOperation m_iopTab;
  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopTab = (IOperation) large_ArrayList_Args.get(0);
  }
  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
  	AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
  	
    CtgTab m_tab = (m_iopTab != null) ? (CtgTab)m_iopTab.invoke(large_HashMap_VarMap) : null;
    try{
	    String name = null;
	    // A missing tab is an ordinary case: it yields null with nothing printed or logged.
	    if(m_tab == null) return null;
	    name = m_tab.getTabName();
	    return name;
	    	
	}catch(Exception e){
		System.out.println("getctgtabname Exception thrown->" + e);
		Logger.getLogger("GenGetCtgTabRow").error("Exception caught",e);
		return null;
	}
  }
  private final void initFields() {
        m_iopTab = null;
  }
  public GenGetCtgTabNameOperation () { super(); initFields(); }
}
