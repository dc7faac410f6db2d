/*
 * Reports whether an access privilege grants edit or view rights on one attribute path. Child 0
 * gives the privilege and child 1 the path, whose root segment, split on "/", names a spec looked
 * up in the current company. The node at that path is then checked: "E" when editable, "V" when
 * only viewable.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICtgAccessPrv;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class GenGetCtgAccessPrvPermissionOperation extends COperation {
    protected IOperation m_iopCap;
    protected IOperation m_iopPath;

protected void _init(ArrayList _operations) throws AustinException  {
m_iopCap = (IOperation) _operations.get(0);
m_iopPath = (IOperation) _operations.get(1);
};
protected Object _invoke(HashMap _mRunMap) throws AustinException {
AustinContext ctx = (AustinContext) getVariable(_mRunMap,ScriptContextEnum.CTX_ENUM.db);
ICtgAccessPrv cap = (m_iopCap != null) ? (ICtgAccessPrv) m_iopCap.invoke(_mRunMap)
 : null;
String path = (m_iopPath != null) ? (String) m_iopPath.invoke(_mRunMap)
 : null;
try {
String rtv = null;
// An empty path, an unknown spec or a node without permission all leave rtv null.
if (!"".equals(path)) {
  String specName = StringUtils.getRootNameFromPath(path,"/");
  ISpec spec = ctx.getCatalogMgr().getSpecByName(specName,ctx.getCompanyId());
  if (spec != null) {
    INode node = spec.getINode(path);
    if (cap.isPermissionAvailable(node.getId())) {
      if (cap.isEditable(node.getId())) {
        rtv = "E";
      }
      else {
        rtv = "V";
      }
    }
  }
}
return rtv;
}
catch (Exception e) {
  // Any exception in the lookup is logged and reported as null, the same result as no permission,
  // so callers cannot tell the two apart.
  Logger logger = Logger.getLogger("GEnGetCtgAccessPrvPermission");
  logger.error("Exception caught",e);
  return null;
}
}



private final void this_() {
m_iopCap = null;
m_iopPath = null;
}


public GenGetCtgAccessPrvPermissionOperation() {
this_();
}
}
