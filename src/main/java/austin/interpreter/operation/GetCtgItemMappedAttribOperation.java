/*
 * Reads the value an item holds for a mapped spec attribute path and, when the spec map attaches a
 * script to that destination node, lets the script transform the value. The path comes from the
 * second argument and is resolved to a node id in the map's destination spec. The attribute value
 * is converted to a string before use and stays null when absent.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.interfaces.IOperation;
import austin.logger.Logger;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;
import alsanor.interfaces.ISpecMap;

import cyvalor.common.AttrValue;

public class GetCtgItemMappedAttribOperation extends COperation {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/operation/GetCtgItemMappedAttribOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger logger = Logger
			.getLogger(GetCtgItemMappedAttribOperation.class.getName());

	IOperation m_iopItemObj;
	IOperation m_iopItemMappedAttribPathObj;

	protected void _init(ArrayList arsParams) throws AustinException {
		m_iopItemObj = (IOperation) arsParams.get(0);
		m_iopItemMappedAttribPathObj = (IOperation) arsParams.get(1);

	}

	protected Object _invoke(HashMap hmVariables) throws AustinException {

		AustinContext context = (AustinContext) getVariable(hmVariables, ScriptContextEnum.CTX_ENUM.db);

		IItem itemObj = (IItem) m_iopItemObj.invoke(hmVariables);

		String strMappedAttribPath = (String) (m_iopItemMappedAttribPathObj.invoke(hmVariables));

		ISpecMap mapIntrf = (ISpecMap) getVariable(hmVariables, ScriptContextEnum.SPECMAP_ENUM.db);
	
		// The string returned here is later read as script source through a StringReader, so it
		// holds the script's text itself.
		String scriptName = mapIntrf.getScriptByDstNode(mapIntrf.getDstObject().getSpec().getNodeIdFromPath(strMappedAttribPath) );

		AttrValue  attrVal = itemObj.getAttributeValueForMappedSpecAttributePath(mapIntrf, strMappedAttribPath);
		String strAttrVal = null;
		if (attrVal != null) {
			strAttrVal = attrVal.toString();
		}

		// Null or empty script text skips the script, and the raw string value is returned.
		if (scriptName != null && !("".equals(scriptName))) {
			// we have a script to run
			// now create the script arguments
			HashMap scriptArgsHM = new HashMap();
			// The script receives the item under "item" and the current value under
			// "destination_attribute". Whatever it leaves under that key after running, including
			// null or a non-string, becomes the result.
			scriptArgsHM.put("item", itemObj);
			scriptArgsHM.put("destination_attribute", strAttrVal);

			// now run the script
			Script scr = Script.getScript(context, new StringReader(scriptName));
			// This reads the context directly from the variables map under the same key that
			// getVariable used above.
			AustinContext ctx =  (AustinContext) hmVariables.get(ScriptContextEnum.CTX_ENUM.db);
			
			scr.run(ctx, scriptArgsHM); 

			// now get the modified value for the destination attribute
			return scriptArgsHM.get("destination_attribute");
		}

		return strAttrVal;
	}

	private final void this_() {
		m_iopItemObj = null;
		m_iopItemMappedAttribPathObj = null;

	}

	public GetCtgItemMappedAttribOperation() {
		super();
		this_();
	}

}
