/*
 * Reorders the rows of a catalog tab from a script map of row descriptors. Each descriptor names a
 * spec id and a node id; the spec is fetched by id through the catalog manager and the node is
 * looked up in it. The found nodes are passed to the tab in map order, together with a TRUE/FALSE
 * tabular-display flag for each node. The same tab object is returned, or null when an exception
 * is caught and logged.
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
import alsanor.common.CtgTabRow;
import alsanor.common.ViewNodeHolder;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;

/**
 *  GenSetCtgTabRowOperation.java - Automatically generated class for setctgtabrow
 */
public class GenSetCtgTabRowOperation extends COperation {
	protected IOperation m_iopTab;
	protected IOperation m_iopRows;

	protected void _init(ArrayList alOperators) throws AustinException {
		m_iopTab = (IOperation) alOperators.get(0);
		m_iopRows = (IOperation) alOperators.get(1);
	}

	protected Object _invoke(HashMap hmpContext) throws AustinException {
		AustinContext acDb = (AustinContext) getVariable(hmpContext, ScriptContextEnum.CTX_ENUM.db);
		CtgTab tabParam = (m_iopTab != null) ? (CtgTab)m_iopTab.invoke(hmpContext) : null;
		HashMap hmpAllRows = (m_iopRows != null) ? (HashMap)m_iopRows.invoke(hmpContext) : null;
		try{
			// A null rows map leaves the tab unchanged and returns it as is.
			if(hmpAllRows!=null){

				ArrayList<ViewNodeHolder> orderedList = new ArrayList<ViewNodeHolder>();
				HashMap<String, String> displayMap = new HashMap<String, String>();

				HashMap<String, IMutableSpec> specList = new HashMap<String, IMutableSpec>();
				// Rows are read by keys "0" to size-1, so a three-entry map is read as "0", "1",
				// "2"; a row whose spec or node cannot be found is skipped.
				for(int i = 0; i < hmpAllRows.size(); i++){
					CtgTabRow rowHolder = (CtgTabRow)hmpAllRows.get(""+i);
					int iSpecId = rowHolder.getSpecId();
					int iNodeId = rowHolder.getNodeId();

					// get spec from our dynamic hashmap or fetch using spec id
					IMutableSpec spParent = specList.get(""+iSpecId);
					// Found specs are cached under their id as a string, so rows sharing spec 12
					// fetch it once.
					if(spParent==null){
						spParent = acDb.getCatalogMgr().getMutableSpecById(iSpecId);
						specList.put(""+iSpecId, spParent);
					}
					if(spParent!=null){
						INode iNode = spParent.getINode(iNodeId);
						if(iNode!=null){
							orderedList.add(new ViewNodeHolder(iNode));
							displayMap.put(""+iNode.getId(), rowHolder.getDisplayTabular()?"TRUE":"FALSE");
						}
					}
				}
				// orderedList holds the rows whose node was found, in key order; a null
				// tab throws into the catch.
				tabParam.setOrderedTabRow(orderedList, displayMap);
			}
			return tabParam;
		}
		catch(Exception ex){
			System.out.println("setctgtabrow Exception thrown->"+ex);
			Logger logger = Logger.getLogger("GenSetCtgTabRow");
			logger.error("Exception caught", ex);
		}
		return null;
	}

	/**
	 * clear fields
	 */
	private final void clearFields() {
		m_iopTab = null;
		m_iopRows = null;
	}

	/**
	 * Constructor
	 */
	public GenSetCtgTabRowOperation() {
		super();
		clearFields();
	}
}
