/*
 * Script operation that evaluates two operand operations, an item and an attribute path, and
 * returns the value stored at that path on the item. It returns null when the item or the
 * attribute value is absent. _init stores the operands by position and _invoke evaluates them
 * against the variable map on each call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;

public class GenGetCtgItemAttribOperation extends COperation
{
	

	public GenGetCtgItemAttribOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopItem = (IOperation)alOperations.get(0);
		m_iopSItemAttribPath = (IOperation)alOperations.get(1);
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
		IItem item = (IItem)((m_iopItem!=null) ? (m_iopItem.invoke(hm)) : (null));
		String sItemAttribPath = (String)((m_iopSItemAttribPath!=null) ? (m_iopSItemAttribPath.invoke(hm)) : (null));

                // A null item short-circuits to null before any path lookup is attempted.
                if (item == null)return null;

		Object iReturnObject = null;
		AttrValue attrVal 
                    = item.getAttributeValueUsingPath(sItemAttribPath);
                
                if (attrVal == null)return null;
                  iReturnObject  = attrVal.getValue();
		

		return iReturnObject;
	}
	
	
	protected IOperation m_iopItem;
	protected IOperation m_iopSItemAttribPath;
	
	private final void this_()
	{
		m_iopItem = null;
		m_iopSItemAttribPath = null;
	}

}
