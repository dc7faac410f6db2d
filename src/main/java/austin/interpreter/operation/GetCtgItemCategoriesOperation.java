/*
 * Returns, as a script map, the categories an item belongs to, optionally limited to one category
 * tree and optionally using a category cache. The second argument may be either a tree name or a
 * cache, and a third argument, when present, is the cache. A named tree is searched for in the
 * item's catalog, with the tree held in the script variables as the fallback. The work is timed by
 * the context's performance log between paired begin and end calls.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryCache;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;

public class GetCtgItemCategoriesOperation extends COperation {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/operation/GetCtgItemCategoriesOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopItemObj;
	IOperation m_iopTreeNameOrCache;
	IOperation m_iopCache;

	/**
	 * With two arguments the second is stored without deciding its kind. _invoke decides on each
	 * call from the runtime type of the value it evaluates to.
	 */
	protected void _init(ArrayList arsParams) throws AustinException {
		m_iopItemObj = (IOperation) arsParams.get(0);

		if (arsParams.size() == 2) {
			m_iopTreeNameOrCache = (IOperation) arsParams.get(1);
		}
		else {
			if (arsParams.size() > 2) {
				m_iopTreeNameOrCache = (IOperation) arsParams.get(1);
				m_iopCache = (IOperation) arsParams.get(2);
			}
		}
	}

	protected Object _invoke(HashMap hmVariables) throws AustinException {

		AustinContext ctxObj = (AustinContext) getVariable(hmVariables, ScriptContextEnum.CTX_ENUM.db);
		 ctxObj.getPerfLog().beginIteration("Script::run::GetCtgItemCategoriesOperation");

		IItem itemObj = (IItem) m_iopItemObj.invoke(hmVariables);

		ICategoryTree ctrObj = null;
		Object objTreeNameOrCache = null;
		Object objCache = null;
		if (m_iopTreeNameOrCache != null) {
			objTreeNameOrCache = m_iopTreeNameOrCache.invoke(hmVariables);
		}

		if (m_iopCache != null) {
			objCache = m_iopCache.invoke(hmVariables);
		}

		// A string second argument is matched against the catalog's trees by exact, case-sensitive
		// name. The first match wins, and no match leaves ctrObj null for the fallback below.
		if (m_iopTreeNameOrCache != null && objTreeNameOrCache != null && objTreeNameOrCache instanceof String) {
			// we have a tree name
			String strTreeName = StringUtils.checkString((String) objTreeNameOrCache);
			// now try to find it in the list
			ArrayList arrTrees = itemObj.getCatalog().getCategoryTreeList();
			for (int itr = 0; itr < arrTrees.size(); itr++) {
				ICategoryTree tr = (ICategoryTree) arrTrees.get(itr);
				if (tr.getName().equals(strTreeName)) {
					ctrObj = tr;
					break;
				}
			}
		}

		if (ctrObj == null) {
			//use the default
			ctrObj = (ICategoryTree) getVariable(hmVariables, ScriptContextEnum.CTR_ENUM.db);
		}

		ICategoryCache cCache = null;
		// A third argument that does not evaluate to a cache is ignored, and the lookup proceeds
		// uncached.
		if (m_iopCache != null && objCache != null 	&& objCache instanceof ICategoryCache) {
			cCache = (ICategoryCache) objCache;
		}

		// A cache given as the second argument counts only when there is no third argument; with
		// three arguments, only the third can supply a cache.
		if (m_iopTreeNameOrCache != null && m_iopCache == null	&& objTreeNameOrCache != null && objTreeNameOrCache instanceof ICategoryCache) {
			cCache = (ICategoryCache) objTreeNameOrCache;
		}


		ArrayList arsCategories;
		if (ctrObj != null) {
			// The cache is used only when its tree id equals the chosen tree's id; otherwise the
			// uncached call for that tree runs.
			if (cCache != null 
				&& cCache.getCategoryTree().getId() == ctrObj.getId()) {
				//using the caches
				arsCategories = itemObj.getCategoriesForCategoryTreeId(ctrObj.getId(), cCache);
			}
			else {
				arsCategories = itemObj.getCategoriesForCategoryTreeId(ctrObj.getId());
			}
		}
		else {
			//no tree exists
			arsCategories = itemObj.getCategories();
		}

		HashMap hmRet = new HashMap();

		hmRet = ScriptUtils.buildHashMapFromArray(arsCategories);
		 // This end call pairs with the beginIteration call made at the start of _invoke.
		 ctxObj.getPerfLog().endIteration("Script::run::GetCtgItemCategoriesOperation");

		return hmRet;
	}

	private final void this_() {
		m_iopItemObj = null;
		m_iopTreeNameOrCache = null;
		m_iopCache = null;
	}

	public GetCtgItemCategoriesOperation() {
		super();
		this_();
	}

}
