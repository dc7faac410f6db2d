/*
 * Builds a new catalog view from an existing one, a view-type name and two parallel maps, one of
 * node paths and one of permission strings. The type name is mapped to a catalog view enum by its
 * database name. The root name of each path, taken with '/' as separator, names a spec fetched for
 * the context's company and cached by that name. Resolved nodes are paired with their index and
 * the permission's first character, and the new view keeps the old view's id, name and container.
 * Exceptions during the build are printed, logged and give a null result.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgView;
import alsanor.common.ViewNodeHolder;
import alsanor.common.ViewValueHolder;
import alsanor.interfaces.ICtgView;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;

/**
 *  GenSetCtgViewOperation.java - Automatically generated class for setctgview
 */
public class GenSetCtgViewOperation extends COperation {
	protected IOperation m_iopCtgView;
	protected IOperation m_iopViewType;
	protected IOperation m_iopPaths;
	protected IOperation m_iopPermissions;

	protected void _init(ArrayList alOperators) throws AustinException {
		m_iopCtgView = (IOperation) alOperators.get(0);
		m_iopViewType = (IOperation) alOperators.get(1);
		m_iopPaths = (IOperation) alOperators.get(2);
		m_iopPermissions = (IOperation) alOperators.get(3);
	}

	protected Object _invoke(HashMap hmpContext) throws AustinException {
		AustinContext acDb = (AustinContext) getVariable(hmpContext, ScriptContextEnum.CTX_ENUM.db);
		ICtgView cv = (m_iopCtgView != null) ? (ICtgView)m_iopCtgView.invoke(hmpContext) : null;
		String szViewType = (m_iopViewType != null) ? (String)m_iopViewType.invoke(hmpContext) : null;
		HashMap hmPaths = (m_iopPaths != null) ? (HashMap)m_iopPaths.invoke(hmpContext) : null;
		HashMap hmPermissions = (m_iopPermissions != null) ? (HashMap)m_iopPermissions.invoke(hmpContext) : null;
		try{
			// Retrieve Catalog View type
			CatalogViewEnum catalogViewType = CatalogViewEnum.getEnumFromDbName( szViewType );
			CtgView newView = null;

			if(catalogViewType == null)
			{
				// unknown view type falls back to the item edit view
				catalogViewType = CatalogViewEnum.ITEM_EDIT_ENUM;
			}

			if(cv!=null){
				HashMap<ViewNodeHolder, ViewValueHolder> nodeList = new HashMap<ViewNodeHolder, ViewValueHolder>();
				// Keys "0" to size-1 are read from both maps, so path i pairs with permission i; a
				// null map or a size mismatch leaves the node list empty, yet a view is still
				// built from it.
				if(hmPaths!=null&&hmPermissions!=null&&hmPaths.size()==hmPermissions.size()){
					HashMap<String, IMutableSpec> specList = new HashMap<String, IMutableSpec>();
					for(int i = 0; i < hmPaths.size(); i++){
						String szNodePath = (String)hmPaths.get(""+i);

						String sRoot = StringUtils.getRootNameFromPath(szNodePath, "/");
						// Spec lookups are keyed by root name, so paths that share a root name
						// resolve their spec once.
						IMutableSpec spParent = specList.get(sRoot);
						if(spParent==null){
							spParent = acDb.getCatalogMgr().getMutableSpecByName(sRoot, acDb.getCompanyId());
							specList.put(sRoot, spParent);
						}
						if(spParent!=null){
							INode iNode = spParent.getINode(szNodePath);
							// Only the first character of the permission is kept; an empty string
							// throws and ends in the catch, returning null.
							char charPermission = ((String)hmPermissions.get(""+i)).charAt(0);
							if(iNode!=null){
								nodeList.put(new ViewNodeHolder(iNode), new ViewValueHolder(i, charPermission));
							}
						}
					}
				}
				newView = new CtgView(acDb, cv.getViewId(), cv.getName(), cv.getContainer(), catalogViewType, nodeList);
			}

			// A null input view yields null without error.
			return newView;
		}
		catch(Exception ex){
			System.out.println("newctgview Exception thrown->"+ex);
			Logger logger = Logger.getLogger("GenSetCtgViewOperation");
			logger.error("Exception caught", ex);
		}
		return null;
	}

	/**
	 * clear fields
	 */
	private final void clearFields() {
		m_iopCtgView = null;
		m_iopViewType = null;
		m_iopPaths = null;
		m_iopPermissions = null;
	}

	/**
	 * Constructor
	 */
	public GenSetCtgViewOperation() {
		super();
		clearFields();
	}
}
