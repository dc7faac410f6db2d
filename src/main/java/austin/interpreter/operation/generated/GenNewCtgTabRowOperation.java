/*
 * Resolves a slash-separated attribute path to a CtgTabRow holding the ids of the mutable spec and
 * of the node the path names, within the current company. A missing spec, a missing node and any
 * thrown exception all yield null.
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

import alsanor.common.CtgTabRow;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;

public class GenNewCtgTabRowOperation extends COperation {

    
    /**
     * Yields the full path string.
     */
    protected IOperation m_iopPath;

    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
        m_iopPath   = (IOperation)arraylist.get(0);
    }

    protected Object _invoke(HashMap hashmap)
        throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
        String            zPath  = (m_iopPath     != null) ? (String)m_iopPath.invoke(hashmap)  : null;
        try
        {
            // The spec to search is named by the path's root, split on /, and the full path is
            // then resolved inside that spec.
            String catName = StringUtils.getRootNameFromPath(zPath, "/");
            IMutableSpec catSpec = ctx.getCatalogMgr().getMutableSpecByName(catName, ctx.getCompanyId());
            if (catSpec == null)
            {
                return null;
            }
            INode attr = catSpec.getINode(zPath);
            if (attr == null)
            {
                return null;
            }
            else
            {
                return new CtgTabRow(catSpec.getId(), attr.getId(), false);
            }
        }
        catch (Exception e)
        {
            System.out.println("newctgtabrow Exception thrown->" + e);
            Logger logger = Logger.getLogger("GenNewCtgTabRow");
            logger.error("Exception caught", e);
            return null;
        }
    }

    private final void initFields()
    {
        m_iopPath = null;
    }

    public GenNewCtgTabRowOperation()
    {
        initFields();
    }
}
