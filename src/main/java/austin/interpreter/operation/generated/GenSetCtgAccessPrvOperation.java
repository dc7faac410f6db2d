/*
 * Builds a new access-privilege object from an existing one plus two parallel maps, one of node
 * paths and one of permission strings. The root name of each path, taken with '/' as separator,
 * names a spec looked up for the context's company. The node at the full path is paired with its
 * index and a permission character. The new object keeps the input's container and role id; any
 * exception while building it is logged and yields null.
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

import alsanor.common.CtgAccessPrv;
import alsanor.common.ViewNodeHolder;
import alsanor.common.ViewValueHolder;
import alsanor.interfaces.ICtgAccessPrv;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/**
 *  GenSetCtgAccessPrvOperation.java - Automatically generated class for setctgaccessprv
 */
public class GenSetCtgAccessPrvOperation extends COperation {
	protected IOperation m_iopCap;
	protected IOperation m_iopPaths;
	protected IOperation m_iopPermissions;

	protected void _init(ArrayList alOperators) throws AustinException {
		m_iopCap = (IOperation) alOperators.get(0);
		m_iopPaths = (IOperation) alOperators.get(1);
		m_iopPermissions = (IOperation) alOperators.get(2);
	}

	protected Object _invoke(HashMap hmpContext) throws AustinException {
		AustinContext acDb = (AustinContext) getVariable(hmpContext, ScriptContextEnum.CTX_ENUM.db);
		ICtgAccessPrv cap = (m_iopCap != null) ? (ICtgAccessPrv)m_iopCap.invoke(hmpContext) : null;
		HashMap hmPaths = (m_iopPaths != null) ? (HashMap)m_iopPaths.invoke(hmpContext) : null;
		HashMap hmPermissions = (m_iopPermissions != null) ? (HashMap)m_iopPermissions.invoke(hmpContext) : null;

		try{
			CtgAccessPrv newCap = null;
			if(cap!=null){
				HashMap<ViewNodeHolder, ViewValueHolder> accessPermissionList = new HashMap<ViewNodeHolder, ViewValueHolder>();
				// Both maps are read by string keys "0" up to size-1, so entry i of one pairs with
				// entry i of the other; if either map is null or their sizes differ, no pairs are
				// added and the new object is built with an empty map.
				if(hmPaths!=null&&hmPermissions!=null&&hmPaths.size()==hmPermissions.size()){
					for(int i = 0; i < hmPaths.size(); i++){
						String szNodePath = (String)hmPaths.get(""+i);

						String specName = StringUtils.getRootNameFromPath(szNodePath, "/");
						ISpec specParent = acDb.getCatalogMgr().getSpecByName(specName, acDb.getCompanyId());
						if(specParent!=null){
							INode iNode = specParent.getINode(szNodePath);
							// Only the first character counts, so "rw" gives 'r'; an empty string
							// throws, and the catch below logs it and returns null.
							char charPermission = ((String)hmPermissions.get(""+i)).charAt(0);
							if(iNode!=null){
								accessPermissionList.put(new ViewNodeHolder(iNode), new ViewValueHolder(i, charPermission));
							}
						}
					}
				}

				newCap = new CtgAccessPrv(acDb, cap.getContainer(), cap.getRoleId(), accessPermissionList);
			}
			return newCap;
		}
		catch(Exception e){
			Logger logger = Logger.getLogger("GenSetCtgAccessPrvOperation");
			logger.error("Exception caught", e);
		}
		return null;
	}

	/**
	 * clear fields
	 */
	private final void clearFields() {
		m_iopCap = null;
		m_iopPaths = null;
		m_iopPermissions = null;
	}

	/**
	 * Constructor
	 */
	public GenSetCtgAccessPrvOperation() {
		super();
		clearFields();
	}
}
