/*
 * Finds the catalog access privilege for a container and a named role. Child 0 gives the container
 * and optional child 1 the role name. Admin users search every company role, others only their own
 * roles in the company; the matched role id and the container go to CtgAccessPrv.getByCtgRole, and
 * null is returned when no role list exists.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgAccessPrv;

import cyvalor.interfaces.IContainer;

public class GenGetCtgAccessPrvByRoleOperation extends COperation {
    protected IOperation m_iopContainer;
    protected IOperation m_iopSRoleName;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopContainer = (IOperation) _operations.get(0);
if (_operations.size() > 1){
m_iopSRoleName = (IOperation) _operations.get(1);
}
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
AustinContext ctx = (AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db);
IContainer c = (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(_mRunMap)
 : null;
String roleName = (m_iopSRoleName != null) ? (String) m_iopSRoleName.invoke(_mRunMap)
 : null;
CtgAccessPrv cap = null;
GenSecRolRole[] roles = null;
if (ctx.getSecurityContext().isAdmin())
  roles = GenSecRolRoleTable.getByCompany(ctx,ctx.getCompanyId());
else
  roles = ctx.getSecurityContext().getRolesForUser(ctx.getSecurityContext().getUserId(),ctx.getCompanyId());
if (roles != null) {
  int roleId = Integer.MIN_VALUE;
  // "All Roles" maps to id -1 without scanning; a name matching no role, or only admin roles,
  // leaves Integer.MIN_VALUE, which is still passed on.
  if ("All Roles".equals(roleName)) {
    roleId = -1;
  }
  else {
    for (int i = 0; i < roles.length; i++) {
      // If several roles share the name, the last non-admin one wins.
      if (roles[i].getRoleName().equals(roleName)) {
        if (!ctx.getSecurityContext().isAdminRole(roles[i].getRoleId())) {
          roleId = roles[i].getRoleId();
        }
      }
    }
  }
  cap = CtgAccessPrv.getByCtgRole(ctx,c,roleId);
}
return cap;
}



private final void this_() {
m_iopContainer = null;
m_iopSRoleName = null;
}


public GenGetCtgAccessPrvByRoleOperation() {
this_();
}
}
