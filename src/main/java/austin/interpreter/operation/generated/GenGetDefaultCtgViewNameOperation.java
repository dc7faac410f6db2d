/*
 * Script operation that returns the name of the stored default view for a catalog. The catalog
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

import alsanor.interfaces.ICatalog;

public class GenGetDefaultCtgViewNameOperation extends COperation { 
  protected IOperation m_iopCtg;

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopCtg = (IOperation) large_ArrayList_Args.get(0);

  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
		ICatalog m_ctg = (m_iopCtg != null) ? (ICatalog)m_iopCtg.invoke(large_HashMap_VarMap) : null;
		int companyId = ctx.getCompanyId();
		int userId = ctx.getSecurityContext().getUserId();
		int contextId = m_ctg.getId();
		SessionBeanEnum contextType = m_ctg.getTypeEnum();
		// The catalog's type enum and id are the only inputs given to getDefaultDbView.
		GenSecCviCtgView defaultView = ctx.getCtgViewMgr().getDefaultDbView(contextType, contextId);
		// The caller always gets text from this line, either the stored view name or the fixed
		// "[System Default]" label.
		return ((defaultView == null)?"[System Default]":defaultView.getViewName());
	}
  private final void initFields() {
        m_iopCtg = null;
  }
  public GenGetDefaultCtgViewNameOperation () { super(); initFields(); }
}
