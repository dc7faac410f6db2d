/*
 * Builds a new CtgTab for a catalog view from a tab name and an optional map of row descriptors,
 * using the AustinContext held in the script context map. _invoke evaluates the view, name and
 * rows child operations in that order. It rejects a name already used by a tabbed-pane entry of
 * the same view and container, then resolves each row's spec and node and hands the ordered node
 * holders and tabular flags to the new tab. AustinException is rethrown; any other exception is
 * logged and the call returns null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgEtpEntryTabbedPane;
import austin.gendb.GenCtgEtpEntryTabbedPaneTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgTab;
import alsanor.common.CtgTabRow;
import alsanor.common.ViewNodeHolder;
import alsanor.interfaces.ICtgView;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;

public class GenGetNewCtgTabOperation extends COperation {

	protected IOperation m_iopCtgView = null;
	protected IOperation m_iopName = null;
	protected IOperation m_iopRows = null;
	
	// Init safe
	protected void _init(ArrayList p_iopParams) throws AustinException {
		// Parameters are read by position: 0 is the view, 1 the name, 2 the rows map.
		m_iopCtgView = (IOperation)p_iopParams.get(0);
		m_iopName = (IOperation)p_iopParams.get(1);
		m_iopRows = (IOperation)p_iopParams.get(2);
	}

	protected Object _invoke(HashMap p_ctx) throws AustinException {
		// Get db from ctx
		AustinContext ctx = (AustinContext)getVariable(p_ctx, ScriptContextEnum.CTX_ENUM.db);

		// Eval the different inner funcs
		Object ctgViewObj = null;
		ICtgView ctgView = null;
		Object nameObj = null;
		String name = null;
		Object rowsObj = null;
		HashMap rows = null;

		ctgViewObj = m_iopCtgView!=null?m_iopCtgView.invoke(p_ctx):null;
		ctgView = (ICtgView)(ctgViewObj);
		nameObj = m_iopName!=null?m_iopName.invoke(p_ctx):null;
		name = (String)(nameObj);
		rowsObj = m_iopRows!=null?m_iopRows.invoke(p_ctx):null;
		rows = (HashMap)(rowsObj);

		// Result
		Object resultObj = null;

		// Call the method with the obtained args
		try{
			CtgTab newTab = null;
			int companyId = ctx.getCompanyId();
			int viewId = ctgView.getViewId();
			String containerType = ctgView.getContainer().getType();
			// A container type of "CTG" is looked up under the string "CATALOG"; any other type
			// passes through unchanged.
			if(containerType.equals("CTG"))
				containerType = "CATALOG";
			int containerTypeId = ctgView.getContainer().getId();
			GenCtgEtpEntryTabbedPane[] etps = GenCtgEtpEntryTabbedPaneTable.getByViewIdContainerTypeId(ctx,companyId,viewId,containerType,containerTypeId);
			// The duplicate check runs before the empty-name check, so an empty name still throws
			// if an existing entry has an empty tab name.
			for(int i=0;i<etps.length;i++){
				if(name.equals(etps[i].getTabName())){
					throw new AustinException("Tab Already Exists By This Name : "+name);
				}
			}
			// An empty name returns newTab while it is still null, so no tab is created.
			if(name.equals(""))
				return newTab;
			newTab = new CtgTab(ctx,name,ctgView);
			if(rows==null)
				return newTab;
			ArrayList viewNodeHolders = new ArrayList();
			HashMap tabularDisplayMap = new HashMap();
			HashMap specs = new HashMap();
			// Rows are fetched by the string keys "0" up to rows.size()-1. For example, a map with
			// keys "0" and "2" has size 2, so "0" and "1" are tried and the row under "2" is never
			// read; a key with no row is skipped.
			for(int i=0;i<rows.size();i++){
				CtgTabRow row = (CtgTabRow)rows.get(""+i);
				if(row==null)
					continue;
				int specId = row.getSpecId();
				int nodeId = row.getNodeId();
				// Specs are cached by id for this call. A spec that came back null is cached as
				// null, so the next row with that id looks it up again.
				IMutableSpec spec = (IMutableSpec)specs.get(""+specId);
				if(spec==null){
					spec = ctx.getCatalogMgr().getMutableSpecById(specId);
					specs.put(""+specId,spec);
				}
				if(spec==null)
					continue;
				INode node = spec.getINode(nodeId);
				if(node==null)
					continue;
				ViewNodeHolder vnHolder = new ViewNodeHolder(node);
				viewNodeHolders.add(vnHolder);
				String displayTabular = row.getDisplayTabular() ? "TRUE" : "FALSE";
				// Flags are keyed by the node id as a string; two rows for the same node keep both
				// holders, but the later row's flag replaces the earlier one.
				tabularDisplayMap.put(""+node.getId(),displayTabular);
			}
			newTab.setOrderedTabRow(viewNodeHolders,tabularDisplayMap);
			return newTab;
		}catch(AustinException ae){
			throw ae;
		}catch(Exception e){
			System.out.println("getnewctgtab Exception thrown->"+e);
			Logger.getLogger("GenGetNewCtgTab").error("Exception caught", e);
		}
		return resultObj;
	}

	private final void clearFields() {
		m_iopCtgView = null;
		m_iopName = null;
		m_iopRows = null;
	}

	public GenGetNewCtgTabOperation() {
		clearFields();
	}
}
