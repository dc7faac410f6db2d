/*
 * Script operation that reports how a catalog view treats one attribute path: "E" when the node is
 * editable, "V" when it is only viewable, and null otherwise. The root name of the path picks a
 * spec within the context's company, and the full path selects a node in that spec. The view is
 * asked first whether it has a permission for that node, then whether the node is editable. Any
 * exception is printed, logged and turned into null.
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

import alsanor.interfaces.ICtgView;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;

/** 
 * Provides Code for the Categories Module, e.g. Get Category Name, Category Edit, etc.
 *
 */
public class GenGetCtgViewPermissionOperation extends COperation { 
 
	protected IOperation m_iopCtgView;
	protected IOperation m_iopPath;
  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopCtgView = (IOperation) large_ArrayList_Args.get(0);
    m_iopPath = (IOperation) large_ArrayList_Args.get(1);

  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
  	AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
  	
    ICtgView m_ctgView = (m_iopCtgView != null) ? (ICtgView)m_iopCtgView.invoke(large_HashMap_VarMap) : null;
    String path = (m_iopPath != null) ? (String)m_iopPath.invoke(large_HashMap_VarMap) : null;
    try{
	    String perm = null;
	    // An empty path skips the lookup and yields null; a null path is not equal to "" and so
	    // enters the lookup.
	    if(!"".equals(path)) {
				String specName = StringUtils.getRootNameFromPath(path,"/");
				// The spec is looked up by its name within the current company id; if there is no
				// such spec, the result stays null.
				IMutableSpec spec = ctx.getCatalogMgr().getMutableSpecByName(specName,ctx.getCompanyId());
				if(spec != null) {
					INode currentNode = spec.getINode(path);
	
					// "E" for editable, "V" for view-only
					if(m_ctgView.isPermissionAvailable(currentNode)) {
					// isEditable is asked only when isPermissionAvailable holds, so a node without
					// a permission gives null, not "V".
					if(m_ctgView.isEditable(currentNode)) {
						perm = "E";
					} else {
						perm = "V";
					}
				}
			}			
		}
  
		return perm;
	}catch(Exception e){
		System.out.println("getctgviewpermission Exception thrown->" + e);
		Logger.getLogger("GEnGetCtgViewPermission").error("Exception caught",e);
		return null;
	}
  }
  private final void initFields() {
        m_iopCtgView = null;
        m_iopPath = null;
  }
  public GenGetCtgViewPermissionOperation () { super(); initFields(); }
}
