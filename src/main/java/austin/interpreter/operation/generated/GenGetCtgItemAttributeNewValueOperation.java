/*
 * Script operation that evaluates an item operand and a node path operand, looks up the attribute
 * value at that path on the item, and returns the value's string form. _init stores the two
 * operands by position for _invoke to evaluate on each call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;

public class GenGetCtgItemAttributeNewValueOperation extends COperation
{
	public GenGetCtgItemAttributeNewValueOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopItem = (IOperation)alOperations.get(0);
		m_iopNodePath = (IOperation)alOperations.get(1);
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
		IItem item = (IItem)((m_iopItem!=null) ? (m_iopItem.invoke(hm)) : (null));
		String nodePath = (String)((m_iopNodePath!=null) ? (m_iopNodePath.invoke(hm)) : (null));
		
		Object iReturnObject =null;

		AttrValue attrVal = item.getAttributeValueUsingPath(nodePath);
		// A missing value reads as the empty string rather than null.
		if(attrVal == null)return "";

		iReturnObject = attrVal.toString();

		return iReturnObject;
	}
	
	protected IOperation m_iopItem;
	protected IOperation m_iopNodePath;

	private final void this_()
	{
		m_iopItem = null;
		m_iopNodePath = null;
	}
}
