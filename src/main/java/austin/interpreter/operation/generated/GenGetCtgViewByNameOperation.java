/*
 * Script operation that finds a catalog view for a container: the named view when a name is given,
 * otherwise the default view. Only the container argument is required; the view name and the view
 * type code are optional and stay null when absent. The view type is decoded from its database
 * code, or inferred from the container's type, before the view manager of the context is asked.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.IContainer;

/** 
 * Provides Code for the Categories Module, e.g. Get Category Name, Category Edit, etc.
 *
 */
public class GenGetCtgViewByNameOperation extends COperation {
  protected IOperation m_iopContainer;
  protected IOperation m_iopSViewName;
  protected IOperation m_iopSViewType;

  protected void _init(ArrayList large_ArrayList_Args) throws AustinException {
    m_iopContainer = (IOperation) large_ArrayList_Args.get(0);
    // Arguments after the first are read only when present, so one, two or three operands are
    // accepted; any further entries are ignored.
    if(large_ArrayList_Args.size() > 1) m_iopSViewName = (IOperation) large_ArrayList_Args.get(1);
    if(large_ArrayList_Args.size() > 2) m_iopSViewType = (IOperation) large_ArrayList_Args.get(2);

  }

  protected Object _invoke(HashMap large_HashMap_VarMap) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(large_HashMap_VarMap, ScriptContextEnum.CTX_ENUM.db);
    IContainer ctr = (m_iopContainer != null) ? (IContainer)m_iopContainer.invoke(large_HashMap_VarMap) : null;
    String viewName = (m_iopSViewName != null) ? (String)m_iopSViewName.invoke(large_HashMap_VarMap) : null;
		String viewTypeCode = (m_iopSViewType != null) ? (String)m_iopSViewType.invoke(large_HashMap_VarMap) : null;
		CatalogViewEnum viewType = null;

		if(viewTypeCode != null) {
			// getEnumFromDbName maps the stored code to an enum; if it gives null, the inference
			// below still runs.
			viewType = CatalogViewEnum.getEnumFromDbName(viewTypeCode);
		}

		// if no view type is passed attempt to infer it
		// based on the container type
		if(viewType == null) {

			// A catalog container gets ITEM_EDIT_ENUM, and anything else, including a null
			// container, gets CATEGORY_EDIT_ENUM. For example, a category tree passed with no type
			// code is looked up as a category edit view.
			if(ctr instanceof ICatalog) { 
				viewType = CatalogViewEnum.ITEM_EDIT_ENUM;
			} else { 
				viewType = CatalogViewEnum.CATEGORY_EDIT_ENUM;
			
			}

		}
		
		// An empty name is not null, so it still goes to getByName rather than getDefault.
		if(viewName != null) {
			return ctx.getCtgViewMgr().getByName(ctr,viewName,viewType);
		} else {
			return ctx.getCtgViewMgr().getDefault(ctr,viewType);
		}
  }
  private final void initFields() {
        m_iopContainer = null;
        m_iopSViewName = null;
				m_iopSViewType = null;
  }
  public GenGetCtgViewByNameOperation () { super(); initFields(); }
}
