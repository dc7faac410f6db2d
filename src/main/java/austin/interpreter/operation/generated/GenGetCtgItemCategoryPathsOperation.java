/*
 * Script operation that evaluates an item and a delimiter and returns the item's category paths as
 * a HashMap built by ScriptUtils.buildHashMapFromArray. Up to three more positional operands add a
 * using-code flag, a with-root flag and a category tree. _init stores whichever operands are
 * present, and _invoke evaluates each of them on every call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;

//GetItemCategoryPath
public class GenGetCtgItemCategoryPathsOperation extends COperation
{
	public GenGetCtgItemCategoryPathsOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopItem = (IOperation)alOperations.get(0);
		m_iopDelim = (IOperation)alOperations.get(1);
		//Optional parameters
		if(alOperations.size() > 2)
			m_iopBUsingCode = (IOperation)alOperations.get(2);
		// Optional operands are positional: four operands set both flags, and only a fifth
		// supplies the tree.
		if(alOperations.size() > 3)
			m_iopBWithRoot = (IOperation)alOperations.get(3);
		if(alOperations.size() > 4)
			m_iopCtr = (IOperation)alOperations.get(4);
		
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
		IItem itemReference = (IItem)((m_iopItem!=null) ? (m_iopItem.invoke(hm)) : (null));
		String sDelim = (String)((m_iopDelim!=null) ? (m_iopDelim.invoke(hm)) : (null));
		Boolean oBUsingCode =(Boolean)  ((m_iopBUsingCode!=null) ? (m_iopBUsingCode.invoke(hm)) : (null));
		Boolean oBWithRoot = (Boolean)  ((m_iopBWithRoot!=null)  ? (m_iopBWithRoot.invoke(hm))  : (null));
		ICategoryTree ctr = (ICategoryTree) ((m_iopCtr!=null)    ? (m_iopCtr.invoke(hm))        : (null));

		// A flag defaults to false when its operand is absent or evaluates to null.
		boolean bUsingCode = false;
		boolean bWithRoot = false;
		if(oBUsingCode != null)
			bUsingCode = oBUsingCode.booleanValue();
		if(oBWithRoot != null)
			bWithRoot = oBWithRoot.booleanValue();

		ArrayList alReturnObject;
		// With no tree, the item's getCategoryPaths is used. With a tree, only that tree's id is
		// passed to getCategoryPathsForCategoryTreeId; the tree object itself never reaches the
		// item.
		if(ctr == null)
			alReturnObject = itemReference.getCategoryPaths(sDelim, bUsingCode, bWithRoot);
		else
			alReturnObject = itemReference.getCategoryPathsForCategoryTreeId(ctr.getId(), sDelim, bUsingCode, bWithRoot);
		
		HashMap hmReturnObject = ScriptUtils.buildHashMapFromArray(alReturnObject);

		return hmReturnObject;
	}
	
	
	
	
	protected IOperation m_iopItem;
	protected IOperation m_iopDelim;
	protected IOperation m_iopBUsingCode;
	protected IOperation m_iopBWithRoot;
	protected IOperation m_iopCtr;
	
	private final void this_()
	{
		m_iopItem = null;
		m_iopDelim = null;
		m_iopBUsingCode = null;
		m_iopBWithRoot = null;
		m_iopCtr = null;
	}

}
