/*
 * Script operation that returns the name of the stored default view for a category tree. The tree
 * comes from the single argument, and its id and type enum key the lookup in the view manager of
 * the context. When no stored default exists, the literal "[System Default]" is returned instead
 * of null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCviCtgView;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

public class GenGetDefaultCtrViewNameOperation extends COperation { 
  protected IOperation m_iopCtr;

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopCtr = (IOperation) large_ArrayList_Args.get(0);

  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
		ICategoryTree m_ctr = (m_iopCtr != null) ? (ICategoryTree)m_iopCtr.invoke(large_HashMap_VarMap) : null;
		int companyId = ctx.getCompanyId();
		int userId = ctx.getSecurityContext().getUserId();
		int contextId = m_ctr.getId();
		SessionBeanEnum contextType = m_ctr.getTypeEnum();
		// The tree's type enum and id are the only inputs given to getDefaultDbView.
		GenSecCviCtgView defaultView = ctx.getCtgViewMgr().getDefaultDbView(contextType, contextId);
		// The caller always gets text from this line, either the stored view name or the fixed
		// "[System Default]" label.
		return ((defaultView == null)?"[System Default]":defaultView.getViewName());
	}
  private final void initFields() {
        m_iopCtr = null;
  }
  public GenGetDefaultCtrViewNameOperation () { super(); initFields(); }
}
