/*
 * Script operation that evaluates one operand to an item and returns a HashMap that
 * ScriptUtils.buildHashMapFromArray builds from the item's ordered list of category-specific
 * attribute paths.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.IItem;

public class GenGetCtgItemCatSpecificAttribsListOperation extends COperation
{
	public GenGetCtgItemCatSpecificAttribsListOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		// Only the first operand is read; any further ones are ignored.
		m_iopItem = (IOperation)alOperations.get(0);
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
		//ITEM
		IItem item = (IItem)((m_iopItem!=null) ? (m_iopItem.invoke(hm)) : (null));
		//Paths of category-specific Attributes of Item
		ArrayList alAttributePaths = item.getOrderedCategorySpecificAttributePathList();
		// The path order from the item is handed to the helper unchanged.
		HashMap hmAttributes = ScriptUtils.buildHashMapFromArray(alAttributePaths);

		return hmAttributes;
	}
	
	
	
	
	protected IOperation m_iopItem;

	private final void this_()
	{
		m_iopItem = null;
	}

}
