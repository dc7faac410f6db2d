/*
 * Collects the items of one category of a catalog into an index-keyed map. It evaluates the
 * catalog, category and optional flag operations, then asks the context's catalog manager for the
 * matching item set. It drains that set's iterator into a list and hands the list to
 * ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemsInCategoryOperation extends austin.interpreter.operation.COperation {
	
	
	protected IOperation	m_iopCtg;
	protected IOperation	m_iopCat;
	protected IOperation	m_iopB;
	
	
	@Override
	protected void _init(ArrayList args) throws AustinException {
		m_iopCtg = (IOperation) args.get(0);
		m_iopCat = (IOperation) args.get(1);
		// The flag argument is optional; when it is absent, m_iopB stays null from the constructor
		// and the flag later counts as false.
		if (args.size() > 2)
			m_iopB = (IOperation) args.get(2);
		
	}
	
	@Override
	protected Object _invoke(HashMap vars) throws AustinException {
		AustinContext __ctx;
		alsanor.interfaces.ICatalog ctg = null;
		alsanor.interfaces.ICategory cat = null;
		java.lang.Boolean b = null;
		ArrayList items;
		
		__ctx = (AustinContext) getVariable(vars, ScriptContextEnum.CTX_ENUM.db);
		
		ctg = m_iopCtg == null ? null : (alsanor.interfaces.ICatalog) m_iopCtg.invoke(vars);		
		cat = m_iopCat == null ? null : (alsanor.interfaces.ICategory) m_iopCat.invoke(vars);
		b = m_iopB == null ? null : (java.lang.Boolean) m_iopB.invoke(vars);		

		alsanor.interfaces.ICatalogMgr catalogMgr = __ctx.getCatalogMgr();
		// A missing flag, or one that evaluates to null, is treated as false, and the fourth
		// argument to getItemSet is always false.
		alsanor.interfaces.IItemSet itemSet = catalogMgr.getItemSet(ctg, cat,b != null ? b.booleanValue() : false,false);
		java.util.Iterator itr = itemSet.getIterator();
		items = new ArrayList();
		// Items are copied in iterator order, so the resulting map follows the item set's own
		// ordering.
		while(itr.hasNext()){
			Object obj = itr.next();
			items.add(obj);			
		}
		
		return austin.interpreter.util.ScriptUtils.buildHashMapFromArray(items);			
	}
	
	private final void clearFields(){
		m_iopCtg = null;
		m_iopCat = null;
		m_iopB = null;
		
	}
	
	public GenGetItemsInCategoryOperation(){
		clearFields();
		
	}
}
