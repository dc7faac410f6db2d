/*
 * Finds the items that inherit data from one node of an entry and reports each one as a catalog
 * name plus a primary key. The path is resolved to a node through the entry's master node, and
 * InheritingEntries then supplies the inheriting records for that node's id. Result keys are the
 * record positions as strings, and each maps to an inner map of {"0": catalog name, "1": primary
 * key}.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.InheritingEntries;

import cyvalor.common.EntryNode;
import cyvalor.interfaces.IEntry;

public class GenGetItemsInheritingDataForPathOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopEntry;
	protected IOperation	m_iopSPath;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopEntry = (IOperation) args.get(0);
		m_iopSPath = (IOperation) args.get(1);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		AustinContext __ctx;
		IEntry entry = null;
		String path = null;
		
		__ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
		
		entry = m_iopEntry == null ? null : (IEntry) m_iopEntry.invoke(vars);		
		path = m_iopSPath == null ? null : (String) m_iopSPath.invoke(vars);
       
		HashMap result = new HashMap();
		// caches catalog names by catalog id
		HashMap nameMapping = new HashMap();		
		EntryNode entryNode=entry.getMasterNode().getEntryNode(path);
		String primaryKey;
		String catalogName;
		// A path that resolves to no node yields an empty map instead of a failure, and a null
		// record list does the same.
		if(entryNode!=null){
			ArrayList<InheritingEntries> inheritingentries=(ArrayList<InheritingEntries>)InheritingEntries.getItemsInheritingDataForNode(__ctx, entry, entryNode.getId());		
			if(inheritingentries != null)
			for(int i=0;i<inheritingentries.size();i++){
				HashMap temp = new HashMap();
				InheritingEntries inherit = inheritingentries.get(i);
				primaryKey=inherit.getPrimaryKey();
				// The catalog id is turned into a string key, so a name looked up once is reused;
				// five records from one catalog cost a single getCatalogNameById call.
				catalogName = (String) nameMapping.get(inherit.getCatalogId() + "");
				if (catalogName == null) {
					catalogName = __ctx.getCatalogMgr().getCatalogNameById(inherit.getCatalogId());
					nameMapping.put(inherit.getCatalogId() + "", catalogName);	
				}
				temp.put("0", catalogName);
				temp.put("1", primaryKey);
								
				// Outer keys follow list position, so the third record lands under "2".
				result.put(i + "", temp);
				
			}			
		}		
		return result;
	}
	
	private final void clearFields(){
		m_iopEntry = null;
		m_iopSPath = null;
		
	}
	
	public GenGetItemsInheritingDataForPathOperation(){
		clearFields();
		
	}
}
