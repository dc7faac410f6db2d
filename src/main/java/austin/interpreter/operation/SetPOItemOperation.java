/*
 * Evaluates an IPO and an IPOItem from its two positional parameters and puts the item into the
 * IPO, returning null.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPO;
import daldelia.interfaces.IPOItem;

public class SetPOItemOperation extends COperation
{
	private static final String		cvsHeader	= "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/interpreter/operation/SetPOItemOperation.java#9 $";
	private static final String cvsTagName  = "$Name:  $";
	
	IOperation m_iopPO;
	IOperation m_iopPOItem;
	
	
	public void _init(ArrayList alParams) throws AustinException
	{
		m_iopPO = (IOperation)(alParams.get(0));
		m_iopPOItem = (IOperation)(alParams.get(1));
	}
	
	protected Object _invoke(HashMap hmVariables) throws AustinException
	{

		((IPO)(m_iopPO.invoke(hmVariables))).putItem((IPOItem)(m_iopPOItem.invoke(hmVariables)));
		
		return null;
	}
	
}
