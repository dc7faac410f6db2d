/*
 * Adds one node to a mutable spec and returns a Boolean that says whether the added node came back
 * with a path. _init takes the spec and node operands from positions 0 and 1. _invoke evaluates
 * both against the script variable map before it calls addSubNode.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

;
public class GenAddSubNodeOperation
extends COperation
{
    
    
    
    protected IOperation m_iopSpec;
    //1::IMutableSpec
    
    
    protected IOperation m_iopNode;
    //2::IMutableNode
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopSpec = (IOperation)p_al.get(0);
        
        
        
        m_iopNode = (IOperation)p_al.get(1);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        
        IMutableSpec spec = null;
        
        
        spec = (m_iopSpec == null) ? null : (IMutableSpec)m_iopSpec.invoke(p_hmContext);
        
        
        IMutableNode node = null;
        
        
        node = (m_iopNode == null) ? null : (IMutableNode)m_iopNode.invoke(p_hmContext);
        
        
        // The result is true only when addSubNode returns a node whose getPath() is non-null; a
        // null return and a returned node without a path both give false.
        boolean bSuccess = false;
        
        IMutableNode nodeRet = spec.addSubNode(node);
        
        if (nodeRet != null) {
            if (nodeRet.getPath() != null) {
                bSuccess = true;
                
            } else {
                // This probes the spec for a node at its name, a slash and the returned node's
                // relative path, e.g. "Spec" and "a/b" give "Spec/a/b"; either outcome of the
                // probe leaves the flag false.
                if (spec.getINode(spec.getName() + '/' +
                                  nodeRet.getRelativePath()) != null) {
                    bSuccess = false;
                    
                }
            }
        } else {
            bSuccess = false;
            
        }
        return(new Boolean(bSuccess));
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopSpec = null;
        
        
        m_iopNode = null;
        
        
    }
    
    public GenAddSubNodeOperation()
    {
        resetFields();
        
    }
    
    
    
}
