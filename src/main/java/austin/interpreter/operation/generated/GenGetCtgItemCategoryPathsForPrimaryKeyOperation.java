/*
 * Script operation that returns the category paths of the item with a given primary key in a
 * catalog, as a HashMap that ScriptUtils.buildHashMapFromArray builds from the path list. It works
 * from the key alone rather than a loaded item. It passes the context variable, the key, the
 * catalog id, a category tree id and the formatting flags to Item.getCategoryPathsForPrimaryKey.
 * Three operands are required and three are optional.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.Item;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

public class GenGetCtgItemCategoryPathsForPrimaryKeyOperation extends COperation
{
	public GenGetCtgItemCategoryPathsForPrimaryKeyOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopCtg = (IOperation)alOperations.get(0);
		m_iopPrimaryKey = (IOperation)alOperations.get(1);
		m_iopDelim = (IOperation)alOperations.get(2);
		//Optional parameters
		if(alOperations.size() > 3)
			m_iopBUsingCode = (IOperation)alOperations.get(3);
		// Optional operands are positional, so a category tree can be given only when both flags
		// come before it. Five operands set the using-code and with-root flags but leave the tree
		// unset.
		if(alOperations.size() > 4)
			m_iopBWithRoot = (IOperation)alOperations.get(4);
		if(alOperations.size() > 5)
			m_iopCtr = (IOperation)alOperations.get(5);
		
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
		// The context comes from the script variables, not from an operand.
		AustinContext ctx = (AustinContext)getVariable(hm, ScriptContextEnum.CTX_ENUM.getResolveString());
		ICatalog ctg            = (ICatalog)        ((m_iopCtg!=null)        ? (m_iopCtg.invoke(hm))        : (null));
		String sPrimaryKey      = (String)          ((m_iopPrimaryKey!=null) ? (m_iopPrimaryKey.invoke(hm)) : (null));
		String sDelim           = (String)          ((m_iopDelim!=null)      ? (m_iopDelim.invoke(hm))      : (null));
		Boolean oBUsingCode     = (Boolean)         ((m_iopBUsingCode!=null) ? (m_iopBUsingCode.invoke(hm)) : (null));
		Boolean oBWithRoot      = (Boolean)         ((m_iopBWithRoot!=null)  ? (m_iopBWithRoot.invoke(hm))  : (null));
		ICategoryTree ctr       = (ICategoryTree)   ((m_iopCtr!=null)        ? (m_iopCtr.invoke(hm))        : (null));

		// A flag whose operand is absent or evaluates to null defaults to false.
		boolean bUsingCode      = false;
		boolean bWithRoot       = false;
		
		if(oBUsingCode != null)
			bUsingCode = oBUsingCode.booleanValue();
		if(oBWithRoot != null)
			bWithRoot = oBWithRoot.booleanValue();
		
		// Without a category tree operand the id falls back to
		// Checks.CATEGORY_TREE_ID_DEFAULT_VALUE; with one, the tree's own id is used.
		int iCategoryTreeId = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
		if(ctr != null)
			iCategoryTreeId = ctr.getId();
		// sDelim is passed through unchanged, even when it is null.
		ArrayList alCategoryPaths =  Item.getCategoryPathsForPrimaryKey(ctx, sPrimaryKey, ctg.getId(), iCategoryTreeId, sDelim, bUsingCode, bWithRoot );
		HashMap hmCategoryPaths = ScriptUtils.buildHashMapFromArray(alCategoryPaths);

		return hmCategoryPaths;
	}
	
	
	
	
	protected IOperation m_iopCtg;
	protected IOperation m_iopPrimaryKey;
	protected IOperation m_iopDelim;
	protected IOperation m_iopBUsingCode;
	protected IOperation m_iopBWithRoot;
	protected IOperation m_iopCtr;
	
	private final void this_()
	{
		m_iopCtg = null;
		m_iopPrimaryKey = null;
		m_iopDelim = null;
		m_iopBUsingCode = null;
		m_iopBWithRoot = null;
		m_iopCtr = null;
	}

}
