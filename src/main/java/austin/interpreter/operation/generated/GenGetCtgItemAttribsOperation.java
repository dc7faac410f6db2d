/*
 * _init keeps the single item operand, and _invoke evaluates it against the variable map. It then
 * loops over getOrderedAttributePathList in order and reads getAttributeValuesUsingPath for each
 * path.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;

/*
*
* GetCtgItemAttribsOperation
* Returns a HashMap of each attribute path of the given item to the first value stored at that path
*
*/

public class GenGetCtgItemAttribsOperation extends COperation
{
        
	public GenGetCtgItemAttribsOperation()
	{
		this_();
	}
	
	@Override
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopItem = (IOperation)alOperations.get(0);
	}
	
        @Override
	protected Object _invoke(HashMap hm) throws AustinException
	{
	
		//ITEM
		IItem item = (IItem)((m_iopItem!=null) ? (m_iopItem.invoke(hm)) : (null));
		HashMap hmAttrs = new HashMap();

		ArrayList alAttributePaths = item.getOrderedAttributePathList();
		for(int i=0; i < alAttributePaths.size(); ++i)
		{
			String sAttrPath = (String)alAttributePaths.get(i);
			ArrayList alAttrValues = item.getAttributeValuesUsingPath(sAttrPath);
			// A path with a null or empty value list is skipped, so it gets no entry in the map
			// rather than a null value. Only the first AttrValue of a multi-valued path is kept: a
			// path holding [A, B] maps to A's value.
			if(null == alAttrValues) continue;
			if(alAttrValues.size() <= 0)continue;

			AttrValue attrVal = (AttrValue) alAttrValues.get(0);
			Object oAttrVal = attrVal.getValue();
			hmAttrs.put(sAttrPath, oAttrVal);
		}

                return hmAttrs;
	}
	
	protected IOperation m_iopItem;
	
	private final void this_()
	{
		m_iopItem = null;
	}
}
