package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.interfaces.IOperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;
import alsanor.interfaces.ISpecMap;

import cyvalor.common.AttrValue;

/**
 * operation that can be used by scripts to retrieve all mapped attributes for a 
 * ctgItem from a spec
 * ordering of attributes is defined by the spec
 */
public class GetCtgItemMappedAttribsOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetCtgItemMappedAttribsOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private static Logger logger = Logger.getLogger(GetCtgItemMappedAttribsOperation.class.getName());

	IOperation m_iopItemObj;

	/**initialize the operation */
	protected void _init( ArrayList al_children) throws AustinException
	{
		// Expects at least one child; the first child must evaluate to the catalog item, and any
		// further children are ignored.
		m_iopItemObj = (IOperation) al_children.get(0);
	}
	
	/**
	 * gets all attributes in the ctalog item, for which there is a corresponding mapping in the
	 * spec, then constructs a hashmap keyed on the spec path of the attribute
	 */
	protected Object _invoke(HashMap hm_runtime_context) throws AustinException
	{
		IItem i_item = (IItem) m_iopItemObj.invoke(hm_runtime_context);
		ISpecMap i_specmap = (ISpecMap) getVariable(hm_runtime_context,
				ScriptContextEnum.SPECMAP_ENUM.db);
		HashMap hm_mapped_item_atts = new HashMap();
		Script scScript = (Script) getVariable(hm_runtime_context,
			ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db);
		
		//iterate over all mapped attribute paths in the spec
		ArrayList alOrderedMappedSpecAttributePathList = i_specmap.getOrderedMappedSpecAttributePathList();
		// The result is a HashMap, so the spec's ordering is not kept in the map; only the set of
		// paths comes from that ordering.
		for (int i=0; i<alOrderedMappedSpecAttributePathList.size(); i++)
		{
			String sPath = (String) alOrderedMappedSpecAttributePathList.get(i);
			AttrValue avValue =
				i_item.getAttributeValueForMappedSpecAttributePath(i_specmap, sPath);
			// Paths the item has no value for are left out entirely rather than stored as null, so
			// scripts should test for the key being absent.
			if (avValue != null)
				hm_mapped_item_atts.put(sPath, avValue.toString());
		}
		
		//check if there is a script, and if so run it
		if (scScript != null)
		{
			HashMap hmScriptContext = new HashMap();
			//put the item into the context
			hmScriptContext.put("item", i_item);
		
			//now put the mapped attributes of the item into the context
			hmScriptContext.put(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db, hm_mapped_item_atts);
			// The script sees the item and the attribute map under its own context, not the
			// runtime context, and may replace or edit the map.
			scScript.run((AustinContext) hm_runtime_context.get(ScriptContextEnum.CTX_ENUM.db),
					hmScriptContext);		
			// Whatever the script left under the destination key is returned, which may be null if
			// the script removed it.
			return hmScriptContext.get(
				ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db);
		}
		else
		{
			//no script, so return mapped attributes as they were, without modification
			return hm_mapped_item_atts;
		}
	}

	private void initialize()
	{
		m_iopItemObj = null;
	}

	public GetCtgItemMappedAttribsOperation()
	{
		initialize();
	}
}
