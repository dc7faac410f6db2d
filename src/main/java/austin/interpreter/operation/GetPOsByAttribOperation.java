package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPO;

/**
 * 
 * gets a hashmap containing purchase orders matching the search criteria provided
 */
public class GetPOsByAttribOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetPOsByAttribOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IOperation m_iopAttribName;
	IOperation m_iopAttribValue;
	
	/**initialize the operation */
	protected void _init( ArrayList al_children)
		throws AustinException
	{
		m_iopAttribName = (IOperation) al_children.get(0);
		m_iopAttribValue = (IOperation) al_children.get(1);
	}	

	/**get the po and return as hashmap */
	protected Object _invoke(HashMap hm_runtime_context)
		throws AustinException
	{
		HashMap hm_result = null;

		// Both children must evaluate to Strings, the attribute name and then its value.
		IPO[] ia_pos = (((AustinContext)getVariable(hm_runtime_context,
							ScriptContextEnum.CTX_ENUM.db)).getPOMgr().getPOsByAttr(
							(String) m_iopAttribName.invoke(hm_runtime_context),
							(String) m_iopAttribValue.invoke(hm_runtime_context)));
			
		//if didnt get any pos, return null
		if ( ia_pos == null )
			return hm_result;
			
		//key each po by its index
		hm_result = new HashMap();
		// Keys are string indexes "0", "1" and so on, in the order the manager returned the
		// orders.
		for ( int iPO = 0; iPO < ia_pos.length; iPO++ )
			hm_result.put(iPO + "", ia_pos[iPO]);
		
		return hm_result;
	}
}
