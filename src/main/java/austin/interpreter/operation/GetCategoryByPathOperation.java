/*
 * Resolves a category in a category tree from a delimited path that script arguments supply, and
 * returns null when the tree cannot resolve the path. _init stores the argument operations by
 * position: tree, path, delimiter, and an optional flag for looking up by code. _invoke evaluates
 * them against the script variables and puts the root category's code or name in front of the
 * path. It then asks the tree for the category by code path or by name path.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

public class GetCategoryByPathOperation extends COperation {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/operation/GetCategoryByPathOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopCtrObj;
	IOperation m_iopPath;
	IOperation m_iopDelim;
	IOperation m_iopUsingCode;
	IOperation m_iopReadOnly;

	/**
	 * At least three arguments are expected. A fourth, when present, is the flag that chooses
	 * lookup by code.
	 */
	protected void _init(ArrayList arsParams) throws AustinException {
		m_iopCtrObj = (IOperation) arsParams.get(0);
		m_iopPath = (IOperation) arsParams.get(1);
		m_iopDelim = (IOperation) arsParams.get(2);
		if (arsParams.size() > 3) {
			m_iopUsingCode = (IOperation) arsParams.get(3);
		}
	}

	protected Object _invoke(HashMap hmVariables) throws AustinException {
		ICategoryTree ctrObj;
		String strPath;
		String strDelim;
		boolean flgUsingCode = false;
		boolean flgReadOnly = false;
		String strFullPath;

		ctrObj = (ICategoryTree) m_iopCtrObj.invoke(hmVariables);
		strPath = (String) m_iopPath.invoke(hmVariables);
		strDelim = (String) m_iopDelim.invoke(hmVariables);

		if (m_iopUsingCode != null) {
			flgUsingCode = ((Boolean) m_iopUsingCode.invoke(hmVariables))
					.booleanValue();
		}
		if (m_iopReadOnly != null) {
			flgReadOnly = ((Boolean) m_iopReadOnly.invoke(hmVariables))
					.booleanValue();
		}

		// add the delims if the path is non-empty
		if (!"".equals(strDelim) && !("".equals(strPath))) {
			// For example, delimiter "/" and path "A/B" give "/A/B". After the root name "Root" is
			// put in front, the full path becomes "Root/A/B". An empty path stays empty, so the
			// full path is the root alone.
			strPath = strDelim + strPath;
		}

		// get the root category
		ICategory rootCategory = ctrObj.getRootCategory(true);
		// Codes are used only when the tree enables them and the script asked for them; otherwise
		// names are used. The same test appears again at the lookup below, so the prefix and the
		// lookup kind always agree.
		if (ctrObj.useCodeForAggSyn() && flgUsingCode) {
			strFullPath = rootCategory.getCode() + strPath;
		} else {
			strFullPath = rootCategory.getName() + strPath;
		}
		// now get the category object corresponding to the full path
		ICategory ctgRetObj = null;
		try {
			if (ctrObj.useCodeForAggSyn() && flgUsingCode) {
				ctgRetObj = ctrObj.getCategoryByCodePath(strFullPath, strDelim, flgReadOnly);
			} else {
				ctgRetObj = ctrObj.getCategoryByNamePath(strFullPath, strDelim, flgReadOnly);
			}
		} catch (AustinException nf) {
			// a path that cannot be resolved yields null
		} 
		return ctgRetObj;
	}

}
