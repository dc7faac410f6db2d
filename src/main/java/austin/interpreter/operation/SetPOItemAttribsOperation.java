/*
 * Sets the attributes of an IPOItem from the map produced by the second parameter operation, and
 * returns null.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import daldelia.interfaces.IPOItem;

public class SetPOItemAttribsOperation extends COperation
{
	private static final String		cvsHeader	= "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/interpreter/operation/SetPOItemAttribsOperation.java#9 $";
	private static final String cvsTagName  = "$Name:  $";
	
	IOperation m_iopPOItem;
	IOperation m_iopPOItemAttribs;
	
	
	public void _init(ArrayList alParams) throws AustinException
	{
		m_iopPOItem = (IOperation)(alParams.get(0));
		m_iopPOItemAttribs=(IOperation)(alParams.get(1));
	}
	
	protected Object _invoke(HashMap hmVariables) throws AustinException
	{
		IPOItem poItem=(IPOItem)(m_iopPOItem.invoke(hmVariables));
		// A result that is not a map throws ClassCastException, and a null result fails at clone.
		HashMap dhmAttribs=(HashMap)(m_iopPOItemAttribs.invoke(hmVariables));
		
                // The item receives a shallow copy, so adding or removing keys in the script's map
                // afterwards does not change the map given to it; the values themselves stay
                // shared.
                HashMap dhmNewAttribs=(HashMap) dhmAttribs.clone();
		poItem.setAttributes(dhmNewAttribs);
		
		return null;
	}	
}
