/*
 * Grants or removes one access privilege for a catalog node named by a path. _invoke evaluates
 * three operands: the privilege holder, the path and the permission. It derives the catalog name
 * from the path, looks the catalog up for the context's company, finds the node and then edits the
 * holder's node-to-value map. It returns Boolean true once the node is found and the map is
 * edited, and Boolean false in every other case.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import alsanor.common.ViewNodeHolder;
import alsanor.common.ViewValueHolder;
import alsanor.interfaces.ICtgAccessPrv;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class GenSetAccessPrvOperation extends COperation
{
	protected IOperation m_iopCap;
	protected IOperation m_iopPath;
	protected IOperation m_iopPermission;

	protected void _init(ArrayList op) throws AustinException
	{
		int i=0;
		m_iopCap = (IOperation)op.get(i);
		m_iopPath = (IOperation)op.get(i+1);
		m_iopPermission = (IOperation)op.get(i+2);
		return;
	}

	protected Object _invoke(HashMap hmVariableMap) throws AustinException
	{
		AustinContext			ctx = (AustinContext)getVariable(hmVariableMap, ScriptContextEnum.CTX_ENUM.db);
		ICtgAccessPrv			cap = 
			(m_iopCap == null) ? null : (ICtgAccessPrv)m_iopCap.invoke(hmVariableMap);
		String	path = 
			(m_iopPath == null) ? null : (String)m_iopPath.invoke(hmVariableMap);
		String	permission = 
			(m_iopPermission == null) ? null : (String)m_iopPermission.invoke(hmVariableMap);

		try 
		{
			if(cap != null && path != null) 
			{
				// The catalog name is derived from the path with a slash separator, and the full
				// path, not a remainder, is later passed to getINode.
				String			catalogName = StringUtils.getRootNameFromPath(path, "/");
				ISpec			catalog = ctx.getCatalogMgr().getSpecByName(catalogName, ctx.getCompanyId());

				if(catalog != null)
				{
					INode			node = catalog.getINode(path);
					Map				prv = cap.getHmHolderToValue();

					if(node != null) 
					{
						ViewNodeHolder	vn = new ViewNodeHolder(node);

						if(permission != null) 
						{
							// Only the first character of the permission string is stored; an
							// empty string throws StringIndexOutOfBoundsException, which the catch
							// below logs before false is returned.
							char	p = permission.charAt(0);
							prv.put(vn, new ViewValueHolder(p));
						} else 
							prv.remove(vn);
						
						return new Boolean(true);
					}
				}
			}
		} catch(Exception e) 
		{
			// Any exception from the lookup or the map edit is logged under the "setAccessPrv"
			// logger and turned into a false result instead of being propagated.
			Logger.getLogger("setAccessPrv").error("Exception caught", e);
		}
		
	    // Reached when cap or path is null, when the catalog or node is not found, or after an
	    // exception was caught.
	    return new Boolean(false);
	}

	private final void initFields()
	{

		m_iopCap  = null;
		m_iopPath  = null;
		m_iopPermission  = null;
	}

	public GenSetAccessPrvOperation()
	{
		super();
		initFields();
	}

}
