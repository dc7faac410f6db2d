/*
 * Builds an InheritanceRule tying a container to the node at an attribute path in a named spec.
 * The container's id and kind set the reference. The spec is fetched by name for the current
 * company, and the path is resolved to a node id when both exist.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;

import cyvalor.common.InheritanceRule;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class GenNewInheritanceRuleOperation extends COperation {

    
    /**
     * Yields the IContainer; a catalog is distinguished from other containers by type.
     */
    protected IOperation m_iopContainer;

    
    protected IOperation m_iopSSpecName;

    
    protected IOperation m_iopSAttributeFullPath;
    
    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
        m_iopContainer   = (IOperation)arraylist.get(0);
        m_iopSSpecName  = (IOperation)arraylist.get(1);
        m_iopSAttributeFullPath = (IOperation)arraylist.get(2);
    }

    protected Object _invoke(HashMap hashmap)
        throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
        IContainer   zContainer    = (m_iopContainer    != null) ? (IContainer)m_iopContainer.invoke(hashmap)  : null;
        String            zSSpecName     = (m_iopSSpecName     != null) ? (String)m_iopSSpecName.invoke(hashmap)  : null;
        String   zSAttributeFullPath    = (m_iopSAttributeFullPath != null) ? (String)m_iopSAttributeFullPath.invoke(hashmap)  : null;
        if(zContainer != null)
        {
            // Reference type is 0 for a catalog and 1 for any other container.
            int zRefType = (zContainer instanceof ICatalog) ? 0 : 1;

            int zRefId = zContainer.getId();
            // Stays at the default when the spec or the node is not found, so a rule is still
            // created without a resolved node.
            int zInheritNodeId = Checks.NODE_ID_DEFAULT_VALUE;
            // discWarning is always passed as false.
            boolean discWarning = false;
            ISpec spec = ctx.getCatalogMgr().getSpecByName(zSSpecName, ctx.getCompanyId());
            if (spec != null)
            {
                INode inode = spec.getINode(zSAttributeFullPath);
                if (inode != null)
                {
                    zInheritNodeId = inode.getId();
                }
            }
            return new InheritanceRule(ctx, zRefId, zRefType, zInheritNodeId, discWarning);
        }
        else
        {
            // A null container is an error rather than a null result, unlike a missing spec or
            // attribute.
            throw new AustinException("Container is null");
        }
    }

    private final void initFields()
    {
        m_iopContainer = null;
        m_iopSSpecName = null;
        m_iopSAttributeFullPath = null;
    }

    public GenNewInheritanceRuleOperation()
    {
        initFields();
    }
}
