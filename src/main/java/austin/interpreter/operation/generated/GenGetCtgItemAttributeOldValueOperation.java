/*
 * Script operation that returns the string form of an item's attribute at a node path as it stood
 * in the start version. It reads the start version and the context from the script variables and
 * reloads the item's catalog at that version through the context's catalog manager. It then finds
 * the item there by its id and reads the path from that copy. The operands are the item and the
 * node path, in that order.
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

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;

public class GenGetCtgItemAttributeOldValueOperation extends COperation
{
	public GenGetCtgItemAttributeOldValueOperation()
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
		GenCtgVerVersion iStartVer = (GenCtgVerVersion)getVariable(hm, ScriptContextEnum.START_VER_ENUM.getResolveString());
		AustinContext ctx = (AustinContext)getVariable(hm, ScriptContextEnum.CTX_ENUM.getResolveString());
		IItem item = (IItem)((m_iopItem!=null) ? (m_iopItem.invoke(hm)) : (null));
		String nodePath = (String)((m_iopNodePath!=null) ? (m_iopNodePath.invoke(hm)) : (null));
		
		Object iReturnObject = null;
		IItem old_item = null;
		
		ICatalog old_catalog = ctx.getCatalogMgr().getCatalogByIdVersion(item.getCatalogId(), iStartVer.getId());
		old_item = old_catalog.getItemById(item.getId());
                // An item absent from the start version, or a path with no value there, yields the
                // empty string.
                if(old_item == null)return "";
		
		AttrValue attrVal = old_item.getAttributeValueUsingPath(nodePath);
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
