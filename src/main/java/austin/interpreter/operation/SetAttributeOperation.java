/*
 * Writes an attribute value on a node or spec object produced by the first parameter operation,
 * and returns null. _init reads the parameters by position: object, attribute name, value, and an
 * optional fourth whose Boolean result picks adding to the attribute's values instead of replacing
 * them. Non-mutable nodes or specs are rejected with an exception. Mutable nodes always go through
 * addToAttributeValues whatever the flag says. Objects that are neither nodes nor specs are left
 * unchanged.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class SetAttributeOperation extends COperation
{
	private static final String		cvsHeader	= "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/interpreter/operation/SetAttributeOperation.java#9 $";
	private static final String cvsTagName  = "$Name:  $";
	
	IOperation 	m_iopObj;
	IOperation 	m_iopAttribName;
	IOperation 	m_iopAttribValue;
	IOperation 	m_addToAttr;
	
	protected void _init(ArrayList alParams) throws AustinException
	{
		m_iopObj = (IOperation)(alParams.get(0));
		m_iopAttribName = (IOperation)(alParams.get(1));
		m_iopAttribValue = (IOperation)(alParams.get(2));
		// Without a fourth parameter boolAddToAttr stays false, so specs get setAttributeValue.
		if(alParams.size()>3)
			m_addToAttr=(IOperation)(alParams.get(3));
	}
	
	protected Object _invoke(HashMap hmVariables) throws AustinException
	{
		Object objObject = m_iopObj.invoke(hmVariables);
		// Name and value results are cast to String, so a result of another type throws
		// ClassCastException.
		String sAttribName = (String)(m_iopAttribName.invoke(hmVariables));
		String sAttribValue = (String)(m_iopAttribValue.invoke(hmVariables));
		boolean boolAddToAttr = false;
		
		if (m_addToAttr!=null)
			boolAddToAttr=((Boolean)(m_addToAttr.invoke(hmVariables))).booleanValue();
		
		// Both checks run before any write, so a non-mutable INode or ISpec fails with "Node is
		// not editable" and nothing is changed.
		if (objObject instanceof INode && !(objObject instanceof IMutableNode)) throw new AustinException("Node is not editable");
		if (objObject instanceof ISpec && !(objObject instanceof IMutableSpec)) throw new AustinException("Node is not editable");
		
		if ((objObject instanceof IMutableNode))
			((IMutableNode)objObject).addToAttributeValues(sAttribName, sAttribValue);
		else if ((objObject instanceof IMutableSpec))
		{
			if (boolAddToAttr)			
				((IMutableSpec)objObject).addToAttributeValues(sAttribName, sAttribValue);
			else
				((IMutableSpec)objObject).setAttributeValue(sAttribName, sAttribValue);
		}
		
		return null;
	}
	
	private final void resetFields()
	{
		m_iopObj = null;
		m_iopAttribName = null;
		m_iopAttribValue = null;
	}
	
	public SetAttributeOperation()
	{
		super();
		resetFields();
	}
}
