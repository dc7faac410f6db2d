/*
 * Lists every full path of a category as a map keyed by position. The delimiter defaults to the
 * script's category-delimiter variable, and the second argument can override it. The third
 * argument selects codes instead of names and the fourth whether the root is included; both
 * default to false when absent.
 */
package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

public class GetCategoryPathsOperation extends COperation {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/operation/GetCategoryPathsOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopCategoryObj;
	IOperation m_iopCatDelimiterObj;
	IOperation m_iopWithRoot;
	IOperation m_iopUsingCode;

	/**
	 * The argument order is category, delimiter, using-code flag, with-root flag. The fields are
	 * declared in a different order, so each one is assigned by argument index, not by declaration
	 * order.
	 */
	protected void _init(ArrayList arsParams) throws AustinException {
		m_iopCategoryObj = (IOperation) arsParams.get(0);
		if (arsParams.size() > 1) {
			m_iopCatDelimiterObj = (IOperation) arsParams.get(1);
		}
		if (arsParams.size() > 2) {
			m_iopUsingCode = (IOperation) arsParams.get(2);
		}
		if (arsParams.size() > 3) {
			m_iopWithRoot = (IOperation) arsParams.get(3);
		}
	}

	protected Object _invoke(HashMap hmVariables) throws AustinException {
		ICategory ctObj;
		// This variable default is read on every call, even when a delimiter argument replaces it
		// below.
		String strDelim = (String)getVariable(hmVariables, ScriptContextEnum.CAT_DELIMITER_ENUM.db);;
		ArrayList arsFullPaths;
		boolean flgWithRoot = false;
		boolean flgUsingCode = false;

		ctObj = (ICategory) m_iopCategoryObj.invoke(hmVariables);

		if (m_iopCatDelimiterObj != null) {
			strDelim = (String) m_iopCatDelimiterObj.invoke(hmVariables);
		}
		if (m_iopUsingCode != null) {
			flgUsingCode = ((Boolean) m_iopUsingCode.invoke(hmVariables)).booleanValue();
		}
		if (m_iopWithRoot != null) {
			flgWithRoot = ((Boolean) m_iopWithRoot.invoke(hmVariables)).booleanValue();
		}

		// The category builds the path strings from the delimiter and the two flags; this
		// operation only reshapes the list it returns.
		arsFullPaths = ctObj.getFullPaths(strDelim, flgUsingCode, flgWithRoot);

		// Each key is the decimal string of its index, so a list of three paths gives keys "0",
		// "1" and "2" in list order.
		HashMap hmRet = new HashMap();
		for (int i = 0; i < arsFullPaths.size(); i++) {
			hmRet.put("" + i, (String) arsFullPaths.get(i));
		}
		return hmRet;
	}

	private final void this_() {
		m_iopCategoryObj = null;
		m_iopCatDelimiterObj = null;
		m_iopWithRoot = null;
		m_iopUsingCode = null;
	}

	public GetCategoryPathsOperation() {
		super();
		this_();
	}

}
