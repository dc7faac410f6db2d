/*
 * Returns the spec map's ordered list of mapped attribute paths as a script map keyed by position.
 * The paths come from the spec map held in the script variables.
 */
package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;
import alsanor.interfaces.ISpecMap;

public class GetCtgItemMappedAttribsListOperation extends COperation {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/operation/GetCtgItemMappedAttribsListOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopItemObj;

	protected void _init(ArrayList arsParams) throws AustinException {
		m_iopItemObj = (IOperation) arsParams.get(0);
	}

	protected Object _invoke(HashMap hmVariables) throws AustinException {

		HashMap hmRet = new HashMap();

		IItem itemObj = (IItem) m_iopItemObj.invoke(hmVariables);

		ISpecMap mapIntrf = (ISpecMap) getVariable(hmVariables, ScriptContextEnum.SPECMAP_ENUM.db);
		ArrayList arrMappedPaths = mapIntrf.getOrderedMappedSpecAttributePathList();

		// A null list yields an empty map. Otherwise keys are "0", "1", and so on in list order,
		// so two paths give keys "0" and "1".
		if (arrMappedPaths != null) {
			for (int itr = 0; itr < arrMappedPaths.size(); itr++) {
				hmRet.put("" + itr, arrMappedPaths.get(itr));
			}
		}

		return hmRet;
	}

	private final void this_() {
		m_iopItemObj = null;
	}

	public GetCtgItemMappedAttribsListOperation() {
		super();
		this_();
	}

}
