package austin.interpreter.operation;

import austin.error.AustinException;

import java.util.HashMap;

/**
 * operation that retrieves an object from the runtime context map
 */
public class GetOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	//name of the variable
	String m_sObjName;
	
	/** get the name of the variable for this object
	@return		name of the variable for this object
	*/
	public String getObjName()
	{
		return m_sObjName;
	}

	/**retrieve the variable for this object */
	protected Object _invoke(HashMap hm_runtime_context)
		throws AustinException
	{
		// Resolves the name at invoke time, so the value reflects whatever the runtime context
		// holds at that moment.
		return getVariable(hm_runtime_context, m_sObjName);
	}

	public GetOperation(String s_obj_name)
	{
		m_sObjName = s_obj_name;
	}
}
