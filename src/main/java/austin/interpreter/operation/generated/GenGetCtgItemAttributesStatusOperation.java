/*
 * Script operation that evaluates an item operand and returns the differences that ItemDifferences
 * computes for it between the start and end versions. Both versions and the context come from
 * script variables under the ScriptContextEnum keys, so the script must run with those variables
 * set. _init stores the item operand and _invoke evaluates it on each call.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.ItemDifferences;
import alsanor.interfaces.IItem;

public class GenGetCtgItemAttributesStatusOperation extends COperation
{
	public GenGetCtgItemAttributesStatusOperation()
	{
		this_();
	}
	
	protected void _init(ArrayList alOperations) throws AustinException
	{
		m_iopItem = (IOperation)alOperations.get(0);
	}
	
	protected Object _invoke(HashMap hm) throws AustinException
	{
            GenCtgVerVersion iStartVer = (GenCtgVerVersion)(getVariable(hm, ScriptContextEnum.START_VER_ENUM.getResolveString()));
            GenCtgVerVersion iEndVer = (GenCtgVerVersion)(getVariable(hm, ScriptContextEnum.END_VER_ENUM.getResolveString()));
            AustinContext ctx = (AustinContext)getVariable(hm, ScriptContextEnum.CTX_ENUM.getResolveString());
            //IItem
            IItem item = (IItem)((m_iopItem!=null) ? (m_iopItem.invoke(hm)) : (null));

            // A new ItemDifferences is built on every invoke; nothing is cached between calls.
            ItemDifferences itemDiff = new ItemDifferences(ctx, item, iStartVer, iEndVer);
            return itemDiff.getDifferences();
	}
	
	
	
	
	protected IOperation m_iopItem;

	private final void this_()
	{
		m_iopItem = null;
	}
}
