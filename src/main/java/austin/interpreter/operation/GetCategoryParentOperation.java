/*
 * Returns one parent of the category given by the first script argument, optionally using a
 * category cache from the second argument. The parents come back as a map. When that map is null
 * or empty the result is null; otherwise the value under the first key the map's iterator yields
 * is returned. When several parents exist, which one is picked depends on the map's iteration
 * order.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryCache;

public class GetCategoryParentOperation extends COperation {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/operation/GetCategoryParentOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopCategoryObj;
	IOperation m_iopCategoryCacheObj;

	/**
	 * Only the first argument is required; a second, when present, supplies the cache.
	 */
	protected void _init(ArrayList arsParams) throws AustinException {
		m_iopCategoryObj = (IOperation) arsParams.get(0);
		if (arsParams.size() > 1) {
			m_iopCategoryCacheObj = (IOperation) arsParams.get(1);
		}
	}

	protected Object _invoke(HashMap hmVariables) throws AustinException {
		HashMap hsmTotalResParents = null;
		ICategory ctObj = null;
		ICategoryCache categoryCache = null;

		ctObj = (ICategory) m_iopCategoryObj.invoke(hmVariables);

		if (m_iopCategoryCacheObj != null) {
			categoryCache = (ICategoryCache) m_iopCategoryCacheObj
					.invoke(hmVariables);
		}

			// The cache is passed only when it belongs to the same tree as the category, compared
			// by tree id. A cache for another tree, or no cache at all, falls back to the uncached
			// lookup.
			if (categoryCache != null 
				&& categoryCache.getCategoryTree().getId() == ctObj.getCategoryTreeId()){	
					//using a category cache
					hsmTotalResParents = ctObj.getParents(categoryCache);
			}
			else {
				hsmTotalResParents = ctObj.getParents();
			}

		ICategory ctOneParentObj = null;
		if (hsmTotalResParents != null && hsmTotalResParents.size() > 0) {
			Iterator it = hsmTotalResParents.keySet().iterator();
			ctOneParentObj = (ICategory) hsmTotalResParents.get(it.next());
		}

		return ctOneParentObj;
	}

	private final void this_() {
		m_iopCategoryObj = null;
		m_iopCategoryCacheObj = null;

	}

	/**
	 * After the superclass constructor runs, this_ clears both argument fields; _init fills them
	 * later.
	 */
	public GetCategoryParentOperation() {
		super();
		this_();
	}

	
}
